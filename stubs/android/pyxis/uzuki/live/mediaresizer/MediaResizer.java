// Stand-in for pyxis.uzuki.live.mediaresizer (MediaResizer library, not served by the registry).
package pyxis.uzuki.live.mediaresizer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import pyxis.uzuki.live.mediaresizer.data.ImageResizeOption;
import pyxis.uzuki.live.mediaresizer.data.ResizeOption;
import pyxis.uzuki.live.mediaresizer.model.ImageMode;
import pyxis.uzuki.live.mediaresizer.model.ScanRequest;

/**
 * Resizes and compresses an image with android.graphics on the calling thread, then calls the
 * option's callback. With ResizeAndCompress the image is scaled down (never up), keeping its
 * proportions, to fit the resolution turned to the image's orientation; CompressOnly keeps its
 * size. Target and output may be the same file.
 */
public class MediaResizer {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = -1;

    public static void process(ResizeOption option) {
        String output = null;
        int code = RESULT_FAILED;
        try {
            output = resizeImage(option);
            code = RESULT_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (option.getCallback() != null) {
            option.getCallback().onResult(code, output);
        }
    }

    private static String resizeImage(ResizeOption option) throws Exception {
        ImageResizeOption img = option.getImageResizeOption();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(option.getTargetPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("imagem inválida: " + option.getTargetPath());
        }

        boolean retrato = bounds.outHeight > bounds.outWidth;
        int maxW = retrato ? Math.min(img.getWidth(), img.getHeight()) : Math.max(img.getWidth(), img.getHeight());
        int maxH = retrato ? Math.max(img.getWidth(), img.getHeight()) : Math.min(img.getWidth(), img.getHeight());
        float escala = img.getImageProcessMode() == ImageMode.CompressOnly ? 1f
                : Math.min(1f, Math.min(maxW / (float) bounds.outWidth, maxH / (float) bounds.outHeight));

        // Decodes at the largest power-of-two reduction that still leaves at least the final size.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (bounds.outWidth / (opts.inSampleSize * 2) >= bounds.outWidth * escala
                && bounds.outHeight / (opts.inSampleSize * 2) >= bounds.outHeight * escala) {
            opts.inSampleSize *= 2;
        }
        Bitmap origem = BitmapFactory.decodeFile(option.getTargetPath(), opts);
        if (origem == null) {
            throw new IllegalArgumentException("imagem inválida: " + option.getTargetPath());
        }

        int w = Math.max(1, Math.round(bounds.outWidth * escala));
        int h = Math.max(1, Math.round(bounds.outHeight * escala));
        Bitmap resultado = (origem.getWidth() == w && origem.getHeight() == h)
                ? origem : Bitmap.createScaledBitmap(origem, w, h, img.isBitmapFilter());

        File saida = new File(option.getOutputPath());
        if (saida.getParentFile() != null) {
            saida.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(saida)) {
            resultado.compress(img.getCompressFormat(), img.getCompressQuality(), out);
        }
        if (resultado != origem) {
            resultado.recycle();
        }
        origem.recycle();

        if (img.getScanRequest() == ScanRequest.TRUE && MediaResizerGlobal.getContext() != null) {
            MediaScannerConnection.scanFile(MediaResizerGlobal.getContext(), new String[]{saida.getAbsolutePath()}, null, null);
        }
        return saida.getAbsolutePath();
    }
}
