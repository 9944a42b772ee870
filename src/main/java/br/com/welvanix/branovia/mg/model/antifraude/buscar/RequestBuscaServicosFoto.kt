/*
 * Request body holding a single Uf value, which Gson writes under the key Uf.
 */
package br.com.welvanix.branovia.mg.model.antifraude.buscar

import com.google.gson.annotations.SerializedName

class RequestBuscaServicosFoto(
    @SerializedName("Uf")
    val uf: String
)
