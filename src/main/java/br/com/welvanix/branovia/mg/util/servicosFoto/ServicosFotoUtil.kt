/*
 * Caches the photo-services catalog as JSON in shared preferences and matches its entries to a
 * photo by name. It also reads and rewrites the per-photo ServicoIA records through DAOServicoIA.
 * The catalog lookups rely on setServicosFotoStr having stored JSON first; otherwise they return
 * null or an empty list. verifyPendente combines pending records with photo, category and
 * attempt-limit data to decide whether work remains, while reset and padrao rewrite a record's
 * status and clear its result.
 */
package br.com.welvanix.branovia.mg.util.servicosFoto

import android.content.Context

import br.com.welvanix.branovia.mg.enumerators.StatusServicoIaEnum
import br.com.welvanix.branovia.mg.model.antifraude.buscar.ResponseBuscaServicosFoto
import br.com.welvanix.branovia.mg.model.antifraude.buscar.ServicoBuscaServicosFoto
import br.com.welvanix.branovia.mg.model.antifraude.executar.ResponseExecutarServicosFoto
import br.com.welvanix.branovia.mg.persistence.DAOFoto
import br.com.welvanix.branovia.mg.persistence.DAOModalidade
import br.com.welvanix.branovia.mg.persistence.DAOServicoIA
import br.com.welvanix.branovia.mg.util.SharedUtil
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil
import br.com.branovia.db.Foto
import br.com.branovia.db.ModalidadeMovel
import br.com.branovia.db.ServicoIA
import br.com.branovia.db.Vistoria

import com.google.gson.Gson

object ServicosFotoUtil {

    /**
     * The setter and the catalog reader share this one key, so changing it leaves previously
     * stored data unread.
     */
    private const val VAL_RESPONSE_SERVICOS_FOTO = "ResponseServicosFoto"

    /**
     * Keeps only ASCII letters, digits and whitespace. For example, "Frente-1!" becomes "Frente1",
     * and accented letters are dropped as well.
     */
    fun String.removerCaracteresEspeciais(): String {
        return this.replace("[^a-zA-Z0-9\\s]".toRegex(), "")
    }

    @JvmStatic
    fun setServicosFotoStr(json: String?) {
        val sharedPreferences = SharedUtil().sharedPreferences
        // apply() writes asynchronously, and a null json clears the stored value.
        sharedPreferences.edit().putString(VAL_RESPONSE_SERVICOS_FOTO, json).apply()
    }

    @JvmStatic
    fun getServicosFoto() : ResponseBuscaServicosFoto? {
        val sharedPreferences = SharedUtil().sharedPreferences
        val servicosFoto = sharedPreferences.getString(VAL_RESPONSE_SERVICOS_FOTO, null)
        // Returns null when nothing has been stored yet.
        return servicosFoto?.let {
            Gson().fromJson(it, ResponseBuscaServicosFoto::class.java)
        }
    }

    @JvmStatic
    fun getServicosFoto(foto: Foto): List<ServicoBuscaServicosFoto> {
        // The first catalog entry whose cleaned name equals the photo's cleaned descricao wins. If
        // there is no cache or no match, the result is a new empty list.
        getServicosFoto()?.let {
            it.forEach {
                if (it.nome.removerCaracteresEspeciais() == foto.descricao.removerCaracteresEspeciais())
                    return it.servicos
            }
        }
        return ArrayList()
    }

    @JvmStatic
    fun checkServicoOcrPlaca(servicos: List<ServicoBuscaServicosFoto>) : Boolean {
        servicos.forEach {
            // Matches the service name exactly and case-sensitively.
            if (it.nome == "OCR Placa")
                return true
        }
        return false
    }

    @JvmStatic
    fun getServicoPorFoto(idFoto: Long, servicosFoto: List<ServicoIA>) : ServicoIA? {
        servicosFoto.forEach {
            if (it.idFoto == idFoto)
                return it
        }
        return null
    }

    @JvmStatic
    fun verifyPendente(applicationContext: Context, vistoria: Vistoria, modalidade: ModalidadeMovel) : Boolean {
        // Counts pending services, then lets the attempt limit override the count. With a limit of
        // 3, a qtdTentativaIa of 3 gives false even when work is pending, while 2 gives true if at
        // least one service was counted. If either value is null, the limit is skipped.
        val servicosIA = DAOServicoIA.getInstace(applicationContext).buscarPorStatus(vistoria.id, StatusServicoIaEnum.Pendente.value.toLong())
        val qtdEnvioTentativasLimite = ConfiguracoesUtil().getLimiteEnvioIa(modalidade)
        var qtdServicosPendente = 0
        servicosIA.forEach {
            val foto = DAOFoto.getInstace(applicationContext).get(it.idFoto)
            val categoria = DAOModalidade.getInstace(applicationContext).buscarCategoriaFoto(foto.codCategoria.toLong())
            val exigeCategoria = categoria.qtdMinFotos >= 1
            // Conta apenas fotos aplicáveis que possuem caminho preenchido
            val fotoValida = foto.aplicavel != false && !foto.caminho.isNullOrBlank()
            if(exigeCategoria && fotoValida)
                qtdServicosPendente++
        }
        return if ((vistoria.qtdTentativaIa != null && qtdEnvioTentativasLimite != null) && (vistoria.qtdTentativaIa.toInt() >= qtdEnvioTentativasLimite.toInt()))
            false
        else qtdServicosPendente != 0
    }

    /**
     * True when at least one service for the given idVistoria has Erro status.
     */
    @JvmStatic
    fun verifyErro(applicationContext: Context, idVistoria: Long) : Boolean
        = DAOServicoIA.getInstace(applicationContext).buscarPorStatus(idVistoria, StatusServicoIaEnum.Erro.value.toLong()).isNotEmpty()

    @JvmStatic
    fun reset(foto: Foto, applicationContext: Context) {
        // If the photo has no record, nothing is changed.
        val servicoIA = DAOServicoIA.getInstace(applicationContext).buscar(foto.id)
        servicoIA?.let {
            it.resultadoStr = ""
            it.status = StatusServicoIaEnum.Pendente.value.toLong()
            DAOServicoIA.getInstace(applicationContext).edit(it)
        }
    }

    /**
     * Follows the same steps as reset(foto) but sets the status to Padrao instead of Pendente.
     */
    @JvmStatic
    fun padrao(foto: Foto, applicationContext: Context) {
        val servicoIA = DAOServicoIA.getInstace(applicationContext).buscar(foto.id)
        servicoIA?.let {
            it.resultadoStr = ""
            it.status = StatusServicoIaEnum.Padrao.value.toLong()
            DAOServicoIA.getInstace(applicationContext).edit(it)
        }
    }

    /**
     * Takes the record directly, ignores null, and writes the literal status 0 rather than an enum
     * value.
     */
    @JvmStatic
    fun reset(servico: ServicoIA?, applicationContext: Context) {
        servico?.let {
            it.resultadoStr = ""
            it.status = 0L
            DAOServicoIA.getInstace(applicationContext).edit(it)
        }
    }

    @JvmStatic
    fun getResponseExecutaServico(ServicoIA: ServicoIA) : ResponseExecutarServicosFoto? {
        // Any parse failure returns null, so a malformed result and an absent one both come back
        // as null.
        try {
            return Gson().fromJson(ServicoIA.resultadoStr, ResponseExecutarServicosFoto::class.java)
        } catch (e: Exception) {
            return null
        }
    }

    @JvmStatic
    fun exist(foto: Foto, applicationContext: Context) : Boolean {
        return DAOServicoIA.getInstace(applicationContext).buscar(foto.id) != null
    }
}
