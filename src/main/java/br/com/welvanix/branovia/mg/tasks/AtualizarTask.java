/*
 * Refreshes modalidade, pátio and instituição data in the background through three helpers that
 * share the injected SharedPreferences. Progress of 5, 30, 60 and 90 is reported between the
 * steps. onPostExecute then reports 100 and the result to the listener on the main thread;
 * doInBackground returns true whenever it finishes.
 */
package br.com.welvanix.branovia.mg.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.IAsyncTaskCompleted;
import br.com.welvanix.branovia.mg.util.InstituicaoHelper;
import br.com.welvanix.branovia.mg.util.ModalidadeHelper;
import br.com.welvanix.branovia.mg.util.PatiosHelper;

import javax.inject.Inject;

public class AtualizarTask extends AsyncTask<String, Integer, Boolean> {
    private final static String TAG = "SendVistoriaTask";

    private final Context context;
    private final IAsyncTaskCompleted listener;

    @Inject
    public SharedPreferences sharedPreferences;

    public AtualizarTask(IAsyncTaskCompleted listener, Context context) {
        this.context = context;
        this.listener = listener;
        setProgress(0);
        // Injection must happen before execute, because doInBackground passes sharedPreferences to
        // every helper.
        ApplicationContext.getComponent().inject(this);
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        setProgress(5);
        ModalidadeHelper.getModalidadeMovel(context, sharedPreferences);
        setProgress(30);
        PatiosHelper.getPatiosAutorizados(context, sharedPreferences);
        setProgress(60);
        InstituicaoHelper.getInstituicoes(context, sharedPreferences);
        setProgress(90);
        return true;
    }

    /**
     * Calls the listener directly instead of publishProgress, so calls made from doInBackground
     * reach the callback on the worker thread.
     */
    void setProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Boolean result) {
        listener.onProgress(100);
        listener.onTaskCompleted(result);
        super.onPostExecute(result);
    }
}
