/*
 * Android service that resends stored inspections (Vistoria) of the type named by the
 * "tipoVistoria" extra. On each start it loads the records due for resending, attaches their
 * photos and videos to the ones in ERRO or PRONTA status, and passes them as one batch to
 * EnviarVistoriaTask.enviarVistoriaList. Two in-progress flags kept in the injected
 * SharedPreferences through VistoriaUtil make a start skip while a list send is flagged; the batch
 * callback clears both flags and stops the service. On destroy, unless the last start took an
 * early return (tracked by motivado), records still in status 2 are notified as ERRO and the flags
 * are cleared.
 */
package br.com.welvanix.branovia.mg.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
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

public class ReenvioVistorias extends Service {
    private static final String TAG = "ReenvioVistoriasTAG";

    @Inject
    public SharedPreferences sharedPreferences;
    /**
     * Reset to false at each start and set true only on the early-return paths of onStartCommand,
     * so onDestroy sends no error notifications and leaves the flags alone after a skipped start.
     */
    private boolean motivado = false;

    /**
     * Batch for the current start: cleared at the top of each command and handed by reference to
     * enviarVistoriaList.
     */
    private final ArrayList<Vistoria> listVistoria = new ArrayList<>();
    /**
     * Records in status 2 when the start began; only its size is read.
     */
    private List<Vistoria> listVistoriaEnviando = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills sharedPreferences, which onStartCommand, resetStatus and the batch callback all
        // read.
        ApplicationContext.getComponent().inject(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public ReenvioVistorias() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: ");
        motivado = false;

        int tipoVistoria;
        // A null intent or one without the extra ends the start before any database work.
        if (intent != null && intent.hasExtra("tipoVistoria")) {
            tipoVistoria = intent.getIntExtra("tipoVistoria", 0);
        } else {
            motivado = true;
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        listVistoria.clear();

        List<Vistoria> listVistoriaFound = DAOVistoria.getInstace(getApplicationContext()).buscarVistoriasParaReenvio(tipoVistoria);
        listVistoriaEnviando = DAOVistoria.getInstace(getApplicationContext()).buscarVistoriasStatus(2);

        // With no record in status 2, both flags are cleared first, so a list flag left set from
        // before cannot make the check below skip this start.
        if (listVistoriaEnviando.size() == 0) {
            resetStatus();
        }

        if (!NetworkUtils.isConnected(getApplicationContext()) || VistoriaUtil.isEnviandoList(sharedPreferences) || listVistoriaFound.size() == 0) {
            motivado = true;
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        for (Vistoria v : listVistoriaFound) {
            // Only ERRO and PRONTA records are queued and each is notified as PRONTA first; if the
            // video lookup throws, the error is printed and the record is still queued with its
            // photos.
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

        // 0 is the value of Service.START_STICKY_COMPATIBILITY.
        return 0;
    }

    private void renviarListaVistoria() {
        if (listVistoria.size() >= 1) {
            // The list flag is set before the hand-off so that later starts skip while this batch
            // runs; the callback clears it whether or not the send succeeded.
            VistoriaUtil.setEnviandoList(sharedPreferences, true);
            EnviarVistoriaTask.enviarVistoriaList((ApplicationContext) getApplicationContext(), sharedPreferences, listVistoria, new ReenvioCallback() {
                @Override
                public void onResponse(boolean success, String Msg) {
                    ReenvioVistorias.this.resetStatus();
                    ReenvioVistorias.this.stopSelf();
                }
            });
        } else {
            // Reached when every found record had another status: the flags are cleared and the
            // service stops without sending.
            resetStatus();
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetarVistoriasEnviadas();
    }

    private void resetStatus() {
        VistoriaUtil.setEnviandoList(sharedPreferences, false);
        VistoriaUtil.setEnviandoVistoria(sharedPreferences, false);
    }

    private void resetarVistoriasEnviadas() {
        try {
            // Records still in status 2 when the service is destroyed after a non-skipped start
            // are notified as ERRO with the fixed message.
            if (!motivado) {
                for (Vistoria v : DAOVistoria.getInstace(getApplicationContext()).buscarVistoriasStatus(2)) {
                    NotificacaoStatus.notificarStatus(getApplicationContext(), v, "Envio em segundo plano foi finalizado.", StatusVistoriaEnum.ERRO);
                }
                resetStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
