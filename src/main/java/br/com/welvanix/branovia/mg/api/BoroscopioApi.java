/*
 * GET "." resolves to the Retrofit base URL itself and returns the raw, unconverted response body.
 */
package br.com.welvanix.branovia.mg.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface BoroscopioApi {
    @GET(".")
    Call<ResponseBody> GetInputStream();
}
