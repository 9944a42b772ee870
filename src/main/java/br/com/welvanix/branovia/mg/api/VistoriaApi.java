/*
 * Declares the Retrofit endpoints for sending and querying inspections, each a path under
 * api/Vistoria resolved against the base URL of a client built by HeaderRetrofit. Every method
 * returns an unexecuted Call that the caller must execute or enqueue, and the Gson converter reads
 * each reply into RetornoWS. Post sends a whole VistoriaModel as JSON, while PostFilesMultiPart
 * sends one media file with its metadata per call. AtualizarEnvioImagensCompleto passes only an id
 * in the query string, and the remaining POSTs each carry one JSON body.
 */
package br.com.welvanix.branovia.mg.api;

import br.com.welvanix.branovia.mg.model.ServiceModel.ReconhecimentoPost;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.model.ServiceModel.VerificacaoVistorias;
import br.com.welvanix.branovia.mg.model.ServiceModel.VistoriaModel;
import br.com.welvanix.branovia.mg.model.baixaVeiculo.ConsultaBaixaVeiculo;
import br.com.welvanix.branovia.mg.model.revistoria.BuscaRevistoria;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
 * replacing it; a base ending in "x/" maps Post to "x/api/Vistoria/Post".
 */
public interface VistoriaApi {

    /*=============================================================*/
    /*== Salva Vistoria (POST) =================================*/
    /*=============================================================*/
    @POST("api/Vistoria/Post")
    Call<RetornoWS> Post(@Body VistoriaModel vistoria);

    /*=============================================================*/
    /*== Salva Imagens (POST) ====================================*/
    /*=============================================================*/
    @Multipart
    @POST("api/Vistoria/PostFiles")
    Call<RetornoWS> PostFilesMultiPart(@Part MultipartBody.Part arquivo,
                                       @Part("codInspecaoMovel") RequestBody codInspecaoMovel,
                                       @Part("descricao") RequestBody descricao,
                                       @Part("hashImagem") RequestBody hashImagem,
                                       @Part("posicao") RequestBody posicao, @Part("codCategoriaFoto") RequestBody codCategoriaFoto, @Part("informacaoAdicional") RequestBody informacaoAdicional,
                                       @Part("codFonteCapturaImagem") RequestBody codFonteCapturaImagem, @Part("aplicavel") RequestBody aplicavel, @Part("reenvio") RequestBody reenvio,
                                       @Part("numeroAmostra") RequestBody numeroAmostra, @Part("nomeArquivo") RequestBody nomeArquivo, @Part("reuso") RequestBody reuso, @Part("codInspecaoMovelReutilizada") RequestBody codInspecaoMovelReutilizada,
                                       @Part MultipartBody.Part imagem);

    /**
     * Same PostFiles endpoint as the overload above, with an extra resultadoIa part placed before
     * codInspecaoMovelReutilizada. The two unnamed MultipartBody.Part arguments must carry their
     * own form names, while each RequestBody is sent under the name in its annotation. Retrofit
     * omits any part whose argument is null, so callers can leave a field out by passing null.
     */
    @Multipart
    @POST("api/Vistoria/PostFiles")
    Call<RetornoWS> PostFilesMultiPart(@Part MultipartBody.Part arquivo,
                                       @Part("codInspecaoMovel") RequestBody codInspecaoMovel,
                                       @Part("descricao") RequestBody descricao,
                                       @Part("hashImagem") RequestBody hashImagem,
                                       @Part("posicao") RequestBody posicao, @Part("codCategoriaFoto") RequestBody codCategoriaFoto, @Part("informacaoAdicional") RequestBody informacaoAdicional,
                                       @Part("codFonteCapturaImagem") RequestBody codFonteCapturaImagem, @Part("aplicavel") RequestBody aplicavel, @Part("reenvio") RequestBody reenvio,
                                       @Part("numeroAmostra") RequestBody numeroAmostra, @Part("nomeArquivo") RequestBody nomeArquivo, @Part("reuso") RequestBody reuso,  @Part("resultadoIa") RequestBody resultadoIa, @Part("codInspecaoMovelReutilizada") RequestBody codInspecaoMovelReutilizada,
                                       @Part MultipartBody.Part imagem);


    /*=============================================================*/
    /*== Atualiza Envio de Imagens Completo (GET) ================*/
    /*=============================================================*/
    @GET("api/Vistoria/AtualizarEnvioImagensCompleto")
    Call<RetornoWS> AtualizarEnvioImagensCompleto(@Query("id") int id);


    /**
     * The VerificacaoVistorias object is serialized by Gson into the JSON body.
     */
    @POST("api/Vistoria/VerifyUsage")
    Call<RetornoWS> VerifyUsage(@Body VerificacaoVistorias verify);


    @POST("api/Vistoria/GravarReconhecimentoFacial")
    Call<RetornoWS> PostRec(@Body ReconhecimentoPost vistoria);

    @POST("api/Vistoria/ObterBinario")
    Call<RetornoWS> ObterBinario(@Body Integer codCategoriaFotoFK);


    /**
     * The search criteria travel as a JSON body, not in the URL, so the server reads them from
     * BuscaRevistoria's serialized fields.
     */
    @POST("api/Vistoria/BuscarRevistoria")
    Call<RetornoWS> BuscarRevistoria(@Body BuscaRevistoria consulta);

    /**
     * As with BuscarRevistoria, the criteria go in the POST body as JSON.
     */
    @POST("api/Vistoria/BuscarVistoriasBaixaVeiculo")
    Call<RetornoWS> BuscarVistoriasBaixaVeiculo(@Body ConsultaBaixaVeiculo consulta);
}
