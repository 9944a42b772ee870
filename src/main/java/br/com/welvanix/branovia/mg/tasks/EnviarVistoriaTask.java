/*
 * Static helpers that upload inspections through DAOFTP. enviarVistoria sets the single-send flag,
 * resets progress to 0, stores the computed package size, reloads the record's videos and starts
 * the upload. Its progress callback saves each value to the database, and the completion callback
 * clears the flag and maps the return code to a status notification. enviarVistoriaList only
 * forwards a batch and its callback to a new DAOFTP.
 */
package br.com.welvanix.branovia.mg.tasks;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.IAsyncTaskCompleted;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.persistence.DAOFTP;
import br.com.welvanix.branovia.mg.persistence.DAOVideo;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.util.NotificacaoStatus;
import br.com.welvanix.branovia.mg.util.ProgressHelper;
import br.com.welvanix.branovia.mg.util.ReenvioCallback;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.branovia.db.Vistoria;

import com.glidebitmappool.GlideBitmapPool;

import java.util.ArrayList;

public class EnviarVistoriaTask {
    public static void enviarVistoria(ApplicationContext context, SharedPreferences sharedPreferences, final Vistoria vistoria) {
        // Set here and cleared only in onTaskCompleted, where it is cleared before the result is
        // examined.
        VistoriaUtil.setEnviandoVistoria(sharedPreferences, true);
        vistoria.setProgressoEnvio(0);
        vistoria.setTamanhoPacote(ProgressHelper.getVistoriaSize(context, vistoria));
        // Progress 0 and the package size are saved before the upload starts.
        DAOVistoria.getInstace(context).edit(vistoria);
        try {
            // If the video lookup throws, the error is printed and the upload goes ahead with the
            // record's current videos.
            vistoria.setVideos(DAOVideo.getInstace(context).buscarVideosPorIdVistoria(vistoria.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        DAOFTP daoFTP = new DAOFTP(context, sharedPreferences);
        daoFTP.enviarVistoria(vistoria, new IAsyncTaskCompleted() {
            @Override
            public void onProgress(int progress) {
                vistoria.setProgressoEnvio(progress);
                // Every progress report writes the whole record to the database.
                DAOVistoria.getInstace(context).edit(vistoria);
            }

            @Override
            public void onTaskCompleted(Object object) {
                RetornoWS retornoWS = (RetornoWS) object;
                VistoriaUtil.setEnviandoVistoria(sharedPreferences, false);

                if (retornoWS != null) {
                    // Only 200 saves a new status (ENVIADA) here. 407 notifies CANCELADA and any
                    // other code notifies ERRO; NotificacaoStatus stores that status. A null result
                    // is reported as a connection error, and the memory cleanup is skipped in that
                    // case.
                    if (retornoWS.getCodRetorno() == 200) {
                        vistoria.setStatus(StatusVistoriaEnum.ENVIADA.getValue());
                        DAOVistoria.getInstace(context).edit(vistoria);

                        NotificacaoStatus.notificarStatus(context, vistoria, "", StatusVistoriaEnum.ENVIADA);
                    } else if (retornoWS.getCodRetorno() == 407) {
                        NotificacaoStatus.notificarStatus(context, vistoria, retornoWS.getMensagemRetorno(), StatusVistoriaEnum.CANCELADA);
                    } else NotificacaoStatus.notificarStatus(context, vistoria, retornoWS.getMensagemRetorno(), StatusVistoriaEnum.ERRO);

                    try {
                        // Runs after any non-null result, including 407 and error codes, but not
                        // after a null one.
                        System.gc();
                        GlideBitmapPool.clearMemory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    NotificacaoStatus.notificarStatus(context, vistoria, context.getString(R.string.msg_erro_envio_arquivos_vistoria_internet), StatusVistoriaEnum.ERRO);

            }
        });
    }

    public static void enviarVistoriaList(ApplicationContext context, SharedPreferences sharedPreferences, ArrayList<Vistoria> listaVistoria, ReenvioCallback callback) {
        // A new DAOFTP is built on each call, and the callback is passed through unchanged, so
        // completion and status handling depend on DAOFTP.
        DAOFTP daoFTP = new DAOFTP(context, sharedPreferences);
        daoFTP.enviarVistoriaList(listaVistoria, callback);
    }
}
