/*
 * Request body that Gson serializes under the keys Base64Foto, Chassi, Cnpj, NomeFoto, Placa,
 * ResultadoServico, Uf and Valor.
 */
package br.com.welvanix.branovia.mg.model.antifraude.executar

import com.google.gson.annotations.SerializedName

data class RequestExecutarServicosFoto(
    @SerializedName("Base64Foto")
    val base64Foto: String?,
    @SerializedName("Chassi")
    val chassi: String?,
    @SerializedName("Cnpj")
    val cnpj: String?,
    @SerializedName("NomeFoto")
    val nomeFoto: String?,
    @SerializedName("Placa")
    val placa: String?,
    @SerializedName("ResultadoServico")
    val resultadoServico: List<Int>,
    @SerializedName("Uf")
    val uf: String?,
    @SerializedName("Valor")
    val valor: String?
)
