/*
 * Wraps the activity_player_video layout, whose whole content is one FrameLayout root, so callers
 * can reach it as container. Both inflate methods build the tree and pass the root to bind. bind
 * looks up no child views, so it cannot fail for a missing ID.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.welvanix.branovia.mg.R;

/**
 * Holds the single FrameLayout of activity_player_video; the root and container are the same
 * object.
 */
public final class ActivityPlayerVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * bind passes the same FrameLayout as both arguments.
   */
  private ActivityPlayerVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only on request. attachToParent true needs a non-null parent, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_player_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerVideoBinding bind(@NonNull View rootView) {
    // With no child lookup before it, a null root would pass the casts below and yield a binding
    // with null fields. This check makes it fail at once instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityPlayerVideoBinding((FrameLayout) rootView, container);
  }
}
