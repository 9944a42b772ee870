/*
 * Binds the inspection-list screen, whose root is a DrawerLayout holding a RecyclerView inside a
 * SwipeRefreshLayout, a floating action button, a NavigationView, an image, text views and an
 * included app bar. bind resolves each child by id in field order. It finds the included app bar
 * by its include id and binds it with LayoutAppbarBinding.bind, whose missing-view exception
 * propagates unchanged. If any child is absent, bind throws with the first missing id; otherwise
 * it returns the binding, with the root also exposed as drawerLayout.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding for R.layout.layout_lista_vistorias: one modality's inspections inside the drawer.
 */
public final class LayoutListaVistoriasBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FloatingActionButton btnNovaVistoria;

  /**
   * Refers to the root itself, not a child.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView imgListaVazia;

  @NonNull
  public final LayoutAppbarBinding includeAppbar;

  @NonNull
  public final LinearLayout linearVazia;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private LayoutListaVistoriasBinding(@NonNull DrawerLayout rootView,
      @NonNull FloatingActionButton btnNovaVistoria, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView imgListaVazia, @NonNull LayoutAppbarBinding includeAppbar,
      @NonNull LinearLayout linearVazia, @NonNull NavigationView navigationView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.btnNovaVistoria = btnNovaVistoria;
    this.drawerLayout = drawerLayout;
    this.imgListaVazia = imgListaVazia;
    this.includeAppbar = includeAppbar;
    this.linearVazia = linearVazia;
    this.navigationView = navigationView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListaVistoriasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListaVistoriasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the DrawerLayout root itself, which bind casts; the
    // parent lends only layout params.
    View root = inflater.inflate(R.layout.layout_lista_vistorias, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListaVistoriasBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btnNovaVistoria;
      FloatingActionButton btnNovaVistoria = ViewBindings.findChildViewById(rootView, id);
      if (btnNovaVistoria == null) {
        break missingId;
      }

      // The drawer is the root itself, so it is cast rather than searched for and cannot trigger
      // the missing-view path.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.imgListaVazia;
      ImageView imgListaVazia = ViewBindings.findChildViewById(rootView, id);
      if (imgListaVazia == null) {
        break missingId;
      }

      id = R.id.include_appbar;
      // This is fetched as a plain View because only the include's id matters here; its type is
      // checked when LayoutAppbarBinding.bind casts it to LinearLayout.
      View includeAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppbar == null) {
        break missingId;
      }
      // If a child of the app bar is missing, the nested bind throws with that child's id before
      // the rest of this layout's views are checked.
      LayoutAppbarBinding binding_includeAppbar = LayoutAppbarBinding.bind(includeAppbar);

      id = R.id.linearVazia;
      LinearLayout linearVazia = ViewBindings.findChildViewById(rootView, id);
      if (linearVazia == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // This is reached only when every lookup, including the nested app-bar bind, has succeeded.
      return new LayoutListaVistoriasBinding((DrawerLayout) rootView, btnNovaVistoria, drawerLayout,
          imgListaVazia, binding_includeAppbar, linearVazia, navigationView, recyclerView,
          swipeRefreshLayout, textView, textView2, textView3);
    }
    // For example, with the navigation drawer absent, id was last set to R.id.navigation_view and
    // its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
