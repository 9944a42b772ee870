package br.com.welvanix.branovia.mg.stream.dto

/**
 * One selectable borescope model. startBoroscopio passes url and bfs to ActivityStream as extras.
 */
data class BoroscopioDTO(
    val id : Int,
    val nome: String,
    val url : String,
    val bfs : Boolean = false
) {
    /** http models send MJPEG and open in ActivityStreamMjpeg. */
    val isHttp: Boolean get() = url.startsWith("http")
}
