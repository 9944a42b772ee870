/*
 * RecyclerView row holder for one Vistoria record that binds its views in the constructor and
 * serves as the click and long-click listener for them. Every click first loads the record by the
 * ID stored as text in the hidden TextView, then branches on the clicked view. The row opens the
 * editing activity, the error button shows the stored error text, the resend button restarts
 * sending, and the cancel button marks the record cancelled. Sending state is shared with
 * VistoriaUtil through flags kept in SharedPreferences. A long press opens a confirmation dialog
 * whose run() step removes the row through the adapter.
 */
package br.com.welvanix.branovia.mg.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.vistoria.ActivityTabsVistoria;
import br.com.welvanix.branovia.mg.adapter.ListaVistoriasAdapter;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.persistence.DAOModalidade;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.tasks.EnviarVistoriaTask;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.NotificacaoStatus;
import br.com.welvanix.branovia.mg.util.ProgressHelper;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.branovia.db.ModalidadeMovel;
import br.com.branovia.db.Vistoria;

import java.util.List;

public class VistoriaItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
{

    /**
     * Adapter position read by the long-press delete at the moment its run() step executes, so the
     * adapter must keep it current whenever the holder is rebound.
     */
    public int position;

    public int tipoVistoria;

    /**
     * Preferences passed to most DialogHelper instances built here, and to the VistoriaUtil flag
     * reads and writes that coordinate sending.
     */
    private final SharedPreferences sharedPreferences;
    public CardView cardView;
    public LinearLayout statusVistoriaContainer;
    public RelativeLayout relativeLayout;
    /**
     * Holds the record ID as text; onClick and onLongClick parse it with Integer.parseInt, so it
     * must contain a plain integer or the click throws NumberFormatException.
     */
    public TextView hiddenId;
    public TextView txtPlaca;
    public TextView txtOS;
    public TextView txtTituloOs;
    public TextView lblVistoriaEnviada;
    public TextView txtDataVistoria;
    public TextView txtTamanhoPacote;
    public TextView txtChassi;
    public TextView lblItemChassi;

    public ImageButton btnListaErros;

    public ImageButton btnResendVistoria;

    public ImageButton btnCancelar;

    public ProgressBar progressEnvioVistoria;

    public ListaVistoriasAdapter listaVistoriasAdapter;

    private final ApplicationContext context;
    public TextView lblItemPlaca;

    public TextView lblItemOrdemServico;

    public TextView lblDataVistoria;

    public TextView textView7;

    private final boolean isDarkAtivo;

    /**
     * Error text shown by the error-list button; nothing in this class assigns it, and a null or
     * empty value makes that button do nothing.
     */
    public String erroEnvio;

    private String mnsgError;

    /**
     * The row layout gets both click and long-click listeners, while the three buttons get only
     * click listeners, so a long press on a button never starts the delete.
     */
    public VistoriaItemHolder(ApplicationContext context,View view, ListaVistoriasAdapter listaVistoriasAdapter, SharedPreferences sharedPreferences, boolean isDarkAtivo)
    {
        super(view);

        this.context = context;
        this.isDarkAtivo = isDarkAtivo;

        // widgets a serem usados n ListView
        cardView = (CardView)view.findViewById(R.id.cardViewVistoria);
        statusVistoriaContainer = (LinearLayout) view.findViewById(R.id.statusVistoriaContainer);
        relativeLayout = (RelativeLayout)view.findViewById(R.id.relativeLayout);

        this.hiddenId = (TextView) view.findViewById(R.id.hiddenItemId);

        this.txtPlaca = (TextView) view.findViewById(R.id.txtItemPlaca);

        this.txtChassi = (TextView) view.findViewById(R.id.txtItemChassi);
        this.lblItemChassi = (TextView) view.findViewById(R.id.lblItemChassi);

        this.txtOS = (TextView) view.findViewById(R.id.txtItemOrdemServico);

        // txtTituloOs and, in dark mode, lblItemOrdemServico are both bound to
        // R.id.lblItemOrdemServico, so they refer to the same view.
        this.txtTituloOs = (TextView) view.findViewById(R.id.lblItemOrdemServico);
        this.lblVistoriaEnviada = (TextView) view.findViewById(R.id.lblVistoriaEnviada);

        this.txtDataVistoria = (TextView) view.findViewById(R.id.txtDataVistoria);

        this.btnListaErros = (ImageButton) view.findViewById(R.id.btnListaErros);

        this.btnResendVistoria = (ImageButton) view.findViewById(R.id.btnResendVistoria);

        this.btnCancelar = (ImageButton) view.findViewById(R.id.btnCancelar);

        this.progressEnvioVistoria = (ProgressBar) view.findViewById(R.id.progressEnviandoVistoria);

        this.txtTamanhoPacote = (TextView) view.findViewById(R.id.txtTamanhoPacote);

        ProgressHelper.setColorOfProgressBar(progressEnvioVistoria, view.getResources().getColor(R.color.branovia_color));

        // seta os listeners
        btnListaErros.setOnClickListener(this);
        btnResendVistoria.setOnClickListener(this);
        btnCancelar.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);

