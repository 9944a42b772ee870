/*
 * Scans a QR code carrying a Base64-encoded JSON registration record, shows its chassis, plate and
 * inspection reason, and posts it to the server when the user saves. onCreate sets up the toolbar
 * and launches the QR screen at once. Its result goes to processaQrCode, which decodes and parses
 * the code into fichaCadastral; showFichaCadastral then fills the form and enables saving. save
 * combines that record with the current company and user. Every error or success dialog here
 * finishes the activity through its run callback.
 */
package br.com.welvanix.branovia.mg.activity.menu

import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Base64
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.R
import br.com.welvanix.branovia.mg.SideBar
import br.com.welvanix.branovia.mg.activity.BaseActivity
import br.com.welvanix.branovia.mg.databinding.ActivityFichaCadastralBinding
import br.com.welvanix.branovia.mg.enumerators.MotivoFichaCadastralEnum
import br.com.welvanix.branovia.mg.model.FichaCadastral
import br.com.welvanix.branovia.mg.model.ServiceModel.FichaCadastralPost
import br.com.welvanix.branovia.mg.util.DarkUtil
import br.com.welvanix.branovia.mg.util.DataHelper
import br.com.welvanix.branovia.mg.util.DialogHelper
import br.com.welvanix.branovia.mg.util.EmpresaUsuarioHelper
import br.com.welvanix.branovia.mg.util.PathUtil
import br.com.welvanix.branovia.mg.util.essential.FichaCadastralHelper
import br.com.welvanix.branovia.mg.util.essential.FichaCadastralListener
import br.com.branovia.camerax.view.qrCode.ActivityQrCode
import com.google.gson.Gson
import java.util.Date
import javax.inject.Inject

class ActivityFichaCadastral : BaseActivity() {

    private lateinit var binding: ActivityFichaCadastralBinding

    /**
     * Filled by the inject call in onCreate; reading it before that throws because it is lateinit.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Stays null until a scanned code decodes and parses; the save button is wired only after
     * that, so save can assert it is non-null.
     */
    private var fichaCadastral: FichaCadastral? = null
    /**
     * Each showProgress call replaces this, so closeProgress dismisses only the most recently
     * created dialog.
     */
    private lateinit var progress: ProgressDialog
    private var isDarkAtivo = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ApplicationContext.getComponent().inject(this@ActivityFichaCadastral)
        this.binding = ActivityFichaCadastralBinding.inflate(layoutInflater)
        this.setContentView(binding.root)

        isDarkAtivo = DarkUtil.isAtivado(sharedPreferences)

        //Toobar
        val sideMenu = SideBar(this, sharedPreferences)
        val actionBar = sideMenu.initToolbar(getString(R.string.btnFichaCadastral))
        actionBar.setHomeAsUpIndicator(if (isDarkAtivo) R.drawable.ic_action_back_dark else R.drawable.ic_action_back_appbar)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeButtonEnabled(true)

        // Creating a dialog here keeps progress initialised even if closeProgress runs before any
        // showProgress.
        progress = DialogHelper(this, isDarkAtivo).showProgressDialog("", "Processando...")

