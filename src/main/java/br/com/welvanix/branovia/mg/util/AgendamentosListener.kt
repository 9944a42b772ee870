/*
 * Callback that receives either a list of appointments or an error text.
 */
package br.com.welvanix.branovia.mg.util

import br.com.welvanix.branovia.mg.model.ServiceModel.AgendamentoItem

interface AgendamentosListener {
    fun onResponse(
        agendamentoItem:  List<AgendamentoItem>?,
        error: String?
    )
}
