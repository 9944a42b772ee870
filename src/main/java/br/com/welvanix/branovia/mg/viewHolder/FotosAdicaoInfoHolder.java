/*
 * Plain field bag of widget references (an ImageView, EditText, CheckBox and Button) that callers
 * assign and read.
 */
package br.com.welvanix.branovia.mg.viewHolder;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

public class FotosAdicaoInfoHolder
{


    public ImageView fotoImageView;

    public EditText editTextNumero;

    public CheckBox checkBoxSemNumeracao;

    public Button btnSalvar;

}
