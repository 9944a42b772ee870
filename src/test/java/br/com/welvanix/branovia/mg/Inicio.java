package br.com.welvanix.branovia.mg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import br.com.branovia.utils.GPSHelper;
import servidor.Servidor;

/**
 * Starts the app as Android does: the Application named by the manifest, then the manifest's
 * launcher, following each screen that a screen starts.
 */
public final class Inicio {

    /** The stand-in server's registered, active device (stubs/server/dados.json). */
    public static final String IMEI = "358240051111110";
    public static final String LOGIN = "12345678909";
    public static final String SENHA = "senha123";

    private static final String[] SINGLETONS = {"DAOAutorizacaoDetran", "DAOBlacklist", "DAOCamera",
            "DAOChecklist", "DAOFoto", "DAOInstituicao", "DAOKitCamera", "DAOLocalAutorizado",
            "DAOModalidade", "DAOOrdemServico", "DAOServicoIA", "DAOVideo", "DAOVistoria"};

    static {
        // Retrofit delivers callbacks on Android's main thread only when it sees Android's VM;
        // under Robolectric it would call them on OkHttp's threads, which no device does.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** The data folder (estado.json, arquivos/) of the stand-in server the last preparar() started. */
    public static Path pastaServidor;

    private Inicio() {}

    /**
     * Prepares a test as a fresh install on this device: forgets the DAO singletons of an earlier
     * test's application, starts the stand-in server on a free port of 127.0.0.1 with a new data
     * folder, and points the app's server setting at it. Stop the server with parar(Servidor).
     */
    public static Servidor preparar() throws Exception {
        reiniciarSingletons();
        pastaServidor = Files.createTempDirectory("servidor");
        Servidor servidor = Servidor.iniciar(0, pastaServidor);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("baseURL", "http://127.0.0.1:" + servidor.porta() + "/").commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, IMEI);
        return servidor;
    }

    /**
     * Stops the server once the app's calls behind a progress dialog (such as the menu's check of
     * the face registration) have answered: a call cut off by the stop would answer in the next test.
     */
    public static void parar(Servidor servidor) {
        esperar(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 5000);
        servidor.parar();
    }

    public static void reiniciarSingletons() throws Exception {
        // The app-wide GPS listener outlives a test's application; a fresh install has none.
        Field gps = GPSHelper.class.getDeclaredField("gps");
        gps.setAccessible(true);
        gps.set(GPSHelper.getInstance(), null);
        for (String nome : SINGLETONS) {
            Class<?> classe = Class.forName("br.com.welvanix.branovia.mg.persistence." + nome);
            for (Field f : classe.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == classe) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Opens the app from its launcher, logs in and returns the screen that follows the login. */
    public static Activity logar(String login, String senha) {
        Activity tela = abrirApp();
        esperar(() -> false, 300);
        ((EditText) tela.findViewById(R.id.txtUsuario)).setText(login);
        ((EditText) tela.findViewById(R.id.txtSenha)).setText(senha);
        tela.findViewById(R.id.btnLogin).performClick();
        Activity telaLogin = tela;
        esperar(() -> shadowOf(telaLogin).peekNextStartedActivity() != null, 15000);
        Intent proxima = shadowOf(tela).getNextStartedActivity();
        return proxima == null ? tela : iniciar(proxima);
    }

    /**
     * Runs the main looper, letting the app's background calls (the server, the database) answer,
     * until the condition holds or the time (ms) is over. Returns the condition.
     */
    public static boolean esperar(BooleanSupplier condicao, long ms) {
        long fim = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        } while (System.currentTimeMillis() < fim);
        shadowOf(Looper.getMainLooper()).idle();
        return condicao.getAsBoolean();
    }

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

    /**
     * Picks the drawer item with this title (SideBar matches items by title), lets the drawer's
     * 300 ms delay pass and returns the intent the screen then started, or null.
     */
    public static Intent gaveta(Activity tela, int titulo) {
        MenuBuilder menu = (MenuBuilder) ((NavigationView) tela.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (tela.getString(titulo).contentEquals(menu.getItem(i).getTitle())) {
                menu.performItemAction(menu.getItem(i), 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(tela).getNextStartedActivity();
    }
}
