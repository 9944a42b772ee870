/*
 * Takes a 1600x1200 shot, writes it as JPEG, shows it and passes the file's bytes to OcrProcessor
 * inside a coroutine bound to the activity's lifecycle; extrairPlaca then picks a plate out of the
 * recognised text. mostrarResultado rebinds the single OK button according to whether a plate was
 * found, and concluir packs the result code and the optional "placa" extra into a new Intent
 * before finishing. The capture and result bars share the bottom of the screen, and at most one of
 * them is visible.
 */
package br.com.branovia.camerax.view.ocr

import android.content.Intent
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
import androidx.lifecycle.lifecycleScope
import br.com.branovia.camerax.device.CameraSimulada
import br.com.welvanix.branovia.mg.R
import br.com.welvanix.branovia.mg.util.essential.OcrProcessor
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

/**
 * Photographs the vehicle's plate and reads it. Extras: name (file name without ".jpg") and
 * directory; the photo is written to directory + name + ".jpg". Results: 1 with extra "placa",
 * 2 no plate read (go on without it), 3 shoot again; back cancels.
 */
class ActivityOcr : AppCompatActivity() {

    private lateinit var camera: CameraSimulada
    private var name = ""
    private var directory = ""

    private lateinit var imgVisor: ImageView
    private lateinit var txtInfo: TextView
    private lateinit var barraCaptura: LinearLayout
    private lateinit var barraResultado: LinearLayout
    /**
     * Kept so mostrarResultado can set its text and listener later; its first action does nothing,
     * and its bar stays hidden until OCR returns.
     */
    private lateinit var btnOk: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        name = intent.getStringExtra("name") ?: ""
        directory = intent.getStringExtra("directory") ?: ""
        camera = CameraSimulada(this)
        montarTela()
    }

    private fun montarTela() {
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)

        imgVisor = ImageView(this)
        imgVisor.scaleType = ImageView.ScaleType.FIT_CENTER
        root.addView(imgVisor, FrameLayout.LayoutParams(-1, -1))

        txtInfo = TextView(this)
        txtInfo.setTextColor(Color.WHITE)
        txtInfo.gravity = Gravity.CENTER
        txtInfo.setPadding(16, 16, 16, 16)
        txtInfo.text = getString(R.string.txtInfoFotoOcr)
        root.addView(txtInfo, FrameLayout.LayoutParams(-1, -2, Gravity.TOP))

        barraCaptura = barra(root)
        botao(barraCaptura, getString(R.string.txtCancelar)) { cancelar() }
        botao(barraCaptura, "Capturar") { capturar() }

        barraResultado = barra(root)
        barraResultado.visibility = View.GONE
        botao(barraResultado, "Tentar novamente") { concluir(3, null) }
        btnOk = botao(barraResultado, getString(R.string.txtOK)) {}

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

    private fun cancelar() {
        // Returns RESULT_CANCELED with no data and leaves any written photo in place.
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun capturar() {
        val bytes: ByteArray
        try {
            val foto = camera.capturar(1600, 1200)
            val arquivo = File(directory, "$name.jpg")
            arquivo.parentFile?.mkdirs()
            FileOutputStream(arquivo).use { foto.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            imgVisor.setImageBitmap(foto)
            // Reading the file back gives OcrProcessor the same encoded JPEG that is stored on
            // disk.
            bytes = arquivo.readBytes()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, getString(R.string.msg_erro_camera), Toast.LENGTH_LONG).show()
            return
        }

        // With the capture bar hidden and the result bar not yet shown, only back is available
        // while OCR runs, so no second capture can start.
        barraCaptura.visibility = View.GONE
        txtInfo.text = getString(R.string.msg_identificando_placa)
        // lifecycleScope cancels the coroutine when the activity is destroyed, so mostrarResultado
        // is not called on a screen that is gone.
        lifecycleScope.launch {
            mostrarResultado(extrairPlaca(OcrProcessor.process(bytes)))
        }
    }

    private fun mostrarResultado(placa: String?) {
        if (placa != null) {
            txtInfo.text = getString(R.string.txtPlaca) + ": " + placa
            btnOk.text = getString(R.string.txtOK)
            btnOk.setOnClickListener { concluir(1, placa) }
        } else {
            txtInfo.text = getString(R.string.placaOcrSemPadrao)
            btnOk.text = getString(R.string.txtContinuar)
            // No plate matched: the OK button becomes Continuar and returns 2 with no extra.
            btnOk.setOnClickListener { concluir(2, null) }
        }
        barraResultado.visibility = View.VISIBLE
    }

    private fun concluir(codigo: Int, placa: String?) {
        // A fresh Intent is returned, not the one that started the activity.
        val data = Intent()
        if (placa != null) {
            data.putExtra("placa", placa)
        }
        setResult(codigo, data)
        finish()
    }

    companion object {
        /** Old (ABC1234) and Mercosul (ABC1D23) plates. */
        private val PADRAO_PLACA = Regex("[A-Z]{3}[0-9][A-Z0-9][0-9]{2}")

        /**
         * Finds the first plate in the recognised text, line by line, ignoring spaces, hyphens and
         * other separators printed between its characters.
         */
        fun extrairPlaca(texto: String?): String? {
            if (texto.isNullOrEmpty()) {
                return null
            }
            for (linha in texto.uppercase().lines()) {
                // Removing separators joins the tokens of a line: "xx abc-1234" becomes
                // "XXABC1234". Lines are handled separately, so a plate split over two lines is
                // not joined.
                val limpa = linha.replace(Regex("[^A-Z0-9]"), "")
                // PADRAO_PLACA takes seven characters: three letters, a digit, a letter or digit,
                // then two digits. find is unanchored, so in "XXABC1234" it skips the leading XX
                // and returns "ABC1234"; the first line with a match wins.
                PADRAO_PLACA.find(limpa)?.let { return it.value }
            }
            return null
        }
    }
}
