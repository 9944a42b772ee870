package br.com.welvanix.branovia.mg.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;

import br.com.branovia.db.Foto;
import br.com.branovia.db.ModalidadeFoto;
import br.com.branovia.stream.ActivityStreamMjpeg;
import br.com.branovia.stream.example.ActivityBoroscopioTest;
import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.AbrirVistoria;
import br.com.welvanix.branovia.mg.activity.vistoria.ActivityTabsVistoria;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentFotos;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOModalidade;
import br.com.welvanix.branovia.mg.stream.helper.BoroscopioHelper;
import dispositivos.Dispositivos;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import servidor.Servidor;

/**
 * The borescope photo of an inspection of modality 1, whose "Motor" photo is marked
 * UtilizaBoroscopio, taken from the device stand-in (model CPL-W02, MJPEG over http).
 */
@RunWith(RobolectricTestRunner.class)
public class BoroscopioManagerTest {

    private static final int MOTOR = 10;
    private static final int CPL_W02 = 3;

    private Servidor servidor;
    private Dispositivos dispositivos;
    private ApplicationContext app;

    @Before
    public void setUp() throws Exception {
        // The returned server is kept only to hand back to Inicio.parar in tearDown, which runs
        // after the Dispositivos server is stopped.
        servidor = Inicio.preparar();
        app = (ApplicationContext) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the host and model are stored before the Dispositivos
        // server starts and before any screen reads them; the host must match the address passed
        // to Dispositivos.iniciar.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("hostDispositivos", "127.0.0.2")
                .putInt(BoroscopioHelper.getSHARED_NAME(), CPL_W02).commit();
        dispositivos = Dispositivos.iniciar("127.0.0.2", null, 8081);
        // Wi-Fi is the default so a borescope request passes the network check; only the second
        // test changes it.
        rede(NetworkCapabilities.TRANSPORT_WIFI);
    }

    @After
    public void tearDown() {
        dispositivos.parar();
        Inicio.parar(servidor);
    }

    @Test
    public void fotoDoBoroscopioFicaNaVistoria() throws Exception {
        ActivityTabsVistoria tabs = abrirVistoria();
        Foto motor = pedirBoroscopio(tabs);

        // The same intent is passed to receiveResult later so the tabs can match the result to the
        // request they made.
        Intent intent = AbrirVistoria.proximaParaResultado(tabs);
        assertEquals(ActivityStreamMjpeg.class.getName(), intent.getComponent().getClassName());
        Activity stream = Robolectric.buildActivity(ActivityStreamMjpeg.class, intent).setup().get();
        ImageView imagem = stream.findViewById(R.id.imgPreview);
        // Waits up to 10 s for the first frame from the Dispositivos server to reach the preview.
        assertTrue(Inicio.esperar(() -> imagem.getDrawable() != null, 10000));
        stream.findViewById(R.id.btnConfirmar).performClick();
        stream.findViewById(R.id.btnConfirmar).performClick();
        assertTrue(stream.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(stream).getResultCode());

        // Hands the stream's result code and data back to the tabs, as the system does when the
        // screen finishes.
        shadowOf(tabs).receiveResult(intent, shadowOf(stream).getResultCode(), shadowOf(stream).getResultIntent());
        // A condition that never holds makes esperar just wait its full 500 ms, giving the tabs
        // time to save the photo before it is read back.
        Inicio.esperar(() -> false, 500);
        Foto salva = DAOFoto.getInstace(app).get(motor.getId());
        assertFalse(salva.getCaminho().isEmpty());
        assertTrue(salva.getAplicavel());
        // The stored path is relative to the app's files directory, so it is resolved there to
        // check that the file has bytes.
        assertTrue(new File(app.getFilesDir(), salva.getCaminho()).length() > 0);
    }

