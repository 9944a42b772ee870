/*
 * Gson writes these listing filters under capitalized keys. CPF, CNPJ and both dates are required
 * strings.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel

import com.google.gson.annotations.SerializedName

data class ListarAgendamentoPost(
    @SerializedName("UsuarioCPF") val usuarioCPF: String,
    @SerializedName("EmpresaCNPJ") val empresaCNPJ: String,
    @SerializedName("DataInicio") val dataInicio: String,
    @SerializedName("DataFim") val dataFim: String,
    @SerializedName("Placa") val placa: String? = null,
    @SerializedName("Chassi") val chassi: String? = null
)
