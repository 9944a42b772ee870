package br.com.welvanix.libreconhecimento.camera.utils

import android.graphics.Bitmap
import android.graphics.Matrix

object ImageUtil {

    /**
     * Returns a new bitmap turned by the given degrees (clockwise); the source is left as it is.
     * A turn of 0 (or a whole turn) returns the source itself.
     */
    @JvmStatic
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        if (degrees % 360f == 0f) {
            return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
