/*
 * Spinner adapter over a list of TipoVeiculo. Each entry's codigo serves both as the item id and
 * as the row view's id. The isMG flag passed at construction decides whether rows show getNomeMG
 * or getNome.
 */
package br.com.welvanix.branovia.checklist.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.SpinnerAdapter;

import br.com.welvanix.branovia.checklist.R;
import br.com.welvanix.branovia.checklist.dto.restugc.TipoVeiculo;

import java.util.List;

public class SpinnerTipoVeiculoAdapter extends BaseAdapter implements SpinnerAdapter {
    private final List<TipoVeiculo> tipoVeiculos;
    private Context context;
    private Boolean isMG = false;

    /**
     * The context must be an Activity because getView casts it to inflate rows. isMG must be
     * non-null because it is unboxed in getView.
     */
    public SpinnerTipoVeiculoAdapter(Context context,List<TipoVeiculo> tipoVeiculos,Boolean isMG) {
        this.tipoVeiculos = tipoVeiculos;
        this.context = context;
        this.isMG = isMG;
    }

    @Override
    public int getCount() {
        return tipoVeiculos.size();
    }

    @Override
    public Object getItem(int position) {
        return tipoVeiculos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the vehicle code rather than the position, so a selected id can be matched
        // back to a TipoVeiculo by codigo.
        return tipoVeiculos.get(position).getCodigo();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The BaseAdapter default returns getView, so dropdown rows are built and labelled the
        // same way as the closed spinner.
        View view = super.getDropDownView(position, convertView, parent);

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with a null root reuses the recycled row when there is one, but drops layout
        // params declared on the item_spinner root.
        if (convertView == null)
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.item_spinner, null);
        ((CheckedTextView) convertView).setId(tipoVeiculos.get(position).getCodigo());

        // Recycled views are relabelled on every call, so a view reused for a new position always
        // shows that position's name.
        if (isMG) {
            ((CheckedTextView) convertView).setText(tipoVeiculos.get(position).getNomeMG());
        } else {
            ((CheckedTextView) convertView).setText(tipoVeiculos.get(position).getNome());
        }

        return convertView;
    }
}
