/*
 * Binds the views of the activity_camera_stream layout: a TextureView, a preview image, a counter
 * text, four buttons and their containers. inflate builds the tree and passes its root to bind,
 * which finds every required child by id and throws a NullPointerException naming the first one it
 * cannot find. The binding holds only references set once in the constructor. The root is exposed
 * solely through getRoot, with no public field for it.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class ActivityCameraStreamBinding implements ViewBinding {
  /**
   * The inflated root, which must be a RelativeLayout because bind casts it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnConfirmar;

  @NonNull
  public final Button btnNovamente;

  @NonNull
  public final Button btnVoltar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final LinearLayout linearController;

  /**
   * Required like the rest, so bind fails if the layout drops it, even though a caller might only
   * use the image preview.
   */
  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView txtContagem;

  private ActivityCameraStreamBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancelar, @NonNull Button btnConfirmar, @NonNull Button btnNovamente,
      @NonNull Button btnVoltar, @NonNull FrameLayout frameLayout, @NonNull ImageView imgPreview,
      @NonNull LinearLayout linearController, @NonNull TextureView textureView,
      @NonNull TextView txtContagem) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnConfirmar = btnConfirmar;
    this.btnNovamente = btnNovamente;
    this.btnVoltar = btnVoltar;
    this.frameLayout = frameLayout;
    this.imgPreview = imgPreview;
    this.linearController = linearController;
    this.textureView = textureView;
    this.txtContagem = txtContagem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from its layout_ attributes; the
    // container that later receives it must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to true would return the parent, not this root, so
    // attachment is done separately and bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_camera_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraStreamBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Every failed lookup breaks out of this block, skipping the return, and id keeps the value
    // that failed so the throw can name it.
    missingId: {
      // Checks run in this order, so if btnCancelar and txtContagem are both missing, only
      // btnCancelar is reported.
      id = R.id.btnCancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnConfirmar;
      Button btnConfirmar = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmar == null) {
        break missingId;
      }

      id = R.id.btnNovamente;
      Button btnNovamente = ViewBindings.findChildViewById(rootView, id);
      if (btnNovamente == null) {
        break missingId;
      }

      id = R.id.btnVoltar;
      Button btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      // The typed assignment performs a cast, so a view of another class under this id throws
      // ClassCastException rather than being reported as missing.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.linearController;
      LinearLayout linearController = ViewBindings.findChildViewById(rootView, id);
      if (linearController == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.txtContagem;
      TextView txtContagem = ViewBindings.findChildViewById(rootView, id);
      if (txtContagem == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups succeed, so a wrong root type surfaces
      // as ClassCastException only when every child is present.
      return new ActivityCameraStreamBinding((RelativeLayout) rootView, btnCancelar, btnConfirmar,
          btnNovamente, btnVoltar, frameLayout, imgPreview, linearController, textureView,
          txtContagem);
    }
    // The id becomes its full resource name for the message, such as
    // "br.com.welvanix.branovia.mg:id/btnVoltar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
