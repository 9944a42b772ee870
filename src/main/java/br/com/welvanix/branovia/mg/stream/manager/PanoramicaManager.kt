/*
 * Drives photo capture from an external camera kit: it resolves a camera address for an inspection
 * photo, launches ActivityStream with the extras it needs, and on return resizes and stores the
 * image. open picks the address, either the camera stored on the Vistoria or one chosen in a
 * dialog, then start records foto and vistoria and launches the screen through the launcher
 * registered in init. The result callback calls processFoto, which recompresses the temp JPEG in
 * place, and its callback calls saveImage to persist the image, update both records and notify the
 * listener. Preview launches skip the result path entirely.
 */
package br.com.welvanix.branovia.mg.stream.manager

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.widget.ListView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.R
import br.com.welvanix.branovia.mg.activity.BaseActivity
import br.com.welvanix.branovia.mg.adapter.ListaCondicoesAdapter
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum
import br.com.welvanix.branovia.mg.persistence.DAOFoto
import br.com.welvanix.branovia.mg.persistence.DAOVistoria
import br.com.welvanix.branovia.mg.stream.ActivityStream
import br.com.welvanix.branovia.mg.stream.StreamListener
import br.com.welvanix.branovia.mg.util.BitmapHelper
import br.com.welvanix.branovia.mg.util.CompreensaoUtil
import br.com.welvanix.branovia.mg.util.ConfiguracoesCamera
import br.com.welvanix.branovia.mg.util.DarkUtil
import br.com.welvanix.branovia.mg.util.DialogHelper
import br.com.welvanix.branovia.mg.util.FileHelper
import br.com.welvanix.branovia.mg.util.PathUtil
import br.com.welvanix.branovia.mg.util.ProgressHelper
import br.com.welvanix.branovia.mg.util.essential.KitCameraHelper
import br.com.branovia.db.Foto
import br.com.branovia.db.Vistoria
import com.glidebitmappool.GlideBitmapFactory
import java.io.File
import pyxis.uzuki.live.mediaresizer.MediaResizer
import pyxis.uzuki.live.mediaresizer.data.ImageResizeOption
import pyxis.uzuki.live.mediaresizer.data.ResizeOption
import pyxis.uzuki.live.mediaresizer.model.ImageMode
import pyxis.uzuki.live.mediaresizer.model.MediaType
import pyxis.uzuki.live.mediaresizer.model.ScanRequest

/**
 * fragment may be null; then no result launcher exists and capture launches do nothing, while
 * preview launches still work through activity.
 */
