/*
 * Exposes the login layout's views as typed, non-null fields: two text fields with their
 * TextInputLayouts, two buttons, a ListView with its container, a logo and several labels. inflate
 * inflates the layout and passes the root to bind. bind finds each child by id in turn and throws,
 * naming the first one absent. The root must be a CoordinatorLayout; bind stores it both as the
 * private root returned by getRoot and as the public coordinatorLayout field.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for R.layout.layout_login, whose root is the CoordinatorLayout the snackbars attach to.
 */
public final class LayoutLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnEsqueciSenha;

  @NonNull
  public final Button btnLogin;

  /**
   * Refers to the root itself, not a child.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout linearLayoutAppsNaoPermitidos;

  @NonNull
  public final ListView listViewAppsNaoPermitidos;

  @NonNull
  public final ImageView logoImagem;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView txtEmpresaAtiva;

  @NonNull
  public final TextInputLayout txtInputSenha;

  @NonNull
  public final TextInputLayout txtInputUsuario;

  @NonNull
  public final EditText txtSenha;

  @NonNull
  public final EditText txtUsuario;

  @NonNull
  public final TextView txtVersaoLogin;

  private LayoutLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnEsqueciSenha,
      @NonNull Button btnLogin, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LinearLayout linearLayoutAppsNaoPermitidos,
      @NonNull ListView listViewAppsNaoPermitidos, @NonNull ImageView logoImagem,
      @NonNull TextView textView16, @NonNull TextView txtEmpresaAtiva,
      @NonNull TextInputLayout txtInputSenha, @NonNull TextInputLayout txtInputUsuario,
      @NonNull EditText txtSenha, @NonNull EditText txtUsuario, @NonNull TextView txtVersaoLogin) {
    this.rootView = rootView;
    this.btnEsqueciSenha = btnEsqueciSenha;
    this.btnLogin = btnLogin;
    this.coordinatorLayout = coordinatorLayout;
    this.linearLayoutAppsNaoPermitidos = linearLayoutAppsNaoPermitidos;
    this.listViewAppsNaoPermitidos = listViewAppsNaoPermitidos;
    this.logoImagem = logoImagem;
    this.textView16 = textView16;
    this.txtEmpresaAtiva = txtEmpresaAtiva;
    this.txtInputSenha = txtInputSenha;
    this.txtInputUsuario = txtInputUsuario;
    this.txtSenha = txtSenha;
    this.txtUsuario = txtUsuario;
    this.txtVersaoLogin = txtVersaoLogin;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the CoordinatorLayout root that bind casts; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent is dereferenced unchecked, so a null parent throws
      // a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btnEsqueciSenha;
      Button btnEsqueciSenha = ViewBindings.findChildViewById(rootView, id);
      if (btnEsqueciSenha == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it can fail only with a ClassCastException, never with
      // the missing-view message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.linearLayoutAppsNaoPermitidos;
      LinearLayout linearLayoutAppsNaoPermitidos = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAppsNaoPermitidos == null) {
        break missingId;
      }

      id = R.id.listViewAppsNaoPermitidos;
      ListView listViewAppsNaoPermitidos = ViewBindings.findChildViewById(rootView, id);
      if (listViewAppsNaoPermitidos == null) {
        break missingId;
      }

      id = R.id.logoImagem;
      ImageView logoImagem = ViewBindings.findChildViewById(rootView, id);
      if (logoImagem == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.txtEmpresaAtiva;
      TextView txtEmpresaAtiva = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpresaAtiva == null) {
        break missingId;
      }

      id = R.id.txtInputSenha;
      // Each lookup checks only that the view is present; a view with this id but of another type
      // fails with a ClassCastException at this assignment.
      TextInputLayout txtInputSenha = ViewBindings.findChildViewById(rootView, id);
      if (txtInputSenha == null) {
        break missingId;
      }

      id = R.id.txtInputUsuario;
      TextInputLayout txtInputUsuario = ViewBindings.findChildViewById(rootView, id);
      if (txtInputUsuario == null) {
        break missingId;
      }

      id = R.id.txtSenha;
      EditText txtSenha = ViewBindings.findChildViewById(rootView, id);
      if (txtSenha == null) {
        break missingId;
      }

      id = R.id.txtUsuario;
      EditText txtUsuario = ViewBindings.findChildViewById(rootView, id);
      if (txtUsuario == null) {
        break missingId;
      }

      id = R.id.txtVersaoLogin;
      TextView txtVersaoLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtVersaoLogin == null) {
        break missingId;
      }

      // This is reached only after all twelve lookups succeed; rootView and coordinatorLayout
      // passed here are the same object.
      return new LayoutLoginBinding((CoordinatorLayout) rootView, btnEsqueciSenha, btnLogin,
          coordinatorLayout, linearLayoutAppsNaoPermitidos, listViewAppsNaoPermitidos, logoImagem,
          textView16, txtEmpresaAtiva, txtInputSenha, txtInputUsuario, txtSenha, txtUsuario,
          txtVersaoLogin);
    }
    // This is reached through a break: with txtVersaoLogin missing, for example, eleven lookups
    // succeed and the twelfth one's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
