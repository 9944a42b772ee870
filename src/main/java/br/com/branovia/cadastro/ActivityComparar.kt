package br.com.branovia.cadastro

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import br.com.welvanix.libreconhecimento.camera.FaceActivity2
import br.com.welvanix.libreconhecimento.core.match.FaceCropTask
import br.com.welvanix.libreconhecimento.core.match.dlib.FaceMatcher
import br.com.welvanix.libreconhecimento.core.opencv.OpencvInstance
import br.com.branovia.cadastro.util.DialogHelper
import br.com.welvanix.branovia.mg.IAsyncTaskCompleted
import br.com.welvanix.branovia.mg.util.PathUtil

import java.io.File

import kotlin.concurrent.thread
import kotlin.math.roundToLong

/**
 * Face check against the user's registration: takes a live face with the face camera, crops it
 * and compares it with the stored face thumbnail (PathUtil.getUserImageMiniPath). The score, 0 to
 * 100, must reach "porcentagem".
 *
 * Result codes: 0 cancelled or could not start, 1 approved (the face stays at
 * PathUtil.getFacePath()), 2 rejected with "error_mnsg", 3 try again. With "isDebug" the score
 * goes back in the double extra "resultado", and a copy of the compared face is kept in
 * PathUtil.getReconhecimentoTestePath() (SideBar clears that folder two days after a test).
 */
class ActivityComparar : AppCompatActivity() {

    private val directory = PathUtil.getPublicPath()
    private var porcentagem = 100
    private var NEGATIVE_MAX: Float = 0.0F
    private var isDebug = false
    private var width = 1080
    private var height = 1920
    private lateinit var dialogProgress: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        porcentagem = intent.getIntExtra("porcentagem", 100)
        NEGATIVE_MAX = intent.getFloatExtra("NEGATIVE_MAX", 10.0F)
        isDebug = intent.getBooleanExtra("isDebug", false)
        width = intent.getIntExtra("width", 1080)
        height = intent.getIntExtra("height", 1920)
        dialogProgress = DialogHelper(this).getProgressDialog("", "Comparando...")
        if (savedInstanceState == null) {
            takeFacePicture()
        }
    }

    private fun takeFacePicture() {
        val intent = Intent(this@ActivityComparar, FaceActivity2::class.java)
        // The face camera writes directory + name + ".jpg", which is PathUtil.getFacePath().
        intent.putExtra("name", PathUtil.getFaceFilename().replace(".jpg", ""))
        intent.putExtra("directory", directory)
        intent.putExtra("NEGATIVE_MAX", NEGATIVE_MAX)
        intent.putExtra("width", width)
        intent.putExtra("height", height)
        intent.putExtra("register", false)
        faceActivityLauncher.launch(intent)
    }

    /**
     * Face camera results: 1 a face was taken, 2 it could not be resized, 3 try again, anything
     * else a cancel; a cancel carrying "mensagem" (e.g. a face judged fake) is a rejection.
     */
    private val faceActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                1 -> OpencvInstance(this, ::onOpencvResult).init()
                2 -> finalizar(2, null, "Não foi possível processar a foto do rosto. Tente novamente.")
                3 -> finalizar(3)
                else -> {
                    val mensagem = result.data?.getStringExtra("mensagem")
                    if (mensagem != null) {
                        finalizar(2, null, mensagem)
                    } else {
                        finalizar(RESULT_CANCELED)
                    }
                }
            }
        }

    private fun onOpencvResult(isEnabled: Boolean) {
        if (isEnabled) {
            cropFace()
        } else {
            finalizar(RESULT_CANCELED)
        }
    }

    private fun cropFace() {
        showProgress(true)
        val listener: IAsyncTaskCompleted = object : IAsyncTaskCompleted {
            override fun onTaskCompleted(result: Any?) {
                if (result == "1") {
                    comparar()
                } else {
                    finalizar(2, null, "Face não reconhecida na foto capturada. Tente novamente.")
                }
            }

            override fun onProgress(progress: Int) {}
        }
        FaceCropTask(PathUtil.getFacePath(), PathUtil.getFaceMiniPath(), listener).execute()
    }

    private fun comparar() {
        val userImageMiniPath = PathUtil.getUserImageMiniPath(applicationContext)
        thread {
            val resultado = (FaceMatcher.comparar(PathUtil.getFaceMiniPath(), userImageMiniPath) * 100).roundToLong() / 100.0
            if (isDebug) {
                File(PathUtil.getFaceMiniPath()).copyTo(
                    File(PathUtil.getReconhecimentoTestePath(), "face_${System.currentTimeMillis()}_$resultado.jpg")
                )
            }
            runOnUiThread {
                if (resultado >= porcentagem) {
                    finalizar(1, resultado)
                } else {
                    finalizar(2, resultado, "Rosto não reconhecido. Tente novamente.")
                }
            }
        }
    }

    private fun finalizar(resultCode: Int, resultado: Double? = null, mensagem: String? = null) {
        showProgress(false)
        val data = Intent()
        if (isDebug && resultado != null) {
            data.putExtra("resultado", resultado)
        }
        if (mensagem != null) {
            data.putExtra("error_mnsg", mensagem)
        }
        setResult(resultCode, data)
        finish()
    }

    private fun showProgress(b: Boolean) {
        try {
            if (b) {
                dialogProgress.show()
            } else {
                dialogProgress.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
