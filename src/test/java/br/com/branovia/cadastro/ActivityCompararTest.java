/*
 * Robolectric tests of the face check that compares a picture with the user's approved
 * registration, reached both when an inspection starts and from the drawer's face test. setUp
 * seeds the server with VerificarOSMG removed from configuracoesEspecificas and set to false in
 * every configuracoesPortal entry. tearDown also clears mlkit.texto, which novaVistoria sets to
 * the plate before the plate capture. entrar waits for login to bring down the registration
 * pictures and the model files; comparar supplies a face to ActivityComparar and returns its
 * result code. The user's stored mini picture is expected to give code 1 and start the inspection,
 * and its negative to give code 2 with the not-recognised message.
 */
package br.com.branovia.cadastro;

import static br.com.branovia.cadastro.ActivityCadastroTest.botao;
import static br.com.branovia.cadastro.ActivityCadastroTest.darRosto;
import static br.com.branovia.cadastro.ActivityCadastroTest.doMenu;
import static br.com.branovia.cadastro.ActivityCadastroTest.mensagem;
import static br.com.branovia.cadastro.ActivityCadastroTest.statusCadastro;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import br.com.branovia.cadastro.enumerators.SituacaoEnum;
import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.AbrirVistoria;
import br.com.welvanix.branovia.mg.activity.ActivityNovaVistoria;
import br.com.welvanix.branovia.mg.activity.vistoria.ActivityTabsVistoria;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.util.PathUtil;
import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
public class ActivityCompararTest {

    /** Modality 5, "Vistoria Seguradora" (third tile), asks for the face at the start; its yard 11. */
    private static final int MODALIDADE = 2;
    private static final double LATITUDE = -19.9380012;
    private static final double LONGITUDE = -43.9330021;

