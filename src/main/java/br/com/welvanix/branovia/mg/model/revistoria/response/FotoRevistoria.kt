/*
 * Describes one photo record read from JSON: integer codes, flags and text, plus an optional
 * nested ResponseExecutarServicosFoto result. Gson fills each field by its SerializedName key. The
 * two var fields byteArray and byteArrayEditada default to null and can be reassigned later.
 */
package br.com.welvanix.branovia.mg.model.revistoria.response

import br.com.welvanix.branovia.mg.model.antifraude.executar.ResponseExecutarServicosFoto
import com.google.gson.annotations.SerializedName

/**
 * Motivo and NomeArquivo are typed Any, so Gson keeps whatever JSON shape arrives, such as a
 * string, a number, a map or a list. Gson does not enforce Kotlin non-null types, so a missing key
 * can still leave null in a String field.
 */
data class FotoRevistoria(
    @SerializedName("CodBinarioImagem")
    val codBinarioImagem: Int,
    @SerializedName("CodBinarioImagemEditada")
    val codBinarioImagemEditada: Int,
    @SerializedName("CodCategoriaFoto")
    val codCategoriaFoto: Int,
    @SerializedName("CodFonteCapturaImagem")
    val codFonteCapturaImagem: Int,
    @SerializedName("Codigo")
    val codigo: Int,
    @SerializedName("Descricao")
    val descricao: String,
    @SerializedName("HashImagem")
    val hashImagem: String,
    @SerializedName("InformacaoAdicional")
    val informacaoAdicional: String,
    @SerializedName("Motivo")
    val motivo: Any,
    @SerializedName("NaoPossuiImagem")
    val naoPossuiImagem: Boolean,
    @SerializedName("NomeArquivo")
    val nomeArquivo: Any,
    @SerializedName("NumeroAmostra")
    val numeroAmostra: Int,
    @SerializedName("Posicao")
    val posicao: String,
    @SerializedName("ProcessouEditada")
    val processouEditada: Boolean,
    @SerializedName("Reenvio")
    val reenvio: Boolean,
    @SerializedName("ResultadoIADetalhado")
    val resultadoIADetalhado: ResponseExecutarServicosFoto?,
    @SerializedName("byteArray")
    var byteArray: String? = null,
    @SerializedName("byteArrayEditada")
    var byteArrayEditada: String? = null
)
