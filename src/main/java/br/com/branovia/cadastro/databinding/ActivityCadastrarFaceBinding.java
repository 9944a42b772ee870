/*
 * Binds the facial registration screen's layout. inflate builds the layout and passes its root to
 * bind, which finds the two buttons and the document and face image views by id and keeps them in
 * final fields. bind is the only place a binding is built. If any of the four views is absent, it
 * throws instead of returning a partial binding.
 */
package br.com.branovia.cadastro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.branovia.cadastro.R;

/**
 * Binding for R.layout.activity_cadastrar_face: the document and face pictures of the facial
 * registration and its two buttons.
 */
public final class ActivityCadastrarFaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCadastrarFoto;

  @NonNull
  public final Button buttonConsultar;

  @NonNull
  public final AppCompatImageView imageViewDocumento;

  @NonNull
  public final AppCompatImageView imageViewFace;

  private ActivityCadastrarFaceBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCadastrarFoto, @NonNull Button buttonConsultar,
      @NonNull AppCompatImageView imageViewDocumento, @NonNull AppCompatImageView imageViewFace) {
    this.rootView = rootView;
    this.buttonCadastrarFoto = buttonCadastrarFoto;
    this.buttonConsultar = buttonConsultar;
    this.imageViewDocumento = imageViewDocumento;
    this.imageViewFace = imageViewFace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCadastrarFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCadastrarFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; when attaching is
    // asked for, the next lines add the root explicitly.
    View root = inflater.inflate(R.layout.activity_cadastrar_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCadastrarFaceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup stores its id before it searches, so breaking out of this labeled block leaves
    // id naming the first view not found. For example, if buttonConsultar is absent, the error
    // names R.id.buttonConsultar and the image views are never looked up.
    missingId: {
      id = R.id.buttonCadastrarFoto;
      Button buttonCadastrarFoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonCadastrarFoto == null) {
        break missingId;
      }

      id = R.id.buttonConsultar;
      Button buttonConsultar = ViewBindings.findChildViewById(rootView, id);
      if (buttonConsultar == null) {
        break missingId;
      }

      id = R.id.imageViewDocumento;
      AppCompatImageView imageViewDocumento = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDocumento == null) {
        break missingId;
      }

      id = R.id.imageViewFace;
      AppCompatImageView imageViewFace = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFace == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast assumes the layout's root is a
      // LinearLayout.
      return new ActivityCadastrarFaceBinding((LinearLayout) rootView, buttonCadastrarFoto,
          buttonConsultar, imageViewDocumento, imageViewFace);
    }
    // getResourceName turns the numeric id into its full resource name, so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
