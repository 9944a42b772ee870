package br.com.branovia.cadastro.dto.buscaDados

/**
 * A user's registration: its situation (SituacaoEnum value), the reviewer's note and the stored
 * photos.
 */
data class ConteudoBuscaDados(
    val cpf: String?,
    val fotos: ArrayList<FotoBuscaDados>,
    val situacaoId: Int,
    val id: Int,
    val observacao: String?
)
