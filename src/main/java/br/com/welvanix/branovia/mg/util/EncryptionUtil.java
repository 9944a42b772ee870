package br.com.welvanix.branovia.mg.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the login payload sent as CypherLogin.
 */
public class EncryptionUtil {

    /**
     * Base64 (standard alphabet, no line breaks) of the UTF-8 bytes of the text.
     */
    public static String encrypt(String texto) {
        return Base64.encodeToString(texto.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
