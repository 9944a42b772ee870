/*
 * Holds the Brazilian state names and their two-letter abbreviations as parallel arrays, and maps
 * an abbreviation back to its array index.
 */
package br.com.welvanix.branovia.mg.util

object EstadosHelper {

    /**
     * Index 0 is a placeholder prompt. Each later index must line up with the same index in
     * siglas, so a position found there names the same state here. Reordering one array without
     * the other breaks that pairing.
     */
    @JvmStatic
    var nomes = arrayOf(
        "Selecionar Estado",
        "Acre",
        "Alagoas",
        "Amapá",
        "Amazonas",
        "Bahia",
        "Ceará",
        "Distrito Federal",
        "Espírito Santo",
        "Goiás",
        "Maranhão",
        "Mato Grosso",
        "Mato Grosso do Sul",
        "Minas Gerais",
        "Pará",
        "Paraíba",
        "Paraná",
        "Pernambuco",
        "Piauí",
        "Rio de Janeiro",
        "Rio Grande do Norte",
        "Rio Grande do Sul",
        "Rondônia",
        "Roraima",
        "Santa Catarina",
        "São Paulo",
        "Sergipe",
        "Tocantins"
    )
    @JvmStatic
    var siglas = arrayOf(
        "0",
        "AC",
        "AL",
        "AP",
        "AM",
        "BA",
        "CE",
        "DF",
        "ES",
        "GO",
        "MA",
        "MT",
        "MS",
        "MG",
        "PA",
        "PB",
        "PR",
        "PE",
        "PI",
        "RJ",
        "RN",
        "RS",
        "RO",
        "RR",
        "SC",
        "SP",
        "SE",
        "TO"
    )

    interface CallBack {
        fun getNome(nome: String?)
    }

    /**
     * This is a linear, case-sensitive search. An unmatched code returns 0, the placeholder slot,
     * so MG gives 13 but mg gives 0.
     */
    @JvmStatic
    fun getSiglaPosition(uf: String): Int {
        var position = 0
        val length = siglas.size
        for (index in 0 until length) {
            val s = siglas[index]
            if (s == uf) {
                position = index
                break
            }
        }

        return position
    }

}
