/*
 * Another Codigo/Nome pair that Gson reads from JSON into nullable fields.
 */
package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

data class Combustivel(
    @SerializedName(value = "Codigo")
    val codigo: Int? = null,
    @SerializedName(value = "Nome")
    val nome: String? = null )
