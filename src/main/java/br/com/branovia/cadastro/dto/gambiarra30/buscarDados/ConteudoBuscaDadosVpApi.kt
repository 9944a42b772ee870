/*
 * Holds one lookup result, with its cpf, id, situacaoId, observacao and photo list, which Gson
 * maps by the annotated JSON names.
 */
package br.com.branovia.cadastro.dto.gambiarra30.buscarDados

import com.google.gson.annotations.SerializedName

data class ConteudoBuscaDadosVpApi(
        @field:SerializedName("cpf")
        var cpf: String,

        @field:SerializedName("fotos")
        var fotos: ArrayList<FotoBuscaDadosVpApi>?,

        @field:SerializedName("id")
        var id: Int,

        @field:SerializedName("situacaoId")
        var situacaoId: Int,

        @field:SerializedName("observacao")
        var observacao: String
)
