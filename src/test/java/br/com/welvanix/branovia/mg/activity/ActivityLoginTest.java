/*
 * Robolectric tests of login against a local server that setUp starts with Inicio.preparar and
 * tearDown stops with Inicio.parar. They cover a registered device reaching the menu and filling
 * the database, logout, refused logins, unknown and blocked devices, the back-button prompt, and
 * offline logins checked against the stored session expiry. Most tests go through Inicio.logar or
 * the entrar helper. They then read the outcome from the latest AlertDialog through mensagem, or
 * from the next started activity. Inicio.esperar waits on a condition for up to the given
 * milliseconds, and its boolean result is asserted wherever the outcome arrives asynchronously.
 */
package br.com.welvanix.branovia.mg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import br.com.branovia.db.ModalidadeMovel;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.menu.ActivityMenu;
import br.com.welvanix.branovia.mg.persistence.DAOCamera;
import br.com.welvanix.branovia.mg.persistence.DAOInstituicao;
import br.com.welvanix.branovia.mg.persistence.DAOLocalAutorizado;
import br.com.welvanix.branovia.mg.persistence.DAOModalidade;
import br.com.welvanix.branovia.mg.util.PathUtil;
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosFotoUtil;
import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest {

    /**
     * The server for the current test, replaced in every setUp.
     */
    private Servidor servidor;

    @Before
    public void setUp() throws Exception {
        servidor = Inicio.preparar();
    }

    @After
    public void tearDown() {
        Inicio.parar(servidor);
    }

    @Test
    public void dispositivoCadastradoEntraEOMenuMostraAsModalidades() {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);

        assertEquals(ActivityMenu.class, menu.getClass());
        RecyclerView lista = menu.findViewById(R.id.listMenu);
        // The list fills after the menu's own loading, so the test waits up to 5 s for its three
        // rows before reading their texts.
        assertTrue(Inicio.esperar(() -> textos(lista).size() == 3, 5000));
        // Order is checked too, since the texts are read in child order.
        assertEquals(List.of("Vistoria Fixa", "Vistoria Revenda", "Vistoria Seguradora"), textos(lista));
        assertEquals("Vistoria Exemplo Ltda", ((TextView) menu.findViewById(R.id.txtEmpresaAtiva)).getText().toString());
        assertEquals("Carlos Vistoriador", ((TextView) menu.findViewById(R.id.txtUsuarioNome)).getText().toString());

        // The base data of the device's company landed in the database.
        Context app = RuntimeEnvironment.getApplication();
        // Counts from the server's seed for the device's company: three authorized places and two
        // institutions.
        assertEquals(3, DAOLocalAutorizado.getInstace(app).buscarTodos().size());
        assertEquals(2, DAOInstituicao.getInstace(app).buscarTodos().size());
        List<Integer> fotos = new ArrayList<>();
        // For each modality, the number of photo categories stored for it; the three modalities
        // give 4, 4 and 5 in the order buscarTodos returns them.
        for (ModalidadeMovel m : DAOModalidade.getInstace(app).buscarTodos()) {
            fotos.add(DAOModalidade.getInstace(app).buscarCategoriasFoto(m.getId()).size());
        }
        assertEquals(List.of(4, 4, 5), fotos);

        // Then the menu's own downloads: the checklist, the device's camera kit, the photo AI
        // services and the face model files.
        File modelo = new File(PathUtil.getModelPath(), "modelo_reconhecimento_facial.dat");
        // All four downloads must be done within one 10 s wait; the checklist code defaults to -1
        // when the key is absent, so an unset key never matches 3.
        assertTrue(Inicio.esperar(() -> modelo.exists() && DAOCamera.getInstace(app).buscarTodos().size() == 3
                && ServicosFotoUtil.getServicosFoto() != null
                && PreferenceManager.getDefaultSharedPreferences(app).getInt("codigo_checklist", -1) == 3, 10000));
    }

    @Test
    public void desconectarPeloMenuLateralVoltaAoLogin() {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);

        // Inicio.gaveta taps the drawer item with the logout label and returns the intent it
        // started.
        Intent proxima = Inicio.gaveta(menu, R.string.btnLogout);

        assertEquals(ActivityLogin.class.getName(), proxima.getComponent().getClassName());
        // Logout both opens the login screen and finishes the menu.
        assertTrue(menu.isFinishing());
        Activity login = Inicio.iniciar(proxima);
        // The login field comes back filled with the user who just left.
        assertEquals(Inicio.LOGIN, ((EditText) login.findViewById(R.id.txtUsuario)).getText().toString());
    }

    /** A wrong password gets the server's message; a user who is not an inspector, the app's. */
    @Test
    public void loginRecusadoFicaNaTelaComAMensagem() {
        Activity tela = entrar(Inicio.LOGIN, "errada");

        // The server's own text is expected verbatim here.
        assertTrue(Inicio.esperar(() -> "Usuário ou senha inválidos.".equals(mensagem()), 5000));
        // No screen was started and the login screen stays open.
        assertNull(shadowOf(tela).getNextStartedActivity());
        assertFalse(tela.isFinishing());

        // Since mensagem reads the latest dialog, the wait below passes only once the new,
        // different message has replaced the previous one.
        Activity atendente = entrar("98765432100", "senha456");

        // This user is refused with the app's own string resource rather than a server text.
        assertTrue(Inicio.esperar(() -> tela.getString(R.string.msg_erro_login_vistoriador).equals(mensagem()), 5000));
        assertNull(shadowOf(atendente).getNextStartedActivity());
    }

    @Test
    public void dispositivoNaoCadastradoERecusado() {
        // Replaces the device's ANDROID_ID before the app opens, so the device check sends an id
        // the server answers as not registered.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "111111111111111");

        Activity tela = entrar(Inicio.LOGIN, Inicio.SENHA);

        assertTrue(Inicio.esperar(() -> "Dispositivo não cadastrado.".equals(mensagem()), 5000));
        assertNull(shadowOf(tela).getNextStartedActivity());
    }

    @Test
    public void dispositivoInativoFechaOLoginComOAviso() {
        // Another ANDROID_ID, one the server reports as blocked; here no login is attempted at
        // all.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "358240051111128");

        Activity tela = Inicio.abrirApp();

        // The block alone closes the login screen; the wait ends once it is finishing.
        assertTrue(Inicio.esperar(tela::isFinishing, 5000));
        assertEquals("Ativacao do Dispositivo: Dispositivo bloqueado pela empresa.", mensagem());
        // The default true means a missing key would fail this check, so the flag must be stored
        // as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(tela).getBoolean("DispositivoAtivo", true));
    }

    @Test
    public void voltarNoMenuPedeConfirmacaoParaSair() {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);

        menu.onBackPressed();

        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(menu.getString(R.string.msg_sair_aplicativo), mensagem());
        // The negative button is the choice to stay.
        dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A condition that never holds, so this only lets 300 ms pass for the dismissal to be
        // processed.
        Inicio.esperar(() -> false, 300);
        assertFalse(dialogo.isShowing());
        assertFalse(menu.isFinishing());
    }

    /** Offline, only the login of a session still within its expiry gets in. */
    @Test
    public void semRedeSoEntraOMesmoLoginDentroDaSessao() {
        Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        Context app = RuntimeEnvironment.getApplication();
        // The menu's last download (the user's face photo) is done before the network goes.
        assertTrue(Inicio.esperar(() -> new File(PathUtil.getUserImagePath(app)).exists(), 10000));
        servidor.parar();
        // With no active network info the app also sees itself offline, not only the server gone.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity outro = entrar("98765432100", "senha456");
        // Read right away: the offline refusal is already shown after the pause entrar takes.
        assertEquals(app.getString(R.string.msg_erro_login_semanal), mensagem());
        assertNull(shadowOf(outro).getNextStartedActivity());

        Activity mesmo = entrar(Inicio.LOGIN, Inicio.SENHA);
        // The current dialog text is the failure message, so a refusal shows why.
        assertTrue(mensagem(), Inicio.esperar(() -> shadowOf(mesmo).peekNextStartedActivity() != null, 10000));
        Activity menu = Inicio.iniciar(shadowOf(mesmo).getNextStartedActivity());
        assertEquals(ActivityMenu.class, menu.getClass());
        RecyclerView lista = menu.findViewById(R.id.listMenu);
        assertTrue(Inicio.esperar(() -> textos(lista).size() == 3, 5000));

        // A week later the session the server gave has run out.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("expires", System.currentTimeMillis() - 1000).commit();
        Activity vencida = entrar(Inicio.LOGIN, Inicio.SENHA);
        assertEquals(app.getString(R.string.msg_erro_login_semanal), mensagem());
        assertNull(shadowOf(vencida).getNextStartedActivity());
    }

    /**
     * Opens the app, lets the device check answer (if the server is there) and taps login with
     * these credentials, returning the login screen.
     */
    private static Activity entrar(String login, String senha) {
        Activity tela = Inicio.abrirApp();
        // Waits up to 3 s for the device check to store DispositivoAtivo; the result is ignored,
        // so offline the login still goes on once time runs out.
        Inicio.esperar(() -> PreferenceManager.getDefaultSharedPreferences(tela).contains("DispositivoAtivo"), 3000);
        ((EditText) tela.findViewById(R.id.txtUsuario)).setText(login);
        ((EditText) tela.findViewById(R.id.txtSenha)).setText(senha);
        tela.findViewById(R.id.btnLogin).performClick();
        // A fixed pause letting the click's work start before the caller looks.
        Inicio.esperar(() -> false, 300);
        return tela;
    }

    private static String mensagem() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog has been shown yet in this test; String.valueOf turns the
        // CharSequence message into text.
        return dialogo == null ? null : String.valueOf(shadowOf(dialogo).getMessage());
    }

    private static List<String> textos(RecyclerView lista) {
        List<String> textos = new ArrayList<>();
        // Only children currently laid out are counted, so this reflects rows on screen rather
        // than the adapter's size.
        for (int i = 0; i < lista.getChildCount(); i++) {
            textos.add(((TextView) lista.getChildAt(i).findViewById(R.id.txtDescricao)).getText().toString());
        }
        return textos;
    }
}
