/*
 * Drives the Fotos tab of an inspection end to end under Robolectric. Each test logs in, inserts
 * an inspection of modality 1 at the yard, opens it from the list, reaches FragmentFotos, then
 * works its photos through the real camera, editor, image and info screens. Results are checked by
 * reloading Foto rows after clearing the DAO session, and by comparing each stored MD5 hash with
 * the bytes of the stored file. Shared state sits in the fields: the server lives from setUp to
 * tearDown, and tabs and fotos are set by abrirFotos, which every other helper needs run first.
 * The device position is simulated through the shadow LocationManager, so moving it outside the
 * yard radius exercises the refusal paths.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import br.com.branovia.camerax.view.camera.CameraActivity;
import br.com.branovia.db.Foto;
import br.com.branovia.db.ModalidadeFoto;
import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.ActivityAdicionarInfo;
import br.com.welvanix.branovia.mg.activity.midia.ActivityEditarImagem;
import br.com.welvanix.branovia.mg.activity.midia.ActivityImagem;
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum;
import br.com.welvanix.branovia.mg.enumerators.StatusServicoIaEnum;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOServicoIA;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.MD5Helper;
import br.com.welvanix.branovia.mg.util.PathUtil;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import servidor.Servidor;

/**
 * The Fotos tab of an inspection of modality 1 ("Vistoria Fixa": Frente, Placa Traseira, Chassi,
 * Motor x2) of company 1, whose yard is at -19.932, -43.938 with a 300 m radius.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentFotosTest {

    /**
     * One degree of latitude is about 111 km, so the 0.0005 offset used in setUp puts the device
     * about 55 m from the yard (inside 300 m), while the 0.01 offset puts it about 1.1 km away
     * (outside).
     */
    private static final double LAT_PATIO = -19.932, LON_PATIO = -43.938;

    /**
     * Kept only to hand back to Inicio.parar in tearDown.
     */
    private Servidor servidor;
    private ApplicationContext app;
    /**
     * Set by abrirFotos; the tab helpers read it to get started intents and to deliver results by
     * hand.
     */
    private ActivityTabsVistoria tabs;
    /**
     * Stays null until abrirFotos finds the fragment with a created view.
     */
    private FragmentFotos fotos;

    @Before
    public void setUp() throws Exception {
        servidor = Inicio.preparar();
        app = (ApplicationContext) RuntimeEnvironment.getApplication();
        // The GPS provider is enabled before any fix is simulated, so the app sees a working
        // provider.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        posicionar(LAT_PATIO + 0.0005, LON_PATIO);
        // The photo resolution chosen in the settings (FragmentGerais); Robolectric's camera only
        // offers sizes below the editor's minimum.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("resolucaoCamera", "1920x1080").commit();
    }

    @After
    public void tearDown() {
        // The OCR text set by the IA tests is a JVM-wide property, so it is cleared here or it
        // would carry into later tests.
        System.clearProperty("mlkit.texto");
        Inicio.parar(servidor);
    }

    @Test
    public void fotoTiradaFicaNaListaENoBancoComPosicaoEHash() {
        abrirFotos();
        Foto frente = foto(0);

        tirarFoto(0);

        // recarregar clears the session first, so these values come from the database rather than
        // from the entity the adapter holds.
        Foto salva = recarregar(frente);
        assertFalse(salva.getCaminho().isEmpty());
        // Coordinates are stored as strings; the fix at -19.9315 must start with -19.93.
        assertTrue(salva.getLatitude().startsWith("-19.93"));
        assertTrue(salva.getLongitude().startsWith("-43.93"));
        // The stored hash is the MD5 of the stored file's bytes.
        assertEquals(MD5Helper.getHashMD5(FileHelper.getByte(app, salva.getCaminho())), salva.getHash());
        // The row's Foto and the reloaded row point at the same file.
        assertEquals(salva.getCaminho(), foto(0).getCaminho());
        // Once a photo is stored, the row shows its view frame.
        assertTrue(lista().getChildAt(0).findViewById(R.id.frameVisualizar).isShown());
    }

    @Test
    public void modoContinuoGuardaCadaAmostraEDescartaAsMarcadasComoPadrao() throws Exception {
        // A red and a blue picture in front of the camera, shot by turns.
        colocarNaCamera("a.jpg", 1920, 1080, Color.RED);
        colocarNaCamera("b.jpg", 1920, 1080, Color.BLUE);
        abrirFotos();
        tirarFoto(0);
        // Frente's original and edited paths are kept so the test can check that both files are
        // deleted once Frente is marked as default.
        String frenteAntes = foto(0).getCaminho(), frenteTarjadaAntes = foto(0).getCaminhoEditada();

        clicarItem(0);
        CameraActivity camera = abrirCamera();
        botao(camera, app.getString(R.string.modo_continuo)).performClick();
        // Marking the current sample (Frente) as default moves the camera on, so the four captures
        // fill positions 1 to 4.
        botao(camera, "Padrão").performClick();
        // Placa Traseira, Chassi, Motor #1 and Motor #2: the last shot ends continuous mode.
        for (int i = 1; i < 5; i++) {
            botao(camera, "Capturar").performClick();
        }
        devolverModoContinuo(camera);

        for (int i = 1; i < 5; i++) {
            Foto f = recarregar(foto(i));
            assertEquals(MD5Helper.getHashMD5(FileHelper.getByte(app, f.getCaminho())), f.getHash());
        }
        Foto motor1 = recarregar(foto(3)), motor2 = recarregar(foto(4));
        // Motor #1 and #2 are consecutive shots, and the camera alternates red and blue, so their
        // files and hashes differ.
        assertNotEquals(motor1.getHash(), motor2.getHash());
        Foto frente = recarregar(foto(0));
        assertFalse(frente.getAplicavel());
        assertEquals("", frente.getCaminho());
        // getByte gives null for a file that no longer exists, which the two asserts use to prove
        // both files were removed.
        assertNull(FileHelper.getByte(app, frenteAntes));
        assertNull(FileHelper.getByte(app, frenteTarjadaAntes));
    }

    @Test
    public void fotoNaoAplicavelGuardaOPadraoSemArquivo() {
        abrirFotos();
        tirarFoto(0);
        String arquivo = foto(0).getCaminho();

        // The row's default button asks for confirmation; button1 is the dialog's positive button.
        botaoDoItem(0, R.id.btnFotoPadrao).performClick();
        clicarBotaoDoDialogo(android.R.id.button1);

        Foto f = recarregar(foto(0));
        assertFalse(f.getAplicavel());
        assertEquals("", f.getCaminho());
        assertFalse(f.getHash().isEmpty());
        // The file from the earlier shot is removed once the photo becomes the default.
        assertNull(FileHelper.getByte(app, arquivo));
    }

    @Test
    public void fotoEditadaGuardaOriginalEACopiaEditada() throws Exception {
        // A 4:3 picture in front of the camera; the editor crops it to 16:9.
        colocarNaCamera("carro.jpg", 1200, 900, Color.BLUE);
        abrirFotos();
        tirarFoto(0);
        Foto antes = recarregar(foto(0));
        // hashTarjada is the edited copy's hash before editing, used to prove the editor wrote a
        // new edited copy.
        String original = antes.getCaminho(), hashOriginal = antes.getHash(), hashTarjada = antes.getHashEditada();

        botaoDoItem(0, R.id.btnEditarImagem).performClick();
        // Robolectric starts no activity by itself, so each started intent is built with
        // Inicio.iniciar and each result is delivered back by hand: tabs to editor to crop, then
        // back.
        Intent editar = shadowOf(tabs).getNextStartedActivity();
        ActivityEditarImagem editor = (ActivityEditarImagem) Inicio.iniciar(editar);
        Intent crop = shadowOf(editor).getNextStartedActivity();
        Activity ucrop = Inicio.iniciar(crop);
        botao(ucrop, app.getString(android.R.string.ok)).performClick();
        // The crop screen's result goes to the editor, which then finishes with its own result.
        shadowOf(editor).receiveResult(crop, shadowOf(ucrop).getResultCode(), shadowOf(ucrop).getResultIntent());
        assertTrue(editor.isFinishing());
        // Only the editor's result code is passed on; the tab gets no data intent.
        shadowOf(tabs).receiveResult(editar, shadowOf(editor).getResultCode(), null);

        Foto depois = recarregar(antes);
        assertTrue(depois.getEditada());
        assertEquals(original, depois.getCaminho());
        // The original file is left untouched; only the edited copy changes.
        assertEquals(hashOriginal, MD5Helper.getHashMD5(FileHelper.getByte(app, original)));
        assertNotEquals(hashTarjada, depois.getHashEditada());
        byte[] editada = FileHelper.getByte(app, depois.getCaminhoEditada());
        assertEquals(depois.getHashEditada(), MD5Helper.getHashMD5(editada));
        // Cropping 1200x900 to 16:9 at full width gives 1200 * 9 / 16 = 675 rows, below the
        // original 900.
        assertTrue(BitmapFactory.decodeByteArray(editada, 0, editada.length).getHeight() < 900);
    }

    @Test
    public void fotoAbreEmTelaCheia() {
        abrirFotos();
        tirarFoto(0);

        botaoDoItem(0, R.id.btnVisualizar).performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ActivityImagem.class.getName(), intent.getComponent().getClassName());
        Activity imagem = Inicio.iniciar(intent);

        ImageView foto = imagem.findViewById(R.id.fotoImageView);
        // The full-screen image loads asynchronously, so the test waits up to 5 s for a drawable.
        assertTrue(Inicio.esperar(() -> foto.getDrawable() != null, 5000));
        assertFalse(imagem.isFinishing());
    }

    @Test
    public void hodometroGuardaONumeroDigitado() {
        // Hodometro is added with order 5, so its row is found by category with posicao instead of
        // a fixed index.
        abrirFotos(categoria(CategoriaInspecaoMovelFotoEnum.HODOMETRO.getValue(), "Hodometro", 5));
        int hodometro = posicao(CategoriaInspecaoMovelFotoEnum.HODOMETRO.getValue());
        tirarFoto(hodometro);

        botaoDoItem(hodometro, R.id.btnInfoAdicional).performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ActivityAdicionarInfo.class.getName(), intent.getComponent().getClassName());
        Activity info = Inicio.iniciar(intent);
        ((TextView) info.findViewById(R.id.editTextNumero)).setText("123456");
        info.findViewById(R.id.btnSalvar).performClick();

        assertTrue(info.isFinishing());
        // The number typed in the info screen is stored on the Foto as its additional information.
        assertEquals("123456", recarregar(foto(hodometro)).getInformacaoAdicional());

        // A new photo of the odometer drops the number read from the old one.
        tirarFoto(hodometro);
        assertNull(recarregar(foto(hodometro)).getInformacaoAdicional());
    }

    @Test
    public void fotoDoCondutorPassaPeloReconhecimento() {
        // Condutor has order 0; clicking it starts a face screen, so its intent is started
        // generically instead of through abrirCamera.
        abrirFotos(categoria(CategoriaInspecaoMovelFotoEnum.CONDUTOR.getValue(), "Condutor", 0));
        int condutor = posicao(CategoriaInspecaoMovelFotoEnum.CONDUTOR.getValue());

        clicarItem(condutor);
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        Activity face = Inicio.iniciar(intent);
        botao(face, "Capturar").performClick();
        // The face screen finishes asynchronously after capturing, so the test waits for it before
        // passing its result back.
        assertTrue(Inicio.esperar(face::isFinishing, 5000));
        shadowOf(tabs).receiveResult(intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());

        // The row shows its view frame only once the returned photo is stored, which can take up
        // to 10 s.
        assertTrue(Inicio.esperar(() -> botaoDoItem(condutor, R.id.frameVisualizar).isShown(), 10000));
        Foto f = recarregar(foto(condutor));
        assertEquals(MD5Helper.getHashMD5(FileHelper.getByte(app, f.getCaminho())), f.getHash());
    }

    @Test
    public void validacaoPorIaConfereAsFotosNoServidor() {
        abrirFotos();
        tirarObrigatorias();
        // The text that the property supplies as read from the photos equals the inspection's
        // plate ABC1D23.
        System.setProperty("mlkit.texto", "ABC1D23");

        validarIa();

        assertEquals(app.getString(R.string.sucesso_servico_ia), textoDoDialogo(android.R.id.message));
        // Positions 0 and 1 are Frente and Placa Traseira.
        assertEquals((long) StatusServicoIaEnum.Confere.getValue(), statusIa(0));
        assertEquals((long) StatusServicoIaEnum.Confere.getValue(), statusIa(1));
    }

    // Rules

    @Test
    public void fotoForaDoRaioDoPatioERecusada() {
        abrirFotos();

        // Opening the camera away from the yard is refused.
        posicionar(LAT_PATIO + 0.01, LON_PATIO);
        clicarItem(0);
        // A refused click starts no camera, so no intent is queued.
        assertNull(shadowOf(tabs).getNextStartedActivity());
        assertEquals(app.getString(R.string.msg_erro_patio_diferente), textoDoDialogo(android.R.id.message));

        // Leaving the yard with the camera open: the shot is refused.
        posicionar(LAT_PATIO, LON_PATIO);
        clicarItem(0);
        CameraActivity camera = abrirCamera();
        // The device leaves the yard while the camera is already open.
        posicionar(LAT_PATIO + 0.01, LON_PATIO);
        botao(camera, "Capturar").performClick();
        assertEquals(app.getString(R.string.msg_erro_patio_diferente), ShadowToast.getTextOfLatestToast());
        assertFalse(camera.isFinishing());
        Vistoria v = tabs.getVistoria();
        // The refused shot leaves no temporary file in the inspection's folder.
        assertFalse(new File(PathUtil.getVistoriaPath(v) + PathUtil.getFotoTempFilename(v, foto(0))).exists());
    }

    @Test
    public void iaReprovadaMostraSeusMotivos() {
        abrirFotos();
        tirarObrigatorias();
        System.setProperty("mlkit.texto", "XYZ9W87");

        validarIa();

        // Position 1 is Placa Traseira; the read plate XYZ9W87 differs from ABC1D23.
        assertEquals((long) StatusServicoIaEnum.NaoConfere.getValue(), statusIa(1));
        View status = botaoDoItem(1, R.id.linearStatusValidacaoIA);
        // The status label text starts with a space.
        assertEquals(" Não Confere", ((TextView) status.findViewById(R.id.txtStatusValidacaoIA)).getText().toString());
        status.performClick();
        // textos also walks list adapters, so reasons shown in a dialog's list are included.
        String motivos = textos(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(motivos, motivos.contains("Placa lida XYZ9W87 difere da placa ABC1D23."));
    }

    // Helpers

    /** From the menu to the inspection list of modality 1, then the Fotos tab of its inspection. */
    private void abrirFotos(ModalidadeFoto... categoriasExtras) {
        // The menu is ready once its RecyclerView has an adapter and three modality tiles.
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        RecyclerView modalidades = menu.findViewById(R.id.listMenu);
        assertTrue(Inicio.esperar(() -> modalidades.getAdapter() != null && modalidades.getChildCount() == 3, 5000));
        // A condition that never holds makes the call run its full 500 ms, giving pending work
        // time to settle.
        Inicio.esperar(() -> false, 500);
        // Extra categories are inserted before the inspection is opened, so its Fotos tab lists
        // them.
        for (ModalidadeFoto categoria : categoriasExtras) {
            app.getDaoSession().getModalidadeFotoDao().insert(categoria);
        }
        // The inspection is placed at the yard's coordinates with status INCOMPLETA; no photo rows
        // are inserted here.
        Vistoria v = new Vistoria();
        v.setPlaca("ABC1D23");
        v.setChassi("9BWZZZ377VT004251");
        v.setTipoVistoria(1);
        v.setCodModalidadeMovel(1);
        v.setCodEmpresa(1);
        v.setLoginUsuario(Inicio.LOGIN);
        v.setLatitude(String.valueOf(LAT_PATIO));
        v.setLongitude(String.valueOf(LON_PATIO));
        v.setStatus(StatusVistoriaEnum.INCOMPLETA.getValue());
        v.setDataInicio(new Date());
        v.setExpirado(false);
        DAOVistoria.getInstace(app).insert(v);

        // The first tile is modality 1, the modality this inspection uses.
        modalidades.getChildAt(0).findViewById(R.id.btnMenu).performClick();
        Activity lista = Inicio.iniciar(shadowOf(menu).getNextStartedActivity());
        RecyclerView vistorias = lista.findViewById(R.id.recyclerView);
        // The list must show exactly this one inspection before its row is tapped.
        assertTrue(Inicio.esperar(() -> vistorias.getChildCount() == 1, 5000));
        vistorias.getChildAt(0).findViewById(R.id.relativeLayout).performClick();

        tabs = (ActivityTabsVistoria) Inicio.iniciar(shadowOf(lista).getNextStartedActivity());
        // The result is not asserted here; the assertNotNull below reports a failure.
        Inicio.esperar(() -> fragmentoFotos() != null && lista().getChildCount() > 0, 5000);
        fotos = fragmentoFotos();
        assertNotNull(fotos);
        // The device keeps sending fixes; the app's listeners started with these screens.
        posicionar(LAT_PATIO + 0.0005, LON_PATIO);
    }

    /**
     * A FragmentFotos without a created view is skipped, so callers keep waiting until the tab is
     * really shown.
     */
    private FragmentFotos fragmentoFotos() {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentFotos && f.getView() != null) {
                return (FragmentFotos) f;
            }
        }
        return null;
    }

    private ListView lista() {
        // Before fotos is set (while abrirFotos waits), the fragment is looked up again.
        StickyListHeadersListView lista = (fotos != null ? fotos : fragmentoFotos()).getView().findViewById(R.id.listViewFotos);
        ListView interna = lista.getWrappedList();
        // Robolectric lays nothing out by itself; a 1080x20000 layout makes every row a child, so
        // getChildAt(posicao) matches adapter position posicao.
        interna.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        interna.layout(0, 0, 1080, 20000);
        return interna;
    }

    private Foto foto(int posicao) {
        // The adapter's Foto can be stale; callers pass it to recarregar for stored values.
        return (Foto) lista().getAdapter().getItem(posicao);
    }

    /**
     * Returns the first row of the category, or fails the test when the category has no row.
     */
    private int posicao(int categoria) {
        for (int i = 0; i < lista().getAdapter().getCount(); i++) {
            if (foto(i).getCodCategoria() == categoria) {
                return i;
            }
        }
        throw new AssertionError("categoria " + categoria + " fora da lista");
    }

    private Foto recarregar(Foto foto) {
        // Clearing the DAO session drops cached entities, so the next get reads the row from the
        // database.
        app.getDaoSession().clear();
        return DAOFoto.getInstace(app).get(foto.getId());
    }

    private void clicarItem(int posicao) {
        ListView lista = lista();
        // The adapter position doubles as the row id.
        lista.performItemClick(lista.getChildAt(posicao), posicao, posicao);
    }

    private View botaoDoItem(int posicao, int id) {
        View item = lista().getChildAt(posicao);
        return item.findViewById(id);
    }

    private CameraActivity abrirCamera() {
        // Only peeked, so the intent stays queued for devolver to take with
        // getNextStartedActivity.
        Intent intent = shadowOf(tabs).peekNextStartedActivity();
        assertNotNull(intent);
        // setup runs the camera through create, start and resume.
        return (CameraActivity) Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    /** Hands the camera's result back to the tab that started it. */
    private void devolver(Activity camera) {
        // The camera must have finished, or it has no result to return yet.
        assertTrue(camera.isFinishing());
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        shadowOf(tabs).receiveResult(intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // A short pause lets the tab start handling the result.
        Inicio.esperar(() -> false, 200);
    }

    private void tirarFoto(int posicao) {
        clicarItem(posicao);
        CameraActivity camera = abrirCamera();
        botao(camera, "Capturar").performClick();
        // After a capture the camera shows an OK confirmation that must be pressed before it
        // finishes.
        botao(camera, app.getString(R.string.txtOK)).performClick();
        devolver(camera);
        // Storing runs in the background; the photo counts as taken once its stored path is
        // non-empty, up to 10 s.
        assertTrue(Inicio.esperar(() -> !recarregar(foto(posicao)).getCaminho().isEmpty(), 10000));
    }

    /** Frente, Placa Traseira and Chassi (the modality's required photos) in continuous mode. */
    private void tirarObrigatorias() {
        clicarItem(0);
        CameraActivity camera = abrirCamera();
        // In continuous mode each capture fills the next sample: three shots fill positions 0 to
        // 2, and Concluir ends before Motor.
        botao(camera, app.getString(R.string.modo_continuo)).performClick();
        for (int i = 0; i < 3; i++) {
            botao(camera, "Capturar").performClick();
        }
        botao(camera, "Concluir").performClick();
        devolverModoContinuo(camera);
    }

    private void devolverModoContinuo(CameraActivity camera) {
        devolver(camera);
        // ModoContinuoTask's progress dialog closes when it has stored the photos.
        assertTrue(Inicio.esperar(() -> !ShadowDialog.getLatestDialog().isShowing(), 20000));
    }

    private void validarIa() {
        // The IA button is expected to be visible once the required photos are stored.
        View botao = fotos.getView().findViewById(R.id.btnValidarIA);
        assertTrue(botao.isShown());
        botao.performClick();
        // The first dialog shown is a progress dialog; the wait, up to 60 s, ends at the first
        // shown dialog that is not one.
        assertTrue(Inicio.esperar(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        }, 60000));
    }

    private long statusIa(int posicao) {
        // The IA status is stored per photo and looked up by the row's Foto id.
        return DAOServicoIA.getInstace(app).buscar(foto(posicao).getId()).getStatus();
    }

    /** A plain picture of the given colour in the camera stand-in's folder. */
    private void colocarNaCamera(String nome, int largura, int altura, int cor) throws Exception {
        // A single-colour JPEG at quality 90 is written into the app's external "camera" folder.
        Bitmap quadro = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
        quadro.eraseColor(cor);
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir("camera"), nome))) {
            quadro.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A photo of the modality 1 besides the stand-in server's ones. */
    private static ModalidadeFoto categoria(int codigo, String nome, int ordem) {
        // Modality 1, with the given category code, order and name.
        return new ModalidadeFoto(null, 1L, codigo, ordem, nome, 0, 1, false, false, false, false);
    }

    private void posicionar(double lat, double lon) {
        // The fix is stamped with the current time.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        // simulateLocation sends the fix to registered listeners; setLastKnownLocation serves code
        // that reads the last known fix.
        shadowOf(locationManager()).simulateLocation(l);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        // A short pause lets the listeners handle the fix.
        Inicio.esperar(() -> false, 50);
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private static View botao(Activity tela, String texto) {
        View v = achar(tela.getWindow().getDecorView(), texto);
        assertNotNull("botão " + texto, v);
        return v;
    }

    private static View achar(View v, String texto) {
        // Depth-first: only shown TextViews match, so hidden views with the same text are skipped
        // and the first shown match wins.
        if (v instanceof TextView && v.isShown() && texto.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View achado = achar(((ViewGroup) v).getChildAt(i), texto);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    private static String textoDoDialogo(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        // id is a view inside the latest dialog, such as android.R.id.message.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void clicarBotaoDoDialogo(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // A short pause lets the click's handlers run.
        Inicio.esperar(() -> false, 100);
    }

    private static String textos(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(textos(((ViewGroup) v).getChildAt(i)));
            }
        }
        // Each adapter row is also built with getView, since a dialog's list may have no laid-out
        // children; text can appear twice, and callers only test containment.
        if (v instanceof ListView) {
            ListView lv = (ListView) v;
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                sb.append(textos(lv.getAdapter().getView(i, null, lv)));
            }
        }
        return sb.toString();
    }
}
