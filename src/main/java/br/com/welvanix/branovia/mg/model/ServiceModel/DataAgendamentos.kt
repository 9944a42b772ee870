/*
 * Wraps a response whose "Conteudo" list, which may be null or hold nulls, becomes agendamento.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel

import com.google.gson.annotations.SerializedName

data class DataAgendamentos(
    @SerializedName("Conteudo")
    val agendamento: List<AgendamentoItem?>? = null,
    @SerializedName("Mensagem")
    val mensagem: String? = null
)
