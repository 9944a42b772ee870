// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served; its engine is
// native).
package com.google.mlkit.vision.face;

import android.graphics.Rect;

/** A detected face: its box in the image and its head's rotation about the Z axis, in degrees. */
public class Face {
    private final Rect boundingBox;
    private final float headEulerAngleZ;

    Face(Rect boundingBox, float headEulerAngleZ) {
        this.boundingBox = boundingBox;
        this.headEulerAngleZ = headEulerAngleZ;
    }

    public Rect getBoundingBox() { return boundingBox; }
    public float getHeadEulerAngleZ() { return headEulerAngleZ; }
}
