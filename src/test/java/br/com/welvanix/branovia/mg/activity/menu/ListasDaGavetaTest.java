/*
 * Robolectric tests for the screens opened from the navigation drawer. Each refresh screen is
 * opened with abrir, its refresh item (R.id.menu_refresh_patios on every one) is clicked, and the
 * test waits for the list to show the server's data. One test stops the server to reach the error
 * path. One checks that an installed blacklisted package is listed and written to the server's
 * estado.json. One clears the type-1 inspections through the drawer. abrir and instalar are
 * package-visible and used by ActivityMenuTest too.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.Date;

import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import servidor.Servidor;

/** The drawer's data lists, each refreshed from the stand-in server, and the drawer's clear list. */
@RunWith(RobolectricTestRunner.class)
public class ListasDaGavetaTest {

    private Servidor servidor;
    private Activity menu;

    @Before
    public void setUp() throws Exception {
        servidor = Inicio.preparar();
        menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
    }

    @After
    public void tearDown() {
        Inicio.parar(servidor);
    }

    @Test
    public void patiosSaoBaixadosDeNovo() {
        Activity patios = abrir(menu, R.string.btnAtualizarPatios, ActivityListaPatios.class);
        RecyclerView lista = patios.findViewById(R.id.recyclerView);

        shadowOf(patios).clickMenuItem(R.id.menu_refresh_patios);

        // The list must be visible again and hold three yards, both within the same wait.
        assertTrue(Inicio.esperar(() -> lista.getVisibility() == View.VISIBLE && lista.getAdapter().getItemCount() == 3, 5000));
    }

