/*
 * Holds a Codigo/Nome pair read by Gson; an absent key leaves its field null.
 */
package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

data class CategoriaVeiculo(
    @SerializedName(value = "Codigo")
    val codigo: Int? = null,
    @SerializedName(value = "Nome")
    val nome: String? = null )
