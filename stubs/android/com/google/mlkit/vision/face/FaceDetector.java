// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served; its engine is
// native). Plain stand-in for the detection engine: every image is reported as holding one
// upright face (all angles 0) centred in it, half the image's shorter side wide, as long as that
// is not below the options' minimum face size.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector implements Closeable {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        List<Face> faces = new ArrayList<>();
        int w = image.getWidth();
        int h = image.getHeight();
        int lado = Math.min(w, h) / 2;
        if (lado > 0 && lado >= options.getMinFaceSize() * w) {
            Rect box = new Rect((w - lado) / 2, (h - lado) / 2, (w + lado) / 2, (h + lado) / 2);
            faces.add(new Face(box, 0f));
        }
        return Tasks.forResult(faces);
    }

    @Override
    public void close() {
    }
}
