/*
 * Builds and shows the app's AlertDialogs and a ProgressDialog in a light or dark style chosen by
 * isDarkAtivado. Each show method gets a builder from getBuilder, adds its buttons, then hands it
 * to showDialogWithTheme. That method shows the dialog only for an Activity that is not finishing,
 * then recolors the title, divider and buttons. Many buttons and dismissals call run(), which is
 * empty here, so the action exists only when a subclass overrides it. The exit-style buttons
 * finish the task's activities and end the process.
 */
package br.com.welvanix.branovia.mg.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.adapter.ListaResultadoServicoAdapter;
import br.com.welvanix.branovia.mg.model.antifraude.executar.ResponseExecutarServicosFoto;
import br.com.welvanix.branovia.mg.model.antifraude.executar.ResultadoServico;
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosFotoUtil;
import br.com.branovia.db.Foto;
import br.com.branovia.db.ServicoIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe responsável pela criação e exibição dos dialogs do aplicativo. Está classe não possui funcionalidades. Ela
 * possui a função de expor a criação de Views e funcionalidades relacionadas a telas do aplicativo. Desta forma os
 * dialogs são compartilhados pelo aplicativo.
 *
 */
public class DialogHelper implements Runnable {

    /**
     * Used for resources, for theme wrappers and, cast to Activity, for showing dialogs and
     * finishing the app; nothing is shown unless it is an Activity.
     */
    private Context context;
    private Activity activity;
    /**
     * Selects the dialog theme pair, the title and divider colors, and the ProgressDialog style.
     */
    private boolean isDarkAtivado;

    /**
     * Construtor recebendo o contexto
     *
     * @param context
     */
    public DialogHelper(Context context, SharedPreferences prefs) {
        this.context = context;
        // The preference is read once here, so a later change to darkMode does not affect an
        // existing instance.
        this.isDarkAtivado = DarkUtil.isAtivado(prefs);
    }

    public DialogHelper(Context context, boolean isDarkAtivado) {
        this.context = context;
        this.isDarkAtivado = isDarkAtivado;
    }

    /**
     * Activity and context are both set to the activity here. isDarkAtivado stays false and erro
     * is not stored.
     */
    public DialogHelper(Activity activity, String erro) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * The context is wrapped in the light or dark custom style, so every dialog from this builder
     * takes that theme. The builder is returned unshown so the caller can add buttons before
     * showDialogWithTheme.
     */
    public AlertDialog.Builder getBuilder(final int icon, final String title, final String message) {
        Context mContext = new ContextThemeWrapper(context,
                (!isDarkAtivado) ? R.style.CustomDialogTheme : R.style.CustomDialogDarkTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(icon)
                .setTitle(title)
                .setMessage(message);

        return builder;
    }

    /**
     * Has no icon, and sets the message only when it is non-null, so a null message gives a dialog
     * with only a title and buttons.
     */
    public AlertDialog.Builder getBuilder(final String title, final String message) {
        Context mContext = new ContextThemeWrapper(context,
                (!isDarkAtivado) ? R.style.CustomDialogTheme : R.style.CustomDialogDarkTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        if(message != null) {
            builder.setMessage(message);
        }

        return builder;
    }

    /**
     * Must run after show(), because findViewById and getButton find the title, divider and
     * buttons only once the dialog has been created. The framework ids are looked up by name with
     * getIdentifier because they belong to the android package, not to R.
     */
    private void setDialogTheme(Dialog dialog) {
        //ALTERAR A COR DO TEXTO
        int titleId = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        TextView tv = (TextView) dialog.findViewById(titleId);
        int colorText = (!isDarkAtivado)? R.color.branovia_color : R.color.greyLight;
        tv.setTextColor(context.getResources().getColor(colorText));

        //ALTERA A COR DA LINHA DO DIALOG
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        divider.setBackgroundColor(context.getResources().getColor((isDarkAtivado)? R.color.greyLight : R.color.branovia_color));

        AlertDialog alert = (AlertDialog) dialog;
        Button positiveBn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeBn = alert.getButton(AlertDialog.BUTTON_NEGATIVE);

        // Both buttons get the same custom background drawable.
        positiveBn.setBackgroundResource(R.drawable.branovia_btn_dialog);
        negativeBn.setBackgroundResource(R.drawable.branovia_btn_dialog);
    }


    /**
     * Dialog para realizar confirmação de saída do aplicativo
     */
    public void showExitConfirmationDialog() {
        // Sim hands off to SessionHelper.clearSessionTokenForExit. Não has a null listener, so it
        // only closes the dialog.
        AlertDialog.Builder builder = getBuilder(R.drawable.ic_dialog_alert,
                context.getResources().getString(R.string.txtSair),
                context.getResources().getString(R.string.msg_sair_aplicativo));

        builder.setPositiveButton(context.getResources().getString(R.string.txtSim),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        SessionHelper sessionHelper = new SessionHelper(context);
                        sessionHelper.clearSessionTokenForExit();
                    }

                })
                .setNegativeButton(context.getResources().getString(R.string.txtNao), null);

        showDialogWithTheme(builder);
    }

