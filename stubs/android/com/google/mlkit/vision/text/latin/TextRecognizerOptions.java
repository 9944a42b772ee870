// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition 16.0.1 is served, but
// it runs through Play services' native OCR module, which the JVM lacks).
package com.google.mlkit.vision.text.latin;

public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
