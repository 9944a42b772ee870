/*
 * Lets the user pick a start and end day, asks a remote search for vehicle write-off records of
 * the current company's CNPJ in that range, and lists the results. On selection it stores a local
 * Vistoria with two placeholder Foto rows and hands its id to ActivityBaixaVeiculo. Control runs
 * from onCreate's button listeners through the date check into consultar, then
 * BuscaBaixaVeiculoHelper.listar, whose listener feeds carregarLista. The adapter's click then
 * reaches onSelectDadosBaixaVeiculo. The fields dataInicio and dataFim are shared: the pickers
 * write them, and both the query and the new Vistoria read them.
 */
package br.com.welvanix.branovia.mg.activity

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.View.OnClickListener
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.R
import br.com.welvanix.branovia.mg.SideBar
import br.com.welvanix.branovia.mg.activity.baixaveiculo.ActivityBaixaVeiculo
import br.com.welvanix.branovia.mg.adapter.ListaBuscaBaixaVeiculoAdapter
import br.com.welvanix.branovia.mg.databinding.ActivityBuscaBaixaVeiculoBinding
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum
import br.com.welvanix.branovia.mg.enumerators.TipoVistoriaEnum
import br.com.welvanix.branovia.mg.model.EmpresaUsuario
import br.com.welvanix.branovia.mg.model.baixaVeiculo.ConsultaBaixaVeiculo
import br.com.welvanix.branovia.mg.model.baixaVeiculo.DadosBaixaVeiculoItem
import br.com.welvanix.branovia.mg.persistence.DAOFoto
import br.com.welvanix.branovia.mg.persistence.DAOVistoria
import br.com.welvanix.branovia.mg.util.DarkUtil
import br.com.welvanix.branovia.mg.util.DataHelper
import br.com.welvanix.branovia.mg.util.DialogHelper
import br.com.welvanix.branovia.mg.util.EmpresaUsuarioHelper
import br.com.welvanix.branovia.mg.util.essential.BuscaBaixaVeiculoHelper
import br.com.welvanix.branovia.mg.util.essential.BuscaBaixaVeiculoListener
import br.com.welvanix.branovia.mg.util.essential.NetworkUtils
import br.com.branovia.db.Foto
import br.com.branovia.db.Vistoria
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class ActivityBuscaBaixaVeiculo : BaseActivity() {
    /**
     * Read once in onCreate; it picks the back icon, view colors, dialog styling and the adapter's
     * theme.
     */
    private var isDarkAtivado = false
    /**
     * Set in onCreate from preferences; consultar dereferences it with !!, so a null here ends in
     * the catch branch there.
     */
    private var empresa: EmpresaUsuario? = null
    /**
     * Both start at the instant the activity is built, time of day included, until a picker
     * replaces them.
     */
    private var dataInicio = Date()
    private var dataFim = Date()
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    private lateinit var binding: ActivityBuscaBaixaVeiculoBinding

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApplicationContext.getComponent().inject(this)
        binding = ActivityBuscaBaixaVeiculoBinding.inflate(
            layoutInflater
        )
        binding.root.keepScreenOn = true
        setContentView(binding.root)
        empresa = EmpresaUsuarioHelper(sharedPreferences).empresaAtualUsuario
        isDarkAtivado = DarkUtil.isAtivado(sharedPreferences)
        val actionBar = SideBar(this, sharedPreferences).initToolbar(
            "Baixa Veículo"
        )!!
        // The dark theme gets a dark back arrow; otherwise the app-bar variant is used.
        val iconBack: Int
        iconBack = if (isDarkAtivado) R.drawable.ic_action_back_dark
        else R.drawable.ic_action_back_appbar
        actionBar.setHomeAsUpIndicator(iconBack)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.setLayoutManager(
            LinearLayoutManager(this@ActivityBuscaBaixaVeiculo)
        )
        darkMode()
        binding.btnDataInicio.setOnClickListener(OnClickListener { v: View? ->
            onDataInicioClick()
        })
        binding.btnDataFim.setOnClickListener(OnClickListener { v: View? ->
            onDataFimClick()
        })
        // The check compares full millisecond times, so picking the 12th as start and the 10th as
        // end shows the error and skips the query.
        binding.btnBuscar.setOnClickListener(OnClickListener { v: View? ->
            if (dataInicio.time > dataFim.time) {
                DialogHelper(
                    this@ActivityBuscaBaixaVeiculo,
                    isDarkAtivado
                ).showErrorDialog(
                    "Data de início não pode ser maior que a data de fim."
                )
                return@OnClickListener
            }
            consultar()
        })
        binding.etDataInicio.setText(DataHelper.onlyDate(dataInicio))
        binding.etDataFim.setText(DataHelper.onlyDate(dataFim))
    }

    /**
     * Keeps only the calendar day of the date and fixes the time at 00:01:00, formatted in the
     * default time zone and locale; null gives null.
     */
    fun dataStringInicio(data: Date?): String? {
        return if (data == null) {
            null
        } else SimpleDateFormat(
            "yyyy-MM-dd'T'00:01:00"
        ).format(
            data
        )
    }

    /**
     * Pairs with dataStringInicio to cover whole days: the end day is sent as 23:59:59, so records
     * from the last picked day are included.
     */
    fun dataStringFim(data: Date?): String? {
        return if (data == null) {
            null
        } else SimpleDateFormat(
            "yyyy-MM-dd'T'23:59:59"
        ).format(
            data
        )
    }

    /**
     * Opens a picker preset to the current start day; only its callback changes dataInicio and the
     * shown text.
     */
    private fun onDataInicioClick() {
        val calendar = Calendar.getInstance()
        calendar.setTime(dataInicio)
        val datePickerDialog = DatePickerDialog(
            this@ActivityBuscaBaixaVeiculo,
            { view, year, monthOfYear, dayOfMonth ->
                val calendarDate = Calendar.getInstance()
                // DatePicker months are zero-based and Calendar.set takes them the same way; hour,
                // minute, second and millisecond are zeroed so only the picked day counts.
                calendarDate[year, monthOfYear, dayOfMonth, 0, 0] = 0
                calendarDate[Calendar.MILLISECOND] = 0
                dataInicio = calendarDate.time
                binding.etDataInicio.setText(DataHelper.onlyDate(dataInicio))
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // Buttons exist only once the dialog is shown, so they are recolored in the show listener;
        // the null checks guard a missing button.
        datePickerDialog.setOnShowListener(DialogInterface.OnShowListener {
            val color =
                if (isDarkAtivado) resources.getColor(R.color.greyLight) else resources.getColor(R.color.primary)
            val positiveButton =
                datePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton?.setTextColor(color)
            val negativeButton =
                datePickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton?.setTextColor(color)
        })
        datePickerDialog.show()
    }

    /**
     * Opens a picker preset to the current end day; choosing a day replaces dataFim and updates
     * the end-date field.
     */
    private fun onDataFimClick() {
        val calendar = Calendar.getInstance()
        calendar.setTime(dataFim)
        val datePickerDialog = DatePickerDialog(
            this@ActivityBuscaBaixaVeiculo,
            { view, year, monthOfYear, dayOfMonth ->
                val calendarDate = Calendar.getInstance()
                calendarDate[year, monthOfYear, dayOfMonth, 0, 0] = 0
                dataFim = calendarDate.time
                binding.etDataFim.setText(DataHelper.onlyDate(dataFim))
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // The minimum is now, so no day before today can be chosen as the end.
        datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().timeInMillis)
        datePickerDialog.setOnShowListener(DialogInterface.OnShowListener {
            val color =
                if (isDarkAtivado) resources.getColor(R.color.greyLight) else resources.getColor(R.color.primary)
            val positiveButton =
                datePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton?.setTextColor(color)
            val negativeButton =
                datePickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton?.setTextColor(color)
        })
        datePickerDialog.show()
    }

    /**
     * Only the dark theme changes anything; otherwise the layout's own colors stay.
     */
    private fun darkMode() {
        if (isDarkAtivado) {
            binding.main.setBackgroundColor(
                resources.getColor(R.color.greyDark)
            )
            binding.etDataInicio.setTextColor(
                resources.getColor(R.color.greyLight)
            )
            binding.etDataFim.setHintTextColor(
                resources.getColor(R.color.greyHint)
            )
        }
    }

    /**
     * An empty result hides the list and shows linearBusca; otherwise a new adapter replaces the
     * old one on each search.
     */
    private fun carregarLista(lista: ArrayList<DadosBaixaVeiculoItem>) {
        if (lista.size == 0) {
            binding.recyclerView.visibility = View.GONE
            binding.linearBusca.visibility = View.VISIBLE
        } else {
            val adapter = ListaBuscaBaixaVeiculoAdapter(
                this,
                lista,
                isDarkAtivado
            ) { dadosBaixaVeiculoItem: DadosBaixaVeiculoItem ->
                onSelectDadosBaixaVeiculo(dadosBaixaVeiculoItem)
            }
            binding.recyclerView.adapter = adapter
            binding.recyclerView.visibility = View.VISIBLE
            binding.linearBusca.visibility = View.GONE
        }
    }

    /**
     * Builds a Vistoria from the chosen row and the current date range, stores it, adds its two
     * photo rows, then moves on to ActivityBaixaVeiculo.
     */
    fun onSelectDadosBaixaVeiculo(
        dadosBaixaVeiculoITEM: DadosBaixaVeiculoItem
    ) {
        val vistoria = Vistoria()
        vistoria.dataFim = dataFim
        vistoria.dataInicio = dataInicio
        vistoria.placa = dadosBaixaVeiculoITEM.placa
        vistoria.chassi = dadosBaixaVeiculoITEM.chassi
        vistoria.codInspecaoMovelUGC = dadosBaixaVeiculoITEM.codInspecaoMovel
        vistoria.status = StatusVistoriaEnum.ENVIADA.value
        vistoria.tipoVistoria = TipoVistoriaEnum.VISTORIA_TEMPORARIA.value
        vistoria.expirado = true
        vistoria.motivoCorrecao = 8
        vistoria.codModalidadeMovel = 1
        // The returned Long is the new row's id; it links the photos and is passed on in the
        // intent.
        val codVistoria = DAOVistoria.getInstace(
            applicationContext
        ).insert(vistoria)
        // Narrowed to Int only for creeateFoto, which widens it back to Long for the photo's key.
        val idVistoria = codVistoria.toInt()
        var foto =
            creeateFoto(idVistoria, 88, "Chassi Inutilizado") //88 codcategoria chassi
        var foto2 = creeateFoto(idVistoria, 85, "Placa Inutilizada") //85 codcategoria placa
        // Both photo rows are stored before the next screen starts, so it can find them by
        // codVistoria.
        DAOFoto.getInstace(applicationContext).insert(foto)
        DAOFoto.getInstace(applicationContext).insert(foto2)
        val intent = Intent(
            this@ActivityBuscaBaixaVeiculo,
            ActivityBaixaVeiculo::class.java
        )
        intent.putExtra(
            "tipoVistoria",
            TipoVistoriaEnum.VISTORIA_TEMPORARIA.value
        )
        // Put as a Long, so the receiving screen has to read this extra as a long.
        intent.putExtra("codVistoria", codVistoria)
        startActivity(intent)
        // Closing this screen keeps Back from returning to the search list after the hand-off.
        finish()
    }

    /**
     * Builds an unsent, unedited photo row for one category with sample number 1; path, file name
     * and hash are empty strings.
     */
    private fun creeateFoto(codVistoria: Int, codCategoria: Int, descricao: String): Foto {
        val foto = Foto()
        foto.numeroAmostra = 1
        foto.codCategoria = codCategoria
        foto.codVistoria = codVistoria.toLong()
        foto.descricao = descricao
        foto.caminho = ""
        foto.caminhoEditada = ""
        foto.nomeArquivo = ""
        foto.editada = false
        foto.hash = ""
        foto.enviada = false
        foto.aplicavel = true
        foto.minimaResolucao = false
        foto.utilizaCameraIP = false
        foto.utilizaBoroscopio = false
        return foto
    }

    /**
     * Builds the progress dialog first so every branch, including the catch, can dismiss it; it is
     * shown only when the network is up.
     */
    private fun consultar() {
        val progressDialog = DialogHelper(
            this@ActivityBuscaBaixaVeiculo,
            isDarkAtivado
        ).showProgressDialog(
            "",
            resources.getString(R.string.msg_buscando_baixa_veiculo)
        )
        try {
            if (NetworkUtils.isConnected(this@ActivityBuscaBaixaVeiculo)) {
                progressDialog.show()
                // If empresa is null this throws, and the catch below turns it into the generic
                // error dialog.
                val cpfCpnj = empresa!!.getCNPJEmpresa().toString()
                val ConsultaBaixaVeiculo = ConsultaBaixaVeiculo(
                    cpfCpnj,
                    dataStringInicio(dataInicio),
                    dataStringFim(dataFim)
                )
                // Results and errors come back through the listener: onResult hides the progress
                // and fills the list, and onError shows the message before hiding the progress.
                BuscaBaixaVeiculoHelper.listar(
                    this@ActivityBuscaBaixaVeiculo,
                    ConsultaBaixaVeiculo,
                    object : BuscaBaixaVeiculoListener {
                        override fun onResult(result: ArrayList<DadosBaixaVeiculoItem>) {
                            progressDialog.dismiss()
                            carregarLista(result)
                        }

                        override fun onError(mensagemn: String) {
                            showError(mensagemn)
                            progressDialog.dismiss()
                        }
                    }
                )
            } else {
                showError("Sem conexão")
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            showError("Erro consultar ordem de serviço")
            progressDialog.dismiss()
        }
    }

    /**
     * A null message shows nothing; otherwise it opens an error dialog whose run override does
     * nothing.
     */
    private fun showError(error: String?) {
        if (error != null) {
            object : DialogHelper(
                this@ActivityBuscaBaixaVeiculo,
                isDarkAtivado
            ) {
                override fun run() {
                }
            }.showErrorDialog(error)
        }
    }

    /**
     * The toolbar's up arrow closes this screen; every item still goes on to the base handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
