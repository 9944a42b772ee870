/*
 * Targets the same blacklist paths as BlacklistApi, but here the POST carries no request body.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UrlServiceApi {
    @GET("api/Blacklist/Get")
    Call<RetornoWS> Get();

    @POST("api/Blacklist/Post")
    Call<RetornoWS> Post();
}
