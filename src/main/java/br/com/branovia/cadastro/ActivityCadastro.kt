/*
 * Drives a registration screen that first fetches the stored registration status for a CPF, then
 * either shows the stored face and document images or lets the user capture new ones through two
 * camera activities and upload them. Intent extras read in initBundle configure initCore, which
 * builds one callback object and hands it to the backend helper that branoviaApi selects; every
 * later network call goes through that helper and comes back into the callback. Captured images
 * pass through files in a shared public directory, are read into three byte-array fields, and are
 * Base64-encoded on a worker thread for upload. The flags takeFotoFace, takeFotodocument,
 * isSendProcess and tentandoNovamente gate the send button, while situacao gates whether tapping
 * an image view opens a camera.
 */
package br.com.branovia.cadastro

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import br.com.welvanix.libreconhecimento.camera.FaceActivity2
import br.com.welvanix.libreconhecimento.core.match.FaceCropTask
import br.com.welvanix.libreconhecimento.core.moviment.AreaValidator
import br.com.welvanix.libreconhecimento.core.opencv.OpencvInstance
import br.com.branovia.cadastro.callback.CallBackApiRec
import br.com.branovia.cadastro.databinding.ActivityCadastrarFaceBinding
import br.com.branovia.cadastro.dto.ModelCadastroFacial
import br.com.branovia.cadastro.dto.ModelFoto
import br.com.branovia.cadastro.dto.buscaDados.ConteudoBuscaDados
import br.com.branovia.cadastro.dto.buscaDados.FotoBuscaDados
import br.com.branovia.cadastro.dto.buscarBinario.ConteudoBinarioCadastro
import br.com.branovia.cadastro.enumerators.SituacaoEnum
import br.com.branovia.cadastro.enumerators.TipoFotoEnum
import br.com.branovia.cadastro.util.CadastroFacial30Util
import br.com.branovia.cadastro.util.CadastroFacialUtil
import br.com.branovia.cadastro.util.DialogHelper
import br.com.branovia.camerax.view.camera.CameraActivity
import br.com.welvanix.branovia.mg.IAsyncTaskCompleted
import br.com.welvanix.branovia.mg.util.FileHelper
import br.com.welvanix.branovia.mg.util.PathUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import java.io.File

import kotlin.concurrent.thread

/**
 * Registration screen: looks up the registration status for the CPF passed in, lets the user
 * capture a document photo and a face photo, and sends both plus the cropped face. Exactly one of
 * the two backend helpers is used, chosen by branoviaApi.
 */
class ActivityCadastro : AppCompatActivity() {

