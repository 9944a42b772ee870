package br.com.welvanix.branovia.mg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.menu.ActivityMenu;
import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest {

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
    public void dispositivoCadastradoEntraEOMenuMostraAsModalidades() {
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);

        assertEquals(ActivityMenu.class, menu.getClass());
        RecyclerView lista = menu.findViewById(R.id.listMenu);
        assertTrue(Inicio.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 3, 5000));
    }
}
