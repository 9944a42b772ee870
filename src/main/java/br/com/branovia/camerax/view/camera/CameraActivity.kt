/*
 * Shows a camera screen built in code. It takes a picture through CameraSimulada and writes it as
 * a JPEG under directory, optionally only when GPSHelper1 places the device within a radius of a
 * target point. Three bottom bars share one spot and are switched by visibility: capture, preview
 * after a single shot, and a continuous bar that walks the active slots of the FotoX list. Every
 * result carries the id extra, and finishing a continuous run also returns the list with each
 * slot's changed and padrao flags.
 */
package br.com.branovia.camerax.view.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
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
import br.com.branovia.camerax.gps.GPSHelper1
import br.com.branovia.camerax.models.FotoX
import br.com.welvanix.branovia.mg.R
import java.io.File
import java.io.FileOutputStream

/**
 * Photo camera. Extras: id, name (file name without ".jpg"), directory, editable, width, height,
 * validarPosicao with raio (meters), latitude and longitude, and list (FotoX JSON) for continuous
 * mode. The shot is written to directory + name + ".jpg". Results carry "id": 1 saved, 2 saved
 * and open the editor, 5 continuous mode done (extra "list" with changed/padrao set, each shot at
 * directory + caminho + ".jpg"); back cancels.
 */
class CameraActivity : AppCompatActivity() {

    private lateinit var camera: CameraSimulada
    private var gps: GPSHelper1? = null

    private var id = 0
    private var name = ""
    private var directory = ""
    private var editable = false
    private var validarPosicao = false
    private var width = 1920
    private var height = 1080
    private var raio = 0L
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var fotos = ArrayList<FotoX>()

    private var indiceContinuo = 0

    private lateinit var imgVisor: ImageView
    private lateinit var txtInfo: TextView
    private lateinit var barraCaptura: LinearLayout
    private lateinit var barraPreview: LinearLayout
    private lateinit var barraContinuo: LinearLayout
    private lateinit var btnModoContinuo: Button
    private lateinit var btnEditar: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        id = intent.getIntExtra("id", 0)
        name = intent.getStringExtra("name") ?: ""
        directory = intent.getStringExtra("directory") ?: ""
        editable = intent.getBooleanExtra("editable", false)
        validarPosicao = intent.getBooleanExtra("validarPosicao", false)
        width = intent.getIntExtra("width", 1920)
        height = intent.getIntExtra("height", 1080)
        raio = intent.getLongExtra("raio", 0L)
        // The coordinates are read untyped and kept only if they were put as Double. Any other
        // type leaves them null, which turns position checking off in posicaoValida.
        latitude = intent.extras?.get("latitude") as? Double
        longitude = intent.extras?.get("longitude") as? Double
        fotos = FotoX.deserialize(intent.getStringExtra("list"))

        camera = CameraSimulada(this)
        montarTela()