    private val TAG = "ActivityCadastro"
    /**
     * Replaced in initBundle by the "NEGATIVE_MAX" extra, or 10.0 when the extra is absent, and
     * forwarded unchanged to FaceActivity2.
     */
    private var NEGATIVE_MAX: Float = 0.0F
    private var isDebug = true
    private val DELAY_TIME = 1200L
    /**
     * Both camera activities write into this directory, and cropFace, the two launchers and the
     * delete helpers read or remove files there by PathUtil names, so all of them must resolve to
     * the same paths.
     */
    private val directory = PathUtil.getPublicPath()
    private lateinit var cadastroFacialUtil: CadastroFacialUtil
    private lateinit var cadastroFacial30Util: CadastroFacial30Util
    /**
     * Set only after a successful capture. enviarFotos refuses to send when this or either face
     * array is null or empty.
     */
    private var documentByteArray: ByteArray? = null
    private var faceByteArray: ByteArray? = null
    private var resizedFaceByteArray: ByteArray? = null
    /**
     * Set to true only by a successful capture and cleared by every successful status lookup. The
     * byte arrays are not cleared then.
     */
    private var takeFotodocument = false
    private var takeFotoFace = false
    /**
     * Kept in step with the send button's enabled state by changeSendProcessAndBtn.
     */
    private var isSendProcess = false
    /**
     * Declared nullable, but initBundle always assigns an Int (the AreaValidator defaults when the
     * extras are missing). Both are forwarded to FaceActivity2.
     */
    private var outsideMin: Int? = null
    private var insideMin: Int? = null
    private var usuarioNome = ""
    private var usuarioCpf = ""
    private var endpoint = ""
    private var branoviaApi = false
    private var usuarioRede: String? = null
    private var senhaRede: String? = null
    /**
     * Starts as ERRO_CONSULTA until the first lookup answers. PENDENTE, APROVADO and INATIVO block
     * both image views from opening a camera.
     */
    private var situacao = SituacaoEnum.ERRO_CONSULTA.value
    /**
     * Set after a failed upload so the send button resends without checking the capture flags. A
     * successful lookup resets it.
     */
    private var tentandoNovamente = false
    /**
     * Forwarded to FaceActivity2 as the capture size; initBundle overwrites both from the extras.
     */
    private var width = 360
    private var height = 640
    /**
     * Holds the last OpenCV initialization outcome reported to onOpencvResult.
     */
    private var isEnabled = false
    private var antiSpoofingEnabled = true
    /**
     * Photo descriptors from the last lookup with status PENDENTE, INATIVO or APROVADO;
     * consultarTipoFoto searches them for a binary id.
     */
    private var fotos: ArrayList<FotoBuscaDados>? = null
    private var isNeedPass = false
    /**
     * One progress dialog reused by every showProgress call, so later messages replace earlier
     * ones.
     */
    private lateinit var dialogSituacao: ProgressDialog
    private lateinit var binding: ActivityCadastrarFaceBinding
    private var isDarkAtivado = false

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCadastrarFaceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.title = "Cadastro"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Created before verificarSituacao, because that method shows the progress dialog straight
        // away.
        dialogSituacao = DialogHelper(this).getProgressDialog("", "Buscando situação")
        // Order matters: initBundle fills endpoint and credentials that initCore passes to the
        // helper, and verificarSituacao uses the lateinit helper that initCore creates.
        initBundle()
        initCore()
        // RESULT_OK is the default outcome. onResultBinario changes it to RESULT_FIRST_USER once a
        // stored document image has loaded, and each new lookup sets it back.
        setResult(RESULT_OK)
        verificarSituacao()
        binding.imageViewDocumento.setImageResource(R.drawable.sem_foto)
        binding.imageViewFace.setImageResource(R.drawable.sem_foto)
        binding.imageViewDocumento.setOnClickListener {
            // Capture is allowed for SEM_CADASTRO, REPROVADA, ERRO_CONSULTA and any other value.
            // It is blocked only for the three statuses whose photos are already on the server.
            if (situacao != SituacaoEnum.PENDENTE.value && situacao != SituacaoEnum.APROVADO.value && situacao != SituacaoEnum.INATIVO.value) {
                takeDocumentPicture()
            }
        }

        binding.imageViewFace.setOnClickListener {
            if (situacao != SituacaoEnum.PENDENTE.value && situacao != SituacaoEnum.APROVADO.value && situacao != SituacaoEnum.INATIVO.value) {
                takeFacePicture()
            }
        }

        binding.buttonConsultar.setOnClickListener {
            // Resets both views to the placeholder so images from an earlier lookup don't stay
            // visible if the new status fetches none.
            clearImageView()
            verificarSituacao()
        }

