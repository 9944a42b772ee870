/*
 * Runs ML Kit Latin text recognition on an image held in a byte array and suspends until the
 * result is known. process turns the bytes into a Bitmap, feeds it to a fresh recognizer and
 * resumes with the recognized text. It resumes with null when the image cannot be built, or when
 * the task fails or is cancelled. The recognizer is closed once the task completes.
 */
package br.com.welvanix.branovia.mg.util.essential

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

object OcrProcessor {

    private const val TAG = "OcrProcessor"

    suspend fun process(input: ByteArray) : String? = suspendCancellableCoroutine { continuation ->
        val image = try {
            InputImage.fromBitmap(decodeBase64ToBitmap(input), 0)
        } catch (e: Exception) {
            continuation.resume(null)
            return@suspendCancellableCoroutine
        }
        val recognizer =
            TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

        recognizer.process(image)
            .addOnSuccessListener { visionText ->
                // Task completed successfully
                continuation.resume(visionText.text)
            }.addOnFailureListener { e ->
                // Task failed with an exception
                continuation.resume(null)
            }.addOnCanceledListener {
                // Task canceled: emit an empty result
                continuation.resume(null)
            }.addOnCompleteListener {
                // Runs after any outcome, so each call releases the recognizer it created.
                recognizer.close()
            }
    }

    /**
     * Decode image bytes to Bitmap
     */
    private fun decodeBase64ToBitmap(base64Str: ByteArray): Bitmap {

        val decodedBytes = base64Str
        // The bytes go to BitmapFactory unchanged, with no Base64 step, so they must already be an
        // image format it can read.
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }

}
