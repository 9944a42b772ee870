/*
 * Wraps the activity_menu2 layout, whose root is a DrawerLayout, so callers reach its views as
 * typed fields. Both inflate methods build the tree and pass its root to bind. bind looks up six
 * views beneath the root in a fixed order: the sort button, the appbar include, the RecyclerView,
 * the NavigationView and two TextViews. Any absent view stops the binding with an exception that
 * names it. drawerLayout is not looked up; it is the root itself, cast.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

import com.google.android.material.navigation.NavigationView;

/**
 * Binding for R.layout.activity_menu2: the modality grid inside the drawer.
 */
public final class ActivityMenu2Binding implements ViewBinding {
  /**
   * Same object as drawerLayout; getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView btnOrdernarLista;

  /**
   * Refers to the root itself, not a child.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LayoutAppbarBinding includeAppbar;

  @NonNull
  public final RecyclerView listMenu;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView txtEmpresaAtiva;

  @NonNull
  public final TextView txtVersaoLogin;

  /**
   * rootView and drawerLayout receive the same instance from bind, so a listener set through
   * either field applies to the one DrawerLayout.
   */
  private ActivityMenu2Binding(@NonNull DrawerLayout rootView, @NonNull ImageView btnOrdernarLista,
      @NonNull DrawerLayout drawerLayout, @NonNull LayoutAppbarBinding includeAppbar,
      @NonNull RecyclerView listMenu, @NonNull NavigationView navigationView,
      @NonNull TextView txtEmpresaAtiva, @NonNull TextView txtVersaoLogin) {
    this.rootView = rootView;
    this.btnOrdernarLista = btnOrdernarLista;
    this.drawerLayout = drawerLayout;
    this.includeAppbar = includeAppbar;
    this.listMenu = listMenu;
    this.navigationView = navigationView;
    this.txtEmpresaAtiva = txtEmpresaAtiva;
    this.txtVersaoLogin = txtVersaoLogin;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenu2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenu2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. Attaching is done by addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_menu2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenu2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // id is updated before each lookup, so breaking out leaves it naming the view that failed. For
    // example, if btnOrdernarLista is found but txtVersaoLogin is not, the message names
    // txtVersaoLogin.
    missingId: {
      id = R.id.btnOrdernarLista;
      ImageView btnOrdernarLista = ViewBindings.findChildViewById(rootView, id);
      if (btnOrdernarLista == null) {
        break missingId;
      }

      // The cast runs only after btnOrdernarLista is found. A root that is not a DrawerLayout then
      // throws ClassCastException, not the missing-view NullPointerException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.include_appbar;
      View includeAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppbar == null) {
        break missingId;
      }
      // The found include root is passed to LayoutAppbarBinding.bind, and the resulting nested
      // binding is what includeAppbar exposes.
      LayoutAppbarBinding binding_includeAppbar = LayoutAppbarBinding.bind(includeAppbar);

      id = R.id.listMenu;
      RecyclerView listMenu = ViewBindings.findChildViewById(rootView, id);
      if (listMenu == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      // The view with this ID must be a NavigationView. findChildViewById is generic, so a view of
      // another class fails the implicit cast with ClassCastException instead of returning null.
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.txtEmpresaAtiva;
      TextView txtEmpresaAtiva = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpresaAtiva == null) {
        break missingId;
      }

      id = R.id.txtVersaoLogin;
      TextView txtVersaoLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtVersaoLogin == null) {
        break missingId;
      }

      return new ActivityMenu2Binding((DrawerLayout) rootView, btnOrdernarLista, drawerLayout,
          binding_includeAppbar, listMenu, navigationView, txtEmpresaAtiva, txtVersaoLogin);
    }
    // Reached only by a break. getResourceName turns the stored numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
