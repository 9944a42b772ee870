/*
 * Shows a video preview screen. It inflates the layout through view binding and keeps the screen
 * on while the view is attached. It copies the "url" extra into the top-level url property. It
 * hosts a PlayerVideoFragment in R.id.container and records that fragment in the top-level
 * playerVideo property.
 */
package br.com.welvanix.branovia.mg.activity.videoPreview

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.welvanix.branovia.mg.R
import br.com.welvanix.branovia.mg.databinding.ActivityPlayerVideoBinding

class PlayerVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)

        val binding: ActivityPlayerVideoBinding = ActivityPlayerVideoBinding.inflate(layoutInflater)
        // Keep screen on
        binding.root.keepScreenOn = true;


        setContentView(binding.getRoot())

        // The extras bundle and its "url" entry are both force-unwrapped, so the starting intent
        // must carry a url string.
        url = intent.extras!!.getString("url", null)!!
        // Only on first creation is a new fragment added; after recreation the fragment manager
        // has already restored it, so it is looked up instead.
        if (savedInstanceState == null) {
            playerVideo = PlayerVideoFragment()

            //Fragment Controle
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.container, playerVideo!!).commit()
        } else {
            playerVideo = supportFragmentManager.findFragmentById(R.id.container) as PlayerVideoFragment?
        }

    }

    fun getUrl(): String = url

}
