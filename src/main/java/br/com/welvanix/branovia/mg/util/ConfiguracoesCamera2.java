/*
 * Lists the camera preview resolutions as "WIDTHxHEIGHT" strings for the first camera that
 * CameraManager reports, and picks the resolution to use. geResolutions fetches the SurfaceTexture
 * output sizes. getResolutions keeps only the sizes inside fixed width and height bounds, and
 * falls back to the last reported size when none fit. getResolutionPreferences prefers the stored
 * "resolucaoCamera" value and otherwise uses the last entry of that filtered list.
 */
package br.com.welvanix.branovia.mg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.ArrayList;

public class ConfiguracoesCamera2 {

    /**
     * Returns the list built by getResolutions, so the entries keep the order in which the camera
     * reported its sizes.
     */
    public static ArrayList<String> getCameraResolutions(Context ctx, SharedPreferences preferences) {
        ArrayList<String> listaResolucoes = new ArrayList<>();
        listaResolucoes = getResolutions(ctx);
        return listaResolucoes;
    }

    public static Size[] geResolutions(Context ctx){

        CameraManager cameraManager = (CameraManager) ctx.getSystemService(Context.CAMERA_SERVICE);
        // Starts as an empty array so that a failure while querying the camera returns no sizes
        // instead of null, and callers can read its length directly.
        Size[] previewSizes = new Size[0];
        try {
            // Only the first camera id in the list is examined.
            String cameraId = cameraManager.getCameraIdList()[0];
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                throw new AssertionError();
            }
            previewSizes = map.getOutputSizes(SurfaceTexture.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return previewSizes;
    }


    public static String[] getResolutionPreferences(Context ctx, SharedPreferences preferences) {
        // A stored value such as "1920x1080" splits on "x" into {"1920", "1080"}.
        String res = preferences.getString("resolucaoCamera", null);

        if (res == null) {
            ArrayList<String> resList = getCameraResolutions(ctx,preferences);
            // With nothing stored, the last filtered entry is used, which is the final matching
            // size in reported order.
            res = resList.get(resList.size()-1);
        }
        return res.split("x");
    }

    private static ArrayList<String> getResolutions(Context ctx) {

        ArrayList<String> resList = new ArrayList<>();

        Size[] previewSizes = geResolutions(ctx);

        resList = getResolutionsBySize(previewSizes);

        // The fallback applies only when sizes exist but none fall inside the bounds; with no
        // sizes at all the list stays empty.
        if(resList.isEmpty() && previewSizes.length > 0)
            resList = getMinResolution(previewSizes);

        return resList;
    }
    private static ArrayList<String> getResolutionsBySize(Size[] previewSizes) {
        ArrayList<String> resList = new ArrayList<>();
        for (Size s : previewSizes) {
            // A size passes when its width is 1599 to 2050 and its height 1023 to 1550, inclusive,
            // so 1920x1080 becomes "1920x1080" while 1280x720 is dropped.
            if(s.getHeight() >= getEight() && s.getWidth() >= getWidth() && s.getHeight() <= getEightMax() && s.getWidth() <= getWidthMax() )
                resList.add(s.getWidth() + "x" + s.getHeight());
        }
        return resList;
    }

    private static ArrayList<String> getMinResolution(Size[] previewSizes){
        ArrayList<String> resList = new ArrayList<>();
        // Takes the last element of the reported array, whatever its dimensions; this needs a
        // non-empty array, which getResolutions checks before calling.
        resList.add(previewSizes[previewSizes.length-1].getWidth() + "x" + previewSizes[previewSizes.length-1].getHeight());

        return resList;
    }

    private static int getWidth(){
        return 1599;
    }

    private static int getEight(){
        return 1023;
    }

    private static int getWidthMax(){
        return 2050;
    }

    private static int getEightMax(){
        return 1550;
    }
}
