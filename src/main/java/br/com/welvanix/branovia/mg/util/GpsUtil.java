package br.com.welvanix.branovia.mg.util;

/**
 * Shortens coordinate text to a fixed number of characters, e.g. "-19.9123456789" with 11 gives
 * "-19.9123456".
 */
public class GpsUtil {

    private static final int TAMANHO_PADRAO = 11;

    public static String recortar(String coordenada) {
        return recortar(coordenada, TAMANHO_PADRAO);
    }

    public static String recortar(String coordenada, int tamanho) {
        if (coordenada == null || coordenada.length() <= tamanho)
            return coordenada;
        return coordenada.substring(0, tamanho);
    }
}
