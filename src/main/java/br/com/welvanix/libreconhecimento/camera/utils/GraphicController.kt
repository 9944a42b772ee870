package br.com.welvanix.libreconhecimento.camera.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import br.com.welvanix.libreconhecimento.R
import kotlin.math.max
import kotlin.math.min

/**
 * Draws over the camera preview, in the overlay view's own ViewOverlay: the oval area where the
 * face must be (the rest of the screen dimmed), the detected face's box and a message for the
 * user. width and height are the preview's size in pixels; the overlay covers the same area.
 */
class GraphicController(
    private val width: Int,
    private val height: Int,
    context: Context,
    private val overlay: View
) {

    /** The area where the face must be, in view coordinates. */
    val area: RectF

    private val desenho = Desenho()

    private val corFundo = ContextCompat.getColor(context, R.color.liveness_camerax_overlay_background)
    private val corBorda = ContextCompat.getColor(context, R.color.liveness_camerax_overlay_border)
    private val corEmPosicao = ContextCompat.getColor(context, R.color.green)
    private val corReal = ContextCompat.getColor(context, R.color.real_face_color)
    private val corFalsa = ContextCompat.getColor(context, R.color.fake_face_color)
    private val densidade = context.resources.displayMetrics.density

    init {
        // An upright oval, 60% of the width, a third taller than wide, a little above the centre.
        var larguraArea = width * 0.6f
        var alturaArea = larguraArea * 4f / 3f
        if (alturaArea > height * 0.8f) {
            alturaArea = height * 0.8f
            larguraArea = alturaArea * 3f / 4f
        }
        val centroX = width / 2f
        val centroY = height * 0.45f
        area = RectF(
            centroX - larguraArea / 2f, centroY - alturaArea / 2f,
            centroX + larguraArea / 2f, centroY + alturaArea / 2f
        )
        desenho.setBounds(0, 0, width, height)
        overlay.overlay.add(desenho)
    }

    /**
     * Maps a box found in an image of the given size to view coordinates, as the preview shows
     * that image: scaled to fill the view, centred, and mirrored for the front camera.
     */
    fun mapear(box: Rect, larguraImagem: Int, alturaImagem: Int, espelhar: Boolean): RectF {
        val escala = max(width.toFloat() / larguraImagem, height.toFloat() / alturaImagem)
        val deslocX = (width - larguraImagem * escala) / 2f
        val deslocY = (height - alturaImagem * escala) / 2f
        var esquerda = box.left * escala + deslocX
        var direita = box.right * escala + deslocX
        if (espelhar) {
            val e = width - direita
            direita = width - esquerda
            esquerda = e
        }
        return RectF(esquerda, box.top * escala + deslocY, direita, box.bottom * escala + deslocY)
    }

    /**
     * Shows the state of one frame. May be called from any thread.
     * face: the face's box in view coordinates, or null when there is none to show.
     */
    fun atualizar(face: RectF?, real: Boolean, emPosicao: Boolean, mensagem: String?) {
        overlay.post {
            desenho.face = face
            desenho.real = real
            desenho.emPosicao = emPosicao
            desenho.mensagem = mensagem
            overlay.invalidate()
        }
    }

    fun limpar() {
        overlay.post {
            overlay.overlay.remove(desenho)
            overlay.invalidate()
        }
    }

    private inner class Desenho : Drawable() {
        var face: RectF? = null
        var real = true
        var emPosicao = false
        var mensagem: String? = null

        private val pintura = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun draw(canvas: Canvas) {
            // Dims everything but the oval.
            val fundo = Path()
            fundo.fillType = Path.FillType.EVEN_ODD
            fundo.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            fundo.addOval(area, Path.Direction.CW)
            pintura.style = Paint.Style.FILL
            pintura.color = corFundo
            canvas.drawPath(fundo, pintura)

            pintura.style = Paint.Style.STROKE
            pintura.strokeWidth = 4f * densidade
            pintura.color = if (emPosicao) corEmPosicao else corBorda
            canvas.drawOval(area, pintura)

            face?.let {
                pintura.strokeWidth = 2f * densidade
                pintura.color = if (real) corReal else corFalsa
                canvas.drawRect(it, pintura)
            }

            mensagem?.let {
                pintura.style = Paint.Style.FILL
                pintura.color = corBorda
                pintura.textSize = 20f * densidade
                pintura.textAlign = Paint.Align.CENTER
                val y = min(height.toFloat() - 24f * densidade, area.bottom + 40f * densidade)
                canvas.drawText(it, width / 2f, y, pintura)
            }
        }

        override fun setAlpha(alpha: Int) {
            pintura.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            pintura.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
