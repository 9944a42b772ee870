// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served; its engine is
// native).
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;

    // The stand-in detector finds every face whatever the modes; only the minimum size counts.
    private final float minFaceSize;

    private FaceDetectorOptions(Builder b) {
        minFaceSize = b.minFaceSize;
    }

    public float getMinFaceSize() { return minFaceSize; }

    public static class Builder {
        private float minFaceSize = 0.1f;

        public Builder setLandmarkMode(int mode) { return this; }
        public Builder setClassificationMode(int mode) { return this; }
        public Builder setPerformanceMode(int mode) { return this; }
        public Builder enableTracking() { return this; }
        public Builder setMinFaceSize(float size) { minFaceSize = size; return this; }

        public FaceDetectorOptions build() { return new FaceDetectorOptions(this); }
    }
}
