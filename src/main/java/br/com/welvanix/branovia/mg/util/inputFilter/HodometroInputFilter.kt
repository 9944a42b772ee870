/*
 * Accepts an edit only if the resulting text is a whole number of one to ten digits that does not
 * start with zero; otherwise it replaces the inserted text with nothing.
 */
package br.com.welvanix.branovia.mg.util.inputFilter

import android.text.InputFilter
import android.text.Spanned

class HodometroInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        source ?: return null

        // Builds the text as it would look after the edit. For example, typing "3" at the end of
        // "12" gives "123".
        val newValue = dest?.subSequence(0, dstart).toString() +
                source.subSequence(start, end) +
                dest?.subSequence(dend, dest.length).toString()

        // Permite apenas números no campo
        if (newValue.length <= 10 && newValue.matches(Regex("^[1-9][0-9]*$")) && !newValue.contains(" ")) {
            return null // Aceita a mudança
        }

        return "" // Rejeita a mudança
    }
}
