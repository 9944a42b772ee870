/*
 * Holds the fields Gson maps to JSON under identical key names, with codEmpresa and both dates
 * required.
 */
package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, a null placa or chassi is omitted from the serialized JSON.
 */
data class ConsultarOrdemServico(
    @SerializedName("codEmpresa") val codEmpresa: String,
    @SerializedName("dataInicio") val dataInicio: String,
    @SerializedName("dataFim") val dataFim: String,
    @SerializedName("placa") val placa: String? = null,
    @SerializedName("chassi") val chassi: String? = null
)
