/*
 * Binds the fragment_layout_gerais layout: a radio group with two radio buttons, three spinners
 * and five text views under a LinearLayout root. bind searches the root's descendants for eleven
 * ids in order. Once all are found, it passes them to the private constructor, with the root
 * itself as both rootView and main. The inflate overloads only add layout inflation and optional
 * attachment before handing off to bind. Any missing child stops the search at that point and
 * raises a NullPointerException naming its resource, so a layout edit that drops or renames one of
 * these ids makes bind throw for every caller.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class FragmentLayoutGeraisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points to the same LinearLayout as rootView, because bind assigns it by casting the root.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Both radio buttons are bound as separate fields. findChildViewById searches all descendants,
   * so they resolve wherever they sit under the root.
   */
  @NonNull
  public final RadioGroup radioGroupModoEscuro;

  @NonNull
  public final RadioButton radioModoEscuroAtivo;

  @NonNull
  public final RadioButton radioModoEscuroDesativado;

  @NonNull
  public final Spinner spinnerResolucaoCamera;

  @NonNull
  public final Spinner spinnerResolucoesBoroscopio;

  @NonNull
  public final Spinner spinnerSelecaoBoroscopio;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView txtTituloModoEscuro;

  private FragmentLayoutGeraisBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull RadioGroup radioGroupModoEscuro, @NonNull RadioButton radioModoEscuroAtivo,
      @NonNull RadioButton radioModoEscuroDesativado, @NonNull Spinner spinnerResolucaoCamera,
      @NonNull Spinner spinnerResolucoesBoroscopio, @NonNull Spinner spinnerSelecaoBoroscopio,
      @NonNull TextView textView1, @NonNull TextView textView6, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull TextView txtTituloModoEscuro) {
    this.rootView = rootView;
    this.main = main;
    this.radioGroupModoEscuro = radioGroupModoEscuro;
    this.radioModoEscuroAtivo = radioModoEscuroAtivo;
    this.radioModoEscuroDesativado = radioModoEscuroDesativado;
    this.spinnerResolucaoCamera = spinnerResolucaoCamera;
    this.spinnerResolucoesBoroscopio = spinnerResolucoesBoroscopio;
    this.spinnerSelecaoBoroscopio = spinnerSelecaoBoroscopio;
    this.textView1 = textView1;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.txtTituloModoEscuro = txtTituloModoEscuro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutGeraisBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutGeraisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater returns the
    // root and not parent. The explicit addView then attaches it, and bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_layout_gerais, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutGeraisBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. The first null leaves id at that view's id and breaks out to the
    // error, so later views are never searched. For example, if spinnerResolucaoCamera is missing,
    // the three radio lookups succeed, id becomes R.id.spinnerResolucaoCamera, and the remaining
    // seven lookups are skipped.
    missingId: {
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.radioGroupModoEscuro;
      // The assignment casts the result to RadioGroup, so a view with this id but of another class
      // throws ClassCastException here and never reaches the null check.
      RadioGroup radioGroupModoEscuro = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupModoEscuro == null) {
        break missingId;
      }

      id = R.id.radioModoEscuroAtivo;
      RadioButton radioModoEscuroAtivo = ViewBindings.findChildViewById(rootView, id);
      if (radioModoEscuroAtivo == null) {
        break missingId;
      }

      id = R.id.radioModoEscuroDesativado;
      RadioButton radioModoEscuroDesativado = ViewBindings.findChildViewById(rootView, id);
      if (radioModoEscuroDesativado == null) {
        break missingId;
      }

      id = R.id.spinnerResolucaoCamera;
      Spinner spinnerResolucaoCamera = ViewBindings.findChildViewById(rootView, id);
      if (spinnerResolucaoCamera == null) {
        break missingId;
      }

      id = R.id.spinnerResolucoesBoroscopio;
      Spinner spinnerResolucoesBoroscopio = ViewBindings.findChildViewById(rootView, id);
      if (spinnerResolucoesBoroscopio == null) {
        break missingId;
      }

      id = R.id.spinnerSelecaoBoroscopio;
      Spinner spinnerSelecaoBoroscopio = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSelecaoBoroscopio == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.txtTituloModoEscuro;
      TextView txtTituloModoEscuro = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloModoEscuro == null) {
        break missingId;
      }

      return new FragmentLayoutGeraisBinding((LinearLayout) rootView, main, radioGroupModoEscuro,
          radioModoEscuroAtivo, radioModoEscuroDesativado, spinnerResolucaoCamera,
          spinnerResolucoesBoroscopio, spinnerSelecaoBoroscopio, textView1, textView6, textView8,
          textView9, txtTituloModoEscuro);
    }
    // Turns the numeric id saved before the failed lookup into its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
