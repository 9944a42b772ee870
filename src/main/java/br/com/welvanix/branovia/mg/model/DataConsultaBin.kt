/*
 * Holds one vehicle-lookup response that Gson fills from JSON, with every key mapped to a nullable
 * field so that any key absent from the payload stays null.
 */
package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

data class DataConsultaBin(
    @SerializedName("error")
    val error: Boolean? = null,
    @SerializedName("mensagem")
    val mensagem: String? = null,
    @SerializedName("Mensagem")
    val mensagem1: String? = null,
    @SerializedName("Proprietario")
    val proprietario: String? = null,
    @SerializedName("CapacidadeCarga")
    val capacidadeCarga: Double? = null,
    @SerializedName("ChassiConsulta")
    val chassiConsulta: Any? = null,
    @SerializedName("CodigoConsulta")
    val codigoConsulta: Int? = null,
    @SerializedName("NomeInteressado")
    val nomeInteressado: Any? = null,
    @SerializedName("Cilindradas")
    val cilindradas: Int? = null,
    @SerializedName("PlacaMercosul")
    val placaMercosul: Boolean? = null,
    @SerializedName("AnoFabricacao")
    val anoFabricacao: Int? = null,
    @SerializedName("CategoriaVeiculo")
    val categoriaVeiculo: CategoriaVeiculo? = null,
    @SerializedName("CidadeVeiculo")
    val cidadeVeiculo: CidadeVeiculo? = null,
    @SerializedName("CPFCNPJ")
    val cPFCNPJ: String? = null,
    @SerializedName("PBT")
    val pBT: Double? = null,
    @SerializedName("Carrocaria")
    val carrocaria: Carrocaria? = null,
    @SerializedName("Cor")
    val cor: Cor? = null,
    @SerializedName("CMT")
    val cMT: Double? = null,
    @SerializedName("QuantidadeEixos")
    val quantidadeEixos: Int? = null,
    @SerializedName("CapacidadePassageiros")
    val capacidadePassageiros: Int? = null,
    @SerializedName("AnoModelo")
    val anoModelo: Int? = null,
    @SerializedName("Chassi")
    val chassi: String? = null,
    @SerializedName("Especie")
    val especie: Especie? = null,
    @SerializedName("MarcaModelo")
    val marcaModelo: MarcaModelo? = null,
    @SerializedName("Combustivel")
    val combustivel: Combustivel? = null,
    @SerializedName("Potencia")
    val potencia: Int? = null,
    @SerializedName("Restricoes")
    val restricoes: Any? = null,
    @SerializedName("TipoVeiculo")
    val tipoVeiculo: TipoVeiculo? = null
)
