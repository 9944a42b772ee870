/*
 * Robolectric UI tests of the inspection video: a run logs in against a local Servidor, stores a
 * modality-2 inspection, opens its tabs, and taps the row on the Vídeos tab to get the
 * ActivityVideoSP intent. Recording is driven by clicking the record button and polling the
 * on-screen clock, and the outcome is checked both in the DAO and in the list adapter. The
 * codVistoria field is written by abrirVistoria (or directly by the player test) and read by
 * gravado and the DAO queries, so it must be set before either. setUp starts the server and
 * registers a camera; tearDown stops the same server.
 */
package br.com.welvanix.branovia.mg.samsung.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;

import br.com.branovia.db.OrdemServico;
import br.com.branovia.db.Video;
import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.AbrirVistoria;
import br.com.welvanix.branovia.mg.activity.videoPreview.PlayerVideoActivity;
import br.com.welvanix.branovia.mg.activity.vistoria.ActivityTabsVistoria;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentVideos;
import br.com.welvanix.branovia.mg.persistence.DAOOrdemServico;
import br.com.welvanix.branovia.mg.persistence.DAOVideo;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.samsung.encoder.MediaEncoder;
import br.com.welvanix.branovia.mg.samsung.encoder.MediaMuxerWrapper;
import br.com.welvanix.branovia.mg.samsung.encoder.MediaVideoEncoder;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import servidor.Servidor;

