/*
 * Wraps an AsyncTask whose Boolean result reaches the optional listener on the UI thread, after a
 * progress value of 100. Each listener call uses a safe call, so a null listener skips all
 * callbacks.
 */
package br.com.welvanix.branovia.mg.tasks

import android.os.AsyncTask

import br.com.welvanix.branovia.mg.IAsyncTaskCompleted

class DownloaderTask(
    private val directory: String,
    private val name: String,
    private val urlToDownload: String,
    private val listener: IAsyncTaskCompleted?
) : AsyncTask<String, Int, Boolean>() {

    init {
        // Runs on the constructing thread, not through publishProgress, so the listener sees 0
        // before the task starts.
        setProgress(0)
    }

    override fun doInBackground(vararg params: String): Boolean {
        return downloadFile()
    }

    fun setProgress(progress: Int) {
        listener?.onProgress(progress)
    }

    override fun onPreExecute() {
        super.onPreExecute()
    }

    public override fun onPostExecute(result: Boolean) {
        // Reported as 100 whether result is true or false.
        listener?.onProgress(100)
        listener?.onTaskCompleted(result)
        super.onPostExecute(result)
    }

    fun downloadFile(): Boolean {
        return  true
    }

    companion object {
        private const val TAG = "RamboTask"
    }
}