    @Test
    public void semWifiOuComDadosMoveisRecusaEStreamQueFalhaDevolveAMensagem() throws Exception {
        ActivityTabsVistoria tabs = abrirVistoria();

        // Cellular must give the mobile-data message; Ethernet, having neither Wi-Fi nor cellular,
        // must give the Wi-Fi message.
        rede(NetworkCapabilities.TRANSPORT_CELLULAR);
        pedirBoroscopio(tabs);
        assertEquals("Para conectar-se ao boroscopio, é necessário desligar os dados móveis.", mensagem());

        rede(NetworkCapabilities.TRANSPORT_ETHERNET);
        pedirBoroscopio(tabs);
        assertEquals("Para conectar-se ao boroscopio, é necessário ativar o wifi e se conectar à rede indicada.", mensagem());

        rede(NetworkCapabilities.TRANSPORT_WIFI);
        dispositivos.parar();
        pedirBoroscopio(tabs);
        Activity stream = Robolectric.buildActivity(ActivityStreamMjpeg.class, AbrirVistoria.proximaParaResultado(tabs)).setup().get();
        assertTrue(Inicio.esperar(stream::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(stream).getResultCode());
        assertEquals("-1004 - Erro de conexão.", shadowOf(stream).getResultIntent().getStringExtra("message"));
    }

    @Test
    public void testeDoBoroscopioNoMenuMostraOStream() throws Exception {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        // This screen takes the model id from its "id" extra rather than from the preference set
        // in setUp.
        Intent teste = new Intent(menu, ActivityBoroscopioTest.class).putExtra("id", CPL_W02);
        Activity tela = Robolectric.buildActivity(ActivityBoroscopioTest.class, teste).setup().get();

        Intent intent = shadowOf(tela).getNextStartedActivity();
        assertEquals(ActivityStreamMjpeg.class.getName(), intent.getComponent().getClassName());
        Activity stream = Inicio.iniciar(intent);
        ImageView imagem = stream.findViewById(R.id.imgPreview);
        assertTrue(Inicio.esperar(() -> imagem.getDrawable() != null, 10000));
        assertTrue(stream.findViewById(R.id.btnVoltar).isShown());
    }

    private ActivityTabsVistoria abrirVistoria() throws Exception {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        ModalidadeFoto motor = DAOModalidade.getInstace(app).buscarCategoriaFoto(MOTOR);
        // The flag is written straight to the category row before the inspection is stored and
        // opened, so it is in place when the photo list is built.
        motor.setUtilizaBoroscopio(true);
        app.getDaoSession().getModalidadeFotoDao().update(motor);
        AbrirVistoria.guardar("ABC1D23", 1, null);
        // Index 0 opens the first inspection in the list.
        return AbrirVistoria.abrir(menu, 0);
    }

    /** Taps the Motor row's borescope button and confirms the borescope dialog. */
    private Foto pedirBoroscopio(ActivityTabsVistoria tabs) {
        FragmentFotos fotos = AbrirVistoria.fragmento(tabs, FragmentFotos.class);
        StickyListHeadersListView lista = fotos.getView().findViewById(R.id.listViewFotos);
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            Foto foto = (Foto) lista.getAdapter().getItem(i);
            if (foto.getCodCategoria() == MOTOR) {
                // The row view is built fresh from the adapter and tapped directly, so the
                // button's listener runs without the list being laid out.
                lista.getAdapter().getView(i, null, lista.getWrappedList()).findViewById(R.id.btnBoroscopio).performClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                // Short pause so the tabs can act on the confirmation before the caller inspects
                // what started.
                Inicio.esperar(() -> false, 100);
                return foto;
            }
        }
        // Fails the test when modality 1 has no photo row of category 10.
        throw new AssertionError("sem a foto Motor");
    }

    private static String mensagem() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void rede(int transporte) {
        // Replaces the active network's capabilities with a set holding only the given transport,
        // which is what the borescope check reads.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capacidades = ShadowNetworkCapabilities.newInstance();
        shadowOf(capacidades).addTransportType(transporte);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capacidades);
    }
}
