/*
 * Top of the parsed tree: GrupoChecklist holds GrupoVistoria groups, whose Item entries hold
 * Condicao choices, plus vehicle types.
 */
package br.com.welvanix.branovia.checklist.dto.restugc

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class GrupoChecklist(
    @SerializedName("Codigo")
    val codigo: Int,
    @SerializedName("GruposVistoria")
    var gruposVistoria: ArrayList<GrupoVistoria>,
    @SerializedName("TiposVeiculo")
    val tiposVeiculo: ArrayList<TipoVeiculo>
)
