/*
 * Binds the two views of the activity_imagem layout, a back button and an image view, to typed
 * fields. inflate builds the tree and bind checks both ids, throwing a NullPointerException naming
 * the first missing one. The binding's references are fixed once constructed.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class ActivityImagemBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, since bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnVoltarFoto;

  @NonNull
  public final ImageView fotoImageView;

  private ActivityImagemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnVoltarFoto, @NonNull ImageView fotoImageView) {
    this.rootView = rootView;
    this.btnVoltarFoto = btnVoltarFoto;
    this.fotoImageView = fotoImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root rather than the
    // parent; attaching is done by hand when requested.
    View root = inflater.inflate(R.layout.activity_imagem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out here, skipping the return, with id holding the failed lookup
    // for the message.
    missingId: {
      id = R.id.btnVoltarFoto;
      Button btnVoltarFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltarFoto == null) {
        break missingId;
      }

      id = R.id.fotoImageView;
      ImageView fotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (fotoImageView == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new ActivityImagemBinding((ConstraintLayout) rootView, btnVoltarFoto, fotoImageView);
    }
    // If fotoImageView is the missing view, the message ends with
    // "br.com.welvanix.branovia.mg:id/fotoImageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
