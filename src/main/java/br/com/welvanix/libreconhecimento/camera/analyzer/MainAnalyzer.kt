package br.com.welvanix.libreconhecimento.camera.analyzer

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import br.com.welvanix.libreconhecimento.R
import br.com.welvanix.libreconhecimento.camera.FaceActivity2
import br.com.welvanix.libreconhecimento.camera.listener.FaceCameraListener
import br.com.welvanix.libreconhecimento.camera.utils.GraphicController
import br.com.welvanix.libreconhecimento.camera.utils.ImageUtil
import br.com.welvanix.libreconhecimento.core.moviment.AreaValidator
import br.com.welvanix.libreconhecimento.databinding.ActivityFaceBinding
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.util.concurrent.Executor

/**
 * Looks at each camera frame for the user's face and guides the user until it is still, alone
 * and inside the area drawn on screen. After FRAMES_VALIDACAO frames in a row in place it asks
 * for the photo; with anti-spoofing on, it closes the screen instead when more than negativeMax
 * percent of those frames looked like a fake face. Any frame out of place starts the count over.
 */
class MainAnalyzer(
    private val activity: FaceActivity2,
    private val negativeMax: Float,
    private val graphicController: GraphicController,
    private val binding: ActivityFaceBinding,
    cameraSelector: CameraSelector,
    private val listener: FaceCameraListener
) : ImageAnalysis.Analyzer {

    companion object {
        private const val TAG = "MainAnalyzer"
        private const val FRAMES_VALIDACAO = 10
    }

    private val detector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setMinFaceSize(0.15f)
            .build()
    )
    private val areaValidator = AreaValidator(activity.getInsideMin(), activity.getOutsideMin())

    // The front camera's preview is shown mirrored, its frames are not.
    private val espelhar = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA

    // Detection results are handled on the thread that delivers them.
    private val direto = Executor { it.run() }

    private var faceAnterior: RectF? = null
    private var framesEmPosicao = 0
    private var framesFalsos = 0
    private var focou = false

    @Volatile
    private var finalizado = false

    override fun analyze(image: ImageProxy) {
        if (finalizado) {
            image.close()
            return
        }
        val bitmap = try {
            ImageUtil.rotate(image.toBitmap(), image.imageInfo.rotationDegrees.toFloat())
        } finally {
            image.close()
        }

        detector.process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener(direto) { faces -> processar(faces, bitmap) }
            .addOnFailureListener(direto) { e -> Log.e(TAG, "analyze: " + e.message) }
    }

    private fun processar(faces: List<Face>, bitmap: Bitmap) {
        if (finalizado) {
            return
        }
        if (faces.isEmpty()) {
            reiniciar(null, R.string.txt_aguardando_rosto)
            return
        }
        if (faces.size > 1) {
            reiniciar(null, R.string.txt_mais_de_um_rosto)
            return
        }

        val face = faces[0]
        val area = graphicController.area
        val caixa = graphicController.mapear(face.boundingBox, bitmap.width, bitmap.height, espelhar)
        when (areaValidator.validar(area, caixa)) {
            AreaValidator.Posicao.LONGE -> {
                reiniciar(caixa, R.string.txt_aproxime)
                return
            }
            AreaValidator.Posicao.FORA -> {
                reiniciar(caixa, R.string.txt_centralize_encaixe)
                return
            }
            AreaValidator.Posicao.DENTRO -> {}
        }
        val anterior = faceAnterior
        if (anterior != null && areaValidator.moveu(area, anterior, caixa)) {
            reiniciar(caixa, R.string.txt_centralize_encaixe)
            return
        }
        faceAnterior = caixa

        if (!focou) {
            focou = true
            // Focus is set on the UI thread, on the face's centre.
            binding.root.post { listener.onFocusChange(PointF(caixa.centerX(), caixa.centerY())) }
        }

        val real = !activity.isAntiSpoofingEnabled() || isFaceReal(bitmap, face.boundingBox)
        framesEmPosicao++
        if (!real) {
            framesFalsos++
        }
        graphicController.atualizar(caixa, real, true, activity.getString(R.string.txt_pronto_aguarde))

        if (framesEmPosicao >= FRAMES_VALIDACAO) {
            finalizado = true
            val percentualFalso = framesFalsos * 100f / framesEmPosicao
            if (activity.isAntiSpoofingEnabled() && percentualFalso > negativeMax) {
                listener.close(activity.getString(R.string.txt_rosto_invalido))
            } else {
                listener.takePicture()
            }
        }
    }

    private fun reiniciar(caixa: RectF?, mensagem: Int) {
        faceAnterior = null
        framesEmPosicao = 0
        framesFalsos = 0
        graphicController.atualizar(caixa, true, false, activity.getString(mensagem))
    }

    /**
     * Stand-in for the native anti-spoofing model, which is not part of this build: every face
     * counts as a live one.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun isFaceReal(bitmap: Bitmap, box: Rect): Boolean = true

    fun onDestroy() {
        finalizado = true
        detector.close()
        graphicController.limpar()
    }
}
