/*
 * Runs a registration screen that captures a face photo and a document photo for one CPF, shows
 * that CPF's registration status from a backend, and uploads the pictures. onCreate reads the
 * intent extras and builds one of two backend helpers, chosen by branoviaApi, then asks for the
 * status. Every backend answer returns through one CallBackApiRec object, whose onResultDados
 * picks which buttons show and whether stored photos are fetched. Photos come from two camera
 * activities started through result launchers; the face result goes through FaceCropTask, and the
 * file bytes stay in fields until enviarFotos Base64-encodes and submits them on a worker thread.
 * The flags takeFotoFace, takeFotodocument, isSendProcess and tentandoNovamente gate the send
 * button, and temporary image files are deleted on failure and in onDestroy.
 */
package br.com.branovia.cadastro

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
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
import br.com.branovia.utils.callback.IAsyncTaskCompleted
import br.com.branovia.utils.files.FileHelper
import br.com.branovia.utils.files.PathUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File
import kotlin.concurrent.thread
import pyxis.uzuki.live.mediaresizer.MediaResizer
import pyxis.uzuki.live.mediaresizer.data.ImageResizeOption
import pyxis.uzuki.live.mediaresizer.data.ResizeOption
import pyxis.uzuki.live.mediaresizer.model.ImageMode
import pyxis.uzuki.live.mediaresizer.model.MediaType
import pyxis.uzuki.live.mediaresizer.model.ScanRequest

class ActivityCadastro1 : AppCompatActivity() {
    private lateinit var binding: ActivityCadastrarFaceBinding
    private lateinit var cadastroFacialUtil: CadastroFacialUtil
    private lateinit var cadastroFacial30Util: CadastroFacial30Util
    /**
     * One progress dialog shared by every long operation through showProgress; it is lateinit, so
     * it must be assigned before the first showProgress call.
     */
    private lateinit var dialogSituacao: ProgressDialog

    /**
     * Photo descriptors from the last status lookup, assigned only for PENDENTE, INATIVO and
     * APROVADO; consultarTipoFoto reads it to find the binary id of each photo type.
     */
    private var fotos: ArrayList<FotoBuscaDados>? = null
    /**
     * True from the press that starts an upload until the send callback or an early exit in
     * enviarFotos; changeSendProcessAndBtn keeps the send button disabled while it is true.
     */
    private var isSendProcess = false
    /**
     * Set after a failed upload so the next press resends without checking the capture flags;
     * every non-null status lookup clears it.
     */
    private var tentandoNovamente = false
    /**
     * Set when the crop step succeeds and cleared by every non-null status lookup, so new photos
     * are needed after each lookup.
     */
    private var takeFotoFace = false
    /**
     * Set when the document camera returns code 1 and cleared by every non-null status lookup.
     */
    private var takeFotodocument = false
    /**
     * Passed through unchanged to FaceActivity2; initBundle fills it from the intent, with a
     * default of 10f.
     */
    private var NEGATIVE_MAX = 0f
    private var isEnabled = false

    private var isDebug = true

    private val DELAY_TIME = 1200L

    /**
     * Bytes of the full face file, read back after a successful crop; enviarFotos sends them as
     * the FOTO entry.
     */
    private var faceByteArray: ByteArray? = null
    /**
     * Bytes of the cropped face file written by FaceCropTask; enviarFotos sends them as the
     * FOTO_FACE entry.
     */
    private var resizedFaceByteArray: ByteArray? = null
    /**
     * Bytes of the captured document file; enviarFotos sends them as the DOCUMENTO entry.
     */
    private var documentByteArray: ByteArray? = null

    /**
     * Folder the camera activities receive as "directory"; captures are read back from here and
     * deleted from here, using file names from PathUtil.
     */
    private val directory = PathUtil.getPublicPath()

    private var usuarioNome: String = ""
    private var usuarioCpf: String = ""
    private var endpoint: String = ""
    private var branoviaApi: Boolean = false
    /**
     * Stays ERRO_CONSULTA until the first lookup answers; the image click listeners compare
     * against it to block capture.
     */
    private var situacao = SituacaoEnum.ERRO_CONSULTA.value
    private var isDarkAtivado = false
    private var isNeedPass = false

    private var usuarioRede: String? = null
    private var senhaRede: String? = null

