/*
 * Binds a list of camera entries to a spinner, showing each description and using the camera id as
 * the item id. getView draws the closed row in a light or dark layout; drop-down rows use a dark
 * layout only in dark mode and otherwise fall back, through BaseAdapter, to getView. The context
 * must be an Activity, since both view methods cast it to obtain a layout inflater.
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
import br.com.welvanix.branovia.mg.model.Camera;

import java.util.List;

public class SpinnerCameraAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    /**
     * Stored as given, not copied.
     */
    private final List<Camera> cameras;
    private final boolean isDarkAtivado;

    public SpinnerCameraAdapter(Context context, List<Camera> cameras, boolean isDarkAtivado) {
        this.context = context;
        this.cameras = cameras;
        this.isDarkAtivado = isDarkAtivado;
    }

    @Override
    public int getCount() {
        return this.cameras.size();
    }

    @Override
    public Object getItem(int i) {
        return this.cameras.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The camera id becomes the item id, so the spinner's selected item id is a camera id
        // rather than a position.
        return this.cameras.get(i).getId();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (this.isDarkAtivado) {

            View view = convertView;

            // Inflates only when no recycled view is supplied; a reused one is relabelled below.
            if (view == null) {

                LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
                view = inflater.inflate(R.layout.simple_spinner_dropdown_item_dark, null);
            }

            CheckedTextView textView = view.findViewById(android.R.id.text1);
            textView.setText(this.cameras.get(position).getDescricao());

            return view;
        } else {
            // In light mode, BaseAdapter's default returns getView, so drop-down rows share the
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

        // Requires the item layout's root to be a CheckedTextView.
        CheckedTextView textView = (CheckedTextView) view;
        // View.setId takes an int, so the camera id is narrowed with intValue() and reset on every
        // bind for recycled rows.
        textView.setId(this.cameras.get(position).getId().intValue());
        textView.setText(this.cameras.get(position).getDescricao());

        return view;
    }

}
