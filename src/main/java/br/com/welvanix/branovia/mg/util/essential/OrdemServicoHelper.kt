/*
 * Fetches the service-order list for a query and reports it through OrdemServicoListener, with
 * exactly one of onResult or onError per request. listar builds a logging Retrofit client from
 * EndpointUtil's endpoint and enqueues GetList. It sorts the reply into three cases: a usable
 * list, an HTTP error body whose mensagemRetorno is shown, or a body without usable data whose own
 * message or a default text is shown.
 */
package br.com.welvanix.branovia.mg.util.essential

import android.content.Context

import br.com.welvanix.branovia.mg.api.HeaderRetrofit
import br.com.welvanix.branovia.mg.api.OrdemServicoApi
import br.com.welvanix.branovia.mg.model.ConsultarListaOrdemServico
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS
import br.com.welvanix.branovia.mg.model.os.OrdemServicoItem
import br.com.welvanix.branovia.mg.util.EndpointUtil

import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object OrdemServicoHelper {

    @JvmStatic
    fun listar(context: Context, consultarListaOrdemServico: ConsultarListaOrdemServico, listener: OrdemServicoListener) {

        val call = HeaderRetrofit().headerRetrofitLog_(EndpointUtil.getEndpoint(context)).create(
            OrdemServicoApi::class.java).GetList(consultarListaOrdemServico)

        call!!.enqueue(object : Callback<RetornoWS?> {
            override fun onResponse(
                call: Call<RetornoWS?>,
                response: Response<RetornoWS?>
            ) {
                // data is also compared with the text "null", so a reply carrying that literal
                // counts as having no list and falls through to the later branches.
                if(response.body() != null &&
                    response.body()!!.codRetorno == 200 &&
                    response.body()!!.data != null &&
                    response.body()!!.data != "null") {
                    val listaOrdemServico = OrdemServicoItem.deserializeList(response.body()!!.data.toString())

                    // A null result from deserializeList is reported as no orders found rather
                    // than as a request error.
                    if(listaOrdemServico != null)
                        listener.onResult(listaOrdemServico)
                    else
                        listener.onError("Nenhuma ordem de serviço encontrada.")
                } else if(response.errorBody() != null) {
                    val gson = Gson()
                    // Retrofit fills errorBody for non-2xx responses; string() consumes it, and
                    // text that is not RetornoWS JSON becomes null and leads to the generic
                    // message.
                    val erroRetorno = try {
                        gson.fromJson(response.errorBody()!!.string(),
                            RetornoWS::class.java)
                    } catch (e: Exception) {
                        null
                    }

                    erroRetorno?.mensagemRetorno?.let {
                        listener.onError(it)
                    } ?: listener.onError("Erro ao consultar ordens de serviço.")
                } else {
                    // Reached for a body whose codRetorno is not 200 or which has no data; its
                    // mensagemRetorno is used when present.
                    listener.onError(response.body()?.mensagemRetorno ?: "Erro ao consultar ordens de serviço.")
                }

            }

            override fun onFailure(
                call: Call<RetornoWS?>,
                t: Throwable
            ) {
                // Network or conversion failures give only the generic text; the cause is printed,
                // not passed to the listener.
                listener.onError("Erro ao consultar ordens de serviço.")
                t.printStackTrace()
            }
        })

    }

}
