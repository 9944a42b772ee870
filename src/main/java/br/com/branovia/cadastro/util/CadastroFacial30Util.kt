/*
 * Wraps three POST calls of a facial-registration service behind a callback object:
 * consultarBinario fetches a stored binary by id, buscarDados fetches a user's data by CPF, and
 * enviar submits a registration. Each request builds a fresh service through getHeader with the
 * network user and password, enqueues it asynchronously, and reports back through one
 * CallBackApiRec method, passing null or false plus a message when it fails. Success is decided by
 * whether the response message contains the substring "ucesso". The companion transform functions
 * convert the response content into the app's own content classes.
 */
package br.com.branovia.cadastro.util

import br.com.branovia.cadastro.callback.CallBackApiRec
import br.com.branovia.cadastro.dto.ModelCadastroFacial
import br.com.branovia.cadastro.dto.buscaDados.ConteudoBuscaDados
import br.com.branovia.cadastro.dto.buscaDados.FotoBuscaDados
import br.com.branovia.cadastro.dto.buscaDados.ModelConsultaFacial
import br.com.branovia.cadastro.dto.buscarBinario.ConteudoBinarioCadastro
import br.com.branovia.cadastro.dto.gambiarra30.ResponseCadastroFacialVpApi
import br.com.branovia.cadastro.dto.gambiarra30.buscarBinario.ConteudoBinarioCadastroVpApi
import br.com.branovia.cadastro.dto.gambiarra30.buscarBinario.ResponseBuscaBinarioVpApi
import br.com.branovia.cadastro.dto.gambiarra30.buscarDados.ConteudoBuscaDadosVpApi
import br.com.branovia.cadastro.dto.gambiarra30.buscarDados.ResponseBuscaDadosVpApi

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * url, usuarioRede and senhaRede are read again on every request, so a new senhaRede set through
 * its var applies from the next call on.
 */
