/*
 * Keeps a vehicle inspection checklist cached in memory and in a private JSON file, and supplies
 * the rules for marking conditions and deriving situations. The constructor loads the file into
 * grupoChecklist through get(), and the query methods read that cache. persistir() asks
 * ChecklistService for the checklist of uf. It rewrites the file, the stored code and the cache
 * only when the server code differs or nothing is cached. The companion functions change the
 * passed objects in place and also return them, so callers can chain them or ignore the result.
 */
package br.com.welvanix.branovia.checklist.helper

import android.content.Context
import android.content.SharedPreferences

import br.com.welvanix.branovia.checklist.SituacaoEnum
import br.com.welvanix.branovia.checklist.callback.CallbackServiceChecklist
import br.com.welvanix.branovia.checklist.dto.restugc.Condicao
import br.com.welvanix.branovia.checklist.dto.restugc.GrupoChecklist
import br.com.welvanix.branovia.checklist.dto.restugc.GrupoVistoria
import br.com.welvanix.branovia.checklist.dto.restugc.Item
import br.com.welvanix.branovia.checklist.dto.restugc.TipoVeiculoSP
import br.com.welvanix.branovia.checklist.service.ChecklistService
import br.com.welvanix.branovia.mg.util.FileHelper

import com.google.gson.Gson

import java.io.File
import java.util.Locale

