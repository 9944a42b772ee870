/*
 * Retrofit GET endpoints for configuration data: all settings, company-specific settings and
 * global settings, plus a version check, each answered with RetornoWS.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConfiguracoesAPI {

    @GET("api/configuracao/ObterTodasConfiguracoes")
    Call<RetornoWS> GetAll(@Query("codEmpresa") int codEmpresa);


    /**
     * Retrofit URL-encodes the versao string into the query, so the caller passes it unescaped.
     */
    @GET("api/Configuracao/ValidarVersao")
    Call<RetornoWS> ValidarVersao(@Query("versao") String versao);

    @GET("api/Configuracao/ObterTodasConfiguracoesEspecificas")
    Call<RetornoWS> getEspecificas(@Query("codEmpresa") int codEmpresa);

    @GET("api/Configuracao/ObterTodasConfiguracoesGlobais")
    Call<RetornoWS> getGlobais();
}
