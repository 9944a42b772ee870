/*
 * Robolectric tests of the menu's tile list. They cover reordering tiles in
 * ActivityOrdenaModalidade, hiding one in ActivityListaModalidade, and refusing to open a tile
 * while a blacklisted package is installed. setUp starts the server and logs in, so every test
 * begins on the activity held in menu. modalidadesNoMenu joins the shown tile names into one
 * comma-separated string for comparison. arrastar and tocar replay a finger drag as a series of
 * MotionEvents, idling the main looper between events.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Collections;

import br.com.branovia.db.BlackList;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.util.BlacklistHelper;
import servidor.Servidor;

/** The menu's modality tiles: their order, their visibility and the blacklist block. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMenuTest {

    private Servidor servidor;
    /**
     * Menu activity reached by logging in before each test.
     */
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
    public void modalidadeArrastadaParaOFimMudaAOrdemDoMenu() {
        // The sort button must start ActivityOrdenaModalidade. The Intent is checked first, then
        // the activity is built from it.
        menu.findViewById(R.id.btnOrdernarLista).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityOrdenaModalidade.class.getName(), intent.getComponent().getClassName());
        Activity ordena = Inicio.iniciar(intent);

        // Row 0 is dragged over row 2, so the first tile moves to the end. Going back starts a new
        // menu, taken from the sort screen's started Intent, and it must show Vistoria Fixa last.
        arrastar(ordena.findViewById(R.id.recyclerView), 0, 2);
        ordena.onBackPressed();

        Activity novoMenu = Inicio.iniciar(shadowOf(ordena).getNextStartedActivity());
        assertEquals("Vistoria Revenda, Vistoria Seguradora, Vistoria Fixa", modalidadesNoMenu(novoMenu));
    }

    @Test
    public void modalidadeOcultaSaiDoMenuMesmoAposAtualizar() {
        // ListasDaGavetaTest.abrir opens the modality list from the drawer. Its three rows must be
        // bound before the switch is tapped.
        Activity modalidades = ListasDaGavetaTest.abrir(menu, R.string.btnAtualizarModalidade, ActivityListaModalidade.class);
        RecyclerView lista = modalidades.findViewById(R.id.recyclerView);
        assertTrue(Inicio.esperar(() -> lista.getChildCount() == 3, 5000));

        // Turning off row 0's visibility switch must survive a refresh from the server. The
        // refresh counts as done once the list is visible again with three rows.
        lista.getChildAt(0).findViewById(R.id.swVisivel).performClick();
        shadowOf(modalidades).clickMenuItem(R.id.menu_refresh_patios);
        assertTrue(Inicio.esperar(() -> lista.getVisibility() == View.VISIBLE && lista.getChildCount() == 3, 5000));
        modalidades.finish();
        // Finishing an activity does not resume the one under it in Robolectric, so the menu's
        // resume step is called by hand, as on returning to it.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);

        assertEquals("Vistoria Revenda, Vistoria Seguradora", modalidadesNoMenu(menu));
    }

    @Test
    public void modalidadeComBloqueioFicaFechadaEnquantoHaAppProibidoInstalado() {
        // One blacklist entry is stored and the same package is installed, so tile 0 must be
        // refused.
        new BlacklistHelper(RuntimeEnvironment.getApplication()).persistsBlacklist(
                Collections.singletonList(new BlackList(null, "Fake GPS", "com.lexa.fakegps", 0L)));
        ListasDaGavetaTest.instalar("com.lexa.fakegps");
        // Called only to wait until the tiles are bound.
        modalidadesNoMenu(menu);
        RecyclerView tiles = menu.findViewById(R.id.listMenu);

        tiles.getChildAt(0).findViewById(R.id.btnMenu).performClick();
        // No activity may start. Instead, the latest dialog must show the not-allowed-apps
        // message.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(menu.getString(R.string.txtErroAppsNaoPermitidos),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        // After the package is removed, the same tap must start ActivityListaVistorias, so the
        // block is decided on each tap.
        shadowOf(menu.getPackageManager()).deletePackage("com.lexa.fakegps");
        tiles.getChildAt(0).findViewById(R.id.btnMenu).performClick();
        assertEquals(ActivityListaVistorias.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /** The tiles' names in the order the menu shows them. */
    private static String modalidadesNoMenu(Activity menu) {
        RecyclerView tiles = menu.findViewById(R.id.listMenu);
        // Waits for one child per adapter item, which holds only when every tile fits on screen.
        assertTrue(Inicio.esperar(() -> tiles.getAdapter() != null && tiles.getChildCount() == tiles.getAdapter().getItemCount(), 5000));
        StringBuilder nomes = new StringBuilder();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            nomes.append(i > 0 ? ", " : "").append(((TextView) tiles.getChildAt(i).findViewById(R.id.txtDescricao)).getText());
        }
        return nomes.toString();
    }

    /** Drags the row at de by its handle down over the row at para, as a finger does. */
    private static void arrastar(RecyclerView lista, int de, int para) {
        // Requiring more than para children makes sure the target row is laid out.
        assertTrue(Inicio.esperar(() -> lista.getChildCount() > para, 5000));
        View alca = lista.getChildAt(de).findViewById(R.id.imgOrdem);
        int[] posAlca = new int[2];
        int[] posLista = new int[2];
        alca.getLocationInWindow(posAlca);
        lista.getLocationInWindow(posLista);
        // Touch coordinates are relative to the list, so the handle's window position minus the
        // list's, plus half the handle's size, gives the handle's centre. Example: a handle at
        // window y 300, a list at 100 and a height of 40 give y 220.
        float x = posAlca[0] - posLista[0] + alca.getWidth() / 2f;
        float y = posAlca[1] - posLista[1] + alca.getHeight() / 2f;
        // Two pixels above the target row's bottom, so the finger ends inside that row.
        float fim = lista.getChildAt(para).getBottom() - 2;
        tocar(lista, MotionEvent.ACTION_DOWN, x, y);
        // Moves down in 8 px steps, then moves once exactly to fim. Example: y 220 and fim 598
        // give moves at 220, 228, …, 596, then at 598.
        for (float passo = y; passo < fim; passo += 8) {
            tocar(lista, MotionEvent.ACTION_MOVE, x, passo);
        }
        tocar(lista, MotionEvent.ACTION_MOVE, x, fim);
        tocar(lista, MotionEvent.ACTION_UP, x, fim);
    }

    /**
     * Sends one MotionEvent that uses the current uptime as both its down time and its event time,
     * and recycles it after dispatch. The main looper is then advanced 20 ms so work posted by the
     * event runs before the next one.
     */
    private static void tocar(RecyclerView lista, int acao, float x, float y) {
        long agora = SystemClock.uptimeMillis();
        MotionEvent evento = MotionEvent.obtain(agora, agora, acao, x, y, 0);
        lista.dispatchTouchEvent(evento);
        evento.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
