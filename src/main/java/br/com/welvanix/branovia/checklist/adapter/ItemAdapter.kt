/*
 * Lists the itens of one GrupoVistoria and is used as the nested list inside ChecklistAdapter
 * rows. Each row shows "group.item - descricao" in upper case and is tinted by item.situacao. A
 * tap reports the item together with the group's codigoDETRANSP, which is how ChecklistAdapter
 * learns the group of the tapped item.
 */
package br.com.welvanix.branovia.checklist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.welvanix.branovia.checklist.R
import br.com.welvanix.branovia.checklist.SituacaoEnum
import br.com.welvanix.branovia.checklist.dto.restugc.GrupoVistoria
import br.com.welvanix.branovia.checklist.dto.restugc.Item

class ItemAdapter(
    private val context: Context,
    private val grupoVistoria: GrupoVistoria,
    private val onItemClick: (Item, Int) -> Unit,
    ) :
        RecyclerView.Adapter<ItemAdapter.CondicaoViewHolder>() {



    /**
     * The holder keeps the row's text view and its clickable container.
     */
    inner class CondicaoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.txtItem)
        val linearLayout: LinearLayout = itemView.findViewById(R.id.linearLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CondicaoViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_checklist_item, parent, false)
        return CondicaoViewHolder(view)
    }

    override fun onBindViewHolder(holder: CondicaoViewHolder, position: Int) {
        val item = grupoVistoria.itens[position]
        // For example, group 3, item 4 and descricao "Horn" give "3.4 - HORN".
        holder.textView.text = "${grupoVistoria.codigoDETRANSP.toString()}.${item.codigoDETRANSP} - ${item.descricao}".uppercase()

        holder.linearLayout.setOnClickListener {
            // The listener captures this row's item at bind time. When the holder is rebound for
            // another position, the listener is replaced.
            onItemClick(item, grupoVistoria.codigoDETRANSP)
        }

        val situacao = item.situacao
        // This branch list matches ChecklistAdapter's for the named values. The last branch keys
        // on the literal -1, and any other unmatched value sets no color here.
        when (situacao) {
            SituacaoEnum.REPROVADO.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.red_transp))
            SituacaoEnum.APROVADO.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.green_transp))
            SituacaoEnum.APROVADO_RESTRICOES.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.orange_transp))
            SituacaoEnum.PENDENTE_PERICIA.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.blue_transp))
            SituacaoEnum.NAO_APLICADO.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.blue_less))
            SituacaoEnum.SUSPEITA_ADULTERACAO.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.purple_transp))
            SituacaoEnum.PENDENTE_CET.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.blue_less))
            -1 -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.gray_transp))
        }
    }

    /**
     * The row count is the number of itens in the group, which is also the cache size
     * ChecklistAdapter sets.
     */
    override fun getItemCount() = grupoVistoria.itens.size


}
