// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition 16.0.1 is served, but
// it runs through Play services' native OCR module, which the JVM lacks). Plain stand-in for the
// OCR engine: it reads no pixels and reports the text held by the system property "mlkit.texto"
// (empty when unset), so a test can say what the camera "sees".
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;

public class TextRecognizer implements Closeable {

    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        return Tasks.forResult(new Text(System.getProperty("mlkit.texto", "")));
    }

    @Override
    public void close() {
    }
}
