/*
 * Describes one checklist entry with its Condicao options and TipoVeiculoSP list, as parsed by
 * Gson.
 */
package br.com.welvanix.branovia.checklist.dto.restugc

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * tipoVeiculoSP reads the plural key TiposVeiculoSP, and the lists and descricao are var, so they
 * can be replaced after parsing.
 */
data class Item(
    @SerializedName("Codigo")
    val codigo: Int,
    @SerializedName("CodigoGrupo")
    val codigoGrupo: Int,
    @SerializedName("CodigoDETRANSP")
    val codigoDETRANSP: Int,
    @SerializedName("Condicoes")
    var condicoes: ArrayList<Condicao>,
    @SerializedName("Descricao")
    var descricao: String,
    @SerializedName("TiposVeiculoSP")
    var tipoVeiculoSP: ArrayList<TipoVeiculoSP>,
    @SerializedName("Situacao")
    var situacao: Int)
