package br.com.welvanix.libreconhecimento.camera.listener

import android.graphics.PointF

/**
 * What the frame analyzer asks of the camera screen: take the photo once the face is in place,
 * close the screen with a message, and focus on a point of the preview (view coordinates).
 */
interface FaceCameraListener {

    fun takePicture()

    fun close(string: String)

    fun onFocusChange(pointf: PointF)
}
