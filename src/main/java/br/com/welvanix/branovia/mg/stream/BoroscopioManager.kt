/*
 * Runs borescope photo capture for one photo of an inspection. After a confirmation dialog it
 * checks the saved borescope model and the network, then opens a stream activity through a result
 * launcher registered on the fragment. A returned capture is resized and compressed in place,
 * persisted and reported to the listener. The foto and vistoria fields are set by startBoroscopio
 * and read later by the result callback, processFoto and saveImage. The launcher is registered in
 * a field initializer, so the manager must be created before the fragment is started, as AndroidX
 * requires.
 */
package br.com.welvanix.branovia.mg.stream

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.R
import br.com.welvanix.branovia.mg.activity.BaseActivity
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
import br.com.branovia.db.Foto
import br.com.branovia.db.Vistoria
import br.com.branovia.stream.ActivityStreamMjpeg
import br.com.welvanix.branovia.mg.stream.helper.BoroscopioHelper
import com.glidebitmappool.GlideBitmapFactory
import java.io.File
import java.io.Serializable
import pyxis.uzuki.live.mediaresizer.MediaResizer
import pyxis.uzuki.live.mediaresizer.data.ImageResizeOption
import pyxis.uzuki.live.mediaresizer.data.ResizeOption
import pyxis.uzuki.live.mediaresizer.model.ImageMode
import pyxis.uzuki.live.mediaresizer.model.MediaType
import pyxis.uzuki.live.mediaresizer.model.ScanRequest

