/*
 * GET api/Instituicao/Get filtered by the codEmpresa query parameter and answered with RetornoWS.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InstituicaoApi {
    @GET("api/Instituicao/Get")
    Call<RetornoWS> Get(@Query("codEmpresa") int codEmpresa);
}
