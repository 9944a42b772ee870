/*
 * Shows a live MJPEG stream from an HTTP URL and lets the user hold one frame and save it as a
 * JPEG. A reader thread decodes frames with MjpegInputStream, stores each in ultimoFrame and posts
 * it to imgPreview unless capturou is set. The first Capture press holds ultimoFrame in frame, and
 * the second saves it. pararLeitura stops the reader by clearing lendo before it disconnects.
 * Errors from the reader and from the save end the screen through finishWithError on the UI
 * thread.
 */
package br.com.branovia.stream

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.activity.BaseActivity
import br.com.welvanix.branovia.mg.databinding.ActivityCameraStreamBinding
import br.com.welvanix.branovia.mg.util.BitmapHelper
import br.com.welvanix.branovia.mg.util.DialogHelper
import br.com.welvanix.branovia.mg.util.FileHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The stream screen for the http borescope models, which send MJPEG: the frames are read with
 * MjpegInputStream and shown in imgPreview. Same extras and results as ActivityStream: url,
 * preview, directory, name, id; the photo is written to directory/name.jpg and the result is
 * RESULT_FIRST_USER; errors return RESULT_OK with a "message" extra.
 */
class ActivityStreamMjpeg : BaseActivity() {

    private lateinit var binding: ActivityCameraStreamBinding
    private lateinit var dialogFilmagem: ProgressDialog
    private var urlStream = ""
    private var isPreview = false
    private var fotoId: Int = -1
    /**
     * directory and name are set only outside preview mode; reading either while it is unset
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var directory: String
    private lateinit var name: String

    /**
     * Written on the UI thread and read by the reader loop; false ends the loop and keeps the
     * reader from reporting an error.
     */
    @Volatile
    private var lendo = false
    private var leitor: Thread? = null
    @Volatile
    private var conexao: HttpURLConnection? = null
    /**
     * Written by the reader and taken by the first Capture press; null until the first frame
     * arrives.
     */
    @Volatile
    private var ultimoFrame: Bitmap? = null
    private var frame: Bitmap? = null
    @Volatile
    private var capturou = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCameraStreamBinding.inflate(layoutInflater)
        binding.root.keepScreenOn = true
        setContentView(binding.root)
        ApplicationContext.getComponent().inject(this)
        dialogFilmagem = DialogHelper(this, false).showProgressDialog("", "Carregando...")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Runs before the visibility setup, which depends on isPreview; a missing extra throws out
        // of onCreate.
        initBundle()

        // The frames are drawn in imgPreview; the TextureView is for the VLC player only.
        binding.textureView.visibility = View.GONE
        binding.imgPreview.visibility = View.VISIBLE
        binding.txtContagem.visibility = View.GONE
        binding.btnNovamente.visibility = View.INVISIBLE
        if (isPreview) {
            binding.linearController.visibility = View.GONE
            binding.btnVoltar.visibility = View.VISIBLE
        }

        binding.btnNovamente.setOnClickListener {
            // Releases the held frame; imgPreview keeps showing it until the reader posts the next
            // one.
            frame = null
            capturou = false
            binding.btnNovamente.visibility = View.INVISIBLE
            binding.btnConfirmar.text = "Capturar"
        }
        binding.btnCancelar.setOnClickListener { finish() }
        binding.btnVoltar.setOnClickListener { finish() }

        binding.btnConfirmar.visibility = View.VISIBLE
        binding.btnConfirmar.text = "Capturar"
        binding.btnConfirmar.setOnClickListener {
            // The first press holds the frame on screen; the second saves it.
            if (!capturou) {
                // If no frame has been decoded yet, the press does nothing.
                frame = ultimoFrame ?: return@setOnClickListener
                capturou = true
                binding.imgPreview.setImageBitmap(frame)
                binding.btnNovamente.visibility = View.VISIBLE
                binding.btnConfirmar.text = "Confirmar"
            } else {
                salvar()
            }
        }

        iniciarLeitura()
    }

    private fun initBundle() {
        urlStream = intent.getStringExtra("url") ?: run {
            throw IllegalStateException("Parâmetro de url nulo.")
        }
        isPreview = intent.getBooleanExtra("preview", false)

        if (!isPreview) {
            directory = intent.getStringExtra("directory") ?: run {
                throw IllegalStateException("Parâmetro de directory nulo.")
            }
            name = intent.getStringExtra("name") ?: run {
                throw IllegalStateException("Parâmetro de name nulo.")
            }
            fotoId = intent.getIntExtra("id", -1)
            // getIntExtra returns the -1 default when the extra is absent, so a missing id throws
            // here.
            if (fotoId == -1) throw IllegalStateException("Parâmetro id não pode ser nulo.")
        }
    }

    private fun iniciarLeitura() {
        lendo = true
        leitor = Thread {
            try {
                val connection = URL(urlStream).openConnection() as HttpURLConnection
                conexao = connection
                // The timeouts are set before connection.inputStream, which is what opens the
                // connection. A connect that takes over 5 s, or a stream silent for 10 s, throws
                // and ends in error -1004 while lendo holds.
                connection.connectTimeout = 5000
                connection.readTimeout = 10000
                val mjpeg = MjpegInputStream(connection.inputStream)
                // Read and changed only inside the posted blocks below, which run one at a time on
                // the main thread.
                var primeiro = true
                while (lendo) {
                    // null comes both at the end of the stream and when BitmapFactory cannot
                    // decode a frame; either case ends the loop.
                    val bitmap = mjpeg.readFrame() ?: break
                    ultimoFrame = bitmap
                    runOnUiThread {
                        if (primeiro) {
                            primeiro = false
                            dismissProgress()
                        }
                        if (!capturou) binding.imgPreview.setImageBitmap(bitmap)
                    }
                }
                // Reaching here with lendo still set means the stream ended on its own rather than
                // through pararLeitura.
                if (lendo) finishWithError("-100 - Erro de conexão durante stream.")
            } catch (e: Exception) {
                e.printStackTrace()
                if (lendo) finishWithError("-1004 - Erro de conexão.")
            }
        }
        leitor!!.start()
    }

    private fun pararLeitura() {
        // Cleared before the disconnect, so whatever the disconnect makes the reader see is not
        // reported as an error. salvar and onDestroy both call this, and a second call finds
        // leitor null.
        lendo = false
        try {
            conexao?.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        leitor?.interrupt()
        leitor = null
    }

    private fun salvar() {
        val imagem = frame ?: return finishWithError("7799 - Erro ao gerar imagem.")
        try {
            // The reader is stopped first so no more frames are posted while saving. The image is
            // encoded at quality 100 into memory and then written to directory/name.jpg.
            pararLeitura()
            val outStream = ByteArrayOutputStream()
            BitmapHelper.createImage(imagem, outStream, 100)
            FileHelper.savePublic(File(directory, "$name.jpg").absolutePath, outStream.toByteArray())
            setResult(Activity.RESULT_FIRST_USER)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            finishWithError("2001 - Erro ao salvar a imagem.")
        }
    }

    private fun dismissProgress() {
        try {
            dialogFilmagem.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun finishWithError(error: String) {
        // Posted to the UI thread because the reader thread calls this; the launching intent is
        // reused as the result data.
        runOnUiThread {
            dismissProgress()
            intent.putExtra("message", error)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onDestroy() {
        pararLeitura()
        dismissProgress()
        super.onDestroy()
    }
}
