/*
 * Callback pair through which BuscaBaixaVeiculoHelper.listar returns either the found items or an
 * error message.
 */
package br.com.welvanix.branovia.mg.util.essential

import br.com.welvanix.branovia.mg.model.baixaVeiculo.DadosBaixaVeiculoItem
import java.util.ArrayList

interface BuscaBaixaVeiculoListener {

    fun onResult(list: ArrayList<DadosBaixaVeiculoItem>)

    fun onError(mensagemn: String)
}
