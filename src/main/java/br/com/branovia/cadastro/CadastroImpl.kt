/*
 * Checks the stored login's facial registration with a remote service and, when it is approved,
 * downloads and saves the registration photos. verificarCadastro shows a progress dialog and asks
 * one of two helpers for the registration data; the isBranoViaApi flag picks the helper, and init
 * creates only that one. The results come back through callBackApiReca. It writes statusCadastro
 * to shared preferences and, for approved registrations, fetches FOTO_FACE and then FOTO in a
 * chain. The finishing paths dismiss the dialog and report true or false to the CallBackImpl given
 * to verificarCadastro.
 */
package br.com.branovia.cadastro

import android.app.Activity
import android.app.ProgressDialog
import android.content.SharedPreferences
import android.util.Base64
import android.widget.Toast

import br.com.branovia.cadastro.callback.CallBackApiRec
import br.com.branovia.cadastro.callback.CallBackImpl
import br.com.branovia.cadastro.dto.buscaDados.ConteudoBuscaDados
import br.com.branovia.cadastro.dto.buscaDados.FotoBuscaDados
import br.com.branovia.cadastro.dto.buscarBinario.ConteudoBinarioCadastro
import br.com.branovia.cadastro.enumerators.SituacaoEnum
import br.com.branovia.cadastro.enumerators.TipoFotoEnum
import br.com.branovia.cadastro.util.CadastroFacial30Util
import br.com.branovia.cadastro.util.CadastroFacialUtil
import br.com.branovia.cadastro.util.DialogHelper
import br.com.branovia.cadastro.util.Encryption
import br.com.welvanix.branovia.mg.util.FileHelper
import br.com.welvanix.branovia.mg.util.PathUtil

import java.util.ArrayList

class CadastroImpl(private val activity: Activity, private val sharedPreferences: SharedPreferences, private val endpoint: String, private val isBranoViaApi: Boolean, private val userRede: String? = null, private val senhaRede: String? = null ) {

    companion object {
        /**
         * The Base64 decode, the encryption or the file write may throw. The exception goes to the
         * catch in onResultBinario, which reports false.
         */
        @Throws(Exception::class)
        private fun persistirBase64(binario: String?, userImagePath: String, isBranoViaApi : Boolean) {
            // For the BranoVia API the decoded bytes are encrypted before writing, so the saved
            // file is not the raw image.
            val bytes = Base64.decode(binario, Base64.DEFAULT)
            FileHelper.savePublic(userImagePath, if(isBranoViaApi) Encryption().encrypt(bytes) else bytes)
        }
    }


    private val TAG : String = "CadastroImpl"


    /**
     * This is replaced on every verificarCadastro call, so results that arrive later go to the
     * most recent callback.
     */
    private var callBackImpl : CallBackImpl? = null
    /**
     * This is filled only when the registration is approved, and the FOTO_FACE and FOTO lookups
     * read it.
     */
    private var fotos : ArrayList<FotoBuscaDados> = ArrayList()

    private var cadastroFacialUtil : CadastroFacialUtil? = null
    private var cadastroFacial30Util : CadastroFacial30Util? = null

