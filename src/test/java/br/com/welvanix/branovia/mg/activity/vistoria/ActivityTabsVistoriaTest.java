/*
 * One Robolectric test opens a resale inspection's tab screen through the Vistorias helpers and
 * reads the text views of its technical-sheet and location fragments. The values are the vehicle
 * and yard data tied to the inspection, compared as displayed strings, so formatting such as the
 * radius's "m" suffix is part of the check.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import servidor.Servidor;

/** The inspection's Ficha técnica and Localização tabs. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTabsVistoriaTest {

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
    public void fichaTecnicaMostraOVeiculoDaOrdemDeServicoELocalizacaoOPatio() {
        // The inspection is created before its list is opened, so the list includes it.
        Activity menu = Vistorias.entrar();
        Vistoria v = Vistorias.criar(Vistorias.REVENDA);
        Activity tabs = Vistorias.abrirVistoria(Vistorias.abrirLista(menu, Vistorias.REVENDA), v);

        // The tab is looked up by its fragment class, and texto reads views inside it by id.
        View ficha = Vistorias.aba(tabs, FragmentFichaTecnica.class);
        assertEquals("ABC1D23", texto(ficha, R.id.txtPlaca));
        assertEquals("9BWZZZ377VT004251", texto(ficha, R.id.txtChassi));
        assertEquals("7001", texto(ficha, R.id.txtOrdemServico));
        assertEquals("00123456789", texto(ficha, R.id.txtRenavam));
        assertEquals("VW/GOL 1.6", texto(ficha, R.id.txtMarcaModelo));
        assertEquals("PRATA", texto(ficha, R.id.txtCor));
        assertEquals("2019", texto(ficha, R.id.txtAnoFabricacao));
        assertEquals("1600", texto(ficha, R.id.txtCilindradas));

        // The yard of the inspection (stand-in server's local 10).
        View local = Vistorias.aba(tabs, FragmentLocalizacao.class);
        assertEquals("Revenda Centro", texto(local, R.id.txtNome));
        assertEquals("-19.931", texto(local, R.id.txtLatitude));
        assertEquals("-43.937", texto(local, R.id.txtLongitude));
        // The radius shows one decimal followed by "m".
        assertEquals("200.0m", texto(local, R.id.txtRaio));
        assertEquals("Belo Horizonte", texto(local, R.id.txtCidade));
    }

    private static String texto(View aba, int id) {
        return ((TextView) aba.findViewById(id)).getText().toString();
    }
}