class BoroscopioManager(
    val activity: BaseActivity,
    fragment: Fragment,
    val listener: StreamListener
) {

    private val TAG: String = "BoroscopioManager"

    private val applicationContext: ApplicationContext = activity.applicationContext as ApplicationContext
    private val sharedPreferences: SharedPreferences = activity.sharedPreferences
    private val darkAtivado = DarkUtil.isAtivado(sharedPreferences)

    /**
     * res holds the width and height preferences. The compression quality is the value for that
     * resolution minus 5, so if CompreensaoUtil.get returns 90 the resizer uses 85.
     */
    private val res = ConfiguracoesCamera.getResolutionPreferences(sharedPreferences)
    private val width = res[0].toInt()
    private val height = res[1].toInt()
    private val quality = CompreensaoUtil.get(width, height) - 5

    /**
     * Both fields stay null until startBoroscopio runs, and they keep the last photo and
     * inspection that were launched.
     */
    private var foto: Foto? = null
    private var vistoria: Vistoria? = null

    /**
     * Result codes 1 and 2 both process the captured temp file. Code 4 relaunches the stream with
     * the stored foto and vistoria. Any other code runs the temp-file check. Any exception here is
     * caught and ignored, so nothing is shown to the user.
     */
    private var someActivityResultLauncher: ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                if (result.resultCode == 1) {
                    processFoto()
                } else if (result.resultCode == 2) {
                    processFoto()
                } else if (result.resultCode == 4) {
                    startBoroscopio(foto!!, vistoria!!)
                } else {
                    FileHelper.checkTemp(applicationContext)
                }
            } catch (ex: java.lang.Exception) {
            }
        }

    /**
     * startBoroscopio runs only from the dialog's run callback, after the user confirms.
     */
    fun open(foto: Foto, vistoria: Vistoria) {
        object : DialogHelper(activity, darkAtivado) {
            public override fun run() {
                startBoroscopio(foto, vistoria)
            }
        }.showBoroscopeConfirmationDialog(R.string.msg_configuracao_boroscopio)
    }

    private fun startBoroscopio(foto: Foto, vistoria: Vistoria) {
        this.foto = foto
        this.vistoria = vistoria
        // With no saved model the key defaults to -1. The launch is refused when the returned
        // model's id is -1.
        val idBoroscopio = sharedPreferences.getInt(BoroscopioHelper.SHARED_NAME, -1)
        val boroscopio = BoroscopioHelper.getBoroscopio(idBoroscopio)
        // Models marked isHttp use the MJPEG stream activity, and all others use ActivityStream.
        val cls =
            if (boroscopio.isHttp) ActivityStreamMjpeg::class.java else ActivityStream::class.java
        val intent = Intent(activity, cls)
        intent.putExtra("id", foto.id?.toInt() as Serializable?)
        // The base name drops every ".jpg" in the temp filename, so "x.jpg" becomes "x".
        // processFoto later looks for the capture at the inspection path plus the full temp
        // filename.
        intent.putExtra("name",
            PathUtil.getFotoTempFilename(vistoria, foto)!!.replace(".jpg", ""))
        intent.putExtra("directory", PathUtil.getVistoriaPath(vistoria))
        intent.putExtra("url", boroscopio.url)
        intent.putExtra("preview", false)
        intent.putExtra("bfs", boroscopio.bfs)
        // The intent is built before any check. It is launched only if a model is set, mobile data
        // is off and Wi-Fi is on, tested in that order.
        if (boroscopio.id == -1) {
            showMessage("É necessário selecionar o modelo de boroscopio para continuar.")
        } else {
            // isMobileDataEnabled returns true when there is no active network, so in that case
            // this message appears instead of the Wi-Fi one.
            val mobileDataEnabled: Boolean = isMobileDataEnabled(applicationContext)
            if (mobileDataEnabled) {
                showMessage("Para conectar-se ao boroscopio, é necessário desligar os dados móveis.")
            } else {
                val wifiEnabled: Boolean = isWifiEnabled(applicationContext)
                if (!wifiEnabled) {
                    showMessage("Para conectar-se ao boroscopio, é necessário ativar o wifi e se conectar à rede indicada.")
                } else {
                    someActivityResultLauncher.launch(intent)
                }
            }
        }
    }

    /**
     * Called from the resize callback, so it reads the already compressed temp file.
     */
    private fun saveImage() {
        val path =
            PathUtil.getVistoriaPath(vistoria) + PathUtil.getFotoTempFilename(vistoria, foto)
        val fileNewPhoto = File(path)

        if (fileNewPhoto.exists()) {
            try {
                val bitmap = GlideBitmapFactory.decodeFile(fileNewPhoto.absolutePath)
                val applicationContext = activity.applicationContext as ApplicationContext
                val sharedPreferences = sharedPreferences
                val bitmapHelper = BitmapHelper(applicationContext, sharedPreferences)
                // The quality passed on is computed from the decoded bitmap's actual size, not
                // from the preference resolution.
                bitmapHelper.persistImage(bitmap,
                    foto!!,
                    vistoria!!,
                    CompreensaoUtil.get(bitmap.width, bitmap.height),
                    false)
                // The temp file is deleted only after persistImage returns. If persisting throws,
                // the file stays and the error dialog shows the exception message.
                FileHelper.deleteFile(applicationContext, fileNewPhoto.absolutePath)
                if (vistoria != null) {
                    // The package size is recomputed after the new image is stored, so it counts
                    // the photo just saved.
                    vistoria!!.tamanhoPacote = ProgressHelper.getVistoriaSize(activity, vistoria!!)
                }
                DAOVistoria.getInstace(activity).edit(vistoria)
                // A photo that was already sent is flagged for resending and marked unsent.
                // aplicavel is set to true on every save.
                if (foto != null && foto!!.enviada) {
                    foto?.reenvio=true
                    foto?.enviada=false
                }
                foto?.aplicavel=true
                DAOFoto.getInstace(activity).edit(foto)
                // For an extra-category photo, the send situation of every extra photo of the same
                // inspection is reset to 0.
                if (foto != null && (foto!!.codCategoria == CategoriaInspecaoMovelFotoEnum.EXTRA.value)) {
                    DAOFoto.getInstace(activity)
                        .editSituacaoEnvioFotosExtrasByIdVistoria(foto?.codVistoria!!, 0)
                }
                // The bitmap is recycled before the listener is notified, so it must not be used
                // after this point.
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                listener?.onSucess()
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
                DialogHelper(activity, darkAtivado).showErrorDialog(ex.message)
            }
        } else {
            showMessage("Não foi possível salvar a foto.")
        }
    }

    /**
     * Returns silently when no capture file exists, so neither saveImage nor the listener runs.
     */
    private fun processFoto() {
        val fileNewPhoto = File(PathUtil.getVistoriaPath(vistoria) + PathUtil.getFotoTempFilename(
            vistoria,
            foto))
        if (!fileNewPhoto.exists()) return

        // Resizes to the preference resolution at the reduced quality as JPEG, with no bitmap
        // filtering and no media scan.
        val imageResizeOption: ImageResizeOption = ImageResizeOption.Builder()
            .setImageProcessMode(ImageMode.ResizeAndCompress)
            .setImageResolution(width, height)
            .setCompressQuality(quality)
            .setBitmapFilter(false)
            .setScanRequest(ScanRequest.FALSE)
            .setCompressFormat(Bitmap.CompressFormat.JPEG)
            .build()

        // Target and output are the same path, so the capture is overwritten in place. Persistence
        // starts only from the completion callback, which ignores its arguments.
        val resizeOption: ResizeOption = ResizeOption.Builder()
            .setMediaType(MediaType.IMAGE)
            .setImageResizeOption(imageResizeOption)
            .setTargetPath(fileNewPhoto.path)
            .setOutputPath(fileNewPhoto.absolutePath)
            .setCallback { _, _ -> saveImage() }
            .build()

        MediaResizer.process(resizeOption)
    }

    /**
     * Every user-facing problem in this class is shown through the error dialog.
     */
    private fun showMessage(message: String) = DialogHelper(activity, darkAtivado).showErrorDialog(message)

    /**
     * Returns true if the active network has cellular transport, and also when there is no active
     * network or its capabilities are null.
     */
    private fun isMobileDataEnabled(context: Context): Boolean {
        var mobileDataEnabled = true // Assume enabled when there is no active network
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        if (capabilities!=null) {
            mobileDataEnabled = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        }
        return mobileDataEnabled
    }

     /**
      * Returns true only when the active network has Wi-Fi transport, and false when there is no
      * active network.
      */
     fun isWifiEnabled(context: Context): Boolean {
        var mobileDataEnabled = false // Assume disabled
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        if (capabilities!=null) {
            mobileDataEnabled = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }
        return mobileDataEnabled
    }
}
