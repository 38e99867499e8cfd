/*
 * Reads or writes a whole file as one UTF-8 string. The stream is closed in a finally block, so it
 * is released even when an IOException propagates to the caller.
 */
package com.miremex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whole text files in UTF-8.
 */
public class FileUtil {

    public static String ReadTxtFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from file.length(). The loop keeps reading because one read may
            // return fewer bytes, and it stops early at end of stream, so only the bytes actually
            // read are decoded.
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
            return new String(data, 0, offset, "UTF-8");
        } finally {
            in.close();
        }
    }

    public static void saveTextFile(File file, String text) throws IOException {
        // FileOutputStream truncates an existing file, so the text replaces the old contents.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
