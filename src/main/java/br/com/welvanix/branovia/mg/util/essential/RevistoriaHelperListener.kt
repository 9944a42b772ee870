/*
 * Receives RevistoriaHelper results: a success flag, an optional error message and an optional
 * revistoria.
 */
package br.com.welvanix.branovia.mg.util.essential

import br.com.welvanix.branovia.mg.model.revistoria.response.ResponseBuscaRevistoria

interface RevistoriaHelperListener {
    fun onResult(
        sucesso: Boolean,
        error: String?,
        responseBuscaRevistoria: ResponseBuscaRevistoria?
    )
}
