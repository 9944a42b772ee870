package br.com.branovia.cadastro.dto.buscarBinario

/**
 * One stored binary: the image as Base64 with its hash and file type.
 */
data class ConteudoBinarioCadastro(
    val id: Int?,
    val binario: String?,
    val hash: String?,
    val tipoArquivo: String?
)