    /**
     * A single dialog is shared by every call and dismissed on the finishing paths.
     */
    private val dialogProgress : ProgressDialog = DialogHelper(activity).getProgressDialog(
            "",
            "Carregando..."
        )
    /**
     * The login is read once, at construction. verificarCadastro needs it to be non-null because
     * of the !!.
     */
    private val cpf: String? = sharedPreferences.getString("login",null)
    private val callBackApiReca = object: CallBackApiRec {
        override fun onResultDados(dadosCadastro: ConteudoBuscaDados?, msg: String?) {

            if(dadosCadastro != null){
                // commit() writes synchronously, so statusCadastro is already stored when the
                // photo steps or the callback run.
                sharedPreferences.edit().putInt("statusCadastro", dadosCadastro.situacaoId).commit()
            } else {
                when {
                    // When no data comes back, msg must be non-null. A message containing this
                    // phrase maps to SEM_CADASTRO, and any other message maps to ERRO_CONSULTA.
                    msg!!.contains("informado não est") -> sharedPreferences.edit().putInt("statusCadastro", SituacaoEnum.SEM_CADASTRO.getValue()!!).commit()
                    else -> sharedPreferences.edit().putInt("statusCadastro", SituacaoEnum.ERRO_CONSULTA.getValue()!!).commit()
                }
            }

            // Approved registrations go on to download the face thumbnail, then the full photo
            if(dadosCadastro != null && dadosCadastro.situacaoId == SituacaoEnum.APROVADO.getValue()){
                fotos = dadosCadastro.fotos
                consultarBinario(TipoFotoEnum.FOTO_FACE)
            } else {
                try{
                dialogProgress.dismiss()} catch (e : Exception){
                    e.printStackTrace()
                }
                if (callBackImpl != null) {
                    callBackImpl?.onResultVerificar(false)
                }
            }
        }
        override fun onResultBinario(binario: ConteudoBinarioCadastro?, tipoFoto: Int, msg: String?) {

            if(binario != null){
                try {
                    // A tipoFoto that matches neither branch does nothing here, so the dialog
                    // stays open and no callback fires.
                    when(tipoFoto){
                        TipoFotoEnum.FOTO_FACE.getValue() -> {
                            persistirBase64(binario.binario, PathUtil.getUserImageMiniPath(activity.applicationContext),isBranoViaApi)
                            // The full photo is requested only after the thumbnail has been saved,
                            // so the two downloads run one after the other.
                            consultarBinario(TipoFotoEnum.FOTO)
                        }
                        TipoFotoEnum.FOTO.getValue() -> {
                            persistirBase64(binario.binario, PathUtil.getUserImagePath(activity.applicationContext),isBranoViaApi)
                            dialogProgress.dismiss()

                            if (callBackImpl != null) {
                                callBackImpl?.onResultVerificar(true)
                            }
                        }
                    }
                } catch (e : Exception) {
                    e.printStackTrace()
                    try {
                        dialogProgress.dismiss()
                    } catch (ex : Exception) {
                        ex.printStackTrace()
                    }
                    if (callBackImpl != null) {
                        callBackImpl?.onResultVerificar(false)
                    }
                }
            } else {
                dialogProgress.dismiss()
                if (callBackImpl != null) {
                    callBackImpl?.onResultVerificar(false)
                }
            }
        }
        override fun onResultEnvio(success: Boolean, msg: String?) {

        }
    }

    init {
        if(isBranoViaApi)
            // The BranoVia API path requires userRede and senhaRede. If either is null,
            // construction throws here.
            cadastroFacial30Util = CadastroFacial30Util(endpoint,callBackApiReca, userRede!!, senhaRede!!)
        else
            cadastroFacialUtil = CadastroFacialUtil(endpoint,callBackApiReca)
    }


    /**
     * Finds the photo entry of the given type in fotos. If there is none, the status becomes
     * NAO_POSSUI_FOTO and the flow ends with false.
     */
    private fun consultarBinario(tipoFoto : TipoFotoEnum){

        val foto : FotoBuscaDados? = FotoBuscaDados.getFoto(fotos, tipoFoto)
        if(foto != null){
            consultarBinario(foto.BinarioId, foto.TipoFotoId)

        } else {
            dialogProgress.dismiss()
            sharedPreferences.edit().putInt("statusCadastro", SituacaoEnum.NAO_POSSUI_FOTO.getValue()!!).commit()
            if (callBackImpl != null) {
                callBackImpl?.onResultVerificar(false)
            }
        }
    }


    /**
     * Uses the same helper that init created for the current isBranoViaApi value.
     */
    private fun consultarBinario(id : Int, tipoFoto: Int){
        if(isBranoViaApi)
            cadastroFacial30Util!!.consultarBinario(id, tipoFoto)
        else
            cadastroFacialUtil!!.consultarBinario(id, tipoFoto)
    }


    /**
     * The toast is posted to the UI thread.
     */
    private fun showToast(s: String) {
        activity.runOnUiThread { Toast.makeText(activity,s, Toast.LENGTH_SHORT).show() }
    }

    /**
     * The start of the flow. It stores the callback, shows the dialog and requests the data for
     * cpf. The result arrives later in onResultDados.
     */
    fun verificarCadastro(callBack: CallBackImpl? = null){
        callBackImpl = callBack
        dialogProgress.show()

        if(isBranoViaApi)
            cadastroFacial30Util!!.buscarDados(cpf!!)
        else
            cadastroFacialUtil!!.buscarDados(cpf!!)

    }

}
