/*
 * Runs a CameraX screen that feeds frames to a MainAnalyzer, takes one photo when the analyzer
 * asks for it, and hands the outcome back to the caller as the activity result. Intent extras set
 * the lens, the target resolution, the analyzer thresholds, and the directory and name of the
 * output JPEG. onCreate posts to the view finder, which builds the GraphicController and then
 * calls startCamera to bind preview, capture and analysis. The analyzer calls back through a
 * FaceCameraListener to take the picture, close with a message or move focus. The saved photo is
 * re-oriented from its EXIF tag, optionally shown for confirmation, then scaled down and rewritten
 * before the activity finishes with a result code.
 */
package br.com.welvanix.libreconhecimento.camera

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.hardware.display.DisplayManager
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import br.com.welvanix.libreconhecimento.camera.analyzer.MainAnalyzer
import br.com.welvanix.libreconhecimento.camera.listener.FaceCameraListener
import br.com.welvanix.libreconhecimento.camera.utils.GraphicController
import br.com.welvanix.libreconhecimento.camera.utils.executor.MainExecutor
import br.com.welvanix.libreconhecimento.camera.utils.executor.ThreadExecutor
import br.com.welvanix.libreconhecimento.core.moviment.AreaValidator
import br.com.welvanix.libreconhecimento.databinding.ActivityFaceBinding
import br.com.welvanix.libreconhecimento.dicas.ActivityDicas
import br.com.welvanix.branovia.mg.util.IOUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutionException
import kotlin.math.roundToInt

/**
 * Result codes used: RESULT_CANCELED for the close button, back, cancel, bind failure and analyzer
 * close; 1 after a stored photo; 2 when scaling fails after confirm; 3 for retry.
 */
class FaceActivity2 : AppCompatActivity() {


    /**
     * Inflated in onCreate before any other view access; the analyzer also receives it.
     */
    private lateinit var binding: ActivityFaceBinding
    /**
     * Set only inside the view finder post in onCreate, from the measured root size. setAnalysir
     * reads it, so startCamera must not run before that post.
     */
    private lateinit var graphicController: GraphicController

    // Utils
    private lateinit var displayManager: DisplayManager
    private lateinit var displayListener: DisplayManager.DisplayListener

    // File
    private var uri: Uri? = null
    /**
     * captureImage uses this as a File parent, while writeToFile and deleteFile join it to the
     * name as plain text. Those two only reach the captured file when it ends with a path
     * separator.
     */
    private lateinit var directory: String
    private lateinit var name: String
    private var nameFoto: String? = null
    /**
     * Read from KEY_REGISTER. When false, the photo is stored without showing the confirmation
     * layout.
     */
    private var showPreview: Boolean = false
    /**
     * Guards against more than one capture. It is written only on the main dispatcher and in the
     * capture error callback.
     */
    private var capturou: Boolean = false
    private var isBackCamera: Boolean = false
    /**
     * Width and height give the same target resolution to preview, capture and analysis; the
     * defaults are 360 by 640.
     */
    private var width: Int = 360
    private var height: Int = 640
    /**
     * Thresholds exposed through the getters below; defaults come from AreaValidator.
     */
    private var insideMin: Int = AreaValidator.INSIDE_MIN
    private var outsideMin: Int = AreaValidator.OUTSIDE_MIN

    /**
     * Switched to the back camera in onCreate when KEY_BACK_CAMERA is true. It also decides the
     * horizontal flip in captureImage.
     */
    private var lensFacing = CameraSelector.DEFAULT_FRONT_CAMERA

    // Camera
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Set only after a successful bind; setFocus dereferences it.
     */
    private var instanceCamera: Camera? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    /**
     * imageAnalyzer and imageAnalysis end up holding the same ImageAnalysis. The first receives
     * rotation updates; the second is used to attach and clear the analyzer.
     */
    private var imageAnalyzer: ImageAnalysis? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var faceAnalyzer: MainAnalyzer? = null

    /**
     * Passed once to the MainAnalyzer constructor; defaults to 20 when the extra is absent.
     */
    private var NEGATIVE_MAX: Float = 0f
    private var antiSpoofingEnabled: Boolean = true

    // Display
    private var displayId: Int = -1

    /**
     * Started when the activity object is built, so frames can be analyzed off the main thread;
     * close quits it.
     */
    private val analyzerThread = HandlerThread("LuminosityAnalysis").apply { start() }

