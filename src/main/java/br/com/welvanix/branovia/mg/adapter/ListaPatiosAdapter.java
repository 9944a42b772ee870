/*
 * Lists authorized yards and supports text filtering. It keeps two lists: a snapshot copied at
 * construction, which every filter pass searches, and the caller's list, which it displays and
 * whose contents publishResults replaces. Dark-mode colours are applied once per holder at
 * creation. Each bind fills the row's text from the yard's fields and asks DAOAutorizacaoDetran
 * for the yard's authorization number.
 */
package br.com.welvanix.branovia.mg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.TipoPatioVistoriaEnum;
import br.com.welvanix.branovia.mg.persistence.DAOAutorizacaoDetran;
import br.com.welvanix.branovia.mg.util.PatiosHelper;
import br.com.welvanix.branovia.mg.viewHolder.PatioItemHolder;
import br.com.branovia.db.LocalAutorizado;

import java.util.ArrayList;
import java.util.List;

public class ListaPatiosAdapter extends RecyclerView.Adapter<PatioItemHolder> implements Filterable {
    private final List<LocalAutorizado> itens;
    private final Context context;
    /**
     * A copy taken once at construction. Items the caller adds later are never searched by the
     * filter.
     */
    private final List<LocalAutorizado> originalListPatios;
    private final boolean isDarkAtivado;

    public ListaPatiosAdapter(Context context, List<LocalAutorizado> itens, boolean isDarkAtivado) {
        this.originalListPatios = new ArrayList<>(itens);
        // The caller's own list. Filtering clears and refills it, so the caller sees the filtered
        // contents as well.
        this.itens = itens;
        this.context = context;
        this.isDarkAtivado = isDarkAtivado;
    }

    @Override
    public long getItemId(int position) {
        // The yard code narrowed to int by intValue() serves as the row id.
        return itens.get(position).getCodigo().intValue();
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }

    @Override
    public PatioItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_listview_patio_itens, parent, false);
        PatioItemHolder holder = new PatioItemHolder(view, isDarkAtivado);

        // The dark flag is final, so colouring the holder once here covers every later bind of it.
        if (isDarkAtivado) {
            holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.greyDarkLight));
            holder.cardViewVistoria.setCardBackgroundColor(context.getResources().getColor(R.color.greyDarkLight));

            holder.lblItemNome.setTextColor(context.getResources().getColor(R.color.greyLight));
            holder.lblItemCidade.setTextColor(context.getResources().getColor(R.color.greyLight));
            holder.lblItemTipoPatio.setTextColor(context.getResources().getColor(R.color.greyLight));
            holder.lblAutorizacao.setTextColor(context.getResources().getColor(R.color.greyLight));

            holder.txtItemNome.setTextColor(context.getResources().getColor(R.color.greyLight));
            holder.txtItemCidade.setTextColor(context.getResources().getColor(R.color.greyLight));
            holder.txtItemTipoPatio.setTextColor(context.getResources().getColor(R.color.greyLight));
            holder.txtNumeroAutorizacao.setTextColor(context.getResources().getColor(R.color.greyLight));

            holder.textView13.setTextColor(context.getResources().getColor(R.color.greyHint));
            holder.textView15.setTextColor(context.getResources().getColor(R.color.greyHint));
            holder.textView17.setTextColor(context.getResources().getColor(R.color.greyHint));

            holder.txtItemRaio.setTextColor(context.getResources().getColor(R.color.greyHint));
            holder.txtItemLongitude.setTextColor(context.getResources().getColor(R.color.greyHint));
            holder.txtItemLatitude.setTextColor(context.getResources().getColor(R.color.greyHint));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(PatioItemHolder holder, int position) {
        final LocalAutorizado local = itens.get(position);

        holder.txtItemNome.setText(local.getNome());
        holder.txtItemCidade.setText(local.getCidade());

        // A yard that PatiosHelper maps to no type shows an empty string.
        TipoPatioVistoriaEnum tipo = PatiosHelper.getTipoPatio(local);
        holder.txtItemTipoPatio.setText(tipo != null ? tipo.toString() : "");
        holder.txtItemLatitude.setText(String.valueOf(local.getLatitude()));
        holder.txtItemLongitude.setText(String.valueOf(local.getLongitude()));
        holder.txtItemRaio.setText(String.valueOf(local.getRaio()));

        // Queries the DAO on every bind. The row shows whatever String.valueOf makes of the
        // returned number.
        holder.txtNumeroAutorizacao.setText(String.valueOf(DAOAutorizacaoDetran.getInstace(context)
                .getNumeroAutorizacao(local.getCodigo().intValue())));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is lowercased. Name, city and type are lowercased before matching,
                // while latitude, longitude and radius are matched against their String.valueOf
                // text. For example, "-19" matches a latitude of -19.9 in that text.
                String search = charSequence.toString().toLowerCase();
                FilterResults results = new FilterResults();

                // An empty query returns the full snapshot, restoring every yard.
                if (search == null || search.toString().length() <= 0) {
                    results.values = originalListPatios;
                    results.count = originalListPatios.size();
                } else {
                    List<LocalAutorizado> filteredList = new ArrayList<>();
                    for (LocalAutorizado autorizado : originalListPatios) {
                        TipoPatioVistoriaEnum tipo = PatiosHelper.getTipoPatio(autorizado);
                        if (autorizado.getNome().toLowerCase().contains(search)
                                || autorizado.getCidade().toLowerCase().contains(search)
                                || String.valueOf(autorizado.getLatitude()).contains(search)
                                || String.valueOf(autorizado.getLongitude()).contains(search)
                                || (tipo != null && tipo.toString().toLowerCase().contains(search))
                                || String.valueOf(autorizado.getRaio()).contains(search)) {
                            filteredList.add(autorizado);
                        }
                    }
                    results.values = filteredList;
                    results.count = filteredList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequent, FilterResults filterResults) {
                // Runs on the UI thread. itens and the snapshot are separate lists, so clearing
                // itens leaves the snapshot intact even when the results point at it. The loop
                // then copies the matches into the same list object the caller holds.
                itens.clear();
                for (LocalAutorizado patio : (List<LocalAutorizado>) filterResults.values) {
                    itens.add(patio);
                }
                notifyDataSetChanged();
            }
        };
    }
}
