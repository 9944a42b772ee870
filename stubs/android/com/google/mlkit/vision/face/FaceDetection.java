// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served; its engine is
// native).
package com.google.mlkit.vision.face;

public class FaceDetection {

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