        // GPS starts only when position checking was asked for; without a helper, posicaoValida
        // allows every shot.
        if (validarPosicao) {
            iniciarGps()
        }
        mostrarVisor()
    }

    override fun onDestroy() {
        gps?.destroy()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(RESULT_CANCELED, resultado())
        finish()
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
        root.addView(txtInfo, FrameLayout.LayoutParams(-1, -2, Gravity.TOP))

        barraCaptura = barra(root)
        botao(barraCaptura, getString(R.string.txtCancelar)) { onBackPressed() }
        botao(barraCaptura, "Capturar") { capturar() }
        btnModoContinuo = botao(barraCaptura, getString(R.string.modo_continuo)) { iniciarModoContinuo() }
        // The continuous mode button appears only when at least one slot is active; with no list
        // it stays hidden.
        btnModoContinuo.visibility = if (fotos.any { it.ativo }) View.VISIBLE else View.GONE

        barraPreview = barra(root)
        botao(barraPreview, "Repetir") { repetir() }
        btnEditar = botao(barraPreview, getString(R.string.btnEditarImagem)) { concluir(2) }
        btnEditar.visibility = if (editable) View.VISIBLE else View.GONE
        botao(barraPreview, getString(R.string.txtOK)) { concluir(1) }

        barraContinuo = barra(root)
        botao(barraContinuo, "Padrão") { marcarPadrao() }
        botao(barraContinuo, "Pular") { avancarContinuo() }
        botao(barraContinuo, "Capturar") { capturarContinuo() }
        botao(barraContinuo, "Concluir") { concluirContinuo() }

        setContentView(root)
    }

    private fun barra(root: FrameLayout): LinearLayout {
        val barra = LinearLayout(this)
        barra.orientation = LinearLayout.HORIZONTAL
        barra.gravity = Gravity.CENTER
        barra.setBackgroundColor(Color.argb(160, 0, 0, 0))
        // Every bar sits on the bottom edge over the others; mostrarVisor, capturar and
        // iniciarModoContinuo each leave only one of them visible.
        root.addView(barra, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        return barra
    }

    private fun botao(barra: LinearLayout, texto: String, acao: () -> Unit): Button {
        val b = Button(this)
        b.text = texto
        b.setOnClickListener { acao() }
        // Width 0 with weight 1 splits the bar evenly among its buttons.
        barra.addView(b, LinearLayout.LayoutParams(0, -2, 1f))
        return b
    }

    private fun mostrarVisor() {
        imgVisor.setImageDrawable(null)
        barraCaptura.visibility = View.VISIBLE
        barraPreview.visibility = View.GONE
        barraContinuo.visibility = View.GONE
        // Shows the description of the slot whose id matches this screen's id, or an empty text
        // when no slot matches.
        txtInfo.text = fotos.firstOrNull { it.id == id.toLong() }?.descricao ?: ""
    }

    @SuppressLint("MissingPermission")
    private fun iniciarGps() {
        val helper = GPSHelper1(this)
        try {
            val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Seeds the helper with the last known fix, so a check can pass before a fresh reading
            // arrives; a failed lookup is only logged.
            helper.location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        helper.inicializar()
        gps = helper
    }

    /**
     * With validarPosicao, a shot is allowed only within raio meters of latitude/longitude.
     */
    private fun posicaoValida(): Boolean {
        if (!validarPosicao || latitude == null || longitude == null) {
            return true
        }
        val helper = gps ?: return true
        // With no fix yet, the shot is blocked and a waiting message is shown instead of allowing
        // it.
        if (helper.location == null) {
            Toast.makeText(this, getString(R.string.msg_aguardando_posicao), Toast.LENGTH_SHORT).show()
            return false
        }
        // raio arrives as a Long and is narrowed to Int for the distance check.
        if (!helper.dentroDoRaio(latitude!!, longitude!!, raio.toInt())) {
            Toast.makeText(this, getString(R.string.msg_erro_patio_diferente), Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    private fun fotografar(nomeArquivo: String): Bitmap? {
        if (!posicaoValida()) {
            return null
        }
        return try {
            val foto = camera.capturar(width, height)
            val arquivo = File(directory, "$nomeArquivo.jpg")
            // Creates the directory when missing; the bitmap is saved at JPEG quality 100 and also
            // returned for display.
            arquivo.parentFile?.mkdirs()
            FileOutputStream(arquivo).use { foto.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            foto
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, getString(R.string.msg_erro_camera), Toast.LENGTH_LONG).show()
            null
        }
    }

    private fun capturar() {
        val foto = fotografar(name) ?: return
        imgVisor.setImageBitmap(foto)
        barraCaptura.visibility = View.GONE
        barraPreview.visibility = View.VISIBLE
    }

    private fun repetir() {
        // Removes the file capturar wrote before going back to the viewfinder.
        File(directory, "$name.jpg").delete()
        mostrarVisor()
    }

    private fun resultado(): Intent {
        val data = Intent()
        data.putExtra("id", id)
        return data
    }

    private fun concluir(codigo: Int) {
        setResult(codigo, resultado())
        finish()
    }

    // Continuous mode: goes through the active photos of the list, from the one this screen was
    // opened for, shooting each one or marking it to go back to the placeholder.

    private fun iniciarModoContinuo() {
        // Starts at the slot for this screen's id. If that id is not in the list, indexOfFirst
        // gives -1, which becomes 0, so the run starts at the first slot.
        indiceContinuo = fotos.indexOfFirst { it.id == id.toLong() }.coerceAtLeast(0)
        barraCaptura.visibility = View.GONE
        barraPreview.visibility = View.GONE
        barraContinuo.visibility = View.VISIBLE
        irParaAtiva()
    }

    private fun irParaAtiva() {
        // Skips inactive slots. For example, with ativo false, true, false and the index at 0, it
        // stops at 1; once it passes the last slot, it ends the run.
        while (indiceContinuo < fotos.size && !fotos[indiceContinuo].ativo) {
            indiceContinuo++
        }
        if (indiceContinuo >= fotos.size) {
            concluirContinuo()
            return
        }
        txtInfo.text = fotos[indiceContinuo].descricao ?: ""
    }

    private fun capturarContinuo() {
        val fotoX = fotos[indiceContinuo]
        // Each slot writes to its own caminho, not to name. A blocked or failed shot keeps the run
        // on the same slot.
        val foto = fotografar(fotoX.caminho) ?: return
        imgVisor.setImageBitmap(foto)
        fotoX.changed = true
        fotoX.padrao = false
        avancarContinuo()
    }

    private fun marcarPadrao() {
        val fotoX = fotos[indiceContinuo]
        // Deletes any earlier shot of this slot and flags it padrao, meaning it is to go back to
        // the placeholder.
        File(directory, fotoX.caminho + ".jpg").delete()
        fotoX.changed = true
        fotoX.padrao = true
        avancarContinuo()
    }

    private fun avancarContinuo() {
        indiceContinuo++
        irParaAtiva()
    }

    private fun concluirContinuo() {
        // Guards against a second result, since both the Concluir button and reaching the end in
        // irParaAtiva land here.
        if (isFinishing) {
            return
        }
        val data = resultado()
        data.putExtra("list", FotoX.serialize(fotos))
        // Result 5 returns the whole list, including skipped and unvisited slots, with their flags
        // as they stand.
        setResult(5, data)
        finish()
    }
}
