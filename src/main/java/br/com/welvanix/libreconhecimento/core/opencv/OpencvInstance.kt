package br.com.welvanix.libreconhecimento.core.opencv

import android.app.Activity
import org.opencv.android.OpenCVLoader

/**
 * Loads OpenCV's native library, which the face crop needs, and reports on the UI thread whether
 * it is ready.
 */
class OpencvInstance(private val activity: Activity, private val onResult: (Boolean) -> Unit) {

    fun init() {
        val carregou = OpenCVLoader.initDebug()
        activity.runOnUiThread { onResult(carregou) }
    }
}
