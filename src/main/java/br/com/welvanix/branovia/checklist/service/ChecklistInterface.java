/*
 * Retrofit service that fetches basic login data for a state, passed as the uf query parameter.
 */
package br.com.welvanix.branovia.checklist.service;

import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChecklistInterface {
    @GET("api/Login/ObterDadosBasicos")
    Call<RetornoWS> Get(@Query("uf")String uf);
}
