// Stand-in for the camera device (CameraX and the phone's camera can't run on the JVM). It
// delivers the pictures found in the app's external files folder "camera" (Android/data/<app>/
// files/camera/*.jpg|*.jpeg|*.png), one per shot in name order, starting over after the last; with
// no picture there, each shot is a plain grey bitmap of the requested size carrying its number.
package br.com.branovia.camerax.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.util.Arrays;

public class CameraSimulada {
    private static int proximo = 0;

    private final Context context;

    public CameraSimulada(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The folder the pictures come from. */
    public File getPasta() {
        return context.getExternalFilesDir("camera");
    }

    /**
     * Takes one picture, no larger than width x height (turned to the picture's orientation).
     */
    public Bitmap capturar(int width, int height) {
        File[] fotos = listarFotos();
        int numero;
        synchronized (CameraSimulada.class) {
            numero = proximo++;
        }
        if (fotos.length > 0) {
            Bitmap foto = BitmapFactory.decodeFile(fotos[numero % fotos.length].getAbsolutePath());
            if (foto != null) {
                return reduzir(foto, width, height);
            }
        }
        return gerar(width, height, numero + 1);
    }

    private File[] listarFotos() {
        File pasta = getPasta();
        File[] fotos = pasta == null ? null : pasta.listFiles((dir, nome) -> {
            String n = nome.toLowerCase();
            return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png");
        });
        if (fotos == null) {
            return new File[0];
        }
        Arrays.sort(fotos);
        return fotos;
    }

    private static Bitmap reduzir(Bitmap foto, int width, int height) {
        boolean retrato = foto.getHeight() > foto.getWidth();
        int maxW = retrato ? Math.min(width, height) : Math.max(width, height);
        int maxH = retrato ? Math.max(width, height) : Math.min(width, height);
        float escala = Math.min(maxW / (float) foto.getWidth(), maxH / (float) foto.getHeight());
        if (escala >= 1f) {
            return foto;
        }
        Bitmap reduzida = Bitmap.createScaledBitmap(foto, Math.max(1, Math.round(foto.getWidth() * escala)),
                Math.max(1, Math.round(foto.getHeight() * escala)), true);
        foto.recycle();
        return reduzida;
    }

    private static Bitmap gerar(int width, int height, int numero) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(12, Math.min(width, height) / 10f));
        canvas.drawText("Foto " + numero, width / 10f, height / 2f, paint);
        return bitmap;
    }
}
