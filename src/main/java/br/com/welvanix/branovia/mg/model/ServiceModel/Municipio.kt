/*
 * Gson maps this to JSON with Nome, an integer CodigoTOM, and a nested Estado object.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel

import com.google.gson.annotations.SerializedName

data class Municipio(
    @SerializedName("Nome") val nome: String,
    @SerializedName("CodigoTOM") val codigoTOM: Int,
    @SerializedName("Estado") val estado: Estado
)
