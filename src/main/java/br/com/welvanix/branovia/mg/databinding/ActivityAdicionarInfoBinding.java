/*
 * Binds the views of the activity_adicionar_info layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which finds each required child by id. bind throws a
 * NullPointerException naming the first id it cannot find. A binding only holds references fixed
 * at construction, so it is built once per inflated tree and then read through its public fields
 * or getRoot. The included app bar is wrapped in its own LayoutAppbarBinding.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class ActivityAdicionarInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSalvar;

  @NonNull
  public final CheckBox checkBoxSemNumeracao;

  @NonNull
  public final EditText editTextNumero;

  /**
   * Holds a binding built from the included layout's root view rather than a single widget, so the
   * app bar's children are reached through it.
   */
  @NonNull
  public final LayoutAppbarBinding includeAppbar;

  @NonNull
  public final ImageView ivFotoItem;

  @NonNull
  public final LinearLayout linearEntrada;

  @NonNull
  public final RelativeLayout llyOpcoes;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child with
   * this id.
   */
  @NonNull
  public final RelativeLayout main;

  private ActivityAdicionarInfoBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSalvar,
      @NonNull CheckBox checkBoxSemNumeracao, @NonNull EditText editTextNumero,
      @NonNull LayoutAppbarBinding includeAppbar, @NonNull ImageView ivFotoItem,
      @NonNull LinearLayout linearEntrada, @NonNull RelativeLayout llyOpcoes,
      @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.btnSalvar = btnSalvar;
    this.checkBoxSemNumeracao = checkBoxSemNumeracao;
    this.editTextNumero = editTextNumero;
    this.includeAppbar = includeAppbar;
    this.ivFotoItem = ivFotoItem;
    this.linearEntrada = linearEntrada;
    this.llyOpcoes = llyOpcoes;
    this.main = main;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdicionarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params from the root's layout_
    // attributes, so whichever container later receives the root must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdicionarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because with true the inflater returns the parent instead of the
    // inflated root, and bind would then search and cast the wrong view; attaching is done by hand
    // below instead.
    View root = inflater.inflate(R.layout.activity_adicionar_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdicionarInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and reaching the throw with
    // id still set to the id that failed.
    missingId: {
      // The order of these lookups decides what is reported when several views are missing: with
      // btnSalvar and ivFotoItem both absent, only btnSalvar is named.
      id = R.id.btnSalvar;
      Button btnSalvar = ViewBindings.findChildViewById(rootView, id);
      if (btnSalvar == null) {
        break missingId;
      }

      id = R.id.checkBoxSemNumeracao;
      CheckBox checkBoxSemNumeracao = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSemNumeracao == null) {
        break missingId;
      }

      id = R.id.editTextNumero;
      EditText editTextNumero = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumero == null) {
        break missingId;
      }

      id = R.id.include_appbar;
      View includeAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppbar == null) {
        break missingId;
      }
      // The include is fetched as a plain View, and its own binding is built from it before the
      // remaining lookups go on.
      LayoutAppbarBinding binding_includeAppbar = LayoutAppbarBinding.bind(includeAppbar);

      id = R.id.ivFotoItem;
      ImageView ivFotoItem = ViewBindings.findChildViewById(rootView, id);
      if (ivFotoItem == null) {
        break missingId;
      }

      id = R.id.linearEntrada;
      LinearLayout linearEntrada = ViewBindings.findChildViewById(rootView, id);
      if (linearEntrada == null) {
        break missingId;
      }

      id = R.id.llyOpcoes;
      RelativeLayout llyOpcoes = ViewBindings.findChildViewById(rootView, id);
      if (llyOpcoes == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of any other type makes bind throw
      // ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      return new ActivityAdicionarInfoBinding((RelativeLayout) rootView, btnSalvar,
          checkBoxSemNumeracao, editTextNumero, binding_includeAppbar, ivFotoItem, linearEntrada,
          llyOpcoes, main);
    }
    // getResourceName gives "package:id/name", for example
    // "br.com.welvanix.branovia.mg:id/btnSalvar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
