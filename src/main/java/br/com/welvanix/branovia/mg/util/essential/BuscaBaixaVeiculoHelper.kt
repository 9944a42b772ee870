/*
 * Sends a ConsultaBaixaVeiculo query through the VistoriaApi Retrofit service, built on the
 * endpoint that EndpointUtil gives for the context, and reports the outcome to a
 * BuscaBaixaVeiculoListener. listar only enqueues the call. The callback parses the response's
 * data field with Gson into DadosBaixaVeiculo and passes its list to onResult, or turns a miss, an
 * error body or a failure into an onError message.
 */
package br.com.welvanix.branovia.mg.util.essential

import android.content.Context
import br.com.welvanix.branovia.mg.api.HeaderRetrofit
import br.com.welvanix.branovia.mg.api.VistoriaApi
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS
import br.com.welvanix.branovia.mg.model.baixaVeiculo.ConsultaBaixaVeiculo
import br.com.welvanix.branovia.mg.model.baixaVeiculo.DadosBaixaVeiculo
import br.com.welvanix.branovia.mg.util.EndpointUtil
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BuscaBaixaVeiculoHelper {

    /**
     * Lets Java callers call listar on the class without going through the object instance.
     */
    @JvmStatic
    fun listar(context: Context, consultaBaixaVeiculo: ConsultaBaixaVeiculo, listener: BuscaBaixaVeiculoListener) {
        val call = HeaderRetrofit().headerRetrofitLog_(EndpointUtil.getEndpoint(context))
            .create(VistoriaApi::class.java).BuscarVistoriasBaixaVeiculo(consultaBaixaVeiculo)

        call!!.enqueue(object : Callback<RetornoWS> {
            override fun onResponse(call: Call<RetornoWS>, response: Response<RetornoWS>) {

                // The success path needs all three: a body, codRetorno 200 and a non-null data
                // field.
                if (response.body() != null && (response.body()!!.codRetorno == 200) && (response.body()!!.data != null)) {
                    // A data value equal to the text "null" skips parsing and falls through to the
                    // error-body check.
                    if (response.body()!!.data != "null") {
                        val gson = Gson()
                        // data is turned back into a string and parsed as JSON, so its toString
                        // must produce valid DadosBaixaVeiculo JSON.
                        val veiculo = gson.fromJson(
                            response.body()!!.data!!.toString(),
                            DadosBaixaVeiculo::class.java
                        )
                        // An empty dados list goes to onError, so onResult only ever gets a
                        // non-empty list.
                        if (veiculo.dados.size != 0) {
                            listener.onResult(veiculo.dados)
                        } else {
                            listener.onError("Nenhuma baixa de veículo encontrada.")
                        }
                        // Returning here keeps a handled success from also reaching the error-body
                        // branch.
                        return
                    }
                }
                // If the success check failed and there is no error body either, neither listener
                // method is called.
                if (response.errorBody() != null) {
                    val gson = Gson()
                    // The error body is read as a RetornoWS so the server's mensagemRetorno can be
                    // shown, with a generic message as fallback.
                    val obj = gson.fromJson(response.errorBody()!!.string(), RetornoWS::class.java)
                    if (obj?.mensagemRetorno != null) {
                        listener.onError(obj.mensagemRetorno!!)
                    } else {
                        listener.onError("Erro ao consultar baixa de veículo.")
                    }
                }
            }

            override fun onFailure(call: Call<RetornoWS>, t: Throwable) {
                listener.onError("Erro ao consultar baixa de veículo.")
                t.printStackTrace()
            }
        })
    }
}
