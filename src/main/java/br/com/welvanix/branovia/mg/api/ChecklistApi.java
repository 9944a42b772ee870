/*
 * Retrofit GET endpoints for checklists. One is looked up by the codServicoDetran query parameter
 * and the other by codEmpresa, and both return RetornoWS.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChecklistApi {
    @GET("api/Checklist/Get")
    Call<RetornoWS> Get(@Query("codServicoDetran") int codServicoDetran);

    @GET("api/Checklist/GetCheckListCustomizada")
    Call<RetornoWS> GetCheckListCustomizada(@Query("codEmpresa") int codEmpresa);
}
