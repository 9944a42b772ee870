/*
 * Lists DadosBaixaVeiculoItem entries as cards in a RecyclerView and passes the entry whose
 * capture button is tapped to onSelect. Dark colours are applied once, when a holder is created.
 * Binding then fills in the text and shows or hides the plate and chassis rows for each position.
 * The nested ViewHolder finds every child view once, so later binds reuse those references.
 */
package br.com.welvanix.branovia.mg.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import br.com.welvanix.branovia.mg.R
import br.com.welvanix.branovia.mg.model.baixaVeiculo.DadosBaixaVeiculoItem
import br.com.welvanix.branovia.mg.util.DataHelper

/**
 * The list is kept as given and read only by index and size, so changes the caller makes become
 * visible only after a RecyclerView notify call.
 */
class ListaBuscaBaixaVeiculoAdapter(
    private val context: Context,
    private val itens: List<DadosBaixaVeiculoItem>,
    private val isDarkAtivado: Boolean,
    private val onSelect: (DadosBaixaVeiculoItem) -> Unit
) : RecyclerView.Adapter<ListaBuscaBaixaVeiculoAdapter.ViewHolder>() {


    override fun getItemCount(): Int {
        return itens.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_listview_baixa_veiculo, parent, false)

        val holder = ViewHolder(view)
        // isDarkAtivado is fixed for the adapter's lifetime, so colouring at creation is enough: a
        // recycled holder keeps its colours. With the flag off, the layout's own colours stay.
        if (isDarkAtivado) {
            holder.linearMain.setBackgroundColor(context.resources.getColor(R.color.greyDarkLight))
            holder.cardView.setCardBackgroundColor(context.resources.getColor(R.color.greyDarkLight))

            holder.titlePlaca.setTextColor(context.resources.getColor(R.color.greyLight))
            holder.titleChassi.setTextColor(context.resources.getColor(R.color.greyLight))
            holder.titleCodInspecao.setTextColor(context.resources.getColor(R.color.greyLight))
            holder.lblDataEmissao.setTextColor(context.resources.getColor(R.color.greyLight))


            holder.dataEmissao.setTextColor(context.resources.getColor(R.color.greyLight))
            holder.placa.setTextColor(context.resources.getColor(R.color.greyLight))
            holder.chassi.setTextColor(context.resources.getColor(R.color.greyLight))
            holder.codInspecao.setTextColor(context.resources.getColor(R.color.greyLight))

            holder.btnCapturar.setTextColor(context.resources.getColor(R.color.greyDarkLight))

        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        var item = itens[position]

        // isNullOrBlank hides the row for null, "" and "   " alike. Both branches set visibility
        // because holders are reused. For example, a holder that hid the plate row for an item
        // without a plate must show it again when it is rebound to an item that has one.
        if (item.placa.isNullOrBlank()) {
            holder.linearPlaca.visibility = LinearLayout.GONE
        } else {
            holder.linearPlaca.visibility = LinearLayout.VISIBLE
            holder.placa.text = item.placa
        }
        if (item.chassi.isNullOrBlank()) {
            holder.linearChassi.visibility = LinearLayout.GONE
        } else {
            holder.linearChassi.visibility = LinearLayout.VISIBLE
            holder.chassi.text = item.chassi
        }


        holder.codInspecao.text = item.numeroLaudo.toString()
        holder.dataEmissao.text = DataHelper.dataFromOrdemServico(item.dataEmissao)

        // The listener is replaced on every bind and captures this position's item, so a recycled
        // holder reports its current item and not an earlier one.
        holder.btnCapturar.setOnClickListener {

            onSelect(item)

        }


    }

    /**
     * Each view is looked up once, in the constructor. The properties have non-null types, so an
     * id missing from layout_listview_baixa_veiculo makes construction throw. It does not produce
     * a null reference to trip over later.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val linearMain: LinearLayout = itemView.findViewById(R.id.linearMain)
        val linearCodInspecao: LinearLayout = itemView.findViewById(R.id.linearCodInspecao)
        val linearDataEmissao: LinearLayout = itemView.findViewById(R.id.linearDataEmissao)


        val cardView: CardView = itemView.findViewById(R.id.cardView)
        val linearPlaca: LinearLayout = itemView.findViewById(R.id.linearPlaca)
        val linearChassi: LinearLayout = itemView.findViewById(R.id.linearChassi)


        val placa: TextView = itemView.findViewById(R.id.placa)
        val chassi: TextView = itemView.findViewById(R.id.chassi)
        val codInspecao: TextView = itemView.findViewById(R.id.codInspecao)
        val dataEmissao: TextView = itemView.findViewById(R.id.dataEmissao)

        val btnCapturar: Button = itemView.findViewById(R.id.btnCapturar)

        val titlePlaca: TextView = itemView.findViewById(R.id.titlePlaca)
        val titleChassi: TextView = itemView.findViewById(R.id.titleChassi)
        val titleCodInspecao: TextView = itemView.findViewById(R.id.titleCodInspecao)
        val lblDataEmissao: TextView = itemView.findViewById(R.id.lblDataEmissao)
    }
}
