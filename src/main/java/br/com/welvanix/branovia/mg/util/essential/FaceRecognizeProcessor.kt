/*
 * Runs ML Kit face detection on a bitmap and suspends until detection ends, then returns a
 * Boolean. The result is true when no face is found or when the first face's Z Euler angle is
 * within 10 degrees of ±180. It is false on failure, on cancellation, or when the angle falls
 * outside that range. A new detector is built for each call and closed when its task completes.
 */
package br.com.welvanix.branovia.mg.util.essential

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object FaceRecognizeProcessor {
    private const val TAG = "OcrProcessor"

    suspend fun process(
        bitmap: Bitmap
    ): Boolean = suspendCancellableCoroutine { continuation ->

        val image = InputImage.fromBitmap(bitmap, 0)
        val options = FaceDetectorOptions.Builder()
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .enableTracking()
            .setMinFaceSize(0.1f)
            .build();

        val detector = FaceDetection.getClient(options)

        detector.process(image).addOnSuccessListener { list ->
            if (list == null || list.isEmpty()) {
                // Finding no face gives the same true as an upside-down face.
                continuation.resume(true)
            } else {
                // Only the first detected face is checked. For example, a Z angle of 175 or -172
                // gives true, and 10 gives false.
                val face = list[0]

                // true when the face is upside down (Z rotation close to 180 degrees)
                continuation.resume(170.0 <= face.headEulerAngleZ && face.headEulerAngleZ <= 180.0 || -180.0 <= face.headEulerAngleZ && face.headEulerAngleZ <= -170.0)
            }

        }.addOnFailureListener {
            it.printStackTrace()
            continuation.resume(false)
        }.addOnCanceledListener {
            continuation.resume(false)
        }.addOnCompleteListener {
            // Runs after success, failure or cancellation alike, so each per-call detector is
            // closed.
            detector.close()
        }
    }

    /**
     * Decodes the given bytes across their full length directly as image data.
     */
    private fun decodeBase64ToBitmap(base64Str: ByteArray) : Bitmap {
        return BitmapFactory.decodeByteArray(base64Str, 0, base64Str.size)

    }
}
