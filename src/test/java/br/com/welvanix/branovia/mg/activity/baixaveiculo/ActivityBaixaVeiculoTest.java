/*
 * Robolectric tests of vehicle write-off. A search from ActivityBuscaBaixaVeiculoTest opens the
 * first write-off of the last week, photos are taken through the camera screen, and Enviar sends
 * them to the local server. One test waits for the success dialog and then reads the server's
 * estado.json to check the photo categories stored for inspection 5002; the other sends with only
 * the first photo. setUp gives the GPS a last known position before any screen opens.
 */
package br.com.welvanix.branovia.mg.activity.baixaveiculo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.ActivityBuscaBaixaVeiculoTest;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
public class ActivityBaixaVeiculoTest {

    private Servidor servidor;

    @Before
    public void setUp() throws Exception {
        servidor = Inicio.preparar();
        Location local = new Location(LocationManager.GPS_PROVIDER);
        local.setLatitude(-19.932);
        local.setLongitude(-43.938);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Set as the last known position rather than sent as an update, so code reading the last
        // location finds it at once.
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, local);
    }

    @After
    public void tearDown() {
        Inicio.parar(servidor);
    }

    @Test
    public void baixaComAsDuasFotosChegaAoServidor() throws Exception {
        Activity baixa = abrirBaixa();
        StickyListHeadersListView fotos = baixa.findViewById(R.id.listViewFotos);
        // Two photo rows in the list.
        assertEquals(2, fotos.getAdapter().getCount());
        fotografar(baixa, fotos, 0);
        fotografar(baixa, fotos, 1);

        enviar(baixa);
        // Waits up to 10 s for the upload's success dialog.
        assertTrue(Inicio.esperar(() -> "Baixa de veículo enviada com sucesso.".equals(mensagem()), 10000));

        // The server's recorded state file in Inicio.pastaServidor.
        JsonObject estado = JsonParser.parseString(Files.readString(Inicio.pastaServidor.resolve("estado.json"))).getAsJsonObject();
        List<Long> categorias = new ArrayList<>();
        for (JsonElement v : estado.getAsJsonArray("vistorias")) {
            // Only the record with CodInspecaoMovel 5002 is examined; the two photos are expected
            // under it.
            if (v.getAsJsonObject().get("CodInspecaoMovel").getAsLong() == 5002) {
                for (JsonElement f : v.getAsJsonObject().getAsJsonArray("Fotos")) {
                    // Every sent photo entry must have a CodBinarioImagem field.
                    assertTrue(f.getAsJsonObject().has("CodBinarioImagem"));
                    categorias.add(f.getAsJsonObject().get("CodCategoriaFoto").getAsLong());
                }
            }
        }
        // A natural-order sort so the check does not depend on upload order: categories 85 and 88
        // for the two rows.
        categorias.sort(null);
        assertEquals(List.of(85L, 88L), categorias);
    }

    @Test
    public void baixaComSoAPrimeiraFotoMostraOResultado() {
        Activity baixa = abrirBaixa();
        // Only row 0 is shot, and the same success message is still expected.
        fotografar(baixa, baixa.findViewById(R.id.listViewFotos), 0);

        enviar(baixa);
        assertTrue(Inicio.esperar(() -> "Baixa de veículo enviada com sucesso.".equals(mensagem()), 10000));
    }

    /** Searches the last week's write-offs and opens the first one's photo tabs, laid out. */
    private static Activity abrirBaixa() {
        Activity busca = ActivityBuscaBaixaVeiculoTest.abrirBusca();
        // Start date seven days back.
        ActivityBuscaBaixaVeiculoTest.escolherData(busca, R.id.btnDataInicio, -7);
        busca.findViewById(R.id.btnBuscar).performClick();
        RecyclerView lista = busca.findViewById(R.id.recyclerView);
        assertTrue(Inicio.esperar(() -> lista.getAdapter() != null, 5000));
        // RecyclerView creates child views only during layout, so it is measured and laid out on a
        // 1080x1920 box before getChildAt(0).
        lista.measure(0, 0);
        lista.layout(0, 0, 1080, 1920);
        lista.getChildAt(0).findViewById(R.id.btnCapturar).performClick();
        Activity baixa = Inicio.iniciar(shadowOf(busca).getNextStartedActivity());

        // The pager is laid out the same way so its pages' views, including listViewFotos, exist
        // for findViewById.
        ViewPager abas = baixa.findViewById(R.id.pager);
        abas.measure(0, 0);
        abas.layout(0, 0, 1080, 1920);
        return baixa;
    }

    /** Taps Enviar and confirms. */
    private static void enviar(Activity baixa) {
        baixa.findViewById(R.id.btnFinalizarVistoria).performClick();
        // The positive button of the confirmation dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Taps the photo row, shoots and confirms on the camera screen, and hands its result back. */
    private static void fotografar(Activity baixa, StickyListHeadersListView fotos, int posicao) {
        // Clicks the wrapped ListView with no view and an id equal to the position.
        fotos.getWrappedList().performItemClick(null, posicao, posicao);
        // Taken with its request code so the camera's result can go back through receiveResult.
        ShadowActivity.IntentForResult pedido = shadowOf(baixa).getNextStartedActivityForResult();
        Activity camera = Inicio.iniciar(pedido.intent);
        // Capturar then OK; botao skips buttons not shown, so OK is found only once it is visible.
        botao(camera.getWindow().getDecorView(), "Capturar").performClick();
        botao(camera.getWindow().getDecorView(), "OK").performClick();
        shadowOf(baixa).receiveResult(pedido.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    private static Button botao(View raiz, String texto) {
        // isShown keeps hidden buttons with the same text out of the match.
        if (raiz instanceof Button && texto.contentEquals(((Button) raiz).getText()) && raiz.isShown()) {
            return (Button) raiz;
        }
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                Button b = botao(((ViewGroup) raiz).getChildAt(i), texto);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static String mensagem() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // Empty both when no dialog exists and when the latest one is closed, so waits match only
        // a dialog still showing.
        return dialogo == null || !dialogo.isShowing() ? "" : String.valueOf(shadowOf(dialogo).getMessage());
    }
}
