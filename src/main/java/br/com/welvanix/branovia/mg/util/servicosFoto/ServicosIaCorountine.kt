/*
 * Sends the photos of one inspection to a remote AI photo-check service on a background IO
 * coroutine and reports the outcome to a listener on the main thread. It first gathers the
 * inspection's service records that are pending or in error. It then checks, in order, that there
 * are enough samples, that the required additional info is present and that the attempt limit has
 * not been reached. Each photo that is applicable and has a matching record is base64-encoded and
 * sent together with context info. The reply sets the record's status, which is saved through
 * DAOServicoIA. Finally the inspection's attempt counter is increased and saved, and the listener
 * gets either a success or an error message.
 */
package br.com.welvanix.branovia.mg.util.servicosFoto

import android.content.SharedPreferences
import android.util.Base64
import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.R
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum
import br.com.welvanix.branovia.mg.enumerators.StatusServicoIaEnum
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS
import br.com.welvanix.branovia.mg.model.antifraude.executar.RequestExecutarServicosFoto
import br.com.welvanix.branovia.mg.model.antifraude.executar.ResponseExecutarServicosFoto
import br.com.welvanix.branovia.mg.model.os.OrdemServicoItem
import br.com.welvanix.branovia.mg.persistence.DAOFoto
import br.com.welvanix.branovia.mg.persistence.DAOModalidade
import br.com.welvanix.branovia.mg.persistence.DAOOrdemServico
import br.com.welvanix.branovia.mg.persistence.DAOServicoIA
import br.com.welvanix.branovia.mg.persistence.DAOVistoria
import br.com.welvanix.branovia.mg.util.EmpresaUsuarioHelper
import br.com.welvanix.branovia.mg.util.FileHelper
import br.com.welvanix.branovia.mg.util.VistoriaUtil
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil
import br.com.welvanix.branovia.mg.util.essential.NetworkUtils
import br.com.welvanix.branovia.mg.util.essential.OcrProcessor
import br.com.branovia.db.Foto
import br.com.branovia.db.ServicoIA
import br.com.branovia.db.Vistoria
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The vistoria passed in is changed here, since its qtdTentativaIa is increased, and it is then
 * saved. All results reach the caller only through listener callbacks.
 */
