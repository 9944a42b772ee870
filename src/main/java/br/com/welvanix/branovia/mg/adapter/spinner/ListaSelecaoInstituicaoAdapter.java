/*
 * Binds a list of institution records to a spinner, showing each record's name and using its code
 * as the item id. The closed spinner row comes from getView, which picks its layout from the dark
 * flag. In dark mode the drop-down rows use a dark layout as well, while in light mode
 * BaseAdapter's getDropDownView falls back to getView. The context must be an Activity, because
 * both view methods cast it to get a layout inflater.
 */
package br.com.welvanix.branovia.mg.adapter.spinner;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.SpinnerAdapter;

import br.com.welvanix.branovia.mg.R;
import br.com.branovia.db.Instituicao;

import java.util.List;

public class ListaSelecaoInstituicaoAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    /**
     * Stored as given, not copied.
     */
    private final List<Instituicao> instituicaos;
    private final boolean isDarkAtivado;

    public ListaSelecaoInstituicaoAdapter(Context context, List<Instituicao> instituicaos, boolean isDarkAtivado) {
        this.context = context;
        this.instituicaos = instituicaos;
        this.isDarkAtivado = isDarkAtivado;
    }

    @Override
    public int getCount() {
        return this.instituicaos.size();
    }

    @Override
    public Object getItem(int i) {
        return this.instituicaos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The record code serves as the item id, so the spinner's getSelectedItemId reports a code
        // rather than a position.
        return this.instituicaos.get(i).getCodigo();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (this.isDarkAtivado) {

            View view = convertView;

            // Inflates only when no recycled view is offered; a recycled view is just relabelled
            // below.
            if (view == null) {

                LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
                view = inflater.inflate(R.layout.simple_spinner_dropdown_item_dark, null);
            }

            CheckedTextView textView = view.findViewById(android.R.id.text1);
            textView.setText(this.instituicaos.get(position).getNome());

            return view;
        } else {
            // In light mode, BaseAdapter's default returns getView, so drop-down rows reuse the
            // plain item layout.
            return super.getDropDownView(position, convertView, parent);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {

            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            view = inflater.inflate(this.isDarkAtivado
                    ? R.layout.simple_spinner_item_dark
                    : R.layout.simple_spinner_item, null);
        }

        // This cast requires the item layout's root view to be a CheckedTextView.
        CheckedTextView textView = (CheckedTextView) view;
        // The id is reset on every bind, so a recycled row carries the code of the record it now
        // shows.
        textView.setId(this.instituicaos.get(position).getCodigo());
        textView.setText(this.instituicaos.get(position).getNome());

        return view;
    }

}
