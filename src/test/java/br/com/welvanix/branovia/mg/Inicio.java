package br.com.welvanix.branovia.mg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the Application named by the manifest, then the manifest's
 * launcher, following each screen that a screen starts.
 */
public final class Inicio {

    private Inicio() {}

    /** Launches the manifest's launcher and returns the screen showing once it has moved on. */
    public static Activity abrirApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return seguir(iniciar(intent));
    }

    /** Starts the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity iniciar(Intent intent) {
        try {
            Class<? extends Activity> classe = (Class<? extends Activity>)
                    Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(classe, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** While the screen has finished after starting another, opens that one. */
    public static Activity seguir(Activity atual) {
        Intent proxima;
        while (atual.isFinishing() && (proxima = shadowOf(atual).getNextStartedActivity()) != null) {
            atual = iniciar(proxima);
        }
        return atual;
    }
}
