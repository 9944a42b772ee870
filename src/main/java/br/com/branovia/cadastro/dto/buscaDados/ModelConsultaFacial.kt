package br.com.branovia.cadastro.dto.buscaDados

/**
 * Lookup request: cpf for the user's registration, or id for one stored binary. Gson leaves the
 * unset one out.
 */
data class ModelConsultaFacial(
    val id: Int? = null,
    val cpf: String? = null
)
