/*
 * Binds the fragment_samsung_camera layout under a RelativeLayout root: a camera view, a texture
 * view, a control container, an image, a record button, an icon switch and two text views. bind
 * finds each one by id in field order and builds the instance only when all eight are present. The
 * inflate overloads hand off to bind after inflating the layout. Two fields take camelCase names
 * from snake_case ids, record_button and switch_tipo_veiculo, so a search for either spelling must
 * cover both.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.samsung.AutoFitTextureView;
import br.com.welvanix.branovia.mg.samsung.activity.CameraGLView;

import com.polyak.iconswitch.IconSwitch;

public final class FragmentSamsungCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraGLView cameraView;

  /**
   * A child container found by id, and a different object from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout controll;

  @NonNull
  public final ImageView imgCarro2;

  /**
   * Bound from the id record_button; renaming that id in the layout makes bind throw.
   */
  @NonNull
  public final ImageButton recordButton;

  /**
   * Bound from the id switch_tipo_veiculo.
   */
  @NonNull
  public final IconSwitch switchTipoVeiculo;

  @NonNull
  public final AutoFitTextureView texture;

  @NonNull
  public final TextView txtAviso;

  @NonNull
  public final TextView txtTime;

  private FragmentSamsungCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraGLView cameraView, @NonNull RelativeLayout controll,
      @NonNull ImageView imgCarro2, @NonNull ImageButton recordButton,
      @NonNull IconSwitch switchTipoVeiculo, @NonNull AutoFitTextureView texture,
      @NonNull TextView txtAviso, @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.controll = controll;
    this.imgCarro2 = imgCarro2;
    this.recordButton = recordButton;
    this.switchTipoVeiculo = switchTipoVeiculo;
    this.texture = texture;
    this.txtAviso = txtAviso;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSamsungCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSamsungCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root, which
    // bind later casts to RelativeLayout. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_samsung_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSamsungCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup breaks out with id still set to that view's id. For example, if
    // texture is missing, the five lookups before it succeed, id becomes R.id.texture, and
    // txtAviso and txtTime are never searched.
    missingId: {
      id = R.id.cameraView;
      // The custom view types are assigned from the generic result of findChildViewById, so a view
      // with this id but of a different class fails with ClassCastException here.
      CameraGLView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.controll;
      RelativeLayout controll = ViewBindings.findChildViewById(rootView, id);
      if (controll == null) {
        break missingId;
      }

      id = R.id.imgCarro2;
      ImageView imgCarro2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCarro2 == null) {
        break missingId;
      }

      id = R.id.record_button;
      ImageButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.switch_tipo_veiculo;
      IconSwitch switchTipoVeiculo = ViewBindings.findChildViewById(rootView, id);
      if (switchTipoVeiculo == null) {
        break missingId;
      }

      id = R.id.texture;
      AutoFitTextureView texture = ViewBindings.findChildViewById(rootView, id);
      if (texture == null) {
        break missingId;
      }

      id = R.id.txtAviso;
      TextView txtAviso = ViewBindings.findChildViewById(rootView, id);
      if (txtAviso == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The root cast is checked only here, after every lookup succeeds, so a root of the wrong
      // class shows up as ClassCastException and not as a missing-id message.
      return new FragmentSamsungCameraBinding((RelativeLayout) rootView, cameraView, controll,
          imgCarro2, recordButton, switchTipoVeiculo, texture, txtAviso, txtTime);
    }
    // getResourceName maps the stored id to a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
