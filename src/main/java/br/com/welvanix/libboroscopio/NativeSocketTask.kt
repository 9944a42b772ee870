/*
 * Runs NativeSocket.startBool(url) on an AsyncTask worker thread and logs its Boolean on the main
 * thread; the execute params are unused. If startBool throws an Exception, doInBackground stops
 * the stream through cancelar and cancels the task.
 */
package br.com.welvanix.libboroscopio

import android.content.Context
import android.os.AsyncTask
import android.util.Log

class NativeSocketTask(val context: Context, val url: String): AsyncTask<String, Int, Boolean>() {
    private val nativeSocket: NativeSocket = NativeSocket()
    private val TAG = "BFC_TASK"

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        Log.i(TAG, "onPostExecute: ${result}")
    }

    override fun onProgressUpdate(vararg values: Int?) {
        super.onProgressUpdate(*values)

    }

    fun cancelar() {
        try {
            nativeSocket.stopStream()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    override fun doInBackground(vararg params: String?): Boolean {
        var result = false
        try {
            result = nativeSocket.startBool(url)
        }catch (e: Exception){
            cancelar()
            // After cancel(true), AsyncTask calls onCancelled rather than onPostExecute, so
            // nothing is logged.
            cancel(true)
            result = false
            e.printStackTrace()
        }
        return result
    }
}
