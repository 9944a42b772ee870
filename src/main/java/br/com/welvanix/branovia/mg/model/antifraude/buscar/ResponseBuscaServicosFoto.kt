/*
 * Holds the search response as a mutable list of BuscaServicosFotoItem, with one element for each
 * entry of the returned array.
 */
package br.com.welvanix.branovia.mg.model.antifraude.buscar

class ResponseBuscaServicosFoto : ArrayList<BuscaServicosFotoItem>(){
    /**
     * Each override below only calls the ArrayList version. Lookups and removals therefore match
     * items by data-class equality across all fields, including the nested Servicos list.
     */
    override fun contains(element: BuscaServicosFotoItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: BuscaServicosFotoItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: BuscaServicosFotoItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: BuscaServicosFotoItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): BuscaServicosFotoItem {
        return super.removeAt(index)
    }

    override val size: Int
        get() {
            return super.size
        }
}
