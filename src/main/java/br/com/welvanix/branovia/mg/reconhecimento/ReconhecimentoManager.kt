/*
 * Captures a face photo for one inspection photo and stores it. It launches a camera activity
 * chosen by modality. When that activity returns with code 1 or 2, it rotates, resizes and
 * compresses the captured file on an IO coroutine, then persists it against the photo and the
 * inspection. open must run before any capture, because it sets the lateinit photo and modality
 * that the launch and save steps read. The result launcher is registered while the manager is
 * built, so the fragment must create the manager before it starts.
 */
package br.com.welvanix.branovia.mg.reconhecimento

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import br.com.welvanix.libreconhecimento.camera.FaceActivity2
import br.com.welvanix.libreconhecimento.camera.utils.ImageUtil
import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.activity.BaseActivity
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum
import br.com.welvanix.branovia.mg.persistence.DAOFoto
import br.com.welvanix.branovia.mg.persistence.DAOVistoria
import br.com.welvanix.branovia.mg.util.BitmapHelper
import br.com.welvanix.branovia.mg.util.CompreensaoUtil
import br.com.welvanix.branovia.mg.util.DarkUtil
import br.com.welvanix.branovia.mg.util.DialogHelper
import br.com.welvanix.branovia.mg.util.FileHelper
import br.com.welvanix.branovia.mg.util.ProgressHelper
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil
import br.com.welvanix.branovia.mg.util.essential.FaceRecognizeProcessor
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosFotoUtil
import br.com.branovia.camerax.view.face.ActivityFace
import br.com.branovia.db.Foto
import br.com.branovia.db.ModalidadeMovel
import br.com.branovia.db.Vistoria
import br.com.welvanix.branovia.mg.stream.StreamListener
import br.com.welvanix.branovia.mg.util.PathUtil

import com.glidebitmappool.GlideBitmapFactory

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pyxis.uzuki.live.mediaresizer.MediaResizer
import pyxis.uzuki.live.mediaresizer.data.ImageResizeOption
import pyxis.uzuki.live.mediaresizer.data.ResizeOption
import pyxis.uzuki.live.mediaresizer.model.ImageMode
import pyxis.uzuki.live.mediaresizer.model.MediaType
import pyxis.uzuki.live.mediaresizer.model.ScanRequest

