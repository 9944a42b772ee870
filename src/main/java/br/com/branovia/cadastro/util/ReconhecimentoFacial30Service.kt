/*
 * Declares the Retrofit endpoints that CadastroFacial30Util calls; each method POSTs its argument
 * as the request body and returns an unexecuted Call typed to the matching response class.
 */
package br.com.branovia.cadastro.util

import br.com.branovia.cadastro.dto.ModelCadastroFacial
import br.com.branovia.cadastro.dto.buscaDados.ModelConsultaFacial
import br.com.branovia.cadastro.dto.gambiarra30.ResponseCadastroFacialVpApi
import br.com.branovia.cadastro.dto.gambiarra30.buscarBinario.ResponseBuscaBinarioVpApi
import br.com.branovia.cadastro.dto.gambiarra30.buscarDados.ResponseBuscaDadosVpApi

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ReconhecimentoFacial30Service {

    /**
     * The path starts with a slash, so Retrofit resolves it against the base URL's host and drops
     * any path in the base URL.
     */
    @POST("/vistoriaproapi/ReconhecimentoFacial/SolicitarCadastroUsuario")
    fun SolicitarCadastroUsuario(@Body cadastroReconhecimentoFacial: ModelCadastroFacial): Call<ResponseCadastroFacialVpApi>

    @POST("/vistoriaproapi/ReconhecimentoFacial/BuscarDadosUsuario")
    fun BuscarDadosUsuario(@Body modelConsultaFacial: ModelConsultaFacial): Call<ResponseBuscaDadosVpApi>

    /**
     * This endpoint and BuscarDadosUsuario share the ModelConsultaFacial body; callers fill id for
     * this one and cpf for the other.
     */
    @POST("/vistoriaproapi/ReconhecimentoFacial/BuscarBinarioCadastro")
    fun BuscarBinarioCadastro(@Body  modelConsultaFacial: ModelConsultaFacial): Call<ResponseBuscaBinarioVpApi>


}
