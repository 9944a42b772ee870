/*
 * Binds the menu_item layout: a RelativeLayout root holding a floating action button from the
 * com.getbase library, a FrameLayout and two text views. inflate builds the tree and hands the
 * root to bind. bind looks up the four required views in order and builds the binding only if all
 * are present; otherwise it throws a NullPointerException naming the first absent id.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

import com.getbase.floatingactionbutton.FloatingActionButton;

public final class MenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnMenu;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtDescricao;

  private MenuItemBinding(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton btnMenu,
      @NonNull FrameLayout frame, @NonNull TextView txtCount, @NonNull TextView txtDescricao) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.frame = frame;
    this.txtCount = txtCount;
    this.txtDescricao = txtDescricao;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run btnMenu, frame, txtCount, txtDescricao; if frame and txtCount are both absent,
    // id stays R.id.frame when the block breaks, so only frame is reported.
    missingId: {
      id = R.id.btnMenu;
      FloatingActionButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtDescricao;
      TextView txtDescricao = ViewBindings.findChildViewById(rootView, id);
      if (txtDescricao == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout fails here with
      // ClassCastException after all four lookups succeed.
      return new MenuItemBinding((RelativeLayout) rootView, btnMenu, frame, txtCount, txtDescricao);
    }
    // getResourceName yields the full name, such as package:id/txtCount, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
