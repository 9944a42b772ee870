package br.com.welvanix.branovia.mg.model.ServiceModel

import com.google.gson.annotations.SerializedName

/**
 * Body of api/FichaCadastral/SalvarFichaCadastral. Dates are in DataHelper.dateToString's format.
 */
data class FichaCadastralPost(
    @SerializedName("CodigoEmpresa") val codigoEmpresa: Int,
    @SerializedName("CodigoUsuario") val codigoUsuario: Int,
    @SerializedName("Chassi") val chassi: String,
    @SerializedName("Motivo") val motivo: Int,
    @SerializedName("LetrasPlaca") val letrasPlaca: String?,
    @SerializedName("DataPesquisa") val dataPesquisa: String,
    @SerializedName("DataAtualizacao") val dataAtualizacao: String
)
