/*
 * Resolves settings from three JSON snapshots that ConfiguracoesHelper caches in
 * SharedPreferences. The constructor injects the preferences and parses each snapshot once, so
 * later fetches are not seen until a new instance is created. Most getters look in the specific
 * configs, then the global ones, then a fallback from the portal Configuracoes, the
 * ModalidadeMovel or a hard-coded default; getLimiteEnvioIa has no fallback and may return null.
 * Entries are matched by case-insensitive name and declared type, and an entry tied to another
 * modalidade is skipped.
 */
package br.com.welvanix.branovia.mg.util.configuracao

import android.content.SharedPreferences

import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.model.Configuracoes
import br.com.welvanix.branovia.mg.model.configuracoesEspeciais.ResponseConfiguracoesEspecificas
import br.com.welvanix.branovia.mg.util.PatiosHelper
import br.com.branovia.db.ModalidadeMovel
import br.com.branovia.db.Vistoria

import com.google.gson.Gson

import javax.inject.Inject

class ConfiguracoesUtil {
    companion object {
        /**
         * These keys must equal the ones ConfiguracoesHelper writes; changing one here or there
         * leaves the matching field null.
         */
        const val SHARED_CONFIG_PORTAL = "configuracoesPortal"
        const val SHARED_CONFIG_ESPECIFICAS = "configEspecificos"
        const val SHARED_CONFIG_GLOBAIS = "configuracoesGlobais"

        /**
         * Each name is compared case-insensitively with an entry's nome, so a server entry named
         * "validaria" matches VAL_NAME_VALIDAR_IA.
         */
        private const val VAL_NAME_VERIFICAR_OSMG = "VerificarOSMG"
        private const val VAL_NAME_EXIBE_FILMAGEM = "ExibeFilmagem"
        private const val VAL_NAME_FILMAGEM_OBRIGATORIA = "FilmagemObrigatoria"
        private const val VAL_NAME_VALIDAR_IA = "ValidarIA"
        private const val VAL_NAME_LIMITE_ENVIO_IA = "LimiteEnvioIA"
        private const val VAL_NAME_PORCENTAGEM_REC = "PorcentagemRecFacial"
        private const val VAL_NAME_ASSERTIVIDADE_MINIMA = "AssertividadeMinimaFilmagem"
        private const val VAL_NAME_VALIDAR_ANTISPOOFING_CONDUTOR = "ValidarAntispoofingCondutorMG"
        private const val VAL_NAME_VALIDAR_MOVIMENTO_CONDUTOR = "ValidarMovimentoCondutorMG"
        private const val VAL_NAME_ENVIAR_VISTORIA_COM_ERRO_IA = "EnviarVistoriaComErroIA"
        private const val VAL_NAME_PORCENTAGEM_ANTISPOOFINF_ERRO_MAX = "PorcentagemAntispoofingErro"
        private const val VAL_NAME_REVISTORIA = "Revistoria"
        private const val TAG: String = "ServicosFotoUtil"

        /**
         * Looks up the first "bool" entry named [nomeCampo] (case-insensitive).
         * Returns null when absent or when it belongs to a different modalidade.
         */
        private fun getConfigBool(configuracoesEspecificas: ResponseConfiguracoesEspecificas?, nomeCampo: String, modalidade: ModalidadeMovel?): Boolean?{
            // Only the first entry with this name and type "bool" is examined. With entries for
            // codModalidadeDetranEstado 5 and then 7, and a modalidade whose codigo is 7, the
            // first is found, 5 differs from 7, and null is returned. The caller then moves to the
            // next source without ever seeing the second entry. An entry with no modalidade code,
            // or a null modalidade argument, lets the entry apply.
            return configuracoesEspecificas?.configuracoesEspecificas?.find { it.nome.lowercase() == nomeCampo.lowercase() && it.tipo=="bool" }?.run {
                // valor converts to true only for the text "true" in any letter case; any other
                // text gives false rather than null, so it still ends the fallback chain.
                if(this.codModalidadeDetranEstado!=null && modalidade!=null &&  this.codModalidadeDetranEstado != modalidade.codigo)
                    return@getConfigBool null
                else
                    return@run this.valor.toBoolean()
            }
        }

        /**
         * Looks up the first "int" entry named [nomeCampo] (case-insensitive).
         * Returns null when absent or when it belongs to a different modalidade.
         */
        private fun getConfigInt(configuracoesEspecificas: ResponseConfiguracoesEspecificas?, nomeCampo: String, modalidade: ModalidadeMovel?): Int?{
            // Same first-match and modalidade rules as getConfigBool, but only for entries of type
            // "int".
            return configuracoesEspecificas?.configuracoesEspecificas?.find { it.nome.lowercase() == nomeCampo.lowercase() && it.tipo=="int" }?.run {
                if(this.codModalidadeDetranEstado!=null && modalidade!=null &&  this.codModalidadeDetranEstado != modalidade.codigo)
                    return@getConfigInt null
                // toInt throws NumberFormatException for text such as "30.5", and none of the
                // getters catch it.
                return@run this.valor.toInt()
            }
        }
    }