    /**
     * Dialog para exibir uma mensagem de alerta informando que o GPS está desativado.
     */
    public void showGPSSettingDialog() {
        // Configurações opens the system location settings screen, and Voltar cancels the dialog
        // without other action.
        AlertDialog.Builder builder = getBuilder(R.drawable.ic_dialog_alert,
                context.getResources().getString(R.string.txtGPS),
                context.getResources().getString(R.string.msg_ativar_gps));

        builder.setPositiveButton(context.getResources().getString(R.string.txtConfiguracoes),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Starting from the context needs no NEW_TASK flag, because this dialog
                        // can only be shown, and clicked, when the context is an Activity.
                        context.startActivity(intent);
                    }

                });

        builder.setNegativeButton(context.getResources().getString(R.string.txtVoltar),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                });

        showDialogWithTheme(builder);
    }

    /**
     * Dialog para exibição de mensagem de erro.
     *
     * @param message Texto com a mensagem
     */
    public void showErrorDialog(String message) {
        // Uses the standard icon and the txtErro title, and shows the message as given.
        AlertDialog.Builder builder = getBuilder(R.drawable.ic_dialog_alert,
                context.getResources().getString(R.string.txtErro),
                message);

        builder.setPositiveButton(context.getResources().getString(R.string.txtOK),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });

        // The dismiss listener fires for OK, back press and outside touch, so run() executes even
        // without OK. Pressing OK calls run() once, through the dismiss.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                run();
            }
        });

        showDialogWithTheme(builder);
    }

    /**
     * Dialog para exibição de mensagem de sucesso.
     *
     * @param message Texto com a mensagem
     */
    public void showSucessDialog(String message) {
        // Same structure as showErrorDialog, with the txtSucesso title.
        AlertDialog.Builder builder = getBuilder(R.drawable.ic_dialog_alert,
                context.getResources().getString(R.string.txtSucesso),
                message);

        builder.setPositiveButton(context.getResources().getString(R.string.txtOK),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });

        // As in showErrorDialog, run() executes on any dismissal, and once for one OK press.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                run();
            }
        });

        showDialogWithTheme(builder);
    }

    /**
     * Dialog para exibição de mensagem qualquer.
     *
     * @param title   Título
     * @param message Texto com a mensagem
     */
    public void showMessage(String title, String message) {
        // Uses the icon-free builder, so the caller's title replaces the fixed titles and a null
        // message is allowed.
        AlertDialog.Builder builder = getBuilder(title, message);

        builder.setPositiveButton(context.getResources().getString(R.string.txtOK),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });

        // As in showErrorDialog, run() executes on any dismissal, and once for one OK press.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                run();
            }
        });

        showDialogWithTheme(builder);
    }

    /**
     * Dialog para exibição de mensagem de alerta/confirmação.
     *
     * @param messageId Id da mensagem
     */
    public void showConfirmationDialog(int messageId) {
        // The message comes from a string resource id. Sim dismisses and then calls run() in the
        // same click, while Não only dismisses. Back press closes the dialog without run(), since
        // no dismiss listener is set.
        AlertDialog.Builder builder = getBuilder(R.drawable.ic_dialog_alert,
                context.getResources().getString(R.string.txtAtencao),
                context.getResources().getString(messageId));

        builder.setPositiveButton(context.getResources().getString(R.string.txtSim),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        run();
                    }

                });

        builder.setNegativeButton(context.getResources().getString(R.string.txtNao),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });

        showDialogWithTheme(builder);
    }

    /**
     * Dialog para exibição de mensagem de alerta/confirmação.
     *
     * @param message
     */
    public void showConfirmationDialog(String message) {
        // Same as the resource-id version, but takes the message text directly.
        AlertDialog.Builder builder = getBuilder(R.drawable.ic_dialog_alert,
                context.getResources().getString(R.string.txtAtencao),
                message);

        builder.setPositiveButton(context.getResources().getString(R.string.txtSim),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        run();
                    }

                });

        builder.setNegativeButton(context.getResources().getString(R.string.txtNao),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });

        showDialogWithTheme(builder);
    }

    /**
     * Dialog para exibição de mensagem de alerta/confirmação. Sim calls run(); Não calls
     * onNegative. Back press or outside touch close the dialog without calling either.
     *
     * @param message
     * @param onNegative
     */
    public void showConfirmationDialog(String message, final Runnable onNegative) {
        AlertDialog.Builder builder = getBuilder(R.drawable.ic_dialog_alert,
                context.getResources().getString(R.string.txtAtencao),
                message);

        builder.setPositiveButton(context.getResources().getString(R.string.txtSim),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        run();
                    }

                });

        builder.setNegativeButton(context.getResources().getString(R.string.txtNao),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // onNegative must be non-null; it is only dereferenced when Não is
                        // clicked, so a null value fails at click time, not at creation.
                        onNegative.run();
                    }

                });

        showDialogWithTheme(builder);
    }

    /**
     * Dialog para exibição de mensagem de alerta/confirmação.
     *
     * @param messageId Id da mensagem
     */
    public void showBoroscopeConfirmationDialog(int messageId) {
        // OK dismisses and calls run(), and Voltar only dismisses; only the button labels differ
        // from showConfirmationDialog.
        AlertDialog.Builder builder = getBuilder(R.drawable.ic_dialog_alert,
                context.getResources().getString(R.string.txtAtencao),
                context.getResources().getString(messageId));

        builder.setPositiveButton(context.getResources().getString(R.string.txtOK),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        run();
                    }

                });

        builder.setNegativeButton(context.getResources().getString(R.string.txtVoltar),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });

        showDialogWithTheme(builder);
    }

    /**
     * Dialog para exibição de mensagem de alerta/confirmação.
     *
     * @param messageId Id da mensagem
     */
    public void showVersionConfirmationDialog(int messageId) {
        // OK dismisses and calls run(). Sair ends the whole app instead of just closing the
        // dialog.
        AlertDialog.Builder builder = getBuilder(R.drawable.ic_dialog_alert,
                context.getResources().getString(R.string.txtAtencao),
                context.getResources().getString(messageId));

        builder.setPositiveButton(context.getResources().getString(R.string.txtOK),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        run();
                    }

                });

        builder.setNegativeButton(context.getResources().getString(R.string.txtSair),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finishAffinity();
                        // finishAffinity only requests that the task's activities finish, and
                        // System.exit(0) then ends the process at once, so no further code of the
                        // app runs.
                        System.exit(0);
                    }

                });

        showDialogWithTheme(builder);
    }

    /**
     * Dialog para exibição de mensagem de alerta/confirmação.
     *
     * @param message
     */
    public void showUpdaterDialog(String message) {
        // Same button behavior as showVersionConfirmationDialog, with a literal message and a
        // Fechar label on the exit button.
        AlertDialog.Builder builder = getBuilder(R.drawable.ic_dialog_alert,
                context.getResources().getString(R.string.txtAtencao),
                message);

        builder.setPositiveButton(context.getResources().getString(R.string.txtOK),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        run();
                    }

                });

        builder.setNegativeButton(context.getResources().getString(R.string.txtFechar),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finishAffinity();
                        System.exit(0);
                    }

                });

        showDialogWithTheme(builder);
    }

    /**
     * Cria um dialog de progress com ou sem tema (comportamento dark).
     *
     * @return
     */
    public ProgressDialog showProgressDialog(String title, String message) {
        // Despite its name, this method only builds the dialog: the caller must call show() and
        // later dismiss(). It is indeterminate and not cancelable, so back press cannot close it.
        // The dark style is R.style.Dialog_Dark, and the light style is the context's default.
        ProgressDialog progressDialog = null;

        if (!isDarkAtivado) {
            progressDialog = new ProgressDialog(context);
        } else {
            progressDialog = new ProgressDialog(context, R.style.Dialog_Dark);
        }

        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);

        return progressDialog;
    }

    /**
     * Dialog com a mensagem de sucesso.
     *
     * @param message
     */
    public void showSucessMessageDialog(String message) {
        // Routes to showMessageDialog with the fixed txtSucesso title.
        showMessageDialog(context.getResources().getString(R.string.txtSucesso),
                message);
    }

    /**
     * Dialog com a mensagem de alerta.
     *
     * @param message
     */
    public void showAttencionMessageDialog(String message) {
        // Routes to showMessageDialog with the fixed txtAtencao title.
        showMessageDialog(context.getResources().getString(R.string.txtAtencao),
                message);
    }

    /**
     * Mostra a mensagem.
     *
     * @param title
     * @param message
     */
    private void showMessageDialog(String title, String message) {
        // OK dismisses and then calls run(). No dismiss listener is set, so back press closes the
        // dialog without run(), unlike showSucessDialog, where any dismissal runs it.
        AlertDialog.Builder builder = getBuilder(R.drawable.ic_dialog_alert,
                title,
                message);

        builder.setPositiveButton(context.getResources().getString(R.string.txtOK),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        run();
                    }

                });

        showDialogWithTheme(builder);
    }

    /**
     * Builds a custom list view of ResultadoServico entries for one photo's service result. The
     * dialog is themed directly here instead of through getBuilder, and it has a single Fechar
     * button that only dismisses.
     */
    public void showApontamentoIa(Foto foto, ServicoIA servicoIA) {
        Context mContext = new ContextThemeWrapper(context,
                (!isDarkAtivado) ? R.style.CustomDialogTheme : R.style.CustomDialogDarkTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(context.getResources().getString(R.string.apontamentos_ia));

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_erro_servico_ia, null);
        TextView txtFotoName = (TextView) view.findViewById(R.id.txt_foto_name);
        ListView recyclerView = (ListView) view.findViewById(R.id.recycler_view);
        // The greyDark divider is set first so that the dark branch below can replace it with
        // greyLight, along with the greyDark background and greyLight text.
        recyclerView.setDivider(mContext.getResources().getDrawable(R.color.greyDark));
        if (isDarkAtivado) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.greyDark));
            txtFotoName.setTextColor(mContext.getResources().getColor(R.color.greyLight));
            recyclerView.setDivider(mContext.getResources().getDrawable(R.color.greyLight));
        }
        List<ResultadoServico> resultadoServicos = new ArrayList<>();
        // An empty or null result string gives one placeholder entry with the default error text.
        // Otherwise the string is parsed by ServicosFotoUtil, and only entries whose motivo is
        // non-null and non-empty are kept. If every parsed entry lacks a motivo, the list stays
        // empty.
        if (servicoIA.getResultadoStr() == null || servicoIA.getResultadoStr().isEmpty()) {
            resultadoServicos.add(new ResultadoServico(0, context.getResources().getString(R.string.erro_servico_ia_padrao), null, null));
        } else {
            ResponseExecutarServicosFoto responseExecutaServico = ServicosFotoUtil.getResponseExecutaServico(servicoIA);
            if (responseExecutaServico != null) {
                for (ResultadoServico resultadoServico : responseExecutaServico.getResultadoServico()) {
                    if (resultadoServico.getMotivo() != null && !resultadoServico.getMotivo().equals("")) {
                        resultadoServicos.add(resultadoServico);
                    }
                }
            } else {
                // When parsing yields no response object, the same single placeholder entry is
                // shown.
                resultadoServicos.add(new ResultadoServico(0, context.getResources().getString(R.string.erro_servico_ia_padrao), null, null));
            }
        }
        ListaResultadoServicoAdapter listaResultadoServicoAdapter = new ListaResultadoServicoAdapter(mContext, resultadoServicos, isDarkAtivado);
        recyclerView.setAdapter(listaResultadoServicoAdapter);
        // Dividers appear only between several rows: three results get 1-pixel lines, while a
        // single row or an empty list gets none.
        if (resultadoServicos.size() > 1) {
            recyclerView.setDividerHeight(1);
        } else {
            recyclerView.setDividerHeight(0);
        }

        // The photo's description is shown as the header above the list.
        txtFotoName.setText(foto.getDescricao());
        builder.setView(view);

        builder.setPositiveButton(context.getResources().getString(R.string.txtFechar),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        showDialogWithTheme(builder);
    }

    /**
     * Dialog para exibição de mensagem informando ao suspensão do aparelho no serviço.
     *
     * @param message
     */
    public void showInactiveDeviceDialog(String message) {
        // setCancelable(false) blocks back press and outside touch, so OK is the only way out. OK
        // finishes the task and ends the process, so the app cannot continue past this dialog.
        AlertDialog.Builder builder = getBuilder(R.drawable.ic_dialog_alert,
                context.getResources().getString(R.string.txtAtencao),
                message);

        builder.setCancelable(false);

        builder.setPositiveButton(context.getResources().getString(R.string.txtOK),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finishAffinity();
                        System.exit(0);
                    }

                });

        showDialogWithTheme(builder);
    }

    /**
     * Dialog para exibição de mensagem qualquer.
     *
     * @param title   Título
     * @param message Texto com a mensagem
     */
    public void showTesteRecMessage(String title, String message) {
        // OK only dismisses. The neutral "Tentar Novamente" button calls run() before dismissing,
        // the reverse of the order used in the confirmation dialogs.
        AlertDialog.Builder builder = getBuilder(title, message);

        builder.setPositiveButton(context.getResources().getString(R.string.txtOK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNeutralButton("Tentar Novamente", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                run();
                dialog.dismiss();
            }
        });

        showDialogWithTheme(builder);
    }


    //******************************************
    // MÉTODOS AUXILIARES
    //******************************************
    public void showDialogWithTheme(AlertDialog.Builder builder) {
        // Returns silently for a null context or builder, and shows nothing if the activity is
        // finishing, since adding a window to a finishing activity fails. A context that is not an
        // Activity makes the cast throw, and the catch swallows it, so no dialog appears. Any
        // exception, including one from setDialogTheme after show() has already run, is printed
        // and swallowed, so the caller gets no failure signal.
        try {
            if(context == null) {
                return;
            }
            if(((Activity) context) == null) {
                return;
            }
            if (builder == null) {
                return;
            }
            if (!((Activity) context).isFinishing()) {
                setDialogTheme(builder.show());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty here, so every button or dismissal that calls run() does nothing unless a subclass
     * overrides this method.
     */
    @Override
    public void run() {

    }
}
