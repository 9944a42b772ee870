/*
 * Holds a binary record's id, content, hash and file type, each nullable and defaulting to null.
 */
package br.com.branovia.cadastro.dto.gambiarra30.buscarBinario

data class ConteudoBinarioCadastroVpApi(
        var id : Int? = null,
        var binario : String? = null,
        var hash : String? = null,
        var tipoArquivo : String? = null
)
