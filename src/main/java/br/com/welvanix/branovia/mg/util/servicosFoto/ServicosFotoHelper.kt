/*
 * Sends photo-service requests to an anti-fraud API through Retrofit, reading the base URL from
 * the "baseURL" preference on every call. A search runs asynchronously and hands its result to the
 * listener. An execution blocks and returns the raw response to the caller.
 */
package br.com.welvanix.branovia.mg.util.servicosFoto

import android.content.SharedPreferences

import br.com.welvanix.branovia.mg.api.AntiFraudeApi
import br.com.welvanix.branovia.mg.api.HeaderRetrofit
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS
import br.com.welvanix.branovia.mg.model.antifraude.buscar.RequestBuscaServicosFoto
import br.com.welvanix.branovia.mg.model.antifraude.executar.RequestExecutarServicosFoto

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ServicosFotoHelper {

    /**
     * The search always sends the fixed code "MG". The listener is called only when a response
     * carries a body.
     */
    fun buscar(sharedPreferences: SharedPreferences, servicosFotoListener: ServicosFotoListener) {
        HeaderRetrofit().headerRetrofit(sharedPreferences.getString("baseURL", ""))
            .create(AntiFraudeApi::class.java)
            .BuscarServicosFoto(RequestBuscaServicosFoto("MG"))
            .enqueue(object : Callback<RetornoWS> {
                override fun onFailure(call: Call<RetornoWS>, t: Throwable) {}

                override fun onResponse(
                    call: Call<RetornoWS>,
                    response: Response<RetornoWS>
                ) {
                    if (response.body() != null) {
                        // The body's data must be a String; any other type makes this cast throw
                        // inside the callback.
                        servicosFotoListener.onSucess(response.body()!!.data as String)
                    }
                }
            })
    }

    @Throws(IOException::class)
    fun executar(
        sharedPreferences: SharedPreferences,
        request: RequestExecutarServicosFoto
    ): Response<RetornoWS?> {
        // execute() waits on the calling thread for the reply, so callers must run it off the main
        // thread. It uses the headerRetrofitLog_ builder rather than the one buscar uses.
        return HeaderRetrofit().headerRetrofitLog_(sharedPreferences.getString("baseURL", ""))
            .create(AntiFraudeApi::class.java)
            .ExecutarServicosFoto(request).execute()
    }
}
