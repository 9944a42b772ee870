/*
 * Holds one entry of the Dados list, filled by Gson from the capitalized JSON keys.
 */
package br.com.welvanix.branovia.mg.model.baixaVeiculo

import com.google.gson.annotations.SerializedName

/**
 * Only Placa and Chassi are declared nullable, and both dates stay as plain strings.
 */
data class DadosBaixaVeiculoItem(

    @SerializedName("CodInspecaoMovel") val codInspecaoMovel: Int,
    @SerializedName("VistoriaId") val vistoriaId: Int,
    @SerializedName("Placa") val placa: String?,
    @SerializedName("Chassi") val chassi: String?,
    @SerializedName("NumeroLaudo") val numeroLaudo: String,
    @SerializedName("DataEmissao") val dataEmissao: String,

    )
