/*
 * Robolectric tests that run face registration end to end against a local server started for each
 * test. setUp seeds the server by writing a changed copy of stubs/server/dados.json to a temp
 * file, puts its path in the servidor.semente property and then starts the server with
 * Inicio.preparar. tearDown stops the server and clears that property. One test registers the
 * document and the face from the drawer and then queries the server for the stored record; the
 * other checks the dialogs shown when the document picture is missing. The static helpers are
 * shared with ActivityCompararTest: they drive started activities through their shadow intents and
 * read the latest alert dialog.
 */
package br.com.branovia.cadastro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import br.com.branovia.cadastro.enumerators.SituacaoEnum;
import br.com.branovia.cadastro.enumerators.TipoFotoEnum;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.util.PathUtil;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
public class ActivityCadastroTest {

    private Servidor servidor;

    @Before
    public void setUp() throws Exception {
        // The seeded user has no face registration yet.
        semente(dados -> dados.add("cadastrosFaciais", new JsonArray()));
        servidor = Inicio.preparar();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps one test's seed from reaching the next test's server.
        Inicio.parar(servidor);
        System.clearProperty("servidor.semente");
    }

    @Test
    public void rostoComDocumentoChegaAoServidorEOMenuFicaPendente() throws Exception {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        // The status is stored asynchronously after login, so the test polls for up to 5 s until
        // it reads SEM_CADASTRO.
        assertTrue(Inicio.esperar(() -> statusCadastro() == SituacaoEnum.SEM_CADASTRO.getValue(), 5000));

        doMenu(menu, br.com.welvanix.branovia.mg.R.id.drawer_reconhecimento_face);
        // The same intent is kept so the registration's result can later be handed back to the
        // menu.
        IntentForResult aberto = shadowOf(menu).getNextStartedActivityForResult();
        ActivityCadastro cadastro = (ActivityCadastro) Inicio.iniciar(aberto.intent);
        View enviar = cadastro.findViewById(R.id.buttonCadastrarFoto);
        // The test waits until the send button is visible before it drives the screen.
        assertTrue(Inicio.esperar(() -> enviar.getVisibility() == View.VISIBLE, 5000));

        cadastro.findViewById(R.id.imageViewDocumento).performClick();
        fotografar(cadastro);
        // The document file is read right after the capture so it can be compared byte for byte
        // with what the server stores.
        byte[] documento = Files.readAllBytes(new File(PathUtil.getPublicPath(), PathUtil.getDocumentFileName()).toPath());
        cadastro.findViewById(R.id.imageViewFace).performClick();
        darRosto(cadastro, 1, rosto());
        // Before sending, the test waits until nothing is left at PathUtil.getFacePath().
        assertTrue(Inicio.esperar(() -> !new File(PathUtil.getFacePath()).exists(), 5000));

        enviar.performClick();
        // Up to 10 s for the upload and the success dialog.
        assertTrue(Inicio.esperar(() -> "Sucesso ao realizar o cadastro.".equals(mensagem()), 10000));
        ultimoDialogo().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Inicio.esperar(cadastro::isFinishing, 1000));

        JsonObject registro = servidor("BuscarDadosUsuario", "{\"cpf\":\"" + Inicio.LOGIN + "\"}");
        assertEquals(SituacaoEnum.PENDENTE.getValue().intValue(), registro.get("situacaoId").getAsInt());
        // Maps each tipoFotoId to its binarioId; a repeated type would overwrite its earlier
        // entry, and the check below expects exactly the types 1, 2 and 3.
        Map<Integer, Integer> fotos = new HashMap<>();
        for (var f : registro.getAsJsonArray("fotos")) {
            fotos.put(f.getAsJsonObject().get("tipoFotoId").getAsInt(), f.getAsJsonObject().get("binarioId").getAsInt());
        }
        assertEquals(Set.of(1, 2, 3), fotos.keySet());
        // Fetches the stored binary of the document picture, Base64-encoded, to compare it with
        // the captured file.
        String binario = servidor("BuscarBinarioCadastro", "{\"id\":" + fotos.get(TipoFotoEnum.DOCUMENTO.getValue()) + "}").get("binario").getAsString();
        assertArrayEquals(documento, Base64.getDecoder().decode(binario));

