package br.com.welvanix.branovia.mg.viewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.vistoria.Vistorias;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import servidor.Servidor;

/** The buttons of an inspection's row in the list: the error list, resend and cancel. */
@RunWith(RobolectricTestRunner.class)
public class VistoriaItemHolderTest {

    private static final String ERRO = "Não foi possível conectar ao servidor.";

    private Servidor servidor;
    private Activity lista;
    private Vistoria vistoria;

    @Before
    public void setUp() throws Exception {
        servidor = Inicio.preparar();
        Activity menu = Vistorias.entrar();
        vistoria = Vistorias.finalizada(StatusVistoriaEnum.ERRO, ERRO);
        lista = Vistorias.abrirLista(menu, Vistorias.REVENDA);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
        Inicio.parar(servidor);
    }

    @Test
    public void listaDeErrosMostraOErroDoEnvio() {
        assertEquals(StatusVistoriaEnum.ERRO.toString(), Vistorias.statusNaLista(lista, vistoria));

        botao(R.id.btnListaErros).performClick();

        assertEquals(ERRO, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void reenviarLevaAVistoriaAoServidorEAListaMostraEnviada() throws Exception {
        botao(R.id.btnResendVistoria).performClick();

        assertTrue(Inicio.esperar(() -> Vistorias.recarregar(vistoria).getStatus() == StatusVistoriaEnum.ENVIADA.getValue(), 30000));
        // Its three required photos.
        assertEquals(3, Vistorias.noServidor(Vistorias.recarregar(vistoria).getCodInspecaoMovelUGC()).getAsJsonArray("Fotos").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(StatusVistoriaEnum.ENVIADA.toString(), Vistorias.statusNaLista(lista, vistoria));
    }

    @Test
    public void cancelarInterrompeOEnvio() throws Exception {
        int noServidor = Vistorias.quantidadeNoServidor();
        // The send task waits to run, so the cancel arrives while the inspection is ENVIANDO.
        List<Runnable> tarefas = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tarefas::add);
        botao(R.id.btnResendVistoria).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(StatusVistoriaEnum.ENVIANDO.toString(), Vistorias.statusNaLista(lista, vistoria));

        botao(R.id.btnCancelar).performClick();
        for (Runnable r : tarefas) new Thread(r).start();

        assertTrue(Inicio.esperar(() -> Vistorias.recarregar(vistoria).getStatus() == StatusVistoriaEnum.CANCELADA.getValue(), 30000));
        assertEquals(noServidor, Vistorias.quantidadeNoServidor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(StatusVistoriaEnum.CANCELADA.toString(), Vistorias.statusNaLista(lista, vistoria));
    }

    private View botao(int id) {
        View b = Vistorias.linha(lista, vistoria).findViewById(id);
        assertEquals(View.VISIBLE, b.getVisibility());
        return b;
    }
}
