/*
 * Gson maps this to a JSON object holding only the Sigla key.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel

import com.google.gson.annotations.SerializedName

data class Estado(
    @SerializedName("Sigla") val sigla: String,
)
