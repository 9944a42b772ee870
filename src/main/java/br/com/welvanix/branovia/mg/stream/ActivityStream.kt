/*
 * Plays a network video stream into a TextureView through VlcVideoLibrary, lets the user freeze
 * one frame, and saves that frame as a JPEG after trimming its black borders. onCreate reads the
 * intent extras, then config may start a NativeSocketTask and point the player at a loopback
 * address. The player is built and started only when the texture's surface becomes available. The
 * confirm button first captures a frame and, on the next tap, processes and saves it. A save ends
 * with RESULT_FIRST_USER; errors end with RESULT_OK and a "message" extra.
 */
package br.com.welvanix.branovia.mg.stream

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import br.com.welvanix.libboroscopio.NativeSocketTask
import br.com.welvanix.libreconhecimento.camera.utils.ImageUtil
import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.activity.BaseActivity
import br.com.welvanix.branovia.mg.databinding.ActivityCameraStreamBinding
import br.com.welvanix.branovia.mg.util.BitmapHelper
import br.com.welvanix.branovia.mg.util.DialogHelper
import br.com.welvanix.branovia.mg.util.FileHelper
import br.com.welvanix.branovia.mg.util.vlc.VlcListener
import br.com.welvanix.branovia.mg.util.vlc.VlcVideoLibrary
import java.io.ByteArrayOutputStream
import java.io.File
import org.videolan.libvlc.MediaPlayer

