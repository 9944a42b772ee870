/*
 * Saves a record by POSTing a FichaCadastralPost, serialized as the request body, to
 * SalvarFichaCadastral and returning a RetornoWS call.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.FichaCadastralPost;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FichaCadastralAPI {
    @POST("api/FichaCadastral/SalvarFichaCadastral")
    Call<RetornoWS> save(@Body FichaCadastralPost fichaCadastral);
}
