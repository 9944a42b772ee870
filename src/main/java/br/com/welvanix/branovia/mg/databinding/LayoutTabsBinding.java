/*
 * Binds the layout_tabs layout, whose root is a RelativeLayout holding an included app bar.
 * inflate builds the tree and passes the root to bind. bind casts the root for both
 * coordinatorLayout and the root field, then binds the include through LayoutAppbarBinding. The
 * only required lookup is include_appbar, and its absence throws a NullPointerException naming
 * that id.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class LayoutTabsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root; bind gets it by a cast, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout coordinatorLayout;

  @NonNull
  public final LayoutAppbarBinding includeAppbar;

  private LayoutTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout coordinatorLayout, @NonNull LayoutAppbarBinding includeAppbar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.includeAppbar = includeAppbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabsBinding bind(@NonNull View rootView) {
    RelativeLayout coordinatorLayout = (RelativeLayout) rootView;

    // With a single required lookup, the error is thrown inline without a labeled block; the
    // message carries the full resource name of include_appbar.
    View includeAppbar = ViewBindings.findChildViewById(rootView, R.id.include_appbar);
    if (includeAppbar == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.include_appbar)));
    }
    LayoutAppbarBinding binding_includeAppbar = LayoutAppbarBinding.bind(includeAppbar);

    return new LayoutTabsBinding((RelativeLayout) rootView, coordinatorLayout,
        binding_includeAppbar);
  }
}
