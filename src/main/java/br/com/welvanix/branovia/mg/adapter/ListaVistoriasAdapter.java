/*
 * Drives a RecyclerView of Vistoria cards that can be filtered by typed text. It keeps two lists.
 * mVistorias is the caller's own list; it is displayed, and the filter empties and refills it.
 * mOriginalListVistorias is a copy made in setVistorias and is the list every filter pass
 * searches. onBindViewHolder stores the current item in the shared field mVistoria, which
 * changeStatus then reads, so changeStatus is meaningful only right after a bind. removeItem
 * updates both lists so a removed record does not come back after refiltering.
 */
package br.com.welvanix.branovia.mg.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.util.TextUtil;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.welvanix.branovia.mg.util.essential.ExpiracaoVistoriaHelper;
import br.com.welvanix.branovia.mg.viewHolder.VistoriaItemHolder;
import br.com.branovia.db.ModalidadeMovel;
import br.com.branovia.db.Vistoria;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListaVistoriasAdapter extends RecyclerView.Adapter<VistoriaItemHolder> implements Filterable {
    private final int MILLI_TO_HOUR = 1000 * 60 * 60;
    private final ModalidadeMovel mModalidadeMovel;
    /**
     * This is the same list object the caller passed in, so filtering changes the caller's list as
     * well.
     */
    private List<Vistoria> mVistorias;
    /**
     * An unfiltered snapshot; only removeItem and setVistorias change it.
     */
    private List<Vistoria> mOriginalListVistorias;
    private final Context context;
    private final SharedPreferences sharedPreferences;
    private final boolean isDarkAtivo;
    private final ApplicationContext appCtx;
    private ExpiracaoVistoriaHelper expiracaoVistoriaHelper;
    /**
     * Set at each bind and read by changeStatus; its value between binds is whatever row was bound
     * last.
     */
    private Vistoria mVistoria;


    public ListaVistoriasAdapter(Context context, ApplicationContext appCtx, List<Vistoria> vistorias, SharedPreferences sharedPreferences, ModalidadeMovel mModalidadeMovel, boolean isDarkAtivo) {
        this.setVistorias(vistorias);
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.mModalidadeMovel = mModalidadeMovel;
        this.isDarkAtivo = isDarkAtivo;
        this.appCtx = appCtx;
        expiracaoVistoriaHelper = new ExpiracaoVistoriaHelper(this.appCtx);
    }

    @Override
    public VistoriaItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Injection is requested again each time a holder is created.
        ApplicationContext.getComponent().inject(this);

        View linhaVistorias = LayoutInflater.from(context).inflate(R.layout.layout_listview_vistorias_itens, viewGroup, false);

        VistoriaItemHolder vistoriaItemHolder = new VistoriaItemHolder(appCtx, linhaVistorias, this, sharedPreferences, isDarkAtivo);

        // Dark colors are set only when a holder is created. Recycled holders keep them, because
        // isDarkAtivo is fixed for the adapter.
        if(isDarkAtivo){
            vistoriaItemHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.greyDarkLight));
            vistoriaItemHolder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.greyDarkLight));
            vistoriaItemHolder.lblItemPlaca.setTextColor(context.getResources().getColor(R.color.greyLight));
            vistoriaItemHolder.txtPlaca.setTextColor(context.getResources().getColor(R.color.greyLight));
            vistoriaItemHolder.lblItemChassi.setTextColor(context.getResources().getColor(R.color.greyLight));
            vistoriaItemHolder.txtChassi.setTextColor(context.getResources().getColor(R.color.greyLight));
            vistoriaItemHolder.lblItemOrdemServico.setTextColor(context.getResources().getColor(R.color.greyLight));
            vistoriaItemHolder.txtOS.setTextColor(context.getResources().getColor(R.color.greyLight));
            vistoriaItemHolder.lblDataVistoria.setTextColor(context.getResources().getColor(R.color.greyLight));
            vistoriaItemHolder.txtDataVistoria.setTextColor(context.getResources().getColor(R.color.greyLight));
            vistoriaItemHolder.textView7.setTextColor(context.getResources().getColor(R.color.greyLight));
            vistoriaItemHolder.txtTamanhoPacote.setTextColor(context.getResources().getColor(R.color.greyLight));
            vistoriaItemHolder.hiddenId.setTextColor(context.getResources().getColor(R.color.greyLight));
        }


        return vistoriaItemHolder;
    }

    @Override
    public void onBindViewHolder(VistoriaItemHolder vistoriaItemHolder, int i) {

        vistoriaItemHolder.position = i;

        mVistoria = mVistorias.get(i);

        vistoriaItemHolder.hiddenId.setText(String.valueOf(mVistoria.getId()));
        vistoriaItemHolder.txtPlaca.setText(mVistoria.getPlaca());
        vistoriaItemHolder.txtChassi.setText(mVistoria.getChassi());

        TextUtil.esconderVazio(mVistoria.getChassi(), vistoriaItemHolder.txtChassi, vistoriaItemHolder.lblItemChassi, View.INVISIBLE);

        vistoriaItemHolder.txtOS.setText(mVistoria.getOS());

        // A null or empty OS hides both title and value with INVISIBLE, which keeps their space so
        // the card layout does not shift. Both are made visible again otherwise, because holders
        // are reused.
        if ((mVistoria.getOS() == null) || (mVistoria.getOS().isEmpty())) {
            vistoriaItemHolder.txtTituloOs.setVisibility(View.INVISIBLE);
            vistoriaItemHolder.txtOS.setVisibility(View.INVISIBLE);
        } else {
            vistoriaItemHolder.txtTituloOs.setVisibility(View.VISIBLE);
            vistoriaItemHolder.txtOS.setVisibility(View.VISIBLE);
        }

        vistoriaItemHolder.tipoVistoria = mVistoria.getTipoVistoria();
        Date dataVistoria = mVistoria.getDataInicio();
        // For example, a start of 5 March 14:07 shows as "05/03 14:07"; the year is not shown.
        vistoriaItemHolder.txtDataVistoria.setText(DateFormat.format("dd/MM HH:mm", dataVistoria).toString());

        // All three buttons are hidden on every bind and changeStatus shows only the ones that fit
        // the status, so a recycled holder never keeps buttons from its previous item.
        vistoriaItemHolder.btnListaErros.setVisibility(View.INVISIBLE);
        vistoriaItemHolder.btnResendVistoria.setVisibility(View.INVISIBLE);
        vistoriaItemHolder.btnCancelar.setVisibility(View.INVISIBLE);
        // The stored value is printed as is with a " kb" suffix: null gives "0.0 kb" and 12.5
        // gives "12.5 kb".
        double size = 0;

        if (mVistoria.getTamanhoPacote() != null) {
            size = mVistoria.getTamanhoPacote();
        }

        vistoriaItemHolder.txtTamanhoPacote.setText( size + " kb");


        // A progress of 0 makes the bar indeterminate. Null gives a determinate bar at 0, and 40 a
        // determinate bar at 40.
        if (mVistoria.getProgressoEnvio() != null && mVistoria.getProgressoEnvio() == 0) {
            vistoriaItemHolder.progressEnvioVistoria.setIndeterminate(true);
        } else {
            vistoriaItemHolder.progressEnvioVistoria.setIndeterminate(false);
            vistoriaItemHolder.progressEnvioVistoria.setProgress(mVistoria.getProgressoEnvio() != null ? mVistoria.getProgressoEnvio() : 0);
        }

        // The bar shows only when the status is ENVIANDO and progress is not 100. ENVIANDO at 100
        // hides it, and ENVIADA at 40 hides it too.
        if ((mVistoria.getProgressoEnvio() != null && mVistoria.getProgressoEnvio() == 100) || (!(mVistoria.getStatus() == StatusVistoriaEnum.ENVIANDO.getValue()))) {
            vistoriaItemHolder.progressEnvioVistoria.setVisibility(View.INVISIBLE);
        } else {
            vistoriaItemHolder.progressEnvioVistoria.setVisibility(View.VISIBLE);
        }

        // Runs before changeStatus reads the status of mVistoria.
        expiracaoVistoriaHelper.verificarPorExpirada(mVistoria);

        changeStatus(vistoriaItemHolder);
    }

    @Override
    public int getItemCount() {
        // Counts the displayed, possibly filtered, list rather than the snapshot.
        return mVistorias.size();
    }

    @Override
    public Filter getFilter() {

        // A new Filter is built on each call. Android's Filter runs performFiltering on a worker
        // thread and publishResults on the main thread.
        return  new Filter() {

                    @Override
                    protected FilterResults performFiltering(CharSequence textoDigitado) {

                        FilterResults filterResults = new FilterResults();

                        // The text is lowercased once and each field is lowercased before
                        // comparing, so matching ignores case: "abc" matches placa "ABC1D23".
                        CharSequence filtro = textoDigitado.toString().toLowerCase();

                        if (filtro != null && filtro.toString().length() > 0) {
                            ArrayList<Vistoria> fVistorias = new ArrayList<Vistoria> ();

                            for (Vistoria item : getOriginalListVistorias()) {
                                // An item matches when placa, chassi or OS contains the text. Only
                                // OS is null-checked, so placa and chassi must be non-null.
                                if(item.getPlaca().toLowerCase().contains(filtro) || item.getChassi().toLowerCase().contains(filtro) || (item.getOS() != null && item.getOS().toLowerCase().contains(filtro))){
                                    fVistorias.add(item);
                                }
                            }

                            filterResults.values = fVistorias;
                            filterResults.count = fVistorias.size();

                        } else {
                            // Empty text returns the snapshot itself, which restores the full
                            // list.
                            filterResults.values = getOriginalListVistorias();
                            filterResults.count = getOriginalListVistorias().size();
                        }

                        return filterResults;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        //noinspection unchecked
                        mVistorias.clear();

                        // Clearing first and then refilling is safe because results.values is
                        // never mVistorias itself: it is either a new ArrayList or the separate
                        // snapshot copy.
                        for (Vistoria v : (List<Vistoria>) results.values)
                            mVistorias.add(v);

                        // The whole list may differ after filtering, so every row is refreshed.
                        notifyDataSetChanged();
                    }
                };
    }

    private void changeStatus(VistoriaItemHolder vistoriaItemHolder) {
        // The status int is mapped to the enum, and each case sets the label text, the container
        // color and the left icon.
        switch (StatusVistoriaEnum.getFromInt(mVistoria.getStatus())) {
            case INCOMPLETA: {
                vistoriaItemHolder.lblVistoriaEnviada.setText(StatusVistoriaEnum.INCOMPLETA.toString());
                vistoriaItemHolder.statusVistoriaContainer.setBackgroundColor(context.getResources().getColor(R.color.status_pendente));
                vistoriaItemHolder.lblVistoriaEnviada.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pending, 0, 0, 0);
                break;
            }
            case PRONTA: {
                vistoriaItemHolder.lblVistoriaEnviada.setText(StatusVistoriaEnum.PRONTA.toString());
                vistoriaItemHolder.statusVistoriaContainer.setBackgroundColor(context.getResources().getColor(R.color.status_pendente));
                vistoriaItemHolder.lblVistoriaEnviada.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_not_send, 0, 0, 0);
                break;
            }
            case ENVIANDO: {
                vistoriaItemHolder.lblVistoriaEnviada.setText(StatusVistoriaEnum.ENVIANDO.toString());
                vistoriaItemHolder.statusVistoriaContainer.setBackgroundColor(context.getResources().getColor(R.color.status_pendente));
                vistoriaItemHolder.lblVistoriaEnviada.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_forward, 0, 0, 0);
                // Only ENVIANDO shows the cancel button.
                vistoriaItemHolder.btnCancelar.setVisibility(View.VISIBLE);
                break;
            }
            case ENVIADA: {
                vistoriaItemHolder.lblVistoriaEnviada.setText(StatusVistoriaEnum.ENVIADA.toString());
                vistoriaItemHolder.statusVistoriaContainer.setBackgroundColor(context.getResources().getColor(R.color.status_enviada));
                vistoriaItemHolder.lblVistoriaEnviada.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_sucess_send, 0, 0, 0);
                vistoriaItemHolder.btnResendVistoria.setVisibility(View.VISIBLE);
                break;
            }
            case ERRO: {
                vistoriaItemHolder.lblVistoriaEnviada.setText(StatusVistoriaEnum.ERRO.toString());
                vistoriaItemHolder.statusVistoriaContainer.setBackgroundColor(context.getResources().getColor(R.color.status_erro));
                vistoriaItemHolder.lblVistoriaEnviada.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_not_send, 0, 0, 0);
                vistoriaItemHolder.btnListaErros.setVisibility(View.VISIBLE);
                // ERRO and CANCELADA behave the same: error color, error-list and resend buttons,
                // and the item's send error handed to the holder.
                vistoriaItemHolder.erroEnvio = mVistoria.getErroEnvioVistoriaMovel();
                vistoriaItemHolder.btnResendVistoria.setVisibility(View.VISIBLE);
                break;
            }
            case CANCELADA: {
                vistoriaItemHolder.lblVistoriaEnviada.setText(StatusVistoriaEnum.CANCELADA.toString());
                vistoriaItemHolder.statusVistoriaContainer.setBackgroundColor(context.getResources().getColor(R.color.status_erro));
                vistoriaItemHolder.lblVistoriaEnviada.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_not_send, 0, 0, 0);
                vistoriaItemHolder.btnListaErros.setVisibility(View.VISIBLE);
                vistoriaItemHolder.erroEnvio = mVistoria.getErroEnvioVistoriaMovel();
                vistoriaItemHolder.btnResendVistoria.setVisibility(View.VISIBLE);
                break;
            }
        }
    }



    /**
     * Deletes the stored record through VistoriaUtil, then removes it from the displayed list by
     * position and from the snapshot by object, so later filters do not bring it back. position
     * must index this same vistoria in mVistorias. notifyItemRemoved updates only that one row.
     */
    public void removeItem(Vistoria vistoria, int position) {
        VistoriaUtil.delete(vistoria, appCtx);
        mVistorias.remove(position);
        mOriginalListVistorias.remove(vistoria);
        notifyItemRemoved(position);
    }

    /**
     * Keeps a reference to the caller's list for display and takes a copy as the filter source.
     * Later outside changes to the caller's list are not seen by the filter. It is called from the
     * constructor before other fields are set, and it uses only its argument.
     */
    public void setVistorias(List<Vistoria> mVistorias) {
        this.mVistorias = mVistorias;
        this.mOriginalListVistorias = new ArrayList<>(mVistorias);
    }

    /**
     * Returns the snapshot itself, not a copy, so changes made to it alter later filter results.
     */
    public List<Vistoria> getOriginalListVistorias() {
        return mOriginalListVistorias;
    }
}
