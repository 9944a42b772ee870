/*
 * Gson model for one service inside a search entry's Servicos array, keyed Id and Nome.
 */
package br.com.welvanix.branovia.mg.model.antifraude.buscar

import com.google.gson.annotations.SerializedName

data class ServicoBuscaServicosFoto(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Nome")
    val nome: String
)
