/*
 * Runs the native crop on path1 and pathToSave off the main thread and hands its String result to
 * the listener. If crop throws, the result is null. Progress is reported as 0 when the task is
 * constructed and as 100 just before onTaskCompleted. The params passed to execute are ignored.
 */
package br.com.welvanix.libreconhecimento.core.match

import android.os.AsyncTask
import android.util.Log

import br.com.welvanix.branovia.mg.IAsyncTaskCompleted

class FaceCropTask (path1: String, pathToSave: String, listener: IAsyncTaskCompleted?) : AsyncTask<String, Int, String>() {
    private val path1: String
    private val pathToSave: String
    private val listener: IAsyncTaskCompleted?

    init {
        this.path1 = path1
        this.pathToSave = pathToSave
        this.listener = listener
        // The listener is assigned above, so this call reaches it. It runs on the thread that
        // constructs the task.
        setProgress(0)
    }

    override fun doInBackground(vararg params: String): String? {
        try {
            // The library must be loaded before the external crop call below. A failure caught
            // here is only printed, and the crop is still attempted.
            System.loadLibrary("native-lib")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return try {
            crop(path1, pathToSave)
        } catch (e: Exception) {
            Log.e(TAG, "doInBackground: " + e.message)
            null
        }
    }

    /**
     * Declared external, so its body lives in the loaded native library, and calling it before
     * loading fails.
     */
    external fun crop(path1: String?, path2: String?): String?

    fun setProgress(progress: Int) {
        listener?.onProgress(progress)
    }

    override fun onPreExecute() {
        super.onPreExecute()
    }

    override fun onPostExecute(result: String?) {
        // Runs on the main thread, reporting 100 before the result even when the result is null.
        listener?.onProgress(100)
        listener?.onTaskCompleted(result)
        super.onPostExecute(result)
    }

    companion object {
        private const val TAG = "RamboTask"
    }
}
