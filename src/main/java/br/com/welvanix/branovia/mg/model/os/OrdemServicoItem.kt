/*
 * Vehicle service-order records are built from JSON whose keys are PascalCase names, mapped to
 * Kotlin properties through SerializedName. The companion parses either one object or a JSON
 * array. Each parser builds its own Gson with NetDateTimeAdapter registered for Date. Each returns
 * null after printing the stack trace when parsing throws.
 */
package br.com.welvanix.branovia.mg.model.os

import br.com.welvanix.branovia.mg.util.NetDateTimeAdapter
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Gson fills these properties by reflection, so the Kotlin non-null types are not checked. A key
 * absent from the JSON can leave a non-null property such as placa holding null.
 */
data class OrdemServicoItem(
    @SerializedName("AnoFabricacao")
    val anoFabricacao: Int?,
    @SerializedName("AnoModelo")
    val anoModelo: Int?,
    @SerializedName("CMT")
    val cMT: Double,
    @SerializedName("Cambio")
    val cambio: String?,
    @SerializedName("CapacidadeCarga")
    val capacidadeCarga: Double,
    @SerializedName("CapacidadePassageiros")
    val capacidadePassageiros: Int?,
    @SerializedName("Carrocaria")
    val carrocaria: InformacaoOS?,
    @SerializedName("CategoriaVeiculo")
    val categoriaVeiculo: InformacaoOS?,
    @SerializedName("Chassi")
    val chassi: String,
    @SerializedName("Cilindradas")
    val cilindradas: Int?,
    @SerializedName("Codigo")
    val codigo: Long,
    @SerializedName("Combustivel")
    val combustivel: InformacaoOS?,
    @SerializedName("Cor")
    val cor: InformacaoOS?,
    @SerializedName("Especie")
    val especie: InformacaoOS?,
    @SerializedName("MarcaModelo")
    val marcaModelo: InformacaoOS?,
    @SerializedName("Numero")
    val numero: Int,
    @SerializedName("PBT")
    val pBT: Double,
    @SerializedName("Placa")
    val placa: String,
    @SerializedName("Potencia")
    val potencia: Int?,
    @SerializedName("RENAVAM")
    val renavam: String?,
    @SerializedName("Data")
    val data: String,
    @SerializedName("TipoVeiculo")
    val tipoVeiculo: InformacaoOS?,
    @SerializedName("Situacao")
    val situacao: Int,
    @SerializedName("MotivoVistoria")
    val motivoVistoria: Int
) {
    companion object {
        // TypeToken preserva o tipo genérico da lista na deserialização
        fun deserializeList(data: String?): ArrayList<OrdemServicoItem>? {
            return try {
                val typeToken = object : TypeToken<ArrayList<OrdemServicoItem>>() {}.type
                val gson = GsonBuilder()
                    .registerTypeAdapter(Date::class.java, NetDateTimeAdapter())
                    .create()
                // Gson returns null for a null JSON string, so a null argument yields null without
                // reaching the catch.
                gson.fromJson(data, typeToken)
            } catch (ex: Exception) {
                // Malformed JSON or a value of the wrong type, such as text where an Int is
                // expected, lands here.
                ex.printStackTrace()
                // Callers get null both for failed parsing and for null input, and cannot tell the
                // two apart.
                null
            }
        }

        fun deserialize(data: String?): OrdemServicoItem? {
            return try {
                // A new Gson is built on every call, the same way deserializeList builds one.
                val gson = GsonBuilder()
                    .registerTypeAdapter(Date::class.java, NetDateTimeAdapter())
                    .create()
                gson.fromJson(data, OrdemServicoItem::class.java)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
    }
}
