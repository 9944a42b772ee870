package br.com.welvanix.branovia.mg.activity.vistoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import br.com.branovia.db.Foto;
import br.com.branovia.db.Video;
import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.checklist.helper.ChecklistHelper;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.StatusServicoIaEnum;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.persistence.DAOServicoIA;
import servidor.Servidor;

/**
 * The Finalizar tab: an inspection is finished and sent with its photos, video and checklist; the
 * rules that refuse or fail the send.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentFinalizarVistoriaTest {

    private Servidor servidor;
    private Activity menu;

    @Before
    public void setUp() throws Exception {
        servidor = Inicio.preparar();
        menu = Vistorias.entrar();
    }

    @After
    public void tearDown() {
        // A test may have stopped it already.
        try {
            servidor.parar();
        } catch (RuntimeException ignored) {
        }
    }

    @Test
    public void vistoriaFinalizadaChegaInteiraAoServidorEFicaEnviadaNaLista() throws Exception {
        Vistoria v = Vistorias.criar(Vistorias.REVENDA);
        List<Foto> fotos = Vistorias.fotografar(v, c -> true);
        List<Video> videos = Vistorias.filmar(v);
        Vistorias.aprovarChecklist(v);
        Activity lista = Vistorias.abrirLista(menu, Vistorias.REVENDA);

        Activity tabs = abrirVistoria(lista, v);
        validarFotos(tabs, v);
        finalizar(tabs);
        confirmar();

        assertTrue(tabs.isFinishing());
        assertTrue(Inicio.esperar(() -> Vistorias.recarregar(v).getStatus() == StatusVistoriaEnum.ENVIADA.getValue(), 30000));
        JsonObject recebida = Vistorias.noServidor(Vistorias.recarregar(v).getCodInspecaoMovelUGC());
        assertEquals("ABC1D23", recebida.get("Placa").getAsString());
        assertTrue(recebida.get("EnvioImagensCompleto").getAsBoolean());
        Set<String> hashes = new HashSet<>();
        for (JsonElement f : recebida.getAsJsonArray("Fotos")) hashes.add(f.getAsJsonObject().get("HashImagem").getAsString());
        for (Foto f : fotos) assertTrue(f.getDescricao(), hashes.contains(f.getHash()));
        assertEquals(fotos.size(), recebida.getAsJsonArray("Fotos").size());
        assertEquals(videos.size(), recebida.getAsJsonArray("Videos").size());
        assertEquals(videos.get(0).getHash(), recebida.getAsJsonArray("Videos").get(0).getAsJsonObject().get("HashImagem").getAsString());
        List<Integer> marcadas = ChecklistHelper.Companion.getCondicoesMarcadas(itens(v));
        List<Integer> recebidas = new java.util.ArrayList<>();
        for (JsonElement c : recebida.getAsJsonObject("Dados").getAsJsonArray("CodigosCondicoes")) recebidas.add(c.getAsInt());
        assertEquals(marcadas, recebidas);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(StatusVistoriaEnum.ENVIADA.toString(), Vistorias.statusNaLista(lista, v));
    }

    @Test
    public void finalizarComFotoObrigatoriaFaltandoEhRecusadoComAMensagemDoApp() throws Exception {
        Vistoria v = Vistorias.criar(Vistorias.REVENDA);
        // Every photo but the rear plate's (category 2, required).
        Vistorias.fotografar(v, c -> c.getId() != 2);
        Vistorias.aprovarChecklist(v);
        Activity tabs = abrirVistoria(Vistorias.abrirLista(menu, Vistorias.REVENDA), v);

        finalizar(tabs);

        AlertDialog erro = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tabs.getString(R.string.msg_erro_amostras_insuficientes) + "Placa Traseira",
                shadowOf(erro).getMessage().toString());
        assertFalse(tabs.isFinishing());
        assertEquals(StatusVistoriaEnum.INCOMPLETA.getValue(), Vistorias.recarregar(v).getStatus());
        assertEquals(0, Vistorias.quantidadeNoServidor() - quantidadeInicial);
    }

    @Test
    public void envioQueFalhaDeixaAVistoriaEmErroParaReenviar() throws Exception {
        Vistoria v = Vistorias.criar(Vistorias.REVENDA);
        Vistorias.fotografar(v, c -> c.getObrigatorios() > 0);
        Vistorias.aprovarChecklist(v);
        Activity lista = Vistorias.abrirLista(menu, Vistorias.REVENDA);
        Activity tabs = abrirVistoria(lista, v);
        validarFotos(tabs, v);
        servidor.parar();

        finalizar(tabs);
        confirmar();

        assertTrue(Inicio.esperar(() -> Vistorias.recarregar(v).getStatus() == StatusVistoriaEnum.ERRO.getValue(), 30000));
        assertNull(Vistorias.recarregar(v).getCodInspecaoMovelUGC());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(StatusVistoriaEnum.ERRO.toString(), Vistorias.statusNaLista(lista, v));
        assertEquals(android.view.View.VISIBLE, Vistorias.linha(lista, v).findViewById(R.id.btnResendVistoria).getVisibility());
    }

    private int quantidadeInicial;

    private Activity abrirVistoria(Activity lista, Vistoria v) throws Exception {
        quantidadeInicial = Vistorias.quantidadeNoServidor();
        Activity tabs = Vistorias.abrirVistoria(lista, v);
        assertEquals(ActivityTabsVistoria.class, tabs.getClass());
        return tabs;
    }

    /** The photos' AI check (Fotos tab), which the modality requires before finishing. */
    private static void validarFotos(Activity tabs, Vistoria v) {
        Vistorias.aba(tabs, FragmentFotos.class).findViewById(R.id.btnValidarIA).performClick();
        assertTrue(Inicio.esperar(() -> DAOServicoIA.getInstace(Vistorias.app())
                .buscarPorStatus(v.getId(), StatusServicoIaEnum.Pendente.getValue()).isEmpty(), 20000));
    }

    /** Goes to the last tab and presses its button. */
    private static void finalizar(Activity tabs) {
        ViewPager pager = tabs.findViewById(R.id.pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tabs.findViewById(R.id.btnFinalizarVistoria));
        tabs.findViewById(R.id.btnFinalizarVistoria).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmar() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Deseja finalizar e enviar a vistoria?", shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static java.util.ArrayList<br.com.welvanix.branovia.checklist.dto.restugc.Item> itens(Vistoria v) {
        java.util.ArrayList<br.com.welvanix.branovia.checklist.dto.restugc.Item> itens = new java.util.ArrayList<>();
        for (br.com.welvanix.branovia.checklist.dto.restugc.GrupoVistoria g
                : br.com.welvanix.branovia.mg.persistence.DAOChecklist.getInstace(Vistorias.app()).getByCodVistoria(v.getId()).getGrupoVistorias())
            itens.addAll(g.getItens());
        return itens;
    }
}
