/*
 * Starts uploads of inspections, either one at a time or as a batch, by handing them to background
 * tasks when the device is online. For a single inspection it first attaches the photos and
 * checklist from the local DAOs and marks it as sending. With no connection it clears the sending
 * flags in the shared preferences and posts an error notification instead. The batch path reports
 * its outcome through ReenvioCallback, while the single path only passes its callback to the task.
 */
package br.com.welvanix.branovia.mg.persistence;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.IAsyncTaskCompleted;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.tasks.SendVistoriaListTask;
import br.com.welvanix.branovia.mg.tasks.SendVistoriaTask;
import br.com.welvanix.branovia.mg.util.NotificacaoStatus;
import br.com.welvanix.branovia.mg.util.ReenvioCallback;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.welvanix.branovia.mg.util.essential.NetworkUtils;
import br.com.branovia.db.Vistoria;

import java.util.ArrayList;

public class DAOFTP {
    private final ApplicationContext apx;
    private final SharedPreferences sharedPreferences;

    public DAOFTP(ApplicationContext apx, SharedPreferences sharedPreferences) {
        this.apx = apx;
        this.sharedPreferences = sharedPreferences;
    }

    public void enviarVistoria(Vistoria vistoria, final IAsyncTaskCompleted callback) {
        // Photos and checklist are attached before the task is built. An inspection with no photos
        // gets an empty list, and one with no checklist gets null.
        vistoria.setFotos(DAOFoto.getInstace(apx).buscarFotosPorIdVistoria(vistoria.getId()));

        vistoria.setChecklist(DAOChecklist.getInstace(apx).getByCodVistoria(vistoria.getId()));

        // The status becomes ENVIANDO before connectivity is checked, so an offline call shows
        // ENVIANDO first and then ERRO.
        NotificacaoStatus.notificarStatus(this.apx, vistoria, "", StatusVistoriaEnum.ENVIANDO);

        try {
            if (NetworkUtils.isConnected(this.apx)) {
                SendVistoriaTask task = new SendVistoriaTask(vistoria, callback, this.apx);
                task.execute();
            } else {
                // When offline, the sending flag is cleared and the callback is never called on
                // this path.
                VistoriaUtil.setEnviandoVistoria(this.sharedPreferences, false);
                NotificacaoStatus.notificarStatus(this.apx, vistoria, this.apx.getString(R.string.msg_conexao_necessaria), StatusVistoriaEnum.ERRO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enviarVistoriaList(ArrayList<Vistoria> vistorias, final ReenvioCallback callback) {
        try {
            if (NetworkUtils.isConnected(this.apx)) {
                SendVistoriaListTask task = new SendVistoriaListTask(vistorias, this.apx, callback);
                task.execute();
            } else {
                for (Vistoria vistoria : vistorias) {
                    VistoriaUtil.setEnviandoList(this.sharedPreferences, false);
                    VistoriaUtil.setEnviandoVistoria(this.sharedPreferences, false);
                    NotificacaoStatus.notificarStatus(this.apx, vistoria, this.apx.getString(R.string.msg_conexao_necessaria), StatusVistoriaEnum.ERRO);
                }

                // Called once, after every inspection has been marked as an error; an empty list
                // also gets this false response.
                callback.onResponse(false, "Não foi possível se conectar");
            }
        } catch (Exception e) {
            // Any exception from the check or from starting the task is reported with its message,
            // which can be null.
            callback.onResponse(false, e.getMessage());
            e.printStackTrace();
        }
    }
}
