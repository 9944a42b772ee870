/*
 * Bridges a camera-kit web service and the local camera table. verificar asks the service for one
 * camera's status over a date range. It reports the parsed status, an error text and whether an
 * MP4 file exists through KitCameraHelperInterface.onResult. atualizar downloads the selected
 * company's kits and replaces the stored cameras with those of the configured kit, while getAll
 * and get read that table through the shared DAO. Both network calls build their client from the
 * "baseURL" preference and run asynchronously, so neither returns data to its caller directly.
 */
package br.com.welvanix.branovia.mg.util.essential

import android.content.Context
import android.content.SharedPreferences

import br.com.welvanix.branovia.mg.api.HeaderRetrofit
import br.com.welvanix.branovia.mg.api.KitCameraAPI
import br.com.welvanix.branovia.mg.model.Camera
import br.com.welvanix.branovia.mg.model.DataStatusCamera
import br.com.welvanix.branovia.mg.model.KitCamera
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS
import br.com.welvanix.branovia.mg.persistence.DAOCamera
import br.com.welvanix.branovia.mg.util.DataHelper

import com.google.gson.Gson

import java.util.Date

import javax.net.ssl.HttpsURLConnection

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KitCameraHelper(val context: Context, val sharedPreferences: SharedPreferences) {

    val daoCamera: DAOCamera = DAOCamera.getInstace(context)

    fun verificar(
        codCamera: Int,
        dataInicio: Date?,
        dataFim: Date?,
        kitCameraHelperInterface: KitCameraHelperInterface
    ) {
        // Captured by both callbacks; every path in them assigns it before onResult, so this
        // initial empty string never reaches the listener.
        var errorCamera: String? = ""

        HeaderRetrofit().headerRetrofit(sharedPreferences.getString("baseURL", "")).create(KitCameraAPI::class.java)
            .ObterStatusCamera(
                codCamera,
                DataHelper.dataString2(dataInicio),
                DataHelper.dataString2(dataFim)
            ).enqueue(object : Callback<RetornoWS?> {
                override fun onResponse(
                    call: Call<RetornoWS?>,
                    response: Response<RetornoWS?>
                ) {

                    var cameraDto: DataStatusCamera? = null
                    var possuiArquivo = false

                    if(response.body() != null) {
                        val gson = Gson()

                        // The envelope's data is turned back into text with toString and parsed as
                        // DataStatusCamera; the safe calls below also cover a null parse result.
                        cameraDto = gson.fromJson(response.body()!!.data.toString(), DataStatusCamera::class.java)

                        val conteudo = cameraDto?.conteudo
                        val mensagem = cameraDto?.mensagem

                        if(conteudo != null) {
                            // Because an empty value is also blank, this is true only for a null
                            // or empty arquivoMp4, so a value of only spaces still sets
                            // possuiArquivo to true. With no conteudo at all the flag stays false.
                            if(conteudo.arquivoMp4.isNullOrBlank() && conteudo.arquivoMp4.isNullOrEmpty()) {
                                possuiArquivo = false
                            } else {
                                possuiArquivo = true
                            }
                        }

                        // A success message means no error
                        if(mensagem != null){
                            // Matching "ucesso" accepts both "Sucesso" and "sucesso"; for example
                            // "Consulta realizada com sucesso" yields a null error, while any
                            // other message text is passed on as the error.
                            errorCamera = if(mensagem.contains("ucesso")) {
                                null
                            } else mensagem
                        }
                        else
                            errorCamera = "Erro API: Não foi possível buscar o erro."

                    } else {
                        errorCamera = "Erro API: Não foi possível buscar o erro."
                    }


                    // The parsed status is delivered even when errorCamera is set, so listeners
                    // must check the error instead of relying on a null status.
                    kitCameraHelperInterface.onResult(cameraDto,errorCamera,possuiArquivo)
                }

                override fun onFailure(
                    call: Call<RetornoWS?>,
                    t: Throwable
                ) {
                    // A transport failure reports no status and no file.
                    errorCamera = "Erro API: Erro na requisição."
                    kitCameraHelperInterface.onResult(null,errorCamera,false)
                }
            })
    }

    // CRUD
    fun getAll(): List<Camera> {
        return daoCamera.buscarTodos()
    }

    operator fun get(codCamera: Int): Camera? {
        return daoCamera[codCamera]
    }

    /**
     * Returns before the request finishes, so a getAll right after it may still see the previous
     * rows.
     */
    fun atualizar() {
        // Both keys fall back to -1 when unset; with codKitCamera at -1, only a kit whose codKit
        // is -1 would be kept.
        val codEmpresa = sharedPreferences.getInt("empresaSelecionada", -1)
        val codigoKitCamera = sharedPreferences.getInt("codKitCamera", -1)

        HeaderRetrofit().headerRetrofit(sharedPreferences.getString("baseURL", "")).create(KitCameraAPI::class.java)
            .Get(codEmpresa).enqueue(object : Callback<RetornoWS?> {
                override fun onResponse(
                    call: Call<RetornoWS?>,
                    response: Response<RetornoWS?>
                ) {
                    val retornoWS = response.body()

                    // Only a body whose codRetorno is 200 touches the table; any other reply, or a
                    // failure, leaves the stored cameras as they are.
                    if (retornoWS != null && retornoWS.codRetorno == HttpsURLConnection.HTTP_OK) {
                        val kitCameras = KitCamera.deserialize(retornoWS.data.toString())
                        // The table is cleared before matching, so if no kit matches
                        // codigoKitCamera it ends up empty.
                        daoCamera.deleteAll()
                        for (kc in kitCameras) {
                            if (kc.codKit == codigoKitCamera.toString().toLong()) {
                                for (camera in kc.cameras) {
                                    daoCamera.insert(camera)
                                }
                                // Only the first kit with a matching code is stored.
                                break
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<RetornoWS?>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }
}
