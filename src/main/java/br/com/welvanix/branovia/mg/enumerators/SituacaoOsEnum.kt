/*
 * Lists the service order states, each with a display label and a numeric code. The companion
 * fills a code-to-constant map once, so valueOf can look a code up directly.
 */
package br.com.welvanix.branovia.mg.enumerators

enum class SituacaoOsEnum(private val stringValue: String, val value: Int) {
    Aberta("Aberta", 1), Concluida("Concluída", 2), AguardadoRetorno("Aguardado Retorno", 3), Obsoleta("Obsoleta", 4), Cancelada("Cancelada", 5);

    override fun toString(): String {
        return stringValue
    }

    companion object {
        private val map = HashMap<Int, SituacaoOsEnum>()

        init {
            for (soe in values()) {


                map[soe.value] = soe
            }
        }

        /**
         * Takes an Int, so it sits beside the generated valueOf(String). A code outside 1 to 5
         * returns null.
         */
        fun valueOf(value: Int): SituacaoOsEnum? {
            return map[value]
        }
    }
}