        this.openCamera()
    }

    private fun openCamera() {

        // registerForActivityResult must be called before the activity is STARTED, which holds
        // because openCamera is called only from onCreate.
        val getResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            // The QR code screen reports a successful read with result code 1
            if (result.resultCode == 1) {
                val returnedIntent = result.data
                // The non-null assertion throws if the QR screen reports code 1 without returning
                // an Intent.
                val qrcodeBase64 = returnedIntent!!.getStringExtra("VAL_SHARED_RESULT")
                this.processaQrCode(qrcodeBase64)
            } else {
                // Any other code, such as a cancelled scan, closes this screen without a message.
                finish()
            }
        }

        //Abre a tela de camera customizada
        val intent = Intent(this, ActivityQrCode::class.java)
        val filename: String = PathUtil.getOcrFilename()
        // Only the .jpg text is removed from the generated file name before it is passed as the
        // base name.
        intent.putExtra("name", filename.replace(".jpg", ""))
        intent.putExtra("directory", PathUtil.getBranoViaPath())
        getResult.launch(intent)
    }

    private fun processaQrCode(qrcodeBase64: String?) {
        // A missing extra returns without any dialog, leaving the activity open with an empty
        // form.
        if(qrcodeBase64 == null) {
            return
        }

        this.showProgress("Processando...")

        var fichaCadastralDecode: String? = null
        try {
            // Malformed Base64 throws IllegalArgumentException, which is swallowed, so the decoded
            // text stays null and reaches the invalid-Base64 error below.
            val decode: ByteArray = Base64.decode(qrcodeBase64, Base64.DEFAULT)
            fichaCadastralDecode = String(decode, Charsets.UTF_8)
        } catch (exception: Exception) {

        }

        // Both a null and an empty decoded string take this path.
        if(fichaCadastralDecode == null || fichaCadastralDecode.isEmpty()) {
            this.closeProgress()
            val msg = getString(R.string.erro_ficha_cadastral_base64_invalido)
            this.showError(msg)
            return
        }

        var fichaCadastralJson: FichaCadastral? = null
        try {
            // Malformed JSON throws and is swallowed, so the null check below reports invalid data
            // instead of crashing.
            fichaCadastralJson = Gson().fromJson(fichaCadastralDecode, FichaCadastral::class.java)
        } catch (e: Exception) {

        }

        this.fichaCadastral = fichaCadastralJson

        if(this.fichaCadastral == null) {
            this.closeProgress()
            val msg = getString(R.string.erro_ficha_cadastral_dados_invalido)
            this.showError(msg)
            return
        }

        this.closeProgress()
        this.showFichaCadastral()
    }

    private fun showFichaCadastral() {
        binding.etChassi.setText(this.fichaCadastral?.chassi)

        // A null plate is shown as empty text.
        if(this.fichaCadastral?.placa != null) {
            binding.etLetrasPlaca.setText(this.fichaCadastral?.placa)
        } else {
            binding.etLetrasPlaca.setText("")
        }

        // The integer motivoVistoria is mapped through MotivoFichaCadastralEnum.fromInt, and the
        // enum's toString is the text shown.
        binding.etMotivo.setText(MotivoFichaCadastralEnum.fromInt(this.fichaCadastral!!.motivoVistoria).toString())

        binding.btnSalvar.setOnClickListener { this.save() }
        // Saving becomes possible only after a parsed record is displayed.
        binding.btnSalvar.isEnabled = true
    }

    private fun save() {
        this.showProgress("Salvando ficha cadastral...")

        // The company code and portal user code both come from the currently selected company
        // stored in sharedPreferences.
        val codigoEmpresa: Int = EmpresaUsuarioHelper(sharedPreferences).getEmpresaAtualUsuario().getCodigoEmpresa()
        val codigoUsuario: Int = EmpresaUsuarioHelper(sharedPreferences).getEmpresaAtualUsuario().getCodigoUsuarioPortal()
        val chassi = fichaCadastral!!.chassi
        val motivo: Int = fichaCadastral!!.motivoVistoria
        val letrasPlaca = fichaCadastral!!.placa
        // The two timestamps come from separate Date() calls, so they can differ by milliseconds;
        // the assertions throw if dateToString returns null.
        val dataPesquisa: String = DataHelper.dateToString(Date())!!
        val dataAtualizacao: String = DataHelper.dateToString(Date())!!

        val fichaCadastralPost = FichaCadastralPost(
            codigoEmpresa, codigoUsuario, chassi, motivo, letrasPlaca, dataPesquisa, dataAtualizacao
        )

        // The listener's single boolean picks the dialog, and a failed save reuses the
        // invalid-data message.
        FichaCadastralHelper.save(fichaCadastralPost, sharedPreferences, object : FichaCadastralListener {
            override fun onResponse(success: Boolean) {
                closeProgress()
                if(success) {
                    val msg = this@ActivityFichaCadastral.applicationContext.getString(R.string.sucesso_ficha_cadastral_salvar)
                    showSuccess(msg)
                } else {
                    val msg = this@ActivityFichaCadastral.applicationContext.getString(R.string.erro_ficha_cadastral_dados_invalido)
                    showError(msg)
                }
            }
        })
    }

    private fun showError(message: String) {
        object : DialogHelper(this, isDarkAtivo) {
            override fun run() { finish() }
        }.showMessage("Atenção", message)
    }

    private fun showSuccess(message: String) {
        object : DialogHelper(this, isDarkAtivo) {
            override fun run() { finish() }
        }.showMessage("Atenção", message)
    }

    private fun showProgress(message: String) {
        // runOnUiThread moves dialog creation to the main thread when this is called from another
        // thread.
        runOnUiThread {
            progress = DialogHelper(this, isDarkAtivo).showProgressDialog("", message)
            progress.show()
        }
    }

    private fun closeProgress() {
        runOnUiThread {
            progress.dismiss()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow finishes this screen, and the call still continues to super.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
