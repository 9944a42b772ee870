/*
 * Gson model for a status made of an Id and a Descricao, embedded in ResultadoServico.
 */
package br.com.welvanix.branovia.mg.model.antifraude.executar

import com.google.gson.annotations.SerializedName

data class Situacao(
    @SerializedName("Descricao")
    val descricao: String,
    @SerializedName("Id")
    val id: Int
)
