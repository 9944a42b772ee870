/*
 * Posts a FichaCadastralPost through FichaCadastralAPI to the URL stored under "baseURL" in the
 * given SharedPreferences, and reports only a success flag to the listener. Success needs a body
 * whose codRetorno is 200. Any other response, including an HTTP error, gives false.
 */
package br.com.welvanix.branovia.mg.util.essential

import android.content.SharedPreferences
import br.com.welvanix.branovia.mg.api.FichaCadastralAPI
import br.com.welvanix.branovia.mg.api.HeaderRetrofit
import br.com.welvanix.branovia.mg.model.ServiceModel.FichaCadastralPost
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object FichaCadastralHelper {

    @JvmStatic
    fun save (fichaCadastral: FichaCadastralPost, sharedPreferences: SharedPreferences, fichaCadastralListener: FichaCadastralListener){
        HeaderRetrofit().headerRetrofit(sharedPreferences.getString("baseURL", "")).create(
            FichaCadastralAPI::class.java).save(fichaCadastral).enqueue(object : Callback<RetornoWS> {
            override fun onResponse(call: Call<RetornoWS>, response: Response<RetornoWS>) {
                if (response.body() != null && response.body()!!.codRetorno == 200){
                    fichaCadastralListener.onResponse(true)
                }else{
                    fichaCadastralListener.onResponse(false)
                }
            }

            override fun onFailure(call: Call<RetornoWS>, t: Throwable) {
                // A transport failure also gives false, and the throwable is not passed on.
                fichaCadastralListener.onResponse(false)

            }
        })
    }
}
