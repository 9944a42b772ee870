// Stand-in for uCrop's crop screen (com.yalantis:ucrop; see UCrop.java). It shows the source
// image cut to the largest centred area of the requested aspect ratio (the whole image with
// free-style crop or no ratio), reduced to fit the maximum result size; OK writes it as JPEG to
// the output Uri and returns RESULT_OK, cancel returns RESULT_CANCELED, a failure RESULT_ERROR.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap resultado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            resultado = recortar(intent);
        } catch (Exception e) {
            erro(e);
            return;
        }

        if (intent.hasExtra(UCrop.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, Color.BLACK));
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView imagem = new ImageView(this);
        imagem.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imagem.setImageBitmap(resultado);
        root.addView(imagem, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout barra = new LinearLayout(this);
        barra.setBackgroundColor(intent.getIntExtra(UCrop.EXTRA_TOOL_BAR_COLOR, Color.DKGRAY));
        Button cancelar = new Button(this);
        cancelar.setText(android.R.string.cancel);
        cancelar.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        barra.addView(cancelar, new LinearLayout.LayoutParams(0, -2, 1f));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setTextColor(intent.getIntExtra(UCrop.EXTRA_UCROP_COLOR_WIDGET_ACTIVE, Color.WHITE));
        ok.setOnClickListener(v -> salvar());
        barra.addView(ok, new LinearLayout.LayoutParams(0, -2, 1f));
        root.addView(barra, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        setContentView(root);
    }

    private Bitmap recortar(Intent intent) throws Exception {
        Uri entrada = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Bitmap origem;
        try (InputStream in = abrirEntrada(entrada)) {
            origem = BitmapFactory.decodeStream(in);
        }
        if (origem == null) {
            throw new IllegalArgumentException("Imagem inválida: " + entrada);
        }

        int x = 0, y = 0, w = origem.getWidth(), h = origem.getHeight();
        float rx = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ry = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        if (!intent.getBooleanExtra(UCrop.EXTRA_FREE_STYLE_CROP, false) && rx > 0 && ry > 0) {
            float proporcao = rx / ry;
            if (w / (float) h > proporcao) {
                int novaW = Math.round(h * proporcao);
                x = (w - novaW) / 2;
                w = novaW;
            } else {
                int novaH = Math.round(w / proporcao);
                y = (h - novaH) / 2;
                h = novaH;
            }
        }

        float escala = 1f;
        int maxW = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxH = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxW > 0 && maxH > 0) {
            escala = Math.min(1f, Math.min(maxW / (float) w, maxH / (float) h));
        }
        Bitmap recorte = Bitmap.createBitmap(origem, x, y, w, h);
        if (escala < 1f) {
            Bitmap reduzido = Bitmap.createScaledBitmap(recorte, Math.max(1, Math.round(w * escala)),
                    Math.max(1, Math.round(h * escala)), true);
            if (recorte != origem) {
                recorte.recycle();
            }
            recorte = reduzido;
        }
        return recorte;
    }

    private void salvar() {
        Uri saida = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream out = abrirSaida(saida)) {
            resultado.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            erro(e);
            return;
        }
        // The result carries only the output Uri. uCrop's own screen also puts the crop's aspect
        // ratio, its width and height, and its x and y offsets in the result, so those getters
        // would find nothing here.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, saida));
        finish();
    }

    // uCrop works on file Uris; other schemes go through the content resolver.
    private InputStream abrirEntrada(Uri uri) throws Exception {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
    }

    private OutputStream abrirSaida(Uri uri) throws Exception {
        return "file".equals(uri.getScheme()) ? new FileOutputStream(uri.getPath()) : getContentResolver().openOutputStream(uri);
    }

    private void erro(Throwable e) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }
}
