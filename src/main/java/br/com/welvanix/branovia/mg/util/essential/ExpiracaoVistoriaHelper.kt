/*
 * Checks stored vistorias against time limits from ConfiguracoesUtil and, depending on elapsed
 * time, sends an expiration notice or deletes the record. verificar runs two passes in order.
 * First, records DAOVistoria returns as expired get a non-final notice while still within the
 * emission limit, or are deleted once past the expired limit. Then every listed record past the
 * emission limit gets a final notice unless its status is ENVIANDO. The single-record overload
 * applies that second check to one Vistoria.
 */
package br.com.welvanix.branovia.mg.util.essential

import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum
import br.com.welvanix.branovia.mg.persistence.DAOVistoria
import br.com.welvanix.branovia.mg.util.NotificacaoStatus
import br.com.welvanix.branovia.mg.util.VistoriaUtil
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil
import br.com.branovia.db.Vistoria
import java.util.Date

class ExpiracaoVistoriaHelper(val context: ApplicationContext) {

    /**
     * 60000 ms is one minute, so dividing elapsed milliseconds by this gives whole minutes. For
     * example, 7,200,000 ms gives 120, and the ConfiguracoesUtil limits are compared against that
     * count.
     */
    val MIN_TO_HOUR = 60000


    /**
     * A null tipoVistoria makes both passes query every type instead of one.
     */
    fun verificar(tipoVistoria:Int?= null) {

        // An exception in the first pass skips the second pass, and the exception is swallowed
        // here.
        try {
            verificarExpiradas(tipoVistoria)
            verificarPorExpirada(tipoVistoria)
        } catch (e: Exception) {
            e.stackTrace
        }



    }

    private fun verificarExpiradas(tipoVistoria: Int? = null) {
        val listaVistoriasExpiradas = if(tipoVistoria != null) DAOVistoria.getInstace(context).buscarVistoriasExpiradas(tipoVistoria) else DAOVistoria.getInstace(context).buscarVistoriasExpiradas()

        listaVistoriasExpiradas.forEach {
            // Time since dataInicio drives the emission-limit check, while time since
            // dataExpiracao drives deletion.
            val differenceInMilliseconds = Date().time - it.dataInicio.time
            val differenceInHours = (differenceInMilliseconds / MIN_TO_HOUR).toInt()

            val dockingHoursApp = ((Date().time - it.dataExpiracao.time) / MIN_TO_HOUR).toInt()

            val config = ConfiguracoesUtil()
            // The branches are checked in order: within the emission limit means a non-final
            // notice, otherwise reaching the expired limit means deletion, and anything else is
            // left untouched.
            if (differenceInHours < config.getTempoMaximoEmissão(it)) {
                NotificacaoStatus.notificarExpiracao(context, it, false)
            } else if (dockingHoursApp >= ConfiguracoesUtil().getTempoMaximoExpirada()) {
                VistoriaUtil.delete(it, context)
            }
        }
    }


    private fun verificarPorExpirada(tipoVistoria: Int? = null) {

        val listaVistoriasExpiradas = if(tipoVistoria != null) DAOVistoria.getInstace(context).buscarVistorias(tipoVistoria) else DAOVistoria.getInstace(context).buscarVistorias()

        listaVistoriasExpiradas.forEach {
            val differenceInMilliseconds = Date().time - it.dataInicio.time
            val differenceInHours = (differenceInMilliseconds / MIN_TO_HOUR).toInt()

            val status = StatusVistoriaEnum.getFromInt(it.status)

            val config = ConfiguracoesUtil()
            // Records with status ENVIANDO never get the final notice, even when they are past the
            // limit.
            if (differenceInHours >= config.getTempoMaximoEmissão(it) && status != StatusVistoriaEnum.ENVIANDO) {
                NotificacaoStatus.notificarExpiracao(context, it, true)
            }
        }
    }

    /**
     * Same check as the second pass, but the raw status int is compared with ENVIANDO's value.
     */
    fun verificarPorExpirada(vistoria: Vistoria) {
        val differenceInMilliseconds = Date().time - vistoria.dataInicio.time
        val differenceInHours = (differenceInMilliseconds / MIN_TO_HOUR).toInt()

        val config = ConfiguracoesUtil()
        if (differenceInHours >= config.getTempoMaximoEmissão(vistoria) && vistoria.status !=StatusVistoriaEnum.ENVIANDO.value) {
            NotificacaoStatus.notificarExpiracao(context, vistoria, true)
        }

    }


}
