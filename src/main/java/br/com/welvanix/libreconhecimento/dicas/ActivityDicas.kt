/*
 * Shows a fixed list of four tips in a RecyclerView, with an up arrow in the action bar that
 * closes the screen. The tips are held in the dicas list. The inner adapter reads that same list
 * both for the item count and for binding by position, so a new Dica added to the list shows with
 * no other change.
 */
package br.com.welvanix.libreconhecimento.dicas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.welvanix.libreconhecimento.R

/**
 * Tips for getting the face recognised, opened from the face camera's help button.
 */
class ActivityDicas : AppCompatActivity() {

    /**
     * icone is a drawable resource id, passed as it is to setImageResource.
     */
    private class Dica(val icone: Int, val titulo: String, val texto: String)

    /**
     * Items appear in this order, top to bottom.
     */
    private val dicas = listOf(
        Dica(R.drawable.ic_light, "Iluminação", "Fique em um local bem iluminado, sem luz forte atrás de você."),
        Dica(R.drawable.ic_enquadramento, "Enquadramento", "Encaixe o rosto inteiro dentro da marcação da tela e aproxime-se até preenchê-la."),
        Dica(R.drawable.ic_face, "Rosto livre", "Retire óculos, boné ou máscara e mantenha apenas um rosto na câmera."),
        Dica(R.drawable.ic_eye, "Olhe para a câmera", "Mantenha o celular parado e olhe para a câmera até a foto ser tirada.")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dicas)
        supportActionBar?.title = "Dicas"
        /**
         * The up arrow shown here reaches onOptionsItemSelected as android.R.id.home.
         */
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = DicasAdapter()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishing returns to whatever screen is below on the back stack, rather than
            // navigating to a declared parent.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Inner, so it reads the activity's dicas list directly.
     */
    private inner class DicasAdapter : RecyclerView.Adapter<DicasAdapter.Holder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Ids from item_dica: imageView holds the icon, textView the title and textView2 the
             * body.
             */
            val icone: ImageView = view.findViewById(R.id.imageView)
            val titulo: TextView = view.findViewById(R.id.textView)
            val texto: TextView = view.findViewById(R.id.textView2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // The parent is passed for layout params, but attachToParent is false because
            // RecyclerView attaches the item view itself.
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_dica, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val dica = dicas[position]
            holder.icone.setImageResource(dica.icone)
            holder.titulo.text = dica.titulo
            holder.texto.text = dica.texto
        }

        /**
         * Taken from the same list that onBindViewHolder indexes, so every position it gets is in
         * range.
         */
        override fun getItemCount(): Int = dicas.size
    }
}
