/*
 * Covers the drawer items that open settings, the time clock, the registration form and the
 * privacy policy. Each test starts a fresh server with the app pointed at it, then logs in and
 * keeps the resulting menu for the drawer to act on. abrir picks a drawer item and starts the
 * screen it names. mensagem and ok read and confirm the latest alert dialog. estadoDoServidor
 * reads what the server saved, in the folder that Inicio.preparar created. tearDown stops the
 * server only once no progress dialog is still waiting on a call.
 */
package br.com.welvanix.branovia.mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import br.com.branovia.camerax.view.qrCode.ActivityQrCode;
import br.com.welvanix.branovia.mg.activity.ActivityRegistraPonto;
import br.com.welvanix.branovia.mg.activity.configuracao.ActivityConfiguracoes;
import br.com.welvanix.branovia.mg.activity.menu.ActivityFichaCadastral;
import br.com.welvanix.branovia.mg.activity.menu.ActivityMenu;
import servidor.Servidor;

/** The drawer's settings, time clock, registration form by QR and privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class GavetaTest {

    /**
     * Started anew in setUp and stopped in tearDown, so no test sees another's saved data.
     */
    private Servidor servidor;
    private Activity menu;

    @Before
    public void setUp() throws Exception {
        // Must run before logar: it resets the DAO singletons and writes the server URL into
        // baseURL, which the login call uses.
        servidor = Inicio.preparar();
        menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
    }

    @After
    public void tearDown() {
        Inicio.parar(servidor);
    }

    @Test
    public void configuracoesSalvasReiniciamOMenu() {
        Activity config = abrir(R.string.btnConfiguracoes, ActivityConfiguracoes.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(config);
        // The host field is polled for up to 2 s instead of read at once; it is then compared with
        // the baseURL that preparar wrote.
        assertTrue(Inicio.esperar(() -> config.findViewById(R.id.txtHostConfiguracao) != null, 2000));
        assertEquals(prefs.getString("baseURL", null), ((TextView) config.findViewById(R.id.txtHostConfiguracao)).getText().toString());

        config.findViewById(R.id.radioModoEscuroAtivo).performClick();
        ((Spinner) config.findViewById(R.id.spinnerSelecaoBoroscopio)).setSelection(2);
        config.findViewById(R.id.btnSalvarConfiguracoes).performClick();
        // The save is confirmed in a dialog, so the preferences are checked only after its
        // positive button is pressed.
        ok();

        assertTrue(prefs.getBoolean("darkMode", false));
        assertEquals(1, prefs.getInt("boroscopio_selecionado", -1));
        // Saving starts ActivityMenu again, and starting that intent is what shows the dark mode
        // taking effect.
        Intent reinicio = shadowOf(config).getNextStartedActivity();
        assertEquals(ActivityMenu.class.getName(), reinicio.getComponent().getClassName());
        Activity menuEscuro = Inicio.iniciar(reinicio);
        // The menu's drawer background must be a ColorDrawable; any other drawable makes the cast
        // fail.
        assertEquals(menuEscuro.getColor(R.color.greyDark), ((ColorDrawable) menuEscuro.findViewById(R.id.drawerLayout).getBackground()).getColor());
    }

    @Test
    public void pontoRegistradoChegaAoServidor() throws Exception {
        Activity ponto = abrir(R.string.btnPontoMobile, ActivityRegistraPonto.class);

        ponto.findViewById(R.id.btnRegistraPonto).performClick();

        assertTrue(Inicio.esperar(() -> "Ponto registrado com sucesso.".equals(mensagem()), 5000));
        // (?s) lets .* cross line breaks, and [^}]* keeps the match inside one object of the
        // pontos array, which must hold CodUsuario 101.
        assertTrue(estadoDoServidor().matches("(?s).*\"pontos\": \\[\\s*\\{[^}]*\"CodUsuario\": 101.*"));
    }

    @Test
    public void pontoRespondidoDepoisDeSairDaTelaNaoMostraNadaNela() {
        // Built through a controller rather than Inicio.iniciar so the test can drive pause, stop
        // and destroy itself.
        ActivityController<ActivityRegistraPonto> ponto = Robolectric.buildActivity(
                ActivityRegistraPonto.class, Inicio.gaveta(menu, R.string.btnPontoMobile)).setup();
        ponto.get().findViewById(R.id.btnRegistraPonto).performClick();
        // Taken right after the click, while the call is still pending, so it is the progress
        // dialog.
        AlertDialog progresso = ShadowAlertDialog.getLatestAlertDialog();

        ponto.pause().stop().destroy();

        // The dialog must be gone after destroy, and for 3 s no success message may show; esperar
        // returns false when the condition never held.
        assertFalse(progresso.isShowing());
        assertFalse(Inicio.esperar(() -> "Ponto registrado com sucesso.".equals(mensagem()), 3000));
    }

    @Test
    public void fichaCadastralLidaDoQrCodeESalvaNoServidor() throws Exception {
        // The QR holds Base64 of a JSON form with chassi, motivo_vistoria and placa; the form is
        // expected to decode it and fill its fields.
        fotografarQrCode(Base64.getEncoder().encodeToString(
                "{\"chassi\":\"9BWZZZ377VT004251\",\"motivo_vistoria\":1,\"placa\":\"ABC1D23\"}".getBytes(StandardCharsets.UTF_8)));
        Activity ficha = abrir(R.string.btnFichaCadastral, ActivityFichaCadastral.class);

        lerQrCode(ficha);
        assertEquals("ABC1D23", ((EditText) ficha.findViewById(R.id.etLetrasPlaca)).getText().toString());
        // motivo_vistoria 1 must show as "Transferência de Propriedade" in the reason field.
        assertEquals("Transferência de Propriedade", ((EditText) ficha.findViewById(R.id.etMotivo)).getText().toString());
        ficha.findViewById(R.id.btnSalvar).performClick();

        assertTrue(Inicio.esperar(() -> ficha.getString(R.string.sucesso_ficha_cadastral_salvar).equals(mensagem()), 5000));
        assertTrue(estadoDoServidor().contains("\"Chassi\": \"9BWZZZ377VT004251\""));
    }

    @Test
    public void qrCodeSemFichaValidaMostraOErroEFechaATela() throws Exception {
        // For this text the test expects the Base64 error, and confirming it must finish the form
        // screen.
        fotografarQrCode("ficha");
        Activity ficha = abrir(R.string.btnFichaCadastral, ActivityFichaCadastral.class);
        lerQrCode(ficha);
        assertEquals(ficha.getString(R.string.erro_ficha_cadastral_base64_invalido), mensagem());
        ok();
        assertTrue(ficha.isFinishing());

        // Valid Base64 of text that is not a form must give the invalid-data error instead; the
        // image is written before the second screen opens because each call overwrites qrcode.png.
        fotografarQrCode(Base64.getEncoder().encodeToString("texto qualquer".getBytes(StandardCharsets.UTF_8)));
        Activity outra = abrir(R.string.btnFichaCadastral, ActivityFichaCadastral.class);
        lerQrCode(outra);
        assertEquals(outra.getString(R.string.erro_ficha_cadastral_dados_invalido), mensagem());
    }

    @Test
    public void politicaDePrivacidadeAbreNoNavegador() {
        // Read straight from gaveta rather than through abrir, because this intent is an
        // ACTION_VIEW on a URL and names no component.
        Intent intent = Inicio.gaveta(menu, R.string.btnPoliticasPrivacidade);

        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(menu.getString(R.string.url_politicas_privacidade)), intent.getData());
    }

    private Activity abrir(int titulo, Class<? extends Activity> tela) {
        Intent intent = Inicio.gaveta(menu, titulo);
        // Fails with a NullPointerException when the drawer started nothing, because gaveta then
        // returns null.
        assertEquals(tela.getName(), intent.getComponent().getClassName());
        return Inicio.iniciar(intent);
    }

    /** Puts a picture of a QR code with this text where the camera stand-in takes its pictures from. */
    private void fotografarQrCode(String texto) throws Exception {
        // Encodes into a 400 by 400 matrix, and each set module becomes a black pixel on a white
        // background.
        BitMatrix matriz = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage imagem = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                imagem.setRGB(x, y, matriz.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // Written as qrcode.png in the app's external "camera" folder.
        ImageIO.write(imagem, "png", new File(menu.getExternalFilesDir("camera"), "qrcode.png"));
    }

    /** Runs the QR screen the form opened and hands its result back to the form. */
    private static void lerQrCode(Activity ficha) {
        Intent pedido = shadowOf(ficha).getNextStartedActivityForResult().intent;
        assertEquals(ActivityQrCode.class.getName(), pedido.getComponent().getClassName());
        Activity qr = Inicio.iniciar(pedido);
        // The QR screen finishes once it has decoded the image and set its result; 5 s is the
        // limit.
        assertTrue(Inicio.esperar(qr::isFinishing, 5000));
        // The result is passed to the form by hand with receiveResult, and idling the main looper
        // then runs the form's handling of it.
        shadowOf(ficha).receiveResult(pedido, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String mensagem() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // Gives "" when no dialog exists or it is closed, so the callers' equals checks never meet
        // null and a dismissed dialog does not count.
        return dialogo == null || !dialogo.isShowing() ? "" : String.valueOf(shadowOf(dialogo).getMessage());
    }

    private static void ok() {
        // Fails with a NullPointerException if no alert dialog has been shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String estadoDoServidor() throws Exception {
        // Reads the estado.json file in the folder that the last preparar created.
        return new String(Files.readAllBytes(Inicio.pastaServidor.resolve("estado.json")), StandardCharsets.UTF_8);
    }
}
