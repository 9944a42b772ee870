/*
 * Inflates or wraps the face camera layout and looks up each required child view by id once,
 * keeping them in final fields so callers reach the views without calling findViewById. Both
 * inflate overloads always inflate without attaching, add the root to the parent themselves when
 * asked, and pass the root to bind. bind checks the views in a fixed order and throws on the first
 * missing one, naming its resource. The binding is built only when all eleven views are found.
 */
package br.com.welvanix.libreconhecimento.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.libreconhecimento.R;

/**
 * Binding for R.layout.activity_face: the camera preview with its overlay and buttons
 * (mainLayout) and the confirmation screen shown after a capture (previewLayout).
 */
public final class ActivityFaceBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts it to FrameLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnConfirmar;

  @NonNull
  public final ImageButton btnFechar;

  @NonNull
  public final Button btnTentarNovamente;

  @NonNull
  public final ImageButton btnTutorial;

  /**
   * Held as a plain View, so nothing here depends on its concrete class; its layout id is
   * graphic_overlay, unlike the other ids.
   */
  @NonNull
  public final View graphicOverlay;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final LinearLayout previewLayout;

  @NonNull
  public final TextView textName;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Only bind calls this, and only after every view has been found, so none of the fields is ever
   * null.
   */
  private ActivityFaceBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancelar,
      @NonNull Button btnConfirmar, @NonNull ImageButton btnFechar,
      @NonNull Button btnTentarNovamente, @NonNull ImageButton btnTutorial,
      @NonNull View graphicOverlay, @NonNull ImageView imgPreview,
      @NonNull FrameLayout mainLayout, @NonNull LinearLayout previewLayout,
      @NonNull TextView textName, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnConfirmar = btnConfirmar;
    this.btnFechar = btnFechar;
    this.btnTentarNovamente = btnTentarNovamente;
    this.btnTutorial = btnTutorial;
    this.graphicOverlay = graphicOverlay;
    this.imgPreview = imgPreview;
    this.mainLayout = mainLayout;
    this.previewLayout = previewLayout;
    this.textName = textName;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so the call returns the layout's own root rather
    // than the parent; addView then attaches it when the caller asked.
    View root = inflater.inflate(R.layout.activity_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Every break skips the return below and reaches the error path with id holding the last id
    // assigned, the one not found; e.g. a missing btnTutorial leaves id at R.id.btnTutorial.
    missingId: {
      // The id is set before each lookup so the error path can tell which view failed.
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

      id = R.id.btnFechar;
      ImageButton btnFechar = ViewBindings.findChildViewById(rootView, id);
      if (btnFechar == null) {
        break missingId;
      }

      id = R.id.btnTentarNovamente;
      Button btnTentarNovamente = ViewBindings.findChildViewById(rootView, id);
      if (btnTentarNovamente == null) {
        break missingId;
      }

      id = R.id.btnTutorial;
      ImageButton btnTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnTutorial == null) {
        break missingId;
      }

      id = R.id.graphic_overlay;
      View graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      LinearLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root is cast here, so a root of another type fails with ClassCastException instead of
      // the missing-view error.
      return new ActivityFaceBinding((FrameLayout) rootView, btnCancelar, btnConfirmar, btnFechar,
          btnTentarNovamente, btnTutorial, graphicOverlay, imgPreview, mainLayout, previewLayout,
          textName, viewFinder);
    }
    // getResourceName returns the full "package:type/entry" name, which is clearer in the message
    // than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
