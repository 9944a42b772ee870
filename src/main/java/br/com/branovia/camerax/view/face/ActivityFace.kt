/*
 * Drives one face shot from capture to a result code. onCreate copies the extras into fields that
 * arquivo, capturar, salvar and reduzir all read, and montarTela builds a viewer, a title and two
 * bottom bars, of which only one is shown at a time. Capturar starts an asynchronous detection
 * whose success leads to salvar, which either calls confirmar at once or shows the shot with the
 * preview bar. The one path built by arquivo is written by salvar, rewritten by reduzir and
 * deleted by cancelar and tentarNovamente, and every way out ends in finish.
 */
package br.com.branovia.camerax.view.face

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import br.com.branovia.camerax.device.CameraSimulada
import br.com.welvanix.branovia.mg.R
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

/**
 * Face photo without movement validation (FaceActivity2's contract). Extras: name (file name
 * without ".jpg"), nameFoto (shown as title), directory, width, height, register (show the shot
 * for confirmation before returning). A shot is kept only when a face is found in it; it is
 * written to directory + name + ".jpg", reduced to fit width x height. Results: 1 saved, 2 saved
 * but the reduction failed, 4 shoot again; cancel and back return RESULT_CANCELED.
 */
class ActivityFace : AppCompatActivity() {

    private lateinit var camera: CameraSimulada
    private var name = ""
    private var directory = ""
    /**
     * Defaults for a caller that sends no size; used both as the capture size and as the bound
     * that reduzir fits the saved file into.
     */
    private var width = 1080
    private var height = 1920
    private var register = false

    private lateinit var imgVisor: ImageView
    private lateinit var txtName: TextView
    private lateinit var barraCaptura: LinearLayout
    private lateinit var barraPreview: LinearLayout

