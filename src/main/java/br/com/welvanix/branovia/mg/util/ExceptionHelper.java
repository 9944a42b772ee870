package br.com.welvanix.branovia.mg.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;

import com.google.gson.Gson;

import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.ResponseBody;

/**
 * Turns failures into text: stack traces for the log, and the server's MensagemRetorno for the
 * user.
 */
public class ExceptionHelper {

    private static final String TAG = "ExceptionHelper";

    public static String StackTraceToString(Throwable throwable) {
        if (throwable == null)
            return "";
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Reads an error body as RetornoWS and returns its MensagemRetorno. A body that is not a
     * RetornoWS, or has no message, is returned as it came.
     */
    public static String getErrorMessage(String erro) {
        try {
            RetornoWS retornoWS = new Gson().fromJson(erro, RetornoWS.class);
            if (retornoWS != null && retornoWS.getMensagemRetorno() != null)
                return retornoWS.getMensagemRetorno();
        } catch (Exception e) {
            Log.e(TAG, "getErrorMessage: " + e.getMessage());
        }
        return erro;
    }

    public static String getErrorMessage(ResponseBody errorBody) {
        if (errorBody == null)
            return "";
        try {
            return getErrorMessage(errorBody.string().trim());
        } catch (Exception e) {
            return StackTraceToString(e);
        }
    }

    /**
     * Logs the message and, when exibir is true, shows it as a toast. Safe to call from any
     * thread: the toast is posted to the main thread.
     */
    public static void showErrorMessage(final String mensagem, final Context context, boolean exibir) {
        Log.e(TAG, String.valueOf(mensagem));
        if (!exibir || context == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, mensagem, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showErrorMessage(ResponseBody errorBody, Context context, boolean exibir) {
        showErrorMessage(getErrorMessage(errorBody), context, exibir);
    }
}