/**
 * The "Video 360" of an inspection of modality 2 (light vehicles 10-60 s, heavy 20-120 s),
 * recorded from the stand-in camera (CameraGLView) into the stand-in muxer's file. The review's
 * player draws on a TextureView, which never gets a surface under Robolectric: the test hands it
 * one.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityVideoSPTest {

    private Servidor servidor;
    /**
     * Row id of the inspection opened by the current test.
     */
    private long codVistoria;

    @Before
    public void setUp() throws Exception {
        servidor = Inicio.preparar();
        // A back camera that records 720p, which Robolectric does not have.
        Camera.CameraInfo traseira = new Camera.CameraInfo();
        traseira.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as back-facing, and the 720p profile below is added under the
        // same id 0 so profile lookups for that camera succeed.
        ShadowCamera.addCameraInfo(0, traseira);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P,
                ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_720P, 0, 0, 0, 30, 1280, 720, 0, 0, 0, 1));
    }

    @After
    public void tearDown() {
        Inicio.parar(servidor);
    }

    @Test
    public void videoGravadoNoTempoEConfirmadoFicaNaLista() throws Exception {
        // false means no service order is stored, so the light-vehicle limits apply.
        ActivityTabsVistoria tabs = abrirVistoria(false);
        Intent intent = pedirGravacao(tabs);
        // setup() runs create, start and resume, so the recording fragment exists before any
        // click.
        ActivityVideoSP gravador = Robolectric.buildActivity(ActivityVideoSP.class, intent).setup().get();

        // 11 s is past the 10 s minimum for a light vehicle, so the next click stops and keeps the
        // recording.
        gravar(gravador, 11);
        gravador.findViewById(R.id.record_button).performClick();
        // After stopping, the review player needs a surface before it can show the duration.
        darSurface(gravador);
        TextView duracao = gravador.findViewById(R.id.txtTimeTotal);
        // The pattern accepts 00:10 or 00:11, and the wait allows up to 3000 ms for the player to
        // report it.
        assertTrue(Inicio.esperar(() -> duracao.getText().toString().matches("00:1[01]"), 3000));
        gravador.findViewById(R.id.buttonConfirmar).performClick();
        assertTrue(gravador.isFinishing());

        // A result set by the recorder is not delivered on its own; receiveResult hands its result
        // code to the tabs activity for the same intent, and the checks below depend on that
        // delivery.
        shadowOf(tabs).receiveResult(intent, shadowOf(gravador).getResultCode(), null);
        Video video = DAOVideo.getInstace(tabs).buscarVideosPorIdVistoria(codVistoria).get(0);
        // A non-empty file at the stored path and a non-empty hash show that the confirmed
        // recording was saved to the video row.
        assertTrue(new File(video.getCaminho()).length() > 0);
        assertFalse(video.getHash().isEmpty());
        StickyListHeadersListView lista = AbrirVistoria.fragmento(tabs, FragmentVideos.class).getView().findViewById(R.id.listViewFotos);
        // The first adapter item of the Vídeos list must point at the same file as the database
        // row.
        assertEquals(video.getCaminho(), ((Video) lista.getAdapter().getItem(0)).getCaminho());
    }

    @Test
    public void veiculoPesadoTemSeusLimitesEPararAntesDoMinimoNaoGuardaOVideo() throws Exception {
        // true stores a service order with PBT 10.0, which switches the recorder to the
        // heavy-vehicle limits.
        ActivityTabsVistoria tabs = abrirVistoria(true);
        ActivityVideoSP gravador = Robolectric.buildActivity(ActivityVideoSP.class, pedirGravacao(tabs)).setup().get();
        TextView aviso = gravador.findViewById(R.id.txtAviso);
        assertEquals("O vídeo pode ser finalizado após 20 segundos.", aviso.getText().toString());
        CameraFragmentSP camera = (CameraFragmentSP) gravador.getFragmentManager().findFragmentById(R.id.container);
        // tempoMaximo is read straight from the fragment: 120 s for a heavy vehicle.
        assertEquals(120, camera.tempoMaximo);

        // The first seconds ignore the stop button; before the minimum it closes without keeping.
        gravar(gravador, 1);
        gravador.findViewById(R.id.record_button).performClick();
        // At 1 s the stop click is ignored, so the activity keeps running.
        assertFalse(gravador.isFinishing());
        // The clock already shows 00:01, so gravar does not click again; it only waits for 00:04.
        gravar(gravador, 4);
        gravador.findViewById(R.id.record_button).performClick();
        assertTrue(gravador.isFinishing());
        // Stopping at 4 s, below the 20 s minimum, finishes the activity, and the existing video
        // row keeps an empty caminho.
        assertEquals("", DAOVideo.getInstace(tabs).buscarVideosPorIdVistoria(codVistoria).get(0).getCaminho());
    }

    @Test
    public void videoDaListaTocaComSuaDuracao() throws Exception {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        // The inspection is stored here rather than through abrirVistoria because the recorded
        // video must exist before the tabs open.
        codVistoria = AbrirVistoria.guardar("ABC1D23", 2, AbrirVistoria.PATIO);
        // 2000 ms of frames is why the player is later expected to show 00:02.
        Video video = gravado(2000);
        ActivityTabsVistoria tabs = AbrirVistoria.abrir(menu, 1);

        StickyListHeadersListView lista = AbrirVistoria.fragmento(tabs, FragmentVideos.class).getView().findViewById(R.id.listViewFotos);
        // getView with a null convertView inflates a fresh row; clicking its play button must
        // start PlayerVideoActivity with the file path in the "url" extra.
        lista.getAdapter().getView(0, null, lista.getWrappedList()).findViewById(R.id.btnPlayVideo).performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PlayerVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.getCaminho(), intent.getStringExtra("url"));
        Activity player = Inicio.iniciar(intent);
        // The player draws on a TextureView, so it needs the same handed-over surface before it
        // reports the duration.
        darSurface(player);

        TextView duracao = player.findViewById(R.id.txtTimeTotal);
        assertTrue(Inicio.esperar(() -> duracao.getText().toString().equals("00:02"), 3000));
    }

    /** The inspection's video, recorded before (ms long) with the app's recorder and stored. */
    private Video gravado(long ms) throws Exception {
        Vistoria vistoria = DAOVistoria.getInstace(RuntimeEnvironment.getApplication()).buscarVistoriaPorID(codVistoria);
        Video video = new Video();
        video.setCodVistoria(codVistoria);
        video.setCodCategoria(1);
        video.setDescricao("Video 360");
        video.setAplicavel(true);
        video.setEnviada(false);
        // The text fields start empty; caminho is filled in from the muxer once recording ends.
        video.setHash("");
        video.setNomeArquivo("");
        video.setCaminho("");
        DAOVideo.getInstace(RuntimeEnvironment.getApplication()).insert(video);

        // The muxer gets both the video and its inspection, and the output file name comes from
        // getOutputPath after stopRecording.
        MediaMuxerWrapper muxer = new MediaMuxerWrapper(".mp4", video, vistoria);
        // The listener does nothing because the test calls prepare, start and stop on the muxer
        // itself.
        MediaVideoEncoder encoder = new MediaVideoEncoder(muxer, new MediaEncoder.MediaEncoderListener() {
            public void onPrepared(MediaEncoder e) {}
            public void onStopped(MediaEncoder e) {}
        }, 320, 240);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // One blank 320×240 JPEG, the same size given to the encoder, is reused as every frame.
        Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        // The order is prepare, startRecording, frames, stopRecording, and only then is the output
        // path read.
        muxer.prepare();
        muxer.startRecording();
        long fim = System.currentTimeMillis() + ms;
        // One frame about every 100 ms until the time is up: 2000 ms gives roughly 20 frames.
        while (System.currentTimeMillis() < fim) {
            encoder.encodeFrame(jpeg.toByteArray());
            Thread.sleep(100);
        }
        muxer.stopRecording();
        video.setCaminho(muxer.getOutputPath());
        // edit stores the new caminho so the Vídeos list shows the recorded file.
        DAOVideo.getInstace(RuntimeEnvironment.getApplication()).edit(video);
        return video;
    }

    /**
     * Logs in, stores plate ABC1D23 as modality 2, and opens the tabs of the first inspection.
     */
    private ActivityTabsVistoria abrirVistoria(boolean pesado) throws Exception {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        codVistoria = AbrirVistoria.guardar("ABC1D23", 2, AbrirVistoria.PATIO);
        if (pesado) {
            // The service order the inspection came from: a truck of 10 t.
            DAOOrdemServico.getInstace(RuntimeEnvironment.getApplication())
                    .insert(new OrdemServico(null, codVistoria, "{\"PBT\": 10.0}"));
        }
        return AbrirVistoria.abrir(menu, 1);
    }

    /** Taps the video's row on the Vídeos tab; returns the recorder's intent. */
    private static Intent pedirGravacao(ActivityTabsVistoria tabs) {
        StickyListHeadersListView lista = AbrirVistoria.fragmento(tabs, FragmentVideos.class).getView().findViewById(R.id.listViewFotos);
        View linha = lista.getAdapter().getView(0, null, lista.getWrappedList());
        // The click goes to the wrapped ListView, because that is where the row click handler is
        // attached.
        lista.getWrappedList().performItemClick(linha, 0, 0);
        Intent intent = AbrirVistoria.proximaParaResultado(tabs);
        assertEquals(ActivityVideoSP.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts recording (if not yet) and waits until the clock shows the seconds. */
    private static void gravar(ActivityVideoSP gravador, int segundos) {
        TextView tempo = gravador.findViewById(R.id.txtTime);
        // The button is clicked only while the clock is empty or at 00:00, because a click during
        // recording stops it; this lets a second call extend the same take.
        if (tempo.getText().toString().isEmpty() || tempo.getText().toString().equals("00:00")) {
            gravador.findViewById(R.id.record_button).performClick();
        }
        String esperado = String.format("00:%02d", segundos);
        // The timeout is the target plus 3 s; for 11 s it is 14000 ms.
        assertTrue(Inicio.esperar(() -> tempo.getText().toString().equals(esperado), segundos * 1000L + 3000));
    }

    private static void darSurface(Activity tela) {
        // The condition is always false, so this call only lets 100 ms pass; its result is
        // ignored.
        Inicio.esperar(() -> false, 100);
        TextureView textura = tela.findViewById(R.id.textureView);
        // The listener is called by hand with a new SurfaceTexture(0) sized 1280×720;
        // getSurfaceTextureListener must already be set by the screen, which the pause above
        // allows time for.
        textura.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
    }
}
