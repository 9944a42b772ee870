/*
 * A single GET to api/Modalidade/Get, where codEmpresa is passed as a String query parameter.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ModalidadeApi {
    @GET("api/Modalidade/Get")
    Call<RetornoWS> Get(@Query("codEmpresa") String codEmpresa);
}
