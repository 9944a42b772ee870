/*
 * Gson maps this integer Id and string Nome to matching JSON keys.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel

import com.google.gson.annotations.SerializedName

data class TipoVistoria(
    @SerializedName("Id") val id: Int,
    @SerializedName("Nome") val nome: String
)
