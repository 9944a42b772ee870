/*
 * Lists OrdemServicoItem entries with their number, situation and date, and hands the entry whose
 * select button is tapped to onSelect. Rows use the top-level ViewHolder built from
 * layout_listview_ordem_servico_itens. Dark colours are applied when a holder is created; binding
 * only sets the text and the click listener.
 */
package br.com.welvanix.branovia.mg.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.welvanix.branovia.mg.R
import br.com.welvanix.branovia.mg.enumerators.SituacaoOsEnum
import br.com.welvanix.branovia.mg.model.os.OrdemServicoItem
import br.com.welvanix.branovia.mg.util.DataHelper

class ListaOsAdapter(
    private val context: Context,
    private val itens: List<OrdemServicoItem>,
    private val isDarkAtivado: Boolean,
    private val onSelect: (OrdemServicoItem) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

    private val originalListPatios: List<OrdemServicoItem> = itens.toMutableList()


    /**
     * The argument is an adapter position. The item at that position supplies its codigo as the
     * id, which RecyclerView consults only when stable ids are enabled.
     */
    override fun getItemId(id: Int): Long {
        return itens[id].codigo
    }


    override fun getItemCount(): Int {
        return itens.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_listview_ordem_servico_itens, parent, false)
        val holder = ViewHolder(view)
        // The flag cannot change after construction, so recycled holders keep these colours
        // without being recoloured in onBindViewHolder.
        if (isDarkAtivado) {
            holder.linearMain.setBackgroundColor(context.resources.getColor(R.color.greyDarkLight))
            holder.cardView.setCardBackgroundColor(context.resources.getColor(R.color.greyDarkLight))

            holder.lblNumero.setTextColor(context.resources.getColor(R.color.greyLight))
            holder.lblSituacao.setTextColor(context.resources.getColor(R.color.greyLight))
            holder.lblDataHora.setTextColor(context.resources.getColor(R.color.greyLight))

            holder.txtNumero.setTextColor(context.resources.getColor(R.color.greyLight))
            holder.txtSituacao.setTextColor(context.resources.getColor(R.color.greyLight))
            holder.txtDataHora.setTextColor(context.resources.getColor(R.color.greyLight))

            holder.btnSelecionar.setTextColor(context.resources.getColor(R.color.greyDarkLight))



        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var item = itens[position]

        holder.txtNumero.text = item.numero.toString()
        // When the companion lookup yields null, the text is set to null, which TextView shows as
        // empty.
        holder.txtSituacao.text = SituacaoOsEnum.Companion.valueOf(item.situacao)?.toString()
        holder.txtDataHora.text = DataHelper.dataFromOrdemServico(item.data)

        // The listener is rebound each time so that it captures the current position's item.
        holder.btnSelecionar.setOnClickListener {

            onSelect(item)

        }


    }
}
