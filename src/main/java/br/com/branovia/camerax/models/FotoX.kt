package br.com.branovia.camerax.models

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * One photo slot of the inspection as the camera screen sees it. caminho is the temp file name
 * without ".jpg" (written under the camera's directory); changed is set by the camera when the
 * slot was shot in continuous mode, padrao when it was marked to go back to the placeholder.
 */
data class FotoX(
    var id: Long,
    var caminho: String,
    var descricao: String?,
    var areaEditada: Boolean,
    var padrao: Boolean,
    var ativo: Boolean
) {
    var changed: Boolean = false

    companion object {
        @JvmStatic
        fun serialize(fotos: List<FotoX>): String = Gson().toJson(fotos)

        @JvmStatic
        fun deserialize(json: String?): ArrayList<FotoX> {
            if (json.isNullOrEmpty()) {
                return ArrayList()
            }
            return Gson().fromJson(json, object : TypeToken<ArrayList<FotoX>>() {}.type) ?: ArrayList()
        }
    }
}
