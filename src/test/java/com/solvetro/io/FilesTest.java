/*
 * Exercises the Files helpers inside a JUnit temporary directory: creating nested folders,
 * checking existence, and writing bytes and reading the same bytes back.
 */
package com.solvetro.io;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FilesTest {
    @TempDir
    Path dir;

    @Test
    void writesReadsAndMakesFolders() throws Exception {
        String folder = dir.resolve("a/b").toString();
        assertTrue(Files.mkdirs(folder));
        // A second mkdirs on an existing folder returns false.
        assertFalse(Files.mkdirs(folder));
        String file = folder + "/f.txt";
        assertFalse(Files.isExist(file));
        // Closing the stream by try-with-resources flushes the bytes before isExist and the read.
        try (OutputStream out = Files.getFileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertTrue(Files.isExist(file));
        try (InputStream in = Files.getFileInputStream(file)) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
    }
}
