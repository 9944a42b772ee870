/*
 * Wraps the inflated player-controls layout in an object that exposes its controls as typed,
 * non-null fields. inflate builds the view tree and passes its root to bind. bind resolves the six
 * children by id in declaration order and builds the binding only if every one is present;
 * otherwise it throws, naming the first id not found. The root must be a LinearLayout.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

/**
 * Binds layout_controller_player, the player controls included by fragment_videoplayback.
 */
public final class LayoutControllerPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonConfirmar;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final SeekBar seekBarTime;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTimeTotal;

  private LayoutControllerPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonConfirmar, @NonNull Button buttonRetry,
      @NonNull ImageButton imageButton, @NonNull SeekBar seekBarTime, @NonNull TextView txtTime,
      @NonNull TextView txtTimeTotal) {
    this.rootView = rootView;
    this.buttonConfirmar = buttonConfirmar;
    this.buttonRetry = buttonRetry;
    this.imageButton = imageButton;
    this.seekBarTime = seekBarTime;
    this.txtTime = txtTime;
    this.txtTimeTotal = txtTimeTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutControllerPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutControllerPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root, as bind requires; the
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.layout_controller_player, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent throws a NullPointerException here, because nothing
      // checks it first.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutControllerPlayerBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break out of the labeled block it still
    // identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.buttonConfirmar;
      Button buttonConfirmar = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmar == null) {
        break missingId;
      }

      id = R.id.buttonRetry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.seekBarTime;
      SeekBar seekBarTime = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTime == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTimeTotal;
      TextView txtTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeTotal == null) {
        break missingId;
      }

      // This runs only when none of the six lookups broke out; the cast throws a
      // ClassCastException for any root that is not a LinearLayout.
      return new LayoutControllerPlayerBinding((LinearLayout) rootView, buttonConfirmar,
          buttonRetry, imageButton, seekBarTime, txtTime, txtTimeTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // bind fails fast: a layout missing buttonRetry, for example, throws here with that id's name,
    // and no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