class ReconhecimentoManager(
    val activity: BaseActivity,
    fragment: Fragment,
    val listener: StreamListener
) {
    private lateinit var foto: Foto
    private var vistoria: Vistoria? = null
    private lateinit var modalidade: ModalidadeMovel


    private val TAG = "ReconhecimentoManager"
    /**
     * The cast throws ClassCastException when the application object is not ApplicationContext.
     */
    private val applicationContext: ApplicationContext = activity.applicationContext as ApplicationContext
    private val sharedPreferences = activity.sharedPreferences
    /**
     * Read once at construction, so every dialog shown later uses the theme that was active then.
     */
    private val darkAtivado = DarkUtil.isAtivado(sharedPreferences)

    private val width = 1080
    private val height = 1920
    /**
     * This is the JPEG quality the resize step uses: five below the value CompreensaoUtil gives
     * for 1080x1920.
     */
    private val quality = CompreensaoUtil.get(width, height) - 5

    fun open(
        foto: Foto,
        vistoria: Vistoria,
        modalidade: ModalidadeMovel
    ) {
        this.foto = foto
        this.vistoria = vistoria
        this.modalidade = modalidade
        startReconhecimento()
    }

    /**
     * Codes 1 and 2 both process the saved face file. Code 4 relaunches capture with the same
     * photo, modality and inspection. Any other code, including a cancel (0), only calls
     * FileHelper.checkTemp, and the listener is not notified.
     */
    private val someActivityResultLauncher =
        fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == 1) {
                // Decoding, face processing and resizing block, so they run here and not on the
                // main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    processFoto()
                }
            } else if (result.resultCode == 2)
            {
                CoroutineScope(Dispatchers.IO).launch {
                    processFoto()
                }
            } else if (result.resultCode == 4) {
                startReconhecimento()
            } else {
                FileHelper.checkTemp(applicationContext)
            }
        }

    private fun startReconhecimento() {
        val intent: Intent?
        val activity = activity
        intent = Intent(
            activity,
            if (ConfiguracoesUtil().getValidarMovimentoCondutor(modalidade)) {
                FaceActivity2::class.java
            } else {
                ActivityFace::class.java
            }
        )
        // The extension is stripped because the directory is passed separately. For example,
        // "x.jpg" becomes "x". replace removes every ".jpg" in the name, not only the last one.
        val faceFileName = PathUtil.getFaceFilename().replace(".jpg", "")
        intent.putExtra("name", faceFileName)
        intent.putExtra("nameFoto", foto.descricao)
        intent.putExtra("directory", PathUtil.getPublicPath())
        intent.putExtra("width", width)
        intent.putExtra("height", height)
        intent.putExtra("insideMin", 50)
        intent.putExtra("outsideMin", 30)
        intent.putExtra("register", false)
        intent.putExtra("backCamera", true)
        intent.putExtra(
            "antiSpoofingEnabled",
            ConfiguracoesUtil().getValidarAntispoofingCondutor(modalidade)
        )
        someActivityResultLauncher.launch(intent)
    }

    /**
     * Overwrites the face file with a 180° rotated copy when FaceRecognizeProcessor returns true
     * for the decoded image. If it returns false, the file is left as it is.
     */
    private suspend fun rotateImageAndSave() {
        val file= File(PathUtil.getFacePath())
        if (file.exists()){
            val bitmap = GlideBitmapFactory.decodeFile(file.absolutePath)
            val faceRecognizeResult = FaceRecognizeProcessor.process(bitmap)
            if (faceRecognizeResult) {
                // The !! throws when decoding returned null. That exception is not caught inside
                // processFoto's coroutine.
                val bitmapRotate = ImageUtil.rotate(bitmap!!, 180f).copy(Bitmap.Config.ARGB_8888, false)
                FileHelper.savePublic(PathUtil.getFacePath(), BitmapHelper.bitmapToByteArray(bitmapRotate))
                BitmapHelper.recycle(bitmapRotate)
                try {
                    // The exception is caught immediately, so it only logs a stack trace saying
                    // the photo was upside down. The flow then continues.
                    throw Exception("Foto de cabeça para baixo")
                } catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    private suspend fun processFoto() {
        val file = File(PathUtil.getFacePath())
        if (file.exists()) {
            // Rotation runs before the resize, so the resize reads the file that may already have
            // been rewritten.
            rotateImageAndSave()

            // The resolution is passed as height then width, which gives 1920 and 1080.
            var imageResizeOption = ImageResizeOption.Builder()
                .setImageProcessMode(ImageMode.ResizeAndCompress)
                .setImageResolution(height, width)
                .setCompressQuality(quality)
                .setBitmapFilter(false)
                .setScanRequest(ScanRequest.FALSE)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .build()

            var options = ResizeOption.Builder()
                .setMediaType(MediaType.IMAGE)
                .setImageResizeOption(imageResizeOption)
                .setTargetPath(file.path)
                .setOutputPath(file.absolutePath)
                .setCallback { mediaResizeResult, error ->
                    saveImage()
                }
            MediaResizer.process(options.build())
        }
    }

    private fun saveImage() {
        val file = File(PathUtil.getFacePath())
        if (file.exists()) {
            try {
                    // A null decode throws here, and the catch below turns it into an error
                    // dialog.
                    val bitmap =
                        GlideBitmapFactory.decodeFile(file.absolutePath)!!

                    // The stored image is compressed with the quality CompreensaoUtil gives for
                    // the bitmap's actual size. After that, the temporary face file is deleted.
                    BitmapHelper(
                        applicationContext as ApplicationContext,
                        sharedPreferences
                    ).persistImage(bitmap, this.foto, vistoria!!, CompreensaoUtil.get(bitmap.width, bitmap.height), true)
                    FileHelper.deleteFile(applicationContext, file.absolutePath)
                // The package size is recomputed after persisting, so the stored inspection
                // reflects the new image.
                vistoria?.tamanhoPacote = ProgressHelper.getVistoriaSize(activity,vistoria)
                DAOVistoria.getInstace(activity).edit(vistoria)

                // A photo that was already sent is flagged for resend and marked unsent, so it is
                // uploaded again.
                if (foto.enviada) {
                    foto.reenvio = true
                    foto.enviada = false
                }
                foto.editada = false
                foto.aplicavel = true
                DAOFoto.getInstace(activity).edit(foto)
                // When AI validation is on for the modality, the photo's AI service state is reset
                // so the new image is checked again.
                if (ConfiguracoesUtil().getValidarIA(modalidade)) {
                    ServicosFotoUtil.reset(foto, applicationContext)
                }

                if (foto.codCategoria == CategoriaInspecaoMovelFotoEnum.EXTRA.value){
                    // For an extra-category photo, the send situation of the inspection's extra
                    // photos is set to 0.
                    DAOFoto.getInstace(activity).editSituacaoEnvioFotosExtrasByIdVistoria(foto.codVistoria, 0)
                }
                if(!bitmap.isRecycled)
                    bitmap.recycle()
                // Reached from the IO coroutine of processFoto; the listener redraws the photo list.
                activity.runOnUiThread { listener.onSucess() }
            } catch (e: Exception) {
                e.printStackTrace()
                activity.runOnUiThread { DialogHelper(activity, darkAtivado).showErrorDialog(e.message) }
            }
        } else {
            // The face file is missing at this point, so nothing is persisted and only the error
            // dialog is shown.
            activity.runOnUiThread { showMessage("Não foi possível salvar a foto.") }
        }
    }

    private fun showMessage(string: String) {
        DialogHelper(activity, darkAtivado).showErrorDialog(string)
    }
}
