/*
 * Wraps an optional ConteudoBuscaDadosVpApi with a message; @field puts the annotations on the
 * backing fields that Gson reads.
 */
package br.com.branovia.cadastro.dto.gambiarra30.buscarDados

import com.google.gson.annotations.SerializedName

data class ResponseBuscaDadosVpApi(
        @field:SerializedName("conteudo")
        var conteudo: ConteudoBuscaDadosVpApi? = null,

        @field:SerializedName("mensagem")
        val mensagem: String
)
