package br.com.welvanix.branovia.mg.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Byte-level helpers for bitmaps and files.
 */
public class IOUtil {

    /**
     * JPEG bytes of the bitmap at full quality.
     */
    public static byte[] readBitmap(Bitmap bitmap) throws IOException {
        return readBitmap(bitmap, 100);
    }

    /**
     * JPEG bytes of the bitmap at the given quality (0 to 100).
     */
    public static byte[] readBitmap(Bitmap bitmap, int quality) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        stream.close();
        return stream.toByteArray();
    }

    /**
     * Writes the bytes to the file, replacing it, and creates missing parent folders. A failure is
     * printed and leaves the file as it was written so far.
     */
    public static void writeToFile(File file, byte[] dados) {
        File pasta = file.getParentFile();
        if (pasta != null && !pasta.exists())
            pasta.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(dados);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
