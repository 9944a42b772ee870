/*
 * RecyclerView row holder that looks up its text views once in the constructor and keeps them in
 * public fields for the adapter to fill. The isDarkMode flag decides whether a second group of
 * views, made up of the card, the layout and the labels, is looked up too. The holder then tags
 * itself onto the row view so it can be fetched back from the view.
 */
package br.com.welvanix.branovia.mg.viewHolder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.welvanix.branovia.mg.R;

public class PatioItemHolder extends RecyclerView.ViewHolder
{
    public TextView txtItemNome;

    public TextView txtItemCidade;

    public TextView txtItemTipoPatio;

    public TextView txtNumeroAutorizacao;

    /**
     * The latitude, longitude and radius fields are bound to the ids txtLatitude, txtLongitude and
     * txtRaio, whose names differ from the field names.
     */
    public TextView txtItemLatitude;
    public TextView txtItemLongitude;
    public TextView txtItemRaio;


    public CardView cardViewVistoria;
    public RelativeLayout relativeLayout;

    public TextView lblItemNome;

    public TextView lblItemCidade;

    public TextView lblItemTipoPatio;

    public TextView lblAutorizacao;

    public TextView textView13;
    public TextView textView15;
    public TextView textView17;


    public PatioItemHolder(View view, boolean isDarkMode)
    {
        super(view);

        // widgets a serem usados n ListView

        txtItemNome = (TextView) view.findViewById(R.id.txtItemNome);

        txtItemCidade = (TextView) view.findViewById(R.id.txtItemCidade);

        txtItemTipoPatio = (TextView) view.findViewById(R.id.txtItemTipoPatio);

        txtItemLatitude = (TextView) view.findViewById(R.id.txtLatitude);

        txtItemLongitude = (TextView) view.findViewById(R.id.txtLongitude);

        txtItemRaio = (TextView) view.findViewById(R.id.txtRaio);

        txtNumeroAutorizacao = (TextView) view.findViewById(R.id.txtNumeroAutorizacao);

        // These nine views are looked up only in dark mode; otherwise every one of these fields
        // stays null, so code that restyles them must check the same flag or test for null first.
        if(isDarkMode){
            cardViewVistoria = (CardView) view.findViewById(R.id.cardViewVistoria);
            relativeLayout = (RelativeLayout)view.findViewById(R.id.relativeLayout);
            lblItemNome = (TextView) view.findViewById(R.id.lblItemNome);
            lblItemCidade = (TextView) view.findViewById(R.id.lblItemCidade);
            lblItemTipoPatio = (TextView) view.findViewById(R.id.lblItemTipoPatio);
            lblAutorizacao= (TextView) view.findViewById(R.id.lblAutorizacao);
            textView13= (TextView) view.findViewById(R.id.textView13);
            textView15= (TextView) view.findViewById(R.id.textView15);
            textView17= (TextView) view.findViewById(R.id.textView17);

        }

        // armazena o holder no view
        view.setTag(this);
    }
}
