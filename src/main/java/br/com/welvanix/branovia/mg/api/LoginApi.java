/*
 * Login endpoints covering credential validation, password reset, a keep-alive check, logout by
 * CPF and a ponto registration, all returning RetornoWS except the last.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.model.Usuario;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {

    /**
     * Both Login overloads post to the same path: this one sends a prebuilt Gson JsonObject, while
     * the other serializes a Usuario, and the caller picks one by argument type.
     */
    @POST("api/Login/ValidarLoginMobile")
    public Call<RetornoWS> Login(@Body JsonObject body);

    @POST("api/Login/ValidarLoginMobile")
    public Call<RetornoWS> Login(@Body Usuario usuario);

    @FormUrlEncoded
    @POST("api/Login/ResetarSenha")
    public Call<RetornoWS> ResetarSenha(@Field("Login") String login);

    @GET("api/Login/IsAlive")
    Call<RetornoWS> IsAlive();

    @GET("api/Login/LogoutLoginMobile")
    Call<RetornoWS> Logout(@Query("cpf") String cpfUsuario);

    /**
     * Call<Void> discards the response body, so the caller sees only the HTTP status; null ids are
     * left out of the query.
     */
    @POST("api/Login/RegistrarPontoMobile")
    Call<Void> RegistrarPonto(@Query("codUsuario") Integer idUsuario, @Query("codEmpresa") Integer empresa);
}
