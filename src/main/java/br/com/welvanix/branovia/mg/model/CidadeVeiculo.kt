/*
 * Gson fills four nullable fields from the keys UF, Codigo, Nome and CodigoTOM; a missing key
 * leaves its field null.
 */
package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

data class CidadeVeiculo(
    @SerializedName(value = "UF")
    val uF: String? = null,
    @SerializedName(value = "Codigo")
    val codigo: Int? = null,
    @SerializedName(value = "Nome")
    val nome: String? = null,
    @SerializedName(value = "CodigoTOM")
    val codigoTOM: Int? = null )
