/*
 * Holds a Gson-parsed response with per-service results and a photo status; both are nullable, so
 * missing keys yield null.
 */
package br.com.welvanix.branovia.mg.model.antifraude.executar

import com.google.gson.annotations.SerializedName

data class ResponseExecutarServicosFoto(
    @SerializedName("ResultadoServico")
    val resultadoServico: List<ResultadoServico>?,
    @SerializedName("SituacaoFoto")
    val situacaoFoto: String?
)
