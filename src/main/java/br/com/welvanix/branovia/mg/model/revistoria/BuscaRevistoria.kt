/*
 * Pairs the Chassi string with the CodEmpresa integer, serialized by Gson under those JSON keys.
 */
package br.com.welvanix.branovia.mg.model.revistoria

import com.google.gson.annotations.SerializedName

data class BuscaRevistoria(
    @SerializedName("Chassi")
    val chassi: String,
    @SerializedName("CodEmpresa")
    val codEmpresa: Int
)