class ChecklistHelper(private val context: Context,
                      private val sharedPreferences: SharedPreferences,
                      private val uf: String,
                      private val url: String,
                      private val callBack: CallbackServiceChecklist?) {

    companion object {

        /**
         * Changes the given object rather than a copy: every item and every group gets situacao 1,
         * and their descriptions are upper-cased with Locale.ROOT so the result does not depend on
         * the device language.
         */
        private fun cleanGrupoChecklist(grupoChecklistOriginal: GrupoChecklist): GrupoChecklist {
            for (i in grupoChecklistOriginal.gruposVistoria.indices) {
                val grupoVistoria = grupoChecklistOriginal.gruposVistoria[i]
                for (j in grupoVistoria.itens.indices) {
                    grupoVistoria.itens[j].situacao = 1
                    grupoVistoria.itens[j].descricao = grupoVistoria.itens[j].descricao.toUpperCase(Locale.ROOT)
                }
                grupoVistoria.descricao = grupoVistoria.descricao.toUpperCase(Locale.ROOT)
                grupoVistoria.situacao = 1
                grupoChecklistOriginal.gruposVistoria[i] = grupoVistoria
            }
            return grupoChecklistOriginal
        }

        //Verifica se existe algum item com a situacao informada
        private fun verificarSituacaoItem(arrayList: ArrayList<Item>, situacao: Int): Boolean {
            var encontrado = false
            for (item in arrayList) {
                encontrado = item.situacao == situacao
                if (encontrado) break
            }
            return encontrado
        }

        //Define a situacao de cada grupo com base na situacao mais grave dos seus itens
        fun setGrupoSituacao(arrayList: ArrayList<GrupoVistoria>): ArrayList<GrupoVistoria> {
            for (i in arrayList.indices) {
                var situacao: Int = SituacaoEnum.NAO_SELECIONADO.value
                when {
                    verificarSituacaoItem(arrayList[i].itens, SituacaoEnum.SUSPEITA_ADULTERACAO.value) -> {
                        situacao = SituacaoEnum.SUSPEITA_ADULTERACAO.value
                    }
                    verificarSituacaoItem(arrayList[i].itens, SituacaoEnum.REPROVADO.value) -> {
                        situacao = SituacaoEnum.REPROVADO.value
                    }
                    verificarSituacaoItem(arrayList[i].itens, SituacaoEnum.PENDENTE_PERICIA.value) -> {
                        situacao = SituacaoEnum.PENDENTE_PERICIA.value
                    }
                    verificarSituacaoItem(arrayList[i].itens, SituacaoEnum.APROVADO_RESTRICOES.value) -> {
                        situacao = SituacaoEnum.APROVADO_RESTRICOES.value
                    }
                    verificarSituacaoItem(arrayList[i].itens, SituacaoEnum.APROVADO.value) -> {
                        situacao = SituacaoEnum.APROVADO.value
                    }
                    verificarSituacaoItem(arrayList[i].itens, SituacaoEnum.NAO_APLICADO.value) -> {
                        situacao = SituacaoEnum.NAO_APLICADO.value
                    }
                    verificarSituacaoItem(arrayList[i].itens, SituacaoEnum.PENDENTE_CET.value) -> {
                        situacao = SituacaoEnum.PENDENTE_CET.value
                    }
                }
                arrayList[i].situacao = situacao
            }
            return arrayList
        }

        /**
         * True if any vehicle type in the list has the given code; an empty list gives false.
         */
        private fun checkTiposVeiculoGrupoVistoria(arrayList: ArrayList<TipoVeiculoSP>, tipoVeiculoId: Int): Boolean {
            var encontrado = false
            for (tipoVeiculo in arrayList) {
                encontrado = tipoVeiculo.codigoTipoVeiculo == tipoVeiculoId
                if (encontrado) break
            }
            return encontrado
        }

        //Marca a primeira condicao aprovada de cada item de todos os grupos
        private fun setAllGruposCondicaoAprovados(grupoChecklist: GrupoChecklist): GrupoChecklist {
            for (i in grupoChecklist.gruposVistoria.indices) {
                val itens = setAllItensAprovados(grupoChecklist.gruposVistoria[i].itens)
                grupoChecklist.gruposVistoria[i].itens = itens
            }
            return grupoChecklist
        }

        //Marca a primeira condicao aprovada de cada item
        private fun setAllItensAprovados(arrayList: ArrayList<Item>): ArrayList<Item> {
            for (i in arrayList.indices) {
                for (j in arrayList[i].condicoes.indices) {
                    arrayList[i].condicoes[j].marcado = arrayList[i].condicoes[j].aprovado
                    if (arrayList[i].condicoes[j].aprovado) break
                }
                arrayList[i].condicoes = arrayList[i].condicoes
                arrayList[i].situacao = 1
            }
            return arrayList
        }

        //Ordena as condicoes com base no aprovado
        fun ordenarCondicoesPorAprovado(condicoes: ArrayList<Condicao>): ArrayList<Condicao> {
            if (condicoes.size > 1) {
                condicoes.sortBy { condicao -> condicao.aprovado }
            }
            return condicoes
        }

        //Tira a selecao de todos os itens
        private fun desmarcarItens(arrayList: ArrayList<Item>): ArrayList<Item> {
            //DESMARCAR ITENS SELECIONADOS
            for (i in arrayList.indices) {
                for (j in arrayList[i].condicoes.indices) {
                    arrayList[i].condicoes[j].marcado = false
                }
                arrayList[i].condicoes = arrayList[i].condicoes
                arrayList[i].situacao = 1
            }
            return arrayList
        }

        //Desmarca tudo e marca a primeira condicao aprovada de cada item
        fun aprovarItens(arrayList1: ArrayList<Item>): ArrayList<Item> {
            var arr = desmarcarItens(arrayList1)
            for (i in arr.indices) {
                for (j in arr[i].condicoes.indices) {
                    arr[i].condicoes[j].marcado = arr[i].condicoes[j].aprovado
                    if (arr[i].condicoes[j].aprovado) break
                }
                arr[i].condicoes = arr[i].condicoes
                arr[i].situacao = 1
            }
            return arr
        }

        //Verifica se alguma condicao foi selecioada
        fun verificarCondicao(itens: ArrayList<Item>): ArrayList<String> {
            val listaCondicoesSemSelecao = arrayListOf<String>()

            //Adiciona itens que não possuem condicoes de marcadas em uma lista
            itens.forEach { item ->
                var qtdMarcados = 0
                item.condicoes.forEach { condicao ->
                    if (condicao.marcado) qtdMarcados += 1
                }
                if (qtdMarcados == 0) listaCondicoesSemSelecao.add(item.descricao)
            }

            return listaCondicoesSemSelecao
        }

        //Pega todas as condicoes selecioadas
        fun getCondicoesMarcadas(itens: ArrayList<Item>): ArrayList<Int> {
            val listaCondicoesCodMarcados = arrayListOf<Int>()

            for (i in itens.indices) {
                for (j in itens[i].condicoes.indices) {
                    if (itens[i].condicoes[j].marcado) listaCondicoesCodMarcados.add(itens[i].condicoes[j].codigo)
                }
            }
            return listaCondicoesCodMarcados
        }

        //Pega todas as condicoes selecioadas do item
        fun getCondicoesMarcadas(item: Item): ArrayList<Condicao> {
            val listaCondicoesCodMarcados = arrayListOf<Condicao>()

            for (j in item.condicoes.indices) {
                if (item.condicoes[j].marcado) listaCondicoesCodMarcados.add(item.condicoes[j])
            }
            return listaCondicoesCodMarcados
        }

        /**
         * When adding, the matching codigo is marked, and every other marked condition is unmarked
         * if the new condition has a flag that the other one lacks. For example, adding an
         * approved condition unmarks a marked reprovado one, while two conditions with identical
         * flags can stay marked together. When removing, only the matching codigo is unmarked.
         */
        fun selectCondicao(condicao: Condicao, item: Item, add: Boolean): Item {
            // ADICIONA OU RETIRA OS ITENS MARCADOS
            for (j in item.condicoes.indices) {
                if (add) {
                    if (item.condicoes[j].codigo == condicao.codigo) {
                        item.condicoes[j].marcado = true
                    } else if (item.condicoes[j].marcado) {
                        val mark =
                                (condicao.aprovado && !item.condicoes[j].aprovado) || (condicao.reprovado && !item.condicoes[j].reprovado)
                                        || (condicao.aprovadoComRestricoes && !item.condicoes[j].aprovadoComRestricoes) ||
                                        condicao.naoAplicado && !item.condicoes[j].naoAplicado ||
                                        condicao.suspeitaAdulteracao && !item.condicoes[j].suspeitaAdulteracao ||
                                        condicao.pendenteCET && !item.condicoes[j].pendenteCET ||
                                        condicao.pendentePericia && !item.condicoes[j].pendentePericia
                        if (mark) item.condicoes[j].marcado = false
                    }
                } else {
                    if (item.condicoes[j].codigo == condicao.codigo) {
                        item.condicoes[j].marcado = false
                    }
                }
            }

            //SETANDO A SITUAÇÃO CORRETAMENTE
            return if (add) setItemSituacao(condicao, item) else {
                val mapCondicoes: ArrayList<Condicao> = getCondicoesMarcadas(item)
                if (mapCondicoes.size == 0) {
                    item.situacao = -1
                    item
                } else {
                    setItemSituacao(mapCondicoes[0], item)
                }
            }
        }

        /**
         * The first flag that is true decides the situation, checked from aprovado to
         * pendentePericia, so a condition with both aprovado and reprovado gives APROVADO. If no
         * flag is set, the item keeps its previous situacao.
         */
        private fun setItemSituacao(condicao: Condicao, item: Item): Item {
            when {
                condicao.aprovado -> {
                    item.situacao = SituacaoEnum.APROVADO.value
                }
                condicao.aprovadoComRestricoes -> {
                    item.situacao = SituacaoEnum.APROVADO_RESTRICOES.value
                }
                condicao.reprovado -> {
                    item.situacao = SituacaoEnum.REPROVADO.value
                }
                condicao.naoAplicado -> {
                    item.situacao = SituacaoEnum.NAO_APLICADO.value
                }
                condicao.suspeitaAdulteracao -> {
                    item.situacao = SituacaoEnum.SUSPEITA_ADULTERACAO.value
                }
                condicao.pendenteCET -> {
                    item.situacao = SituacaoEnum.PENDENTE_CET.value
                }
                condicao.pendentePericia -> {
                    item.situacao = SituacaoEnum.PENDENTE_PERICIA.value
                }
            }
            return item
        }
    }

    /**
     * Runs during construction, after the constructor properties are set, so it is null whenever
     * no file has been saved yet. Only persistir() replaces it afterwards.
     */
    private var grupoChecklist: GrupoChecklist? = get()

    //Read the checklist saved in the private files
    fun get(): GrupoChecklist? {

        // filesDir is the app's private storage. A missing file gives null, while malformed JSON
        // makes Gson throw instead of returning null. The cache field is not updated here.
        val file = File(context.filesDir, FILE_NAME)
        if (!file.exists()) return null
        val json = file.readText()
        val gson = Gson()
        return gson.fromJson(json, GrupoChecklist::class.java)
    }

    //Seleciona os itens por tipo de veiculo
    fun getByTipoVeiculo(tipoVeiculo: Int): ArrayList<GrupoVistoria>? {

        if (grupoChecklist != null) {
            val listaGrupoVistoria = arrayListOf<GrupoVistoria>()

            for (i in grupoChecklist!!.gruposVistoria.indices) {
                val grupoVistoria = grupoChecklist!!.gruposVistoria[i]
                val novoItens = arrayListOf<Item>()
                // A new group holds only the filtered items, but the items are the same objects as
                // in the cache, so changing them also changes grupoChecklist.
                val grupoRetorno =
                    GrupoVistoria(grupoVistoria.codigo, grupoVistoria.codigoDETRANSP, grupoVistoria.descricao, novoItens, grupoVistoria.situacao)
                for (j in grupoVistoria.itens.indices) {
                    if (checkTiposVeiculoGrupoVistoria(grupoVistoria.itens[j].tipoVeiculoSP, tipoVeiculo)) {
                        grupoRetorno.itens.add(grupoVistoria.itens[j])
                    }
                }

                // Groups with no item for this vehicle type are left out, and null is returned
                // when no group remains or nothing is cached.
                if (grupoRetorno.itens.size != 0) listaGrupoVistoria.add(grupoRetorno)
            }

            return if (listaGrupoVistoria.size != 0) listaGrupoVistoria else null
        }
        return null
    }

    /**
     * Returns an empty list, not null, when nothing is cached.
     */
    fun getTitles(): ArrayList<String> {
        val list = arrayListOf<String>()
        if (grupoChecklist != null) {
            for (grupo in grupoChecklist!!.gruposVistoria) {
                list.add(grupo.descricao)
            }
        }
        return list
    }

    /**
     * Returns the cached list itself, so changes made by the caller are seen by later calls to
     * getByTipoVeiculo and getTitles.
     */
    fun getList(): ArrayList<GrupoVistoria>? {
        return if (grupoChecklist != null) grupoChecklist!!.gruposVistoria else null
    }

    //Persist the checklist received from the server
    fun persistir() {
        //Verifica o servidor se existe um checklist atualizado
        val serviceChecklist = ChecklistService(url, object : CallbackServiceChecklist {
            // A missing preferences entry reads as -1. A new code or an empty cache starts a clean
            // checklist; otherwise the cached copy is returned unchanged, so marks made on it in
            // memory are kept.
            override fun onSucess(responseGet: GrupoChecklist) {
                //Cria um novo checklist limpo
                if (responseGet.codigo != sharedPreferences.getInt(SHARED_COD_CHECK, -1) || grupoChecklist == null) {
                    val gruoChecklistCleared = cleanGrupoChecklist(responseGet)

                    // Runs after cleanGrupoChecklist so the saved checklist already has each
                    // item's first approved condition marked.
                    val grupoChecklistFinal = setAllGruposCondicaoAprovados(gruoChecklistCleared)

                    //Cria o arquivo
                    FileHelper.savePrivate(
                        context,
                        FILE_NAME,
                        Gson().toJson(grupoChecklistFinal).toByteArray(Charsets.UTF_8)
                    )
                    //Atualiza o codigo do checklist no shared preferences
                    val editor = sharedPreferences.edit()
                    editor.putInt(SHARED_COD_CHECK, grupoChecklistFinal.codigo)
                    // commit writes synchronously, so the new code is stored only after the file
                    // is written.
                    editor.commit()
                    // The cache is replaced only after the file and the code are stored, so later
                    // queries read the same checklist that was saved.
                    grupoChecklist = grupoChecklistFinal
                    callBack?.onSucess(grupoChecklistFinal)
                } else {
                    // Reached only when grupoChecklist is non-null, because the first branch
                    // covers the null case.
                    callBack?.onSucess(grupoChecklist!!)
                }
            }

            // Errors are passed on unchanged; the file, the stored code and the cache stay as they
            // were.
            override fun onError(error: String) {
                callBack?.onError(error)
            }
        })

        // The result arrives only through the callback above, so callers must wait for onSucess or
        // onError before they read the cache.
        serviceChecklist.get(uf)
    }

}
