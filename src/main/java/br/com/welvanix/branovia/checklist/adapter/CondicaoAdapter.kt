/*
 * Shows the condicoes of one Item as checkboxes. Each label has the form "group.item.condition -
 * descricao". The check state comes from condicao.marcado and the text color from the first status
 * flag that is set. Toggling a box reports the condicao, the item and the new checked state
 * through function. The adapter itself never writes condicao.marcado.
 */
package br.com.welvanix.branovia.checklist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import br.com.welvanix.branovia.checklist.R
import br.com.welvanix.branovia.checklist.dto.restugc.Condicao
import br.com.welvanix.branovia.checklist.dto.restugc.Item

class CondicaoAdapter(
    private val context: Context,
    private val codigoGrupoSp: Int,
    private val item: Item,
    private val function: (Condicao, Item, Boolean) -> Unit,
    ) :
        RecyclerView.Adapter<CondicaoAdapter.CondicaoViewHolder>() {

    inner class CondicaoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
        /**
         * This is read when the holder is created, before any bind changes the color. It therefore
         * keeps the layout's own color list, which the fallback branch uses to undo a color left
         * by an earlier bind.
         */
        val defaultTextColors = checkBox.textColors
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CondicaoViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_codicao, parent, false)
        return CondicaoViewHolder(view)
    }

    override fun onBindViewHolder(holder: CondicaoViewHolder, position: Int) {
        val condicao = item.condicoes[position]
        // For example, codigoGrupoSp 2, item code 5 and condition code 1 give "2.5.1 - " followed
        // by the descricao.
        holder.checkBox.text = "${codigoGrupoSp}.${item.codigoDETRANSP}.${condicao.codigoDETRANSP} - ${condicao.descricao}"
        // evita que o listener de um bind anterior reaja ao novo estado
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = condicao.marcado
        // The first true flag in this order sets the color. If no flag is set, the layout's
        // default text color is restored.
        if (condicao.aprovado) {
            holder.checkBox.setTextColor(context.resources.getColor(R.color.green))
        } else if (condicao.aprovadoComRestricoes) {
            holder.checkBox.setTextColor(context.resources.getColor(R.color.orange))
        } else if (condicao.reprovado) {
            holder.checkBox.setTextColor(context.resources.getColor(R.color.red))
        } else if (condicao.naoAplicado) {
            holder.checkBox.setTextColor(context.resources.getColor(R.color.blue_less))
        } else if (condicao.suspeitaAdulteracao) {
            holder.checkBox.setTextColor(context.resources.getColor(R.color.purple))
        } else if (condicao.pendenteCET) {
            holder.checkBox.setTextColor(context.resources.getColor(R.color.blue_less))
        } else if (condicao.pendentePericia) {
            holder.checkBox.setTextColor(context.resources.getColor(R.color.blue))
        } else {
            holder.checkBox.setTextColor(holder.defaultTextColors)
        }
        // The listener is attached only after isChecked is assigned, so restoring the saved state
        // does not call function.
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            function(condicao, item, isChecked)
        }
    }

    /**
     * The row count follows item.condicoes, so an item with no condicoes shows an empty list.
     */
    override fun getItemCount() = item.condicoes.size


}
