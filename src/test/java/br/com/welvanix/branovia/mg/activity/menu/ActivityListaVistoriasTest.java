/*
 * Robolectric tests for the inspection list that a menu tile opens. Each test logs in, stores
 * inspections through DAOVistoria, taps a tile with abrirModalidade and checks the rows of the
 * RecyclerView. The list is checked after filtering by inspection type, after a search, after a
 * long-press delete, and after inspections the server reports as used are dropped. Inicio.preparar
 * in setUp and Inicio.parar in tearDown bracket every test with the server held in servidor.
 * dispor lays the list out by hand because RecyclerView creates row views only in a layout pass,
 * and placa then reads plates from those rows.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Date;

import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
public class ActivityListaVistoriasTest {

    /**
     * Handle returned by Inicio.preparar and given back to Inicio.parar after each test.
     */
    private Servidor servidor;

    @Before
    public void setUp() throws Exception {
        servidor = Inicio.preparar();
    }

    @After
    public void tearDown() {
        Inicio.parar(servidor);
    }

    @Test
    public void modalidadeDoMenuMostraSuasVistorias() {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        // Two inspections of type 1 and one of type 2. The tile at position 0 must list only the
        // type-1 pair, in the order they were inserted.
        guardar("ABC1D23", 1, null);
        guardar("QWE4R56", 1, null);
        guardar("RTY7U89", 2, null);

        RecyclerView vistorias = abrirModalidade(menu, 0);

        assertEquals(2, vistorias.getAdapter().getItemCount());
        assertEquals("ABC1D23", placa(vistorias, 0));
        assertEquals("QWE4R56", placa(vistorias, 1));
    }

    @Test
    public void buscaMostraSoAsVistoriasQueTemOTexto() {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        guardar("ABC1D23", 1, null);
        guardar("QWE4R56", 1, null);
        RecyclerView vistorias = abrirModalidade(menu, 0);
        Toolbar toolbar = ((Activity) vistorias.getContext()).findViewById(R.id.toolbar);
        // The search item may not be in the toolbar menu right away, so the test waits for it
        // before expanding it.
        assertTrue(Inicio.esperar(() -> toolbar.getMenu().findItem(R.id.menu_search) != null, 5000));
        MenuItem busca = toolbar.getMenu().findItem(R.id.menu_search);
        busca.expandActionView();

        ((SearchView) busca.getActionView()).setQuery("we4", false);

        // The query "we4" must leave only QWE4R56, which means the match ignores case. The list is
        // laid out again so that child 0 is the row for the filtered item.
        assertTrue(Inicio.esperar(() -> vistorias.getAdapter().getItemCount() == 1, 5000));
        dispor(vistorias);
        assertEquals("QWE4R56", placa(vistorias, 0));
    }

    @Test
    public void excluirUmaVistoriaPeloToqueLongo() {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        long manter = guardar("ABC1D23", 1, null);
        long excluir = guardar("QWE4R56", 1, null);
        RecyclerView vistorias = abrirModalidade(menu, 0);

        // Child 1 is QWE4R56, stored as excluir. A long press on its layout opens a confirmation
        // whose positive button deletes it.
        vistorias.getChildAt(1).findViewById(R.id.relativeLayout).performLongClick();
        AlertDialog confirmacao = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirmacao);
        confirmacao.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        DAOVistoria dao = DAOVistoria.getInstace(RuntimeEnvironment.getApplication());
        // The deletion is checked in the database first, and the row stored as manter must still
        // be there.
        assertTrue(Inicio.esperar(() -> dao.buscarVistoriaPorID(excluir) == null, 5000));
        assertNotNull(dao.buscarVistoriaPorID(manter));
        // The list's own refresh, every 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, vistorias.getAdapter().getItemCount());
    }

    @Test
    public void vistoriaQueOServidorJaUsouSaiDaLista() {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        // The server's inspection 5001 has its report issued; 5003 is still open.
        long usada = enviada("HJK7L89", 5001);
        long aberta = enviada("ABC1D23", 5003);

        // Position 1 opens the type-2 list, where enviada stored both inspections.
        RecyclerView vistorias = abrirModalidade(menu, 1);

        DAOVistoria dao = DAOVistoria.getInstace(RuntimeEnvironment.getApplication());
        // This wait is 10 s, longer than the others, and it must end with the used inspection gone
        // from the database.
        assertTrue(Inicio.esperar(() -> dao.buscarVistoriaPorID(usada) == null, 10000));
        assertNotNull(dao.buscarVistoriaPorID(aberta));
        // The list is laid out again so the children reflect the row that remains.
        dispor(vistorias);
        assertEquals(1, vistorias.getAdapter().getItemCount());
        assertEquals("ABC1D23", placa(vistorias, 0));
    }

    /** Taps the modality's tile on the menu and returns its list, laid out. */
    private static RecyclerView abrirModalidade(Activity menu, int posicao) {
        // The menu must show exactly three tiles before the tile at posicao is tapped.
        RecyclerView tiles = menu.findViewById(R.id.listMenu);
        assertTrue(Inicio.esperar(() -> tiles.getAdapter() != null && tiles.getChildCount() == 3, 5000));
        tiles.getChildAt(posicao).findViewById(R.id.btnMenu).performClick();
        // Robolectric records the started Intent instead of launching it, so the list activity is
        // built from it with Inicio.iniciar.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        Activity lista = Inicio.iniciar(intent);
        assertEquals(ActivityListaVistorias.class, lista.getClass());
        RecyclerView vistorias = lista.findViewById(R.id.recyclerView);
        assertTrue(Inicio.esperar(() -> vistorias.getAdapter() != null, 5000));
        dispor(vistorias);
        return vistorias;
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs. layout then gives the list a 1080 by 1920 box, so
     * RecyclerView binds rows to child views that getChildAt can reach.
     */
    private static void dispor(RecyclerView lista) {
        lista.measure(0, 0);
        lista.layout(0, 0, 1080, 1920);
    }

    /**
     * Stores an inspection of type tipoVistoria, begun now, with status INCOMPLETA and not
     * expired, and returns the id that insert gives. enviada builds on it.
     */
    static long guardar(String placa, int tipoVistoria, Integer codLocalAutorizado) {
        Vistoria vistoria = new Vistoria();
        vistoria.setPlaca(placa);
        // The form stores the chassis field's text, empty when not typed.
        vistoria.setChassi("");
        vistoria.setTipoVistoria(tipoVistoria);
        vistoria.setStatus(StatusVistoriaEnum.INCOMPLETA.getValue());
        vistoria.setDataInicio(new Date());
        vistoria.setExpirado(false);
        vistoria.setCodLocalAutorizado(codLocalAutorizado);
        return DAOVistoria.getInstace(RuntimeEnvironment.getApplication()).insert(vistoria);
    }

    /**
     * Stores a type-2 inspection, sets its server inspection code and saves it again with edit, so
     * the row carries the server code given. Returns the local id.
     */
    private static long enviada(String placa, int codInspecaoMovel) {
        DAOVistoria dao = DAOVistoria.getInstace(RuntimeEnvironment.getApplication());
        Vistoria vistoria = dao.buscarVistoriaPorID(guardar(placa, 2, null));
        vistoria.setCodInspecaoMovelUGC(codInspecaoMovel);
        dao.edit(vistoria);
        return vistoria.getId();
    }

    /**
     * Reads the plate text of the child at posicao. Child indexes match adapter positions only
     * while every row fits in the laid-out box.
     */
    private static String placa(RecyclerView lista, int posicao) {
        return ((TextView) lista.getChildAt(posicao).findViewById(R.id.txtItemPlaca)).getText().toString();
    }
}
