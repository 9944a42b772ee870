/*
 * Reports either a success string or an error string, with a dialog flag that defaults to false.
 */
package br.com.welvanix.branovia.mg.util.servicosFoto

interface ServicosFotoListener {
    fun onSucess(result: String)
    fun onError(error: String, showDialog: Boolean = false)
}