        binding.buttonCadastrarFoto.setOnClickListener {
            // Retry path after a failed upload. The byte arrays are still in memory, so no new
            // capture is needed, and enviarFotos still validates them.
            if (tentandoNovamente) {
                changeSendProcessAndBtn(true)
                enviarFotos()
            } else if (takeFotoFace && takeFotodocument && !isSendProcess) {
                changeSendProcessAndBtn(true)
                enviarFotos()
            } else {
                // Both images captured while an upload is running shows a wait message; a missing
                // image shows the missing-images message.
                if (takeFotoFace && takeFotodocument) {
                    if (isSendProcess) {
                        showDialogString(getString(R.string.txt_aguarde))
                    }
                } else
                    showDialogString(getString(R.string.txt_imagens_ausente))
            }
        }
    }

    /**
     * checkNotNull throws IllegalStateException, so a missing "nome", "cpf" or "endpoint" extra
     * aborts onCreate. Optional extras fall back to defaults; with no "height" extra, for example,
     * height becomes 640.
     */
    private fun initBundle() {
        isNeedPass = intent.getBooleanExtra("needPass", false)

        usuarioNome = checkNotNull(intent.getStringExtra("nome")) {
            "nome não pode ser nulo"
        }
        usuarioCpf = checkNotNull(intent.getStringExtra("cpf")) {
            "cpf não pode ser nulo"
        }
        endpoint = checkNotNull(intent.getStringExtra("endpoint")) {
            "endpoint não pode ser nulo"
        }
        branoviaApi = intent.getBooleanExtra("branoviaApi", false)
        usuarioRede = intent.getStringExtra("usuarioRede")
        senhaRede = intent.getStringExtra("senhaRede")
        width = intent.getIntExtra("width", 340)
        height = intent.getIntExtra("height", 640)
        NEGATIVE_MAX = intent.getFloatExtra("NEGATIVE_MAX", 10.0F)
        insideMin = intent.getIntExtra("insideMin", AreaValidator.INSIDE_MIN)
        outsideMin = intent.getIntExtra("outsideMin", AreaValidator.OUTSIDE_MIN)
        antiSpoofingEnabled = intent.getBooleanExtra("antiSpoofingEnabled", true)
        // The branoviaApi backend needs network credentials. initCore relies on this check when
        // it uses !! on both.
        if (branoviaApi && (usuarioRede == null || senhaRede == null)) {
            throw IllegalStateException("User e senha da rede não podem ser nulos")
        }
    }

    /**
     * Builds one callback that receives all three kinds of response: upload, status lookup and
     * image binary.
     */
    private fun initCore() {
        val callBack: CallBackApiRec = object : CallBackApiRec {
            override fun onResultEnvio(success: Boolean, s: String?) {
                // The progress dialog is dismissed first on every upload outcome, success or
                // failure.
                showProgress(false, "")

                if (success) {
                    // On success, tapping the dialog's positive button finishes the activity,
                    // keeping the result set by the last lookup.
                    showDialogUnit("Sucesso ao realizar o cadastro.", this@ActivityCadastro::finish)
                } else {
                    showProgress(false)
                    if (s != null) {
                        // Only messages containing "suporte" are shown verbatim. For example,
                        // "contate o suporte" becomes "API: contate o suporte"; any other message,
                        // or none, shows the generic failure string.
                        if (s.contains("suporte")) {
                            showDialogString("API: $s")
                        } else {
                            showDialogString(getString(R.string.txt_falha_envio))
                        }
                    } else
                        showDialogString(getString(R.string.txt_falha_envio))

                    // Enters retry mode, re-enables the button and relabels it. resetarButton
                    // restores the label after the next capture.
                    tentandoNovamente = true
                    changeSendProcessAndBtn(false)
                    binding.buttonCadastrarFoto.text = "Reenviar"
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onResultDados(modelConteudoBuscaDados: ConteudoBuscaDados?, s: String?) {
                // Every lookup resets the result to RESULT_OK, undoing a RESULT_FIRST_USER left by
                // a previous image fetch.
                setResult(RESULT_OK)
                showProgress(false, "")
                if (modelConteudoBuscaDados != null) {
                    situacao = modelConteudoBuscaDados.situacaoId
                    // Any non-null answer clears the capture and retry flags and re-enables
                    // sending, so a new upload requires fresh captures even though old bytes
                    // remain.
                    tentandoNovamente = false
                    takeFotoFace = false
                    takeFotodocument = false
                    changeSendProcessAndBtn(false)

                    // Each known status sets button visibility and a message. Only PENDENTE and
                    // APROVADO go on to fetch stored images.
                    if (situacao == SituacaoEnum.ERRO_CONSULTA.value) {
                        binding.buttonConsultar.visibility = View.VISIBLE
                        binding.buttonCadastrarFoto.visibility = View.GONE
                        showDialogString(getString(R.string.txt_falha_busca), true)
                    } else if (situacao == SituacaoEnum.REPROVADA.value) {
                        binding.buttonCadastrarFoto.visibility = View.VISIBLE
                        if (modelConteudoBuscaDados.observacao.isNullOrEmpty()) {
                            showDialogString(getString(R.string.txt_reprovado), true)
                        } else {
                            showDialogString(
                                getString(R.string.txt_reprovado) + "\n\nObservação: \n" + modelConteudoBuscaDados.observacao,
                                true
                            )
                        }

                    } else if (situacao == SituacaoEnum.PENDENTE.value) {
                        binding.buttonConsultar.visibility = View.VISIBLE
                        binding.buttonCadastrarFoto.visibility = View.GONE
                        fotos = modelConteudoBuscaDados.fotos
                        showDialogString(getString(R.string.txt_pendente), true)
                        // Starts the image chain with the face. onResultBinario then requests the
                        // document after the face arrives.
                        consultarBinarioFace()
                    } else if (situacao == SituacaoEnum.INATIVO.value) {
                        binding.buttonConsultar.visibility = View.GONE
                        binding.buttonCadastrarFoto.visibility = View.GONE
                        fotos = modelConteudoBuscaDados.fotos
                        showDialogString(getString(R.string.txt_inativo), true)
                    } else if (situacao == SituacaoEnum.APROVADO.value) {
                        fotos = modelConteudoBuscaDados.fotos
                        binding.buttonConsultar.visibility = View.GONE
                        binding.buttonCadastrarFoto.visibility = View.GONE
                        showDialogString(getString(R.string.txt_aprovado))
                        consultarBinarioFace()
                    }

                    // Applied after the branches above: SEM_CADASTRO has no branch of its own, so
                    // this is where its send button becomes visible. For REPROVADA it also hides
                    // the consult button.
                    if (situacao == SituacaoEnum.SEM_CADASTRO.value || situacao == SituacaoEnum.REPROVADA.value) {
                        binding.buttonConsultar.visibility = View.GONE
                        binding.buttonCadastrarFoto.visibility = View.VISIBLE
                    }
                } else {
                    // A null model means the lookup failed, so only the consult button is offered
                    // for a retry.
                    showDialogString(getString(R.string.txt_falha_busca))
                    binding.buttonConsultar.visibility = View.VISIBLE
                    binding.buttonCadastrarFoto.visibility = View.GONE
                }
            }

            // Loads the decoded image into the view that matches the type. A face response then
            // requests the document, and a document response sets RESULT_FIRST_USER, so the chain
            // always runs face first, then document.
            override fun onResultBinario(
                modelConteudoConsultaDados: ConteudoBinarioCadastro?,
                tipoFotoEnum: Int,
                s: String?
            ) {
                if (modelConteudoConsultaDados != null) {
                    // Asserts that a non-null response always carries binario.
                    loadImage(tipoFotoEnum, modelConteudoConsultaDados.binario!!)
                    if (TipoFotoEnum.FOTO.value == tipoFotoEnum) {
                        consultarBinarioDocumento()
                    } else {
                        setResult(RESULT_FIRST_USER)
                    }
                } else if (s != null && s.contains("suporte")) {
                    showDialogString(s)
                } else {
                    showDialogString(getString(R.string.txt_falha_binario))
                }
            }
        }
        // Only the matching lateinit helper is initialized. Every call site must branch on
        // branoviaApi the same way, or it hits an uninitialized property.
        if (branoviaApi) {
            cadastroFacial30Util =
                CadastroFacial30Util(endpoint, callBack, usuarioRede!!, senhaRede!!)
        } else {
            cadastroFacialUtil = CadastroFacialUtil(endpoint, callBack)
        }
    }

    /**
     * Shows a dialog whose positive button runs the given function, for example finish after a
     * successful upload.
     */
    private fun showDialogUnit(
        s: String,
        kFunction0: () -> Unit,
        isBackButtonEnabled: Boolean = false,
    ) {
        object : DialogHelper(this) {
            override fun onPositiveClick() {
                kFunction0()
            }
        }.show(s, isBackButtonEnabled)
    }

    /**
     * Same dialog with a positive button that only closes it.
     */
    private fun showDialogString(s: String, isBackButtonEnabled: Boolean = false) {
        object : DialogHelper(this) {
            override fun onPositiveClick() {}
        }.show(s, isBackButtonEnabled)
    }

    private fun consultarBinarioDocumento() {
        consultarTipoFoto(TipoFotoEnum.DOCUMENTO)
    }

    private fun consultarBinarioFace() {
        consultarTipoFoto(TipoFotoEnum.FOTO)
    }

    /**
     * getFoto picks the descriptor of the requested type from fotos. When it is absent, only a
     * toast is shown and the chain stops, so a missing face means the document is never requested.
     */
    private fun consultarTipoFoto(tipoFoto: TipoFotoEnum) {
        val foto = FotoBuscaDados.getFoto(fotos, tipoFoto)
        if (foto != null) {
            consultarBinario(tipoFoto, foto.BinarioId)
        } else {
            showToast("API não retornou a foto ${tipoFoto.name}.")
        }
    }

    private fun clearImageView() {
        binding.imageViewDocumento.setImageResource(R.drawable.sem_foto)
        binding.imageViewFace.setImageResource(R.drawable.sem_foto)
    }

    /**
     * Decodes with Base64.DEFAULT into a bitmap. A FOTO type goes to the face view and every other
     * type to the document view.
     */
    private fun loadImage(tipoFotoEnum: Int, binario: String) {
        val plainBase64Bytes = Base64.decode(binario, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(plainBase64Bytes, 0, plainBase64Bytes.size)
        Glide.with(this@ActivityCadastro)
            .load(bitmap)
            .into(if (TipoFotoEnum.FOTO.value == tipoFotoEnum) binding.imageViewFace else binding.imageViewDocumento)
    }

    /**
     * The response arrives in onResultDados, which dismisses the progress dialog opened here.
     */
    fun verificarSituacao() {
        showProgress(true, "Consultando...")
        if (branoviaApi) {
            cadastroFacial30Util.buscarDados(usuarioCpf)
        } else {
            cadastroFacialUtil.buscarDados(usuarioCpf)
        }
    }

    private fun consultarBinario(tipoFotoEnum: TipoFotoEnum, id: Int) {
        if (branoviaApi) {
            cadastroFacial30Util.consultarBinario(id, tipoFotoEnum.value)
        } else {
            cadastroFacialUtil.consultarBinario(id, tipoFotoEnum.value)
        }
    }

    /**
     * Removes the temporary capture files so they don't outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        deleteDocumentTemp()
        deleteFaceTemp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Passes the face filename with ".jpg" removed as the name. cropFace and deleteFaceTemp later
     * use the full PathUtil names in the same directory.
     */
    private fun takeFacePicture() {
        val intent = Intent(this@ActivityCadastro, FaceActivity2::class.java)
        intent.putExtra("name", PathUtil.getFaceFilename().replace(".jpg", ""))
        intent.putExtra("NEGATIVE_MAX", NEGATIVE_MAX)
        intent.putExtra("directory", directory)
        intent.putExtra("width", width)
        intent.putExtra("height", height)
        intent.putExtra("register", true)
        intent.putExtra("outsideMin", outsideMin)
        intent.putExtra("insideMin", insideMin)
        intent.putExtra("antiSpoofingEnabled", antiSpoofingEnabled)
        faceActivityLauncher.launch(intent)
    }

    /**
     * Uses a fixed 1280x720 size, unlike the face camera, which uses the configured width and
     * height.
     */
    private fun takeDocumentPicture() {
        val intent = Intent(this@ActivityCadastro, CameraActivity::class.java)
        intent.putExtra("type", 0)
        intent.putExtra("id", 0)
        intent.putExtra("name", PathUtil.getDocumentFileName().replace(".jpg", ""))
        intent.putExtra("editable", false)
        intent.putExtra("directory", directory)
        intent.putExtra("width", 1280)
        intent.putExtra("height", 720)
        documentActivityLauncher.launch(intent)
    }

    private fun resetarButton() {
        binding.buttonCadastrarFoto.text = "Cadastrar Fotos"
    }

    /**
     * Shows a progress message for 1500 ms and then reopens the face camera; the ticks do nothing.
     */
    private fun resetarFace() {
        val timer: CountDownTimer = object : CountDownTimer(1500, 750) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                showProgress(false, "")
                takeFacePicture()
            }
        }
        showProgress(true, "Recarregando câmera...")
        timer.start()
    }

    /**
     * Validation and encoding run on a new thread. Each failed check posts its dialog and button
     * reset to the UI thread and returns without sending.
     */
    private fun enviarFotos() {
        try {
            showProgress(true, "Enviando imagens...")
            val facial = ModelCadastroFacial()
            facial.cpf = usuarioCpf
            facial.nome = usuarioNome
            thread {

                // validando bytes
                if (documentByteArray == null || documentByteArray!!.isEmpty()) {
                    runOnUiThread {
                        showDialogString("Documento não encontrado para o envio.")
                        changeSendProcessAndBtn(false)
                    }
                    showProgress(false)
                    return@thread
                }
                else if (faceByteArray == null || faceByteArray!!.isEmpty()) {
                    runOnUiThread {
                        showDialogString("Foto do rosto não encontrada para o envio.")
                        changeSendProcessAndBtn(false)
                    }
                    showProgress(false)
                    return@thread
                }
                else if (resizedFaceByteArray == null || resizedFaceByteArray!!.isEmpty()) {
                    runOnUiThread {
                        showDialogString("Foto recortada não encontrada para o envio.")
                        changeSendProcessAndBtn(false)
                    }
                    showProgress(false)
                    return@thread
                }
                // Flag 0 is Base64.DEFAULT, the same flag loadImage uses to decode.
                val fotoByteString = Base64.encodeToString(faceByteArray, 0)
                val documentByteString = Base64.encodeToString(documentByteArray, 0)
                val fotoFaceByteString = Base64.encodeToString(resizedFaceByteArray, 0)
                val documento = ModelFoto(TipoFotoEnum.DOCUMENTO.value, documentByteString)
                // List order is face, document, cropped face, each tagged with its TipoFotoEnum
                // value.
                val arrayList = ArrayList<ModelFoto>()
                arrayList.add(ModelFoto(TipoFotoEnum.FOTO.value, fotoByteString))
                arrayList.add(documento)
                arrayList.add(ModelFoto(TipoFotoEnum.FOTO_FACE.value, fotoFaceByteString))
                facial.fotos = arrayList
                facial.cpf = usuarioCpf
                // Sent from the worker thread; the outcome comes back through onResultEnvio.
                if (branoviaApi) {
                    cadastroFacial30Util.enviar(endpoint, facial)
                } else {
                    cadastroFacialUtil.enviar(endpoint, facial)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showDialogUnit("Erro não idêntificado.", this::finish, false)
        }
    }

    /**
     * Sending disables the button and idle enables it; the flag mirrors that state for the click
     * handler.
     */
    private fun changeSendProcessAndBtn(enviando: Boolean) {
        isSendProcess = enviando
        binding.buttonCadastrarFoto.isEnabled = !enviando
    }

    /**
     * Deletes any earlier cropped file first, then FaceCropTask reads the captured face and writes
     * a resized crop. The listener treats the result "1" as success.
     */
    private fun cropFace() {
        showProgress(true, "Recortando...")
        FileHelper.deleteFile(
            applicationContext,
            File(
                directory,
                PathUtil.getFaceMiniFilename()
            ).absolutePath
        )
        val faceImagePath = File(directory, PathUtil.getFaceFilename()).absolutePath
        val resizedImagePath = File(
            directory,
            PathUtil.getFaceMiniFilename()
        ).absolutePath

        val listener: IAsyncTaskCompleted = object : IAsyncTaskCompleted {
            override fun onTaskCompleted(result: Any?) {
                // A non-String result raises ClassCastException, which is caught below and
                // reported as face not recognized.
                if (result != null) {
                    try {
                        val handleResult: String = result as String
                        showProgress(false)
                        changeSendProcessAndBtn(false)
                        // Only the string "1" counts as success. The bytes are read into memory
                        // before deleteFaceTemp removes both files, so a later send depends only
                        // on the arrays.
                        if (handleResult == "1") {
                            takeFotoFace = true
                            resizedFaceByteArray =
                                FileHelper.getByte(File(directory, PathUtil.getFaceMiniFilename()))
                            faceByteArray =
                                FileHelper.getByte(File(directory, PathUtil.getFaceFilename()))
                            faceByteArray?.let {
                                loadImageIntoImageView(it, binding.imageViewFace)
                            }
                            deleteFaceTemp()
                        } else {
                            // A failed crop deletes both face files and leaves takeFotoFace as it
                            // was.
                            deleteFaceTemp()
                            showDialogString("Erro ao Recortar imagem. Capture novamente.")
                        }
                    } catch (e: Exception) {
                        changeSendProcessAndBtn(false)
                        showProgress(false)
                        e.printStackTrace()
                        showDialogString("Face não reconhecida na foto capturada. Tente novamente.")
                        deleteFaceTemp()
                    }
                } else {
                    //  Ocorreu um erro face nao detectada
                    showProgress(false)
                    deleteFaceTemp()
                    changeSendProcessAndBtn(false)
                    Log.e(TAG, "onTaskCompleted: Resultado não recebido")
                    showDialogString("Face não reconhecida na foto capturada. Tente novamente.")
                }
            }

            override fun onProgress(progress: Int) {

            }
        }
        // The listener runs when the task completes; onProgress is ignored.
        FaceCropTask(faceImagePath, resizedImagePath, listener).execute()
    }

    /**
     * The outcome arrives through onOpencvResult.
     */
    private fun initOpenCv() {
        OpencvInstance(this, ::onOpencvResult).init()
    }

    /**
     * Records the outcome and throws IllegalStateException when initialization fails.
     */
    internal fun onOpencvResult(isEnabled: Boolean) {
        this.isEnabled = isEnabled
        if (!isEnabled) {
            throw IllegalStateException("Falha ao iniciar opencv")
        }
    }

    /**
     * Registered in a property initializer so registration happens while the activity is
     * constructed, which the Activity Result API requires before the STARTED state.
     */
    private val faceActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                when (result.resultCode) {

                    // Result code 1 starts OpenCV, restores the button label and crops the face.
                    // Code 2 warns only when no face has been captured yet. Code 3 reopens the
                    // camera after a delay.
                    1 -> {
                        initOpenCv()
                        resetarButton()
                        cropFace()
                    }
                    2 -> {
                        if (!takeFotoFace) {
                            showDialogString(getString(R.string.txt_imagens_ausente))
                        }
                    }
                    3 -> {
                        resetarFace()
                    }
                    else -> {                        // Mensagem de erro retornada no Intent
                        // Other codes read the "mensagem" extra. Without result data, the !!
                        // throws and the outer catch only prints the trace.
                        val resultadoMensagem = result.data!!.getStringExtra("mensagem")
                        if (resultadoMensagem != null) {
                            showDialogString(resultadoMensagem)
                        } else
                            showDialogString(getString(R.string.txt_imagens_ausente))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Result code 1 reads the document file into memory and shows it. Every other code keeps an
     * earlier capture's bytes but deletes the temporary file.
     */
    private val documentActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                resetarButton()
                when (result.resultCode) {
                    1 -> {
                        takeFotodocument = true
                        documentByteArray =
                            FileHelper.getByte(File(directory, PathUtil.getDocumentFileName()))
                        loadImageIntoImageView(
                            Uri.fromFile(File(directory, PathUtil.getDocumentFileName())),
                            binding.imageViewDocumento
                        )
                    }

                    else -> {
                        // Warns only when no document has been captured before, so cancelling a
                        // retake keeps the earlier document silently.
                        if (!takeFotodocument)
                            showDialogString("Foto do documento é obrigatório, tente novamente")
                        deleteDocumentTemp()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Disk and memory caching are turned off because each capture reuses the same file path, so a
     * cached entry could show an earlier image.
     */
    private fun loadImageIntoImageView(imageUri: Uri, imageView: ImageView) {
        Glide.with(this@ActivityCadastro)
            .load(imageUri)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true))
            .into(imageView)
    }

    /**
     * Decodes the bytes to a bitmap before handing it to Glide, as loadImage does for fetched
     * images.
     */
    private fun loadImageIntoImageView(imageBytes: ByteArray, imageView: ImageView) {
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        Glide.with(this@ActivityCadastro)
            .load(bitmap)
            .into(imageView)
    }

    /**
     * Deletes only the document file, not the bytes held in documentByteArray.
     */
    private fun deleteDocumentTemp() {
        FileHelper.deleteFile(
            applicationContext,
            File(
                directory,
                PathUtil.getDocumentFileName()
            ).absolutePath
        )
    }

    /**
     * Deletes both the full face file and its cropped copy.
     */
    private fun deleteFaceTemp() {
        FileHelper.deleteFile(
            applicationContext,
            File(
                directory,
                PathUtil.getFaceMiniFilename()
            ).absolutePath
        )
        FileHelper.deleteFile(
            applicationContext,
            File(
                directory,
                PathUtil.getFaceFilename()
            ).absolutePath
        )
    }

    /**
     * Posts to the UI thread, so it can be called from the upload thread and from callbacks.
     * Hiding ignores the message, and any exception from the dialog is caught and printed.
     */
    private fun showProgress(b: Boolean, message: String? = null) {
        runOnUiThread {
            try {
                if (b) {
                    dialogSituacao.setMessage(message)
                    if (!dialogSituacao.isShowing) {
                        dialogSituacao.show()
                    }
                    dialogSituacao.show()
                } else {
                    dialogSituacao.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Posted to the UI thread like showProgress, so callers on any thread can use it.
     */
    private fun showToast(s: String) {
        runOnUiThread {
            Toast.makeText(this@ActivityCadastro, s, Toast.LENGTH_SHORT).show()
        }
    }


}
