package br.com.branovia.cadastro.util

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Dialogs of the face registration screens. Subclasses override onPositiveClick (or run, which the
 * default onPositiveClick calls) to act on OK. show may be called from any thread: the dialog is
 * posted to the main thread.
 */
open class DialogHelper(private val context: Context) : Runnable {

    override fun run() {}

    open fun onPositiveClick() {
        run()
    }

    /**
     * A message with an OK button. isBackButtonEnabled lets back press close it without OK.
     */
    fun show(mensagem: String?, isBackButtonEnabled: Boolean = false) {
        Handler(Looper.getMainLooper()).post {
            AlertDialog.Builder(context)
                .setMessage(mensagem)
                .setCancelable(isBackButtonEnabled)
                .setPositiveButton("OK") { dialog, _ ->
                    dialog.dismiss()
                    onPositiveClick()
                }
                .show()
        }
    }

    /**
     * Builds (without showing) an indeterminate progress dialog the user cannot cancel.
     */
    fun getProgressDialog(titulo: String, mensagem: String): ProgressDialog {
        val progressDialog = ProgressDialog(context)
        progressDialog.isIndeterminate = true
        progressDialog.setTitle(titulo)
        progressDialog.setMessage(mensagem)
        progressDialog.setCancelable(false)
        return progressDialog
    }
}
