/*
 * Binds a list of authorized-location records to a spinner, showing each record's name and using
 * its code as the item id. getView draws the closed row in a light or dark layout; drop-down rows
 * get a dark layout only in dark mode and otherwise fall back, through BaseAdapter, to getView.
 * getSelectedPosition maps a code back to a list position, so a caller can preselect a record by
 * its code. The context must be an Activity, since the view methods cast it to get an inflater.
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
import br.com.branovia.db.LocalAutorizado;

import java.util.List;

public class ListaSelecaoPatiosAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    /**
     * Stored as given, not copied.
     */
    private final List<LocalAutorizado> locaisAutorizados;
    private final boolean isDarkAtivado;

    public ListaSelecaoPatiosAdapter(Context context, List<LocalAutorizado> locaisAutorizados, boolean isDarkAtivado) {
        this.context = context;
        this.locaisAutorizados = locaisAutorizados;
        this.isDarkAtivado = isDarkAtivado;
    }

    @Override
    public int getCount() {
        return this.locaisAutorizados.size();
    }

    @Override
    public Object getItem(int i) {
        return this.locaisAutorizados.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returning the code as the id is what allows getSelectedPosition to search by code.
        return this.locaisAutorizados.get(i).getCodigo();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (this.isDarkAtivado) {

            View view = convertView;

            // Inflates only when no recycled view is available; otherwise the existing view is
            // relabelled.
            if (view == null) {

                LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
                view = inflater.inflate(R.layout.simple_spinner_dropdown_item_dark, null);
            }

            CheckedTextView textView = view.findViewById(android.R.id.text1);
            textView.setText(this.locaisAutorizados.get(position).getNome());

            return view;
        } else {
            // In light mode, BaseAdapter's default delegates to getView.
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

        // Requires the item layout's root to be a CheckedTextView.
        CheckedTextView textView = (CheckedTextView) view;
        // Reset on each bind, so a recycled row takes on the code of its current record.
        textView.setId(this.locaisAutorizados.get(position).getCodigo());
        textView.setText(this.locaisAutorizados.get(position).getNome());

        return view;
    }

    /**
     * Linear search for the first entry whose code equals pkid. With codes 10, 20 and 30, a pkid
     * of 20 gives position 1, while a missing pkid such as 40 gives 0, the first entry, and so
     * does any call on an empty list.
     */
    public int getSelectedPosition(final int pkid) {

        int position = 0;

        for (int i = 0; i < this.getCount(); i++) {

            if (this.getItemId(i) == pkid) {

                position = i;
                break;
            }
        }

        return position;
    }

}
