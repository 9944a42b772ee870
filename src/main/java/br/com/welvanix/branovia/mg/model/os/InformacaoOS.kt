/*
 * Holds a single nullable name, which Gson reads from the JSON key "Nome".
 */
package br.com.welvanix.branovia.mg.model.os

import com.google.gson.annotations.SerializedName

data class InformacaoOS (
    @SerializedName("Nome")val nome: String?
)
