package br.com.welvanix.branovia.mg.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
public class ActivityListaVistoriasTest {

    private Servidor servidor;

    @Before
    public void setUp() throws Exception {
        servidor = Inicio.preparar();
    }

    @After
    public void tearDown() {
        servidor.parar();
    }

    @Test
    public void modalidadeDoMenuMostraSuasVistorias() {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        guardar("ABC1D23", 1);
        guardar("QWE4R56", 1);
        guardar("RTY7U89", 2);

        Activity lista = abrirModalidade(menu, 0);

        RecyclerView vistorias = lista.findViewById(R.id.recyclerView);
        assertTrue(Inicio.esperar(() -> vistorias.getAdapter() != null && vistorias.getAdapter().getItemCount() == 2, 5000));
        vistorias.measure(0, 0);
        vistorias.layout(0, 0, 1080, 1920);
        TextView placa = vistorias.getChildAt(0).findViewById(R.id.txtItemPlaca);
        assertEquals("ABC1D23", placa.getText().toString());
    }

    static Activity abrirModalidade(Activity menu, int posicao) {
        RecyclerView tiles = menu.findViewById(R.id.listMenu);
        assertTrue(Inicio.esperar(() -> tiles.getAdapter() != null && tiles.getChildCount() == 3, 5000));
        tiles.getChildAt(posicao).findViewById(R.id.btnMenu).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityListaVistorias.class.getName(), intent.getComponent().getClassName());
        return Inicio.iniciar(intent);
    }

    static long guardar(String placa, int tipoVistoria) {
        Vistoria vistoria = new Vistoria();
        vistoria.setPlaca(placa);
        vistoria.setTipoVistoria(tipoVistoria);
        vistoria.setStatus(StatusVistoriaEnum.INCOMPLETA.getValue());
        vistoria.setDataInicio(new Date());
        vistoria.setExpirado(false);
        return DAOVistoria.getInstace(org.robolectric.RuntimeEnvironment.getApplication()).insert(vistoria);
    }
}
