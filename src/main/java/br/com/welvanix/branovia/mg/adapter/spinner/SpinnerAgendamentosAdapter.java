/*
 * Feeds scheduling items to a spinner, showing each item's title and reporting the item's own id.
 * The closed view uses a dark or light spinner layout depending on the flag. The dropdown uses a
 * dark layout only in dark mode; otherwise BaseAdapter's default passes the row to getView, so
 * light dropdown rows share the closed-view layout. Both paths take the inflater from the context
 * cast to Activity.
 */
package br.com.welvanix.branovia.mg.adapter.spinner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.SpinnerAdapter;

import androidx.annotation.NonNull;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.model.ServiceModel.AgendamentoItem;

import java.util.List;

public class SpinnerAgendamentosAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    private final List<AgendamentoItem> agendamentoItems;
    private final boolean isDarkAtivado;

    public SpinnerAgendamentosAdapter(Context context, List<AgendamentoItem> listaAgendamentos, boolean isDarkAtivado) {
        this.context = context;
        this.agendamentoItems = listaAgendamentos;
        this.isDarkAtivado = isDarkAtivado;
    }

    @Override
    public int getCount() {
        return agendamentoItems.size();
    }

    @Override
    public Object getItem(int position) {
        return agendamentoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item rather than the position, so a selection can be traced back to
        // its record.
        return agendamentoItems.get(position).getId();
    }

    @NonNull
    @Override
    @SuppressLint("ViewHolder")
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {

        if(isDarkAtivado){

            if (convertView == null) {
                // The context is cast to Activity for its inflater, so the adapter must be built
                // with an Activity.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                // Inflated with a null parent, so the layout root's own layout params are not
                // applied; a convertView passed back by the spinner is reused as is.
                convertView = inflater.inflate(R.layout.simple_spinner_dropdown_item_dark, null);
            }

            // The dark dropdown layout must contain a CheckedTextView with android.R.id.text1.
            CheckedTextView textView = convertView.findViewById(android.R.id.text1);

            textView.setText(agendamentoItems.get(position).getTitulo());

            return convertView;
        }else{
            // BaseAdapter's default delegates to getView, so light dropdown rows use the
            // simple_spinner_item layout chosen there.
            return super.getDropDownView(position, convertView, parent);
        }
    }

    @NonNull
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        if(convertView == null){
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(isDarkAtivado ? R.layout.simple_spinner_item_dark : R.layout.simple_spinner_item, null);
        }

        // The inflated view itself is cast, so both item layouts must have a CheckedTextView as
        // their root.
        CheckedTextView textView = (CheckedTextView) convertView;

        // The view id is reset on every bind, so a recycled view always carries the id of the item
        // it now shows.
        textView.setId(agendamentoItems.get(position).getId());
        textView.setText(agendamentoItems.get(position).getTitulo());

        return convertView;
    }
}
