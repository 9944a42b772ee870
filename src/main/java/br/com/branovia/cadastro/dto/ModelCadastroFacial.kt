package br.com.branovia.cadastro.dto

/**
 * Registration request: the user's cpf and name and the three photos (face, document, cropped
 * face).
 */
data class ModelCadastroFacial(
    var cpf: String? = null,
    var nome: String? = null,
    var fotos: ArrayList<ModelFoto>? = null
)
