/*
 * Shows and edits the inspection checklist for the current vistoria, using the shared objects of
 * the host ActivityTabsVistoria. When the view is created, verificarCodigoChecklist loads the
 * stored checklist. If its version is stale it is deleted and the user picks a vehicle type. If
 * none exists and motivoVistoria is 8, a checklist is built from group 25 alone. The recycler view
 * switches between the group/item list (ChecklistAdapter) and the condition list of one item
 * (CondicaoAdapter), and changeVisibility swaps the headers to match. Each condition change or
 * approve-all recomputes group situations and writes the whole group list back as JSON through
 * DAOChecklist.
 */
package br.com.welvanix.branovia.mg.activity.vistoria

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import br.com.welvanix.branovia.checklist.adapter.ChecklistAdapter
import br.com.welvanix.branovia.checklist.adapter.CondicaoAdapter
import br.com.welvanix.branovia.checklist.adapter.SpinnerTipoVeiculoAdapter
import br.com.welvanix.branovia.checklist.dto.restugc.Condicao
import br.com.welvanix.branovia.checklist.dto.restugc.GrupoVistoria
import br.com.welvanix.branovia.checklist.dto.restugc.Item
import br.com.welvanix.branovia.checklist.dto.restugc.TipoVeiculo
import br.com.welvanix.branovia.checklist.helper.ChecklistHelper
import br.com.welvanix.branovia.checklist.helper.SHARED_COD_CHECK
import br.com.welvanix.branovia.checklist.helper.TiposVeiculosHelper
import br.com.welvanix.branovia.mg.databinding.FragmentChecklistBinding
import br.com.welvanix.branovia.mg.model.os.OrdemServicoItem
import br.com.welvanix.branovia.mg.persistence.DAOChecklist
import br.com.welvanix.branovia.mg.util.DialogHelper
import br.com.welvanix.branovia.mg.util.EndpointUtil
import br.com.branovia.db.Checklist
import br.com.branovia.db.Vistoria

import com.google.gson.Gson


import pyxis.uzuki.live.richutilskt.utils.runOnUiThread

class FragmentChecklist : Fragment() {

    private val TAG = FragmentChecklist::class.java.simpleName
    private lateinit var binding: FragmentChecklistBinding

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var tiposVeiculoHelper: TiposVeiculosHelper

    private lateinit var daoChecklist: DAOChecklist
    private lateinit var mVistoria: Vistoria
    /**
     * Null until verificarCodigoChecklist finds a stored checklist for mVistoria; the methods that
     * use `!!` rely on it being loaded first.
     */
    private var checklist: Checklist? = null
    /**
     * Vehicle type currently chosen in the selection dialog spinner; the dialog's positive button
     * reads it.
     */
    private var tipoVeiculo: TipoVeiculo? = null
    /**
     * Group of the item whose conditions are open, so the back button can pass it on when the
     * checklist list is rebuilt.
     */
    private var codigoGrupoDetranSelecionado: Int? = null
    private var condicaoAdapter: CondicaoAdapter? = null
    private var isDarkAtivo = false
    private var ordemServico: OrdemServicoItem? = null

    private var tiposVeiculo: List<TipoVeiculo> = ArrayList()
    private lateinit var checklistHelper: ChecklistHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreate(savedInstanceState)
        binding = FragmentChecklistBinding.inflate(inflater)
        // These casts assume the host is ActivityTabsVistoria, which supplies preferences, the
        // checklist helper, the vistoria, the theme flag and the service order.
        sharedPreferences = (activity as ActivityTabsVistoria?)!!.sharedPreferences
        daoChecklist = DAOChecklist.getInstace(requireActivity().applicationContext)
        checklistHelper = (activity as ActivityTabsVistoria).checklistHelper

        tiposVeiculoHelper = TiposVeiculosHelper(
            requireContext(),
            sharedPreferences,
            "MG",
            EndpointUtil.getEndpoint(getContext())
        )

        mVistoria = (activity as ActivityTabsVistoria?)!!.vistoria
        isDarkAtivo = (activity as ActivityTabsVistoria?)!!.isDarkAtivo
        ordemServico = (activity as ActivityTabsVistoria).ordemServico
        // A null list becomes empty, and showListTipoVeiculo then reports that no checklist exists
        // instead of opening the picker.
        tiposVeiculo = tiposVeiculoHelper.getList() ?: ArrayList()
        changeVisibility(false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        binding.btnAlterar.setOnClickListener {
            showListTipoVeiculo(checklist?.tipoVeiculo)
        }

        binding.btnHeaderVoltar.setOnClickListener {
            changeVisibility(false)
            verificarCodigoChecklist(codigoGrupoDetranSelecionado)
        }

        binding.btnAProvarTodos.setOnClickListener {
            aprovarTodos()
        }

        // Keeps up to 100 off-screen item views in memory instead of rebinding them while
        // scrolling.
        binding.recyclerView.setItemViewCacheSize(100)
        verificarCodigoChecklist()

        // Service orders with motivoVistoria 8 get the group-25 checklist from
        // selectChecklistBaixaVeiculo, so the vehicle type cannot be changed for them.
        if (ordemServico?.motivoVistoria == 8) {
            binding.btnAlterar.visibility = View.GONE
        }
    }

