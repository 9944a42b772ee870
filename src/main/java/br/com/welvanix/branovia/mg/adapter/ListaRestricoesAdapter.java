/*
 * Shows restriction entries in a list, each row pairing a description with a situation shown as
 * "Sim" in red, "Não" in green or "N/I" in the layout's default color. Row views are recycled, so
 * the default text colors are stashed in the situation view's tag when a row is first inflated and
 * restored for the N/I case. When dark mode is on, both texts are then repainted grey, overriding
 * the situation color.
 */
package br.com.welvanix.branovia.mg.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.model.ItemRestricao;

import java.util.ArrayList;

public class ListaRestricoesAdapter extends BaseAdapter {

    /**
     * Rows are read from this list by index on every getCount and getView call.
     */
    private final ArrayList<ItemRestricao> restricaoList;
    private final Context context;
    /**
     * When true, getView repaints both texts grey after the situation color is chosen, so the red
     * and green cue does not appear in dark mode.
     */
    private final boolean isDarkAtivado;

    public ListaRestricoesAdapter(Context context, ArrayList<ItemRestricao> restricaoList, boolean isDarkAtivado){

        this.restricaoList = restricaoList;
        this.context = context;
        this.isDarkAtivado = isDarkAtivado;

    }

    @Override
    public int getCount() {
        return restricaoList.size();
    }

    @Override
    public Object getItem(int i) {
        return restricaoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows can only be told apart by position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Only a freshly inflated row saves the layout's default colors in the tag; a recycled row
        // keeps the tag from its first inflation, which is what the N/I branch restores.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_listview_restricao, viewGroup, false);
            TextView txtSituacaoNova = (TextView) view.findViewById(R.id.txtSituacao);
            txtSituacaoNova.setTag(txtSituacaoNova.getTextColors());
        }

        TextView txtDescricao = (TextView) view.findViewById(R.id.txtDescricao);
        TextView txtSituacao = (TextView) view.findViewById(R.id.txtSituacao);

        getCount();

        ItemRestricao itemRestricao = restricaoList.get(i);

        // The match ignores case: "S" or "s" gives Sim, "N" or "n" gives Não, and anything else,
        // including an empty string, gives N/I; a null situation throws here.
        if(itemRestricao.getSituacao().toLowerCase().equals("s")){
            txtSituacao.setText("Sim");
            txtSituacao.setTextColor(context.getResources().getColor(R.color.red600));

        }else if(itemRestricao.getSituacao().toLowerCase().equals("n")){
            txtSituacao.setText("Não");
            txtSituacao.setTextColor(context.getResources().getColor(R.color.green600));

        }else{
            txtSituacao.setText("N/I");
            // Restoring the saved colors matters on recycled rows, which may still carry red or
            // green from an earlier item.
            txtSituacao.setTextColor((ColorStateList) txtSituacao.getTag());
        }



        /*Description*/
        txtDescricao.setText(itemRestricao.getDescricao()+": ");

        if(isDarkAtivado){
            txtDescricao.setTextColor(context.getResources().getColor(R.color.greyLight));
            txtSituacao.setTextColor(context.getResources().getColor(R.color.greyLight));
        }

        return view;
    }
}
