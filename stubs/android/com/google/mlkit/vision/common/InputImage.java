// Stand-in for com.google.mlkit.vision.common.InputImage (ML Kit vision-common). The served
// vision-common 17.3.0 reports each InputImage to MlKitContext, which only the ML Kit runtime
// (Play services components) sets up, so it can't run on the JVM.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

/** An image handed to the ML Kit stand-in detectors, with its rotation in degrees. */
public class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null) {
            throw new NullPointerException("bitmap");
        }
        return new InputImage(bitmap, rotationDegrees);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
