/*
 * Sends codEmpresa as a form field named CodEmpresa in the POST body; Retrofit accepts @Field only
 * when the method is marked @FormUrlEncoded.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LocaisAutorizadosApi {

    @FormUrlEncoded
    @POST("api/LocaisAutorizados/BuscarLocaisAutorizados")
    Call<RetornoWS> BuscarLocaisAutorizados(@Field("CodEmpresa") String codEmpresa);
}
