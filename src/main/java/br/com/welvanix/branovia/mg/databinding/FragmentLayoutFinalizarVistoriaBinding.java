/*
 * Binds the button, checkbox, two image views and text view of the
 * fragment_layout_finalizar_vistoria layout under a LinearLayout root. Both inflate overloads hand
 * off to bind, which resolves each child in field order. bind builds the instance only when every
 * child is present; a missing one ends in a NullPointerException that names it. Callers then read
 * the public final fields and display getRoot.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class FragmentLayoutFinalizarVistoriaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFinalizarVistoria;

  @NonNull
  public final CheckBox ckbReenviarVistoriaCompleta;

  @NonNull
  public final ImageView imgFaceFinal;

  @NonNull
  public final ImageView imgFaceInicial;

  /**
   * Same view as rootView: bind casts the root instead of searching for it, so no lookup can fail
   * for this field.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView txtFinalizarVistoria;

  private FragmentLayoutFinalizarVistoriaBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFinalizarVistoria, @NonNull CheckBox ckbReenviarVistoriaCompleta,
      @NonNull ImageView imgFaceFinal, @NonNull ImageView imgFaceInicial,
      @NonNull LinearLayout main, @NonNull TextView txtFinalizarVistoria) {
    this.rootView = rootView;
    this.btnFinalizarVistoria = btnFinalizarVistoria;
    this.ckbReenviarVistoriaCompleta = ckbReenviarVistoriaCompleta;
    this.imgFaceFinal = imgFaceFinal;
    this.imgFaceInicial = imgFaceInicial;
    this.main = main;
    this.txtFinalizarVistoria = txtFinalizarVistoria;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutFinalizarVistoriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutFinalizarVistoriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params and
    // still returns the root for bind. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_layout_finalizar_vistoria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutFinalizarVistoriaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block on any null lookup skips the constructor call and falls through
    // to the exception, with id holding the id that was being looked up.
    missingId: {
      id = R.id.btnFinalizarVistoria;
      Button btnFinalizarVistoria = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizarVistoria == null) {
        break missingId;
      }

      id = R.id.ckbReenviarVistoriaCompleta;
      CheckBox ckbReenviarVistoriaCompleta = ViewBindings.findChildViewById(rootView, id);
      if (ckbReenviarVistoriaCompleta == null) {
        break missingId;
      }

      id = R.id.imgFaceFinal;
      ImageView imgFaceFinal = ViewBindings.findChildViewById(rootView, id);
      if (imgFaceFinal == null) {
        break missingId;
      }

      id = R.id.imgFaceInicial;
      ImageView imgFaceInicial = ViewBindings.findChildViewById(rootView, id);
      if (imgFaceInicial == null) {
        break missingId;
      }

      // Unlike the lookups, this cast cannot fail on a missing child; it throws ClassCastException
      // if the layout's root is not a LinearLayout. Its place between lookups does not change
      // which missing id gets reported.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.txtFinalizarVistoria;
      TextView txtFinalizarVistoria = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalizarVistoria == null) {
        break missingId;
      }

      return new FragmentLayoutFinalizarVistoriaBinding((LinearLayout) rootView,
          btnFinalizarVistoria, ckbReenviarVistoriaCompleta, imgFaceFinal, imgFaceInicial, main,
          txtFinalizarVistoria);
    }
    // Example: if btnFinalizarVistoria and ckbReenviarVistoriaCompleta are present but
    // imgFaceFinal is absent, id is R.id.imgFaceFinal at this point. The message names that view,
    // and the views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
