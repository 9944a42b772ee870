/*
 * Holds a company CNPJ and an optional date range, which Gson maps to and from the capitalized
 * JSON keys.
 */
package br.com.welvanix.branovia.mg.model.baixaVeiculo

import com.google.gson.annotations.SerializedName

data class ConsultaBaixaVeiculo(

    @SerializedName("EmpresaCNPJ") val empresaCNPJ: String,
    @SerializedName("DataInicio") val dataInicio: String?,
    @SerializedName("DataFim") val dataFim: String?

)
