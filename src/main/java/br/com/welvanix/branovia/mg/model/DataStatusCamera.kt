/*
 * Camera status reply: a nullable message plus a nullable ConteudoDataStatusCamera content block.
 */
package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

data class DataStatusCamera(
    @SerializedName("Mensagem") val mensagem: String? = null,
    @SerializedName("Conteudo") val conteudo: ConteudoDataStatusCamera? = null
)
