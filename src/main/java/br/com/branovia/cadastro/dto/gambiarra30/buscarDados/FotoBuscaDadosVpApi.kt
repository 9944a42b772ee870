/*
 * Pairs a binary id with a photo type id for one photo entry.
 */
package br.com.branovia.cadastro.dto.gambiarra30.buscarDados

data class FotoBuscaDadosVpApi(
        val binarioId: Int,
        val tipoFotoId: Int
)