    /**
     * initBundle overwrites width and height from the intent, so these initial values never reach
     * FaceActivity2.
     */
    private var width = 360
    private var height = 640
    /**
     * Nullable, but initBundle always assigns both, falling back to the AreaValidator defaults.
     */
    private var insideMin: Int? = null
    private var outsideMin: Int? = null
    private var antiSpoofingEnabled = true

    private lateinit var dialogHelper: DialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCadastrarFaceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.title = "Cadastro"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        dialogHelper = DialogHelper(this)

        // initBundle must run before initCore, because initCore needs endpoint, branoviaApi and
        // the network credentials that initBundle reads.
        initBundle()
        initCore()

        // Assigned before verificarSituacao, because verificarSituacao calls showProgress, which
        // uses this dialog.
        dialogSituacao = DialogHelper(this).getProgressDialog("", "Buscando situação")
        // Sets RESULT_OK up front so the caller gets it even if the user leaves before any answer;
        // onResultBinario later changes it to 1 once the stored document image has loaded.
        setResult(Activity.RESULT_OK)
        verificarSituacao()
        binding.imageViewDocumento.setImageResource(R.drawable.sem_foto)
        binding.imageViewFace.setImageResource(R.drawable.sem_foto)

        // Taps are ignored while the status is PENDENTE, APROVADO or INATIVO; any other status
        // value allows a new capture.
        binding.imageViewDocumento.setOnClickListener {
            if (situacao != SituacaoEnum.PENDENTE.value && situacao != SituacaoEnum.APROVADO.value && situacao != SituacaoEnum.INATIVO.value) {
                takeDocumentPicture()
            }
        }

        binding.imageViewFace.setOnClickListener {
            if (situacao != SituacaoEnum.PENDENTE.value && situacao != SituacaoEnum.APROVADO.value && situacao != SituacaoEnum.INATIVO.value) {
                takeFacePicture()
            }
        }

