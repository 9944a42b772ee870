/*
 * Maps one condition from the service's JSON through Gson, where each @SerializedName gives the
 * exact, case-sensitive key for its field.
 */
package br.com.welvanix.branovia.checklist.dto.restugc

import com.google.gson.annotations.SerializedName

/**
 * Only marcado is mutable, so it can be changed after parsing; pendenteCET, pendentePericia and
 * marcado come out false when their keys are absent.
 */
data class Condicao(
        @SerializedName("Aprovado")
        val aprovado: Boolean,
        @SerializedName("AprovadoComRestricoes")
        val aprovadoComRestricoes: Boolean,
        @SerializedName("Codigo")
        val codigo: Int,
        @SerializedName("CodigoDETRANSP")
        val codigoDETRANSP: Int,
        @SerializedName("Descricao")
        val descricao: String,
        @SerializedName("NaoAplicado")
        val naoAplicado: Boolean,
        @SerializedName("Reprovado")
        val reprovado: Boolean,
        @SerializedName("SuspeitaAdulteracao")
        val suspeitaAdulteracao: Boolean,
        @SerializedName("PendenteCET")
        val pendenteCET : Boolean = false,
        @SerializedName("PendentePericia")
        val pendentePericia : Boolean = false,
        @SerializedName("Marcado")
        var marcado : Boolean = false

)