        // Back on the menu, the status is asked again: pending, so the drawer's face test refuses.
        shadowOf(menu).receiveResult(aberto.intent, shadowOf(cadastro).getResultCode(), shadowOf(cadastro).getResultIntent());
        assertTrue(Inicio.esperar(() -> statusCadastro() == SituacaoEnum.PENDENTE.getValue(), 5000));
        doMenu(menu, br.com.welvanix.branovia.mg.R.id.drawer_teste_reconhecimento_face);
        // The face test is refused with a txt_validacao dialog instead of being opened.
        assertEquals(menu.getString(R.string.txt_validacao), mensagem());
    }

    @Test
    public void semAFotoDoDocumentoMostraAMensagem() throws Exception {
        // Opens the screen directly with the nome, cpf and endpoint extras, the endpoint pointing
        // at the local server, skipping login and the drawer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCadastro.class);
        intent.putExtra("nome", "Carlos Vistoriador");
        intent.putExtra("cpf", Inicio.LOGIN);
        intent.putExtra("endpoint", "http://127.0.0.1:" + servidor.porta() + "/");
        ActivityCadastro cadastro = (ActivityCadastro) Inicio.iniciar(intent);
        View enviar = cadastro.findViewById(R.id.buttonCadastrarFoto);
        assertTrue(Inicio.esperar(() -> enviar.getVisibility() == View.VISIBLE, 5000));

        // The document camera closed without a picture.
        cadastro.findViewById(R.id.imageViewDocumento).performClick();
        IntentForResult camera = shadowOf(cadastro).getNextStartedActivityForResult();
        shadowOf(cadastro).receiveResult(camera.intent, Activity.RESULT_CANCELED, new Intent());
        // The condition is never true, so this only lets 100 ms pass for the dialog to appear.
        Inicio.esperar(() -> false, 100);
        assertEquals("Foto do documento é obrigatório, tente novamente", mensagem());

        // With the face only, sending asks for both pictures.
        cadastro.findViewById(R.id.imageViewFace).performClick();
        darRosto(cadastro, 1, rosto());
        assertTrue(Inicio.esperar(() -> !new File(PathUtil.getFacePath()).exists(), 5000));
        enviar.performClick();
        Inicio.esperar(() -> false, 100);
        assertEquals(cadastro.getString(R.string.txt_imagens_ausente), mensagem());
    }

    // ---- shared with ActivityCompararTest ----

    /** Seeds the stand-in server from stubs/server/dados.json changed by mudar (before preparar). */
    static void semente(Consumer<JsonObject> mudar) throws Exception {
        // The path is relative to the working directory, so the tests must run from the module
        // root; mudar changes the parsed object in place before it is written.
        JsonObject dados = JsonParser.parseString(Files.readString(Paths.get("stubs/server/dados.json"))).getAsJsonObject();
        mudar.accept(dados);
        Path arquivo = Files.createTempFile("dados", ".json");
        Files.writeString(arquivo, dados.toString());
        System.setProperty("servidor.semente", arquivo.toString());
    }

    static int statusCadastro() {
        // The same default preferences key the app fills; it reads 0 until the status has been
        // stored.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("statusCadastro", 0);
    }

    /** Taps a drawer item of the screen (the drawer runs it 300 ms later). */
    static void doMenu(Activity tela, int item) {
        NavigationView nav = tela.findViewById(br.com.welvanix.branovia.mg.R.id.navigation_view);
        // performIdentifierAction triggers the item, and idling the main looper 400 ms moves time
        // past the drawer's 300 ms delay.
        nav.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Takes the picture in the camera stand-in the screen opened, and hands its result back. */
    static void fotografar(Activity tela) {
        // Each call takes the next pending for-result intent, so calls must follow the order in
        // which the screen launched them.
        IntentForResult aberto = shadowOf(tela).getNextStartedActivityForResult();
        Activity camera = Inicio.iniciar(aberto.intent);
        // Buttons are found by their text: "Capturar" first, then the OK string once the capture
        // is done.
        botao(camera.getWindow().getDecorView(), "Capturar").performClick();
        botao(camera.getWindow().getDecorView(), camera.getString(br.com.welvanix.branovia.mg.R.string.txtOK)).performClick();
        shadowOf(tela).receiveResult(aberto.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /**
     * The face camera (FaceActivity2) needs CameraX frames: its picture is written where it writes
     * it (directory + name + ".jpg") and its result handed back.
     */
    static void darRosto(Activity tela, int resultado, byte[] rosto) throws Exception {
        IntentForResult aberto = shadowOf(tela).getNextStartedActivityForResult();
        // The directory and name extras of the face camera's intent decide the file's place; the
        // parent directories are created because they may not exist yet.
        File arquivo = new File(aberto.intent.getStringExtra("directory"), aberto.intent.getStringExtra("name") + ".jpg");
        arquivo.getParentFile().mkdirs();
        Files.write(arquivo.toPath(), rosto);
        // The result code is passed as given, with an empty data intent.
        shadowOf(tela).receiveResult(aberto.intent, resultado, new Intent());
    }

    /** A face picture. */
    static byte[] rosto() throws Exception {
        // A 120 by 160 skin-coloured image with two dark ovals for eyes and a bar for a mouth,
        // encoded as JPEG.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(200, 170, 150));
        g.fillRect(0, 0, 120, 160);
        g.setColor(java.awt.Color.BLACK);
        g.fillOval(25, 50, 20, 10);
        g.fillOval(75, 50, 20, 10);
        g.fillRect(45, 115, 30, 8);
        java.io.ByteArrayOutputStream saida = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", saida);
        return saida.toByteArray();
    }

    static Button botao(View v, String texto) {
        // Depth-first search by text; a match inside a ViewGroup is taken only when it is shown,
        // so hidden buttons with the same text are passed over, while the view passed in is
        // returned without that check.
        if (v instanceof Button && texto.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = botao(((ViewGroup) v).getChildAt(i), texto);
                if (b != null && b.isShown()) return b;
            }
        }
        return null;
    }

    /** The latest message dialog shown (progress dialogs aside). */
    static AlertDialog ultimoDialogo() {
        List<Dialog> dialogos = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest so the latest dialog wins; ProgressDialog extends
        // AlertDialog, so it has to be excluded explicitly.
        for (int i = dialogos.size() - 1; i >= 0; i--) {
            if (dialogos.get(i) instanceof AlertDialog && !(dialogos.get(i) instanceof ProgressDialog)) {
                return (AlertDialog) dialogos.get(i);
            }
        }
        return null;
    }

    static String mensagem() {
        AlertDialog d = ultimoDialogo();
        // Null when no message dialog has been shown.
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** Asks the stand-in server's face registration API, as the app does; returns conteudo. */
    private JsonObject servidor(String metodo, String corpo) throws Exception {
        // POSTs the JSON body to ReconhecimentoFacial/{metodo} on the local server's port.
        Request pedido = new Request.Builder()
                .url("http://127.0.0.1:" + servidor.porta() + "/vistoriaproapi/ReconhecimentoFacial/" + metodo)
                .post(RequestBody.create(corpo, MediaType.get("application/json")))
                .build();
        try (var resposta = new OkHttpClient().newCall(pedido).execute()) {
            String texto = new String(resposta.body().bytes(), StandardCharsets.UTF_8);
            JsonObject conteudo = JsonParser.parseString(texto).getAsJsonObject().getAsJsonObject("conteudo");
            // The raw response text is the assertion message, so a reply without conteudo shows in
            // full.
            assertNotNull(texto, conteudo);
            return conteudo;
        }
    }
}
