/*
 * Saves inspection photos as JPEG files in private storage and stamps a copy with a black footer
 * band holding company, date and GPS text. The instance methods chain GPS lookup, JPEG
 * compression, file saving, MD5 hashing and the DAOFoto update in that order, while the companion
 * object holds the drawing, footer-text and border-trimming code they call. Bitmaps are handed
 * back to GlideBitmapPool through recycle after compression, so a bitmap passed to a createImage
 * variant must not be used again.
 */
package br.com.welvanix.branovia.mg.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.model.EmpresaUsuario
import br.com.welvanix.branovia.mg.persistence.DAOFoto
import br.com.branovia.db.Foto
import br.com.branovia.db.Video
import br.com.branovia.db.Vistoria
import com.glidebitmappool.GlideBitmapPool
import java.io.ByteArrayOutputStream
import java.util.Date

class BitmapHelper(private val context: ApplicationContext,
                   private val sharedPreferences: SharedPreferences) {


    /**
     * Saves only the footer-stamped version of an already edited bitmap, then marks the Foto as
     * edited, hashes the file as read back from storage and writes the Foto through DAOFoto.
     */
    fun persistirEditada(bitmap: Bitmap, fotoDaVez: Foto, vistoria: Vistoria, quality: Int) {
        val caminhoEditada = persistirFotoComTarja(vistoria, fotoDaVez, bitmap, quality, false)
        fotoDaVez.caminhoEditada = caminhoEditada
        fotoDaVez.nomeArquivo = ""
        fotoDaVez.aplicavel = true
        fotoDaVez.editada = true
        fotoDaVez.hashEditada = MD5Helper.getHashMD5(FileHelper.getByte(context, caminhoEditada))
        DAOFoto.getInstace(context).edit(fotoDaVez)
    }

    /**
     * Persistir imagem
     */
    fun persistImage(bitmap: Bitmap, fotoDaVez: Foto, vistoria: Vistoria, quality: Int, isFace: Boolean): String {
        var destinationPath = ""
        // The copy is taken before the plain createImage call below, because that call hands
        // bitmap to the pool; the footer is then drawn on this copy.
        val bitmapEdited = bitmap.copy(bitmap.config, false)

        try {
            // Without a location the GPS dialog is shown and "" is returned before any file or
            // field is written.
            if(!setGPSPosition(fotoDaVez)) return destinationPath

            if (fotoDaVez.enviada) {
                fotoDaVez.caminhoEditada = ""
                fotoDaVez.enviada = false
            }

            // Set before generateFooterText so the footer shows this capture time.
            fotoDaVez.dataCadastro = java.util.Date()

            val outStream = ByteArrayOutputStream()
            createImage(bitmap, outStream, quality)
            val savedFile = PathUtil.getFotoFilename(vistoria, fotoDaVez)
            FileHelper.savePrivate(context, savedFile, outStream.toByteArray())

            val outStreamMarkedImage = ByteArrayOutputStream()
            val footerText = generateFooterText(sharedPreferences, fotoDaVez)
            createImage(footerText, bitmapEdited, outStreamMarkedImage, quality, isFace)
            destinationPath = PathUtil.getFotoFilenameEditada(vistoria, fotoDaVez)
            FileHelper.savePrivate(context, destinationPath, outStreamMarkedImage.toByteArray())
            outStream.close()

            fotoDaVez.caminho = savedFile
            fotoDaVez.caminhoEditada = destinationPath
            fotoDaVez.nomeArquivo = ""
            fotoDaVez.aplicavel = true
            // Both hashes are taken from the files as read back, not from the in-memory streams.
            fotoDaVez.hash = MD5Helper.getHashMD5(FileHelper.getByte(context, savedFile))

            fotoDaVez.hashEditada = MD5Helper.getHashMD5(FileHelper.getByte(context, destinationPath))

            DAOFoto.getInstace(context).edit(fotoDaVez)

            if (!bitmap.isRecycled && !bitmap.isMutable) {
                bitmap.recycle()
            }

            if(!bitmapEdited.isRecycled) {
                bitmapEdited.recycle()
            }


        } catch (e: Exception) {
            // Exceptions are swallowed and "" is returned.
            e.printStackTrace()
            destinationPath = ""
        }

        return destinationPath
    }


    /**
     * Draws the footer onto bitmap, saves the JPEG under the edited-photo path and returns that
     * path; unlike persistImage, exceptions from saving reach the caller.
     */
    private fun persistirFotoComTarja(vistoria: Vistoria, foto: Foto, bitmap: Bitmap, qualidade: Int, isFace: Boolean): String {

        val outStreamMarkedImage = ByteArrayOutputStream()
        val footerText = generateFooterText(sharedPreferences, foto)
        createImage(footerText, bitmap, outStreamMarkedImage, qualidade, isFace)
        val destinationPath = PathUtil.getFotoFilenameEditada(vistoria, foto)
        FileHelper.savePrivate(context, destinationPath, outStreamMarkedImage.toByteArray())
        try {
            outStreamMarkedImage.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return destinationPath
    }


    /**
     * Adiciona o rodape na imagem e comprime em JPEG
     */
    fun createImage(footerText: String, rotatedBitmap: Bitmap, outStream: ByteArrayOutputStream, quality: Int, isFace: Boolean) {
        // On failure the stack trace is printed and outStream may be left empty or partial, which
        // callers still save.
        try {
            // The footer bitmap is a new pooled bitmap; rotatedBitmap itself is not drawn on and
            // not recycled here.
            val bitmap = addImageFooterInfo(rotatedBitmap, footerText, isFace)

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream)
            BitmapHelper.recycle(bitmap)

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /** Comprime a imagem em JPEG sem rodape */
    fun createImage(rotatedBitmap: Bitmap, outStream: ByteArrayOutputStream, quality: Int) {
        try {
            // rotatedBitmap goes back to the pool right after compression.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream)
            BitmapHelper.recycle(rotatedBitmap)

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * preenche as informaçoes de Latitude e Longitude
     */
    fun setGPSPosition(fotoDaVez: Foto): Boolean {

        // On success fields are set and the tracker stopped; on failure the Foto is left
        // unchanged.
        val gpsTracker = GPSTracker(context)
        if (!gpsTracker.canGetLocation()) {
            DialogHelper(context, SharedUtil().sharedPreferences).showGPSSettingDialog()
            return false

        } else {
            // Latitude and longitude are stored as strings passed through GpsUtil.recortar with
            // 11.
            fotoDaVez.latitude = GpsUtil.recortar(gpsTracker.latitude.toString() + "", 11)
            fotoDaVez.longitude = GpsUtil.recortar(gpsTracker.longitude.toString() + "", 11)
            gpsTracker.stopUsingGPS()
        }

        return true
    }

    companion object {
        /**
         * Height of the footer band as a fraction of the image height.
         */
        private const val PERCENT_RECT_HEIGHT = 0.199f
        /**
         * Horizontal offset of the footer text, also taken off the text layout width.
         */
        private const val PADDING = 10
        private const val FONT_ALPHA = 255
        /** Channel values up to this count as black border. */
        private const val BLACK_LIMIT = 30

        /**
         * Desenha os dados da vitoria na imagem
         */
        fun addImageFooterInfo(src: Bitmap, text: String, isFace: Boolean): Bitmap {
            val width = src.width
            val height = src.height

            val defaultImageHeight = 143.28f
            val defaultFontSize = 171

            // Worked case: height 1000 gives marginTop ceil(199.0) = 199 rows of added band.
            val marginTop = Math.ceil((height * PERCENT_RECT_HEIGHT).toDouble()).toInt()

            // Font size grows with the band height: 171 × (199 / 143.28 × 0.2) = 47.5, rounded up
            // to 48.
            var fontSize = Math.ceil(defaultFontSize * (marginTop / defaultImageHeight * 0.2)).toInt()
            if (isFace) {
                // Face photos use 53% of the size, truncated: 48 − 22.56 = 25.44 becomes 25.
                fontSize = (fontSize - fontSize * 0.47).toInt()
            }

            val position = Point(PADDING, height)
            val alpha = FONT_ALPHA
            val headerColor = Color.WHITE
            val footerColor = Color.BLACK

            // The result is taller than src by marginTop, with src drawn at the top so the band
            // sits below the photo.
            val bmpWithBorder = GlideBitmapPool.getBitmap(width, height + marginTop, src.config)
            val canvas = Canvas(bmpWithBorder)
            canvas.drawBitmap(src, 0f, 0f, null)

            val p = TextPaint()
            p.setColor(headerColor)
            p.setAlpha(alpha)
            p.textSize = fontSize.toFloat()
            p.setAntiAlias(true)
            p.isUnderlineText = false

            val textBounds = Rect()
            p.getTextBounds(text, 0, text.length, textBounds)

            p.textSize = fontSize.toFloat()
            p.getTextBounds(text, 0, text.length, textBounds)


            // Text wraps at width − PADDING; lines that do not fit in the band fall outside the
            // bitmap and are not drawn.
            val mTextLayout = StaticLayout(text, p, width - PADDING, Layout.Alignment.ALIGN_NORMAL,
                    1.0f, 1.0f, false)

            val paint = Paint()
            paint.color = footerColor
            paint.strokeWidth = 0f

            // The rectangle spans the rows from height to height + marginTop, the added band.
            canvas.drawRect(0f, (height + marginTop).toFloat(), width.toFloat(), height.toFloat(), paint)

            canvas.save()
            // Moves the origin to the band's top-left corner plus PADDING, so the layout's first
            // line starts just under the photo.
            canvas.translate(position.x.toFloat(), position.y.toFloat())
            mTextLayout.draw(canvas)
            canvas.restore()

            return bmpWithBorder
        }


        /**
         * Same steps as the instance method but for a Video and with the given context.
         */
        @JvmStatic
        fun setGPSPosition(fotoDaVez: Video, context : Context): Boolean {

            val gpsTracker = GPSTracker(context)
            if (!gpsTracker.canGetLocation()) {
                DialogHelper(context, SharedUtil().sharedPreferences).showGPSSettingDialog()
                return false

            } else {
                fotoDaVez.latitude = GpsUtil.recortar(gpsTracker.latitude.toString() + "", 11)
                fotoDaVez.longitude = GpsUtil.recortar(gpsTracker.longitude.toString() + "", 11)

                gpsTracker.stopUsingGPS()

            }

            return true
        }



        /**
         * Static form of the instance method for callers without a BitmapHelper.
         */
        @JvmStatic
        fun setGPSPosition(fotoDaVez: Foto, context : Context): Boolean {

            val gpsTracker = GPSTracker(context)
            if (!gpsTracker.canGetLocation()) {
                DialogHelper(context, SharedUtil().sharedPreferences).showGPSSettingDialog()
                return false

            } else {
                fotoDaVez.latitude = GpsUtil.recortar(gpsTracker.latitude.toString() + "", 11)
                fotoDaVez.longitude = GpsUtil.recortar(gpsTracker.longitude.toString() + "", 11)


                gpsTracker.stopUsingGPS()


            }

            return true
        }

        @JvmStatic
        fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
            val b = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, b)
            return b.toByteArray()
        }

        /**
         * Gera texto para ser usado no rodape da imagem
         */
        fun generateFooterText(sharedPreferences: SharedPreferences, foto: Foto): String {
            // Result form: "ECV: cnpj - nome\nLocal: cidade/uf - Data: dd/MM/yyyy HH:mm:ss\nPonto:
            // Lat:x Lon: y"; with no current company the text starts at " - Data:".
            val footerText = StringBuffer()

            val empresaHelper = EmpresaUsuarioHelper(sharedPreferences)
            val empresaUsuario : EmpresaUsuario? = empresaHelper.getEmpresaAtualUsuario()

            sharedPreferences.getString("IMEI", null)

            if (empresaUsuario != null) {
                footerText.append("ECV: " + empresaUsuario.cnpjEmpresa + " - " + empresaUsuario.nomeEmpresa)
                val cidadeUfEmpresa = "Local: " + empresaUsuario.cidade +"/"+ empresaUsuario.uf
                // trimIndent drops the first and last blank lines and the indent, leaving a
                // newline followed by the city line.
                footerText.append("""
                    
                    $cidadeUfEmpresa
                    """.trimIndent())
            }

            // The stored offset is subtracted from the photo time; a diff of 60000 shows the time
            // one minute earlier.
            val serverDiff = sharedPreferences.getLong("serverDateDiff", 0L)
            val date = if (foto.dataCadastro != null) foto.dataCadastro else Date()
            footerText.append(" - Data: " + DataHelper.formatDate("dd/MM/yyyy HH:mm:ss", Date(date.time - serverDiff)))
                    .append("\nPonto: Lat:" + (foto.latitude ?: "") + " Lon: " + (foto.longitude ?: ""))

            return footerText.toString()
        }

        /** Comprime a imagem em JPEG sem rodape, sem precisar de uma instancia */
        fun createImage(rotatedBitmap: Bitmap, outStream: ByteArrayOutputStream, quality: Int) {
            try {
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream)
                recycle(rotatedBitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Cuts the black rows at the top and the black columns at the left. The bottom and right
         * edges are left as they are: callers turn the image 180 degrees and call again for them.
         * An image that is black throughout is returned as it is.
         */
        @JvmStatic
        fun removeBlackBorder(bitmap: Bitmap): Bitmap {
            val width = bitmap.width
            val height = bitmap.height
            // Holds width × height ints, one per pixel, read in row order.
            val pixels = IntArray(width * height)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

            var top = 0
            // A row at index top starts at top × width and steps by 1 across the row.
            while (top < height && isBlackLine(pixels, top * width, 1, width)) top++
            if (top == height) return bitmap
            var left = 0
            // Columns are checked only over the rows below top, stepping by width down the column;
            // for a 4×4 image with a black first row and black first column, top = 1, left = 1 and
            // a 3×3 crop from (1,1) is returned.
            while (left < width && isBlackLine(pixels, top * width + left, width, height - top)) left++

            if (top == 0 && left == 0) return bitmap
            return Bitmap.createBitmap(bitmap, left, top, width - left, height - top)
        }

        /** True when every one of count pixels, from start in steps of step, is near black. */
        private fun isBlackLine(pixels: IntArray, start: Int, step: Int, count: Int): Boolean {
            for (i in 0 until count) {
                val pixel = pixels[start + i * step]
                // Alpha is ignored; a pixel counts as black only if red, green and blue are all at
                // most 30. With count 0 the loop does not run and the result is true.
                if (Color.red(pixel) > BLACK_LIMIT || Color.green(pixel) > BLACK_LIMIT || Color.blue(pixel) > BLACK_LIMIT) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun recycle(bitmap: Bitmap) {

            try {
                if (!bitmap.isRecycled) {
                    // Hands the bitmap to the pool for reuse instead of calling Bitmap.recycle; a
                    // bitmap already recycled is skipped.
                    GlideBitmapPool.putBitmap(bitmap)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }



    }
}
