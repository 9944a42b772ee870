/*
 * An immutable value holding three non-null strings, with data-class equality and copy.
 */
package br.com.welvanix.branovia.mg.util.servicosFoto

data class  VeiculoInfo (
    val MarcaModelo: String,
    val Cor: String,
    val Tipo: String
)
