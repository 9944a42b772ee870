/*
 * Lets the user pick a service order from those found for the current company and returns it to
 * the activity that started this one. onCreate injects the preferences, builds the toolbar and
 * list, reads the intent extras in initBundle, applies dark colours, and then calls
 * consultarOrdemServico. That method sends a request through OrdemServicoHelper.listar and keeps
 * only orders whose situacao is Aberta or AguardadoRetorno. carregarLista binds those orders to a
 * ListaOsAdapter, and tapping one sends it back as JSON. Failures go through showError, whose
 * dialog calls finish() from run().
 */
package br.com.welvanix.branovia.mg.activity

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.R
import br.com.welvanix.branovia.mg.SideBar
import br.com.welvanix.branovia.mg.adapter.ListaOsAdapter
import br.com.welvanix.branovia.mg.databinding.ActivityListaOsBinding
import br.com.welvanix.branovia.mg.enumerators.SituacaoOsEnum
import br.com.welvanix.branovia.mg.model.ConsultarListaOrdemServico
import br.com.welvanix.branovia.mg.model.EmpresaUsuario
import br.com.welvanix.branovia.mg.model.os.OrdemServicoItem
import br.com.welvanix.branovia.mg.util.DarkUtil
import br.com.welvanix.branovia.mg.util.DataHelper
import br.com.welvanix.branovia.mg.util.DialogHelper
import br.com.welvanix.branovia.mg.util.EmpresaUsuarioHelper
import br.com.welvanix.branovia.mg.util.essential.NetworkUtils
import br.com.welvanix.branovia.mg.util.essential.OrdemServicoHelper
import br.com.welvanix.branovia.mg.util.essential.OrdemServicoListener
import com.google.gson.Gson
import javax.inject.Inject

class ActivityListaOs : BaseActivity() {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private var isDarkAtivado = false
    private var placa: String? = null
    private var chassi: String? = null
    private var cpf: String? = null
    private var empresa: EmpresaUsuario? = null
    private var tipoVistoria = 0

    private lateinit var binding: ActivityListaOsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApplicationContext.getComponent().inject(this)
        binding = ActivityListaOsBinding.inflate(layoutInflater)
        binding.root.keepScreenOn = true
        setContentView(binding.root)

        empresa = EmpresaUsuarioHelper(sharedPreferences).getEmpresaAtualUsuario()
        isDarkAtivado = DarkUtil.isAtivado(sharedPreferences)
        SideBar(this, sharedPreferences).initToolbar("Buscar Ordem de Serviço").apply {
            setHomeAsUpIndicator(if (isDarkAtivado) R.drawable.ic_action_back_dark else R.drawable.ic_action_back_appbar)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        binding.listView.setHasFixedSize(false)
        binding.listView.layoutManager = LinearLayoutManager(this)

        // This must run before the visibility checks below and before consultarOrdemServico, since
        // both read the fields it fills.
        initBundle()
        darkMode()

        // A row is shown only when its extra was passed. For example, an intent carrying only
        // "placa" shows the plate row and keeps the chassis row in its layout default.
        if (placa != null) {
            binding.linearPlaca.visibility = View.VISIBLE
            binding.etPlaca.setText(placa)
        }
        if (chassi != null) {
            binding.linearChassi.visibility = View.VISIBLE
            binding.etChassi.setText(chassi)
        }

        consultarOrdemServico()
    }


    private fun darkMode() {
        if (isDarkAtivado) {
            binding.main.setBackgroundColor(resources.getColor(R.color.greyDark))
            binding.etChassi.setTextColor(resources.getColor(R.color.greyLight))
            binding.etChassi.setHintTextColor(resources.getColor(R.color.greyHint))
            binding.etChassi.backgroundTintList = ContextCompat.getColorStateList(applicationContext, R.color.greyHint)
            binding.etPlaca.setTextColor(resources.getColor(R.color.greyLight))
            binding.etPlaca.setHintTextColor(resources.getColor(R.color.greyHint))
            binding.etPlaca.backgroundTintList = ContextCompat.getColorStateList(applicationContext, R.color.greyHint)
        }
    }

