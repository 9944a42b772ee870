/*
 * Opens the app from its launcher and prints the text of each visible view, walking the view tree
 * depth first. If the login property is set, it fills in the login form, polls for a started
 * screen, starts that screen and prints it as well.
 */
package br.com.welvanix.branovia.mg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: runs the app in Robolectric from its launcher, on a device whose
 * identifier is -Dimei (the stand-in server's registered device by default), prints each screen's
 * texts, and, given -Dlogin and -Dsenha, logs in and prints the screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

    @Test
    public void iniciar() throws Exception {
        // Must be set before the app opens, since the device identifier is read from ANDROID_ID;
        // the default equals Inicio.IMEI.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, System.getProperty("imei", "358240051111110"));
        Activity tela = Inicio.abrirApp();
        esperar();
        imprimir(tela);
        String login = System.getProperty("login");
        if (login != null) {
            ((EditText) tela.findViewById(R.id.txtUsuario)).setText(login);
            ((EditText) tela.findViewById(R.id.txtSenha)).setText(System.getProperty("senha", ""));
            tela.findViewById(R.id.btnLogin).performClick();
            // Polls up to 100 times at about 100 ms each, so it gives the login roughly 10 s.
            for (int i = 0; i < 100 && shadowOf(tela).peekNextStartedActivity() == null; i++) {
                esperar();
            }
            // When no screen was started, as after a failed login, the login screen is printed
            // again.
            tela = shadowOf(tela).peekNextStartedActivity() == null ? tela
                    : Inicio.iniciar(shadowOf(tela).getNextStartedActivity());
            esperar();
            imprimir(tela);
        }
    }

    private static void esperar() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void imprimir(Activity tela) {
        System.out.println("== " + tela.getClass().getSimpleName() + " ==");
        imprimir(tela.getWindow().getDecorView());
    }

    private static void imprimir(View v) {
        // A view that is not shown ends the walk for its whole subtree.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                imprimir(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
