/*
 * A Robolectric test of the background resend: it logs in, stores a finished inspection in ERRO
 * status, and opens the list. It then catches the ReenvioVistorias service that the list starts
 * and runs it by hand. Success means the database status becomes ENVIADA, the local Servidor holds
 * the full payload, the service stops itself, the sending flag is cleared, and the list row shows
 * ENVIADA. setUp starts the server and tearDown stops the same instance.
 */
package br.com.welvanix.branovia.mg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import com.google.gson.JsonObject;

import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.activity.vistoria.Vistorias;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import servidor.Servidor;

/** The background resend that the inspection list starts. */
@RunWith(RobolectricTestRunner.class)
public class ReenvioVistoriasTest {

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
    public void vistoriaPendenteEhReenviadaPeloServicoQueAListaInicia() throws Exception {
        Activity menu = Vistorias.entrar();
        // ERRO with a connection message stands for an earlier send that failed, which is what
        // makes it due for resend.
        Vistoria pendente = Vistorias.finalizada(StatusVistoriaEnum.ERRO, "Não foi possível conectar ao servidor.");
        Activity lista = Vistorias.abrirLista(menu, Vistorias.REVENDA);

        // Robolectric records started services instead of running them, so the intent is taken
        // here and checked to target ReenvioVistorias.
        Intent intent = shadowOf(lista.getApplication()).getNextStartedService();
        assertEquals(ReenvioVistorias.class.getName(), intent.getComponent().getClassName());
        // The service is created and given startCommand with flags 0 and startId 1 by hand.
        ReenvioVistorias servico = Robolectric.buildService(ReenvioVistorias.class, intent).create().startCommand(0, 1).get();

        // The service works in the background, so the stored status is polled for up to 30 s.
        assertTrue(Inicio.esperar(() -> Vistorias.recarregar(pendente).getStatus() == StatusVistoriaEnum.ENVIADA.getValue(), 30000));
        // The server's copy is looked up by the code saved on the inspection after the send.
        JsonObject recebida = Vistorias.noServidor(Vistorias.recarregar(pendente).getCodInspecaoMovelUGC());
        // Its three required photos.
        assertEquals(3, recebida.getAsJsonArray("Fotos").size());
        assertTrue(recebida.get("EnvioImagensCompleto").getAsBoolean());
        assertTrue(recebida.getAsJsonObject("Dados").getAsJsonArray("CodigosCondicoes").size() > 0);
        assertTrue(Inicio.esperar(() -> shadowOf(servico).isStoppedBySelf(), 5000));
        assertTrue(!VistoriaUtil.isEnviandoList(Vistorias.preferencias()));
        // Advancing the main looper by 2 s runs any pending posted work before the row's status is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(StatusVistoriaEnum.ENVIADA.toString(), Vistorias.statusNaLista(lista, pendente));
    }
}