class ServicosIaCorountine(
    private val applicationContext: ApplicationContext,
    private val vistoria: Vistoria,
    private val listener: ServicosFotoListener
) {
    /**
     * This is read for the company CNPJ and passed to ServicosFotoHelper.executar, so it must be
     * injected before execute runs.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    init {
        ApplicationContext.getComponent().inject(this)
    }

    /**
     * Returns at once. Each call launches an independent coroutine in a scope that is not kept, so
     * a run cannot be cancelled from here and two calls may process the same records at the same
     * time.
     */
    fun execute() {
        CoroutineScope(Dispatchers.IO).launch {
            executarServicoIa()
        }
    }

    private suspend fun executarServicoIa() {
        // Pending records come first, followed by records in error. Both are retried in the same
        // pass.
        val servicosIa: ArrayList<ServicoIA> = arrayListOf()
        val servicosPendendetes =
            DAOServicoIA.getInstace(applicationContext).buscarPorStatus(
                vistoria.id,
                StatusServicoIaEnum.Pendente.value
            )
        val servicosComErro =
            DAOServicoIA.getInstace(applicationContext).buscarPorStatus(
                vistoria.id,
                StatusServicoIaEnum.Erro.value
            )

        val listaFotos = DAOFoto.getInstace(applicationContext).buscarFotosPorIdVistoriaWithoutFace(
            vistoria.id
        )

        // With no pending or failed record there is nothing to send. This is reported as an error
        // with show=true and the attempt counter is not touched.
        if(servicosComErro.isEmpty() && servicosPendendetes.isEmpty()) {
            val mensagem = applicationContext.getString(R.string.erro_servico_ia_ja_validada)
            onError(mensagem, true)
            return
        }
        servicosIa.addAll(servicosPendendetes)
        servicosIa.addAll(servicosComErro)

        val modalidade =
            DAOModalidade.getInstace(applicationContext).buscarModalidade(vistoria.tipoVistoria)

        val categorias = DAOModalidade.getInstace(applicationContext).buscarCategoriasFoto(modalidade.id)

        //Realiza validações antes de chamar o ocr
        val faltaObrigatoria = VistoriaUtil.validaQuantidadeAmostras(categorias, listaFotos)
        val faltaInfoObrigatoria = VistoriaUtil.validarInformacaoAdicional(applicationContext, listaFotos)
        // os may be null. In that case ordemServicoItem is null and the front, rear and panoramic
        // photos get an empty info string.
        val os = DAOOrdemServico.getInstace(applicationContext).getByCodVistoria(vistoria.id)
        val ordemServicoItem = os?.ordemServicoItem

        val configuracoesUtil = ConfiguracoesUtil()
        // A null limit means the attempt check below is skipped.
        val tentativasIa =
            configuracoesUtil.getLimiteEnvioIa(modalidade)

        // The checks run in a fixed order and the first failure returns early. Early exits do not
        // increase qtdTentativaIa.
        if(faltaObrigatoria.isNotEmpty()) {
            // The missing names are appended after the base text, separated by ", ". For example,
            // ["A","B"] adds "A, B".
            val mensagem = applicationContext.getString(R.string.msg_erro_amostras_insuficientes) +  java.lang.String.join(", ", faltaObrigatoria)
            onError(mensagem, true)
            return
        }
        if(faltaInfoObrigatoria.isNotEmpty()) {
            val mensagem = applicationContext.getString(R.string.erro_servico_ia_info_ausente) +  java.lang.String.join(", ", faltaInfoObrigatoria)
            onError(mensagem, true)
            return
        }

        // For example, with a limit of 3 and qtdTentativaIa of 3 the run is blocked. A null on
        // either side lets it proceed.
        if(tentativasIa != null && vistoria.qtdTentativaIa != null && vistoria.qtdTentativaIa >= tentativasIa) {
            val mensagem = applicationContext.getString(R.string.erro_servico_ia_limite_tentativas)
            onError(mensagem, true)
            return
        }

        // These are shared across all photos. mensagemErro keeps the last message assigned, so a
        // later failure overwrites an earlier one.
        var hasServicoComErro = false
        var mensagemErro = ""

        // Sem conexão, interrompe o envio das fotos restantes
        run loop@{
            // return@forEach skips one photo, while return@loop leaves the whole run block and
            // goes on to the attempt counter update.
            listaFotos.forEach {
                val servicoFoto =  ServicosFotoUtil.getServicoPorFoto(it.id, servicosIa)
                if(servicoFoto == null) {
                    return@forEach
                }
                // Photos that are not applicable, or whose path has 3 characters or fewer, are
                // skipped silently and their record status stays unchanged.
                val validarImagem = it.aplicavel && it.caminho.length > 3
                if (validarImagem) {
                    // Connectivity is checked before each photo. On loss the loop stops, records
                    // already processed keep their saved status and the remaining ones are left
                    // untouched.
                    if (!NetworkUtils.isConnected(applicationContext)) {
                        mensagemErro = applicationContext.getString(R.string.msg_conexao_necessaria)
                        hasServicoComErro = true
                        return@loop
                    }
                    // For OCR photos, stored informacaoAdicional is reused and OcrProcessor runs
                    // on the image bytes only when none is stored.
                    val contemOCR = ServicosFotoUtil.checkServicoOcrPlaca(ServicosFotoUtil.getServicosFoto(it))
                    val foto = FileHelper.getByte(applicationContext, it.caminho)
                    val imagemBase64 = Base64.encodeToString(foto, Base64.DEFAULT);
                    var informacaoAdicional =
                        if(contemOCR) {
                            (if (it.informacaoAdicional == null) OcrProcessor.process(
                                foto
                            ) else it.informacaoAdicional)
                        }
                        else {
                            getInfoAdicional(it, vistoria, ordemServicoItem)
                        }
                    // Holds the service ids from the record's previous saved result. It stays
                    // empty when there was no earlier result or the result was cleared.
                    val SERVICOS_FOTO: ArrayList<Int> = ArrayList<Int>()
                    val resultadoExecutar = servicoFoto.resultadoStr
                    if (resultadoExecutar != null && resultadoExecutar != "") {
                        val reponseExecutarFoto = Gson().fromJson<ResponseExecutarServicosFoto>(resultadoExecutar, ResponseExecutarServicosFoto::class.java)
                        reponseExecutarFoto.resultadoServico?.forEach {
                            SERVICOS_FOTO.add(it.id)
                        }
                    }

                    if(informacaoAdicional == null) {
                        informacaoAdicional = ""
                    }
                    val requestServicosFoto = RequestExecutarServicosFoto(
                        imagemBase64,
                        vistoria.chassi,
                        EmpresaUsuarioHelper(sharedPreferences).empresaAtualUsuario.getCNPJEmpresa(),
                        it.descricao,
                        vistoria.placa,
                        SERVICOS_FOTO,
                        "MG",
                        informacaoAdicional,
                    )

                    // The call runs synchronously on the IO thread.
                    val response = ServicosFotoHelper.executar(sharedPreferences, requestServicosFoto)
                    if (response.isSuccessful && response.body() != null) {
                        val retorno = response.body()!!
                        // The body's own codRetorno is checked in addition to HTTP success.
                        // "Aprovado" maps to Confere, "Reprovado" to NaoConfere and any other
                        // value to Erro. These outcomes do not set hasServicoComErro.
                        if (retorno.codRetorno == 200) {
                            val responseServicosFoto =
                                Gson().fromJson<ResponseExecutarServicosFoto>(retorno.data.toString(), ResponseExecutarServicosFoto::class.java);
                            val situacaoFoto = responseServicosFoto.situacaoFoto;
                            if(situacaoFoto == "Aprovado") {
                                servicoFoto.status = StatusServicoIaEnum.Confere.value;
                            } else
                            if(situacaoFoto == "Reprovado") {
                                servicoFoto.status = StatusServicoIaEnum.NaoConfere.value;
                            } else {
                                servicoFoto.status = StatusServicoIaEnum.Erro.value
                            }
                            // The parsed reply is stored again as JSON so that the next run can
                            // read its resultadoServico ids.
                            servicoFoto.resultadoStr = Gson().toJson(responseServicosFoto)
                        } else {
                            // Clearing resultadoStr makes the next attempt send an empty service
                            // id list.
                            servicoFoto.status = StatusServicoIaEnum.Erro.value
                            servicoFoto.resultadoStr = ""
                        }
                        DAOServicoIA.getInstace(applicationContext).edit(servicoFoto)
                    } else {
                        // On HTTP failure the record is marked Erro and the run is flagged. The
                        // error body is parsed as RetornoWS for its message, and a parse failure
                        // leaves "", which later falls back to the generic connection message.
                        servicoFoto.status = StatusServicoIaEnum.Erro.value
                        if (response.errorBody() != null) {
                            servicoFoto.resultadoStr = "";
                            try {
                                val jsonString = response.errorBody()!!.string()
                                val errorBodyString =
                                    Gson().fromJson(jsonString, RetornoWS::class.java)
                                mensagemErro = errorBodyString?.mensagemRetorno ?: ""
                            } catch (e: Exception) {
                                mensagemErro = ""
                            }
                        } else {
                            mensagemErro = applicationContext.getString(R.string.erro_servico_ia_conexao);
                        }
                        DAOServicoIA.getInstace(applicationContext).edit(servicoFoto)
                        hasServicoComErro = true
                    }
                }
            }
        }
        // Runs even when the loop stopped for lack of connection. A null counter becomes 1,
        // otherwise it goes up by one.
        vistoria.qtdTentativaIa = vistoria.qtdTentativaIa?.plus(1) ?: 1;
        DAOVistoria.getInstace(applicationContext).edit(vistoria)
        // A specific server message is shown when there is one. Otherwise the generic connection
        // error is shown.
        if(hasServicoComErro) {
            if(mensagemErro != "" && mensagemErro != null) {
                onError(mensagemErro, true);
                return
            }
            onError(applicationContext.getString(R.string.erro_servico_ia_conexao), true);
            return
        }
        val sucess = applicationContext.getString(R.string.sucesso_servico_ia);
        onSucess(sucess);
    }

    /**
     * Listener callbacks are switched to the main dispatcher so they can touch UI.
     */
    private suspend fun onSucess(message: String) {
        withContext(Dispatchers.Main) {
            listener.onSucess(message)
        }
    }

    private suspend fun onError(error: String, show: Boolean) {
        withContext(Dispatchers.Main) {
            listener.onError(error, show)
        }
    }

    /**
     * Chooses, by photo category, the extra text sent with the photo. Categories not listed send
     * "".
     */
    private fun getInfoAdicional(
        foto: Foto,
        vistoria: Vistoria,
        ordemServicoItem: OrdemServicoItem?
    ) : String {
        var infoAdicional: String? = ""
        when (foto.codCategoria) {
            CategoriaInspecaoMovelFotoEnum.DIANTEIRA.value,
            CategoriaInspecaoMovelFotoEnum.TRASEIRA.value,
            CategoriaInspecaoMovelFotoEnum.PANORAMICA.value -> {
                // Front, rear and panoramic photos send the service order item's vehicle
                // description as JSON.
                infoAdicional = getValorDianteira(ordemServicoItem)
                return infoAdicional
            }

            CategoriaInspecaoMovelFotoEnum.SEGUNDO_CHASSI.value,
            CategoriaInspecaoMovelFotoEnum.VIS_VIDRO_DIANTEIRO.value,
            CategoriaInspecaoMovelFotoEnum.ETIQUETA.value,
            CategoriaInspecaoMovelFotoEnum.CHASSI.value -> {
                // Chassis-related photos send the inspection's chassis, or "" when it is null.
                infoAdicional = vistoria.chassi
                return infoAdicional ?: ""
            }
            CategoriaInspecaoMovelFotoEnum.NUMERO_MOTOR.value,
            CategoriaInspecaoMovelFotoEnum.HODOMETRO.value -> {
                infoAdicional = foto.informacaoAdicional
                return infoAdicional ?: ""
            }
            CategoriaInspecaoMovelFotoEnum.CONDUTOR.value -> {
                // For the driver photo, the CNH photo of the same inspection is looked up and its
                // image bytes are sent base64-encoded as the info.
                val foto = DAOFoto.getInstace(applicationContext).buscarFotosPorCodCategoria(
                    vistoria.id,
                    CategoriaInspecaoMovelFotoEnum.CNH.value.toLong()
                )
                val cnh = FileHelper.getByte(applicationContext, foto.caminho)
                infoAdicional = Base64.encodeToString(cnh, Base64.DEFAULT);
                return infoAdicional ?: ""
            }
            else -> return infoAdicional ?: ""
        }
    }

    /**
     * Missing brand/model, color or vehicle type names become "" inside the JSON. A null item
     * gives "" instead of JSON.
     */
    private fun getValorDianteira(os: OrdemServicoItem?) : String {
        if(os == null) {
            return "";
        }
        val veiculoInfoDianteira = VeiculoInfo(os.marcaModelo?.nome ?: "", os.cor?.nome ?: "", os.tipoVeiculo?.nome ?: "")
        return Gson().toJson(veiculoInfoDianteira);
    }

    companion object {
        private const val TAG = "ServicosIaCorountine";
    }
}
