package br.com.welvanix.branovia.mg.util.essential

import br.com.welvanix.branovia.mg.model.os.OrdemServicoItem

import java.util.ArrayList

/**
 * Listener de retorno da consumação da API de Ordem de Serviço.
 */
interface OrdemServicoListener {

    /**
     * Ordens de serviço utilizadas pelo APP
     * @param list OrdemServicoItem lista de ordens de serviço
     */
    fun onResult(list: ArrayList<OrdemServicoItem>)

    /**
     * Em caso de error na requisição da API
     * @param mensagemn String com a mensagem do erro
     */
    fun onError(mensagemn: String)

}