    /**
     * Extra keys the caller uses to configure the screen; KEY_REGISTER sets showPreview.
     */
    companion object {
        const val TAG = "FaceActivity2"

        const val KEY_BACK_CAMERA = "backCamera"
        const val KEY_DIRECTORY = "directory"
        const val KEY_NAME = "name"
        const val KEY_NAME_FOTO = "nameFoto"
        const val KEY_REGISTER = "register"
        const val KEY_NEGATIVE_MAX = "NEGATIVE_MAX"
        const val KEY_WIDTH = "width"
        const val KEY_HEIGHT = "height"
        const val KEY_INSIDE_MIN = "insideMin"
        const val KEY_OUTSIDE_MIN = "outsideMin"
        const val KEY_ANTISPOOFING_ENABLED = "antiSpoofingEnabled"
    }


    /**
     * All extras are read before the view finder post runs, because startCamera and MainAnalyzer
     * take lensFacing, size and thresholds at that moment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaceBinding.inflate(layoutInflater)
        setContentView(binding.root)


        displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // Aguardar mudanças de tela
        displayListener = object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId: Int) {}
            override fun onDisplayRemoved(displayId: Int) {}
            // Only the display hosting the view finder matters, and displayId stays -1 until the
            // post below sets it, so earlier changes are ignored. The new rotation goes to capture
            // and analysis, while the preview keeps ROTATION_0.
            override fun onDisplayChanged(displayId: Int) = binding.root.let { view ->
                if (displayId == this@FaceActivity2.displayId) {
                    if (imageCapture != null && imageAnalyzer != null && view.display != null) {
                        view.display.rotation
                        imageCapture?.targetRotation = view.display.rotation
                        imageAnalyzer?.targetRotation = view.display.rotation
                    }
                }
            } ?: Unit
        }
        // A null handler means callbacks arrive on the calling thread's looper; close unregisters
        // the listener.
        displayManager.registerDisplayListener(displayListener, null)

        // A missing directory or name becomes an empty string; a missing nameFoto hides the name
        // label below.
        directory = intent.getStringExtra(KEY_DIRECTORY)?: ""
        name =
            intent.getStringExtra(KEY_NAME) ?: ""
        nameFoto =
            intent.getStringExtra(KEY_NAME_FOTO)
        showPreview =
            intent.getBooleanExtra(KEY_REGISTER, false)
        isBackCamera = intent.getBooleanExtra(KEY_BACK_CAMERA, false)
        NEGATIVE_MAX =
            intent.getFloatExtra(KEY_NEGATIVE_MAX, 20f)
        width = intent.getIntExtra(KEY_WIDTH, 360)
        height = intent.getIntExtra(KEY_HEIGHT, 640)
        insideMin = intent.getIntExtra(KEY_INSIDE_MIN, AreaValidator.INSIDE_MIN)
        outsideMin = intent.getIntExtra(KEY_OUTSIDE_MIN, AreaValidator.OUTSIDE_MIN)
        antiSpoofingEnabled = intent.getBooleanExtra(KEY_ANTISPOOFING_ENABLED, true)

        if(isBackCamera){
            lensFacing = CameraSelector.DEFAULT_BACK_CAMERA
        }

        // Opens the tips screen in a new task without stopping the camera here.
        binding.btnTutorial.setOnClickListener {
            this@FaceActivity2.let {
                val intent = Intent(it, ActivityDicas::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                it.startActivity(intent)
            }
        }

        // Deletes any saved photo before returning RESULT_CANCELED.
        binding.btnFechar.setOnClickListener {
            deleteFile()
            setResult(RESULT_CANCELED, intent)
            finish()
        }

        if (!nameFoto.isNullOrEmpty()) {
            binding.textName.visibility = View.VISIBLE
            binding.textName.text = nameFoto
        } else {
            binding.textName.visibility = View.GONE
        }

        // Posting waits until the view finder is attached and laid out, so GraphicController gets
        // the root width and height and displayId gets the display.
        binding.viewFinder.post {
            graphicController = GraphicController(
                binding.root.width,
                binding.root.height, this, binding.graphicOverlay
            )
            displayId = binding.viewFinder.display.displayId
            startCamera()
        }

    }

    /**
     * Read-only access to the area thresholds taken from the intent.
     */
    fun getOutsideMin(): Int {
        return outsideMin
    }

    fun getInsideMin(): Int {
        return insideMin
    }

    fun isAntiSpoofingEnabled(): Boolean {
        return antiSpoofingEnabled
    }


