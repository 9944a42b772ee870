/*
 * Holds typed references to the views of one inflated app-bar layout, so callers need no
 * findViewById. Both inflate overloads inflate the layout and hand its root to bind. bind looks up
 * each required child by id and stops at the first one absent, throwing with that id's resource
 * name; otherwise it builds a binding whose fields are all non-null. bind also works on its own
 * with a view inflated elsewhere, and the root must be a LinearLayout because bind casts it.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import br.com.welvanix.branovia.mg.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for R.layout.layout_appbar: the toolbar with its logo, the tab strip and the pager of the tabbed screens. Bind it with the include's view, which carries the include's id.
 */
public final class LayoutAppbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  private LayoutAppbarBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView logo, @NonNull ViewPager pager, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.logo = logo;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root rather than the parent, and bind needs
    // the root; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_appbar, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflating, so when attachToParent is true the parent must
      // be non-null or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppbarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches only below rootView, so if the root itself carries this id, the
      // lookup still fails.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed; a root that is not a LinearLayout
      // fails here with a ClassCastException.
      return new LayoutAppbarBinding((LinearLayout) rootView, appBarLayout, logo, pager, tabLayout,
          toolbar);
    }
    // id still holds the lookup that broke out, so a layout without the tab strip, for example,
    // reports the name of R.id.tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
