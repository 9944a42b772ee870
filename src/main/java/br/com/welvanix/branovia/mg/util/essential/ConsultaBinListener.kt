/*
 * Callback that receives the DataConsultaBin produced for each consultation.
 */
package br.com.welvanix.branovia.mg.util.essential

import br.com.welvanix.branovia.mg.model.DataConsultaBin

interface ConsultaBinListener {
    fun getConsulta(
        responseConsultaBin: DataConsultaBin
    )
}
