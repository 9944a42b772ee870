/*
 * Content of a camera status reply: an optional MP4 file and a Long Assertividade.
 */
package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

data class ConteudoDataStatusCamera(
    @SerializedName("ArquivoMp4") val arquivoMp4: String? = null,
    @SerializedName("Assertividade") var Assertividade: Long
)
