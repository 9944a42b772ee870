// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition 16.0.1 is served, but
// it runs through Play services' native OCR module, which the JVM lacks).
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public class TextRecognition {

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer();
    }
}
