/*
 * Holds one group of Item entries that Gson parses from JSON.
 */
package br.com.welvanix.branovia.checklist.dto.restugc

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * situacao reads the lowercase key situacao, while Item reads Situacao, and Gson matches keys
 * case-sensitively.
 */
data class GrupoVistoria(
        @SerializedName("Codigo")
        val codigo: Int,
        @SerializedName("CodigoDETRANSP")
        val codigoDETRANSP: Int,
        @SerializedName("Descricao")
        var descricao: String,
        @SerializedName("Itens")
        var itens: ArrayList<Item>,
        @SerializedName("situacao")
        var situacao: Int
)
