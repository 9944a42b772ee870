/*
 * Two vehicle lookups that differ in path, HTTP method and parameter set; both put their string
 * arguments in the query and return RetornoWS.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DadosVeiculoApi {
    @POST("api/VistoriaMG/ConsultdarVeiculo")
    Call<RetornoWS> Get(
            @Query("codEmpresa") String empresa,
            @Query("placa") String placa,
            @Query("renavam") String renavam,
            @Query("login") String login,
            @Query("tipoVistoria") String tipoVistoria,
            @Query("tipoConsulta") String tipoConsulta,
            @Query("chassi") String chassi
    );


    /**
     * The ES variant uses GET and takes only company, plate, chassis and login.
     */
    @GET("api/VistoriaES/ConsultarVeiculo")
    Call<RetornoWS> GetES(
            @Query("codEmpresa") String empresa,
            @Query("placa") String placa,
            @Query("chassi") String chassi,
            @Query("login") String login
    );
}