class ActivityStream : BaseActivity(),
    TextureView.SurfaceTextureListener {

    private lateinit var binding: ActivityCameraStreamBinding
    private var vlcVideoLibrary: VlcVideoLibrary? = null
    private var urlStream = ""
    private var originalUrlStream: String? = null
    private var isIniciou = false
    private lateinit var dialogFilmagem: ProgressDialog
    private var surface: Surface? = null
    private var isPreview = false
    private var isBfs: Boolean = false
    private var nativeSocketTask: NativeSocketTask? = null
    private var frame: Bitmap? = null
    /**
     * Chooses what the confirm button does: false captures a frame, true processes and saves the
     * captured frame.
     */
    private var capturou: Boolean = false
    private var fotoId: Int = -1
    /**
     * Stays -1 unless the intent supplies it; -1 hides the countdown text.
     */
    private var timeLimit:Int = -1
    /**
     * Set only when not in preview mode, so reading directory or name in preview mode throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var directory:String
    private lateinit var name:String
    private var isBoroscope:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCameraStreamBinding.inflate(layoutInflater)
        binding.root.keepScreenOn = true
        setContentView(binding.root)
        ApplicationContext.getComponent().inject(this)
        dialogFilmagem = DialogHelper(this, false).showProgressDialog("", "Carregando...")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.textureView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // initBundle must run before config, because config reads isBfs and isPreview. It must
        // also run after the binding is inflated, because it touches txtContagem.
        initBundle()

        config()

        // The listener is attached after config, so configurarStream sees the loopback URL when
        // bfs is on.
        binding.textureView.surfaceTextureListener = this

        // Retaking only clears the captured frame and shows the live texture again; the player
        // keeps running behind the preview.
        binding.btnNovamente.setOnClickListener {
            frame = null
            capturou = false
            setPreview(false)
        }

        binding.btnCancelar.setOnClickListener {
            finish()
        }
        binding.btnVoltar.setOnClickListener {
            finish()
        }

        binding.btnConfirmar.visibility = View.VISIBLE
        binding.btnConfirmar.setOnClickListener {

            if (!capturou) {
                takePicture()
            } else {
                try {
                    showProgress()
                    // If no frame was captured, the activity ends with code 7799, "Erro ao gerar
                    // imagem.".
                    frame?.let {
                        removeBlackBordersInSeparateThread(it) { imagemSemBordas ->
                            onSuccessBitmap(imagemSemBordas)
                        }
                    } ?: finishWithError(7799)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    finishWithError(e.message!!)
                }

            }

        }
    }

    /**
     * Runs on the worker thread started by removeBlackBordersInSeparateThread, which is why
     * dismissProgress posts to the UI thread. The file is written as "<directory>/<name>.jpg" at
     * quality 100. A null image ends with code -1.
     */
    internal fun onSuccessBitmap(image: android.graphics.Bitmap?) {
        dismissProgress()

        image?.let {
            val outStream = ByteArrayOutputStream()
            BitmapHelper.createImage(image, outStream, 100)
            FileHelper.savePublic(File(directory, "$name.jpg").absolutePath, outStream.toByteArray())
            dismissProgress()
            setResult(Activity.RESULT_FIRST_USER)
            finish()
        } ?: finishWithError(-1)
    }

    /**
     * Trims the borders, turns the image by -180 degrees, trims again, then turns it back by 180,
     * so the result keeps its original orientation. Any exception reports null. The callback runs
     * on the new thread, not the main thread.
     */
    fun removeBlackBordersInSeparateThread(imagem: Bitmap, callback: (Bitmap?) -> Unit) {
        val thread = Thread {
            try {
                var imagemProcessada = BitmapHelper.removeBlackBorder(imagem)
                var angulo = 180F
                imagemProcessada = ImageUtil.rotate(imagemProcessada, -angulo)
                imagemProcessada = BitmapHelper.removeBlackBorder(imagemProcessada)
                imagemProcessada = ImageUtil.rotate(imagemProcessada, angulo)
                callback(imagemProcessada)
            } catch (e: Exception) {
                e.printStackTrace()
                callback(null)
            }
        }
        thread.start()
    }

    /**
     * A missing url throws IllegalStateException in every mode. In preview mode no other extra is
     * read, so the other fields keep their defaults.
     */
    private fun initBundle() {
        urlStream = intent.getStringExtra("url") ?: run {
            throw IllegalStateException("Parâmetro de url nulo.")
        }
        isPreview = intent.getBooleanExtra("preview", false)

        if (!isPreview) {
            isBoroscope = intent.getBooleanExtra("boroscope", false)
            directory = intent.getStringExtra("directory") ?: run {
                throw IllegalStateException("Parâmetro de ) nulo.")
            }
            name = intent.getStringExtra("name") ?: run {
                throw IllegalStateException("Parâmetro de name nulo.")
            }

            isBfs = intent.getBooleanExtra("bfs", false)
            timeLimit = intent.getIntExtra("timeLimit", -1)
            fotoId = intent.getIntExtra("id", -1)
            // Because -1 is both the default and the missing marker, an explicit id of -1 is
            // rejected too.
            if (fotoId == -1) throw IllegalStateException("Parâmetro id não pode ser nulo.")
        }
        if (timeLimit == -1) binding.txtContagem.visibility = View.GONE

    }

    /**
     * Posting through runOnUiThread lets this be called from the worker thread and from the player
     * callbacks.
     */
    private fun showProgress() {
        try {
            runOnUiThread {
                dialogFilmagem.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissProgress() {
        try {
            runOnUiThread {
                dialogFilmagem.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun config() {
        if (isBfs) {
            originalUrlStream = urlStream
            urlStream = "tcp://127.0.0.1:7060"
            initBfs()
        }
        if (isPreview) {
            binding.linearController.visibility = View.GONE
            binding.btnVoltar.visibility = View.VISIBLE
        }
    }

    /**
     * The progress dialog shown here is dismissed only when buffering reaches 99 or when stream
     * setup fails.
     */
    private fun initBfs() {
        showProgress()
        nativeSocketTask =
            NativeSocketTask(this, originalUrlStream!!)
        nativeSocketTask!!.execute()
    }

    /**
     * Stops the task through both cancelar and cancel(true), then drops the reference.
     */
    private fun fecharBfs() {
        try {
            nativeSocketTask!!.cancelar()
            nativeSocketTask!!.cancel(true)
            nativeSocketTask = null
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * A fresh Surface wraps each new SurfaceTexture. onSurfaceTextureDestroyed clears the player,
     * so configurarStream builds a new player bound to this Surface.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(surfaceTexture)
        configurarStream()
    }

    /**
     * Resets any captured frame, returns to the live view, and keeps the progress dialog up until
     * buffering completes.
     */
    private fun configurarStream() {
        frame = null
        isIniciou = false
        setPreview(false)
        showProgress()
        try {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            // The player is built once for each Surface and keeps it. Later calls only resize it
            // and replay urlStream.
            if (vlcVideoLibrary == null) {
                vlcVideoLibrary = VlcVideoLibrary(
                    this,
                    object :
                        VlcListener {
                        override fun onComplete() {
                            Log.i(TAG, "onComplete: ")
                        }

                        override fun onError() {
                            Log.i(TAG, "onError: ")
                            // getMensagemError has no 3007 case, so this shows the else text,
                            // which begins with "3007".
                            finishWithError(3007)
                        }

                        override fun onBuffering(event: MediaPlayer.Event?) {
                            event?.let {
                                Log.i(TAG, "onBuffering: ${event.buffering}")
                                // Buffering at or above 99 percent is treated as playback started.
                                if (it.buffering >= 99f) {
                                    dismissProgress()
                                    isIniciou = true
                                }
                            }
                        }

                        override fun onPositionChanging(event: MediaPlayer.Event?) {
                            Log.i(TAG, "onPositionChanging: ")
                        }

                        override fun onTimeChanging(event: MediaPlayer.Event?) {
                            Log.i(TAG, "onPositionChanging: ")
                        }

                    },
                    surface
                )
            }
            // The player is sized to the whole display, not to the TextureView.
            vlcVideoLibrary!!.setHeight(displayMetrics.heightPixels)
            vlcVideoLibrary!!.setWidth(displayMetrics.widthPixels)
            vlcVideoLibrary!!.play(urlStream)
        } catch (e: Exception) {
            dismissProgress()
            e.printStackTrace()
            finishWithError(7797)
        }
    }

    /**
     * Puts the raw text into "message". The Int overload instead maps a code through
     * getMensagemError. Both overloads return RESULT_OK, so only RESULT_FIRST_USER marks a saved
     * image.
     */
    private fun finishWithError(error: String) {
        Log.e(TAG, "showError: $error")
        intent.putExtra("message", error)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun finishWithError(error: Int) {
        Log.e(TAG, "showError: $error")
        intent.putExtra("message", getMensagemError(error))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The parameter shadows the isPreview field and only swaps which views are visible.
     */
    private fun setPreview(isPreview: Boolean) {
        runOnUiThread {
            if (isPreview) {
                binding.imgPreview.visibility = View.VISIBLE
                binding.btnNovamente.visibility = View.VISIBLE
                binding.textureView.visibility = View.GONE
                binding.btnConfirmar.text = "Confirmar"
            } else {
                binding.btnNovamente.visibility = View.INVISIBLE
                binding.textureView.visibility = View.VISIBLE
                binding.imgPreview.visibility = View.GONE
                binding.btnConfirmar.text = "Capturar"
            }
        }
    }

    /**
     * TextureView.bitmap copies the frame currently shown, at the view's size.
     */
    private fun takePicture() {
        frame = binding.textureView.bitmap
        binding.imgPreview.setImageBitmap(frame)
        capturou = true
        setPreview(true)
    }

    /**
     * Only stops playback and keeps the player instance; onSurfaceTextureDestroyed clears it
     * afterwards.
     */
    private fun fecharStream() {
        if (vlcVideoLibrary == null) return
        try {
            isIniciou = false
            vlcVideoLibrary?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any code not listed falls to the else text, so for example 5 yields "3007 - Câmera IP sem
     * acesso.".
     */
    private fun getMensagemError(error: Int):String{
        return when(error){
            1 -> "$error - Erro de conexão ou na reprodução."
            -200 -> "$error - Erro no índice do vídeo."
            -100 -> "$error - Erro de conexão durante stream."
            -110 -> "$error - Timeout nas operações."
            -1004 -> "$error - Erro de conexão."
            -1007 -> "$error - Erro de Bitstream."
            -1010 -> "$error - Bitstream não suportado."
            7797 -> "$error - Erro ao configurar stream."
            7798 -> "$error - Erro ao encontrar surface."
            7799 -> "$error - Erro ao gerar imagem."
            7800 -> "$error - Erro encerrar conexão."
            2000 -> "$error - Erro ao redimensionar imagem."
            2001 -> "$error - Erro ao salvar a imagem."
            2002 -> "$error - Não foi possível encontrar Kit Câmera cadastrado para esse dispositivo."
            -1 -> "$error - Erro ao manipular imagem. Tente novamente"
            else -> {"3007 - Câmera IP sem acesso."
            }
        }
    }

    /**
     * The socket task is closed before the player is stopped.
     */
    override fun onDestroy() {
        fecharBfs()
        fecharStream()
        super.onDestroy()
    }

    /**
     * Size changes are ignored, so the player keeps the display size set in configurarStream.
     */
    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {

    }

    /**
     * Returning true tells the TextureView to release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        fecharStream()
        // Clearing the player forces configurarStream to build a new one for the next surface.
        vlcVideoLibrary = null
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {

    }

    companion object{
        private const val TAG = "CameraStreamvlc"
    }


}
