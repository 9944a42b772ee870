package br.com.welvanix.branovia.mg.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.preference.PreferenceManager;
import android.view.TextureView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import br.com.branovia.db.Foto;
import br.com.branovia.stream.MjpegInputStream;
import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.AbrirVistoria;
import br.com.welvanix.branovia.mg.activity.vistoria.ActivityTabsVistoria;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentFotos;
import br.com.welvanix.branovia.mg.persistence.DAOCamera;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import dispositivos.Dispositivos;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import servidor.Servidor;

/**
 * The panoramic photo ("Hodometro" of modality 2, UtilizaCameraIP) from the camera kit that the
 * server gives this device, served by the device stand-in. ActivityStream plays it through the
 * VLC player on a TextureView, which never gets a surface under Robolectric: the test hands it
 * one, and, as a TextureView's pixels can't be read here, writes the kit camera's frame where the
 * screen writes its capture.
 */
@RunWith(RobolectricTestRunner.class)
public class PanoramicaManagerTest {

    private static final int HODOMETRO = 30;

    private Servidor servidor;
    private Dispositivos dispositivos;
    private ApplicationContext app;

    @Before
    public void setUp() throws Exception {
        servidor = Inicio.preparar();
        app = (ApplicationContext) RuntimeEnvironment.getApplication();
        // Only the host is set here; the camera kit comes from the server at login, not from a
        // preference.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("hostDispositivos", "127.0.0.2").commit();
        // Port 8554 is the one expected in the stream URL checked in the first test.
        dispositivos = Dispositivos.iniciar("127.0.0.2", null, 8554);
    }

    @After
    public void tearDown() {
        dispositivos.parar();
        Inicio.parar(servidor);
    }

    @Test
    public void fotoPanoramicaDoKitFicaNaVistoria() throws Exception {
        ActivityTabsVistoria tabs = abrirVistoria();
        Foto hodometro = pedirPanoramica(tabs);

        Intent intent = AbrirVistoria.proximaParaResultado(tabs);
        assertEquals(ActivityStream.class.getName(), intent.getComponent().getClassName());
        // The stream URL is built from the hostDispositivos preference and the Dispositivos port.
        assertEquals("http://127.0.0.2:8554/video", intent.getStringExtra("url"));
        Activity stream = Robolectric.buildActivity(ActivityStream.class, intent).setup().get();
        darSurface(stream);
        // Waits up to 5 s for the latest dialog shown by the stream screen to close once the
        // player has its surface.
        assertTrue(Inicio.esperar(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));

        // One MJPEG frame is read from the same URL the screen plays and saved as JPEG at the
        // "directory" extra plus the "name" extra with ".jpg"; the tabs look for the photo at that
        // file.
        try (MjpegInputStream camera = new MjpegInputStream(new URL(intent.getStringExtra("url")).openStream());
             FileOutputStream saida = new FileOutputStream(new File(intent.getStringExtra("directory"), intent.getStringExtra("name") + ".jpg"))) {
            camera.readFrame().compress(Bitmap.CompressFormat.JPEG, 100, saida);
        }
        // The result carries no intent: the tabs need only RESULT_FIRST_USER and the file written
        // above.
        shadowOf(tabs).receiveResult(intent, Activity.RESULT_FIRST_USER, null);
        Inicio.esperar(() -> false, 500);

        Foto salva = DAOFoto.getInstace(app).get(hodometro.getId());
        assertFalse(salva.getCaminho().isEmpty());
        assertTrue(new File(app.getFilesDir(), salva.getCaminho()).length() > 0);
    }

    @Test
    public void cameraQueNaoRespondeDevolveAMensagemDoCodigo() throws Exception {
        ActivityTabsVistoria tabs = abrirVistoria();
        // The Dispositivos server is stopped before the request, so the camera never answers the
        // player.
        dispositivos.parar();
        pedirPanoramica(tabs);

        Intent intent = AbrirVistoria.proximaParaResultado(tabs);
        Activity stream = Robolectric.buildActivity(ActivityStream.class, intent).setup().get();
        darSurface(stream);
        assertTrue(Inicio.esperar(stream::isFinishing, 10000));
        // The stream screen's own result is forwarded, and the tabs show its message in an alert
        // dialog checked below.
        shadowOf(tabs).receiveResult(intent, shadowOf(stream).getResultCode(), shadowOf(stream).getResultIntent());
        Inicio.esperar(() -> false, 200);

        assertEquals("3007 - Câmera IP sem acesso.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private ActivityTabsVistoria abrirVistoria() throws Exception {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        // Login downloads the camera kit; the test waits up to 5 s until three cameras are stored.
        assertTrue(Inicio.esperar(() -> DAOCamera.getInstace(app).buscarTodos().size() == 3, 5000));
        AbrirVistoria.guardar("ABC1D23", 2, AbrirVistoria.PATIO);
        // Index 1 opens the second inspection in the list.
        return AbrirVistoria.abrir(menu, 1);
    }

    /** Taps the Hodometro row's panoramic button and picks the kit's first camera. */
    private Foto pedirPanoramica(ActivityTabsVistoria tabs) {
        FragmentFotos fotos = AbrirVistoria.fragmento(tabs, FragmentFotos.class);
        StickyListHeadersListView lista = fotos.getView().findViewById(R.id.listViewFotos);
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            Foto foto = (Foto) lista.getAdapter().getItem(i);
            if (foto.getCodCategoria() == HODOMETRO) {
                lista.getAdapter().getView(i, null, lista.getWrappedList()).findViewById(R.id.btnPanoramica).performClick();
                // The camera picker is the latest alert dialog; clicking position 0 with a null
                // view picks its first camera.
                ListView cameras = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView);
                cameras.performItemClick(null, 0, 0);
                return foto;
            }
        }
        throw new AssertionError("sem a foto Hodometro");
    }

    /** What the system does once the TextureView is drawn: a surface for the player. */
    private static void darSurface(Activity stream) {
        TextureView textura = stream.findViewById(R.id.textureView);
        // Called by hand because Robolectric never creates the surface; the sizes passed are 1280
        // by 720.
        textura.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
    }
}
