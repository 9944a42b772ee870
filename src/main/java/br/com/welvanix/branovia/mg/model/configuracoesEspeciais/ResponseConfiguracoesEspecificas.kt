package br.com.welvanix.branovia.mg.model.configuracoesEspeciais

/**
 * The list of specific (or global) settings the portal returns. Each entry is looked up by nome
 * and tipo in ConfiguracoesUtil.
 */
data class ResponseConfiguracoesEspecificas(
    val configuracoesEspecificas: List<ConfiguracaoEspecifica>? = null
)
