/*
 * A parameterless GET on the api/OCR/Post path, with the response wrapped in RetornoWS.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.GET;

public interface OCRApi {
    @GET("api/OCR/Post")
    Call<RetornoWS> Post();
}
