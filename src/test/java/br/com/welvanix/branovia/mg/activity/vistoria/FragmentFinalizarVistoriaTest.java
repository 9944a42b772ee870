/*
 * Robolectric tests of finishing an inspection from its last tab and sending it to the server.
 * Each test builds the inspection through the Vistorias helpers, opens it with abrirVistoria, runs
 * validarFotos, presses finish with finalizar and accepts with confirmar. Results are read locally
 * with Vistorias.recarregar and on the server with Vistorias.noServidor. The failure cases stop
 * the server, change a photo file, or leave out a required photo and a checklist condition. They
 * then check the status, the error text and that the server's count is unchanged.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import br.com.branovia.cadastro.ActivityComparar;
import br.com.branovia.cadastro.enumerators.SituacaoEnum;
import br.com.branovia.db.Checklist;
import br.com.branovia.db.Foto;
import br.com.branovia.db.Video;
import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.checklist.dto.restugc.Condicao;
import br.com.welvanix.branovia.checklist.dto.restugc.GrupoVistoria;
import br.com.welvanix.branovia.checklist.dto.restugc.Item;
import br.com.welvanix.branovia.checklist.helper.ChecklistHelper;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum;
import br.com.welvanix.branovia.mg.enumerators.StatusServicoIaEnum;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.persistence.DAOChecklist;
import br.com.welvanix.branovia.mg.persistence.DAOServicoIA;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.PathUtil;
import servidor.Servidor;

/**
 * The Finalizar tab: an inspection is finished and sent with its photos, video and checklist; the
 * rules that refuse or fail the send.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentFinalizarVistoriaTest {

    /** Modality 5 of the stand-in server asks for the driver's face. */
    private static final int SEGURADORA = 5;

    private Servidor servidor;
    /**
     * Menu reached by Vistorias.entrar before each test.
     */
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
            Inicio.parar(servidor);
        } catch (RuntimeException ignored) {
        }
    }

    @Test
    public void vistoriaFinalizadaChegaInteiraAoServidorEFicaEnviadaNaLista() throws Exception {
        Vistoria v = Vistorias.criar(Vistorias.REVENDA);
        // The filter accepts every category, so all photos are taken.
        List<Foto> fotos = Vistorias.fotografar(v, c -> true);
        List<Video> videos = Vistorias.filmar(v);
        Checklist checklist = Vistorias.aprovarChecklist(v);
        Activity lista = Vistorias.abrirLista(menu, Vistorias.REVENDA);

        // abrirVistoria also records the server's inspection count before anything is sent.
        Activity tabs = abrirVistoria(lista, v);
        validarFotos(tabs, v);
        finalizar(tabs);
        confirmar();

        // The tab screen must be finishing as soon as the send is confirmed. The ENVIADA status is
        // then awaited for up to 30 s.
        assertTrue(tabs.isFinishing());
        assertTrue(Inicio.esperar(() -> Vistorias.recarregar(v).getStatus() == StatusVistoriaEnum.ENVIADA.getValue(), 30000));
        JsonObject recebida = Vistorias.noServidor(Vistorias.recarregar(v).getCodInspecaoMovelUGC());
        assertEquals("ABC1D23", recebida.get("Placa").getAsString());
        assertTrue(recebida.get("EnvioImagensCompleto").getAsBoolean());
        // Each local photo's hash must be among the received HashImagem values, and the two counts
        // must be equal.
        Set<String> hashes = new HashSet<>();
        for (JsonElement f : recebida.getAsJsonArray("Fotos")) hashes.add(f.getAsJsonObject().get("HashImagem").getAsString());
        for (Foto f : fotos) assertTrue(f.getDescricao(), hashes.contains(f.getHash()));
        assertEquals(fotos.size(), recebida.getAsJsonArray("Fotos").size());
        assertEquals(videos.size(), recebida.getAsJsonArray("Videos").size());
        assertEquals(videos.get(0).getHash(), recebida.getAsJsonArray("Videos").get(0).getAsJsonObject().get("HashImagem").getAsString());
        List<Integer> marcadas = new ArrayList<>();
        // The condition codes marked across all groups, in group order, must equal the server's
        // CodigosCondicoes in the same order.
        for (GrupoVistoria g : checklist.getGrupoVistorias()) marcadas.addAll(ChecklistHelper.Companion.getCondicoesMarcadas(g.getItens()));
        List<Integer> recebidas = new ArrayList<>();
        for (JsonElement c : recebida.getAsJsonObject("Dados").getAsJsonArray("CodigosCondicoes")) recebidas.add(c.getAsInt());
        assertEquals(marcadas, recebidas);

        // Idling 2 s gives the list time to refresh before the row's status is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(StatusVistoriaEnum.ENVIADA.toString(), Vistorias.statusNaLista(lista, v));
    }

    @Test
    public void modalidadeComReconhecimentoFacialPedeORostoAoFinalizarEOEnviaComAVistoria() throws Exception {
        // The approved face registration's pictures and the face models, downloaded by the menu.
        assertTrue(Inicio.esperar(() -> Vistorias.preferencias().getInt("statusCadastro", 0) == SituacaoEnum.APROVADO.getValue()
                && new File(PathUtil.getUserImageMiniPath(Vistorias.app())).exists()
                && new File(PathUtil.getModelPath()).exists(), 10000));
        // Modality 5 needs a face at the finish, so finalizar starts ActivityComparar for a result
        // instead of showing the prompt.
        Vistoria v = Vistorias.criar(SEGURADORA);
        Vistorias.fotografar(v, c -> true);
        Vistorias.aprovarChecklist(v);
        Activity tabs = abrirVistoria(Vistorias.abrirLista(menu, SEGURADORA), v);
        validarFotos(tabs, v);

        finalizar(tabs);
        ShadowActivity.IntentForResult comparacao = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(ActivityComparar.class.getName(), comparacao.intent.getComponent().getClassName());
        // The compare screen is built from that Intent and in turn asks a camera activity for a
        // picture.
        Activity comparar = Inicio.iniciar(comparacao.intent);
        // The face camera delivers the user's own face.
        ShadowActivity.IntentForResult camera = shadowOf(comparar).getNextStartedActivityForResult();
        // The picture must be at the directory extra plus the name extra with ".jpg". The
        // registered face's mini image is copied there.
        File rosto = new File(camera.intent.getStringExtra("directory"), camera.intent.getStringExtra("name") + ".jpg");
        rosto.getParentFile().mkdirs();
        Files.copy(new File(PathUtil.getUserImageMiniPath(Vistorias.app())).toPath(), rosto.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The camera result is returned with code 1. The compare screen must then finish with code
        // 1, and its result is passed back to the tab screen.
        shadowOf(comparar).receiveResult(camera.intent, 1, new Intent());
        assertTrue(Inicio.esperar(comparar::isFinishing, 10000));
        assertEquals(1, shadowOf(comparar).getResultCode());
        shadowOf(tabs).receiveResult(comparacao.intent, shadowOf(comparar).getResultCode(), shadowOf(comparar).getResultIntent());
        // The usual finish prompt appears only after the face result is handled, so it is awaited.
        assertTrue(Inicio.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Deseja finalizar e enviar a vistoria?".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 10000));
        confirmar();

        assertTrue(Inicio.esperar(() -> Vistorias.recarregar(v).getStatus() == StatusVistoriaEnum.ENVIADA.getValue(), 30000));
        // The end face is kept locally and sent as the only recognition, of category FACE_FINAL.
        assertNotNull(Vistorias.recarregar(v).getFaceFim());
        JsonObject recebida = Vistorias.noServidor(Vistorias.recarregar(v).getCodInspecaoMovelUGC());
        assertEquals(1, recebida.getAsJsonArray("Reconhecimentos").size());
        assertEquals(CategoriaInspecaoMovelFotoEnum.FACE_FINAL.getValue(),
                recebida.getAsJsonArray("Reconhecimentos").get(0).getAsJsonObject().get("CodTipoFotoInspecao").getAsInt());
    }

    @Test
    public void finalizarComFotoObrigatoriaOuItemDoChecklistFaltandoEhRecusadoComAMensagemDoApp() throws Exception {
        Vistoria v = Vistorias.criar(Vistorias.REVENDA);
        // Every photo but the rear plate's (category 11, required).
        Vistorias.fotografar(v, c -> c.getId() != 11);
        // The item "Placas e lacre" left without a condition.
        Checklist checklist = Vistorias.aprovarChecklist(v);
        // Item 1 of group 0 is the plates-and-seal item. Deselecting each of its conditions leaves
        // it with none, and the JSON is rewritten and saved so the app reads the change.
        Item placas = checklist.getGrupoVistorias().get(0).getItens().get(1);
        for (Condicao c : placas.getCondicoes()) ChecklistHelper.Companion.selectCondicao(c, placas, false);
        checklist.setJson(new Gson().toJson(checklist.getGrupoVistorias()));
        DAOChecklist.getInstace(Vistorias.app()).edit(checklist);
        Activity tabs = abrirVistoria(Vistorias.abrirLista(menu, Vistorias.REVENDA), v);

        finalizar(tabs);
        // The first refusal is the app's message followed by the missing required photo's category
        // name.
        assertEquals(tabs.getString(R.string.msg_erro_amostras_insuficientes) + "Placa Traseira", mensagem());

        // Adding only category 11 fills the photos, so the next refusal names the checklist item,
        // upper-cased.
        Vistorias.fotografar(v, c -> c.getId() == 11);
        finalizar(tabs);
        assertEquals(tabs.getString(R.string.msg_erro_checklist) + "PLACAS E LACRE", mensagem());

        // A refusal keeps the screen open, keeps the status INCOMPLETA and leaves the server's
        // count as it was when the inspection was opened.
        assertFalse(tabs.isFinishing());
        assertEquals(StatusVistoriaEnum.INCOMPLETA.getValue(), Vistorias.recarregar(v).getStatus());
        assertEquals(quantidadeInicial, Vistorias.quantidadeNoServidor());
    }

    @Test
    public void envioQueFalhaDeixaAVistoriaEmErroParaReenviar() throws Exception {
        Vistoria v = Vistorias.criar(Vistorias.REVENDA);
        // Only the categories that have required photos are taken.
        Vistorias.fotografar(v, c -> c.getObrigatorios() > 0);
        Vistorias.aprovarChecklist(v);
        Activity lista = Vistorias.abrirLista(menu, Vistorias.REVENDA);
        Activity tabs = abrirVistoria(lista, v);
        validarFotos(tabs, v);
        // The server stops after the AI check, so only the send fails.
        servidor.parar();

        finalizar(tabs);
        confirmar();

        assertTrue(Inicio.esperar(() -> Vistorias.recarregar(v).getStatus() == StatusVistoriaEnum.ERRO.getValue(), 30000));
        // A failed send stores no server code. After a refresh the row must show ERRO and a
        // visible resend button.
        assertNull(Vistorias.recarregar(v).getCodInspecaoMovelUGC());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(StatusVistoriaEnum.ERRO.toString(), Vistorias.statusNaLista(lista, v));
        assertEquals(View.VISIBLE, Vistorias.linha(lista, v).findViewById(R.id.btnResendVistoria).getVisibility());
    }

    @Test
    public void fotoQueMudouNoAparelhoFalhaOEnvioEDeixaAVistoriaEmErroNoServidorIncompleta() throws Exception {
        Vistoria v = Vistorias.criar(Vistorias.REVENDA);
        Foto frente = Vistorias.fotografar(v, c -> c.getObrigatorios() > 0).get(0);
        Vistorias.aprovarChecklist(v);
        Activity lista = Vistorias.abrirLista(menu, Vistorias.REVENDA);
        Activity tabs = abrirVistoria(lista, v);
        validarFotos(tabs, v);
        // The front photo's file is no longer the one taken.
        FileHelper.savePrivate(Vistorias.app(), frente.getCaminho(), "outra imagem".getBytes());

        finalizar(tabs);
        confirmar();

        // The photo file no longer matches its stored hash, so the send must end in ERRO with a
        // message naming the photo's description. The server holds the inspection with
        // EnvioImagensCompleto false and no photos.
        assertTrue(Inicio.esperar(() -> Vistorias.recarregar(v).getStatus() == StatusVistoriaEnum.ERRO.getValue(), 30000));
        assertEquals("Hash do arquivo Frente não confere com o armazenado.", Vistorias.recarregar(v).getErroEnvioVistoriaMovel());
        JsonObject recebida = Vistorias.noServidor(Vistorias.recarregar(v).getCodInspecaoMovelUGC());
        assertFalse(recebida.get("EnvioImagensCompleto").getAsBoolean());
        assertEquals(0, recebida.getAsJsonArray("Fotos").size());
    }

    /**
     * Server inspection count taken by abrirVistoria, compared after a refused finish.
     */
    private int quantidadeInicial;

    private Activity abrirVistoria(Activity lista, Vistoria v) throws Exception {
        quantidadeInicial = Vistorias.quantidadeNoServidor();
        Activity tabs = Vistorias.abrirVistoria(lista, v);
        assertEquals(ActivityTabsVistoria.class, tabs.getClass());
        return tabs;
    }

    /** The photos' AI check (Fotos tab), which the modality requires before finishing. */
    private static void validarFotos(Activity tabs, Vistoria v) {
        // Waits up to 20 s until this inspection has no AI service entry left Pendente.
        Vistorias.aba(tabs, FragmentFotos.class).findViewById(R.id.btnValidarIA).performClick();
        assertTrue(Inicio.esperar(() -> DAOServicoIA.getInstace(Vistorias.app())
                .buscarPorStatus(v.getId(), StatusServicoIaEnum.Pendente.getValue()).isEmpty(), 20000));
    }

    /** Goes to the last tab and presses its button. */
    private static void finalizar(Activity tabs) {
        ViewPager pager = tabs.findViewById(R.id.pager);
        // The finish tab is the pager's last page. Idling lets its fragment be created, so the
        // button exists before it is clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tabs.findViewById(R.id.btnFinalizarVistoria));
        tabs.findViewById(R.id.btnFinalizarVistoria).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String mensagem() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void confirmar() {
        // The latest dialog must be the finish prompt before OK is pressed, so a refusal dialog is
        // never accepted.
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Deseja finalizar e enviar a vistoria?", shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
