package br.com.welvanix.branovia.mg.util;

public class CompreensaoUtil {

    // Qualidade de compressão que diminui conforme a quantidade de pixels da imagem
    public static int get(int largura, int altura) {
        int minimum = 35;
        // For 1600x1024: 90 - 1638400/12000000*70 = 80, minus 10 gives 70.
        int result = (int) (90.0F - altura * largura / 1.2E07F * 70.0F);
        if (result <= 30) {
            result = minimum;
        }

        result -= 10;

        return result;
    }
}
