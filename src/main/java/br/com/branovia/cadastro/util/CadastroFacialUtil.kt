/*
 * Wraps three registration calls, each enqueued on Retrofit and reported to the given
 * CallBackApiRec: fetch a user's registration by cpf, fetch one stored photo binary by id, and
 * submit a registration. Every call has the same three outcomes. A transport failure, an HTTP
 * error or an empty body gives null or false with a diagnostic text. A body whose mensagem
 * contains "ucesso" gives the content. Any other body passes the server's mensagem through.
 */
package br.com.branovia.cadastro.util

import br.com.branovia.cadastro.callback.CallBackApiRec
import br.com.branovia.cadastro.dto.ModelCadastroFacial
import br.com.branovia.cadastro.dto.buscaDados.ConteudoBuscaDados
import br.com.branovia.cadastro.dto.buscaDados.FotoBuscaDados
import br.com.branovia.cadastro.dto.buscaDados.ModelConsultaFacial
import br.com.branovia.cadastro.dto.buscarBinario.ConteudoBinarioCadastro
import br.com.branovia.cadastro.dto.gambiarra30.ResponseCadastroFacialVpApi
import br.com.branovia.cadastro.dto.gambiarra30.buscarBinario.ResponseBuscaBinarioVpApi
import br.com.branovia.cadastro.dto.gambiarra30.buscarDados.ResponseBuscaDadosVpApi
import br.com.welvanix.branovia.mg.api.HeaderRetrofit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Face registration calls on the app's own server (no network credentials), through the same
 * ReconhecimentoFacial service and answers ({mensagem, conteudo}; "ucesso" in mensagem means OK)
 * as CadastroFacial30Util. Every call answers through exactly one callback, asynchronously.
 */
class CadastroFacialUtil(
    val url: String,
    val callBackApiRec: CallBackApiRec
) {

    fun buscarDados(cpf: String) {
        getService(url).BuscarDadosUsuario(ModelConsultaFacial(cpf = cpf))
            .enqueue(object : Callback<ResponseBuscaDadosVpApi> {
                override fun onResponse(call: Call<ResponseBuscaDadosVpApi>, response: Response<ResponseBuscaDadosVpApi>) {
                    val api = response.body()
                    // An HTTP error and an empty body end up here alike, with the Response's text
                    // form as the message.
                    if (!response.isSuccessful || api == null) {
                        callBackApiRec.onResultDados(null, "API Response: $response")
                    } else if (api.mensagem.contains("ucesso") && api.conteudo != null) {
                        val conteudo = api.conteudo!!
                        val fotos = ArrayList<FotoBuscaDados>()
                        // Copies the server photos into FotoBuscaDados, mapping binarioId to
                        // BinarioId. A null photo list becomes an empty list, since
                        // ConteudoBuscaDados needs a non-null one.
                        conteudo.fotos?.forEach { fotos.add(FotoBuscaDados(id = it.binarioId, tipoFotoEnum = it.tipoFotoId)) }
                        callBackApiRec.onResultDados(
                            ConteudoBuscaDados(
                                cpf = conteudo.cpf,
                                fotos = fotos,
                                situacaoId = conteudo.situacaoId,
                                id = conteudo.id,
                                observacao = conteudo.observacao
                            ), "sucesso"
                        )
                    } else {
                        callBackApiRec.onResultDados(null, api.mensagem)
                    }
                }

                override fun onFailure(call: Call<ResponseBuscaDadosVpApi>, t: Throwable) {
                    // Both network errors and body conversion failures arrive here. If t.message
                    // is null, the text reads "Erro na requisição: null".
                    callBackApiRec.onResultDados(null, "Erro na requisição: " + t.message)
                }
            })
    }

    fun consultarBinario(id: Int, tipoFoto: Int) {
        getService(url).BuscarBinarioCadastro(ModelConsultaFacial(id = id))
            .enqueue(object : Callback<ResponseBuscaBinarioVpApi> {
                override fun onResponse(call: Call<ResponseBuscaBinarioVpApi>, response: Response<ResponseBuscaBinarioVpApi>) {
                    val api = response.body()
                    if (!response.isSuccessful || api == null) {
                        // tipoFoto is never sent to the server; it is handed back unchanged on
                        // every path, so the caller can tell which photo each answer belongs to.
                        callBackApiRec.onResultBinario(null, tipoFoto, "API Response: $response")
                    } else if (api.mensagem.contains("ucesso") && api.conteudo != null) {
                        val conteudo = api.conteudo!!
                        callBackApiRec.onResultBinario(
                            ConteudoBinarioCadastro(
                                id = conteudo.id,
                                binario = conteudo.binario,
                                hash = conteudo.hash,
                                tipoArquivo = conteudo.tipoArquivo
                            ), tipoFoto, "sucesso"
                        )
                    } else {
                        callBackApiRec.onResultBinario(null, tipoFoto, api.mensagem)
                    }
                }

                override fun onFailure(call: Call<ResponseBuscaBinarioVpApi>, t: Throwable) {
                    callBackApiRec.onResultBinario(null, tipoFoto, "Erro na requisição: " + t.message)
                }
            })
    }

    /**
     * Sends to the given url, not the constructor's.
     */
    fun enviar(url: String, usuario: ModelCadastroFacial) {
        getService(url).SolicitarCadastroUsuario(usuario)
            .enqueue(object : Callback<ResponseCadastroFacialVpApi> {
                override fun onResponse(call: Call<ResponseCadastroFacialVpApi>, response: Response<ResponseCadastroFacialVpApi>) {
                    val api = response.body()
                    if (!response.isSuccessful || api == null) {
                        callBackApiRec.onResultEnvio(false, "API Response: $response")
                    } else if (api.mensagem.contains("ucesso")) {
                        callBackApiRec.onResultEnvio(true)
                    } else {
                        callBackApiRec.onResultEnvio(false, api.mensagem)
                    }
                }

                override fun onFailure(call: Call<ResponseCadastroFacialVpApi>, t: Throwable) {
                    callBackApiRec.onResultEnvio(false, "Erro na requisição: " + t.message)
                }
            })
    }

    companion object {
        /**
         * A new Retrofit and service are built on every call, so nothing is cached between
         * requests and enviar can target a different url.
         */
        private fun getService(endpoint: String): ReconhecimentoFacial30Service {
            return HeaderRetrofit().headerRetrofit(endpoint).create(ReconhecimentoFacial30Service::class.java)
        }
    }
}
