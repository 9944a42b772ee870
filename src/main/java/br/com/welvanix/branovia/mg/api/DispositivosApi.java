/*
 * Retrofit interface for device records: a GET lookup by id, versao and an android integer, and a
 * POST that registers a DispositivoModel sent as the request body.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.DispositivoModel;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DispositivosApi {
    /**
     * android is a boxed Integer, so passing null drops that parameter from the URL.
     */
    @GET("api/Dispositivos/BuscarDispositivo")
    Call<RetornoWS> Get(@Query("id") String id,
                        @Query("versao") String versao,
                        @Query("android") Integer android);

    //Registra o dispositivo
    @POST("api/Dispositivos/CadastrarDispositivo")
    Call<RetornoWS> CadastrarDispositivo(@Body DispositivoModel dispositivo);
}