    private fun initBundle() {
        // The extras must not be null, or every !! here throws. A missing key leaves placa or
        // chassi null, and the request then carries null for it.
        if (intent.extras!!.containsKey("placa")) {
            placa = intent.extras!!.getString("placa", null)
        }
        if (intent.extras!!.containsKey("chassi")) {
            chassi = intent.extras!!.getString("chassi", null)
        }
        // If no "login" preference is stored, this falls back to an empty string.
        cpf = sharedPreferences.getString("login", "")!!
        // getInt returns 0 when "tipoVistoria" is absent, so 0 is sent in the request.
        tipoVistoria = intent.extras!!.getInt("tipoVistoria")
    }

    /**
     * The caller must not pass null. Null entries are dropped by filterNotNull, and an empty list
     * hides the RecyclerView and shows the not-found text.
     */
    private fun carregarLista(ordemServicos: ArrayList<OrdemServicoItem?>?) {
        if (ordemServicos!!.size != 0) {
            binding.listView.adapter = ListaOsAdapter(this, ordemServicos.filterNotNull(), isDarkAtivado) { onSelectOrsemServico(it) }
        } else {
            binding.listView.visibility = View.GONE
            binding.txtNaoEncontrada.visibility = View.VISIBLE
        }
    }

    /**
     * The JSON goes into this activity's own launch intent under "ordemServico". That intent is
     * returned with RESULT_FIRST_USER, so the caller must check for that code rather than
     * RESULT_OK.
     */
    internal fun onSelectOrsemServico(os: OrdemServicoItem) {
        val json = Gson().toJson(os)
        intent.putExtra("ordemServico", json)
        setResult(Activity.RESULT_FIRST_USER, intent)
        finish()
    }

    private fun consultarOrdemServico() {
        // The dialog is created outside the try so the catch block can dismiss it. It is shown
        // only on the connected path.
        val dialog = DialogHelper(this, isDarkAtivado).showProgressDialog("", resources.getString(R.string.msg_buscando_os))
        try {
            if (NetworkUtils.isConnected(this)) {
                dialog.show()
                // The two date strings from DataHelper, one for true and one for false, fill the
                // request's two date fields.
                val data: String? = DataHelper.getOrdemServico(true)
                val data2: String? = DataHelper.getOrdemServico(false)

                val codigoEmpresa = empresa!!.codigoEmpresa.toString()
                val usuarioPortal = EmpresaUsuarioHelper(sharedPreferences).getEmpresaAtualUsuario().codigoUsuarioPortal
                val tipoVistoria = tipoVistoria
                val requisicao = ConsultarListaOrdemServico(codigoEmpresa, data, data2, placa, chassi, usuarioPortal, tipoVistoria, arrayOf(1, 3))
                OrdemServicoHelper.listar(this, requisicao, object : OrdemServicoListener {
                    override fun onResult(ordemServicos: ArrayList<OrdemServicoItem>) {
                        dialog.dismiss()
                        val list = ArrayList<OrdemServicoItem?>()
                        // Example: from orders whose situacao is Aberta, Encerrada and
                        // AguardadoRetorno, two are kept. If none match, an error dialog appears
                        // instead of the list.
                        for (item in ordemServicos) {
                            if (item.situacao == SituacaoOsEnum.Aberta.value || item.situacao == SituacaoOsEnum.AguardadoRetorno.value) list.add(item)
                        }
                        if (list.size != 0)
                            carregarLista(list)
                        else {
                            showError("Nenhuma ordem de serviço encontrada.")
                            dialog.dismiss()
                        }
                    }

                    override fun onError(mensagemn: String) {
                        showError(mensagemn)
                        dialog.dismiss()
                    }
                })
            } else {
                // No progress dialog was shown on this path, so there is nothing to dismiss.
                showError("Sem conexão")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showError("Erro consultar ordem de serviço")
            dialog.dismiss()
        }
    }

    private fun showError(mensagem: String?) {
        // A null message shows no dialog, and the activity stays open with an empty list.
        if (mensagem != null) {
            object : DialogHelper(this@ActivityListaOs, isDarkAtivado) {
                override fun run() {
                    finish()
                }
            }.showErrorDialog(mensagem)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The up arrow closes the screen without calling setResult, so the caller gets the
            // default result and no order.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
