/*
 * Plain field bag for one row's widgets: an ImageView, six ImageButtons, seven FrameLayouts, a
 * status ImageView, a LinearLayout with a TextView, and the row position. It has no constructor or
 * logic, so every field stays null or zero until its owner assigns it.
 */
package br.com.welvanix.branovia.mg.viewHolder;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FotosListItemHolder
{

    //widget item
    public ImageView fotoImageView;

    public ImageButton btnVisualizar;

    public ImageButton btnPanoramica;

    public ImageButton btnBoroscopio;

    public ImageButton btnEditarImagem;

    public ImageButton btnFotoPadrao;

    public ImageButton btnInfoAdicional;

    public ImageView imgStatusEnvio;

    public FrameLayout frameStatusEnvio;

    public FrameLayout frameVisualizar;

    public FrameLayout framePanoramica;

    public FrameLayout frameBoroscopio;

    public FrameLayout frameEditarImagem;

    public FrameLayout frameFotoPadrao;

    public LinearLayout linearStatusValidacaoIA;

    public TextView txtStatusValidacaoIA;

    public FrameLayout frameInfoAdicional;

    public int position;
}
