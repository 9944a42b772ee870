/*
 * Holds one scheduling record as Gson reads it from JSON, where each @SerializedName ties a
 * capitalized JSON key such as "DataInicio" to a camelCase property. Every property is nullable
 * and defaults to null, so a key missing from the payload stays null and does not fail the parse.
 * Dates are kept as raw strings and are not parsed here.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * that Gson can use. Only titulo and id are var, so only those two can be reassigned after
 * parsing.
 */
data class AgendamentoItem(
    @SerializedName("Email")
    val email: String? = null,
    @SerializedName("NomeCliente")
    val nomeCliente: String? = null,
    @SerializedName("Situacao")
    val situacao: Situacao? = null,
    @SerializedName("Renavam")
    val renavam: String? = null,
    @SerializedName("DataInicio")
    val dataInicio: String? = null,
    @SerializedName("Titulo")
    var titulo: String? = null,
    @SerializedName("TipoVistoria")
    val tipoVistoria: TipoVistoria? = null,
    @SerializedName("DigitadorCPF")
    val digitadorCPF: String? = null,
    @SerializedName("Observacao")
    val observacao: String? = null,
    @SerializedName("DocumentoCliente")
    val documentoCliente: String? = null,
    @SerializedName("DataFim")
    val dataFim: String? = null,
    @SerializedName("UsuarioId")
    val usuarioId: Int? = null,
    @SerializedName("UsuarioCPF")
    val usuarioCPF: String? = null,
    @SerializedName("EmpresaCNPJ")
    val empresaCNPJ: String? = null,
    @SerializedName("DataAlteracao")
    val dataAlteracao: String? = null,
    @SerializedName("Endereco")
    val endereco: Endereco? = null,
    @SerializedName("Telefone1")
    val telefone1: String? = null,
    @SerializedName("Chassi")
    val chassi: String? = null,
    @SerializedName("DataInsercao")
    val dataInsercao: String? = null,
    @SerializedName("Placa")
    val placa: String? = null,
    @SerializedName("CPFUsuarioCancelamento")
    val cPFUsuarioCancelamento: String? = null,
    @SerializedName("Id")
    var id: Int? = null,
    @SerializedName("EmpresaId")
    val empresaId: Int? = null,
    @SerializedName("UsuarioNome")
    val usuarioNome: String? = null,
    @SerializedName("TipoVeiculo")
    val tipoVeiculo: TipoVeiculo? = null,
    @SerializedName("Telefone2")
    val telefone2: String? = null
)
