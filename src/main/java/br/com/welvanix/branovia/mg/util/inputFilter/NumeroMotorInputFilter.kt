package br.com.welvanix.branovia.mg.util.inputFilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Limits length only: any character is accepted while the resulting text stays within 21.
 */
class NumeroMotorInputFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        source ?: return null

        // Checks the full text after the edit, so a paste that would push the total past 21 is
        // refused whole.
        val newValue = dest?.subSequence(0, dstart).toString() +
                source.subSequence(start, end) +
                dest?.subSequence(dend, dest.length).toString()

        // Permite apenas 21 caracteres no campo
        return if (newValue.length > 21)
            "" // Rejeita a mudança se o tamanho exceder 21 caracteres
        else
            null // Aceita a mudança
    }
}
