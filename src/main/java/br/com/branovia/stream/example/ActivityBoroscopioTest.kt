package br.com.branovia.stream.example

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import br.com.branovia.stream.ActivityStreamMjpeg
import br.com.welvanix.branovia.mg.ApplicationContext
import br.com.welvanix.branovia.mg.stream.ActivityStream
import br.com.welvanix.branovia.mg.stream.helper.BoroscopioHelper

/**
 * Borescope test from the drawer: opens the stream of the model whose id comes in the "id" extra
 * in preview mode (no capture), in ActivityStreamMjpeg for http models and ActivityStream for
 * the others. Returns no result.
 */
class ActivityBoroscopioTest : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApplicationContext.getComponent().inject(this)

        val boroscopio = BoroscopioHelper.getBoroscopio(intent.getIntExtra("id", -1))
        if (boroscopio.id == -1) {
            Toast.makeText(this, "É necessário selecionar o modelo de boroscopio para continuar.", Toast.LENGTH_LONG).show()
        } else {
            val cls = if (boroscopio.isHttp) ActivityStreamMjpeg::class.java else ActivityStream::class.java
            val intent = Intent(this, cls)
            intent.putExtra("url", boroscopio.url)
            intent.putExtra("preview", true)
            intent.putExtra("bfs", boroscopio.bfs)
            startActivity(intent)
        }
        finish()
    }
}
