/*
 * Variant of the resend service above that runs the same load, filter and batch-send flow with a
 * few differences. It reads the default SharedPreferences in onCreate instead of relying on
 * injection. A start without the "tipoVistoria" extra goes ahead with type 0 instead of stopping.
 * Every path returns the superclass result of onStartCommand. onDestroy only logs, so nothing is
 * notified and no flag is cleared on destroy. The batch callback logs the message when the send
 * fails, then clears both flags and stops the service.
 */
package br.com.welvanix.branovia.mg.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOVideo;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.tasks.EnviarVistoriaTask;
import br.com.welvanix.branovia.mg.util.NotificacaoStatus;
import br.com.welvanix.branovia.mg.util.ReenvioCallback;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.welvanix.branovia.mg.util.essential.NetworkUtils;
import br.com.branovia.db.Vistoria;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReenvioVistoriasBK extends Service {
    private static final String TAG = "ReenvioVistoriasTAG";

    @Inject
    public SharedPreferences sharedPreferences;

    private final ArrayList<Vistoria> listVistoria = new ArrayList<>();
    private List<Vistoria> listVistoriaEnviando = new ArrayList<>();

    @Override

    public void onCreate() {
        super.onCreate();
        // The app module's SharedPreferences, which no component injects into this copy.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Log.i(TAG, "onCreate: ");
    }


    public ReenvioVistoriasBK() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: ");

        // 0 is used when the intent is null or lacks the extra, so the resend query still runs.
        int tipoVistoria = 0;
        if (intent != null && intent.hasExtra("tipoVistoria")) {
            tipoVistoria = intent.getIntExtra("tipoVistoria", 0);
        }
        listVistoria.clear();

        List<Vistoria> listVistoriaFound = DAOVistoria.getInstace(getApplicationContext()).buscarVistoriasParaReenvio(tipoVistoria);
        listVistoriaEnviando = DAOVistoria.getInstace(getApplicationContext()).buscarVistoriasStatus(2);

        // Clearing both flags when no record is in status 2 keeps a leftover list flag from
        // blocking the check below.
        if (listVistoriaEnviando.size() == 0) {
            resetStatus();
        }

        // On no network, a flagged list send or an empty result the service only stops; control
        // still falls through to the superclass return.
        if (!NetworkUtils.isConnected(getApplicationContext()) || VistoriaUtil.isEnviandoList(sharedPreferences) || listVistoriaFound.size() == 0){
            stopSelf();
        } else {
            for (Vistoria v : listVistoriaFound) {
                // Only ERRO and PRONTA records are queued and notified as PRONTA; a failed video
                // lookup is printed and the record is still queued.
                if (v.getStatus() == StatusVistoriaEnum.ERRO.getValue() || v.getStatus() == StatusVistoriaEnum.PRONTA.getValue()) {
                    v.setFotos(DAOFoto.getInstace(getApplicationContext()).buscarFotosPorIdVistoria(v.getId()));
                    try {
                        v.setVideos(DAOVideo.getInstace(getApplicationContext()).buscarVideosPorIdVistoria(v.getId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NotificacaoStatus.notificarStatus(getApplicationContext(), v, "", StatusVistoriaEnum.PRONTA);
                    listVistoria.add(v);
                }
            }

            renviarListaVistoria();
        }

        // Unlike the service above, which returns 0 once a batch is queued, every path here
        // returns the superclass value.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
    }

    private void resetStatus() {
        Log.i(TAG, "resetStatus: ");
        VistoriaUtil.setEnviandoList(sharedPreferences, false);
        VistoriaUtil.setEnviandoVistoria(sharedPreferences, false);
    }

    private void renviarListaVistoria() {
        if (listVistoria.size() >= 1) {
            // The list flag is set before the hand-off so that later starts skip until the
            // callback clears it.
            VistoriaUtil.setEnviandoList(sharedPreferences, true);
            EnviarVistoriaTask.enviarVistoriaList((ApplicationContext) getApplicationContext(), sharedPreferences, listVistoria, new ReenvioCallback() {
                @Override
                public void onResponse(boolean success, String Msg) {
                    // success only decides whether the message is logged; the flags are cleared
                    // and the service stops in both cases.
                    if (!success)
                        Log.i(TAG, "onResponse: " + Msg);
                    ReenvioVistoriasBK.this.resetStatus();
                    ReenvioVistoriasBK.this.stopSelf();
                }
            });
        } else {
            resetStatus();
            stopSelf();
        }
    }


}
