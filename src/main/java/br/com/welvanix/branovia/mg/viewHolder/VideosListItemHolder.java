/*
 * Plain field bag for a video row: an image, a play button, a progress bar, a second image, an
 * options layout, a text view and the row position, with no logic.
 */
package br.com.welvanix.branovia.mg.viewHolder;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class VideosListItemHolder
{

    //widget item
    public ImageView fotoImageView;
    public ImageButton btnPlayVideo;

    public ProgressBar progressBar;

    public int position;

    public ImageView ivFotoEnviada;

    public LinearLayout linearLayoutOpcoes;

    public TextView txtAmostra;

}
