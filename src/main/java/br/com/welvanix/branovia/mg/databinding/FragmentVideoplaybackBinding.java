/*
 * Binds the fragment_videoplayback layout under a RelativeLayout root: a close button, a texture
 * view, a version text view and an included controller layout, which is exposed as its own
 * binding. bind looks up each child by id. For the included layout, bind passes the view it finds
 * to LayoutControllerPlayerBinding.bind so the inner views are resolved as well. A missing outer
 * view ends in a NullPointerException naming it.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class FragmentVideoplaybackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFechar;

  /**
   * A nested binding, not a view; reach the included layout's root and inner views through this
   * object.
   */
  @NonNull
  public final LayoutControllerPlayerBinding layoutControllerPlayer;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView txtVersao;

  private FragmentVideoplaybackBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFechar, @NonNull LayoutControllerPlayerBinding layoutControllerPlayer,
      @NonNull TextureView textureView, @NonNull TextView txtVersao) {
    this.rootView = rootView;
    this.btnFechar = btnFechar;
    this.layoutControllerPlayer = layoutControllerPlayer;
    this.textureView = textureView;
    this.txtVersao = txtVersao;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoplaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoplaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment happens below, so bind always gets the
    // layout's root and never parent.
    View root = inflater.inflate(R.layout.fragment_videoplayback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoplaybackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnFechar;
      Button btnFechar = ViewBindings.findChildViewById(rootView, id);
      if (btnFechar == null) {
        break missingId;
      }

      id = R.id.layout_controller_player;
      // Looked up as a plain View because only the included layout's root is needed here; its
      // children are resolved by the nested bind call.
      View layoutControllerPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutControllerPlayer == null) {
        break missingId;
      }
      // This nested call runs before textureView and txtVersao are searched, so any exception it
      // throws propagates from here first, even if later views are also missing.
      LayoutControllerPlayerBinding binding_layoutControllerPlayer = LayoutControllerPlayerBinding.bind(layoutControllerPlayer);

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.txtVersao;
      TextView txtVersao = ViewBindings.findChildViewById(rootView, id);
      if (txtVersao == null) {
        break missingId;
      }

      return new FragmentVideoplaybackBinding((RelativeLayout) rootView, btnFechar,
          binding_layoutControllerPlayer, textureView, txtVersao);
    }
    // id names the outer lookup that failed: btnFechar, layout_controller_player, textureView or
    // txtVersao.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
