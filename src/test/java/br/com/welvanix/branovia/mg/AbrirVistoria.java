package br.com.welvanix.branovia.mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaVistorias;
import br.com.welvanix.branovia.mg.activity.vistoria.ActivityTabsVistoria;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;

/** An inspection saved in setup and opened as the user opens it: menu tile, then the list. */
public final class AbrirVistoria {

    /** The yard "Revenda Centro" of modality 2 (stubs/server/dados.json). */
    public static final int PATIO = 10;
    public static final double LATITUDE = -19.931;
    public static final double LONGITUDE = -43.937;

    private AbrirVistoria() {}

    public static long guardar(String placa, int tipoVistoria, Integer codLocalAutorizado) {
        Vistoria vistoria = new Vistoria();
        vistoria.setPlaca(placa);
        vistoria.setTipoVistoria(tipoVistoria);
        vistoria.setStatus(StatusVistoriaEnum.INCOMPLETA.getValue());
        vistoria.setDataInicio(new Date());
        vistoria.setExpirado(false);
        vistoria.setCodLocalAutorizado(codLocalAutorizado);
        return DAOVistoria.getInstace(RuntimeEnvironment.getApplication()).insert(vistoria);
    }

    /**
     * From the menu, taps the modality's tile and then the list's only inspection. The GPS is on
     * and at the yard PATIO (the list starts the app's GPS listener).
     */
    public static ActivityTabsVistoria abrir(Activity menu, int posicaoModalidade) throws Exception {

        RecyclerView tiles = menu.findViewById(R.id.listMenu);
        assertTrue(Inicio.esperar(() -> tiles.getAdapter() != null && tiles.getChildCount() == 3, 5000));
        tiles.getChildAt(posicaoModalidade).findViewById(R.id.btnMenu).performClick();
        Activity lista = Inicio.iniciar(shadowOf(menu).getNextStartedActivity());
        assertEquals(ActivityListaVistorias.class, lista.getClass());
        localizar(LATITUDE, LONGITUDE);

        RecyclerView vistorias = lista.findViewById(R.id.recyclerView);
        assertTrue(Inicio.esperar(() -> vistorias.getAdapter() != null && vistorias.getAdapter().getItemCount() == 1, 5000));
        vistorias.measure(0, 0);
        vistorias.layout(0, 0, 1080, 1920);
        vistorias.getChildAt(0).findViewById(R.id.relativeLayout).performClick();
        ActivityTabsVistoria tabs = (ActivityTabsVistoria) Inicio.iniciar(shadowOf(lista).getNextStartedActivity());
        Inicio.esperar(() -> false, 300);
        return tabs;
    }

    /** The GPS on, with a fix at the given point. */
    public static void localizar(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /** The tab's fragment of the given class, once the pager has made it. */
    public static <T extends Fragment> T fragmento(FragmentActivity tela, Class<T> classe) {
        for (Fragment f : tela.getSupportFragmentManager().getFragments()) {
            if (classe.isInstance(f)) return classe.cast(f);
        }
        throw new AssertionError("sem " + classe.getSimpleName());
    }

    /** Starts the screen that the activity started for a result; its intent is the first. */
    public static Intent proximaParaResultado(Activity tela) {
        return shadowOf(tela).getNextStartedActivityForResult().intent;
    }
}