    /**
     * Runs on the main dispatcher, so requests arriving from the analyzer thread are handled one
     * at a time, and the flag check and set cannot interleave.
     */
    private fun takePictureMain() = lifecycleScope.launch(Dispatchers.Main) {

        // The analyzer can ask for a picture on many frames. The flag is set before capturing, so
        // only the first request takes a photo. Only a failed capture resets it, so each activity
        // instance saves at most one photo.
        if (!capturou) {
            capturou = true
            captureImage()
        }

    }

    /**
     * Reuses the launching intent as the result, adds the message under the extra mensagem, and
     * always reports RESULT_CANCELED.
     */
    private fun closeReconhecimento(string: String) = lifecycleScope.launch(Dispatchers.Main) {

        try {
            val resultIntent = intent
            resultIntent.putExtra("mensagem", string)
            setResult(RESULT_CANCELED, resultIntent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Provider setup finishes asynchronously. The listener runs on the main executor, builds the
     * three use cases and binds them. If getting the provider fails, a snackbar is shown and the
     * camera stays unbound.
     */
    private fun startCamera() {

        val viewFinder = binding.viewFinder

        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener(Runnable {
            // Used to bind the lifecycle of cameras to the lifecycle owner
            try {
                cameraProvider = cameraProviderFuture.get()
            } catch (e: InterruptedException) {
                showToast("Error starting camera")
                return@Runnable
            } catch (e: ExecutionException) {
                showToast("Error starting camera")
                return@Runnable
            }
            val localCameraProvider = cameraProvider
                ?: throw IllegalStateException("Camera initialization failed.")

            // Preview
            preview = Preview.Builder()
                .setTargetRotation(Surface.ROTATION_0)
                .setTargetResolution(Size(width,
                    height))
                .build()

            // ImageCapture
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setTargetRotation(Surface.ROTATION_0)
                .setTargetResolution(Size(width, height))
                .build()

            // ImageAnalysis
            imageAnalyzer = ImageAnalysis.Builder()
                .setTargetRotation(Surface.ROTATION_0)
                .setTargetResolution(Size(width, height))
                .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build().also<ImageAnalysis> {
                    // Attaches the MainAnalyzer right after the use case is built, before binding.
                    setAnalysir(it)
                }

            // Clears any earlier binding, so binding again does not add to use cases already bound
            // to this lifecycle.
            localCameraProvider.unbindAll()
            bindToLifecycle(localCameraProvider, viewFinder)
        }, ContextCompat.getMainExecutor(this))

    }

    /**
     * Posts to the UI thread, so it can be called from the provider listener or from capture
     * callbacks alike.
     */
    private fun showToast(string: String) = runOnUiThread {
        Snackbar.make(binding.root, string, Snackbar.LENGTH_SHORT).show()
    }

    // ImageAnalysis
    private fun setAnalysir(imageAnalysis: ImageAnalysis) {
        // Stored so close can clear the analyzer later.
        this.imageAnalysis = imageAnalysis

        // The analyzer is built once and reused if the use case is rebuilt. Its listener routes
        // picture, close and focus requests back into this activity.
        if (faceAnalyzer == null) {
            faceAnalyzer = MainAnalyzer(
                this,
                NEGATIVE_MAX,
                graphicController,
                binding,
                lensFacing,
                object : FaceCameraListener {
                    // run discards the returned Job, so the override returns Unit.
                    override fun takePicture() = takePictureMain().run {}

                    override fun close(string: String) = closeReconhecimento(string).run { }

                    override fun onFocusChange(pointf: PointF) {
                        // Focus coordinates go straight to the view finder's metering point
                        // factory.
                        run { setFocus(pointf.x, pointf.y) }
                    }

                }
            )
        }

        // Frames reach the analyzer on analyzerThread through a Handler on its looper.
        this.imageAnalysis?.run {
            setAnalyzer(
                ThreadExecutor(Handler(analyzerThread.looper)),
                this@FaceActivity2.faceAnalyzer!!
            )
        }
    }

    // Vinvular câmera
    private fun bindToLifecycle(localCameraProvider: ProcessCameraProvider, viewFinder: PreviewView) {

        try {
            // Binds preview, capture and analysis to this activity's lifecycle with the chosen
            // lens. The surface provider is attached only after the bind succeeds, and any failure
            // finishes with RESULT_CANCELED.
            instanceCamera = localCameraProvider.bindToLifecycle(
                this, // LifecycleOwner
                lensFacing,
                preview,
                imageCapture,
                imageAnalyzer
            )
            preview?.setSurfaceProvider(viewFinder.surfaceProvider)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to bind use cases", e)
            setResult(RESULT_CANCELED, intent)
            finish()
        }
    }

    /**
     * Builds one metering point at the given view coordinates and starts focus and metering with
     * default options. It needs a bound camera in instanceCamera.
     */
    private fun setFocus(x: Float, y: Float) {
        val factory = binding.viewFinder.meteringPointFactory
        val point = factory.createPoint(x, y)
        val action = FocusMeteringAction
            .Builder(point)
            .build()
        instanceCamera!!.cameraControl.startFocusAndMetering(action)
    }


    /*
        Processo para rotacionar a imagem corretamente
     */
    @Throws(IOException::class)
    private fun rotateImageIfRequired(img: Bitmap, selectedImage: String): Bitmap {
        // Turns the file's EXIF orientation into a rotation: 90, 180 and 270 rotate by that many
        // degrees, FLIP_VERTICAL by 180 and TRANSVERSE by -90. Normal, undefined and any other
        // value return img untouched. When a rotation happens img is recycled, so callers must use
        // only the returned bitmap.
        val ei = ExifInterface(selectedImage)
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(
                img,
                90f
            )
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(
                img,
                180f
            )
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(
                img,
                270f
            )
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> rotateImage(
                img,
                180f
            )
            ExifInterface.ORIENTATION_TRANSVERSE -> rotateImage(
                img,
                -90f
            )
            ExifInterface.ORIENTATION_NORMAL -> img
            else -> img
        }
    }

    private fun rotateImage(img: Bitmap, degree: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree)
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        // The source is recycled right after the filtered copy is made, so it must not be used
        // again.
        img.recycle()
        return rotatedImg
    }

    /**
     * Decodes the saved JPEG, applies its EXIF rotation and writes it back to the same path at
     * quality 100, replacing the file.
     */
    private fun saveRotatedImage(filePath: Uri) {
        val bitmap = BitmapFactory.decodeFile(filePath.path)
        val rotatedBitmap = rotateImageIfRequired(bitmap, filePath.path!!)
        val out = FileOutputStream(filePath.path!!)
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.flush()
        out.close()
    }

    private fun captureImage() {
        // Needs startCamera to have built the use case; otherwise this throws on the main
        // dispatcher.
        val imageCapture = imageCapture ?: throw IllegalStateException("Camera initialization failed.")

        // Corrigindo imagem caso ela esteja espelhada(Camera frontal)
        val metadata = ImageCapture.Metadata().apply {
            // Invertendo a imagem horizotalmente
            isReversedHorizontal = lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA
        }

        // Written as name.jpg inside directory; the result callbacks run on MainExecutor.
        val photoFile = File(directory, "$name.jpg")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
            .setMetadata(metadata)
            .build()

        // Saves the photo to photoFile; success and error are both reported through the callback
        // below.
        imageCapture.takePicture(
            outputOptions,
            MainExecutor(),
            object : ImageCapture.OnImageSavedCallback {

                override fun onError(exception: ImageCaptureException) {
                    val msg = "Photo capture failed: ${exception.message}"
                    showToast(msg)
                    Log.e(TAG, msg)
                    exception.printStackTrace()
                    // Resetting the flag lets the next analyzer request try again.
                    capturou = false
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // A null saved Uri ends here silently and leaves capturou true, so no further
                    // capture is made.
                    val uriRegister = outputFileResults.savedUri ?: return
                    // Orientation is fixed in the file before the preview or the scaling step
                    // decodes it.
                    saveRotatedImage(uriRegister)
                    showPreview(uriRegister)
                }

            })
    }

    // Cortar rosto identificado
    private fun cropDetectedFace() {

        // Needs uri from showPreview. Scales the whole image down by a share chosen from its
        // height and writes it through cropedPersist. For example, 1080 by 1920 gets 0.6, giving
        // 1080 - 648 = 432 wide and 1920 - 1152 = 768 high. Heights 601 to 799 use 0.2; heights of
        // 600 or less use 0.1.
        val bitmap = BitmapFactory.decodeFile(uri!!.path)
        val bitMapWidth = bitmap.width
        val bitMapHeight = bitmap.height

        val porcentagem: Double = if (bitMapHeight >= 2000) {
            0.7
        } else if (bitMapHeight >= 1500) {
            0.6
        } else if (bitMapHeight >= 1200) {
            0.5
        } else if (bitMapHeight >= 800) {
            0.4
        } else if (bitMapHeight in 601..799) {
            0.2
        }  else {
            0.1
        }

        // Each side keeps 1 - porcentagem of its size, rounded to the nearest pixel, so the aspect
        // ratio is kept.
        val newWidth = (bitMapWidth - bitMapWidth * porcentagem).roundToInt()
        val newHeight = (bitMapHeight - bitMapHeight * porcentagem).roundToInt()

        val bitmapCropped = Bitmap.createScaledBitmap(
            bitmap,
            newWidth,
            newHeight,
            false
        )
        // cropedPersist recycles the scaled bitmap; the source is recycled here afterwards.
        cropedPersist(bitmapCropped)
        bitmap.recycle()
    }

    private fun cropedPersist(bitmapCropped: Bitmap) {
        // Compresses at quality 100 into memory, then writes the bytes under name through
        // writeToFile.
        val stream = ByteArrayOutputStream()
        bitmapCropped.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        writeToFile(name, stream.toByteArray())
        bitmapCropped.recycle()
        bitmapCropped.recycle()
        stream.flush()
        stream.close()
    }

    private fun writeToFile(fileName: String, bytes: ByteArray) {
        // The path is directory and fileName joined as text, matching the path deleteFile builds.
        val file = File("${directory}$fileName.jpg")
        IOUtil.writeToFile(file, bytes)
    }

    /**
     * Stores the Uri for cropDetectedFace. Then it either stores the photo at once or shows the
     * confirmation layout with three buttons.
     */
    private fun showPreview(uriPreview: Uri) {

        uri = uriPreview

        if (!showPreview) {
            cropDetectedFace()
            // Without the register flag, the photo is scaled, saved and returned with result 1,
            // with no user confirmation.
            setResult(1, intent)
            finish()
            return;
        }
        binding.mainLayout.visibility = View.GONE
        binding.previewLayout.visibility = View.VISIBLE

        try {

            // Decoded and rotated again only for display. An error here leaves the preview empty,
            // but the buttons are still wired below.
            val bitmap = BitmapFactory.decodeFile(uri!!.path)
            val rotatedBitmap = rotateImageIfRequired(bitmap, uri!!.path!!)
            Glide.with(this)
                .load(rotatedBitmap)
                .apply(getRequestOptions())
                .into(binding.imgPreview)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Sets result 1 when scaling and saving succeed and 2 when they throw; finish runs either
        // way.
        binding.btnConfirmar.setOnClickListener {

            try {
                cropDetectedFace()
                setResult(1, intent)
            } catch (e: Exception) {
                e.printStackTrace()
                setResult(2, intent)
            } finally {
                finish()
            }

        }

        binding.btnCancelar.setOnClickListener {
            deleteFile()
            setResult(RESULT_CANCELED, intent)
            this.finish()
        }

        // Cancel and retry both delete the photo and differ only in the result code:
        // RESULT_CANCELED or 3.
        binding.btnTentarNovamente.setOnClickListener {
            deleteFile()
            setResult(3, intent)
            this.finish()
        }
    }

    private fun deleteFile() {
        try {
            // If the direct delete leaves the file, the one-argument deleteFile below is
            // Context.deleteFile. It removes a file of that name from the app's private files
            // directory.
            val path = "$directory$name.jpg"
            val file = File(path)
            if (file.exists()) {
                Log.i(TAG, "deleteFile deletando 1: ")
                file.delete()
            }
            if (file.exists()) {
                Log.i(TAG, "deleteFile deletando 2: ")
                deleteFile(file.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Disables disk and memory caching for the preview load, so Glide keeps no copy of the photo.
     */
    private fun getRequestOptions(): RequestOptions {
        val requestOptions = RequestOptions()
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
        requestOptions.skipMemoryCache(true)
        requestOptions.signature { System.currentTimeMillis().toString() }
        return requestOptions
    }

    /**
     * Releases camera resources before the superclass tears the activity down.
     */
    override fun onDestroy() {
        close()
        super.onDestroy()
    }

    private fun close() {
        // Each release step sits in its own try, so a null field, for example when the camera
        // never started, does not skip the steps after it.
        displayManager.unregisterDisplayListener(displayListener)

        analyzerThread.quitSafely()
        try {
            analyzerThread.quitSafely()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Tells the analyzer to release its resources, then detaches it from the analysis use
            // case.
            faceAnalyzer!!.onDestroy()
            imageAnalysis!!.clearAnalyzer()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            cameraProvider!!.unbindAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            cameraProvider?.unbindAll()
            // Cancels any pending Glide load into the preview image.
            Glide.with(applicationContext).clear(binding.imgPreview)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns RESULT_CANCELED like the close button, but leaves any saved photo on disk.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED, intent)
        finish()
    }

}
