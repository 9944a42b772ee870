/*
 * Pairs an optional ConteudoBinarioCadastroVpApi, null by default, with a required message string.
 */
package br.com.branovia.cadastro.dto.gambiarra30.buscarBinario

data class ResponseBuscaBinarioVpApi(
        var conteudo: ConteudoBinarioCadastroVpApi? = null,
        val mensagem: String
)
