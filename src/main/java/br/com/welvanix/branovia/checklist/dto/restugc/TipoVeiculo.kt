/*
 * Gson fills this record from the JSON keys Codigo, Nome and NomeMG; only NomeMG is nullable.
 */
package br.com.welvanix.branovia.checklist.dto.restugc

import com.google.gson.annotations.SerializedName

data class TipoVeiculo(
    @SerializedName("Codigo") val codigo: Int,
    @SerializedName("Nome") val nome: String,
    @SerializedName("NomeMG") val nomeMG: String?
)
