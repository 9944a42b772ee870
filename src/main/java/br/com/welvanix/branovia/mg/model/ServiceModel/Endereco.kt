/*
 * Gson maps this address to JSON, binding each property to a capitalized key. The city is nested
 * as a Municipio object.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel

import com.google.gson.annotations.SerializedName

data class Endereco(
    @SerializedName("Logradouro") val logradouro: String,
    @SerializedName("Municipio") val municipio: Municipio,
    @SerializedName("Numero") val numero: String,
    @SerializedName("Complemento") val complemento: String,
    @SerializedName("Bairro") val bairro: String,
    @SerializedName("CEP") val cEP: String
)
