/*
 * Lists service orders by POSTing a ConsultarListaOrdemServico object as the request body rather
 * than sending query parameters.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ConsultarListaOrdemServico;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrdemServicoApi {
    @POST("api/OrdemServico/ListarOS")
    Call<RetornoWS> GetList(@Body ConsultarListaOrdemServico consultarListaOrdemServico);
}
