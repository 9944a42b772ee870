/*
 * Caches the child views of an order-service row so that ListaOsAdapter can bind them without
 * searching the view tree. Every lookup runs once, in the constructor. Because the properties are
 * declared non-null, a layout that lacks one of these ids makes construction throw.
 */
package br.com.welvanix.branovia.mg.adapter

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import br.com.welvanix.branovia.mg.R

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val linearMain: LinearLayout = itemView.findViewById(R.id.linearMain)

    val cardView: CardView = itemView.findViewById(R.id.cardView)
    val txtNumero: TextView = itemView.findViewById(R.id.txtNumero)
    val lblNumero: TextView = itemView.findViewById(R.id.lblNumero)
    val txtSituacao: TextView = itemView.findViewById(R.id.txtSituacao)
    val lblSituacao: TextView = itemView.findViewById(R.id.lblSituacao)
    val lblDataHora: TextView = itemView.findViewById(R.id.lblDataHora)
    val txtDataHora: TextView = itemView.findViewById(R.id.txtDataHora)
    var btnSelecionar: Button = itemView.findViewById(R.id.btnSelecionar)
}
