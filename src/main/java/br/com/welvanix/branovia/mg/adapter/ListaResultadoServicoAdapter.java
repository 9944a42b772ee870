/*
 * Shows each ResultadoServico as one ListView row that holds only its motivo text. getView
 * inflates the row layout only when the ListView offers no recycled view, and rewrites the text on
 * every call. The dark-mode flag is fixed when the adapter is built, so every row it produces gets
 * the same grey text color.
 */
package br.com.welvanix.branovia.mg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.model.antifraude.executar.ResultadoServico;

import java.util.List;

public class ListaResultadoServicoAdapter extends BaseAdapter {

    private final List<ResultadoServico> resultadoServicos;
    private final Context context;
    private final boolean isDarkAtivado;

    public ListaResultadoServicoAdapter(Context context, List<ResultadoServico> resultadoServicos, boolean isDarkAtivado) {
        this.resultadoServicos = resultadoServicos;
        this.context = context;
        this.isDarkAtivado = isDarkAtivado;
    }

    @Override
    public int getCount() {
        return resultadoServicos.size();
    }

    @Override
    public Object getItem(int i) {
        return resultadoServicos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TextView txtDescricao;

        // A recycled convertView already has this row layout, so inflation happens only for the
        // first rows the list creates.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_listview_erro_apontamento_ia, parent, false);
        }

        txtDescricao = view.findViewById(R.id.txtDescricao);
        txtDescricao.setText(resultadoServicos.get(position).getMotivo());

        if(isDarkAtivado)
            txtDescricao.setTextColor(context.getResources().getColor(R.color.greyLight));

        return view;
    }
}