    private Servidor servidor;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The company does not ask for a service order, which is not what this test is about.
        ActivityCadastroTest.semente(dados -> {
            JsonArray especificas = dados.getAsJsonArray("configuracoesEspecificas");
            // Walks backwards so that removing an element does not shift the ones still to be
            // visited.
            for (int i = especificas.size() - 1; i >= 0; i--) {
                if (especificas.get(i).getAsJsonObject().get("nome").getAsString().equals("VerificarOSMG")) especificas.remove(i);
            }
            for (JsonElement c : dados.getAsJsonArray("configuracoesPortal")) c.getAsJsonObject().addProperty("VerificarOSMG", false);
        });
        servidor = Inicio.preparar();
    }

    @After
    public void tearDown() {
        Inicio.parar(servidor);
        System.clearProperty("servidor.semente");
        System.clearProperty("mlkit.texto");
    }

    @Test
    public void vistoriaComReconhecimentoIniciaAposORostoDoUsuario() throws Exception {
        Activity menu = entrar();
        ActivityNovaVistoria nova = novaVistoria(menu, "ABC1D23");
        Spinner patios = nova.findViewById(br.com.welvanix.branovia.mg.R.id.spinnerLocaisAutorizados);
        // Waits for the yards spinner to hold exactly one entry, then calls its selection listener
        // with position 0 so the screen reacts as it would to a user's pick.
        assertTrue(Inicio.esperar(() -> patios.getAdapter() != null && patios.getAdapter().getCount() == 1, 5000));
        patios.getOnItemSelectedListener().onItemSelected(patios, patios.getSelectedView(), 0, 0);

        nova.findViewById(br.com.welvanix.branovia.mg.R.id.btnIniciaVistoria).performClick();
        // The mini picture downloaded at login is used as the face, so the comparison is expected
        // to return 1.
        byte[] rosto = Files.readAllBytes(new File(PathUtil.getUserImageMiniPath(app)).toPath());
        assertEquals(1, comparar(nova, rosto));

        // The inspection screen is started only after the comparison result is received, so the
        // test polls for it.
        assertTrue(Inicio.esperar(() -> shadowOf(nova).peekNextStartedActivity() != null, 5000));
        Intent inspecao = shadowOf(nova).getNextStartedActivity();
        assertEquals(ActivityTabsVistoria.class.getName(), inspecao.getComponent().getClassName());
        // codVistoria defaults to -1 when the extra is absent, so the lookup would find no
        // inspection.
        Vistoria vistoria = DAOVistoria.getInstace(app).buscarVistoriaPorID(inspecao.getLongExtra("codVistoria", -1));
        assertEquals("ABC1D23", vistoria.getPlaca());
        assertNotNull(vistoria.getFaceInicio());
    }

    @Test
    public void rostoAbaixoDoLimiteERecusadoNoTesteDoMenu() throws Exception {
        Activity menu = entrar();
        doMenu(menu, br.com.welvanix.branovia.mg.R.id.drawer_teste_reconhecimento_face);

        // The negative keeps the shapes but not the shades, and is expected to return 2.
        assertEquals(2, comparar(menu, negativo(new File(PathUtil.getUserImageMiniPath(app)))));
        // The actual message is passed as the assertion message so a mismatch shows it.
        assertTrue(mensagem(), mensagem().startsWith("Rosto não reconhecido. Tente novamente.\nResultado: "));
    }

    /** Logs in and waits for the approved registration's pictures and the face models. */
    private Activity entrar() {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        // Up to 10 s for the approved status and for all three files to exist.
        assertTrue(Inicio.esperar(() -> statusCadastro() == SituacaoEnum.APROVADO.getValue()
                && new File(PathUtil.getUserImagePath(app)).exists()
                && new File(PathUtil.getUserImageMiniPath(app)).exists()
                && new File(PathUtil.getModelPath()).exists(), 10000));
        return menu;
    }

    /** From the menu: the modality's tile, the list's new-inspection button and the plate camera. */
    private ActivityNovaVistoria novaVistoria(Activity menu, String placa) throws Exception {
        // Set before the plate camera runs, so its capture yields this plate.
        System.setProperty("mlkit.texto", placa);

        RecyclerView tiles = menu.findViewById(br.com.welvanix.branovia.mg.R.id.listMenu);
        // The menu list must have exactly three children before one is picked by MODALIDADE.
        assertTrue(Inicio.esperar(() -> tiles.getAdapter() != null && tiles.getChildCount() == 3, 5000));
        tiles.getChildAt(MODALIDADE).findViewById(br.com.welvanix.branovia.mg.R.id.btnMenu).performClick();
        Activity lista = Inicio.iniciar(shadowOf(menu).getNextStartedActivity());
        AbrirVistoria.localizar(LATITUDE, LONGITUDE);
        lista.findViewById(br.com.welvanix.branovia.mg.R.id.btnNovaVistoria).performClick();
        IntentForResult aberto = shadowOf(lista).getNextStartedActivityForResult();
        Activity ocr = Inicio.iniciar(aberto.intent);
        botao(ocr.getWindow().getDecorView(), "Capturar").performClick();
        String ok = ocr.getString(br.com.welvanix.branovia.mg.R.string.txtOK);
        // The OK button appears only after the capture, so the test waits for it before tapping.
        assertTrue(Inicio.esperar(() -> botao(ocr.getWindow().getDecorView(), ok) != null, 5000));
        botao(ocr.getWindow().getDecorView(), ok).performClick();
        shadowOf(lista).receiveResult(aberto.intent, shadowOf(ocr).getResultCode(), shadowOf(ocr).getResultIntent());
        assertTrue(Inicio.esperar(() -> shadowOf(lista).peekNextStartedActivity() != null, 5000));
        return (ActivityNovaVistoria) Inicio.iniciar(shadowOf(lista).getNextStartedActivity());
    }

    /** Runs the face check the screen opened with this face before the camera; returns its result. */
    private static int comparar(Activity tela, byte[] rosto) throws Exception {
        IntentForResult aberto = shadowOf(tela).getNextStartedActivityForResult();
        // Makes sure the screen opened ActivityComparar and not another activity.
        assertEquals(ActivityComparar.class.getName(), aberto.intent.getComponent().getClassName());
        Activity comparar = Inicio.iniciar(aberto.intent);
        // The face is written where ActivityComparar's own camera request points, and that request
        // gets result 1.
        darRosto(comparar, 1, rosto);
        assertTrue(Inicio.esperar(comparar::isFinishing, 10000));
        shadowOf(tela).receiveResult(aberto.intent, shadowOf(comparar).getResultCode(), shadowOf(comparar).getResultIntent());
        // The code returned is ActivityComparar's own result, the same one just handed back to the
        // calling screen.
        return shadowOf(comparar).getResultCode();
    }

    /** The picture's negative: the same shapes, every shade reversed. */
    private static byte[] negativo(File foto) throws Exception {
        BufferedImage img = ImageIO.read(foto);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                // The ~ flips every bit of the pixel, so each colour byte x becomes 255 - x; for
                // example 200 becomes 55.
                img.setRGB(x, y, ~img.getRGB(x, y));
            }
        }
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", saida);
        return saida.toByteArray();
    }
}
