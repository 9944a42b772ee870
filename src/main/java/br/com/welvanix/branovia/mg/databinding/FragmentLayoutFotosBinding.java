/*
 * Binds the fragment_layout_fotos layout: a button and a sticky-header list view inside a
 * CoordinatorLayout root, which also serves as the coordinatorLayout field. inflate builds the
 * layout and passes its root to bind. bind either returns a complete instance or throws
 * NullPointerException naming the first missing child.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class FragmentLayoutFotosBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnValidarIA;

  /**
   * Refers to the root view itself, not to a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final StickyListHeadersListView listViewFotos;

  private FragmentLayoutFotosBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnValidarIA, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull StickyListHeadersListView listViewFotos) {
    this.rootView = rootView;
    this.btnValidarIA = btnValidarIA;
    this.coordinatorLayout = coordinatorLayout;
    this.listViewFotos = listViewFotos;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutFotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutFotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. It may be null unless attachToParent is true, in
    // which case addView is called on it.
    View root = inflater.inflate(R.layout.fragment_layout_fotos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutFotosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnValidarIA;
      Button btnValidarIA = ViewBindings.findChildViewById(rootView, id);
      if (btnValidarIA == null) {
        break missingId;
      }

      // The cast takes the place of a lookup because the root carries this id. A root of another
      // class fails with ClassCastException before listViewFotos is searched.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.listViewFotos;
      StickyListHeadersListView listViewFotos = ViewBindings.findChildViewById(rootView, id);
      if (listViewFotos == null) {
        break missingId;
      }

      return new FragmentLayoutFotosBinding((CoordinatorLayout) rootView, btnValidarIA,
          coordinatorLayout, listViewFotos);
    }
    // id still holds the id of the lookup that returned null, either btnValidarIA or
    // listViewFotos.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
