/*
 * Builds the list of vehicle types offered for a state from a checklist group that is fetched
 * once, when the helper is created. getList first filters the group's types with limparLista: when
 * the state is "MG" it keeps only types that have an MG name, and otherwise it keeps all of them.
 * It then sorts the result by the name that state shows, and titles maps that same list to display
 * names. getPositionTipoVeiculoById maps a type code back to an index in such a list.
 */
package br.com.welvanix.branovia.checklist.helper

import android.content.Context
import android.content.SharedPreferences

import br.com.welvanix.branovia.checklist.dto.restugc.GrupoChecklist
import br.com.welvanix.branovia.checklist.dto.restugc.TipoVeiculo

import java.util.ArrayList

class TiposVeiculosHelper(
    context: Context,
    sharedPreferences: SharedPreferences,
    private val uf: String,
    url: String
) {

    private val checklistHelper: ChecklistHelper = ChecklistHelper(context, sharedPreferences, uf, url, null)

    /**
     * checklistHelper.get() runs only here, at construction; getList and titles reuse this value
     * and never call it again.
     */
    val grupoChecklist: GrupoChecklist? = checklistHelper.get()

    fun getList(): List<TipoVeiculo>? {
        val checklist = grupoChecklist
        checklist?.let {
            val tiposVeiculos = limparLista(checklist.tiposVeiculo, uf)
            // Filtering and sorting are redone on every call. For "MG" every kept entry has a
            // non-null nomeMG, so the sort key is never null.
            return ordenarTipoVeiculo(tiposVeiculos, uf == "MG")
        }
        return null
    }

    val titles: ArrayList<String>
        get() {
            val titulos = ArrayList<String>()
            getList()?.forEach { veiculo -> 
                if (uf == "MG" && veiculo.nomeMG != null) {
                    titulos.add(veiculo.nomeMG)
                } else {
                    titulos.add(veiculo.nome)
                }
            }
            return titulos
        }

    companion object {
        private fun limparLista(arrayList: ArrayList<TipoVeiculo>, string: String): ArrayList<TipoVeiculo> {
            val arrayList2 = ArrayList<TipoVeiculo>()
            for (veiculo in arrayList) {
                if (string == "MG" && veiculo.nomeMG != null) {
                    arrayList2.add(veiculo)
                } else if (string != "MG") {
                    arrayList2.add(veiculo)
                }
            }
            return arrayList2
        }

        fun ordenarTipoVeiculo(tiposVeiculo: ArrayList<TipoVeiculo>, isMg: Boolean): List<TipoVeiculo> {
            return tiposVeiculo.sortedWith(compareBy<TipoVeiculo> {
                if (isMg) it.nomeMG else it.nome
            })
        }

        /**
         * Returns the index of the first entry whose codigo equals the given code, and 0 when
         * nothing matches or the list is empty. For example, codes [5, 9, 12] give 1 for 9, and 0
         * for 7, which is the same result as a match at the first entry.
         */
        fun getPositionTipoVeiculoById(tiposVeiculo: List<TipoVeiculo>, tipoVeiculo: Int): Int {
            var i = 0
            for (p in 0 until tiposVeiculo.size) {
                if (tiposVeiculo[p].codigo == tipoVeiculo) {
                    i = p
                    break
                }
            }
            return i
        }
    }
}