    @Test
    public void patiosSemServidorMostramOErroEALista() {
        Activity patios = abrir(menu, R.string.btnAtualizarPatios, ActivityListaPatios.class);
        RecyclerView lista = patios.findViewById(R.id.recyclerView);
        // The server stops only after the screen has opened, so only the refresh fails. The list
        // must still come back visible, with the no-authorized-yard message in the latest dialog.
        servidor.parar();

        shadowOf(patios).clickMenuItem(R.id.menu_refresh_patios);

        assertTrue(Inicio.esperar(() -> lista.getVisibility() == View.VISIBLE, 5000));
        assertEquals(patios.getString(R.string.msg_erro_nenhum_local_autorizado),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void instituicoesSaoBaixadasDeNovo() {
        Activity instituicoes = abrir(menu, R.string.btnAtualizarInstituicoes, ActivityListaInstituicoes.class);
        ListView lista = instituicoes.findViewById(R.id.listView);

        shadowOf(instituicoes).clickMenuItem(R.id.menu_refresh_patios);

        // Two institutions are expected, and the first item's text form must be its name.
        assertTrue(Inicio.esperar(() -> lista.getVisibility() == View.VISIBLE && lista.getAdapter().getCount() == 2, 5000));
        assertEquals("Seguradora Exemplo S.A.", String.valueOf(lista.getAdapter().getItem(0)));
    }

    @Test
    public void modalidadesSaoBaixadasDeNovo() {
        Activity modalidades = abrir(menu, R.string.btnAtualizarModalidade, ActivityListaModalidade.class);
        RecyclerView lista = modalidades.findViewById(R.id.recyclerView);

        shadowOf(modalidades).clickMenuItem(R.id.menu_refresh_patios);

        assertTrue(Inicio.esperar(() -> lista.getVisibility() == View.VISIBLE && lista.getChildCount() == 3, 5000));
        // A successful refresh leaves no error showing: either no alert dialog was created or the
        // latest one is closed.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void checklistsSaoBaixadosDeNovo() {
        Activity checklists = abrir(menu, R.string.btnAtualizarCheckList, ActivityListaCheckList.class);
        ListView lista = checklists.findViewById(R.id.listView);

        shadowOf(checklists).clickMenuItem(R.id.menu_refresh_patios);
        // Right after the click, the latest dialog is the progress dialog. The load counts as over
        // once that dialog is closed and the list has an adapter.
        Dialog progresso = ShadowDialog.getLatestDialog();
        assertTrue(progresso.isShowing());

        assertTrue(Inicio.esperar(() -> !progresso.isShowing() && lista.getAdapter() != null, 5000));
        assertEquals("IDENTIFICACAO DO VEICULO", String.valueOf(lista.getAdapter().getItem(0)));
    }

    @Test
    public void blacklistMostraOAppProibidoInstaladoEOServidorORecebe() throws Exception {
        // The package is installed before the screen opens.
        instalar("com.lexa.fakegps");
        Activity blacklist = abrir(menu, R.string.btnAtualizarBlacklist, ActivityListaBlacklist.class);
        ListView lista = blacklist.findViewById(R.id.listView);

        shadowOf(blacklist).clickMenuItem(R.id.menu_refresh_patios);

        // Exactly one entry is expected, listed by the app's name.
        assertTrue(Inicio.esperar(() -> lista.getAdapter().getCount() == 1, 5000));
        assertEquals("Fake GPS", String.valueOf(lista.getAdapter().getItem(0)));
        // The server's state is read from estado.json in Inicio.pastaServidor. The regex uses (?s)
        // so that . spans lines, and checks that PacotesNaoPermitidos starts with the installed
        // package.
        String estado = new String(Files.readAllBytes(Inicio.pastaServidor.resolve("estado.json")));
        assertTrue(estado.matches("(?s).*\"PacotesNaoPermitidos\": \\[\\s*\"com.lexa.fakegps\".*"));
    }

    @Test
    public void limparListaApagaAsVistoriasDaModalidade() {
        // Two type-1 inspections make the first tile's list non-empty before the clear.
        guardar("ABC1D23");
        guardar("QWE4R56");
        RecyclerView tiles = menu.findViewById(R.id.listMenu);
        assertTrue(Inicio.esperar(() -> tiles.getChildCount() == 3, 5000));
        tiles.getChildAt(0).findViewById(R.id.btnMenu).performClick();
        Activity vistorias = Inicio.iniciar(shadowOf(menu).getNextStartedActivity());

        // Inicio.gaveta picks the drawer item by its title. The clear action asks for
        // confirmation, which is accepted next.
        Inicio.gaveta(vistorias, R.string.btnLimparLista);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Success means no type-1 inspection is left in the database.
        assertTrue(Inicio.esperar(() -> DAOVistoria.getInstace(vistorias).buscarVistorias(1).isEmpty(), 5000));
    }

    /** Picks the drawer item with this title and opens the screen it starts, which must be tela. */
    static Activity abrir(Activity origem, int titulo, Class<? extends Activity> tela) {
        // The Intent's target is checked before the activity is built, so a wrong drawer entry
        // fails here rather than later.
        Intent intent = Inicio.gaveta(origem, titulo);
        assertEquals(tela.getName(), intent.getComponent().getClassName());
        return Inicio.iniciar(intent);
    }

    /** An inspection of the menu's first modality (code 1), begun on this device. */
    private static void guardar(String placa) {
        // Saved directly through DAOVistoria, with no chassis or authorized place set.
        Vistoria vistoria = new Vistoria();
        vistoria.setPlaca(placa);
        vistoria.setTipoVistoria(1);
        vistoria.setStatus(StatusVistoriaEnum.INCOMPLETA.getValue());
        vistoria.setDataInicio(new Date());
        vistoria.setExpirado(false);
        DAOVistoria.getInstace(RuntimeEnvironment.getApplication()).insert(vistoria);
    }

    /** Installs a package on the device, as the user installing another app. */
    static void instalar(String pacote) {
        // Robolectric's package manager knows only packages passed to installPackage. The
        // ApplicationInfo carries the same name and is enabled so the package reads as an
        // installed, enabled app.
        PackageInfo info = new PackageInfo();
        info.packageName = pacote;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pacote;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
