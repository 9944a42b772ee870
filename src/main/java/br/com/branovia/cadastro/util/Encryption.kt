package br.com.branovia.cadastro.util

import android.util.Base64

/**
 * Encodes registration images before they are written, with the same scheme the app uses for the
 * login payload (EncryptionUtil): Base64, standard alphabet, no line breaks.
 */
class Encryption {
    fun encrypt(dados: ByteArray): ByteArray {
        return Base64.encode(dados, Base64.NO_WRAP)
    }
}
