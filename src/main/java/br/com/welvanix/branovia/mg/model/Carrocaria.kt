/*
 * Gson maps the JSON keys Codigo and Nome onto these nullable fields.
 */
package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

data class Carrocaria(
    @SerializedName(value = "Codigo")
    val codigo: Int? = null,
    @SerializedName(value = "Nome")
    val nome: String? = null )
