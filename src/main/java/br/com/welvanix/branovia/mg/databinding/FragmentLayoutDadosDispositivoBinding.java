/*
 * Holds typed references to the views of the fragment_layout_dados_dispositivo layout: a spinner
 * and seven text views under a LinearLayout root. Callers get an instance through either inflate
 * overload or through bind on a view that is already inflated, and both paths end in bind. bind
 * looks up every required child by id and calls the private constructor only once all of them are
 * found. Callers then read the public final fields directly, with no further lookups, and show
 * getRoot in a fragment or activity.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class FragmentLayoutDadosDispositivoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Spinner spinnerEnderecoCameraPanoramica;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView txtChaveAcessoDispositivo;

  @NonNull
  public final TextView txtHostConfiguracao;

  @NonNull
  public final TextView txtMarcaModeloDispositivo;

  private FragmentLayoutDadosDispositivoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout main, @NonNull Spinner spinnerEnderecoCameraPanoramica,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView13,
      @NonNull TextView textView14, @NonNull TextView txtChaveAcessoDispositivo,
      @NonNull TextView txtHostConfiguracao, @NonNull TextView txtMarcaModeloDispositivo) {
    this.rootView = rootView;
    this.main = main;
    this.spinnerEnderecoCameraPanoramica = spinnerEnderecoCameraPanoramica;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.txtChaveAcessoDispositivo = txtChaveAcessoDispositivo;
    this.txtHostConfiguracao = txtHostConfiguracao;
    this.txtMarcaModeloDispositivo = txtMarcaModeloDispositivo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutDadosDispositivoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutDadosDispositivoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root and still return the root itself; attaching here would make inflate return parent
    // instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_layout_dados_dispositivo, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutDadosDispositivoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it searches, so at the first missing view id still names that
    // view and the break jumps straight to the error below. For example, if textView12 is absent,
    // the spinner and textView11 are found, id becomes R.id.textView12, and the message reports
    // that name.
    missingId: {
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.spinnerEnderecoCameraPanoramica;
      // findChildViewById searches the root's descendants. A view found with the right id but a
      // different class fails with ClassCastException at this assignment and never reaches the
      // null check.
      Spinner spinnerEnderecoCameraPanoramica = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEnderecoCameraPanoramica == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.txtChaveAcessoDispositivo;
      TextView txtChaveAcessoDispositivo = ViewBindings.findChildViewById(rootView, id);
      if (txtChaveAcessoDispositivo == null) {
        break missingId;
      }

      id = R.id.txtHostConfiguracao;
      TextView txtHostConfiguracao = ViewBindings.findChildViewById(rootView, id);
      if (txtHostConfiguracao == null) {
        break missingId;
      }

      id = R.id.txtMarcaModeloDispositivo;
      TextView txtMarcaModeloDispositivo = ViewBindings.findChildViewById(rootView, id);
      if (txtMarcaModeloDispositivo == null) {
        break missingId;
      }

      return new FragmentLayoutDadosDispositivoBinding((LinearLayout) rootView, main,
          spinnerEnderecoCameraPanoramica, textView11, textView12, textView13, textView14,
          txtChaveAcessoDispositivo, txtHostConfiguracao, txtMarcaModeloDispositivo);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
