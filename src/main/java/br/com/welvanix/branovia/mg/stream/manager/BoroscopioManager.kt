/*
 * Takes a photo through a borescope stream. After a confirmation dialog it checks the selected
 * model and the network, then launches ActivityStream with the model's url and the temp file
 * location. When a capture comes back, it resizes the temp JPEG in place, stores it through
 * BitmapHelper, deletes the temp file and updates the Foto and Vistoria records. The foto and
 * vistoria fields carry the current pair from the launch to the result handling. The result
 * launcher is registered when the object is built, so AndroidX requires the manager to be created
 * early in the fragment's lifecycle, before it is started.
 */
package br.com.welvanix.branovia.mg.stream.manager

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.R
import br.com.welvanix.branovia.mg.activity.BaseActivity
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum
import br.com.welvanix.branovia.mg.persistence.DAOFoto
import br.com.welvanix.branovia.mg.persistence.DAOVistoria
import br.com.welvanix.branovia.mg.stream.ActivityStream
import br.com.welvanix.branovia.mg.stream.StreamListener
import br.com.welvanix.branovia.mg.stream.dto.BoroscopioDTO
import br.com.welvanix.branovia.mg.stream.helper.BoroscopioHelper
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

import com.glidebitmappool.GlideBitmapFactory

import java.io.File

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
    private val applicationContext: ApplicationContext =
        activity.applicationContext as ApplicationContext
    private val sharedPreferences = activity.sharedPreferences
    private val darkAtivado = DarkUtil.isAtivado(sharedPreferences)

    private val res = ConfiguracoesCamera.getResolutionPreferences(sharedPreferences)

    /**
     * Width and height are the first two entries of the camera resolution preference.
     */
    private val width: Int = res[0].toInt()
    private val height: Int = res[1].toInt()
    /**
     * Resize quality is CompreensaoUtil's value for this resolution minus 5; if it returned 90,
     * the JPEG is written at 85.
     */
    private val quality: Int = CompreensaoUtil.get(width, height) - 5

    /**
     * Set by startBoroscopio and read by the result handler, processFoto and saveImage, whose !!
     * assume a launch already happened.
     */
    private var vistoria: Vistoria? = null
    private var foto: Foto? = null

    private var someActivityResultLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        try {
            // Result codes 1 and 2 both process the captured temp file, 4 relaunches the stream
            // for the same pair, and any other code goes to FileHelper.checkTemp.
            if (it.resultCode == 1){
                processFoto()
            }else if (it.resultCode == 2){
                processFoto()
            }else if (it.resultCode == 4){
                startBoroscopio(foto!!, vistoria!!)
            }else{
                FileHelper.checkTemp(applicationContext)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The stream starts only from the dialog's run() callback, that is after the user confirms.
     */
    fun open(foto: Foto, vistoria: Vistoria) {
        object : DialogHelper(activity, darkAtivado) {
            override fun run() {
                startBoroscopio(foto, vistoria)
            }
        }.showBoroscopeConfirmationDialog(R.string.msg_configuracao_boroscopio)


    }

    private fun startBoroscopio(foto: Foto?, vistoria: Vistoria?) {
        this.foto = foto
        this.vistoria = vistoria

        // With no saved selection the id is -1, which matches the placeholder and so stops at the
        // first check below.
        val boroscopio : BoroscopioDTO = BoroscopioHelper.getBoroscopio(sharedPreferences.getInt(
            BoroscopioHelper.SHARED_NAME, -1))

        val takePictureIntent = Intent(activity, ActivityStream::class.java)
        takePictureIntent.putExtra("id", foto?.id?.toInt())
        // processFoto later looks for the file at this directory plus the full temp filename, with
        // ".jpg".
        takePictureIntent.putExtra("name", PathUtil.getFotoTempFilename(vistoria, foto).replace(".jpg", ""));
        takePictureIntent.putExtra("directory", PathUtil.getVistoriaPath(vistoria));
        takePictureIntent.putExtra("url", boroscopio.url)
        takePictureIntent.putExtra("preview", false)
        takePictureIntent.putExtra("bfs", boroscopio.bfs)

        // Checks run in order (model chosen, mobile data off, Wi-Fi active), and the stream is
        // launched only when all pass.
        if (boroscopio.id == -1){
            showMessage("É necessário selecionar o modelo de boroscopio para continuar.")
        }
        else if (isMobileDataEnabled(applicationContext)){
            showMessage("Para conectar-se ao boroscopio, é necessário desligar os dados móveis.")
        }
        else if (!isWifiEnabled(applicationContext)){
            showMessage("Para conectar-se ao boroscopio, é necessário ativar o wifi e se conectar à rede indicada.")
        }else{
            someActivityResultLauncher.launch(takePictureIntent)
        }
    }

    private fun processFoto() {
        // The path is plain concatenation, so it matches only if getVistoriaPath ends with a
        // separator; a missing file ends the flow with no message.
        val tempFileImage: File = File(PathUtil.getVistoriaPath(vistoria) + PathUtil.getFotoTempFilename(vistoria, foto))

        if (!tempFileImage.exists()) {
            return
        }

        // Scales to the configured width by height and writes JPEG at the reduced quality, with no
        // media scan.
        val imageOption: ImageResizeOption = ImageResizeOption.Builder()
            .setImageProcessMode(ImageMode.ResizeAndCompress)
            .setImageResolution(width, height)
            .setCompressQuality(quality)
            .setBitmapFilter(false)
            .setScanRequest(ScanRequest.FALSE)
            .setCompressFormat(Bitmap.CompressFormat.JPEG)
            .build()

        // Target and output are the same path, so the temp file is overwritten in place; the
        // callback calls saveImage whatever the success flag says.
        val option: ResizeOption = ResizeOption.Builder()
            .setMediaType(MediaType.IMAGE)
            .setImageResizeOption(imageOption)
            .setTargetPath(tempFileImage.path)
            .setOutputPath(tempFileImage.absolutePath)
            .setCallback{ success, outputPath ->
                saveImage()
            }
            .build()

        MediaResizer.process(option)

    }

    private fun saveImage() {
        val tempFileImage: File = File(PathUtil.getVistoriaPath(vistoria) + PathUtil.getFotoTempFilename(vistoria, foto))

        if (tempFileImage.exists()) {
            try {
                // The stored image uses a quality computed from the decoded size, not the reduced
                // quality used for the resize.
                val img = GlideBitmapFactory.decodeFile(tempFileImage.getAbsolutePath())
                val helper = activity.getApplicationContext() as ApplicationContext
                val bithelper = BitmapHelper(helper, sharedPreferences)
                bithelper.persistImage(
                    img,
                    foto!!,
                    vistoria!!,
                    CompreensaoUtil.get(img.getWidth(), img.getHeight()),
                    false
                )
                FileHelper.deleteFile(applicationContext, tempFileImage.getAbsolutePath())

                // The package size is recomputed now that the new image is on disk and the temp
                // file is gone.
                vistoria?.setTamanhoPacote(ProgressHelper.getVistoriaSize(activity, vistoria))
                DAOVistoria.getInstace(activity).edit(vistoria)

                // A photo already sent is flagged for resending instead.
                if (foto?.getEnviada() == true) { //se esta foto já tinha sido enviada
                    foto?.setReenvio(true)
                    foto?.setEnviada(false)
                }

                foto?.setAplicavel(true)
                DAOFoto.getInstace(activity).edit(foto)

                // For an extra photo, the send status of all extra photos of that vistoria is
                // reset to 0.
                if (foto != null && foto?.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.EXTRA.value) {
                    DAOFoto.getInstace(activity)
                        .editSituacaoEnvioFotosExtrasByIdVistoria(foto?.getCodVistoria()!!, 0)
                }

                if (!img.isRecycled) {
                    img.recycle()
                }

                // The listener is told only after every record is saved; any exception above shows
                // an error dialog instead.
                listener.onSucess()


            } catch (e: Exception) {
                e.printStackTrace();
                DialogHelper(activity, darkAtivado).showErrorDialog(e.message)
            }
        }else{
            showMessage("Não foi possível salvar a foto.")
        }
    }

    private fun showMessage(string: String) {
        DialogHelper(activity, darkAtivado).showErrorDialog(string)
    }

    /**
     * If there is no active network or no capabilities, this returns true, which blocks the
     * launch.
     */
    private fun isMobileDataEnabled(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            ?: true // Safe fallback
    }


    /**
     * True only when the active network uses Wi-Fi transport; no active network gives false.
     */
    fun isWifiEnabled(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

}
