/*
 * Fetches configuration from the server through Retrofit and caches it as JSON text in
 * SharedPreferences, under the keys "configuracoesPortal", "configEspecificos" and
 * "configuracoesGlobais" that ConfiguracoesUtil reads back when it is constructed. getAll is
 * asynchronous, and its errors are only printed. getEspecificas and getGlobais run synchronously,
 * block the caller and throw on any rejected answer. getAll and getEspecificas send the company
 * stored under "empresaSelecionada", or -1 when none was stored. A ConfiguracoesUtil built before
 * a fetch completes keeps the values it loaded earlier.
 */
package br.com.welvanix.branovia.mg.util.configuracao

import android.content.Context
import android.content.SharedPreferences

import br.com.welvanix.branovia.mg.api.ConfiguracoesAPI
import br.com.welvanix.branovia.mg.api.HeaderRetrofit
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS
import br.com.welvanix.branovia.mg.model.configuracoesEspeciais.ResponseConfiguracoesEspecificas
import br.com.welvanix.branovia.mg.util.EndpointUtil

import com.google.gson.Gson

import kotlin.jvm.JvmStatic

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ConfiguracoesHelper {

    @JvmStatic
    fun getAll(context: Context, sharedPreferences: SharedPreferences) {
        // The base URL comes from the "baseURL" preference, whereas the two synchronous methods
        // use EndpointUtil.getEndpoint; an absent preference passes an empty string.
        val localRetrofit = HeaderRetrofit().headerRetrofit(
            sharedPreferences.getString(
                "baseURL",
                ""
            )
        )

        localRetrofit.create(ConfiguracoesAPI::class.java)
            .GetAll(sharedPreferences.getInt("empresaSelecionada", -1))
            .enqueue(object : Callback<RetornoWS?> {
                override fun onResponse(call: Call<RetornoWS?>, response: Response<RetornoWS?>) {
                    val retornoWS = response.body()
                    // Only a parsed body with codRetorno 200 is cached; any other status, a null
                    // body or a network failure leaves the previous "configuracoesPortal" value
                    // untouched.
                    if (retornoWS != null && retornoWS.codRetorno == 200) {
                        sharedPreferences.edit()
                            .putString("configuracoesPortal", retornoWS.data.toString()).apply()
                    }
                }

                override fun onFailure(call: Call<RetornoWS?>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    @JvmStatic
    @Throws(Exception::class)
    fun getEspecificas(context: Context, sharedPreferences: SharedPreferences) {
        val localRetrofit = HeaderRetrofit().headerRetrofit(EndpointUtil.getEndpoint(context))
        val getEspecificas = localRetrofit.create(ConfiguracoesAPI::class.java)
            .getEspecificas(sharedPreferences.getInt("empresaSelecionada", -1))

        // execute() performs the request on the calling thread and waits for the answer, so this
        // must run off the Android main thread; network errors propagate to the caller as
        // exceptions.
        val response = getEspecificas!!.execute()

        // The literal text "null" in data counts as no data, so a 200 answer carrying it falls to
        // the else branch and throws with the body's message.
        if (response.body() != null && response.body()?.codRetorno == 200 && response.body()?.data != null && response.body()?.data != "null") {
            // Parsing and re-serializing with Gson makes a malformed payload fail here rather than
            // later in ConfiguracoesUtil, where parse errors are only printed.
            val especificas : ResponseConfiguracoesEspecificas =
                Gson().fromJson(response.body()?.data as String, ResponseConfiguracoesEspecificas::class.java)
            sharedPreferences.edit()
                .putString("configEspecificos", Gson().toJson(especificas)).apply()

        } else {
            // A null body is handled by reading the error body as a RetornoWS to recover the
            // server's message; without one, a generic message is thrown.
            if (response.body() == null) {
                val retornoWS : RetornoWS = Gson().fromJson(
                    response.errorBody()!!.charStream(),
                    br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS::class.java
                )
                if (retornoWS.mensagemRetorno != null) throw Exception("Retorno API:" + retornoWS.mensagemRetorno!!)
                throw Exception("Erro API: Nenhuma mensagem de erro retornada.")
            }
            throw Exception("Retorno API:" + response.body()!!.mensagemRetorno!!)
        }
    }

    @JvmStatic
    @Throws(Exception::class)
    fun getGlobais(context: Context, sharedPreferences: SharedPreferences) {
        val localRetrofit = HeaderRetrofit().headerRetrofit(EndpointUtil.getEndpoint(context))
        val getEspecificas = localRetrofit.create(ConfiguracoesAPI::class.java)
            .getGlobais()

        val response = getEspecificas!!.execute()

        // Same checks and error handling as getEspecificas, except that no company is sent and the
        // result, parsed into the same ResponseConfiguracoesEspecificas type, goes under
        // "configuracoesGlobais".
        if (response.body() != null && response.body()?.codRetorno == 200 && response.body()?.data != null && response.body()?.data != "null") {
            val especificas : ResponseConfiguracoesEspecificas =
                Gson().fromJson(response.body()?.data as String, ResponseConfiguracoesEspecificas::class.java)
            sharedPreferences.edit()
                .putString("configuracoesGlobais", Gson().toJson(especificas)).apply()

        } else {
            if (response.body() == null) {
                val retornoWS : RetornoWS = Gson().fromJson(
                    response.errorBody()!!.charStream(),
                    br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS::class.java
                )
                if (retornoWS.mensagemRetorno != null) throw Exception("Retorno API:" + retornoWS.mensagemRetorno!!)
                throw Exception("Erro API: Nenhuma mensagem de erro retornada.")
            }
            throw Exception("Retorno API:" + response.body()!!.mensagemRetorno!!)
        }
    }
}
