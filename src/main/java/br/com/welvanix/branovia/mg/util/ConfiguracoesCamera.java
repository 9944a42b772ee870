/*
 * Chooses a camera picture resolution as a "WIDTHxHEIGHT" string and returns it split into width
 * and height strings. The value comes from the "resolucaoCamera" preference. When that preference
 * is missing, the default camera is opened and its supported sizes are filtered to the 1600–2540
 * by 1024–1440 window. The last entry that passes is used, or the last supported size when none
 * fit.
 */
package br.com.welvanix.branovia.mg.util;

import android.content.SharedPreferences;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracoesCamera {

    private final static int width = 1600;
    private final static int height = 1024;
    private final static int widthMax = 2540;
    private final static int heightMax = 1440;

    /**
     * The camera is released right after its parameters are read, so it is held only briefly.
     * Camera.open throws a RuntimeException when the camera is unavailable.
     */
    public static ArrayList<String> getCameraResolutions(SharedPreferences prefs) {
        Camera camera = Camera.open();
        ArrayList<String> resolutions = getResolutions(camera.getParameters(),prefs);
        camera.release();

        return resolutions;
    }

    public static String[] getResolutionPreferences(SharedPreferences prefs) {
        String resolutionsPrefs = prefs.getString("resolucaoCamera", null);
        if (resolutionsPrefs == null) {
            ArrayList<String> resolutions = getCameraResolutions(prefs);
            // Taking the last entry means the order of getSupportedPictureSizes decides the
            // default.
            resolutionsPrefs = resolutions.get(resolutions.size() -1);
        }

        // "1920x1080" gives {"1920", "1080"}; the strings are not parsed to numbers here.
        String wIh[] = resolutionsPrefs.split("x");

        return wIh;
    }

    private static ArrayList<String> getResolutions(Camera.Parameters parametros,SharedPreferences prefs) {
        List<Camera.Size> tamanhos = parametros.getSupportedPictureSizes();
        ArrayList<String> resolutions = getResolutionsBySize(tamanhos);
        resolutions =  resolutions.isEmpty()? getMinResolution(tamanhos) : resolutions;

        return resolutions;
    }

    private static ArrayList<String> getResolutionsBySize(List<Camera.Size> tamanhos) {
        ArrayList<String> resolutions = new ArrayList<>();

        for (int i = 0; i < tamanhos.size(); i++) {
            // Both bounds are inclusive. For example, 1600x1024 and 2540x1440 pass, 1920x1080
            // passes, and 2592x1944 is dropped because both sides exceed the maximums.
            if (!(tamanhos.get(i).width < getWidth() || tamanhos.get(i).height < getHeight() ||
                    tamanhos.get(i).width > getWidthMax() || tamanhos.get(i).height > getHeightMax())) {
                resolutions.add(tamanhos.get(i).width + "x" + tamanhos.get(i).height);
            }
        }

        return resolutions;
    }

    private static ArrayList<String> getMinResolution(List<Camera.Size> tamanhos) {
        ArrayList<String> resolutions = new ArrayList<>();

        // Uses whichever size the camera lists last; an empty supported list makes this get throw
        // IndexOutOfBoundsException.
        resolutions.add(tamanhos.get(tamanhos.size() - 1).width + "x" + tamanhos.get(tamanhos.size() - 1).height);

        return resolutions;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }

    public static int getWidthMax() {
        return widthMax;
    }

    public static int getHeightMax() {
        return heightMax;
    }
}
