/*
 * Holds the filters for a service order list query. Gson reads and writes each field under its
 * annotated key, and the nullable dates, plate and chassis may be left out.
 */
package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

data class ConsultarListaOrdemServico(
    @SerializedName("codEmpresa") var codEmpresa: String,
    @SerializedName("dataInicio") val dataInicio: String?,
    @SerializedName("dataFim") val dataFim: String?,
    @SerializedName("placa") var placa: String? = null,
    @SerializedName("chassi") val chassi: String? = null,
    @SerializedName("codUsuarioPortal") val codUsuarioPortal: Int,
    @SerializedName("tipoVistoria") val tipoVistoria: Int,
    @SerializedName("situacaoOrdemServicos") val situacaoOrdemServicos: Array<Int>
)
