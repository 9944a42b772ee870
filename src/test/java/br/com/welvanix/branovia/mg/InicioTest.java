/*
 * Opens the app from its launcher without preparing a server. It checks that the Application in
 * use is ApplicationContext and that the launcher ends on ActivityLogin, with its user field,
 * password field and button shown.
 */
package br.com.welvanix.branovia.mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.welvanix.branovia.mg.activity.ActivityLogin;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void doLauncherAbreOLoginComSeusCampos() {
        Activity tela = Inicio.abrirApp();

        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationContext);
        assertEquals(ActivityLogin.class, tela.getClass());
        assertTrue(tela.findViewById(R.id.txtUsuario).isShown());
        assertTrue(tela.findViewById(R.id.txtSenha).isShown());
        assertTrue(tela.findViewById(R.id.btnLogin).isShown());
    }
}