    /**
     * Built with the activity and closed in onDestroy. Accurate mode favours precision over speed,
     * and a minimum face size of 0.1 means heads narrower than a tenth of the image width are not
     * looked for.
     */
    private val detector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setMinFaceSize(0.1f)
            .build()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        name = intent.getStringExtra("name") ?: ""
        directory = intent.getStringExtra("directory") ?: ""
        width = intent.getIntExtra("width", 1080)
        height = intent.getIntExtra("height", 1920)
        register = intent.getBooleanExtra("register", false)
        camera = CameraSimulada(this)
        montarTela()
        // Set after montarTela because txtName exists only once the screen is built; without a
        // nameFoto extra a resource text is shown instead.
        txtName.text = intent.getStringExtra("nameFoto") ?: getString(R.string.txtInfoReconhecimentoFacial)
    }

    private fun montarTela() {
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)

        imgVisor = ImageView(this)
        imgVisor.scaleType = ImageView.ScaleType.FIT_CENTER
        root.addView(imgVisor, FrameLayout.LayoutParams(-1, -1))

        txtName = TextView(this)
        txtName.setTextColor(Color.WHITE)
        txtName.gravity = Gravity.CENTER
        txtName.setPadding(16, 16, 16, 16)
        root.addView(txtName, FrameLayout.LayoutParams(-1, -2, Gravity.TOP))

        barraCaptura = barra(root)
        botao(barraCaptura, getString(R.string.txtCancelar)) { cancelar() }
        botao(barraCaptura, "Capturar") { capturar() }

        barraPreview = barra(root)
        // Both bars sit at the bottom of the same FrameLayout and would overlap, so the preview
        // bar starts hidden and salvar swaps them.
        barraPreview.visibility = View.GONE
        botao(barraPreview, getString(R.string.txtCancelar)) { cancelar() }
        botao(barraPreview, "Tentar novamente") { tentarNovamente() }
        botao(barraPreview, getString(R.string.txtOK)) { confirmar() }

        setContentView(root)
    }

    private fun barra(root: FrameLayout): LinearLayout {
        val barra = LinearLayout(this)
        barra.orientation = LinearLayout.HORIZONTAL
        barra.gravity = Gravity.CENTER
        barra.setBackgroundColor(Color.argb(160, 0, 0, 0))
        root.addView(barra, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        return barra
    }

    private fun botao(barra: LinearLayout, texto: String, acao: () -> Unit): Button {
        val b = Button(this)
        b.text = texto
        b.setOnClickListener { acao() }
        barra.addView(b, LinearLayout.LayoutParams(0, -2, 1f))
        return b
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        cancelar()
    }

    private fun arquivo() = File(directory, "$name.jpg")

    private fun capturar() {
        val foto = try {
            camera.capturar(width, height)
        } catch (e: Exception) {
            // A capture error only shows a message; no result is set and the capture bar stays, so
            // the user can try again.
            e.printStackTrace()
            Toast.makeText(this, getString(R.string.msg_erro_camera), Toast.LENGTH_LONG).show()
            return
        }
        // Rotation 0 passes the bitmap as it is. Detection runs asynchronously and its listeners
        // run later on the main thread, so nothing is written until a result arrives.
        detector.process(InputImage.fromBitmap(foto, 0))
            .addOnSuccessListener { faces ->
                if (faces.isEmpty()) {
                    // With no face the shot is dropped without being written, and the capture bar
                    // stays for another try.
                    Toast.makeText(this, getString(R.string.txtInfoReconhecimentoFacial), Toast.LENGTH_LONG).show()
                } else {
                    salvar(foto)
                }
            }
            .addOnFailureListener {
                it.printStackTrace()
                Toast.makeText(this, getString(R.string.msg_erro_camera), Toast.LENGTH_LONG).show()
            }
    }

    private fun salvar(foto: Bitmap) {
        try {
            arquivo().parentFile?.mkdirs()
            FileOutputStream(arquivo()).use { foto.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, getString(R.string.msg_erro_camera), Toast.LENGTH_LONG).show()
            return
        }
        // Without register there is no preview: the shot goes straight to reduction and to result
        // 1 or 2.
        if (!register) {
            confirmar()
            return
        }
        imgVisor.setImageBitmap(foto)
        barraCaptura.visibility = View.GONE
        barraPreview.visibility = View.VISIBLE
    }

    /** Reduces the saved shot to fit width x height; 1 when done, 2 when only the shot is kept. */
    private fun confirmar() {
        // Any exception from reduzir, including a file that cannot be decoded, yields 2 while the
        // full-size file stays on disk; finally ends the activity in both cases.
        try {
            reduzir()
            setResult(1, intent)
        } catch (e: Exception) {
            e.printStackTrace()
            setResult(2, intent)
        } finally {
            finish()
        }
    }

    private fun reduzir() {
        val foto = android.graphics.BitmapFactory.decodeFile(arquivo().absolutePath)
            ?: throw IllegalStateException("Foto não encontrada")
        // The smaller ratio keeps the aspect ratio while fitting both bounds. Example: a 2160x3000
        // shot with bounds 1080x1920 gives min(0.5, 0.64) = 0.5, so the file is rewritten at
        // 1080x1500.
        val escala = minOf(width / foto.width.toFloat(), height / foto.height.toFloat())
        // A scale of 1 or more means the shot already fits, so the file is left as written and
        // never enlarged.
        if (escala < 1f) {
            // Rounded sizes are kept at one pixel or more, so a tiny ratio cannot ask for a
            // zero-sized bitmap.
            val reduzida = Bitmap.createScaledBitmap(
                foto, (foto.width * escala).roundToInt().coerceAtLeast(1),
                (foto.height * escala).roundToInt().coerceAtLeast(1), true
            )
            FileOutputStream(arquivo()).use { reduzida.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            reduzida.recycle()
        }
        foto.recycle()
    }

    private fun tentarNovamente() {
        arquivo().delete()
        // Result 4, with the shot deleted, tells the caller to open the capture again.
        setResult(4, intent)
        finish()
    }

    private fun cancelar() {
        arquivo().delete()
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    override fun onDestroy() {
        detector.close()
        super.onDestroy()
    }
}
