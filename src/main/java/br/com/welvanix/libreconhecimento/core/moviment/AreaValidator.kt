package br.com.welvanix.libreconhecimento.core.moviment

import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Tells whether a detected face sits in the area where it must be. Both rectangles are in the
 * same coordinates.
 *
 * insideMin: least share (%) of the area the face must cover; less means the face is too far.
 * outsideMin: share (%) of the face allowed to lie outside the area; more means the face is off
 * centre or too close.
 */
class AreaValidator(private val insideMin: Int, private val outsideMin: Int) {

    companion object {
        const val INSIDE_MIN = 50
        const val OUTSIDE_MIN = 30

        /** A face whose centre moved more than this share of the area's width counts as moving. */
        private const val MOVIMENTO_MAX = 0.08f
    }

    enum class Posicao { DENTRO, LONGE, FORA }

    fun validar(area: RectF, face: RectF): Posicao {
        val areaTotal = area.width() * area.height()
        val faceTotal = face.width() * face.height()
        if (areaTotal <= 0f || faceTotal <= 0f) {
            return Posicao.FORA
        }
        val interseccao = max(0f, min(area.right, face.right) - max(area.left, face.left)) *
                max(0f, min(area.bottom, face.bottom) - max(area.top, face.top))

        val percentualFora = (faceTotal - interseccao) * 100f / faceTotal
        if (percentualFora > outsideMin) {
            return Posicao.FORA
        }
        val percentualDentro = interseccao * 100f / areaTotal
        if (percentualDentro < insideMin) {
            return Posicao.LONGE
        }
        return Posicao.DENTRO
    }

    /**
     * True when the face's centre moved between two frames by more than MOVIMENTO_MAX of the
     * area's width.
     */
    fun moveu(area: RectF, anterior: RectF, atual: RectF): Boolean {
        val limite = area.width() * MOVIMENTO_MAX
        return abs(anterior.centerX() - atual.centerX()) > limite ||
                abs(anterior.centerY() - atual.centerY()) > limite
    }
}
