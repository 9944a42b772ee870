/*
 * Holds one revistoria search result as Gson maps it from JSON, each property bound to the exact
 * key in its @SerializedName, including a nested list of FotoRevistoria entries. Dates,
 * coordinates, plate and RENAVAM stay as the received text, with no parsing here.
 */
package br.com.welvanix.branovia.mg.model.revistoria.response

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection rather than through this constructor, so a key missing
 * from the JSON leaves 0, false or null even in non-null properties. The two Any properties take
 * whatever JSON type arrives: a number becomes a Double, an object becomes a map, and null stays
 * null.
 */
data class ResponseBuscaRevistoria(
    @SerializedName("Codigo")
    val codigo: Int,
    @SerializedName("AguardandoVistoria")
    val aguardandoVistoria: Boolean,
    @SerializedName("Chassi")
    val chassi: String,
    @SerializedName("CodBancoImagem")
    val codBancoImagem: Int,
    @SerializedName("CodBinarioFaceFimVistoria")
    val codBinarioFaceFimVistoria: Int,
    @SerializedName("CodBinarioFaceInicioVistoria")
    val codBinarioFaceInicioVistoria: Int,
    @SerializedName("CodBinarioImagemOCR")
    val codBinarioImagemOCR: Int,
    @SerializedName("CodCamera")
    val codCamera: Any,
    @SerializedName("CodEmpresaDispositivo")
    val codEmpresaDispositivo: Int,
    @SerializedName("CodKitCapturaCameraIP")
    val codKitCapturaCameraIP: Int,
    @SerializedName("CodTipoInspecaoMovel")
    val codTipoInspecaoMovel: Int,
    @SerializedName("CodTipoPatioVistoria")
    val codTipoPatioVistoria: Any,
    @SerializedName("CodigoTipoVeiculo")
    val codigoTipoVeiculo: Int,
    @SerializedName("DataFim")
    val dataFim: String,
    @SerializedName("DataInicio")
    val dataInicio: String,
    @SerializedName("EhReenvioCompleto")
    val ehReenvioCompleto: Boolean,
    @SerializedName("EhVistoriaMovel")
    val ehVistoriaMovel: Boolean,
    @SerializedName("EnvioImagensCompleto")
    val envioImagensCompleto: Boolean,
    @SerializedName("FormaEnvio")
    val formaEnvio: Int,
    @SerializedName("Fotos")
    val fotos: List<FotoRevistoria>,
    @SerializedName("FotosReutilizaveis")
    val fotosReutilizaveis: Boolean,
    @SerializedName("KitCaptura")
    val kitCaptura: Int,
    @SerializedName("Latitude")
    val latitude: String,
    @SerializedName("Longitude")
    val longitude: String,
    @SerializedName("OrdemServico")
    val ordemServico: String,
    @SerializedName("Placa")
    val placa: String,
    @SerializedName("PlacaOCR")
    val placaOCR: String,
    @SerializedName("QuantidadeFotos")
    val quantidadeFotos: Int,
    @SerializedName("RENAVAM")
    val renavam: String
)
