/*
 * Lists the reasons a registration form can be filed for. Each constant pairs a display label,
 * which toString returns, with a numeric code that fromInt maps back to its constant.
 */
package br.com.welvanix.branovia.mg.enumerators

enum class MotivoFichaCadastralEnum(private val stringValue: String, val value: Int) {
    TRANSFERENCIA_PROPRIEDADE("Transferência de Propriedade", 1),  // 1 - Transferencia de Propriedade
    ALTERACAO_DADOS("Alteração de Dados", 2),
    SEGUNDA_VIA_CRV("2ª Via de CRV", 3),
    NOVA_SELAGEM_PLACAS("Nova Selagem de Placas", 4),
    VISTORIA_MOVEL("Vistoria Móvel", 5),  // 5 - Vistoria Móvel
    MUDANCA_CARACTERISTICA("Mudança de Característica", 6),
    MUDANCA_CATEGORIA("Mudança de Categoria", 7),
    BAIXA_VEICULO("Baixa de Veículo", 8), //8 - Baixa de Veículo
    PRIMEIRO_EMPLACAMENTO("Primeiro Emplacamento", 9), // 9 - primeiro emplacamento
    VISTORIA_VEICULO("Vistoria de Veículo", 10); //10 - vistoria de veículo

    override fun toString(): String {
        return stringValue
    }

    companion object {

        /**
         * Scans the constants in declaration order. An unknown code such as 0 or 11 makes first
         * throw NoSuchElementException rather than return null.
         */
        fun fromInt(value: Int): MotivoFichaCadastralEnum {
            return values().first { it.value == value }
        }
    }
}
