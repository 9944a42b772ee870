// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition 16.0.1 is served, but
// it runs through Play services' native OCR module, which the JVM lacks).
package com.google.mlkit.vision.text;

/** The text read from an image, lines separated by '\n'. */
public class Text {
    private final String text;

    Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
