/*
 * Six mutable, nullable strings that Gson maps under keys identical to the property names; since
 * every default is null, an instance can be built empty and filled field by field.
 */
package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

data class ConsultaBinPost(
    @SerializedName("veiculoUF")
    var veiculoUF: String? = null,
    @SerializedName("renavam")
    var renavam: String? = null,
    @SerializedName("chassi")
    var chassi: String? = null,
    @SerializedName("placa")
    var placa: String? = null,
    @SerializedName("cnpjEcv")
    var cnpjEcv: String? = null,
    @SerializedName("vistoriadorCpf")
    var vistoriadorCpf: String? = null
)
