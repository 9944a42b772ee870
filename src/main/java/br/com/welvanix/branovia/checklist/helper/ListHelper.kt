/*
 * Checks evenness; -3 % 2 gives -1, so odd negatives correctly return false.
 */
package br.com.welvanix.branovia.checklist.helper

class ListHelper {

    companion object {
        fun isPar(numero: Int): Boolean {
            return numero % 2 == 0
        }
    }
}
