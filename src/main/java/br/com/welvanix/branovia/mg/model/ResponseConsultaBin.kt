/*
 * Gson maps a reply holding a return code, a message, a "Data" value kept as a plain string, and a
 * nested DadosAuth object.
 */
package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON leaves that field null.
 */
data class ResponseConsultaBin(
    @SerializedName("CodRetorno")      val codRetorno:      Int?       = null,
    @SerializedName("MensagemRetorno") val mensagemRetorno: String?   = null,
    @SerializedName("Data")            val data:            String?   = null,
    @SerializedName("DadosAuth")       val dadosAuth:       DadosAuth? = null
)
