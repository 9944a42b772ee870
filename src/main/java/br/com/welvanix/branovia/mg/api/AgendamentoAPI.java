/*
 * Declares a Retrofit call that posts a ListarAgendamentoPost body to
 * api/Vistoria/ListarAgendamentos and yields the reply as RetornoWS.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.ListarAgendamentoPost;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AgendamentoAPI {

    @POST("api/Vistoria/ListarAgendamentos")
    Call<RetornoWS> Listar(@Body ListarAgendamentoPost obj);
}
