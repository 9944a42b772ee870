/*
 * Gson maps one JSON object with the keys Id, Nome and Uf, plus a Servicos array of
 * ServicoBuscaServicosFoto, onto this data class.
 */
package br.com.welvanix.branovia.mg.model.antifraude.buscar

import com.google.gson.annotations.SerializedName

data class BuscaServicosFotoItem(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Nome")
    val nome: String,
    @SerializedName("Servicos")
    val servicos: List<ServicoBuscaServicosFoto>,
    @SerializedName("Uf")
    val uf: String
)
