/*
 * View binding for the activity_main layout. It holds typed references to the RelativeLayout root
 * and its five child views, looked up by id once. The inflate overloads build the view tree and
 * pass it to bind. bind resolves each child in a fixed order and returns a binding only when all
 * five are present.
 */
package br.com.welvanix.libreconhecimento.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.libreconhecimento.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View scan;

  @NonNull
  public final SurfaceView surface;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView txtResult;

  @NonNull
  public final View viewAzul;

  /**
   * Private, so instances come only from bind, which guarantees that every field is non-null.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull View scan,
      @NonNull SurfaceView surface, @NonNull TextView textView5, @NonNull TextView txtResult,
      @NonNull View viewAzul) {
    this.rootView = rootView;
    this.scan = scan;
    this.surface = surface;
    this.textView5 = textView5;
    this.txtResult = txtResult;
    this.viewAzul = viewAzul;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is returned unattached. The caller must add it somewhere, for example with
    // setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets bind receive the layout's own root rather than the
    // parent. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.scan;
      View scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.surface;
      SurfaceView surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.txtResult;
      TextView txtResult = ViewBindings.findChildViewById(rootView, id);
      if (txtResult == null) {
        break missingId;
      }

      id = R.id.viewAzul;
      View viewAzul = ViewBindings.findChildViewById(rootView, id);
      if (viewAzul == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException even when all
      // children were found.
      return new ActivityMainBinding((RelativeLayout) rootView, scan, surface, textView5, txtResult,
          viewAzul);
    }
    // Reached only through a break, so id is always the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
