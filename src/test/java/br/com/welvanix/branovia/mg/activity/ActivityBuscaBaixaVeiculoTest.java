/*
 * Tests the vehicle write-off search against a fresh server for each test: it logs in, opens the
 * search from the drawer, picks dates in its dialogs and searches. abrirBusca and escolherData
 * drive the screens, and mensagem reads the shown alert.
 */
package br.com.welvanix.branovia.mg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
public class ActivityBuscaBaixaVeiculoTest {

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
    public void buscaListaAsBaixasDoServidorNoPeriodo() {
        Activity busca = abrirBusca();

        // With the start moved back seven days, the search must return exactly one write-off from
        // the server.
        escolherData(busca, R.id.btnDataInicio, -7);
        busca.findViewById(R.id.btnBuscar).performClick();

        RecyclerView lista = busca.findViewById(R.id.recyclerView);
        assertTrue(Inicio.esperar(() -> lista.getAdapter() != null, 5000));
        assertEquals(1, lista.getAdapter().getItemCount());
        // The RecyclerView makes no child views until it is measured and laid out, so
        // getChildAt(0) needs this step.
        lista.measure(0, 0);
        lista.layout(0, 0, 1080, 1920);
        assertEquals("LMN4O56", ((TextView) lista.getChildAt(0).findViewById(R.id.placa)).getText().toString());
        assertEquals("MG-2026-000124", ((TextView) lista.getChildAt(0).findViewById(R.id.codInspecao)).getText().toString());
    }

    @Test
    public void periodoSemBaixasOuInvertidoMostraAMensagem() {
        Activity busca = abrirBusca();

        // With the dates as the screen opens them, the server's answer must give the empty-result
        // message.
        busca.findViewById(R.id.btnBuscar).performClick();
        assertTrue(Inicio.esperar(() -> mensagem().equals("Nenhuma baixa de veículo encontrada."), 5000));

        // A start date of tomorrow is later than the end date; the message is checked at once,
        // without esperar, so it must appear from the click itself.
        escolherData(busca, R.id.btnDataInicio, 1);
        busca.findViewById(R.id.btnBuscar).performClick();
        assertEquals("Data de início não pode ser maior que a data de fim.", mensagem());
    }

    /** From the app's start: login, then the drawer's write-off item. */
    public static Activity abrirBusca() {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        Intent intent = Inicio.gaveta(menu, R.string.btnBaixaVeiculo);
        assertEquals(ActivityBuscaBaixaVeiculo.class.getName(), intent.getComponent().getClassName());
        return Inicio.iniciar(intent);
    }

    /** Picks today plus dias in the date dialog that the button opens. */
    public static void escolherData(Activity tela, int botao, int dias) {
        tela.findViewById(botao).performClick();
        // Assumes the button opened a DatePickerDialog; any other latest dialog fails the cast.
        DatePickerDialog dialogo = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar dia = Calendar.getInstance();
        // Calendar.add rolls over month and year, so -7 on the 3rd lands in the previous month.
        dia.add(Calendar.DAY_OF_MONTH, dias);
        // Calendar.MONTH is zero-based, as updateDate expects, so it is passed unchanged.
        dialogo.updateDate(dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DAY_OF_MONTH));
        dialogo.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String mensagem() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // Gives "" when no alert exists or it is closed, so the equals checks never meet null.
        return dialogo == null || !dialogo.isShowing() ? "" : String.valueOf(shadowOf(dialogo).getMessage());
    }
}