    /**
     * true shows the item header (condition view); false shows the main header (checklist view).
     */
    private fun changeVisibility(header: Boolean) {
        binding.header.visibility = if (header) View.VISIBLE else View.GONE
        binding.headerMain.visibility = if (header) View.GONE else View.VISIBLE
    }

    /**
     * Shows a confirmation dialog; function runs from the dialog's run callback, and null means
     * nothing extra happens.
     */
    private fun showError(message: String, function: (() -> Unit)?) {
        object : DialogHelper(requireActivity(), isDarkAtivo) {
            override fun run() {
                function?.invoke()
            }
        }.showConfirmationDialog(message)
    }

    private fun deleteChecklist() {
        checklist?.let {
            daoChecklist.delete(it)
        }
    }

    /**
     * Returns without changes when the checklist has no groups, leaving the approve-all button
     * hidden as verificarCodigoChecklist set it.
     */
    private fun carregarchecklist(codigoGrupoDetran: Int? = null) {
        checklist!!.let {
            if (it.grupoVistorias == null) return
            binding.btnAProvarTodos.visibility = View.VISIBLE
            val adapter = ChecklistAdapter(requireContext(), it.grupoVistorias, this::selectItem, codigoGrupoDetran)
            // Old rows are cleared before the new adapter is set, so views from the condition list
            // are not left on screen.
            binding.recyclerView.removeAllViews()
            binding.recyclerView.invalidate()
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * Callback from ChecklistAdapter that opens the condition list of one item in place of the
     * checklist.
     */
    fun selectItem(item: Item, codigoGrupoDetran: Int) {
        codigoGrupoDetranSelecionado = codigoGrupoDetran
        // For example, group 3, item code 7 and description "Farol" give the header "3.7 - FAROL".
        binding.txtHeader.text = "$codigoGrupoDetran.${item.codigoDETRANSP} - ${item.descricao}".uppercase()
        changeVisibility(true)
        binding.recyclerView.removeAllViews()
        binding.recyclerView.invalidate()
        condicaoAdapter = CondicaoAdapter(requireContext(), codigoGrupoDetran, item, this::selectCondicao)
        binding.recyclerView.adapter = condicaoAdapter
    }

    /**
     * Callback from CondicaoAdapter; ChecklistHelper returns the item with the condition applied,
     * and updateItem stores it.
     */
    fun selectCondicao(condicao: Condicao, item: Item, check: Boolean) {
        updateItem(ChecklistHelper.selectCondicao(condicao, item, check))
    }

    /**
     * Replaces the stored item that matches on both codigo and codigoGrupo and records its group
     * and item positions. It then persists the whole checklist and reopens that item's conditions
     * so the screen shows the saved state.
     */
    private fun updateItem(item: Item) {
        lateinit var selectedItem: Item
        val listGrupo = checklist!!.grupoVistorias
        var codigoGrupo = 0
        var positionItem = 0
        var positionGrupo = 0

        for (index in listGrupo.indices) {
            val grupo = listGrupo[index]
            for (i in grupo.itens.indices) {
                val itemValue = grupo.itens[i]
                if (itemValue.codigo == item.codigo && itemValue.codigoGrupo == item.codigoGrupo) {
                    grupo.itens[i] = item
                    codigoGrupo = grupo.codigoDETRANSP
                    positionGrupo = index
                    positionItem = i
                    // break leaves only the inner loop; the outer loop keeps scanning the
                    // remaining groups.
                    break
                }
            }
        }
        // Group situations depend on their items, so they are recomputed after every change and
        // before serializing to json.
        checklist!!.grupoVistorias = ChecklistHelper.setGrupoSituacao(checklist!!.grupoVistorias)
        checklist!!.json = Gson().toJson(checklist!!.grupoVistorias)
        daoChecklist.edit(checklist)
        runOnUiThread {
            // The item is read back by its recorded positions from the list that setGrupoSituacao
            // returned, not taken from the argument.
            selectedItem = checklist!!.grupoVistorias[positionGrupo].itens[positionItem]
            selectItem(selectedItem, codigoGrupo)
        }
    }

    /**
     * Approves the items of every group through ChecklistHelper, persists the result the same way
     * updateItem does, and then rebuilds the checklist list.
     */
    private fun aprovarTodos() {
        val listGrupo = checklist!!.grupoVistorias
        listGrupo.forEachIndexed { _, grupoVistoria ->
            grupoVistoria.itens = ChecklistHelper.aprovarItens(grupoVistoria.itens)
        }

        checklist!!.grupoVistorias = ChecklistHelper.setGrupoSituacao(checklist!!.grupoVistorias)
        checklist!!.json = Gson().toJson(checklist!!.grupoVistorias)
        daoChecklist.edit(checklist)
        runOnUiThread {
            carregarchecklist()
        }
    }

    /**
     * Reloads the checklist from the DAO each time, so the field always reflects what is stored.
     * codigoGrupoDetran is passed on to ChecklistAdapter.
     */
    private fun verificarCodigoChecklist(codigoGrupoDetran: Int? = null) {
        checklist = daoChecklist.getByCodVistoria(mVistoria.id)
        binding.btnAProvarTodos.visibility = View.GONE
        if (checklist != null) {
            // With no stored value the default is -1, so a stored checklist whose versao differs
            // from the saved SHARED_COD_CHECK is discarded and the user must pick a vehicle type
            // again.
            val version = sharedPreferences.getInt(SHARED_COD_CHECK, -1)
            if (!checklist!!.versao.equals(version)) {
                deleteChecklist()
                showListTipoVeiculo(null)
            } else carregarchecklist(codigoGrupoDetran)
        } else {
            if (ordemServico?.motivoVistoria == 8) {
                selectChecklistBaixaVeiculo()
            }
        }
    }

    /**
     * Builds a new checklist for the chosen vehicle type from the helper's general checklist,
     * leaving out group 25, which only the baixa flow uses.
     */
    private fun selectChecklist(tiposVeiculo: Int) {
        val checklistGeral = checklistHelper.get()
        val listGrupoVEiculo = checklistHelper.getByTipoVeiculo(tiposVeiculo)

        // A missing general checklist, or an empty or null group list for the type, stops the
        // build with an error and keeps the current checklist.
        if (checklistGeral == null || listGrupoVEiculo == null || listGrupoVEiculo.size < 1) {
            showError("Não foi encontrado checklist para esse tipo de veículo.", null)
            return
        }
        val listGrupo = ArrayList<GrupoVistoria>()
        listGrupoVEiculo.forEachIndexed { _, grupoVistoria ->
            if (grupoVistoria.codigoDETRANSP != 25) {
                listGrupo.add(grupoVistoria)
            }
        }
        // The loaded checklist is deleted before the insert, and verificarCodigoChecklist then
        // reloads the new record into the field.
        deleteChecklist()
        daoChecklist.insert(
            Checklist(checklistGeral.codigo, listGrupo, mVistoria, tiposVeiculo)
        )
        verificarCodigoChecklist()
    }

    private fun selectChecklistBaixaVeiculo() {
        try {
            val checklistGeral = checklistHelper.get()
            // Always uses the first vehicle type in tiposVeiculo for the group lookup.
            val listGrupoVEiculo = checklistHelper.getByTipoVeiculo(tiposVeiculo[0].codigo)

            // Baixa de veículo usa somente o grupo 25
            val listGrupo = ArrayList<GrupoVistoria>()
            listGrupoVEiculo!!.forEachIndexed { _, grupoVistoria ->
                if (grupoVistoria.codigoDETRANSP == 25) {
                    listGrupo.add(grupoVistoria)
                }
            }

            if (checklistGeral == null || listGrupo.size < 1) {
                showError("Não foi encontrado checklist para baixa de veículo.", null)
                return
            }

            deleteChecklist()
            daoChecklist.insert(
                Checklist(checklistGeral.codigo, listGrupo, mVistoria, tiposVeiculo[0].codigo)
            )
            verificarCodigoChecklist()
        } catch (e: Exception) {
            showError("Não foi encontrado checklist para baixa de veículo.", null)
            e.printStackTrace()
        }
    }

    /**
     * tipoVeiculoExistente is the type of the checklist being replaced. When it is given, the
     * dialog adds a warning that changes will be lost and preselects that type.
     */
    fun showListTipoVeiculo(tipoVeiculoExistente: Int?) {
        val dialog = DialogHelper(requireContext(), isDarkAtivo)
        if (tiposVeiculo.isEmpty()) {
            showError("Nenhum checklist encontrado.", null)
            return
        }
        val builder = dialog.getBuilder(
            "Selecionar Checklist",
            if (tipoVeiculoExistente != null)
                "ALERTA:\nAo alterar o tipo de veículo, todas as alterações do checklist anterior serão perdidas."
            else null
        )
        val layout =
            LayoutInflater.from(context).inflate(br.com.welvanix.branovia.checklist.R.layout.dialog_spinner, null)
        val spinner = layout.findViewById<Spinner>(br.com.welvanix.branovia.checklist.R.id.spinner)
        spinner.adapter = SpinnerTipoVeiculoAdapter(context, tiposVeiculo, true)

        builder.setView(layout)
        builder.setCancelable(false)
        // Uses the type that the spinner listener or the preselection below last stored in
        // tipoVeiculo.
        builder.setPositiveButton("Selecionar") { di, _ ->
            selectChecklist(tipoVeiculo!!.codigo)
            di.dismiss()
        }
        builder.setNegativeButton("Cancelar") { di, _ ->
            di.dismiss()
        }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View, pos: Int, id: Long) {
                tipoVeiculo = tiposVeiculo[pos]
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        if (tipoVeiculoExistente != null) {
            // Sets tipoVeiculo directly as well as the spinner position, so the positive button
            // has a value even before any selection event fires.
            val pos = TiposVeiculosHelper.getPositionTipoVeiculoById(tiposVeiculo, tipoVeiculoExistente)
            tipoVeiculo = tiposVeiculo[pos]
            spinner.setSelection(pos)
        }

        dialog.showDialogWithTheme(builder)
    }
}
