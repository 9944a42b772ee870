/*
 * Serves two fixed drawables as PNG bytes through one singleton. Its synchronized getImagem
 * renders a drawable on demand and caches the result per drawable id and mode. Both public getters
 * differ only in the id they pass, so the cache holds at most four entries and is never cleared.
 */
package br.com.welvanix.branovia.mg.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import br.com.welvanix.branovia.mg.R;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Placeholder images for the photo and video lists, as PNG bytes ready for Glide: the
 * not-applicable picture (foto_padrao) and the empty-slot diaphragm. In dark mode they are tinted
 * with greyLight. The bytes are built once per image and mode.
 */
public class GetAssets {

    private static final GetAssets ourInstance = new GetAssets();

    private static final int TAMANHO_PADRAO = 256;

    private final Map<String, byte[]> cache = new HashMap<>();

    public static GetAssets getInstance() {
        return ourInstance;
    }

    private GetAssets() {
    }

    public byte[] getNaoAplicavel(Context context, boolean isDarkMode) {
        return getImagem(context, R.drawable.foto_padrao, isDarkMode);
    }

    public byte[] getDiaphragm(Context context, boolean isDarkMode) {
        return getImagem(context, R.drawable.diaphragm, isDarkMode);
    }

    private synchronized byte[] getImagem(Context context, int drawableId, boolean isDarkMode) {
        // The drawable id followed by "_true" or "_false", so the light and dark renderings of one
        // drawable are cached apart.
        String chave = drawableId + "_" + isDarkMode;
        byte[] imagem = cache.get(chave);
        if (imagem == null) {
            // mutate gives this drawable its own state, so the colour filter set next does not
            // tint other uses of the same resource.
            Drawable drawable = ContextCompat.getDrawable(context, drawableId).mutate();
            if (isDarkMode)
                drawable.setColorFilter(ContextCompat.getColor(context, R.color.greyLight), PorterDuff.Mode.SRC_IN);
            // Drawables without an intrinsic size report -1, so they are drawn at 256 by 256.
            int largura = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : TAMANHO_PADRAO;
            int altura = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : TAMANHO_PADRAO;
            Bitmap bitmap = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, largura, altura);
            drawable.draw(canvas);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the 100 is ignored and the transparency around the shape is
            // kept.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            imagem = stream.toByteArray();
            cache.put(chave, imagem);
        }
        return imagem;
    }
}
