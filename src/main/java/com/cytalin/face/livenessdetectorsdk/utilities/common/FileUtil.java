/*
 * Static helpers for copying a stream and for emptying a directory tree.
 */
package com.cytalin.face.livenessdetectorsdk.utilities.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Copies everything and closes both streams.
     */
    public static void copy(InputStream is, OutputStream os) throws IOException {
        try {
            // An 8 KB buffer; read returns -1 only at the end of the stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed here even when copying throws, so the caller hands over both
            // of them.
            is.close();
            os.close();
        }
    }

    /**
     * Deletes what the directory holds, sub-directories included, and keeps the directory.
     */
    public static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read, and then nothing
        // is done.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are deleted first because File.delete fails on a non-empty directory.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
