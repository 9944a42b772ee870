/*
 * Binds the views of the activity_ficha_cadastral layout, which include three text fields, their
 * containers and labels, a save button and the app bar include, to typed fields. inflate creates
 * the tree and hands the root to bind, which looks up each required child by id in a fixed order.
 * bind throws a NullPointerException naming the first id it cannot resolve. Once built, a binding
 * never changes; callers read the public fields and display getRoot.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class ActivityFichaCadastralBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSalvar;

  @NonNull
  public final EditText etChassi;

  @NonNull
  public final EditText etLetrasPlaca;

  @NonNull
  public final EditText etMotivo;

  /**
   * Built from the include's root view, so the app bar's own children are reached through this
   * nested binding.
   */
  @NonNull
  public final LayoutAppbarBinding includeAppbar;

  @NonNull
  public final LinearLayout linearChassi;

  @NonNull
  public final LinearLayout linearMotivo;

  /**
   * Same instance as rootView, since bind assigns it by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout main;

  /**
   * Required like every other child: if any of the three numbered text views is missing, bind
   * throws.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private ActivityFichaCadastralBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSalvar, @NonNull EditText etChassi,
      @NonNull EditText etLetrasPlaca, @NonNull EditText etMotivo,
      @NonNull LayoutAppbarBinding includeAppbar, @NonNull LinearLayout linearChassi,
      @NonNull LinearLayout linearMotivo, @NonNull RelativeLayout main, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.btnSalvar = btnSalvar;
    this.etChassi = etChassi;
    this.etLetrasPlaca = etLetrasPlaca;
    this.etMotivo = etMotivo;
    this.includeAppbar = includeAppbar;
    this.linearChassi = linearChassi;
    this.linearMotivo = linearMotivo;
    this.main = main;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFichaCadastralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its layout_ attributes, so the container
    // it is later added to must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFichaCadastralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because true would make inflate return the parent, which bind would
    // then search and cast; attachment is done by hand below.
    View root = inflater.inflate(R.layout.activity_ficha_cadastral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFichaCadastralBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A break from any check skips the return and reaches the throw, with id still holding the
    // lookup that failed.
    missingId: {
      // The order decides the report: with both btnSalvar and etMotivo missing, the message names
      // only btnSalvar.
      id = R.id.btnSalvar;
      AppCompatButton btnSalvar = ViewBindings.findChildViewById(rootView, id);
      if (btnSalvar == null) {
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

      id = R.id.etMotivo;
      EditText etMotivo = ViewBindings.findChildViewById(rootView, id);
      if (etMotivo == null) {
        break missingId;
      }

      id = R.id.include_appbar;
      View includeAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppbar == null) {
        break missingId;
      }
      // The include is found as a plain View, and its binding is created immediately, before the
      // lookups that follow.
      LayoutAppbarBinding binding_includeAppbar = LayoutAppbarBinding.bind(includeAppbar);

      id = R.id.linearChassi;
      LinearLayout linearChassi = ViewBindings.findChildViewById(rootView, id);
      if (linearChassi == null) {
        break missingId;
      }

      id = R.id.linearMotivo;
      LinearLayout linearMotivo = ViewBindings.findChildViewById(rootView, id);
      if (linearMotivo == null) {
        break missingId;
      }

      // Cast in the middle of the lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before the text views are checked.
      RelativeLayout main = (RelativeLayout) rootView;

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

      // rootView is cast again for the root argument, which makes rootView and main the same
      // object.
      return new ActivityFichaCadastralBinding((RelativeLayout) rootView, btnSalvar, etChassi,
          etLetrasPlaca, etMotivo, binding_includeAppbar, linearChassi, linearMotivo, main,
          textView1, textView2, textView3);
    }
    // Example message: "Missing required view with ID:
    // br.com.welvanix.branovia.mg:id/etMotivo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
