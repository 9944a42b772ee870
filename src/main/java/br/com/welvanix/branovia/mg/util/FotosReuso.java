package br.com.welvanix.branovia.mg.util;

import com.google.gson.JsonArray;

/**
 * Holds the photos of a previous inspection offered for reuse, as VideosReuso does for videos.
 * getFotos returns null until setFotos is called.
 */
public class FotosReuso {

    private static JsonArray fotos;

    private FotosReuso() {
    }

    public static JsonArray getFotos() {
        return fotos;
    }

    public static void setFotos(JsonArray fotos) {
        FotosReuso.fotos = fotos;
    }
}
