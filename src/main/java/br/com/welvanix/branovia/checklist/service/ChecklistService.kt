/*
 * Fetches a state's checklist group asynchronously and reports the outcome through
 * CallbackServiceChecklist. get can be called as service[uf]; on each call it builds a Retrofit
 * client from HeaderRetrofit for the endpoint and enqueues the request. onResponse sends a
 * non-successful status, or a body without data, to onError. Otherwise it parses the data string
 * with Gson into a GrupoChecklist and passes it to onSucess. onFailure reports transport errors
 * with a different message.
 */
package br.com.welvanix.branovia.checklist.service

import br.com.welvanix.branovia.checklist.callback.CallbackServiceChecklist
import br.com.welvanix.branovia.checklist.dto.restugc.GrupoChecklist
import br.com.welvanix.branovia.mg.api.HeaderRetrofit
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS

import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChecklistService(val endpoint: String, val callback: CallbackServiceChecklist) {

    operator fun get(uf: String) {
        val checklistInterface = HeaderRetrofit().headerRetrofitLog_(endpoint).create(ChecklistInterface::class.java)
        checklistInterface.Get(uf).enqueue(object : Callback<RetornoWS?> {
                    override fun onResponse(call: Call<RetornoWS?>, response: Response<RetornoWS?>) {
                        if (!response.isSuccessful) {
                            callback.onError("Erro ao consultar o checklist.")
                            return
                        }

                        if (response.body()?.getData() == null) {
                            callback.onError("Erro ao consultar o checklist.")
                            return
                        }

                        // getData() is read as a JSON string holding the whole GrupoChecklist, and
                        // the null check above is what makes the !! hold here.
                        val grupoChecklist = Gson().fromJson<GrupoChecklist>(response.body()!!.getData() as String, GrupoChecklist::class.java)
                        callback.onSucess(grupoChecklist)
                    }

                    override fun onFailure(call: Call<RetornoWS?>, t: Throwable) {
                        t.printStackTrace()
                        callback.onError("Erro na requisição ao servidor.")
                    }
            })
    }
}
