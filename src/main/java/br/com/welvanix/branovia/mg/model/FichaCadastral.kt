/*
 * Registration form data mapped by Gson: the chassis and inspection reason code are required, and
 * the plate is nullable.
 */
package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

data class FichaCadastral(
    @SerializedName("chassi") val chassi: String,
    @SerializedName("motivo_vistoria") val motivoVistoria: Int,
    @SerializedName("placa") val placa: String?
)
