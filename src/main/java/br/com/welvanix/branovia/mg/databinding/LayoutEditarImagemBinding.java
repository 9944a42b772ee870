/*
 * Gives typed access to the photo-editing layout: a preview image, a section with an editable text
 * field and a title, and four buttons. inflate only inflates and delegates to bind. bind walks the
 * children by id, stops at the first missing one and throws with its resource name; otherwise it
 * returns a binding with no null fields. The root is a RelativeLayout exposed twice, through
 * getRoot and through main, because bind assigns the same cast root to both.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

/**
 * Binding for R.layout.layout_editar_imagem: the cropped photo, its additional text and the action buttons.
 */
public final class LayoutEditarImagemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancelarFoto;

  @NonNull
  public final Button btnCapturarFoto;

  @NonNull
  public final Button btnOkFoto;

  @NonNull
  public final Button btnVoltarFoto;

  @NonNull
  public final ImageView imageViewVisualizar;

  @NonNull
  public final LinearLayout linearInformacaoAdicional;

  /**
   * Refers to the root itself, not a child.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final EditText txtInformacaoAdicional;

  @NonNull
  public final TextView txtTituloInformacaoAdicional;

  private LayoutEditarImagemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancelarFoto, @NonNull Button btnCapturarFoto, @NonNull Button btnOkFoto,
      @NonNull Button btnVoltarFoto, @NonNull ImageView imageViewVisualizar,
      @NonNull LinearLayout linearInformacaoAdicional, @NonNull RelativeLayout main,
      @NonNull EditText txtInformacaoAdicional, @NonNull TextView txtTituloInformacaoAdicional) {
    this.rootView = rootView;
    this.btnCancelarFoto = btnCancelarFoto;
    this.btnCapturarFoto = btnCapturarFoto;
    this.btnOkFoto = btnOkFoto;
    this.btnVoltarFoto = btnVoltarFoto;
    this.imageViewVisualizar = imageViewVisualizar;
    this.linearInformacaoAdicional = linearInformacaoAdicional;
    this.main = main;
    this.txtInformacaoAdicional = txtInformacaoAdicional;
    this.txtTituloInformacaoAdicional = txtTituloInformacaoAdicional;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditarImagemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditarImagemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; with attach set to false, inflate returns the
    // layout root that bind casts.
    View root = inflater.inflate(R.layout.layout_editar_imagem, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, since it is dereferenced here
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditarImagemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btnCancelarFoto;
      Button btnCancelarFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelarFoto == null) {
        break missingId;
      }

      id = R.id.btnCapturarFoto;
      Button btnCapturarFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnCapturarFoto == null) {
        break missingId;
      }

      id = R.id.btnOkFoto;
      Button btnOkFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnOkFoto == null) {
        break missingId;
      }

      id = R.id.btnVoltarFoto;
      Button btnVoltarFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltarFoto == null) {
        break missingId;
      }

      id = R.id.imageViewVisualizar;
      ImageView imageViewVisualizar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVisualizar == null) {
        break missingId;
      }

      id = R.id.linearInformacaoAdicional;
      LinearLayout linearInformacaoAdicional = ViewBindings.findChildViewById(rootView, id);
      if (linearInformacaoAdicional == null) {
        break missingId;
      }

      // There is no lookup or null check for main: the root is cast directly, so this step never
      // takes the missing-view path and fails only with a ClassCastException for a different root
      // type.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.txtInformacaoAdicional;
      EditText txtInformacaoAdicional = ViewBindings.findChildViewById(rootView, id);
      if (txtInformacaoAdicional == null) {
        break missingId;
      }

      id = R.id.txtTituloInformacaoAdicional;
      TextView txtTituloInformacaoAdicional = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloInformacaoAdicional == null) {
        break missingId;
      }

      // Casting rootView again yields the instance already held in main, so getRoot() and main
      // return the same view.
      return new LayoutEditarImagemBinding((RelativeLayout) rootView, btnCancelarFoto,
          btnCapturarFoto, btnOkFoto, btnVoltarFoto, imageViewVisualizar, linearInformacaoAdicional,
          main, txtInformacaoAdicional, txtTituloInformacaoAdicional);
    }
    // If txtInformacaoAdicional is absent, for example, id was last set to
    // R.id.txtInformacaoAdicional, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
