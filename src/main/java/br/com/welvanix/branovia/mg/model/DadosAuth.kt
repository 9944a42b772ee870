/*
 * Maps a JSON object with capitalized keys onto nullable fields, so any missing key stays null.
 */
package br.com.welvanix.branovia.mg.model

import com.google.gson.annotations.SerializedName

data class DadosAuth(
    @SerializedName("AppVersion") val appVersion: String? = null,
    @SerializedName("ServerDate") val serverDate: String? = null,
    @SerializedName("Token") val token: Any? = null,
    @SerializedName("Imei") val imei: Any? = null,
    @SerializedName("Expires") val expires: String? = null
)
