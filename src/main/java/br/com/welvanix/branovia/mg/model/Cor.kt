package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

/**
 * Vehicle colour as the BIN lookup returns it; absent keys stay null.
 */
data class Cor(
    @SerializedName("Codigo") val codigo: Int? = null,
    @SerializedName("Nome") val nome: String? = null
)