        // Clears both thumbnails back to the placeholder before fetching the status again.
        binding.buttonConsultar.setOnClickListener {
            clearImageView()
            verificarSituacao()
        }
        binding.buttonCadastrarFoto.setOnClickListener {
            // On a retry the capture flags are not checked; enviarFotos still refuses to send when
            // any of the three byte arrays is null or empty.
            if (tentandoNovamente) {
                changeSendProcessAndBtn(true)
                enviarFotos()
            } else {
                // A first send needs both captures; if an upload is already running the user only
                // gets a wait message.
                if (takeFotoFace && takeFotodocument && !isSendProcess) {
                    changeSendProcessAndBtn(true)
                    enviarFotos()
                } else if (takeFotoFace && takeFotodocument && isSendProcess) {
                    showDialogString( getString(R.string.txt_aguarde))
                } else {
                    showDialogString( getString(R.string.txt_imagens_ausente))
                }
            }
        }
    }


    /**
     * The extras nome, cpf and endpoint are required: a missing one throws IllegalStateException
     * and aborts onCreate, while the other extras fall back to defaults.
     */
    private fun initBundle() {
        isNeedPass = intent.getBooleanExtra("needPass", false)
        usuarioNome = intent.getStringExtra("nome")
            ?: throw IllegalStateException("nome não pode ser nulo")
        usuarioCpf =
            intent.getStringExtra("cpf") ?: throw IllegalStateException("cpf não pode ser nulo")
        endpoint = intent.getStringExtra("endpoint")
            ?: throw IllegalStateException("endpoint não pode ser nulo")

        branoviaApi = intent.getBooleanExtra("branoviaApi", false)

        usuarioRede = intent.getStringExtra("usuarioRede")
        senhaRede = intent.getStringExtra("senhaRede")

        width = intent.getIntExtra("width",340)
        height = intent.getIntExtra("height", 640)
        NEGATIVE_MAX = intent.getFloatExtra("NEGATIVE_MAX", 10f)
        insideMin = intent.getIntExtra("insideMin", AreaValidator.INSIDE_MIN)
        outsideMin = intent.getIntExtra("outsideMin", AreaValidator.OUTSIDE_MIN)
        antiSpoofingEnabled = intent.getBooleanExtra("antiSpoofingEnabled", true)

        // With branoviaApi set, CadastroFacial30Util needs network credentials, so a missing
        // user or password ends creation with IllegalStateException.
        if (branoviaApi) {
            if (usuarioRede == null || senhaRede == null) {
                throw IllegalStateException("User e senha da rede não podem ser nulos")
            }
        }
    }

    /**
     * Only one of cadastroFacial30Util or cadastroFacialUtil is initialized, chosen by
     * branoviaApi. Every call site must branch on the same flag, or it touches an uninitialized
     * lateinit.
     */
    private fun initCore() {
        val rec = object :
            CallBackApiRec {
            // Always hides the progress dialog first. On success, the dialog's OK action calls
            // verificarSituacao so the screen shows the new status.
            override fun onResultEnvio(isSucess: Boolean, mensagem: String?) {
                showProgress(false, "")
                if (isSucess) {
                    showDialogUnit(
                        "Sucesso ao realizar o cadastro.",
                        this@ActivityCadastro1::verificarSituacao
                    )
                } else {
                    showProgress(false)
                    // Only a failure message that contains "suporte" is shown as it is, with an
                    // "API: " prefix; every other failure shows the generic send-failure text.
                    if (mensagem != null && mensagem.contains("suporte")) {
                        showDialogString("API: " + mensagem)
                    } else {
                        showDialogString( getString(R.string.txt_falha_envio))
                    }
                    // Puts the screen into retry mode: the button is enabled again and labelled
                    // "Reenviar", and the next press skips the capture checks.
                    tentandoNovamente = true
                    changeSendProcessAndBtn(false)
                    binding.buttonCadastrarFoto.text = "Reenviar"
                }
            }

            override fun onResultDados(
                modelConteudoBuscaDados: ConteudoBuscaDados?,
                erro: String?
            ) {
                // Any non-null answer resets retry mode and both capture flags and re-enables the
                // send button before the status is examined.
                setResult(Activity.RESULT_OK)

                showProgress(false, "")
                if (modelConteudoBuscaDados != null) {
                    situacao = modelConteudoBuscaDados.situacaoId
                    tentandoNovamente = false
                    takeFotoFace = false
                    takeFotodocument = false
                    changeSendProcessAndBtn(false)

                    // For ERRO_CONSULTA, only the consult button is offered; the dialog gets true
                    // as its isBackButtonEnabled argument.
                    if (situacao == SituacaoEnum.ERRO_CONSULTA.value) {
                        binding.buttonConsultar.visibility = View.VISIBLE
                        binding.buttonCadastrarFoto.visibility = View.GONE
                        showDialogString( getString(R.string.txt_falha_busca), true)
                    } else if (situacao == SituacaoEnum.REPROVADA.value) {
                        binding.buttonCadastrarFoto.visibility = View.VISIBLE

                        // The observacao text is appended to the rejection message only when it is
                        // non-empty.
                        if (!modelConteudoBuscaDados?.observacao.isNullOrEmpty()) {
                            showDialogString(getString(R.string.txt_reprovado) + "\n\nObservação: \n" + modelConteudoBuscaDados?.observacao, true)
                        } else {
                            showDialogString(getString(R.string.txt_reprovado), true)
                        }

                    } else if (situacao == SituacaoEnum.PENDENTE.value) {
                        binding.buttonConsultar.visibility = View.VISIBLE
                        binding.buttonCadastrarFoto.visibility = View.GONE
                        fotos = modelConteudoBuscaDados.fotos
                        showDialogString( getString(R.string.txt_pendente), true)
                        // PENDENTE and APROVADO start the stored-photo chain by fetching the face
                        // image first; INATIVO keeps fotos but fetches nothing.
                        consultarBinarioFace()
                    } else if (situacao == SituacaoEnum.INATIVO.value) {
                        binding.buttonConsultar.visibility = View.GONE
                        binding.buttonCadastrarFoto.visibility = View.GONE
                        fotos = modelConteudoBuscaDados.fotos
                        showDialogString( getString(R.string.txt_inativo), true)
                    } else if (situacao == SituacaoEnum.APROVADO.value) {
                        fotos = modelConteudoBuscaDados.fotos
                        binding.buttonConsultar.visibility = View.GONE
                        binding.buttonCadastrarFoto.visibility = View.GONE
                        showDialogString( getString(R.string.txt_aprovado))
                        consultarBinarioFace()
                    }

                    // Runs after the chain above. For SEM_CADASTRO or REPROVADA it hides the
                    // consult button and shows the send button; REPROVADA already showed the send
                    // button above, and this also hides the consult button.
                    if (situacao == SituacaoEnum.SEM_CADASTRO.value || situacao == SituacaoEnum.REPROVADA.value) {
                        binding.buttonConsultar.visibility = View.GONE
                        binding.buttonCadastrarFoto.visibility = View.VISIBLE
                    }
                } else {
                    showDialogString( getString(R.string.txt_falha_busca))
                    binding.buttonConsultar.visibility = View.VISIBLE
                    binding.buttonCadastrarFoto.visibility = View.GONE
                }
            }

            // Continues the chain begun in onResultDados: a FOTO answer shows the face and
            // requests DOCUMENTO, and any other type shows the document and ends the chain with
            // setResult(1).
            override fun onResultBinario(
                modelConteudoConsulta: ConteudoBinarioCadastro?,
                tipoFotoEnum: Int,
                erro: String?
            ) {
                if (modelConteudoConsulta != null) {
                    // When the model is present its binario is required; the !! throws if it is
                    // null.
                    val binario = modelConteudoConsulta.binario!!
                    loadImage(tipoFotoEnum, binario)
                    if (tipoFotoEnum == TipoFotoEnum.FOTO.value) {
                        consultarBinarioDocumento()
                    } else {
                        setResult(1)
                    }
                } else {
                    // As with sends, only an error that contains "suporte" is shown as it is.
                    if (erro != null && erro.contains("suporte")) {
                        showDialogString(erro)
                    } else {
                        showDialogString( getString(R.string.txt_falha_binario))
                    }
                }
            }
        }

        if (branoviaApi) {
            cadastroFacial30Util =
                CadastroFacial30Util(endpoint, rec, usuarioRede!!, senhaRede!!)
        } else {
            cadastroFacialUtil = CadastroFacialUtil(endpoint, rec)
        }
    }

    /**
     * Shows a message whose OK action is the lambda, invoked from the overridden run() of an
     * anonymous DialogHelper.
     */
    private fun showDialogUnit(mensagem: String?, ok: (() -> Unit)?, isBackButtonEnabled: Boolean = false) {
        object : DialogHelper(this@ActivityCadastro1) {
            override fun run() {
                ok?.invoke()
            }
        }.show(mensagem, isBackButtonEnabled)
    }

    /**
     * Same as showDialogUnit, but with an empty run(), so the dialog only informs.
     */
    private fun showDialogString(mensagem: String?, isBackButtonEnabled: Boolean = false) {
        object : DialogHelper(this@ActivityCadastro1) {
            override fun run() {
            }
        }.show(mensagem, isBackButtonEnabled)
    }

    private fun consultarBinarioDocumento() {
        consultarTipoFoto(TipoFotoEnum.DOCUMENTO)
    }

    private fun consultarBinarioFace() {
        consultarTipoFoto(TipoFotoEnum.FOTO)
    }

    /**
     * When getFoto returns null for this type, a toast naming the enum is shown and no request
     * goes out. For example, if DOCUMENTO is missing, the face still loads but setResult(1) is
     * never reached.
     */
    private fun consultarTipoFoto(takeFotoEnum: TipoFotoEnum) {
        val fotoId = FotoBuscaDados.getFoto(fotos, takeFotoEnum)
        if (fotoId != null) {
            consultarBinario(takeFotoEnum, fotoId.BinarioId)
        } else {
            showToast("API não retornou a foto " + takeFotoEnum.name + ".")
        }
    }

    private fun clearImageView() {
        binding.imageViewDocumento.setImageResource(R.drawable.sem_foto)
        binding.imageViewFace.setImageResource(R.drawable.sem_foto)
    }


    /**
     * The binary arrives as Base64 text and is decoded to bytes, then to a Bitmap. A FOTO value
     * targets the face view; any other value targets the document view.
     */
    private fun loadImage(takeFotoEnum: Int, binario: String) {
        val imageBytes = Base64.decode(binario, Base64.DEFAULT)
        val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        var controlador: AppCompatImageView? = null
        controlador = if (takeFotoEnum == TipoFotoEnum.FOTO.value) {
            binding.imageViewFace
        } else {
            binding.imageViewDocumento
        }

        Glide.with(this).load(decodedImage).into(controlador)
    }

    /**
     * Shows the progress dialog; onResultDados hides it when the helper answers.
     */
    fun verificarSituacao() {
        showProgress(true, "Consultando...")
        if (branoviaApi) {
            cadastroFacial30Util.buscarDados(usuarioCpf)
        } else {
            cadastroFacialUtil.buscarDados(usuarioCpf)
        }
    }

    /**
     * Branches on the same flag as initCore, so only the helper that was initialized is used.
     */
    private fun consultarBinario(tipoFotoEnum: TipoFotoEnum, id: Int) {
        if (branoviaApi) {
            cadastroFacial30Util.consultarBinario(id, tipoFotoEnum.value)
        } else {
            cadastroFacialUtil.consultarBinario(id, tipoFotoEnum.value)
        }
    }

    /**
     * Removes the capture files so they do not outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        deleteDocumentTemp()
        deleteFaceTemp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * FaceActivity2 result codes: 1 means a capture, which leads to the crop step. 2 shows the
     * missing-image message only if no face was kept before. 3 reopens the camera after a delay.
     * Any other code reads the "mensagem" extra. Registered as a property initializer, as the
     * Activity Result API needs registration before the activity starts.
     */
    private val faceActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            try {
            if (result.resultCode == 1) {
                // Starts OpenCV loading before the crop; onOpencvResult throws if loading fails.
                initOpenCv()
                resetarButton()
                cropFace()
            } else if (result.resultCode == 2) {
                if (!takeFotoFace) {
                    showDialogString( getString(R.string.txt_imagens_ausente))
                }
            } else if (result.resultCode == 3) {
                resetarFace()
            } else {
                // result.data!! throws when the result carries no Intent; the surrounding catch
                // only prints that exception.
                val mensagem = result.data!!.getStringExtra("mensagem")
                if (mensagem != null) {
                    showDialogString(mensagem)
                } else {
                    showDialogString( getString(R.string.txt_imagens_ausente))
                }
            }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    private val documentActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            try {
            // The button label goes back to "Cadastrar Fotos" for every document result, including
            // cancellations.
            resetarButton()
            if (result.resultCode == 1) {
                takeFotodocument = true
                documentByteArray =
                    FileHelper.getByte(File(directory, PathUtil.getDocumentFileName()))
                val fileUri = Uri.fromFile(File(directory, PathUtil.getDocumentFileName()))
                loadImageIntoImageView(fileUri, binding.imageViewDocumento)
            } else {
                if (!takeFotodocument) {
                    showDialogString("Foto do documento é obrigatório, tente novamente")
                }
                deleteDocumentTemp()
            }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * The file name goes without ".jpg" (a name like face.jpg becomes face). cropFace later reads
     * File(directory, getFaceFilename()), so these extras and that path have to match.
     */
    private fun takeFacePicture() {
        val it = Intent(this, FaceActivity2::class.java)
        it.putExtra("name", PathUtil.getFaceFilename().replace(".jpg", ""))
        it.putExtra("NEGATIVE_MAX", NEGATIVE_MAX)
        it.putExtra("directory", directory)
        it.putExtra("width", width)
        it.putExtra("height", height)
        it.putExtra("register", true)
        it.putExtra("outsideMin", outsideMin)
        it.putExtra("insideMin", insideMin)
        it.putExtra("antiSpoofingEnabled", antiSpoofingEnabled)
        faceActivityLauncher.launch(it)
    }


    /**
     * The document camera always gets a fixed 1280x720 size, type 0 and id 0, whatever the face
     * size extras say.
     */
    private fun takeDocumentPicture() {
        val it = Intent(this, CameraActivity::class.java)
        it.putExtra("type", 0)
        it.putExtra("id", 0)
        it.putExtra("name", PathUtil.getDocumentFileName().replace(".jpg", ""))
        it.putExtra("editable", false)
        it.putExtra("directory", directory)
        it.putExtra("width", 1280)
        it.putExtra("height", 720)
        documentActivityLauncher.launch(it)
    }

    private fun resetarButton() {
        binding.buttonCadastrarFoto.text = "Cadastrar Fotos"
    }

    /**
     * Only onFinish matters: after 1500 ms, with 750 ms ticks that do nothing, it hides the
     * progress dialog and opens the face camera again.
     */
    private fun resetarFace() {
        object : CountDownTimer(1500, 750) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                showProgress(false, "")
                takeFacePicture()
            }
        }.apply {
            // The progress dialog is shown before start() so the delay is visible to the user.
            showProgress(true, "Recarregando câmera...")
            start()
        }
    }


    /**
     * Builds the model on the calling thread, then checks, encodes and submits on a worker thread;
     * the result arrives in onResultEnvio. The try/catch covers only the code run before the
     * thread starts.
     */
    private fun enviarFotos() {
        try {
            showProgress(true, "Enviando imagens...")
            val cadastroFacial: ModelCadastroFacial = ModelCadastroFacial()
            cadastroFacial.cpf = usuarioCpf
            cadastroFacial.nome = usuarioNome

            thread {
                // Each field is read once into a local, so the null and empty checks below test a
                // fixed value even if a callback replaces the field.
                val documentByteArray = documentByteArray

                val tempFileByteArray = faceByteArray

                val croppedTempFileByteArray = resizedFaceByteArray

                // The checks run in the order document, face, cropped face; the first missing
                // array shows its own message, hides the progress dialog and re-enables the
                // button.
                if (documentByteArray == null || documentByteArray.isEmpty()) {
                    runOnUiThread { showDialogString("Documento não encontrado para o envio.") }
                    showProgress(false)
                    runOnUiThread { changeSendProcessAndBtn(false) }
                    return@thread
                } else if (tempFileByteArray == null || tempFileByteArray.isEmpty()) {
                    runOnUiThread { showDialogString("Foto do rosto não encontrada para o envio.") }
                    showProgress(false)
                    runOnUiThread { changeSendProcessAndBtn(false) }
                    return@thread
                } else if (croppedTempFileByteArray == null || croppedTempFileByteArray.isEmpty()) {
                    runOnUiThread { showDialogString("Foto recortada não encontrada para o envio.") }
                    showProgress(false)
                    runOnUiThread { changeSendProcessAndBtn(false) }
                    return@thread
                }


                val faceBase64 = Base64.encodeToString(faceByteArray, Base64.DEFAULT)
                val docBase64 = Base64.encodeToString(documentByteArray, Base64.DEFAULT)
                val faceCroppedBase64 = Base64.encodeToString(resizedFaceByteArray, Base64.DEFAULT)

                var modelFoto = ModelFoto(TipoFotoEnum.DOCUMENTO.value, docBase64)
                // Sends three entries in this order: full face as FOTO, document as DOCUMENTO,
                // cropped face as FOTO_FACE.
                val fotos: ArrayList<ModelFoto> = arrayListOf(
                    ModelFoto(TipoFotoEnum.FOTO.value, faceBase64),
                    modelFoto,
                    ModelFoto(TipoFotoEnum.FOTO_FACE.value, faceCroppedBase64)
                )
                cadastroFacial.fotos = fotos
                cadastroFacial.cpf = usuarioCpf
                if (branoviaApi) {
                    cadastroFacial30Util.enviar(endpoint, cadastroFacial)
                } else {
                    cadastroFacialUtil.enviar(endpoint, cadastroFacial)
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            showDialogUnit("Erro não idêntificado.", this::finish)
        }

    }

    /**
     * The button is enabled exactly when no send is in progress.
     */
    private fun changeSendProcessAndBtn(sendProcess: Boolean) {
        isSendProcess = sendProcess
        binding.buttonCadastrarFoto.isEnabled = sendProcess.not()
    }

    /**
     * FaceCropTask gets the full face path and the path for the cropped copy. Its result decides
     * what happens: the string "1" keeps both files' bytes, while any other string, a null result
     * or a non-String result deletes both files and asks the user to capture again.
     */
    private fun cropFace() {
        showProgress(true, "Recortando...")
        val pathFaceTemp = File(directory, PathUtil.getFaceFilename()).absolutePath
        val pathFaceMiniTemp = File(directory, PathUtil.getFaceMiniFilename()).absolutePath
        val faceCropTask =
            FaceCropTask(
                pathFaceTemp,
                pathFaceMiniTemp,
                object :
                    IAsyncTaskCompleted {
                    override fun onTaskCompleted(result: Any?) {
                        if (result != null) {
                            try {
                                // A non-String result makes this cast throw ClassCastException,
                                // which the catch below treats as an unrecognized face.
                                val resultado = result as String
                                showProgress(false)
                                changeSendProcessAndBtn(false)
                                if (resultado == "1") {
                                    takeFotoFace = true
                                    resizedFaceByteArray =
                                        FileHelper.getByte(File(directory, PathUtil.getFaceMiniFilename()))
                                    faceByteArray =
                                        FileHelper.getByte(File(directory, PathUtil.getFaceFilename()))
                                    val fileUri = Uri.fromFile(File(directory, PathUtil.getFaceFilename()))
                                    loadImageIntoImageView(fileUri, binding.imageViewFace)
                                } else {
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
                            showProgress(false)
                            deleteFaceTemp()
                            changeSendProcessAndBtn(false)
                            Log.e(TAG, "onTaskCompleted: Resultado não recebido")
                            showDialogString("Face não reconhecida na foto capturada. Tente novamente.")
                        }
                    }

                    override fun onProgress(progress: Int) {}
                })
        faceCropTask.execute()
    }

    /**
     * The outcome arrives asynchronously in onOpencvResult.
     */
    private fun initOpenCv() {
        OpencvInstance(this, this::onOpencvResult).init()
    }

    /**
     * Stores the outcome in isEnabled and throws IllegalStateException when OpenCV did not start.
     */
    fun onOpencvResult(isEnabled: Boolean) {
        this.isEnabled = isEnabled
        if (!isEnabled) {
            throw IllegalStateException("Falha ao iniciar opencv")
        }
    }

    /**
     * Resizes and compresses the image to a 1280x720 JPEG at quality 80, writing the output over
     * the input path; the callback ignores both success and the output path.
     */
    private fun compressAndResize(file: File) {
        MediaResizer.process(
            ResizeOption.Builder()
                .setMediaType(MediaType.IMAGE)
                .setImageResizeOption(
                    ImageResizeOption.Builder()
                        .setImageProcessMode(ImageMode.ResizeAndCompress)
                        .setImageResolution(1280, 720)
                        .setCompressQuality(80)
                        .setBitmapFilter(false)
                        .setScanRequest(ScanRequest.FALSE)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .build(),
                )
                .setTargetPath(file.path)
                .setOutputPath(file.absolutePath)
                .setCallback { success, outputPath ->
                }
                .build(),
        )

    }

    /**
     * Caching is turned off because each capture reuses the same file name, so a cache keyed on
     * this Uri could show the previous picture.
     */
    private fun loadImageIntoImageView(imageUri: Uri, imageView: ImageView) {
        val requestOptions =
            RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
        Glide.with(this)
            .load(imageUri)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * Decodes the bytes to a Bitmap on the calling thread before Glide receives it.
     */
    private fun loadImageIntoImageView(imageUri: ByteArray, imageView: ImageView) {
        val decodedImage = BitmapFactory.decodeByteArray(imageUri, 0, imageUri.size)
        Glide.with(this)
            .load(decodedImage)
            .into(imageView)
    }

    private fun deleteDocumentTemp() {
        val pathDocumentTemp = File(directory, PathUtil.getDocumentFileName()).absolutePath
        FileHelper.deleteFile(applicationContext, pathDocumentTemp)
    }

    /**
     * Deletes the cropped file first, then the full face file, reusing one variable for both
     * paths.
     */
    private fun deleteFaceTemp() {
        var pathFaceMiniTemp = File(directory, PathUtil.getFaceMiniFilename()).absolutePath
        FileHelper.deleteFile(applicationContext, pathFaceMiniTemp)

        pathFaceMiniTemp = File(directory, PathUtil.getFaceFilename()).absolutePath
        FileHelper.deleteFile(applicationContext, pathFaceMiniTemp)
    }

    /**
     * Posts to the UI thread so worker threads such as the one in enviarFotos can call it. The
     * message is used only when showing, and exceptions from show or dismiss are only printed.
     */
    private fun showProgress(isShow: Boolean, message: String? = null) {
        runOnUiThread {
            try {
                if (isShow) {
                    dialogSituacao.setMessage(message)
                    if (dialogSituacao.isShowing.not()) {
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
     * Posted to the UI thread like showProgress, so callbacks can call it from any thread.
     */
    private fun showToast(message: String) {
        runOnUiThread {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val TAG = "ActivityCadastro"
    }
}