class PanoramicaManager(
    val activity: BaseActivity,
    val fragment: Fragment?,
    val listener: StreamListener?
) {
    private val TAG = ""

    private val applicationContext = activity.applicationContext as ApplicationContext
    private val sharedPreferences = activity.sharedPreferences

    /**
     * Read once at construction, so every dialog built later uses the theme that was active then.
     */
    private val darkAtivado = DarkUtil.isAtivado(sharedPreferences)

    /**
     * res holds the preferred width at index 0 and height at index 1 as strings; toInt throws
     * NumberFormatException on a non-numeric value, which fails construction.
     */
    private val res = ConfiguracoesCamera.getResolutionPreferences(sharedPreferences)
    private val width = res[0].toInt()
    private val height = res[1].toInt()
    /**
     * Quality is five below what CompreensaoUtil.get gives for the preferred resolution; if it
     * returned 90, resizing would compress at 85.
     */
    private val quality = CompreensaoUtil.get(width,  height) - 5

    /**
     * Sent to ActivityStream as the timeLimit extra on capture launches only.
     */
    private val timeLimit = 30

    /**
     * Set only by start on capture launches and read by processFoto and saveImage when the result
     * arrives, so each result is tied to the most recent capture launch.
     */
    private var foto: Foto? = null
    private var vistoria: Vistoria? = null

    private var someActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Registering in the constructor ties the launcher to the fragment; AndroidX only allows this
     * before the fragment has passed onCreate, so the manager must be built that early or
     * registration throws.
     */
    init {
        someActivityResultLauncher = fragment?.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                when (result.resultCode) {
                    // ActivityStream reports connection errors with a message extra
                    -1 -> {
                        val message: String? = result.data?.getStringExtra("message")

                        if (message != null)
                            showMessage(message)
                        else
                            showMessage("Erro não idêntificado ao se conectar na camera.")
                    }
                    // Result codes 1 and 2 both lead to the same processing of the captured file.
                    1 -> {
                        processFoto()
                    }
                    2 -> {
                        processFoto()
                    }
                    else -> {
                        // Any other code, including a cancelled screen, leaves the captured file
                        // unprocessed and only runs FileHelper.checkTemp.
                        FileHelper.checkTemp(applicationContext)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                DialogHelper(activity, darkAtivado).showErrorDialog(ex.message)
            }
        }
    }

    /**
     * A stored camera code is used only if the kit helper still finds that camera; a null code or
     * an unknown camera falls back to the picker dialog.
     */
    fun open(foto: Foto, vistoria: Vistoria) {
        if (vistoria.codCamera == null)
            selecionarIp(foto, vistoria)
        else {
            val kitCameraHelper = KitCameraHelper(applicationContext, sharedPreferences)
            val camera = kitCameraHelper.get(vistoria!!.codCamera)

            if (camera != null)
                start(foto, vistoria, camera.enderecoIP, false)
            else
                selecionarIp(foto, vistoria)
        }
    }

    /**
     * Preview mode attaches no Foto or Vistoria and expects no result, so nothing is saved.
     */
    fun open(url: String) {
        start(null, null, url, true)
    }

    private fun selecionarIp(foto: Foto, vistoria: Vistoria) {
        val kitCameraHelper = KitCameraHelper(applicationContext, sharedPreferences)
        val kitCameraValues = kitCameraHelper.all

        // With no registered kit cameras the user only sees an error message and no launch
        // happens.
        if (kitCameraValues.isNotEmpty()) {
            val inflater = activity.layoutInflater
            val layout = inflater.inflate(R.layout.layout_listview_camera, null)
            val listaCamera = layout.findViewById<ListView>(R.id.listView)
            listaCamera.isVerticalFadingEdgeEnabled = false

            listaCamera.adapter = ListaCondicoesAdapter.ListaCameraKit(applicationContext,
                    kitCameraValues, darkAtivado)
            val mBuilder: AlertDialog.Builder
            if (!darkAtivado)
                mBuilder = AlertDialog.Builder(activity)
            else
                mBuilder = AlertDialog.Builder(activity, R.style.Dialog_Dark)

            if (darkAtivado)
                layout.setBackgroundColor(activity.resources.getColor(R.color.greyDark))

            mBuilder.setTitle(R.string.txt_Titulo_Camera_Kit)
                    .setView(layout)
            mBuilder.create()
            mBuilder.setNegativeButton("Cancelar") { dialog, id -> Log.i(TAG, "selecionarIp: ") }
            mBuilder.setOnCancelListener { Log.i(TAG, "selecionarIp: ") }
            val ad = mBuilder.show()

            // The listener is set after show so it can dismiss that dialog before launching with
            // the chosen camera's address.
            listaCamera.setOnItemClickListener { adapterView, view, position, id ->
                ad.dismiss()

                val value = kitCameraValues[position].enderecoIP
                start(foto, vistoria, value, false)
            }
        } else
            showMessage("Não foi possível encontrar Kit Câmera cadastrado para esse dispositivo.")
    }

    /**
     * isPreview decides both which extras are added and whether a result is expected.
     */
    private fun start(foto: Foto?, vistoria: Vistoria?, url: String, isPreview: Boolean) {
        val takePictureIntent = Intent(activity, ActivityStream::class.java)

        takePictureIntent.putExtra("url", url)
        takePictureIntent.putExtra("preview", isPreview)

        if (!isPreview) {
            // foto and vistoria must be non-null on this path, since foto!! below throws
            // otherwise; storing them before the launch lets the result callback locate the temp
            // file.
            this.foto = foto
            this.vistoria = vistoria

            takePictureIntent.putExtra("timeLimit", timeLimit)
            takePictureIntent.putExtra("id", foto!!.id.toInt())
            // The name extra drops the .jpg extension, so a temp name such as foto_1.jpg is sent
            // as foto_1, while processFoto later looks for the directory plus the full temp
            // filename.
            takePictureIntent.putExtra("name",
                PathUtil.getFotoTempFilename(vistoria, foto).replace(".jpg", ""))
            takePictureIntent.putExtra("directory", PathUtil.getVistoriaPath(vistoria))
        }

        // If fragment was null, the safe call skips the capture launch without any message.
        if (isPreview)
            activity.startActivity(takePictureIntent)
        else
            someActivityResultLauncher?.launch(takePictureIntent)
    }

    private fun processFoto() {
        val tempFileName = PathUtil.getFotoTempFilename(vistoria, foto)
        val tempPath = PathUtil.getVistoriaPath(vistoria) + tempFileName
        val tempFileImage = File(tempPath)

        // A missing temp file ends here quietly, so saveImage is never reached and no message is
        // shown.
        if (!tempFileImage.exists())
            return

        // Target and output paths are the same file, so the resized, recompressed JPEG replaces
        // the temp capture in place.
        val option = ResizeOption.Builder()
                .setMediaType(MediaType.IMAGE)
                .setImageResizeOption(
                        ImageResizeOption.Builder()
                        .setImageProcessMode(ImageMode.ResizeAndCompress)
                        .setImageResolution(width, height)
                        .setCompressQuality(quality)
                        .setBitmapFilter(false)
                        .setScanRequest(ScanRequest.FALSE)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .build()
                )
                .setTargetPath(tempFileImage.path) // Full Path of File
                .setOutputPath(tempFileImage.absolutePath) // Output Path
                .setCallback { successOrNot, path ->
                    saveImage()
                }
                .build()

        // saveImage runs from the resizer callback once processing reports back.
        MediaResizer.process(option)
    }

    /**
     * Decodes the resized temp file, persists it with a quality derived from the decoded size,
     * deletes the temp file, then updates the Vistoria and Foto records before notifying the
     * listener.
     */
    private fun saveImage() {
        val tempFileName = PathUtil.getFotoTempFilename(vistoria, foto)
        val tempPath = PathUtil.getVistoriaPath(this.vistoria) + tempFileName
        val tempFile = File(tempPath)

        if (tempFile.exists()) {
            try {
                val bytes = GlideBitmapFactory.decodeFile(tempFile.absolutePath)

                val applicationContext = activity.applicationContext as ApplicationContext
                val sharedPreferences = this.sharedPreferences

                val bitmapHelper = BitmapHelper(applicationContext, sharedPreferences)

                // foto and vistoria are force-unwrapped, so a result arriving without a prior
                // capture launch throws and ends in the error dialog.
                bitmapHelper.persistImage(bytes, foto!!, vistoria!!,
                    CompreensaoUtil.get(bytes.width,  bytes.height), false)

                FileHelper.deleteFile(this.applicationContext, tempFile.absolutePath)

                if (vistoria != null) {
                    // Package size is recomputed after the image is persisted and the temp file
                    // deleted, then saved with the Vistoria.
                    vistoria!!.tamanhoPacote = ProgressHelper.getVistoriaSize(activity, vistoria!!)
                }

                DAOVistoria.getInstace(activity).edit(vistoria)

                // A photo that was already sent is flagged for resending and marked unsent, so the
                // new image goes out again.
                if (foto!!.enviada) {
                    foto!!.reenvio = true
                    foto!!.enviada = false
                }
                foto!!.aplicavel = true
                DAOFoto.getInstace(activity).edit(foto)

                // Retaking an extra-category photo also has the DAO set the extra-photo send
                // status for that inspection to 0.
                if (foto!!.codCategoria == CategoriaInspecaoMovelFotoEnum.EXTRA.value)
                    DAOFoto.getInstace(activity).editSituacaoEnvioFotosExtrasByIdVistoria(foto!!.codVistoria, 0)

                // An exception earlier in the block skips this recycle and the listener call.
                if (!bytes.isRecycled)
                    bytes.recycle()

                if (listener != null)
                    listener.onSucess()
            } catch (ex: Exception) {
                ex.printStackTrace()
                DialogHelper(activity, darkAtivado).showErrorDialog(ex.message)
            }
        } else
            showMessage("Não foi possível salvar a foto.")
    }

    /**
     * Every message from this class is shown through the error dialog in the theme chosen at
     * construction.
     */
    private fun showMessage(message: String) {
        DialogHelper(activity, darkAtivado).showErrorDialog(message)
    }
}
