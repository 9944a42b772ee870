/*
 * Wraps the list of items that Gson reads from the JSON key "Dados".
 */
package br.com.welvanix.branovia.mg.model.baixaVeiculo

import com.google.gson.annotations.SerializedName

data class DadosBaixaVeiculo(
    @SerializedName("Dados") val dados: ArrayList<DadosBaixaVeiculoItem>
)
