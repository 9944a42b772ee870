/*
 * Binds the views of the activity_lista_os layout to typed fields: two Material text fields with
 * their TextInputLayout containers, a RecyclerView, a not-found text and the app bar include.
 * inflate builds the tree and passes its root to bind. bind resolves each required child by id, in
 * a fixed order, and throws a NullPointerException naming the first one absent. The binding holds
 * references fixed at construction, read through the public fields and getRoot.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityListaOsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText etChassi;

  @NonNull
  public final TextInputEditText etPlaca;

  @NonNull
  public final LayoutAppbarBinding includeAppbar;

  /**
   * Holds a TextInputLayout; the typed assignment in bind would throw ClassCastException if the
   * view under this id were a plain LinearLayout.
   */
  @NonNull
  public final TextInputLayout linearChassi;

  @NonNull
  public final LinearLayout linearDados;

  @NonNull
  public final TextInputLayout linearPlaca;

  /**
   * A RecyclerView, even though its id is listView, so the caller sets it up with a RecyclerView
   * adapter and layout manager.
   */
  @NonNull
  public final RecyclerView listView;

  /**
   * Same object as rootView, assigned by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView txtNaoEncontrada;

  private ActivityListaOsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText etChassi, @NonNull TextInputEditText etPlaca,
      @NonNull LayoutAppbarBinding includeAppbar, @NonNull TextInputLayout linearChassi,
      @NonNull LinearLayout linearDados, @NonNull TextInputLayout linearPlaca,
      @NonNull RecyclerView listView, @NonNull RelativeLayout main,
      @NonNull TextView txtNaoEncontrada) {
    this.rootView = rootView;
    this.etChassi = etChassi;
    this.etPlaca = etPlaca;
    this.includeAppbar = includeAppbar;
    this.linearChassi = linearChassi;
    this.linearDados = linearDados;
    this.linearPlaca = linearPlaca;
    this.listView = listView;
    this.main = main;
    this.txtNaoEncontrada = txtNaoEncontrada;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaOsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from its layout_ attributes until a
    // container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaOsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; with true the inflater
    // would return the parent, and bind would cast that instead.
    View root = inflater.inflate(R.layout.activity_lista_os, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaOsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A break from any check skips the constructor call and reaches the throw, with id still
    // holding the failed lookup.
    missingId: {
      // The order decides the report: with etChassi and txtNaoEncontrada both missing, only
      // etChassi is named.
      id = R.id.etChassi;
      TextInputEditText etChassi = ViewBindings.findChildViewById(rootView, id);
      if (etChassi == null) {
        break missingId;
      }

      id = R.id.etPlaca;
      TextInputEditText etPlaca = ViewBindings.findChildViewById(rootView, id);
      if (etPlaca == null) {
        break missingId;
      }

      id = R.id.include_appbar;
      View includeAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppbar == null) {
        break missingId;
      }
      // The include is fetched as a plain View, and its binding is built at once, before the
      // remaining lookups.
      LayoutAppbarBinding binding_includeAppbar = LayoutAppbarBinding.bind(includeAppbar);

      id = R.id.linearChassi;
      TextInputLayout linearChassi = ViewBindings.findChildViewById(rootView, id);
      if (linearChassi == null) {
        break missingId;
      }

      id = R.id.linearDados;
      LinearLayout linearDados = ViewBindings.findChildViewById(rootView, id);
      if (linearDados == null) {
        break missingId;
      }

      id = R.id.linearPlaca;
      TextInputLayout linearPlaca = ViewBindings.findChildViewById(rootView, id);
      if (linearPlaca == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Cast before txtNaoEncontrada is checked, so a root that is not a RelativeLayout throws
      // ClassCastException ahead of any report that txtNaoEncontrada is missing.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.txtNaoEncontrada;
      TextView txtNaoEncontrada = ViewBindings.findChildViewById(rootView, id);
      if (txtNaoEncontrada == null) {
        break missingId;
      }

      return new ActivityListaOsBinding((RelativeLayout) rootView, etChassi, etPlaca,
          binding_includeAppbar, linearChassi, linearDados, linearPlaca, listView, main,
          txtNaoEncontrada);
    }
    // Example message: "Missing required view with ID:
    // br.com.welvanix.branovia.mg:id/txtNaoEncontrada".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
