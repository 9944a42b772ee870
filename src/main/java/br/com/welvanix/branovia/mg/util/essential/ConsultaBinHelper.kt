/*
 * Posts a ConsultaBinPost through VistoriaApi and, in each outcome handled below, delivers a
 * single DataConsultaBin to the ConsultaBinListener. On success, the data text in the body is
 * decoded with Gson into that object. Every other outcome builds one with true as its first
 * argument and a message text. The error path uses the body's mensagemRetorno when a body exists.
 * Otherwise it tries the error body's message, and if that fails it sends a fixed fallback text.
 */
package br.com.welvanix.branovia.mg.util.essential

import android.content.Context
import android.util.Log
import br.com.welvanix.branovia.mg.api.HeaderRetrofit
import br.com.welvanix.branovia.mg.api.VistoriaApi
import br.com.welvanix.branovia.mg.model.ConsultaBinPost
import br.com.welvanix.branovia.mg.model.DataConsultaBin
import br.com.welvanix.branovia.mg.model.ResponseConsultaBin
import br.com.welvanix.branovia.mg.util.EndpointUtil
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ConsultaBinHelper {

    @JvmStatic
    fun consultar(
        context: Context,
        consultaBinPost: ConsultaBinPost,
        consultaBinListener: ConsultaBinListener
    ) {
        val retrofitService = HeaderRetrofit()

        val call1 = retrofitService.headerRetrofit(EndpointUtil.getEndpoint(context))
            .create(VistoriaApi::class.java)
            .ConsultaBin(consultaBinPost)

        call1.enqueue(object : Callback<ResponseConsultaBin> {
            override fun onResponse(
                call: Call<ResponseConsultaBin>,
                response: Response<ResponseConsultaBin>
            ) {
                // Success needs a body with codRetorno 200 and data that is neither null nor the
                // literal text null.
                if (response.body() != null && response.body()!!.codRetorno == 200 && response.body()!!.data != null && response.body()!!.data != "null") {
                    val gson = Gson()
                    val dataConsultaBin = gson.fromJson(
                        response.body()!!.data,
                        DataConsultaBin::class.java
                    )
                    consultaBinListener.getConsulta(dataConsultaBin)
                } else {
                    // A body that failed the check above, through a non-200 code or no data,
                    // reports its mensagemRetorno, or empty text when it has none.
                    if(response.body() != null) {
                        consultaBinListener
                            .getConsulta(
                                DataConsultaBin(
                                    true,
                                    "Retorno API:^" + (response.body()!!.mensagemRetorno ?: "")
                                )
                            )
                    }else{
                        // Any exception in this block lands in the catch and sends the fixed
                        // fallback text. That includes a missing error body, unparsable JSON, or a
                        // null mensagemRetorno hitting the non-null assertion.
                        try {
                            val gson = Gson()
                            val message =
                                gson.fromJson(response.errorBody()!!.charStream(),
                                    ResponseConsultaBin::class.java)
                            Log.i("TAG", "onResponse: ")

                            consultaBinListener
                                .getConsulta(
                                    DataConsultaBin(
                                        true,
                                        "Retorno API: " + message.mensagemRetorno!!
                                    )
                                )
                        }catch (ignored: Exception){
                            consultaBinListener
                                .getConsulta(
                                    DataConsultaBin(
                                        true,
                                        "Erro API: Nenhuma mensagem de erro retornada"
                                    )
                                )
                        }
                    }
                }
            }

            // Uses the exception's toString when its message is null, so this path never gives the
            // listener a null text.
            override fun onFailure(call: Call<ResponseConsultaBin>, t: Throwable) {
                t.printStackTrace()
                consultaBinListener.getConsulta(DataConsultaBin(true, t.message ?: t.toString()))
            }
        })

    }


}
