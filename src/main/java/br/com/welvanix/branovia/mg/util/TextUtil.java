/*
 * Shows a value in a TextView, or hides the views around it when the value is missing. The three
 * overloads differ in what counts as missing and in how hiding and showing are done.
 */
package br.com.welvanix.branovia.mg.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.welvanix.branovia.mg.model.os.InformacaoOS;

public class TextUtil {


    /**
     * A value counts as present unless it is null, empty or the literal text "null". When it is
     * present, only the text is set and the container's visibility is left as it was. Otherwise
     * the container gets the caller's visibility constant. Any exception is printed and swallowed.
     */
    public static void esconderVazio(String valor, TextView textView,
                                     View contencao, int visibility) {
        try {
            if (valor != null && !valor.equals("")
                    && !valor.isEmpty() && !valor.equals("null")) {
                    textView.setText(valor);
            } else {
                contencao.setVisibility(visibility);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the first overload, both containers are forced to VISIBLE when the value is present,
     * so views hidden on an earlier call show again. A missing value makes both containers GONE.
     */
    public static void esconderVazio(String valor, TextView textView,
                                     View contencao, View contencao2) {
        try {
            if (valor != null && !valor.equals("")
                    && !valor.equals("null") && !valor.isEmpty()) {
                    contencao.setVisibility(View.VISIBLE);
                    contencao2.setVisibility(View.VISIBLE);
                    textView.setText(valor);

            } else {
                contencao.setVisibility(View.GONE);
                contencao2.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the service's name as the value. Here the literal text "null" counts as present, and
     * with no try/catch a null view throws.
     */
    public static void esconderVazio(InformacaoOS servicos, TextView textView,
                                     LinearLayout contencao, View contencao2) {
        if (servicos != null && servicos.getNome() != null && !servicos.getNome().isEmpty()) {
                contencao.setVisibility(View.VISIBLE);
                contencao2.setVisibility(View.VISIBLE);
                textView.setText(servicos.getNome());

        } else {
            contencao.setVisibility(View.GONE);
            contencao2.setVisibility(View.GONE);
        }
    }


}
