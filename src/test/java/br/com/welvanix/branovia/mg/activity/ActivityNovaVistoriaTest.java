/*
 * Robolectric tests of the new-inspection form for modality 2, each driven through the real app
 * flow: login, the modality's list, the OCR screen returning a plate photo, then
 * ActivityNovaVistoria with a GPS position set by localizar. The OCR reading comes from the
 * mlkit.texto system property set in setUp. Tests pick a camera and a service order, tap start,
 * and check the Vistoria, Foto and service-order rows stored through the DAOs, the started
 * ActivityTabsVistoria intent, or the error dialog read by mensagem. Two tests swap the server for
 * one whose seed enables re-inspections, and one of them also cuts the network to see the reuse
 * skipped.
 */
package br.com.welvanix.branovia.mg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import br.com.branovia.db.Foto;
import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaVistorias;
import br.com.welvanix.branovia.mg.activity.vistoria.ActivityTabsVistoria;
import br.com.welvanix.branovia.mg.enumerators.MotivoCorrecaoPlacaEnum;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOOrdemServico;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.MD5Helper;
import servidor.Servidor;

/**
 * A new inspection of modality 2 ("Vistoria Revenda": yard required, camera kit filming required,
 * service order required by the company's settings), started from the plate photo.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityNovaVistoriaTest {

    /**
     * Inside the yard "Revenda Centro" (code 10, radius 200 m, stubs/server/dados.json), with the
     * digits a device's GPS gives.
     */
    private static final double LATITUDE = -19.9312345;
    private static final double LONGITUDE = -43.9371234;

    /**
     * Reassigned by formularioComRevistoria, so tearDown stops whichever server is running last.
     */
    private Servidor servidor;

    @Before
    public void setUp() throws Exception {
        servidor = Inicio.preparar();
        // Text the OCR step is given; the form is expected to show ABC1D23, the second line
        // without its hyphen.
        System.setProperty("mlkit.texto", "MG BELO HORIZONTE\nABC-1D23");
    }

    @After
    public void tearDown() {
        // Cleared so the property does not carry over into later tests in the same JVM.
        System.clearProperty("mlkit.texto");
        Inicio.parar(servidor);
    }

    @Test
    public void placaFotografadaNoPatioCriaAVistoriaEAbreSuasAbas() {
        ActivityNovaVistoria nova = abrirFormulario(LATITUDE, LONGITUDE);
        assertEquals("ABC1D23", texto(nova, R.id.etLetrasPlaca));

        Intent abas = iniciarVistoria(nova);
        // The new inspection is looked up by the id the tabs intent carries.
        Vistoria vistoria = DAOVistoria.getInstace(nova).buscarVistoriaPorID(abas.getLongExtra("codVistoria", -1));
        assertEquals("ABC1D23", vistoria.getPlaca());
        // Both the plate field and the OCR reading are stored; they match here because the field
        // was not edited.
        assertEquals("ABC1D23", vistoria.getPlacaOCR());
        // 7001 comes from the first service order chosen in escolherOrdemServico.
        assertEquals("7001", vistoria.getOS());
        assertEquals(Integer.valueOf(10), vistoria.getCodLocalAutorizado());
        // 1001 is the camera picked at spinner position 1 in iniciarVistoria.
        assertEquals(Integer.valueOf(1001), vistoria.getCodCamera());
        List<Foto> fotos = DAOFoto.getInstace(nova).buscarFotosPorIdVistoria(vistoria.getId());
        // Photo rows exist as soon as the inspection is created, four for this modality.
        assertEquals(4, fotos.size());
        assertNotNull(DAOOrdemServico.getInstace(nova).getByCodVistoria(vistoria.getId()));
        // The form closes once the tabs are started.
        assertTrue(nova.isFinishing());

        ActivityTabsVistoria tela = (ActivityTabsVistoria) Inicio.iniciar(abas);
        // A fixed pause so the tabs are built before counting them.
        Inicio.esperar(() -> false, 300);
        TabLayout tabs = tela.findViewById(R.id.tab_layout);
        assertTrue(tabs.getTabCount() > 0);
    }

    @Test
    public void posicaoDeQuatroCasasNoPatioDeixaIniciarAVistoria() {
        ActivityNovaVistoria nova = abrirFormulario(-19.9312, -43.9371);
        // Four-decimal coordinates are shown as given, not padded to more digits.
        assertEquals("LAT: -19.9312; LON: -43.9371", texto(nova, R.id.txtPosicaoAtual));

        Intent abas = iniciarVistoria(nova);
        Vistoria vistoria = DAOVistoria.getInstace(nova).buscarVistoriaPorID(abas.getLongExtra("codVistoria", -1));
        // The stored latitude keeps the same four decimals as text.
        assertEquals("-19.9312", vistoria.getLatitude());
    }

    @Test
    public void foraDoRaioDeTodosOsPatiosAVistoriaERecusada() {
        // About 1.6 km from the yard of modality 2 (radius 200 m).
        ActivityNovaVistoria nova = abrirFormulario(-19.9391234, -43.9501234);

        // Tapped with no camera or order chosen; the position check is what answers.
        nova.findViewById(R.id.btnIniciaVistoria).performClick();

        assertEquals(nova.getString(R.string.msg_erro_mera_sem_patio), mensagem());
        assertNull(shadowOf(nova).peekNextStartedActivity());
        // Nothing was stored for modality 2.
        assertTrue(DAOVistoria.getInstace(nova).buscarVistorias(2).isEmpty());
    }

    @Test
    public void placaOuChassiDeTamanhoErradoMostraSuaMensagem() {
        ActivityNovaVistoria nova = abrirFormulario(LATITUDE, LONGITUDE);
        EditText placa = nova.findViewById(R.id.etLetrasPlaca);
        EditText chassi = nova.findViewById(R.id.etChassi);

        // A 6-character plate with a 17-character chassis: only the plate length is wrong.
        placa.setText("ABC1D2");
        chassi.setText("9BWZZZ377VT004251");
        nova.findViewById(R.id.btnIniciaVistoria).performClick();
        assertEquals(nova.getString(R.string.msg_erro_tamanho_placa), mensagem());

        placa.setText("ABC1D23");
        // A valid 7-character plate with a 2-character chassis.
        chassi.setText("9B");
        nova.findViewById(R.id.btnIniciaVistoria).performClick();
        assertEquals(nova.getString(R.string.msg_erro_tamanho_chassi), mensagem());

        // Empty plate plus short chassis gives the combined message rather than either single one.
        placa.setText("");
        nova.findViewById(R.id.btnIniciaVistoria).performClick();
        assertEquals(nova.getString(R.string.msg_erro_tamanho_chassi_placa), mensagem());
    }

    @Test
    public void ordemDeServicoEncontradaPreencheOFormularioECorrigirAPlacaADescarta() {
        ActivityNovaVistoria nova = abrirFormulario(LATITUDE, LONGITUDE);

        escolherOrdemServico(nova);

        assertEquals("ABC1D23", texto(nova, R.id.etLetrasPlaca));
        assertEquals("9BWZZZ377VT004251", texto(nova, R.id.etChassi));
        assertEquals("7001", texto(nova, R.id.etNumeroServico));
        // Plate and chassis lock once they come from an order.
        assertFalse(nova.findViewById(R.id.etLetrasPlaca).isEnabled());
        assertFalse(nova.findViewById(R.id.etChassi).isEnabled());

        nova.findViewById(R.id.btnCorrigirPlaca).performClick();
        Intent pedido = shadowOf(nova).getNextStartedActivity();
        Activity motivos = Inicio.iniciar(pedido);
        // Row 1 of the reasons list is ILEGIVEL, and the screen finishes with the enum's value as
        // its result code.
        shadowOf((ListView) motivos.findViewById(R.id.listView)).performItemClick(1);
        assertEquals(MotivoCorrecaoPlacaEnum.ILEGIVEL.getValue(), shadowOf(motivos).getResultCode());
        // The reason travels only in the result code, so no data intent is passed back.
        shadowOf(nova).receiveResult(pedido, shadowOf(motivos).getResultCode(), null);

        // Correcting the plate unlocks it and drops the chosen order number.
        assertTrue(nova.findViewById(R.id.etLetrasPlaca).isEnabled());
        assertEquals("", texto(nova, R.id.etNumeroServico));
    }

    @Test
    public void vistoriaAnteriorDoChassiEReaproveitada() throws Exception {
        // The company allows re-inspections; the server's inspection 5003 of this chassis is open.
        ActivityNovaVistoria nova = formularioComRevistoria();

        nova.findViewById(R.id.btnIniciaVistoria).performClick();
        // The question follows the lookup's progress dialog.
        String pergunta = nova.getString(R.string.msg_revistoria);
        // The progress dialog is the latest one at first, so the wait checks both that a dialog
        // exists and that its message is the re-inspection question.
        assertTrue(Inicio.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && pergunta.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 10000));
        // The positive answer accepts reusing the earlier inspection.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Inicio.esperar(() -> shadowOf(nova).peekNextStartedActivity() != null, 10000));
        Intent abas = shadowOf(nova).getNextStartedActivity();
        Vistoria vistoria = DAOVistoria.getInstace(nova).buscarVistoriaPorID(abas.getLongExtra("codVistoria", -1));
        // 5003 is the server's open inspection of this chassis, and its Renavam is copied too.
        assertEquals(Integer.valueOf(5003), vistoria.getCodInspecaoReutilizada());
        assertEquals("00123456789", vistoria.getRenavam());
        // Frente is reusable in modality 2 and comes from the server's file; Placa Traseira is not.
        Foto frente = DAOFoto.getInstace(nova).buscarFotosPorCodCategoria(vistoria.getId(), 12);
        assertTrue(frente.getReutilizada());
        // The reused photo carries the hash of the server's file, and recomputing MD5 over the
        // stored file's bytes must give that same hash.
        assertEquals("16b6fb8ebe0fbdf3f2fa8efe20a3fd26", frente.getHash());
        assertEquals(frente.getHash(), MD5Helper.getHashMD5(FileHelper.getByte(nova, frente.getCaminho())));
        Foto placa = DAOFoto.getInstace(nova).buscarFotosPorCodCategoria(vistoria.getId(), 11);
        assertFalse(placa.getReutilizada());
        // A photo not reused starts with an empty path.
        assertEquals("", placa.getCaminho());
    }

    @Test
    public void semRedeAVistoriaComRevistoriaComecaSemReaproveitar() throws Exception {
        ActivityNovaVistoria nova = formularioComRevistoria();
        ConnectivityManager rede = (ConnectivityManager) nova.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network goes after the form is ready but before the tap, so only the reuse lookup
        // meets it offline.
        shadowOf(rede).setActiveNetworkInfo(null);

        nova.findViewById(R.id.btnIniciaVistoria).performClick();

        // No question dialog is answered here: the tabs start directly.
        assertTrue(Inicio.esperar(() -> shadowOf(nova).peekNextStartedActivity() != null, 10000));
        Intent abas = shadowOf(nova).getNextStartedActivity();
        // No reused inspection is recorded.
        assertNull(DAOVistoria.getInstace(nova).buscarVistoriaPorID(abas.getLongExtra("codVistoria", -1)).getCodInspecaoReutilizada());
    }

    /**
     * The form on a server where re-inspections are on, with the kit's first camera and the first
     * service order chosen.
     */
    private ActivityNovaVistoria formularioComRevistoria() throws Exception {
        // The default server from setUp is stopped before the new one takes its place in the
        // field.
        servidor.parar();
        servidor = servidorComRevistoria();
        ActivityNovaVistoria nova = abrirFormulario(LATITUDE, LONGITUDE);
        ((Spinner) nova.findViewById(R.id.spinnerCameras)).setSelection(1);
        // Waits for the chosen camera's filming status to read Operante.
        assertTrue(Inicio.esperar(() -> "Operante".equals(texto(nova, R.id.txtSituacaoFilmagem)), 10000));
        escolherOrdemServico(nova);
        return nova;
    }

    /** The stand-in server on a copy of its seed where company 1 turns re-inspections on. */
    private static Servidor servidorComRevistoria() throws Exception {
        // Seed path from the servidor.semente system property, else stubs/server/dados.json.
        JsonObject dados = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(System.getProperty("servidor.semente", "stubs/server/dados.json"))),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject revistoria = new JsonObject();
        revistoria.addProperty("CodigoEmpresa", 1);
        revistoria.addProperty("nome", "Revistoria");
        revistoria.addProperty("tipo", "bool");
        revistoria.addProperty("valor", "true");
        // Adds a company-1 bool setting named Revistoria to configuracoesEspecificas.
        dados.getAsJsonArray("configuracoesEspecificas").add(revistoria);
        // The changed seed goes to a temp file, leaving the shared one untouched.
        Path semente = Files.createTempFile("dados", ".json");
        Files.write(semente, dados.toString().getBytes(StandardCharsets.UTF_8));
        // A new temp directory for this server; the port it actually uses is read back with
        // porta().
        Servidor servidor = Servidor.iniciar(0, Files.createTempDirectory("servidor"), semente);
        // Points the app's baseURL preference at this server; commit writes it at once so the next
        // login already uses it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("baseURL", "http://127.0.0.1:" + servidor.porta() + "/").commit();
        return servidor;
    }

    /**
     * From the menu: modality 2's list, "new inspection", the plate photo read by the OCR, then
     * the form once it shows the GPS position given.
     */
    private static ActivityNovaVistoria abrirFormulario(double latitude, double longitude) {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        RecyclerView tiles = menu.findViewById(R.id.listMenu);
        // Tiles fill asynchronously; index 1 is the second tile, the modality-2 list.
        assertTrue(Inicio.esperar(() -> tiles.getAdapter() != null && tiles.getChildCount() == 3, 5000));
        tiles.getChildAt(1).findViewById(R.id.btnMenu).performClick();
        Activity lista = Inicio.iniciar(shadowOf(menu).getNextStartedActivity());
        assertEquals(ActivityListaVistorias.class, lista.getClass());
        // Location is set before the form opens so it has a position to show.
        localizar(latitude, longitude);

        lista.findViewById(R.id.btnNovaVistoria).performClick();
        Intent pedidoOcr = shadowOf(lista).getNextStartedActivity();
        Activity ocr = Inicio.iniciar(pedidoOcr);
        // Capturar first; OK only becomes shown after the capture, hence the wait.
        botao(ocr, "Capturar").performClick();
        assertTrue(Inicio.esperar(() -> botao(ocr, ocr.getString(R.string.txtOK)).isShown(), 10000));
        botao(ocr, ocr.getString(R.string.txtOK)).performClick();
        assertTrue(ocr.isFinishing());
        // The OCR screen's result is handed back by hand, which makes the list start the form.
        shadowOf(lista).receiveResult(pedidoOcr, shadowOf(ocr).getResultCode(), shadowOf(ocr).getResultIntent());

        Intent proxima = shadowOf(lista).getNextStartedActivity();
        assertEquals(ActivityNovaVistoria.class.getName(), proxima.getComponent().getClassName());
        // The plate photo travels to the form as bytes.
        assertNotNull(proxima.getByteArrayExtra("imagemOCR"));
        ActivityNovaVistoria nova = (ActivityNovaVistoria) Inicio.iniciar(proxima);
        // The assert after this wait repeats the check with the shown text as message, so a
        // timeout reports what was displayed.
        Inicio.esperar(() -> texto(nova, R.id.txtPosicaoAtual).startsWith("LAT:"), 10000);
        assertTrue(texto(nova, R.id.txtPosicaoAtual), texto(nova, R.id.txtPosicaoAtual).startsWith("LAT:"));
        return nova;
    }

    /** The GPS on, with a fix at the given point. */
    private static void localizar(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Permission granted and provider enabled so the app can receive the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // A 5 m accuracy and the current time make the reading precise and fresh.
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /** The kit's first camera, the first service order, then "Iniciar vistoria": the tabs' intent. */
    private static Intent iniciarVistoria(ActivityNovaVistoria nova) {
        ((Spinner) nova.findViewById(R.id.spinnerCameras)).setSelection(1);
        // Position 1 in the spinner is used, then its filming status is awaited.
        assertTrue(Inicio.esperar(() -> "Operante".equals(texto(nova, R.id.txtSituacaoFilmagem)), 10000));
        escolherOrdemServico(nova);
        nova.findViewById(R.id.btnIniciaVistoria).performClick();

        assertTrue(Inicio.esperar(() -> shadowOf(nova).peekNextStartedActivity() != null, 10000));
        Intent abas = shadowOf(nova).getNextStartedActivity();
        assertEquals(ActivityTabsVistoria.class.getName(), abas.getComponent().getClassName());
        return abas;
    }

    /** "Consultar OS" with the form's plate, and the first order the list offers. */
    private static void escolherOrdemServico(ActivityNovaVistoria nova) {
        nova.findViewById(R.id.btnConsultarOs).performClick();
        Intent pedido = shadowOf(nova).getNextStartedActivity();
        // The order lookup receives the form's plate.
        assertEquals("ABC1D23", pedido.getStringExtra("placa"));
        Activity os = Inicio.iniciar(pedido);
        RecyclerView lista = os.findViewById(R.id.listView);
        // The order list loads asynchronously; the test waits for its first row.
        assertTrue(Inicio.esperar(() -> lista.getAdapter() != null && lista.getChildCount() > 0, 10000));
        lista.getChildAt(0).findViewById(R.id.btnSelecionar).performClick();
        assertTrue(os.isFinishing());
        // Selecting an order closes the list, and its result is delivered to the form by hand.
        shadowOf(nova).receiveResult(pedido, shadowOf(os).getResultCode(), shadowOf(os).getResultIntent());
    }

    private static String mensagem() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // Fails at once if no dialog has appeared.
        assertNotNull(dialogo);
        String texto = shadowOf(dialogo).getMessage().toString();
        // Closed after reading, as a user would close it.
        dialogo.dismiss();
        return texto;
    }

    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /** The button showing the text (the OCR screen's views have no ids). */
    private static Button botao(Activity tela, String texto) {
        // Searches the whole window tree from the decor view.
        Button b = procurar(tela.getWindow().getDecorView(), texto);
        assertNotNull(texto, b);
        return b;
    }

    private static Button procurar(View v, String texto) {
        // Exact text match with no visibility check, unlike the write-off test's search.
        if (v instanceof Button && texto.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first, the first match in child order wins; null when no button matches.
                Button b = procurar(((ViewGroup) v).getChildAt(i), texto);
                if (b != null) return b;
            }
        }
        return null;
    }
}
