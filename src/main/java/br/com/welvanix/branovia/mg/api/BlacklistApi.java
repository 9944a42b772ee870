/*
 * Retrofit interface for the blacklist resource, with a parameterless GET and a POST that sends a
 * DispositivoPacotesModel as the request body, both answered with RetornoWS.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.DispositivoPacotesModel;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BlacklistApi {
    @GET("api/Blacklist/Get")
    Call<RetornoWS> Get();

    //Registra o dispositivo
    @POST("api/Blacklist/Post")
    Call<RetornoWS> Post(@Body DispositivoPacotesModel dispositivo);
}
