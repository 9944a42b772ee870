/*
 * Retrofit interface for two anti-fraud photo endpoints under api/Antifraude. Each one serializes
 * its request model as the POST body and returns a Call for a RetornoWS envelope. Nothing is sent
 * until the caller executes or enqueues that Call.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.model.antifraude.buscar.RequestBuscaServicosFoto;
import br.com.welvanix.branovia.mg.model.antifraude.executar.RequestExecutarServicosFoto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AntiFraudeApi {
    @POST("api/Antifraude/BuscarServicosFoto")
    Call<RetornoWS> BuscarServicosFoto(@Body RequestBuscaServicosFoto requestBuscaServicosFoto);

    @POST("api/Antifraude/ExecutarServicosFoto")
    Call<RetornoWS> ExecutarServicosFoto(@Body RequestExecutarServicosFoto requestExecutarServicosFoto);
}