class CadastroFacial30Util(
    val url: String,
    val callBackApiRec: CallBackApiRec,
    val usuarioRede: String,  var senhaRede: String
) {

    /**
     * tipoFotoEnum is not sent to the server; it is only handed back with the result so the caller
     * can tell which photo the binary belongs to.
     */
    fun consultarBinario(id: Int, tipoFotoEnum: Int) {

        val facial = ModelConsultaFacial(id = id)
        // A new Retrofit service is built for each request from the current endpoint and
        // credentials.
        val call: Call<ResponseBuscaBinarioVpApi> = getHeader(url,usuarioRede,senhaRede).BuscarBinarioCadastro(facial)
        call.enqueue(object : Callback<ResponseBuscaBinarioVpApi> {
            override fun onResponse(
                call: Call<ResponseBuscaBinarioVpApi>,
                response: Response<ResponseBuscaBinarioVpApi>
            ) {
                // A non-2xx status skips the body and reports the response's toString, prefixed
                // with "API Response: ".
                if (response.isSuccessful) {

                    val api = response.body()
                    if (api == null) {
                        callBackApiRec.onResultBinario(null,tipoFotoEnum,"Erro na API não informado.")
                        return
                    } else if (api.conteudo != null && api.mensagem.contains("ucesso")) {

                        callBackApiRec.onResultBinario(transformConteudoConsultaBinaria(api.conteudo!!), tipoFotoEnum,"sucesso")
                    } else if (api.mensagem != null) {
                        //ocorreu algum erro mais amigavel da api

                        callBackApiRec.onResultBinario(null, tipoFotoEnum,api.mensagem)
                    } else {
                        callBackApiRec.onResultBinario(null,tipoFotoEnum,"Erro na API não informado.")
                    }

                } else {
                    callBackApiRec.onResultBinario(null,tipoFotoEnum,"API Response: " + response.toString())
                }

            }

            override fun onFailure(call: Call<ResponseBuscaBinarioVpApi>, t: Throwable) {
                // Network and conversion errors arrive here instead of onResponse, with the
                // throwable's message in the text.
                callBackApiRec.onResultBinario(null,tipoFotoEnum,"Erro na requisição: " + t.message)
            }
        })

    }

    /**
     * Only cpf is set on the query model; the result or error goes to onResultDados.
     */
    fun buscarDados(cpf: String) {
        val facial = ModelConsultaFacial(cpf = cpf)

        val call: Call<ResponseBuscaDadosVpApi> = getHeader(url,usuarioRede,senhaRede).BuscarDadosUsuario(facial)
        call.enqueue(object : Callback<ResponseBuscaDadosVpApi> {
            override fun onResponse(
                call: Call<ResponseBuscaDadosVpApi>,
                response: Response<ResponseBuscaDadosVpApi>
            ) {
                if (response.isSuccessful) {
                    val api = response.body()
                    if (api == null) {
                        callBackApiRec.onResultDados(null,"Erro na API não informado.")
                        return
                    } else if (api.mensagem.contains("ucesso")) {
                        // A success message without content is reported to the caller as a failure.
                        if  (api.conteudo == null){
                            callBackApiRec.onResultDados(null,"Erro para tratar dados")
                            return
                        }
                        // The photo list inside the content is converted by
                        // transformConteudoConsultaDados.
                        callBackApiRec.onResultDados(transformConteudoConsultaDados(api.conteudo!!),"sucesso")
                    } else  {
                       //ocorreu algum erro mais amigavel da api

                        callBackApiRec.onResultDados(null, api.mensagem)
                    }

                } else {
                    callBackApiRec.onResultDados(null, "API Response: " + response.toString())
                }
            }

            override fun onFailure(call: Call<ResponseBuscaDadosVpApi>, t: Throwable) {
                // This failure text is prefixed "API Response: ", while the other two requests use
                // "Erro na requisição: ".
                t.printStackTrace()
                callBackApiRec.onResultDados(null,"API Response: " + t.message)
            }
        })

    }
    /**
     * The url parameter is the endpoint used here, not the url field; the credentials still come
     * from the fields. On success onResultEnvio gets true with no message.
     */
    fun enviar(url: String,usuario: ModelCadastroFacial) {

        // Only exceptions raised while building or enqueueing the call are caught here; errors
        // after enqueue arrive through onFailure.
        try {

            val call: Call<ResponseCadastroFacialVpApi> =   getHeader(url,usuarioRede,senhaRede).SolicitarCadastroUsuario(usuario)
            call.enqueue(object : Callback<ResponseCadastroFacialVpApi>{
                override fun onResponse(
                    call: Call<ResponseCadastroFacialVpApi>,
                    response: Response<ResponseCadastroFacialVpApi>
                ) {
                    if(response.isSuccessful){

                        val api =  response.body()
                        if (api == null) {
                            callBackApiRec.onResultEnvio(false, "Erro na API não informado.")
                            return
                        }
                        if (api.mensagem.contains("ucesso")){

                            callBackApiRec.onResultEnvio(true)
                        } else  {
                            callBackApiRec.onResultEnvio(false,  api.mensagem)
                        }


                    }else{

                        callBackApiRec.onResultEnvio(false, "API Response: " + response.toString())
                    }
                }

                override fun onFailure(call: Call<ResponseCadastroFacialVpApi>, t: Throwable) {
                    callBackApiRec.onResultEnvio(false,"Erro na requisição: " + t.message)
                }

            })


        }catch (e: Exception){

            // e.message can be null, so the callback may receive a null message.
            callBackApiRec.onResultEnvio(false, e.message)
            e.printStackTrace()
        }

    }
    companion object {
        /**
         * Each remote photo becomes a FotoBuscaDados with binarioId as id and tipoFotoId as
         * tipoFotoEnum, in the same order, so content with two photos yields a list of two; cpf,
         * situacaoId, id and observacao are copied unchanged.
         */
        private fun transformConteudoConsultaDados(conteudoBinarioVpApi: ConteudoBuscaDadosVpApi):ConteudoBuscaDados{

            val listFotoBuscaDados = ArrayList<FotoBuscaDados>()
            // fotos must be non-null here, as the !! requires.
            conteudoBinarioVpApi.fotos!!.forEach {fotosBuscaDadosVpApi ->
                listFotoBuscaDados.add(FotoBuscaDados(id = fotosBuscaDadosVpApi.binarioId, tipoFotoEnum = fotosBuscaDadosVpApi.tipoFotoId))
            }
            return ConteudoBuscaDados(
                cpf = conteudoBinarioVpApi.cpf,
                fotos = listFotoBuscaDados,
                situacaoId = conteudoBinarioVpApi.situacaoId,
                id= conteudoBinarioVpApi.id,
                observacao = conteudoBinarioVpApi.observacao
            )
        }

        /**
         * id, binario, hash and tipoArquivo are copied field for field into the app's own class.
         */
        private fun transformConteudoConsultaBinaria(conteudoBinarioVpApi: ConteudoBinarioCadastroVpApi): ConteudoBinarioCadastro{
            return ConteudoBinarioCadastro(
                id= conteudoBinarioVpApi.id,
                binario = conteudoBinarioVpApi.binario,
                hash = conteudoBinarioVpApi.hash,
                tipoArquivo = conteudoBinarioVpApi.tipoArquivo
            )
        }


        @JvmStatic
        private fun getHeader(endpoint: String, usuarioRede: String,senhaRede: String): ReconhecimentoFacial30Service {
            // HeaderRetrofit supplies a Retrofit instance for the endpoint and credentials, and
            // create builds the service proxy from the interface.
            return HeaderRetrofit.headerRetrofit(endpoint,usuarioRede, senhaRede).create(ReconhecimentoFacial30Service::class.java)
        }
    }

}
