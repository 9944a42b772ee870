/*
 * Opens a camera kit's stream screen, either as a plain preview or to capture a photo for an
 * inspection, and then stores the photo that comes back. open(foto, vistoria) takes the camera
 * address from the inspection's saved camera code or from a pick-list dialog, and start() builds
 * the intent. Captures go through the result launcher registered on the fragment. When that
 * returns code 1 or 2, processFoto resizes the temp file and its callback saveImage saves it,
 * updates the inspection and photo, and notifies the listener. foto and vistoria are kept in
 * fields between start() and the result, so a second capture started before the first returns
 * replaces them.
 */
package br.com.welvanix.branovia.mg.stream

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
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
 * fragment may be null. In that case result is null and capture launches do nothing, while preview
 * still works through the activity.
 */
class PanoramicaManager(
    val activity: BaseActivity,
    val fragment: Fragment?,
    val listener: StreamListener?
) {

    private val TAG = ""
    private val applicationContext = activity.applicationContext as ApplicationContext
    private val sharedPreferences = activity.sharedPreferences
    private val darkAtivado = DarkUtil.isAtivado(sharedPreferences)
    /**
     * res holds the configured width and height as strings, read by index: 0 for width and 1 for
     * height.
     */
    private val res = ConfiguracoesCamera.getResolutionPreferences(sharedPreferences)
    private val width = res[0].toInt()
    private val height = res[1].toInt()
    /**
     * Five below what CompreensaoUtil.get returns for the configured resolution: a value of 90
     * gives 85. Only processFoto's compression uses it, and saveImage calls get again with the
     * decoded bitmap's own size.
     */
    private val quality = CompreensaoUtil.get(width, height) - 5
    private val timeLimit = 30
    /**
     * Set only by start() in capture mode, and read back by processFoto and saveImage once the
     * stream activity returns.
     */
    private var foto: Foto? = null
    private var vistoria: Vistoria? = null
    /**
     * Registered while the object is being built, since AndroidX needs result callbacks registered
     * before the fragment is started. Any exception from the handlers below is shown in an error
     * dialog instead of being thrown.
     */
    private val result: ActivityResultLauncher<Intent>? =
        fragment?.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                // RESULT_OK carries an error message; 1 and 2 mean a captured photo is waiting
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        val msg = result.data?.getStringExtra("message")
                        if (msg != null) {
                            showMessage(msg)
                        } else {
                            showMessage("Erro não idêntificado ao se conectar na camera.")
                        }
                    }

                    2 -> processFoto()
                    1 -> processFoto()
                    else -> FileHelper.checkTemp(this.applicationContext)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                DialogHelper(activity, darkAtivado).showErrorDialog(e.message)
            }
        }

    /**
     * Uses vistoria.codCamera as the key into the saved camera kits. It falls back to the
     * selection dialog both when no code is stored and when the lookup finds no kit for it.
     */
    fun open(foto: Foto, vistoria: Vistoria) {
        if (vistoria.codCamera == null) {
            selecionarIp(foto, vistoria)
        } else {
            val camera = KitCameraHelper(
                applicationContext,
                sharedPreferences
            )[vistoria.codCamera!!.toInt()]
            if (camera != null) {
                val url = camera.enderecoIP
                start(foto, vistoria, url, false)
            } else {
                selecionarIp(foto, vistoria)
            }
        }
    }

    /**
     * Preview only: nothing is stored and the activity is started without a result callback, so no
     * photo is ever processed.
     */
    fun open(url: String) {
        start(null, null, url, true)
    }

    /**
     * Lists every registered kit. If there are none, it shows a message and launches nothing.
     * Cancelling or pressing the negative button only writes a log line.
     */
    private fun selecionarIp(
        foto: Foto,
        vistoria: Vistoria
    ) {
        val kitCameraHelper = KitCameraHelper(applicationContext, sharedPreferences)
        val list = kitCameraHelper.getAll()
        if (list.isNotEmpty()) {
            val inflater = activity.layoutInflater
            val layout: View = inflater.inflate(R.layout.layout_listview_camera, null)
            val listView: ListView = layout.findViewById(R.id.listView)
            listView.isVerticalFadingEdgeEnabled = false
            listView.adapter =
                ListaCondicoesAdapter.ListaCameraKit(
                    applicationContext,
                    list,
                    darkAtivado
                )
            // The dark setting picks both the dialog theme and the list background.
            val builder: AlertDialog.Builder = if (!darkAtivado) {
                AlertDialog.Builder(activity)
            } else {
                AlertDialog.Builder(activity, R.style.Dialog_Dark)
            }
            if (darkAtivado) {
                layout.setBackgroundColor(
                    activity.resources.getColor(R.color.greyDark)
                )
            }
            builder.setTitle(R.string.txt_Titulo_Camera_Kit).setView(layout)
            builder.create()
            builder.setNegativeButton("Cancelar") { _: DialogInterface?, _: Int ->
                Log.i(
                    TAG, "selecionarIp: "
                )
            }
            builder
                .setOnCancelListener { Log.i(TAG, "selecionarIp: ") }
            val dialog = builder.show()
            // The handler is attached after show() so that it can dismiss that dialog. The
            // position indexes list directly because the adapter was built from the same list.
            listView.setOnItemClickListener { _, _, position, _ ->
                dialog.dismiss()
                val url: String = list[position].enderecoIP
                start(foto, vistoria, url, false)
            }
        } else {
            showMessage("Não foi possível encontrar Kit Câmera cadastrado para esse dispositivo.")
        }
    }

    /**
     * preview decides both which extras are added and how the activity is launched: startActivity
     * for preview, the result launcher for capture.
     */
    private fun start(foto: Foto?, vistoria: Vistoria?, url: String, preview: Boolean) {
        val intent = Intent(activity, ActivityStream::class.java)
        // The kit camera's LAN address is replaced by the "hostDispositivos" setting.
        intent.putExtra("url", url.replace(Regex("\\d{1,3}(\\.\\d{1,3}){3}"), sharedPreferences.getString("hostDispositivos", "127.0.0.1")!!))
        intent.putExtra("preview", preview)
        if (!preview) {
            this.foto = foto
            this.vistoria = vistoria
            intent.putExtra("timeLimit", this.timeLimit)
            // Capture mode needs a non-null foto with a non-null id, or this line throws.
            intent.putExtra("id", foto?.id!!.toInt())
            val filename = PathUtil.getFotoTempFilename(vistoria, foto)
            // The activity gets the temp filename without ".jpg" (so "x.jpg" becomes "x") plus the
            // inspection folder. processFoto later looks for the same name in the same folder, so
            // these must stay in step with PathUtil.
            intent.putExtra("name", filename.replace(".jpg", ""))
            intent.putExtra("directory", PathUtil.getVistoriaPath(vistoria))
        }
        if (preview) {
            activity.startActivity(intent)
        } else {
            result?.launch(intent)
        }
    }

    /**
     * Rebuilds the temp path from the stored fields and returns quietly if the stream activity
     * wrote no file. Target and output are the same path, so the resized JPEG replaces the
     * capture.
     */
    private fun processFoto() {
        val filename = PathUtil.getFotoTempFilename(this.vistoria, this.foto)
        val file = File(PathUtil.getVistoriaPath(this.vistoria) + filename)
        if (!file.exists()) return
        val option = ImageResizeOption.Builder()
            .setImageProcessMode(ImageMode.ResizeAndCompress)
            .setImageResolution(width, height)
            .setCompressQuality(quality)
            .setBitmapFilter(false)
            .setScanRequest(ScanRequest.FALSE)
            .setCompressFormat(Bitmap.CompressFormat.JPEG)
            .build()
        val resizeOption = ResizeOption.Builder()
            .setMediaType(MediaType.IMAGE)
            .setImageResizeOption(option)
            .setTargetPath(file.path)
            .setOutputPath(file.absolutePath)
            .setCallback { _, _ ->
                saveImage()
            }
            .build()
        // saveImage runs from the resizer's callback, which ignores its arguments, so it runs only
        // after resizing ends.
        MediaResizer.process(resizeOption)
    }

    /**
     * Order matters here. The bitmap is saved through BitmapHelper before the temp file is
     * deleted, and the inspection's package size is worked out again only after that, so the new
     * photo is counted. A file missing at this point gives a "could not save" message.
     */
    private fun saveImage() {
        val filename = PathUtil.getFotoTempFilename(this.vistoria, this.foto)
        val file = File(PathUtil.getVistoriaPath(this.vistoria) + filename)
        if (file.exists()) {
            try {
                val bitmap = GlideBitmapFactory.decodeFile(file.absolutePath)
                val applicationContext = activity.applicationContext as ApplicationContext
                val helper = BitmapHelper(applicationContext, sharedPreferences)
                helper.persistImage(bitmap, foto!!, vistoria!!, CompreensaoUtil.get(bitmap.width, bitmap.height), false)
                FileHelper.deleteFile(this.applicationContext, file.absolutePath)
                vistoria?.tamanhoPacote = ProgressHelper.getVistoriaSize(activity, vistoria!!)
                DAOVistoria.getInstace(activity).edit(vistoria)
                // A photo that was already sent is marked for resending and no longer counted as
                // sent.
                if (foto?.enviada == true) {
                    foto?.reenvio = true
                    foto?.enviada = false
                }
                foto?.aplicavel = true
                DAOFoto.getInstace(activity).edit(foto)
                // When an extra-category photo is retaken, the send status of every extra photo in
                // the inspection is reset to 0.
                if (foto?.codCategoria == CategoriaInspecaoMovelFotoEnum.EXTRA.value) {
                    DAOFoto.getInstace(activity).editSituacaoEnvioFotosExtrasByIdVistoria(foto?.codVistoria!!, 0)
                }
                // The bitmap is recycled before the listener runs, so it must not be used in
                // onSucess.
                if (!bitmap.isRecycled) bitmap.recycle()
                listener?.onSucess()
            } catch (e: Exception) {
                e.printStackTrace()
                DialogHelper(activity, darkAtivado).showErrorDialog(e.message)
            }
        } else {
            showMessage("Não foi possível salvar a foto.")
        }
    }

    private fun showMessage(message: String) {
        DialogHelper(activity, darkAtivado).showErrorDialog(message)
    }

}
