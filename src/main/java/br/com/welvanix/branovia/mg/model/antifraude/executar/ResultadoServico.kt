/*
 * Gson model for one service result: Id and Motivo, plus nested Servico and Situacao objects that
 * may be null.
 */
package br.com.welvanix.branovia.mg.model.antifraude.executar

import com.google.gson.annotations.SerializedName

data class ResultadoServico(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Motivo")
    val motivo: String,
    @SerializedName("Servico")
    val servico: Servico?,
    @SerializedName("Situacao")
    val situacao: Situacao?
)
