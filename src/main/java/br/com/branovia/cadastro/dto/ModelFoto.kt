package br.com.branovia.cadastro.dto

/**
 * One photo of a registration request: its TipoFotoEnum value and the image as Base64.
 */
data class ModelFoto(
    val tipoFotoId: Int,
    val binario: String
)
