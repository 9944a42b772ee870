/*
 * Gson model for a service with Id, Nome and an Ordem integer, embedded in ResultadoServico.
 */
package br.com.welvanix.branovia.mg.model.antifraude.executar

import com.google.gson.annotations.SerializedName

data class Servico(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Nome")
    val nome: String,
    @SerializedName("Ordem")
    val ordem: Int
)
