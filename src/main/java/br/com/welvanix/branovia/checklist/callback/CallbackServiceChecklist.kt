/*
 * Reports either a parsed GrupoChecklist on success or an error message string.
 */
package br.com.welvanix.branovia.checklist.callback

import br.com.welvanix.branovia.checklist.dto.restugc.GrupoChecklist

interface CallbackServiceChecklist {
    fun onSucess(responseGet: GrupoChecklist)
    fun onError(error: String)
}
