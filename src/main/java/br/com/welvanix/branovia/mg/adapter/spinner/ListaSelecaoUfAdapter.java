/*
 * Binds a fixed array of strings to a spinner, in light or dark layouts, using each entry's
 * position as its id. getView draws the closed row; drop-down rows get a dark layout only in dark
 * mode and otherwise fall back, through BaseAdapter, to getView. Because ids and positions
 * coincide, getSelectedPosition turns an id back into a position with a bounds-checked default of
 * zero. The context must be an Activity for the inflater casts to work.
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

import java.util.Arrays;
import java.util.List;

public class ListaSelecaoUfAdapter
        extends BaseAdapter
        implements SpinnerAdapter {

    private final Context context;
    private final List<String> list;
    private final boolean isDarkAtivado;

    public ListaSelecaoUfAdapter(Context context, String[] list, boolean isDarkAtivado) {
        this.context = context;
        // Cloning keeps later writes to the caller's array out of the adapter, and Arrays.asList
        // wraps the copy as a fixed-size list.
        this.list = Arrays.asList(list.clone());
        this.isDarkAtivado = isDarkAtivado;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Entries have no id of their own, so the position is used.
        return i;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (this.isDarkAtivado) {

            View view = convertView;

            // Inflates only when no recycled view is supplied.
            if (view == null) {

                LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
                view = inflater.inflate(R.layout.simple_spinner_dropdown_item_dark, null);
            }

            CheckedTextView textView = view.findViewById(android.R.id.text1);
            textView.setText(this.list.get(position));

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
        // The view id mirrors the position, consistent with getItemId.
        textView.setId(position);
        textView.setText(this.list.get(position));

        return view;
    }

    /**
     * Since ids equal positions, the result is id itself whenever 0 <= id < getCount(), so id 3 in
     * a list of five gives 3. Any other id, including a negative one, falls back to 0, as does an
     * empty list.
     */
    public int getSelectedPosition(final int id) {

        int position = 0;

        for (int i = 0; i < this.getCount(); i++) {

            if (this.getItemId(i) == id) {

                position = i;
                break;
            }
        }

        return position;
    }

}
