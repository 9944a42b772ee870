/*
 * Retrofit interface with a camera-kit lookup by company and a camera status query under the Midia
 * path.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface KitCameraAPI {
    @GET("api/KitCamera/Get")
    Call<RetornoWS> Get(@Query("codEmpresa") int codEmpresa);

    /**
     * The start and end dates are plain strings, so the caller must format them the way the server
     * expects.
     */
    @GET("api/Midia/ObterStatusCamera")
    Call<RetornoWS> ObterStatusCamera(@Query("cameraId") int cameraId, @Query("dataInicio") String dataInicial, @Query("dataFim") String dataFinal);

}
