/*
 * Converts between Date values, epoch milliseconds and date strings in several fixed patterns
 * using SimpleDateFormat in the device's default locale and time zone, and counts whole days
 * between two dates. A new formatter is built on each call.
 */
package br.com.welvanix.branovia.mg.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object DataHelper {

    @JvmStatic
    fun PtBRToUsUS(data: String): String {
        val dia = data.substring(0, 2)
        val mes = data.substring(3, 5)
        val ano = data.substring(6, 10)

        var hora = ""
        if (data.length > 10) {
            hora = data.substring(11)
        }
        val dataUsUs = "$ano-$mes-$dia $hora"

        return dataUsUs
    }

    @JvmStatic
    fun formatDate(format: String, date: Date): String {
        val dateFormat = SimpleDateFormat(format)
        return dateFormat.format(date)
    }

    @JvmStatic
    fun timePlayerFormat(milliSeconds: Long): String? {
        try {
            // Hours are not shown: 3,725,000 ms is 1 h 2 min 5 s and formats as "02:05".
            val dateFormat = SimpleDateFormat("mm:ss")
            val date = Calendar.getInstance()
            date.timeInMillis = milliSeconds
            return dateFormat.format(date.time)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    @JvmStatic
    fun getOrdemServico(isInicio: Boolean): String? {
        try {

            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val dataReturn = if (isInicio) {
                val date = Calendar.getInstance()
                // The start value is 60 days before today; the end value is today.
                date.add(Calendar.DATE, -60)
                dateFormat.format(date.time)
            } else {
                val date = Date()
                dateFormat.format(date)
            }

            return dataReturn
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    @JvmStatic
    fun dateToString(date: Date?): String? {
        if (date == null)
            return null

        // The 'Z' is literal text; the time itself is formatted in the default zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        return dateFormat.format(date)
    }

    @JvmStatic
    fun onlyDate(date: Date?): String? {
        if (date == null)
            return null
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        return dateFormat.format(date)
    }

    fun dataString2(date: Date?): String? {
        if (date == null)
            return null
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        return dateFormat.format(date)
    }


    fun dataFromOrdemServico(string: String): String {
        // All non-digits, including a minus sign, are removed before parsing, so "x123y" becomes
        // 123 ms; input with no digits throws NumberFormatException.
        val dataFormatada = string.replace("[^0-9]+".toRegex(), "")
        val timeMillis = java.lang.Long.parseLong(dataFormatada)
        val date = Date(timeMillis)
        return SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date)
    }

    @JvmStatic
    fun calculaDias(dataInicial: Date, dataFinal: Date): Long {
//Milissegundos
        val diff = dataFinal.time - dataInicial.time
        // The conversion truncates: 36 hours gives 1 day, and a final date before the initial one
        // gives a negative count.
        val dias = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
//Convertendo para dias

        return dias
    }

}