        relativeLayout.setOnLongClickListener(this);

        // armazena o holder no view
        view.setTag(this);

        // salva adapter na classe
        this.listaVistoriasAdapter = listaVistoriasAdapter;

        // salva sharedPreferences na classe
        this.sharedPreferences = sharedPreferences;

        // Outside dark mode these four label fields stay null, so code that restyles them must
        // check the same flag.
        if(isDarkAtivo){
            this.lblItemPlaca= (TextView) view.findViewById(R.id.lblItemPlaca);
            this.lblItemOrdemServico= (TextView) view.findViewById(R.id.lblItemOrdemServico);

            this.lblDataVistoria= (TextView) view.findViewById(R.id.lblDataVistoria);
            this.textView7= (TextView) view.findViewById(R.id.textView7);
        }
    }



    @Override
    public void onClick(View view)
    {


        // Recupera codigo
        DAOVistoria daoVistoria = DAOVistoria.getInstace(view.getContext());

        // This lookup runs before the switch, so every click, including the error-list button that
        // never uses the record, costs a database query and needs a numeric hidden ID.
        Vistoria vistoria = daoVistoria.buscarVistoriaPorID(Integer.parseInt(hiddenId.getText().toString()));

        Intent intent;

        switch (view.getId())
        {
            case R.id.relativeLayout:


                if (vistoria != null)
                {




                    // A progress strictly between 0 and 100 counts as an upload in flight: a value
                    // of 50 blocks opening with an error dialog, while null, 0 or 100 opens the
                    // editor.
                    if (vistoria.getProgressoEnvio()!= null && vistoria.getProgressoEnvio() > 0 && vistoria.getProgressoEnvio() < 100){
                        new DialogHelper(context,sharedPreferences).showErrorDialog("Vistoria sendo enviada, aguarde o término do envio!");
                        return;
                    }else{
                        intent = new Intent(view.getContext(), ActivityTabsVistoria.class);

                        // manda o tipo de vistoria e o código para a tela seguinte
                        intent.putExtra("tipoVistoria", vistoria.getTipoVistoria());
                        intent.putExtra("codVistoria", vistoria.getId());

                        // chama activity de edição da vistoria
                        view.getContext().startActivity(intent);
                    }

                }

                break;
            case R.id.btnListaErros:

                if(this.erroEnvio != null && !this.erroEnvio.isEmpty()){
                    DialogHelper helper = new DialogHelper(view.getContext(),sharedPreferences);
                    helper.showErrorDialog(this.erroEnvio);
                }

                break;
            case R.id.btnResendVistoria:


                //  Não inicia o reenvio enquanto houver uma vistoria sendo enviada
                if(VistoriaUtil.isEnviando(sharedPreferences)){

                    // While the shared sending flag is set, no resend starts, and the records
                    // currently being sent are listed instead.
                    erroVistoriaEnviando(view.getContext());
                    return;
                }

                if(vistoria == null)
                    break;

                // EnviarVistoriaTask receives the record returned by
                // VistoriaUtil.getReenvioCompleto, not the one loaded above.
                vistoria = VistoriaUtil.getReenvioCompleto(context, vistoria);
                EnviarVistoriaTask.enviarVistoria(context, sharedPreferences, vistoria);


                break;
            case R.id.btnCancelar:

                // altera o status da vistoria para cancelada
                List<Vistoria> enviando = DAOVistoria.getInstace(this.context).buscarVistoriasStatus(2);
                // Status 2 and status 1 are counted before the null check on the record, so if
                // either list is empty the shared list-sending flag is cleared, even when the
                // record lookup failed.
                List<Vistoria> enviadas = DAOVistoria.getInstace(this.context).buscarVistoriasStatus(1);

                if(enviando.size() == 0)
                    VistoriaUtil.setEnviandoList(sharedPreferences, false);
                if(enviadas.size() == 0)
                    VistoriaUtil.setEnviandoList(sharedPreferences, false);

                if(vistoria == null)
                    break;

                // Only a record in the ENVIANDO state clears the single-record sending flag, and
                // only when that flag is set.
                if(vistoria.getStatus() == StatusVistoriaEnum.ENVIANDO.getValue()){
                    if(VistoriaUtil.isEnviandoVistoria(sharedPreferences)){
                        VistoriaUtil.setEnviandoVistoria(sharedPreferences, false);
                    }
                }

                vistoria.setStatus(StatusVistoriaEnum.CANCELADA.getValue());

                // Resetting progress to 0 means a later row tap no longer meets the in-flight test
                // (0 is not above 0), so it opens the editor again.
                vistoria.setProgressoEnvio(0);

                // The cancelled state is saved before the notification is raised, with the
                // CANCELADA name as text and ERRO as the last argument.
                daoVistoria.edit(vistoria);
                NotificacaoStatus.notificarStatus(view.getContext(), vistoria, StatusVistoriaEnum.CANCELADA.toString(), StatusVistoriaEnum.ERRO);

                break;
            default:
        }
    }
    /**
     * Builds dialog text for every record with status 2, giving for each the modality name, the
     * plate, the Renavam when present, and the start date as dd/MM HH:mm.
     */
    private void erroVistoriaEnviando(Context contexto){

        List<Vistoria> vistorias = DAOVistoria.getInstace(contexto).buscarVistoriasStatus(2);

        this.mnsgError = "";

        if(vistorias.size() != 0){

            for (int i = 0; i < vistorias.size(); i++) {

                Vistoria vistoria = vistorias.get(i);

                // If this modality lookup returns null, mod.getNome() throws inside the try below;
                // because the whole string is built before the += assignment, nothing from that
                // record is appended.
                ModalidadeMovel mod =  DAOModalidade.getInstace(contexto).buscarModalidade(vistoria.getTipoVistoria());
                try {

                    // A Renavam that is null, empty or a single character counts as absent: "7"
                    // (length 1) drops the Renavam line, while "12" keeps it.
                    if(vistoria.getRenavam() == null || vistoria.getRenavam() == "" || vistoria.getRenavam().length() < 2 || vistoria.getRenavam().isEmpty()){
                        this.mnsgError += "\nModalidade: " + mod.getNome() + "\nPlaca: " + vistoria.getPlaca()+ "\nData: "   +
                                DateFormat.format("dd/MM HH:mm", vistoria.getDataInicio()).toString();
                    }else{
                        this.mnsgError += "\nModalidade: " + mod.getNome() + "\nPlaca: " + vistoria.getPlaca()+ "\nRenavam: " + vistoria.getRenavam()  + "\nData: "   +
                                DateFormat.format("dd/MM HH:mm", vistoria.getDataInicio()).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // No dialog is shown when no record qualified, so the resend tap then ends with no
        // feedback at all.
        if(this.mnsgError != null && !this.mnsgError.isEmpty()) {
            new DialogHelper(contexto,isDarkAtivo).showErrorDialog(contexto.getString(R.string.txtErroReenvioAndamento) + this.mnsgError);
        }
    }


    /**
     * Returns true so the long press is consumed and the row's click listener does not also open
     * the editor.
     */
    @Override
    public boolean onLongClick(View view)
    {
        // create runnable to confirm delete
        DialogHelper dialogHelper = new DialogHelper(view.getContext(), sharedPreferences)
        {
            // The delete step reads the ID again from the long-pressed row and uses position as it
            // is when run executes, not when the press happened; a record already gone from the
            // database leaves the list untouched.
            @Override
            public void run()
            {
                TextView txtHidden = (TextView) view.findViewById(R.id.hiddenItemId);

                DAOVistoria daoVistoria = DAOVistoria.getInstace(view.getContext());
                Vistoria vistoria = daoVistoria.buscarVistoriaPorID(Integer.parseInt(txtHidden.getText().toString()));

                if (vistoria != null)
                    listaVistoriasAdapter.removeItem(vistoria, position);
            }
        };

        // open confirmation dialog
        dialogHelper.showConfirmationDialog(R.string.title_confirm_delete);

        return true;
    }

}
