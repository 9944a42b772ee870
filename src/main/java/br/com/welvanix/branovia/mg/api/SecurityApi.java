/*
 * A parameterless GET on api/Security/Get, with the response wrapped in RetornoWS.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SecurityApi {
    @GET("api/Security/Get")
    Call<RetornoWS> Get();
}
