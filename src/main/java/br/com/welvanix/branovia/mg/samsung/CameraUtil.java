package br.com.welvanix.branovia.mg.samsung;

import android.graphics.Color;

public class CameraUtil {

    /**
     * The same color with its alpha scaled by factor; 0.3f keeps 30% of the alpha.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
