package br.com.welvanix.libreconhecimento.core.match.dlib

import android.os.Handler
import android.os.Looper
import android.util.Log

import br.com.welvanix.branovia.mg.IAsyncTaskCompleted
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS
import br.com.welvanix.branovia.mg.util.MD5Helper
import br.com.welvanix.branovia.mg.util.SharedUtil

import com.google.gson.Gson
import com.google.gson.JsonArray

import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Keeps the face recognition model files in [modelPath] in step with the server: the server lists
 * its model files (api/Modelos/Listar: Data = [{Nome, Tamanho, Hash}]) and each one missing here,
 * or of another size, is downloaded (api/Modelos/Baixar?nome=), first into [publicPath] and moved
 * into [modelPath] once its MD5 matches. The base URL is the app's "baseURL" setting.
 */
class DlibUtil(private val modelPath: String, private val publicPath: String) {

    companion object {
        private const val TAG = "DlibUtil"
        private const val PATH_LISTAR = "api/Modelos/Listar"
        private const val PATH_BAIXAR = "api/Modelos/Baixar"
    }

    /**
     * Runs in the background. The listener hears onProgress (0 to 100) and then onTaskCompleted
     * with true when every model file is present, false otherwise; both on the main thread.
     */
    fun checkAndDownloadIfNecessery(listener: IAsyncTaskCompleted?) {
        val handler = Handler(Looper.getMainLooper())
        val baseUrl = SharedUtil().sharedPreferences.getString("baseURL", "") ?: ""
        Thread {
            val resultado = try {
                sincronizar(baseUrl) { progresso -> handler.post { listener?.onProgress(progresso) } }
            } catch (e: Exception) {
                Log.e(TAG, "checkAndDownloadIfNecessery: " + e.message)
                false
            }
            handler.post {
                listener?.onProgress(100)
                listener?.onTaskCompleted(resultado)
            }
        }.start()
    }

    private fun sincronizar(baseUrl: String, progresso: (Int) -> Unit): Boolean {
        val client = OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .build()

        progresso(0)
        val lista = client.newCall(Request.Builder().url(baseUrl + PATH_LISTAR).build()).execute().use { response ->
            val body = response.body?.string()
            if (!response.isSuccessful || body == null) return false
            val retorno = Gson().fromJson(body, RetornoWS::class.java)
            if (retorno == null || retorno.codRetorno != 200 || retorno.data == null) return false
            Gson().fromJson(retorno.data.toString(), JsonArray::class.java) ?: return false
        }

        val pastaModelos = File(modelPath)
        if (!pastaModelos.exists()) pastaModelos.mkdirs()
        val pastaDownload = File(publicPath)
        if (!pastaDownload.exists()) pastaDownload.mkdirs()

        var todos = true
        for (i in 0 until lista.size()) {
            val item = lista[i].asJsonObject
            val nome = item.get("Nome").asString
            val tamanho = item.get("Tamanho").asLong
            val hash = item.get("Hash")?.asString
            val destino = File(pastaModelos, nome)

            if (!destino.exists() || destino.length() != tamanho) {
                val url = baseUrl + PATH_BAIXAR + "?nome=" + URLEncoder.encode(nome, "UTF-8")
                val dados = client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) response.body?.bytes() else null
                }
                if (dados == null || (hash != null && !MD5Helper.getHashMD5(dados).equals(hash, ignoreCase = true))) {
                    Log.e(TAG, "Falha ao baixar o modelo $nome")
                    todos = false
                } else {
                    val temp = File(pastaDownload, "$nome.download")
                    temp.writeBytes(dados)
                    if (destino.exists()) destino.delete()
                    if (!temp.renameTo(destino)) {
                        temp.copyTo(destino, overwrite = true)
                        temp.delete()
                    }
                }
            }
            progresso((i + 1) * 100 / lista.size())
        }
        return todos
    }
}
