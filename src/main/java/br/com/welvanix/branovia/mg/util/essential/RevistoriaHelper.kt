/*
 * Looks up a revistoria for a chassis number on the server and then fetches the image binaries of
 * its photos, reporting each outcome through a RevistoriaHelperListener. verificar sends the
 * chassis and the selected company asynchronously and turns the returned data into a
 * ResponseBuscaRevistoria. buscarBinariosAsync takes such a response and fills byteArray and
 * byteArrayEditada on photos whose category is reusable. It does this on a worker thread and posts
 * the result back to the main looper. Both steps read the server base URL from the shared
 * preferences.
 */
package br.com.welvanix.branovia.mg.util.essential

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

import br.com.welvanix.branovia.mg.api.HeaderRetrofit
import br.com.welvanix.branovia.mg.api.VistoriaApi
import br.com.welvanix.branovia.mg.model.CategoriaFoto
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS
import br.com.welvanix.branovia.mg.model.revistoria.BuscaRevistoria
import br.com.welvanix.branovia.mg.model.revistoria.response.ResponseBuscaRevistoria

import com.google.gson.GsonBuilder

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RevistoriaHelper(
    val context: Context,
    val sharedPreferences: SharedPreferences
) {

    /**
     * The company comes from the "empresaSelecionada" preference and is -1 when it was never
     * stored. Exactly one listener call is made per request, from the Retrofit callback.
     */
    fun verificar(chassi: String, revistoriaHelperListener: RevistoriaHelperListener) {
        HeaderRetrofit().headerRetrofitLog_(sharedPreferences.getString("baseURL", "")).create(VistoriaApi::class.java)
            .BuscarRevistoria(BuscaRevistoria(chassi, sharedPreferences.getInt("empresaSelecionada", -1)))
            .enqueue(object : Callback<RetornoWS> {
                override fun onResponse(call: Call<RetornoWS>, response: Response<RetornoWS>) {
                    // Comparing data's text with "null" separates a payload that prints as null
                    // from a real object, so only a real object reaches deserialize.
                    if (response.code() == 200 && response.body() != null && response.body()!!.codRetorno == 200 && response.body()!!.data != null && response.body()!!.data.toString() != "null") {
                        revistoriaHelperListener.onResult(true, null, deserialize(response.body()!!.data.toString()))
                        return
                    }
                    // Success with a null response means the server answered correctly but has no
                    // revistoria for this chassis, so listeners must accept sucesso true with
                    // nothing to use.
                    if (response.code() == 200 && response.body() != null && response.body()!!.codRetorno == 200 && response.body()!!.data != null && response.body()!!.data.toString() == "null") {
                        revistoriaHelperListener.onResult(true, null, null)
                        return
                    } else {
                        // Any other reply lands here, including HTTP 200 with a codRetorno other
                        // than 200. Retrofit gives no error body for a successful HTTP code, so
                        // that case throws and ends in the generic message below.
                        try {
                            val json = response.errorBody()!!.string()
                            val gson = GsonBuilder().create()
                            val mError = gson.fromJson(json, RetornoWS::class.java)

                            revistoriaHelperListener.onResult(false, mError.mensagemRetorno, null)
                        } catch (e: Exception) {
                            e.printStackTrace()

                            revistoriaHelperListener.onResult(false, "Erro inesperado ao processar a resposta do servidor.", null)
                        }
                    }
                }

                // Subclasses are matched before IOException, since both are IOExceptions and would
                // otherwise get the general communication message.
                override fun onFailure(call: Call<RetornoWS>, t: Throwable) {
                    val errorMessage = when (t) {
                        is UnknownHostException -> "Sem conexão com a internet."
                        is SocketTimeoutException -> "Tempo de resposta excedido."
                        is IOException -> "Erro de comunicação com o servidor."
                        else -> "Erro inesperado: ${t.javaClass.simpleName}"
                    }
                    revistoriaHelperListener.onResult(false, errorMessage, null)
                }
            })
    }

    /**
     * A plain thread is needed because buscarBinario blocks on execute. Posting through a
     * main-looper Handler makes the listener run on the UI thread, and a caught IOException
     * becomes the failure message.
     */
    fun buscarBinariosAsync(
        categorias: List<CategoriaFoto>,
        responseBuscaRevistoria: ResponseBuscaRevistoria,
        revistoriaHelperListener: RevistoriaHelperListener
    ) {
        val thread = Thread {
            val revistoria = try {
                buscarBinarios(categorias, responseBuscaRevistoria)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                if (revistoria != null) {
                    revistoriaHelperListener.onResult(true, null, revistoria)
                } else {
                    revistoriaHelperListener.onResult(false, "Erro de comunicação com o servidor.", null)
                }
            }
        }
        thread.start()
    }

    /**
     * Changes the given response in place and returns the same instance. Photos whose category is
     * absent from categorias, or is not reusable, keep their fields unchanged.
     */
    private fun buscarBinarios(
        categorias: List<CategoriaFoto>,
        responseBuscaRevistoria: ResponseBuscaRevistoria
    ): ResponseBuscaRevistoria {
        responseBuscaRevistoria.fotos.forEach { revistoria ->
            val categoria = categorias.firstOrNull { c -> c.id == revistoria.codCategoriaFoto }
            if (categoria != null && categoria.isReutilizavel) {
                val codBinarioImagem = revistoria.codBinarioImagem
                val codBinarioImagemEditada = revistoria.codBinarioImagemEditada
                // Each reusable photo costs two blocking requests, original and edited, and either
                // result may be null when the server sends no data.
                val byteArray = buscarBinario(codBinarioImagem)
                val byteArrayEditada = buscarBinario(codBinarioImagemEditada)
                responseBuscaRevistoria.fotos.firstOrNull { p -> p.codBinarioImagem == codBinarioImagem }?.byteArray =
                    byteArray
                responseBuscaRevistoria.fotos.firstOrNull { p -> p.codBinarioImagem == codBinarioImagem }?.byteArrayEditada =
                    byteArrayEditada
            }
        }
        return responseBuscaRevistoria
    }

    /**
     * Returns the data text only when both the HTTP code and codRetorno are 200 and the data is
     * not the text "null". A network failure in execute throws IOException up to
     * buscarBinariosAsync.
     */
    private fun buscarBinario(codBinario: Int): String? {
        val response = HeaderRetrofit().headerRetrofit(sharedPreferences.getString("baseURL", "")).create(VistoriaApi::class.java)
            .ObterBinario(codBinario).execute()
        if (response.code() == 200 && response.body() != null && response.body()!!.codRetorno == 200 && response.body()!!.data != null && response.body()!!.data.toString() != "null") {
            return response.body()!!.data.toString()
        }
        return null
    }

    companion object {
        /**
         * Gson reads a JSON array of numbers into bytes, so "[1,2,3]" gives a three-byte array.
         */
        fun deserializeBinario(string: String): ByteArray {
            val gson = GsonBuilder().create()
            return gson.fromJson(string, ByteArray::class.java)
        }

        /**
         * Builds a fresh Gson on each call and maps the data text onto ResponseBuscaRevistoria.
         */
        fun deserialize(string: String): ResponseBuscaRevistoria {
            val gson = GsonBuilder().create()
            return gson.fromJson(string, ResponseBuscaRevistoria::class.java)
        }
    }
}
