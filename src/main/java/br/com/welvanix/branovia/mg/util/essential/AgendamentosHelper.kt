/*
 * Requests the scheduling list asynchronously from the endpoint for the given context. It decodes
 * the JSON text carried in the response's data field with Gson and reports to the
 * AgendamentosListener either a filtered list or an error text. Null entries in the decoded list
 * are dropped before getAbertos keeps only the open appointments. getPesados offers a second,
 * independent filter by vehicle type. Both filters build new lists and leave their input
 * untouched, so they can be chained in either order.
 */
package br.com.welvanix.branovia.mg.util.essential

import android.content.Context
import br.com.welvanix.branovia.mg.api.AgendamentoAPI
import br.com.welvanix.branovia.mg.api.HeaderRetrofit
import br.com.welvanix.branovia.mg.enumerators.TipoVeiculoConsultadoEnum
import br.com.welvanix.branovia.mg.model.ServiceModel.AgendamentoItem
import br.com.welvanix.branovia.mg.model.ServiceModel.DataAgendamentos
import br.com.welvanix.branovia.mg.model.ServiceModel.ListarAgendamentoPost
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS
import br.com.welvanix.branovia.mg.util.EndpointUtil
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AgendamentosHelper {

    @JvmStatic
    fun consultar(
        context: Context,
        consultaBinPost: ListarAgendamentoPost,
        consultaBinListener: AgendamentosListener
    ) {
        val retrofitService = HeaderRetrofit()

        val call1  =  retrofitService.headerRetrofit(EndpointUtil.getEndpoint(context))
            .create(AgendamentoAPI::class.java)
            .Listar(consultaBinPost)

        call1.enqueue(object : Callback<RetornoWS> {
        override fun onResponse(call: Call<RetornoWS>, response: Response<RetornoWS>) {
            if (response.body() != null && response.body()!!.codRetorno == 200 && response.body()!!.data != null && response.body()!!.data != "null") {
                val gson = Gson()
                val dataAgendamentos =
                    gson.fromJson(response.body()!!.data.toString(), DataAgendamentos::class.java)

                if (dataAgendamentos.agendamento != null){
                    // filterNotNull removes null elements first, so getAbertos only sees real
                    // items. An item whose situacao is null still throws.
                    consultaBinListener.onResponse(getAbertos(dataAgendamentos.agendamento.filterNotNull()), null)
                }else{
                    consultaBinListener.onResponse(null, "API: ${dataAgendamentos.mensagem}")
                }


            }else if (response.errorBody() != null){
                val gson = Gson()
                // The safe call on the next line covers only a null parse result, which prints as
                // API: null.
                val errotWS = gson.fromJson(response.errorBody()!!.string(), RetornoWS::class.java)
                consultaBinListener.onResponse(null, "API: ${(errotWS?.mensagemRetorno)}")
            }else{
                consultaBinListener.onResponse(null, "API: ${(response.body()?.mensagemRetorno)}")
            }

        }

        override fun onFailure(call: Call<RetornoWS>, t: Throwable) {
            consultaBinListener.onResponse(null, "Retrofit: ${(t.message)}")
            t.printStackTrace()
        }
    })
}

    /**
     * Matches the situacao name against exactly Aberto, keeping the original order. A null
     * situacao throws through the non-null assertion.
     */
    @JvmStatic
    fun getAbertos(lista1: List<AgendamentoItem>): List<AgendamentoItem> {

        val lista: MutableList<AgendamentoItem> = ArrayList()

        for (i in lista1.indices) {

            if (lista1[i].situacao!!.nome == "Aberto") {
                lista.add(lista1[i])
            }
        }

        return lista
    }

    /**
     * Keeps, in order, the items whose tipoVeiculo id equals the value of the PESADO constant. A
     * null tipoVeiculo throws, and an empty input gives an empty list.
     */
    @JvmStatic
    fun getPesados(lista1: List<AgendamentoItem>): List<AgendamentoItem> {

        val lista: MutableList<AgendamentoItem> = ArrayList()

        for (i in lista1.indices) {

            if (lista1[i].tipoVeiculo!!.id == TipoVeiculoConsultadoEnum.PESADO.value) {
                lista.add(lista1[i])
            }
        }

        return lista
    }

}
