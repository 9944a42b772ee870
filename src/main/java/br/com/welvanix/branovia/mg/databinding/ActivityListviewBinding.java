/*
 * Wraps the activity_listview layout so callers reach its views as typed fields instead of looking
 * them up by ID. Both inflate methods build the view tree and pass its root to bind. Callers can
 * also call bind directly on a root they inflated themselves. bind finds the appbar include, the
 * ListView and the ProgressBar beneath the root, fails on the first one absent, and stores the
 * references without changing any view.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

/**
 * Binding for R.layout.activity_listview, the plain list screens (institutions, checklists, blacklist).
 */
public final class ActivityListviewBinding implements ViewBinding {
  /**
   * Same object as main; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutAppbarBinding includeAppbar;

  @NonNull
  public final ListView listView;

  /**
   * Refers to the root itself, not a child.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ProgressBar progress;

  private ActivityListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAppbarBinding includeAppbar, @NonNull ListView listView,
      @NonNull RelativeLayout main, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.includeAppbar = includeAppbar;
    this.listView = listView;
    this.main = main;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build the root's layout params, and attaching happens on
    // the next line. If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup breaks past the return to the throw, and id still holds the ID that was
    // not found. For example, a missing listView leaves id equal to R.id.listView.
    missingId: {
      id = R.id.include_appbar;
      View includeAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppbar == null) {
        break missingId;
      }
      // The include's root is handed to LayoutAppbarBinding.bind, whose result is exposed as
      // includeAppbar, so the appbar's own views are reached through that nested binding.
      LayoutAppbarBinding binding_includeAppbar = LayoutAppbarBinding.bind(includeAppbar);

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // This cast has no null check and is not a lookup, so it never takes the missing-view path.
      // If the layout's root is not a RelativeLayout, bind throws ClassCastException instead.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ActivityListviewBinding((RelativeLayout) rootView, binding_includeAppbar, listView,
          main, progress);
    }
    // getResourceName returns the package:type/entry form, so the message ends with text like
    // ":id/progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
