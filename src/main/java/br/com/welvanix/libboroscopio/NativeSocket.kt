package br.com.welvanix.libboroscopio

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NativeSocket {
    // The native "Bfs" library cannot load on the JVM; its relay is the Bfs stand-in object.
    // It answers "ok." on success
    fun startStream(string: String): String = Bfs.startStream(string)
    fun stopStream(): String = Bfs.stopStream()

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
