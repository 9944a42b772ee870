package br.com.welvanix.branovia.mg.enumerators;

/**
 * Where a photo was captured; the code goes to the server as codFonteCapturaImagem.
 */
public enum FonteCapturaImagemVistoria {

    CAM_CELULAR("Câmera do celular", 1);

    private final String stringValue;
    private final int intValue;

    FonteCapturaImagemVistoria(String stringValue, int intValue) {
        this.stringValue = stringValue;
        this.intValue = intValue;
    }

    public int getValue() {
        return intValue;
    }

    public String toString() {

        return this.stringValue;
    }

}
