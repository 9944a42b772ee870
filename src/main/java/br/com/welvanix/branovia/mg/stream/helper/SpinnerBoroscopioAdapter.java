/*
 * Feeds a spinner from a list of BoroscopioDTO items, showing each item's name and using its id as
 * both the adapter item id and the row view id. The dark-mode flag given at construction chooses
 * the layouts. For the closed view it picks a dark or default layout, and in getDropDownView it
 * picks a dark dropdown row or BaseAdapter's default handling. Both inflation paths cast the
 * context to Activity, so the adapter must be built with an Activity.
 */
package br.com.welvanix.branovia.mg.stream.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.SpinnerAdapter;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.stream.dto.BoroscopioDTO;

import java.util.ArrayList;

public class SpinnerBoroscopioAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    private final ArrayList<BoroscopioDTO> boroscopioDTOS;
    private final boolean isDarkAtivado;

    public SpinnerBoroscopioAdapter(Context context, ArrayList<BoroscopioDTO> lista, boolean isDarkAtivado) {
        this.context = context;
        this.boroscopioDTOS = lista;
        this.isDarkAtivado = isDarkAtivado;
    }

    @Override
    public int getCount() {
        return boroscopioDTOS.size();
    }

    @Override
    public Object getItem(int i) {
        return boroscopioDTOS.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id comes from the DTO rather than the position, so a list with ids 7 and 9 reports 7
        // for position 0 and 9 for position 1.
        return boroscopioDTOS.get(i).getId();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {


        if (isDarkAtivado) {
            if (convertView == null) {
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.simple_spinner_dropdown_item_dark, null);
            }
            CheckedTextView textView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
            textView.setText(boroscopioDTOS.get(position).getNome());
            return convertView;
        } else {
            // In light mode BaseAdapter's default dropdown builds the row through getView, so it
            // uses the light spinner item layout.
            return super.getDropDownView(position, convertView, parent);
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            // OBTEM O XML DE ONDE SERA EXTRAIDO AS VIEWS
            view = ((Activity) context)
                    .getLayoutInflater()
                    .inflate(isDarkAtivado ? R.layout.simple_spinner_item_dark : R.layout.simple_spinner_item, null);
        }

        /** PEGA REFERENCIA DO ID DO NOME DA TELA XML */
        CheckedTextView component = (CheckedTextView) view;
        // ATUALIZA OS NOMES DE ACORDO COM A LISTA DE BOROSCOPIOS
        component.setId(boroscopioDTOS.get(i).getId());
        component.setText(boroscopioDTOS.get(i).getNome());

        return view;
    }
}
