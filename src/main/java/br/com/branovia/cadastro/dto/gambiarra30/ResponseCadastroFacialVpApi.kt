/*
 * Holds a response's optional integer content and its message.
 */
package br.com.branovia.cadastro.dto.gambiarra30

data class ResponseCadastroFacialVpApi (
    var conteudo : Int? = null,
    val mensagem : String)
