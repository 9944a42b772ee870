/*
 * Loads the app's basic reference data in a background coroutine and reports the outcome to a
 * ServicosFotoListener on the main thread. The six helper calls run one after another on the IO
 * dispatcher, and each receives the same ApplicationContext and injected SharedPreferences. The
 * first exception stops the remaining loads, so a failure can leave earlier loads done and later
 * ones skipped.
 */
package br.com.welvanix.branovia.mg.tasks

import android.content.SharedPreferences

import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.util.InstituicaoHelper
import br.com.welvanix.branovia.mg.util.ModalidadeHelper
import br.com.welvanix.branovia.mg.util.PatiosHelper
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesHelper
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosFotoListener

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BasicPopulationCorountine(
    private val applicationContext: ApplicationContext,
    private val listener: ServicosFotoListener
) {
    companion object {
        private const val TAG = "ServicosIaCorountine"
    }

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    init {
        // Fills sharedPreferences at construction; without it, reading the lateinit field in
        // execute throws inside the try and is reported through onError.
        ApplicationContext.getComponent().inject(this)
    }

    fun execute() {
        // Each call creates a fresh scope that is not kept, so the work cannot be cancelled from
        // here, and two calls run two full load sequences at once.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                ModalidadeHelper.getModalidadeMovel(applicationContext,sharedPreferences)
                PatiosHelper.getPatiosAutorizados(applicationContext,sharedPreferences)
                InstituicaoHelper.getInstituicoes(applicationContext,sharedPreferences)
                ConfiguracoesHelper.getAll(applicationContext,sharedPreferences)
                ConfiguracoesHelper.getGlobais(applicationContext,sharedPreferences)
                ConfiguracoesHelper.getEspecificas(applicationContext,sharedPreferences)
                onSucess("População realizada com sucesso")
            }catch (e : Exception){
                // When the exception has no message, toString on the null yields the text "null";
                // show is always true here.
                onError(e.message.toString(),true)
            }
        }
    }

    private suspend fun onSucess(message: String) {
        // Suspends the IO coroutine until the listener callback has run on the main thread.
        withContext(Dispatchers.Main){
            listener.onSucess(message)
        }
    }

    private suspend fun onError(error: String, show: Boolean) {
        withContext(Dispatchers.Main){
            listener.onError(error,show)
        }
    }

}
