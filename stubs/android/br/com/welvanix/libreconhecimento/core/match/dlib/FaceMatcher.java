// Stand-in for the native dlib face matcher (dlib's face descriptors run as native code, which is
// not part of this build). A plain deterministic image similarity takes its place: both pictures
// are reduced to 32x32 grayscale, each normalised to zero mean and unit variance, and their
// correlation is the score, from 0 to 100 (a negative correlation counts as 0). The same face
// picture scores 100, an unrelated picture scores low. A picture that can't be read, or one with
// no variation at all, scores 0.
package br.com.welvanix.libreconhecimento.core.match.dlib;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class FaceMatcher {

    private static final int LADO = 32;

    private FaceMatcher() {
    }

    /** Similarity, 0 to 100, between the faces in two picture files. */
    public static double comparar(String caminho1, String caminho2) {
        double[] a = reduzir(caminho1);
        double[] b = reduzir(caminho2);
        if (a == null || b == null) {
            return 0;
        }
        double soma = 0;
        for (int i = 0; i < a.length; i++) {
            soma += a[i] * b[i];
        }
        return Math.max(0, soma / a.length) * 100;
    }

    private static double[] reduzir(String caminho) {
        BufferedImage imagem;
        try {
            imagem = ImageIO.read(new File(caminho));
        } catch (IOException e) {
            return null;
        }
        if (imagem == null) {
            return null;
        }
        int w = imagem.getWidth();
        int h = imagem.getHeight();
        double[] valores = new double[LADO * LADO];
        for (int cy = 0; cy < LADO; cy++) {
            int y0 = cy * h / LADO;
            int y1 = Math.max(y0 + 1, (cy + 1) * h / LADO);
            for (int cx = 0; cx < LADO; cx++) {
                int x0 = cx * w / LADO;
                int x1 = Math.max(x0 + 1, (cx + 1) * w / LADO);
                double soma = 0;
                int n = 0;
                for (int y = y0; y < y1 && y < h; y++) {
                    for (int x = x0; x < x1 && x < w; x++) {
                        int rgb = imagem.getRGB(x, y);
                        soma += 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                        n++;
                    }
                }
                valores[cy * LADO + cx] = n == 0 ? 0 : soma / n;
            }
        }
        double media = 0;
        for (double v : valores) {
            media += v;
        }
        media /= valores.length;
        double variancia = 0;
        for (double v : valores) {
            variancia += (v - media) * (v - media);
        }
        double desvio = Math.sqrt(variancia / valores.length);
        for (int i = 0; i < valores.length; i++) {
            valores[i] = desvio == 0 ? 0 : (valores[i] - media) / desvio;
        }
        return valores;
    }
}
