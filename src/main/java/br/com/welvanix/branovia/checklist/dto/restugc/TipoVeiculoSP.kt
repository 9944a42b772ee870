/*
 * Gson reads this record from JSON, pairing an integer CodigoServicoDETRANSP with an integer
 * CodigoTipoVeiculo.
 */
package br.com.welvanix.branovia.checklist.dto.restugc

import com.google.gson.annotations.SerializedName

data class TipoVeiculoSP(
    @SerializedName("CodigoServicoDETRANSP") val codigoServicoDETRANSP: Int,
    @SerializedName("CodigoTipoVeiculo") val codigoTipoVeiculo: Int
)