    /**
     * Both hold the same type; in every getter that consults both, specific entries take
     * precedence over global ones.
     */
    private var configuracoesEspecificas: ResponseConfiguracoesEspecificas? = null
    private var configuracoesGlobais: ResponseConfiguracoesEspecificas? = null
    private var configuracoes: Configuracoes? = null
    @Inject
    @JvmField
    var sharedPreferences : SharedPreferences? = null
    /**
     * Injection must precede the reads. Each init catches its own exception, so a missing or
     * corrupt snapshot leaves that field null instead of failing construction.
     */
    init {
        ApplicationContext.getComponent().inject(this)
        initGlobais()
        initEspecificas()
        initPortal()
    }

    private fun initGlobais() {
        try{
            val pref = sharedPreferences!!
            val json = pref.getString(SHARED_CONFIG_GLOBAIS, null)
            // With nothing stored, getString returns null and Gson.fromJson returns null for null
            // input, so the field stays null without an exception.
            configuracoesGlobais = Gson().fromJson(json, ResponseConfiguracoesEspecificas::class.java)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initEspecificas() {
        try{
            val pref = sharedPreferences!!
            val json = pref.getString(SHARED_CONFIG_ESPECIFICAS, null)
            configuracoesEspecificas =
                Gson().fromJson(json, ResponseConfiguracoesEspecificas::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPortal() {
        try{
            val pref = sharedPreferences!!
            val json = pref.getString(SHARED_CONFIG_PORTAL, null)
            configuracoes = Gson().fromJson(json, Configuracoes::class.java)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Each setting is resolved from the specific configs first, then the global ones, then the fallback.
    fun isVerificarOs(modalidade: ModalidadeMovel?): Boolean{
        // The elvis chain is compared as a whole with true, so a missing portal snapshot or a null
        // verificarOSMG yields false.
        return getConfigBool(configuracoesEspecificas, VAL_NAME_VERIFICAR_OSMG, modalidade)
                ?: getConfigBool(configuracoesGlobais, VAL_NAME_VERIFICAR_OSMG, modalidade)
                ?: configuracoes?.verificarOSMG==true
    }

    fun getTempoMaximoEmissão(vistoria: Vistoria): Int{
        // Throws when the portal snapshot was not loaded, because configuracoes is asserted
        // non-null.
        return if(PatiosHelper.isVistoriaMovel(vistoria.tipoVistoria.toInt()))
            configuracoes!!.minutosEmissaoLaudoMGMovel
        else
            configuracoes!!.minutosEmissaoLaudoMGFixa
    }

    /**
     * The fallback comes from the modalidade itself rather than from the portal config; modalidade
     * is non-null here, so the lookups always apply the modalidade filter.
     */
    fun getExibeFilmagem(modalidade: ModalidadeMovel) : Boolean{
        return getConfigBool(configuracoesEspecificas, VAL_NAME_EXIBE_FILMAGEM, modalidade)
            ?: getConfigBool(configuracoesGlobais, VAL_NAME_EXIBE_FILMAGEM, modalidade)
            ?: modalidade.exibeFilmagem
    }

    fun getFilmagemObrigatoria(modalidade: ModalidadeMovel) : Boolean{
        return getConfigBool(configuracoesEspecificas, VAL_NAME_FILMAGEM_OBRIGATORIA, modalidade)
            ?: getConfigBool(configuracoesGlobais, VAL_NAME_FILMAGEM_OBRIGATORIA, modalidade)
            ?: modalidade.filmagemObrigatoria
    }

    /**
     * Whether a new inspection of this modalidade may reuse the photos of a previous one.
     */
    fun isRevistoria(modalidade: ModalidadeMovel?): Boolean{
        return getConfigBool(configuracoesEspecificas, VAL_NAME_REVISTORIA, modalidade)
            ?: getConfigBool(configuracoesGlobais, VAL_NAME_REVISTORIA, modalidade)
            ?: false
    }

    fun getValidarIA(modalidade: ModalidadeMovel?): Boolean{
        return getConfigBool(configuracoesEspecificas, VAL_NAME_VALIDAR_IA, modalidade)
            ?: getConfigBool(configuracoesGlobais, VAL_NAME_VALIDAR_IA, modalidade)
            ?: false
    }

    /**
     * Unlike the other flags, this one defaults to true when no source defines it.
     */
    fun getValidarAntispoofingCondutor(modalidade: ModalidadeMovel?): Boolean{
        return getConfigBool(configuracoesEspecificas, VAL_NAME_VALIDAR_ANTISPOOFING_CONDUTOR, modalidade)
            ?: getConfigBool(configuracoesGlobais, VAL_NAME_VALIDAR_ANTISPOOFING_CONDUTOR, modalidade)
            ?: true
    }

    fun getValidarMovimentoCondutor(modalidade: ModalidadeMovel?): Boolean{
        return getConfigBool(configuracoesEspecificas, VAL_NAME_VALIDAR_MOVIMENTO_CONDUTOR, modalidade)
            ?: getConfigBool(configuracoesGlobais, VAL_NAME_VALIDAR_MOVIMENTO_CONDUTOR, modalidade)
            ?: false
    }

    fun getEnviarVistoriaComErroIA(modalidade: ModalidadeMovel?): Boolean{
        return getConfigBool(configuracoesEspecificas, VAL_NAME_ENVIAR_VISTORIA_COM_ERRO_IA, modalidade)
            ?: getConfigBool(configuracoesGlobais, VAL_NAME_ENVIAR_VISTORIA_COM_ERRO_IA, modalidade)
            ?: false
    }

    /**
     * The portal fallback is asserted non-null, so this throws when neither list defines the value
     * and the portal snapshot is absent.
     */
    fun getAssertividadeMinFilmagem(modalidade: ModalidadeMovel) : Int {
        return getConfigInt(configuracoesEspecificas, VAL_NAME_ASSERTIVIDADE_MINIMA, modalidade)
            ?: getConfigInt(configuracoesGlobais, VAL_NAME_ASSERTIVIDADE_MINIMA, modalidade)
            ?: configuracoes!!.assertividadeMinimaFilmagem.toInt()
    }

    /**
     * There is no fallback: null means neither the specific nor the global list has a matching
     * entry, and callers must handle it.
     */
    fun getLimiteEnvioIa(modalidade: ModalidadeMovel): Int?{
        return getConfigInt(configuracoesEspecificas, VAL_NAME_LIMITE_ENVIO_IA, modalidade)
            ?: getConfigInt(configuracoesGlobais, VAL_NAME_LIMITE_ENVIO_IA, modalidade)
    }

    /**
     * Carries the same non-null assertion on the portal snapshot as getAssertividadeMinFilmagem.
     */
    fun getPorcentagemRec(modalidade: ModalidadeMovel?) : Int {
        return getConfigInt(configuracoesEspecificas, VAL_NAME_PORCENTAGEM_REC, modalidade)
            ?: getConfigInt(configuracoesGlobais, VAL_NAME_PORCENTAGEM_REC, modalidade)
            ?: configuracoes!!.porcentagemRecFacial
    }

    fun getPorcentagemAntispoofingErro(modalidade: ModalidadeMovel?): Float{
        // With no entry anywhere the value is 30, returned as 30.0f; an entry valued "15" gives
        // 15.0f.
        val porcentagemErroMax =
            getConfigInt(configuracoesEspecificas, VAL_NAME_PORCENTAGEM_ANTISPOOFINF_ERRO_MAX, modalidade)
                ?: getConfigInt(configuracoesGlobais, VAL_NAME_PORCENTAGEM_ANTISPOOFINF_ERRO_MAX, modalidade)
                ?: 30

        return porcentagemErroMax.toFloat()
    }

    /**
     * Always 21600 (360 times 60); the value is a constant and is not read from any configuration.
     */
    fun getTempoMaximoExpirada(): Int{
        return 360*60
    }
}
