package br.com.welvanix.branovia.mg.model.configuracoesEspeciais

/**
 * One setting: tipo is "bool" or "int" and valor holds its text. codModalidadeDetranEstado, when
 * set, binds the setting to the modalidade with that codigo.
 */
data class ConfiguracaoEspecifica(
    val nome: String,
    val tipo: String,
    val valor: String,
    val codModalidadeDetranEstado: Int? = null
)
