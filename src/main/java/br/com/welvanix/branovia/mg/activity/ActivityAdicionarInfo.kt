/*
 * Screen where the user enters the number read from one inspection photo, or marks that the photo
 * has none. onCreate loads the photo record named by the codFotoAtual extra, shows its image with
 * pinch zoom, and fits the text field to the photo category before any listener is attached.
 * Saving writes either the value or the no-number flag back through DAOFoto, calls
 * ServicosFotoUtil.reset for the photo, and closes the screen. An empty field with the box
 * unchecked only shows a toast asking for the number. When DarkUtil reports dark mode as active,
 * the background and controls are recolored.
 */
package br.com.welvanix.branovia.mg.activity

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.R
import br.com.welvanix.branovia.mg.SideBar
import br.com.welvanix.branovia.mg.databinding.ActivityAdicionarInfoBinding
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum
import br.com.welvanix.branovia.mg.persistence.DAOFoto
import br.com.welvanix.branovia.mg.util.DarkUtil
import br.com.welvanix.branovia.mg.util.FileHelper
import br.com.welvanix.branovia.mg.util.SharedUtil
import br.com.welvanix.branovia.mg.util.inputFilter.HodometroInputFilter
import br.com.welvanix.branovia.mg.util.inputFilter.NumeroMotorInputFilter
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosFotoUtil

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class ActivityAdicionarInfo : BaseActivity() {
    private lateinit var binding: ActivityAdicionarInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before sharedPreferences is first read below.
        ApplicationContext.getComponent().inject(this)
        binding = ActivityAdicionarInfoBinding.inflate(layoutInflater)
        binding.root.keepScreenOn = true

        if (DarkUtil.isAtivado(sharedPreferences)) {
            binding.main.setBackgroundColor(resources.getColor(R.color.greyDark))
        }

        setContentView(binding.root)

        // A missing extra gives code 0. The record is loaded once, and the save button edits and
        // saves this same object.
        val foto = DAOFoto.getInstace(this).get(intent.getLongExtra("codFotoAtual", 0L))

        // The initial state is set before the checkbox listener is attached further down, so
        // checking the box here does not run it; the field is cleared and disabled directly
        // instead.
        if (foto.isSemNumero) {
            binding.checkBoxSemNumeracao.isChecked = true
            binding.editTextNumero.setText("")
            binding.editTextNumero.isEnabled = false
        } else {
            if (foto.informacaoAdicional != null) {
                binding.editTextNumero.setText(foto.informacaoAdicional)
            }
            binding.editTextNumero.isEnabled = true
        }

        // Only odometer and engine-number photos get a filter and an input type; other categories
        // keep the field as the layout defines it.
        if (foto.codCategoria == CategoriaInspecaoMovelFotoEnum.HODOMETRO.value) {
            binding.editTextNumero.filters = arrayOf<InputFilter>(HodometroInputFilter())
            binding.editTextNumero.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (foto.codCategoria == CategoriaInspecaoMovelFotoEnum.NUMERO_MOTOR.value) {
            binding.editTextNumero.filters = arrayOf<InputFilter>(NumeroMotorInputFilter())
            binding.editTextNumero.inputType = InputType.TYPE_CLASS_TEXT
        }

        val actionBar = SideBar(this, sharedPreferences).initToolbar(foto.descricao)

        if (DarkUtil.isAtivado(sharedPreferences)) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_back_dark)
        } else {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_back_appbar)
        }

        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeButtonEnabled(true)

        // Both Glide caches are turned off, so the view always decodes the bytes just read from
        // foto.caminho and never an earlier image held by Glide.
        val bs = FileHelper.getByte(applicationContext, foto.caminho)
        Glide.with(applicationContext).load(bs)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(binding.ivFotoItem)
        binding.ivFotoItem.setOnTouchListener(ImageMatrixTouchHandler(applicationContext))//habilita o zoom

        // Checking the box clears and locks the field; unchecking only re-enables it, so the user
        // has to type the number again.
        binding.checkBoxSemNumeracao.setOnCheckedChangeListener { _, z ->
            if (z) {
                binding.editTextNumero.setText("")
                binding.editTextNumero.isEnabled = false
            } else {
                binding.editTextNumero.isEnabled = true
            }
        }

        // The checkbox wins over the text: when it is checked, informacaoAdicional is set to null
        // whatever was typed. Otherwise a non-empty text is stored with isSemNumero set to false.
        // Each successful path edits the record, resets it through ServicosFotoUtil, shows a
        // confirmation and finishes.
        binding.btnSalvar.setOnClickListener { view: View? ->
            if (binding.checkBoxSemNumeracao.isChecked) {
                foto.informacaoAdicional = null
                foto.isSemNumero = true
                DAOFoto.getInstace(applicationContext).edit(foto)
                ServicosFotoUtil.reset(foto, applicationContext)

                showToast(applicationContext.getString(R.string.informacao_adicionada_sucesso))
                finish()
            } else {
                if (binding.editTextNumero.text.toString().isNotEmpty()) {
                    foto.informacaoAdicional = binding.editTextNumero.text.toString()
                    foto.isSemNumero = false
                    DAOFoto.getInstace(applicationContext).edit(foto)
                    ServicosFotoUtil.reset(foto, applicationContext)

                    showToast(applicationContext.getString(R.string.informacao_adicionada_sucesso))
                    finish()
                } else {
                    // Nothing is saved, and the screen stays open.
                    showToast(applicationContext.getString(R.string.informe_numero_foto))
                }
            }
        }

        // Dark mode is read here from SharedUtil's preferences, not from the injected ones used
        // above.
        if (DarkUtil.isAtivado(SharedUtil().sharedPreferences)){
            binding.btnSalvar.setTextColor(resources.getColor(R.color.greyDark))
            binding.editTextNumero.setTextColor(resources.getColor(R.color.greyLight) )
            binding.checkBoxSemNumeracao.setTextColor(resources.getColor(R.color.greyLight))
            binding.checkBoxSemNumeracao.buttonTintList = ContextCompat.getColorStateList(this, R.color.greyLight)
            binding.editTextNumero.backgroundTintList = ContextCompat.getColorStateList(this, R.color.greyLight)
            binding.editTextNumero.setHintTextColor(resources.getColor(R.color.greyHint))
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen, and the event is still passed on to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
