/*
 * Runs Run.main with System.out redirected into a buffer and checks the whole output: Before, Test
 * and After banners around the line java_lang_Object, a closing banner, then three timing lines.
 */
package com.solvetro;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertTrue;

class RunTest {
    @Test
    void mainPrintsTheTestOutputAndEachPhaseTime() throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            Run.main(new String[0]);
        } finally {
            // Restoring in finally keeps later tests printing to the real stream even if main
            // throws.
            System.setOut(original);
        }
        String out = buffer.toString(StandardCharsets.UTF_8);
        // Each timing is a decimal number followed by either s or ms.
        assertTrue(out.matches("(?s)---Before-+\n---Test-+\njava_lang_Object\n---After-+\n---结束-+\n"
                + "before耗时：\\d+\\.\\d+m?s\ntest耗时：\\d+\\.\\d+m?s\nafter耗时：\\d+\\.\\d+m?s\n"), out);
    }
}
