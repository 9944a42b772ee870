package br.com.welvanix.branovia.mg.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;

import java.util.Date;

/**
 * Records an inspection's send status or expiry and tells the user through a notification, one
 * per inspection (its id is the notification id).
 */
public class NotificacaoStatus {

    private static final String CANAL_ID = "branovia_vistorias";
    private static final String CANAL_NOME = "Vistorias";
    private static final int OFFSET_EXPIRACAO = 1_000_000;

    /**
     * Stores status and message on the inspection (the message goes to ErroEnvioVistoriaMovel, so
     * "" clears an earlier error, and the send tasks detect a user cancellation by that text), then
     * shows the status.
     */
    public static void notificarStatus(Context context, Vistoria vistoria, String mensagem, StatusVistoriaEnum status) {
        vistoria.setStatus(status.getValue());
        vistoria.setErroEnvioVistoriaMovel(mensagem);
        DAOVistoria.getInstace(context).edit(vistoria);

        String texto = (mensagem == null || mensagem.isEmpty()) ? status.toString() : status + ": " + mensagem;
        notificar(context, getId(vistoria), getTitulo(vistoria), texto);
    }

    /**
     * expirada true marks the inspection expired (DataExpiracao is set the first time, so the
     * deletion delay counts from then) and shows it. false takes the mark off, as the emission
     * time is no longer exceeded, and removes the expiry notification.
     */
    public static void notificarExpiracao(Context context, Vistoria vistoria, boolean expirada) {
        int id = getId(vistoria) + OFFSET_EXPIRACAO;
        if (expirada) {
            if (!Boolean.TRUE.equals(vistoria.getExpirado()) || vistoria.getDataExpiracao() == null) {
                vistoria.setExpirado(true);
                vistoria.setDataExpiracao(new Date());
                DAOVistoria.getInstace(context).edit(vistoria);
            }
            notificar(context, id, getTitulo(vistoria), "Vistoria expirada: o prazo para emissão do laudo terminou.");
        } else {
            vistoria.setExpirado(false);
            vistoria.setDataExpiracao(null);
            DAOVistoria.getInstace(context).edit(vistoria);
            getManager(context).cancel(id);
        }
    }

    private static int getId(Vistoria vistoria) {
        return vistoria.getId() == null ? 0 : vistoria.getId().intValue();
    }

    private static String getTitulo(Vistoria vistoria) {
        String placa = vistoria.getPlaca();
        if (placa == null || placa.isEmpty())
            placa = vistoria.getChassi();
        return "Vistoria " + (placa == null ? "" : placa);
    }

    private static NotificationManager getManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CANAL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CANAL_ID, CANAL_NOME, NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    private static void notificar(Context context, int id, String titulo, String texto) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CANAL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(titulo)
                .setContentText(texto)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(texto))
                .setAutoCancel(true);
        getManager(context).notify(id, builder.build());
    }
}
