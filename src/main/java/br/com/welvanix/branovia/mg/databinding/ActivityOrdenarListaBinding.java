/*
 * Wraps the activity_ordenar_lista layout, a RelativeLayout root holding an appbar include and a
 * RecyclerView. Both inflate methods create the tree and pass its root to bind. Callers may also
 * call bind on an existing root. bind finds the two children, binds the include through
 * LayoutAppbarBinding, and throws a NullPointerException naming the first view it cannot find.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

/**
 * Binding for R.layout.activity_ordenar_lista, the list where modalities are dragged into order.
 */
public final class ActivityOrdenarListaBinding implements ViewBinding {
  /**
   * Same instance as main; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutAppbarBinding includeAppbar;

  /**
   * Refers to the root itself, not a child.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityOrdenarListaBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAppbarBinding includeAppbar, @NonNull RelativeLayout main,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includeAppbar = includeAppbar;
    this.main = main;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrdenarListaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdenarListaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the next step. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_ordenar_lista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdenarListaBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks to the code after this block, where id still names the missing view.
    // For example, a missing recyclerView leaves id equal to R.id.recyclerView.
    missingId: {
      id = R.id.include_appbar;
      View includeAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppbar == null) {
        break missingId;
      }
      // The include's root becomes its own binding, so the appbar views are reached through
      // includeAppbar.
      LayoutAppbarBinding binding_includeAppbar = LayoutAppbarBinding.bind(includeAppbar);

      // The root is cast, not searched for, so main can never trigger the missing-view path. A
      // root of another class throws ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityOrdenarListaBinding((RelativeLayout) rootView, binding_includeAppbar, main,
          recyclerView);
    }
    // getResourceName yields the package:type/entry form, e.g. a name ending in
    // ":id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
