package br.com.branovia.stream

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.InputStream

/**
 * Reads the JPEG frames of an MJPEG (multipart/x-mixed-replace) HTTP stream, as the http
 * borescope models send it. A part's Content-Length is used when present; otherwise the frame
 * runs from the JPEG start marker (FF D8) to the end marker (FF D9).
 */
class MjpegInputStream(input: InputStream) : DataInputStream(BufferedInputStream(input, 64 * 1024)) {

    /**
     * The next frame decoded, or null at the end of the stream.
     */
    fun readFrame(): Bitmap? {
        val jpeg = readJpeg() ?: return null
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
    }

    /**
     * The next frame's JPEG bytes, or null at the end of the stream.
     */
    fun readJpeg(): ByteArray? {
        // Everything before the start marker: the boundary and the part's headers.
        val headers = ByteArrayOutputStream()
        var anterior = -1
        while (true) {
            val b = read()
            if (b < 0) return null
            if (anterior == 0xFF && b == 0xD8) break
            headers.write(b)
            anterior = b
        }
        val tamanho = CONTENT_LENGTH.find(headers.toString("ISO-8859-1"))?.groupValues?.get(1)?.toIntOrNull()

        val frame = ByteArrayOutputStream()
        frame.write(0xFF)
        frame.write(0xD8)
        if (tamanho != null && tamanho > 2) {
            val resto = ByteArray(tamanho - 2)
            readFully(resto)
            frame.write(resto)
        } else {
            anterior = -1
            while (true) {
                val b = read()
                if (b < 0) return null
                frame.write(b)
                if (anterior == 0xFF && b == 0xD9) break
                anterior = b
            }
        }
        return frame.toByteArray()
    }

    companion object {
        private val CONTENT_LENGTH = Regex("(?i)content-length:\\s*(\\d+)")
    }
}
