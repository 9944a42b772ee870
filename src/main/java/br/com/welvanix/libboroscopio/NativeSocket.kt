package br.com.welvanix.libboroscopio

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NativeSocket {
    init {
        try {
            System.loadLibrary("Bfs")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // The native library answers "ok." on success
    external fun startStream(string: String): String
    external fun stopStream(): String

    var job: Job? = null
    fun start(string: String): Job{
        // Fresh IO scope: start returns at once, and any failure shows only as the returned job's
        // cancellation.
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val teste = startStream(string)
                if(teste != "ok.")
                    cancel("Erro lib: ${teste}")
            }catch (e: Error){
                cancel("Erro lib: \nCause: ${e.cause}\nMessege: ${e.message}")
                e.printStackTrace()
            }
        }
        return job!!
    }
    fun startBool(urlString:String): Boolean{
        return startStream(urlString) == "ok."
    }
}
