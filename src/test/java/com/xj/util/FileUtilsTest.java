/*
 * Exercises FileUtils.createFileInDisk against a per-test temporary folder: it writes into a
 * folder that does not exist yet and overwrites an existing file, and it rejects a file name that
 * climbs out of the target folder.
 */
package com.xj.util;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class FileUtilsTest {
    /**
     * JUnit injects a fresh temporary directory for each test and deletes it afterwards.
     */
    @TempDir
    Path dir;

    private static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes());
    }

    @Test
    void writesIntoANewFolderAndOverwrites() throws IOException {
        // The nested "up/loads" folder does not exist yet, and the target ends with a separator.
        String target = dir.resolve("up/loads") + "/";
        FileUtils.createFileInDisk(stream("first"), 1, "f.txt", target);
        // Writing the same name twice must replace the content, so reading back gives "second".
        FileUtils.createFileInDisk(stream("second"), 1, "f.txt", target);
        assertEquals("second", Files.readString(Path.of(target, "f.txt")));
    }

    @Test
    void refusesANameThatLeavesTheFolder() {
        String target = dir.resolve("up") + "/";
        assertThrows(IOException.class, () -> FileUtils.createFileInDisk(stream("x"), 1, "../x", target));
        // Beyond the exception, nothing may have been written in the parent folder that "../x"
        // points to.
        assertFalse(Files.exists(dir.resolve("x")));
    }
}
