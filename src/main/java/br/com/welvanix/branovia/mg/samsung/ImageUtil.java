/*
 * Loads a photo file as a downsized, upright Bitmap. getRotatedBitmap reads the header for the
 * size, asks getRotation for the EXIF turn, decodes at a power-of-two sample size and lets one
 * Matrix do the final scaling and the turn.
 */
package br.com.welvanix.branovia.mg.samsung;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

public class ImageUtil {

    /**
     * Decodes the photo at path reduced to about width x height (turned to the photo's
     * orientation, keeping its proportions) and turns it upright as its EXIF orientation says.
     */
    public static Bitmap getRotatedBitmap(String path, int width, int height) throws IOException {
        // inJustDecodeBounds reads only the header, so outWidth and outHeight are filled without
        // allocating pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Não foi possível ler a imagem " + path);
        }

        int graus = getRotation(path);
        // Before turning, a 90/270 photo has width and height swapped.
        boolean deitada = graus == 90 || graus == 270;
        int w = deitada ? bounds.outHeight : bounds.outWidth;
        int h = deitada ? bounds.outWidth : bounds.outHeight;
        boolean retrato = h > w;
        // Example: a 4000x3000 file with EXIF 90 and a 1280x720 request gives w=3000 and h=4000, a
        // portrait, so maxW=720 and maxH=1280, and escala=min(1, 0.24, 0.32)=0.24; escala never
        // exceeds 1, so the image is never enlarged.
        int maxW = retrato ? Math.min(width, height) : Math.max(width, height);
        int maxH = retrato ? Math.max(width, height) : Math.min(width, height);
        float escala = Math.min(1f, Math.min(maxW / (float) w, maxH / (float) h));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample doubles only while the halved size still reaches the target, so the decoded
        // bitmap is never smaller than the target. In the example the sample goes 2, then 4, and
        // stops before 8, because 3000/8=375 is less than 720.
        while (w / (options.inSampleSize * 2) >= w * escala && h / (options.inSampleSize * 2) >= h * escala) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Não foi possível ler a imagem " + path);
        }

        // Targets are in the file's own orientation, before the turn. In the example, 960x720 is
        // scaled from the 1000x750 decode and then turned to 720x960.
        int alvoW = deitada ? Math.round(h * escala) : Math.round(w * escala);
        int alvoH = deitada ? Math.round(w * escala) : Math.round(h * escala);
        Matrix matrix = new Matrix();
        // Math.max(1, …) keeps a tiny image from getting a zero-sized target.
        matrix.postScale(Math.max(1, alvoW) / (float) bitmap.getWidth(), Math.max(1, alvoH) / (float) bitmap.getHeight());
        matrix.postRotate(graus);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself when the matrix changes nothing, and recycling
        // it then would free the result.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static int getRotation(String path) throws IOException {
        // new ExifInterface throws IOException if the file cannot be read. The mirrored
        // orientations fall to the default and give 0.
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
