/*
 * Builds the fixed list of borescope models, each with a stream address built from the device host
 * setting, and finds entries by id either as the entry itself or as its list index.
 */
package br.com.welvanix.branovia.mg.stream.helper

import br.com.welvanix.branovia.mg.stream.dto.BoroscopioDTO
import br.com.welvanix.branovia.mg.util.SharedUtil

object BoroscopioHelper {

    @JvmStatic
    val SHARED_NAME : String = "boroscopio_selecionado"

    @JvmStatic
    fun getList(): ArrayList<BoroscopioDTO> {
        var array: ArrayList<BoroscopioDTO> = ArrayList()
        // The placeholder with id -1 sits at index 0, so getPositionById's fallback of 0 also
        // points at it.
        array.add(BoroscopioDTO(-1, "Selecionar", "", false))
        // The models' LAN address comes from the "hostDispositivos" setting.
        val host = SharedUtil().sharedPreferences.getString("hostDispositivos", "127.0.0.1")
        array.add(BoroscopioDTO(0, "GOTP F280", "tcp:$host:7060", true))
        array.add(BoroscopioDTO(1, "TESLONG WF150-V1", "tcp:$host:7060", true))
        array.add(BoroscopioDTO(2, "TESLONG WF150-V3", "rtsp://$host:7070/webcam", false))
        array.add(BoroscopioDTO(3, "CPL-W02", "http://$host:8081/video", false))
        array.add(BoroscopioDTO(4, "Teslong Legado", "http://$host:8080/?action=stream", false))

        return array
    }

    @JvmStatic
    fun getBoroscopio(id: Int): BoroscopioDTO {
        for (boroscopio in getList()) {
            if (boroscopio.id == id) {
                return boroscopio
            }
        }
        // An unknown id yields a new entry with id -1 and an empty url, which callers treat like
        // the placeholder.
        return BoroscopioDTO(-1, "", "")
    }

    @JvmStatic
    fun getPositionById(id: Int): Int {

        // getList() builds a new list and re-reads the host setting on each call, here once per
        // iteration.
        for (i in 0 until getList().size) {
            val boroscopio = getList()[i]
            if (boroscopio.id == id) {
                return i
            }
        }
        return 0
    }
}
