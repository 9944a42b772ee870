/*
 * Gson maps a JSON object's "Codigo" and "Nome" keys into a nullable code and name.
 */
package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

data class MarcaModelo(
    @SerializedName("Codigo") val codigo: Int? = null,
    @SerializedName("Nome")   val nome:   String? = null
)
