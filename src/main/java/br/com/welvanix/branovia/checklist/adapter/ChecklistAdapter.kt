/*
 * Shows a list of GrupoVistoria rows. Each row has an upper-cased header, a background tint picked
 * from the group's situacao, and a nested RecyclerView that lists the group's itens through
 * ItemAdapter. Every nested list starts hidden, except the one whose group code equals
 * codigoGrupoDetranSelected. Tapping a header shows or hides its list. A tap on a nested item
 * travels from ItemAdapter to onClick and then to onItemClick, carrying the item and the group's
 * codigoDETRANSP.
 */
package br.com.welvanix.branovia.checklist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.welvanix.branovia.checklist.R
import br.com.welvanix.branovia.checklist.SituacaoEnum
import br.com.welvanix.branovia.checklist.dto.restugc.GrupoVistoria
import br.com.welvanix.branovia.checklist.dto.restugc.Item

/**
 * When codigoGrupoDetranSelected is null, every group starts collapsed on each bind.
 */
class ChecklistAdapter(
    private val context: Context,
    private val checklists: List<GrupoVistoria>,
    private val onItemClick: (Item, Int) -> Unit,
    private val codigoGrupoDetranSelected: Int? = null,
) :
RecyclerView.Adapter<ChecklistAdapter.ChecklistViewHolder>() {

    inner class ChecklistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtItem: TextView = itemView.findViewById(R.id.txtItem)
        val linearLayout: LinearLayout = itemView.findViewById(R.id.linearLayout)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChecklistViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_checklist, parent, false)
        return ChecklistViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChecklistViewHolder, position: Int) {
        val vistoria = checklists[position]
        // For example, codigoDETRANSP 3 and descricao "Lights" give "3 - LIGHTS".
        holder.txtItem.text = "${vistoria.codigoDETRANSP.toString()} - ${vistoria.descricao}".uppercase()
        holder.linearLayout.isClickable = true

        // A new ItemAdapter is built on every bind, so a recycled holder never keeps the previous
        // group's items.
        setItens(holder, vistoria)

        // configura visibilidade
        holder.recyclerView.visibility = View.GONE
        // The expanded state lives only in the view. A rebind, for example after scrolling, resets
        // it to GONE unless this group is the preselected one.
        codigoGrupoDetranSelected?.let {
            if (it == vistoria.codigoDETRANSP)
                holder.recyclerView.visibility = View.VISIBLE
        }

        // The tap reads the holder's current visibility, so each tap flips whatever state the view
        // is in at that moment.
        holder.linearLayout.setOnClickListener {
            if (holder.recyclerView.visibility == View.VISIBLE)
                holder.recyclerView.visibility = View.GONE
            else
                holder.recyclerView.visibility = View.VISIBLE
        }

        val situacao = vistoria.situacao
        // A situacao that matches none of these values sets no color in this method.
        when (situacao) {
            SituacaoEnum.REPROVADO.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.red_transp))
            SituacaoEnum.APROVADO.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.green_transp))
            SituacaoEnum.APROVADO_RESTRICOES.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.orange_transp))
            SituacaoEnum.PENDENTE_PERICIA.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.blue_transp))
            SituacaoEnum.NAO_APLICADO.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.blue_less))
            SituacaoEnum.SUSPEITA_ADULTERACAO.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.purple_transp))
            SituacaoEnum.PENDENTE_CET.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.blue_less))
            SituacaoEnum.NAO_SELECIONADO.value -> holder.itemView.setBackgroundColor(context.resources.getColor(R.color.gray_transp))
        }
    }

    /**
     * Attaches the nested list of the group's items, using a vertical layout and a single divider.
     */
    private fun setItens(holder: ChecklistViewHolder, grupoVistoria : GrupoVistoria) {
        val adapter = ItemAdapter(context, grupoVistoria, ::onClick)
        // Setting the cache size to the item count keeps every off-screen item view cached instead
        // of rebinding it.
        holder.recyclerView.setItemViewCacheSize(grupoVistoria.itens.size)
        holder.recyclerView.adapter = adapter
        holder.recyclerView.layoutManager = LinearLayoutManager(context)
        // A reused holder keeps its decorations. Without this check, every bind would add another
        // divider on top of the old ones.
        if (holder.recyclerView.itemDecorationCount == 0)
            holder.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    /**
     * Passed to ItemAdapter as a function reference, so item taps reach the caller's onItemClick
     * unchanged.
     */
    internal fun onClick(item : Item, codigoGrupo: Int){
        onItemClick(item, codigoGrupo)
    }

    override fun getItemCount() = checklists.size
}
