/*
 * Holds typed references to the views of the new inspection layout: three buttons, the etChassi,
 * etLetrasPlaca, etOrdemServico and etRenavam inputs, the location image and progress bar, several
 * text views, and a nested binding for the included app bar. inflate builds the layout detached,
 * optionally attaches it to a parent, and then hands it to bind. bind looks up each id in a fixed
 * order and builds the binding only when every view is found. The first missing view stops the
 * lookup and raises a NullPointerException naming that id, so a layout edit that drops or renames
 * an id fails when the screen is bound.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class LayoutNovaVistoriaBaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnCorrigirPlaca;

  @NonNull
  public final Button btnIniciaVistoria;

  @NonNull
  public final EditText etChassi;

  @NonNull
  public final EditText etLetrasPlaca;

  @NonNull
  public final EditText etOrdemServico;

  @NonNull
  public final EditText etRenavam;

  @NonNull
  public final ImageView imageLocation;

  /**
   * Nested binding built by LayoutAppbarBinding.bind from the view found under include_appbar.
   */
  @NonNull
  public final LayoutAppbarBinding includeAppbar;

  @NonNull
  public final LinearLayout linearChassi;

  @NonNull
  public final LinearLayout linearRenavam;

  /**
   * Refers to the same object as rootView; bind assigns it the root itself instead of searching
   * for it.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ProgressBar progressObtendoLocalizacao;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView txtPosicaoAtual;

  @NonNull
  public final TextView txtPosicaoAtualTitle;

  /**
   * Private, so instances only come from bind, after every argument has been found.
   */
  private LayoutNovaVistoriaBaBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancelar,
      @NonNull Button btnCorrigirPlaca, @NonNull Button btnIniciaVistoria, @NonNull EditText etChassi,
      @NonNull EditText etLetrasPlaca, @NonNull EditText etOrdemServico, @NonNull EditText etRenavam,
      @NonNull ImageView imageLocation, @NonNull LayoutAppbarBinding includeAppbar,
      @NonNull LinearLayout linearChassi, @NonNull LinearLayout linearRenavam,
      @NonNull RelativeLayout main, @NonNull ProgressBar progressObtendoLocalizacao,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView txtPosicaoAtual,
      @NonNull TextView txtPosicaoAtualTitle) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnCorrigirPlaca = btnCorrigirPlaca;
    this.btnIniciaVistoria = btnIniciaVistoria;
    this.etChassi = etChassi;
    this.etLetrasPlaca = etLetrasPlaca;
    this.etOrdemServico = etOrdemServico;
    this.etRenavam = etRenavam;
    this.imageLocation = imageLocation;
    this.includeAppbar = includeAppbar;
    this.linearChassi = linearChassi;
    this.linearRenavam = linearRenavam;
    this.main = main;
    this.progressObtendoLocalizacao = progressObtendoLocalizacao;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.txtPosicaoAtual = txtPosicaoAtual;
    this.txtPosicaoAtualTitle = txtPosicaoAtualTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNovaVistoriaBaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNovaVistoriaBaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached so that bind receives the layout's own root; with
    // attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_nova_vistoria_ba, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNovaVistoriaBaBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message below uses.
    int id;
    // Each lookup breaks out of this block on its first null, skipping all later lookups; only a
    // complete set reaches the return.
    missingId: {
      id = R.id.btnCancelar;
      // findChildViewById searches the descendants of rootView, and the result is cast to the
      // declared type, so a view of another class under this id throws ClassCastException here.
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnCorrigirPlaca;
      Button btnCorrigirPlaca = ViewBindings.findChildViewById(rootView, id);
      if (btnCorrigirPlaca == null) {
        break missingId;
      }

      id = R.id.btnIniciaVistoria;
      Button btnIniciaVistoria = ViewBindings.findChildViewById(rootView, id);
      if (btnIniciaVistoria == null) {
        break missingId;
      }

      id = R.id.etChassi;
      EditText etChassi = ViewBindings.findChildViewById(rootView, id);
      if (etChassi == null) {
        break missingId;
      }

      id = R.id.etLetrasPlaca;
      EditText etLetrasPlaca = ViewBindings.findChildViewById(rootView, id);
      if (etLetrasPlaca == null) {
        break missingId;
      }

      id = R.id.etOrdemServico;
      EditText etOrdemServico = ViewBindings.findChildViewById(rootView, id);
      if (etOrdemServico == null) {
        break missingId;
      }

      id = R.id.etRenavam;
      EditText etRenavam = ViewBindings.findChildViewById(rootView, id);
      if (etRenavam == null) {
        break missingId;
      }

      id = R.id.imageLocation;
      ImageView imageLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageLocation == null) {
        break missingId;
      }

      id = R.id.include_appbar;
      // The include is found as a plain View first and only then wrapped, so a missing include is
      // reported by its own id like any other view.
      View includeAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppbar == null) {
        break missingId;
      }
      LayoutAppbarBinding binding_includeAppbar = LayoutAppbarBinding.bind(includeAppbar);

      id = R.id.linearChassi;
      LinearLayout linearChassi = ViewBindings.findChildViewById(rootView, id);
      if (linearChassi == null) {
        break missingId;
      }

      id = R.id.linearRenavam;
      LinearLayout linearRenavam = ViewBindings.findChildViewById(rootView, id);
      if (linearRenavam == null) {
        break missingId;
      }

      // The root itself serves as main, so it needs no lookup or null check; the cast assumes the
      // layout root is a RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.progressObtendoLocalizacao;
      ProgressBar progressObtendoLocalizacao = ViewBindings.findChildViewById(rootView, id);
      if (progressObtendoLocalizacao == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.txtPosicaoAtual;
      TextView txtPosicaoAtual = ViewBindings.findChildViewById(rootView, id);
      if (txtPosicaoAtual == null) {
        break missingId;
      }

      id = R.id.txtPosicaoAtualTitle;
      TextView txtPosicaoAtualTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPosicaoAtualTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so none of the NonNull fields can be null.
      return new LayoutNovaVistoriaBaBinding((RelativeLayout) rootView, btnCancelar,
          btnCorrigirPlaca, btnIniciaVistoria, etChassi, etLetrasPlaca, etOrdemServico, etRenavam,
          imageLocation, binding_includeAppbar, linearChassi, linearRenavam, main,
          progressObtendoLocalizacao, textView1, textView2, textView3, textView4, txtPosicaoAtual,
          txtPosicaoAtualTitle);
    }
    // getResourceName turns the failing numeric id into its full resource name; for example, a
    // missing txtPosicaoAtual yields a name ending in id/txtPosicaoAtual, which points straight to
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
