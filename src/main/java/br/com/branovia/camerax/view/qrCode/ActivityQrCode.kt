/*
 * Reads a QR code from 1920x1080 shots of CameraSimulada, decoding each with ZXing in decodificar.
 * The layout comes from ActivityScannerQrBinding, and montarTela adds the viewer, the message and
 * the button bar to its root in code. The first read starts by itself once onCreate has finished;
 * later reads come from the read button. Every shot is written to the same file before decoding,
 * so the file holds the last frame taken.
 */
package br.com.branovia.camerax.view.qrCode

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import br.com.branovia.camerax.device.CameraSimulada
import br.com.welvanix.branovia.mg.R
import br.com.welvanix.branovia.mg.databinding.ActivityScannerQrBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import java.io.File
import java.io.FileOutputStream

/**
 * Reads a QR code from the camera. Extras: name (file name without ".jpg") and directory, where
 * the frame read is written. Result 1 carries the code's text in "VAL_SHARED_RESULT"; back
 * cancels. A frame without a code stays on screen with a message until the next read.
 */
class ActivityQrCode : AppCompatActivity() {

    private lateinit var binding: ActivityScannerQrBinding
    private lateinit var camera: CameraSimulada
    private var name = ""
    private var directory = ""

    private lateinit var imgVisor: ImageView
    private lateinit var txtInfo: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScannerQrBinding.inflate(layoutInflater)
        setContentView(binding.root)

        name = intent.getStringExtra("name") ?: ""
        directory = intent.getStringExtra("directory") ?: ""
        camera = CameraSimulada(this)
        montarTela()

        // post queues the first read on the main thread's message queue, so it runs after onCreate
        // returns and the views are attached.
        binding.root.post { ler() }
    }

    private fun montarTela() {
        binding.root.setBackgroundColor(Color.BLACK)

        imgVisor = ImageView(this)
        imgVisor.scaleType = ImageView.ScaleType.FIT_CENTER
        // The RelativeLayout params rely on the binding's root being a RelativeLayout; views added
        // after its own children draw on top of them.
        binding.root.addView(imgVisor, RelativeLayout.LayoutParams(-1, -1))

        txtInfo = TextView(this)
        txtInfo.setTextColor(Color.WHITE)
        txtInfo.gravity = Gravity.CENTER
        txtInfo.setPadding(16, 16, 16, 16)
        txtInfo.text = getString(R.string.txtQRCode)
        val paramsInfo = RelativeLayout.LayoutParams(-1, -2)
        paramsInfo.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        binding.root.addView(txtInfo, paramsInfo)

        val barra = LinearLayout(this)
        barra.orientation = LinearLayout.HORIZONTAL
        barra.setBackgroundColor(Color.argb(160, 0, 0, 0))
        val paramsBarra = RelativeLayout.LayoutParams(-1, -2)
        paramsBarra.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        binding.root.addView(barra, paramsBarra)

        val btnCancelar = Button(this)
        btnCancelar.text = getString(R.string.txtCancelar)
        // Cancel goes through onBackPressed, so both ways out give RESULT_CANCELED.
        btnCancelar.setOnClickListener { onBackPressed() }
        barra.addView(btnCancelar, LinearLayout.LayoutParams(0, -2, 1f))

        val btnLer = Button(this)
        btnLer.text = getString(R.string.txtQRCode)
        btnLer.setOnClickListener { ler() }
        barra.addView(btnLer, LinearLayout.LayoutParams(0, -2, 1f))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun ler() {
        // The posted first read can run after the activity has started finishing, for example when
        // back was pressed first; then nothing is captured.
        if (isFinishing) {
            return
        }
        val foto: Bitmap
        try {
            foto = camera.capturar(1920, 1080)
            val arquivo = File(directory, "$name.jpg")
            arquivo.parentFile?.mkdirs()
            FileOutputStream(arquivo).use { foto.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        } catch (e: Exception) {
            // A camera or write failure shows a message and leaves the previous frame and text on
            // screen.
            e.printStackTrace()
            Toast.makeText(this, getString(R.string.msg_erro_camera), Toast.LENGTH_LONG).show()
            return
        }
        imgVisor.setImageBitmap(foto)

        // Decoding runs synchronously on the main thread, between the capture and the result.
        val texto = decodificar(foto)
        if (texto == null) {
            txtInfo.text = "QR Code não encontrado. Aponte a câmera para o código e tente novamente."
            return
        }
        val data = Intent()
        data.putExtra("VAL_SHARED_RESULT", texto)
        setResult(1, data)
        finish()
    }

    companion object {
        /** The text of the QR code in the picture, or null when none can be read. */
        fun decodificar(foto: Bitmap): String? {
            // One ARGB int per pixel, so a 1920x1080 frame needs 2,073,600 entries. The stride
            // equals the width, so rows are packed with no gap.
            val pixels = IntArray(foto.width * foto.height)
            foto.getPixels(pixels, 0, foto.width, 0, 0, foto.width, foto.height)
            val imagem = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(foto.width, foto.height, pixels)))
            // Limiting formats to QR keeps the reader from trying other barcode types; TRY_HARDER
            // trades speed for a more thorough search.
            val hints = mapOf(
                DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
                DecodeHintType.TRY_HARDER to true
            )
            // ReaderException is the parent of ZXing's not-found, checksum and format errors, so
            // every decode failure becomes null.
            return try {
                MultiFormatReader().decode(imagem, hints).text
            } catch (e: ReaderException) {
                null
            }
        }
    }
}
