/*
 * Connects a menu layout, whose root is a DrawerLayout, to typed references for its child views,
 * so callers can reach each view without looking it up by id. Either inflate overload builds the
 * view tree from R.layout.layout_menu and passes it to bind. bind looks up every required child by
 * id in a fixed order and stops at the first one it cannot find, throwing a NullPointerException
 * that names that id. When every lookup succeeds, bind hands the views to the private constructor,
 * which stores them in final fields that never change afterwards. The included app bar is wrapped
 * in its own LayoutAppbarBinding rather than kept as a plain View.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

import com.google.android.material.navigation.NavigationView;

/**
 * Instances are created only through bind, directly or through inflate, so every public field is
 * set once and is non-null for the life of the binding.
 */
public final class LayoutMenuBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same DrawerLayout here and into drawerLayout, so both fields
   * hold one object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppCompatButton btnVistoriaCidadeSemECV;

  @NonNull
  public final AppCompatButton btnVistoriaFinanceira;

  @NonNull
  public final AppCompatButton btnVistoriaMera;

  @NonNull
  public final AppCompatButton btnVistoriaMeraSemMotor;

  @NonNull
  public final AppCompatButton btnVistoriaPesado;

  @NonNull
  public final AppCompatButton btnVistoriaPesado4a9;

  @NonNull
  public final AppCompatButton btnVistoriaPublico;

  @NonNull
  public final AppCompatButton btnVistoriaRevenda;

  @NonNull
  public final AppCompatButton btnVistoriaSeguradora;

  @NonNull
  public final AppCompatButton btnVistorias;

  /**
   * The same instance as rootView, because bind casts the root view instead of searching for a
   * child with this id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Holds the nested binding for the included app bar layout rather than the include's View, so
   * the app bar's own children are reached through this object.
   */
  @NonNull
  public final LayoutAppbarBinding includeAppbar;

  @NonNull
  public final LinearLayout linearMenu;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final RelativeLayout relativeEmpty;

  @NonNull
  public final RelativeLayout relativeEmpty2;

  @NonNull
  public final RelativeLayout relativeFinanceira;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeMera;

  @NonNull
  public final RelativeLayout relativeMeraSemMotor;

  @NonNull
  public final RelativeLayout relativePesado;

  @NonNull
  public final RelativeLayout relativePublico;

  @NonNull
  public final RelativeLayout relativeRevenda;

  @NonNull
  public final RelativeLayout relativeSeguradora;

  @NonNull
  public final RelativeLayout relativeSemECV;

  @NonNull
  public final RelativeLayout relativeVistorias;

  /**
   * The field name uses "relativo" rather than "relative" because it mirrors the id
   * R.id.relativoPesado4a9 exactly; renaming the id in the layout renames this field too.
   */
  @NonNull
  public final RelativeLayout relativoPesado4a9;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView txtCountVistorias;

  @NonNull
  public final TextView txtCountVistoriasCidadeSemECV;

  @NonNull
  public final TextView txtCountVistoriasFinanceira;

  @NonNull
  public final TextView txtCountVistoriasMera;

  @NonNull
  public final TextView txtCountVistoriasMeraSemMotor;

  @NonNull
  public final TextView txtCountVistoriasPesado;

  @NonNull
  public final TextView txtCountVistoriasPesado4a9;

  @NonNull
  public final TextView txtCountVistoriasPublico;

  @NonNull
  public final TextView txtCountVistoriasRevenda;

  @NonNull
  public final TextView txtCountVistoriasSeguradora;

  @NonNull
  public final TextView txtEmpresaAtiva;

  @NonNull
  public final TextView txtVersaoLogin;

  /**
   * The parameters are positional and almost all share a type, so bind must pass them in exactly
   * this order; swapping two RelativeLayout or TextView arguments would still compile but bind the
   * wrong views.
   */
  private LayoutMenuBinding(@NonNull DrawerLayout rootView,
      @NonNull AppCompatButton btnVistoriaCidadeSemECV,
      @NonNull AppCompatButton btnVistoriaFinanceira, @NonNull AppCompatButton btnVistoriaMera,
      @NonNull AppCompatButton btnVistoriaMeraSemMotor, @NonNull AppCompatButton btnVistoriaPesado,
      @NonNull AppCompatButton btnVistoriaPesado4a9, @NonNull AppCompatButton btnVistoriaPublico,
      @NonNull AppCompatButton btnVistoriaRevenda, @NonNull AppCompatButton btnVistoriaSeguradora,
      @NonNull AppCompatButton btnVistorias, @NonNull DrawerLayout drawerLayout,
      @NonNull LayoutAppbarBinding includeAppbar, @NonNull LinearLayout linearMenu,
      @NonNull NavigationView navigationView, @NonNull RelativeLayout relativeEmpty,
      @NonNull RelativeLayout relativeEmpty2, @NonNull RelativeLayout relativeFinanceira,
      @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeMera,
      @NonNull RelativeLayout relativeMeraSemMotor, @NonNull RelativeLayout relativePesado,
      @NonNull RelativeLayout relativePublico, @NonNull RelativeLayout relativeRevenda,
      @NonNull RelativeLayout relativeSeguradora, @NonNull RelativeLayout relativeSemECV,
      @NonNull RelativeLayout relativeVistorias, @NonNull RelativeLayout relativoPesado4a9,
      @NonNull ScrollView scrollView, @NonNull TextView txtCountVistorias,
      @NonNull TextView txtCountVistoriasCidadeSemECV,
      @NonNull TextView txtCountVistoriasFinanceira, @NonNull TextView txtCountVistoriasMera,
      @NonNull TextView txtCountVistoriasMeraSemMotor, @NonNull TextView txtCountVistoriasPesado,
      @NonNull TextView txtCountVistoriasPesado4a9, @NonNull TextView txtCountVistoriasPublico,
      @NonNull TextView txtCountVistoriasRevenda, @NonNull TextView txtCountVistoriasSeguradora,
      @NonNull TextView txtEmpresaAtiva, @NonNull TextView txtVersaoLogin) {
    // Only plain assignments happen here; every lookup and null check has already been done in
    // bind.
    this.rootView = rootView;
    this.btnVistoriaCidadeSemECV = btnVistoriaCidadeSemECV;
    this.btnVistoriaFinanceira = btnVistoriaFinanceira;
    this.btnVistoriaMera = btnVistoriaMera;
    this.btnVistoriaMeraSemMotor = btnVistoriaMeraSemMotor;
    this.btnVistoriaPesado = btnVistoriaPesado;
    this.btnVistoriaPesado4a9 = btnVistoriaPesado4a9;
    this.btnVistoriaPublico = btnVistoriaPublico;
    this.btnVistoriaRevenda = btnVistoriaRevenda;
    this.btnVistoriaSeguradora = btnVistoriaSeguradora;
    this.btnVistorias = btnVistorias;
    this.drawerLayout = drawerLayout;
    this.includeAppbar = includeAppbar;
    this.linearMenu = linearMenu;
    this.navigationView = navigationView;
    this.relativeEmpty = relativeEmpty;
    this.relativeEmpty2 = relativeEmpty2;
    this.relativeFinanceira = relativeFinanceira;
    this.relativeLayout2 = relativeLayout2;
    this.relativeMera = relativeMera;
    this.relativeMeraSemMotor = relativeMeraSemMotor;
    this.relativePesado = relativePesado;
    this.relativePublico = relativePublico;
    this.relativeRevenda = relativeRevenda;
    this.relativeSeguradora = relativeSeguradora;
    this.relativeSemECV = relativeSemECV;
    this.relativeVistorias = relativeVistorias;
    this.relativoPesado4a9 = relativoPesado4a9;
    this.scrollView = scrollView;
    this.txtCountVistorias = txtCountVistorias;
    this.txtCountVistoriasCidadeSemECV = txtCountVistoriasCidadeSemECV;
    this.txtCountVistoriasFinanceira = txtCountVistoriasFinanceira;
    this.txtCountVistoriasMera = txtCountVistoriasMera;
    this.txtCountVistoriasMeraSemMotor = txtCountVistoriasMeraSemMotor;
    this.txtCountVistoriasPesado = txtCountVistoriasPesado;
    this.txtCountVistoriasPesado4a9 = txtCountVistoriasPesado4a9;
    this.txtCountVistoriasPublico = txtCountVistoriasPublico;
    this.txtCountVistoriasRevenda = txtCountVistoriasRevenda;
    this.txtCountVistoriasSeguradora = txtCountVistoriasSeguradora;
    this.txtEmpresaAtiva = txtEmpresaAtiva;
    this.txtVersaoLogin = txtVersaoLogin;
  }

  /**
   * Satisfies ViewBinding by returning the inflated root, which a host typically passes to
   * setContentView or returns from onCreateView.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is dereferenced directly when
   * the root is added.
   */
  @NonNull
  public static LayoutMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false, so it returns the layout root itself
    // rather than the parent; a non-null parent is still used to build layout parameters for that
    // root.
    View root = inflater.inflate(R.layout.layout_menu, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps the returned root as the layout's own view while
      // still placing it in the parent with the parameters built above.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Expects a view inflated from the menu layout whose root is a DrawerLayout; any other root
   * fails the cast further down with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static LayoutMenuBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break out of the block it still
    // names the view that could not be found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error at the end of the method.
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView for this id and
      // returns null when none matches, which is what the check below relies on.
      id = R.id.btnVistoriaCidadeSemECV;
      AppCompatButton btnVistoriaCidadeSemECV = ViewBindings.findChildViewById(rootView, id);
      if (btnVistoriaCidadeSemECV == null) {
        break missingId;
      }

      id = R.id.btnVistoriaFinanceira;
      AppCompatButton btnVistoriaFinanceira = ViewBindings.findChildViewById(rootView, id);
      if (btnVistoriaFinanceira == null) {
        break missingId;
      }

      id = R.id.btnVistoriaMera;
      AppCompatButton btnVistoriaMera = ViewBindings.findChildViewById(rootView, id);
      if (btnVistoriaMera == null) {
        break missingId;
      }

      id = R.id.btnVistoriaMeraSemMotor;
      AppCompatButton btnVistoriaMeraSemMotor = ViewBindings.findChildViewById(rootView, id);
      if (btnVistoriaMeraSemMotor == null) {
        break missingId;
      }

      id = R.id.btnVistoriaPesado;
      AppCompatButton btnVistoriaPesado = ViewBindings.findChildViewById(rootView, id);
      if (btnVistoriaPesado == null) {
        break missingId;
      }

      id = R.id.btnVistoriaPesado4a9;
      AppCompatButton btnVistoriaPesado4a9 = ViewBindings.findChildViewById(rootView, id);
      if (btnVistoriaPesado4a9 == null) {
        break missingId;
      }

      id = R.id.btnVistoriaPublico;
      AppCompatButton btnVistoriaPublico = ViewBindings.findChildViewById(rootView, id);
      if (btnVistoriaPublico == null) {
        break missingId;
      }

      id = R.id.btnVistoriaRevenda;
      AppCompatButton btnVistoriaRevenda = ViewBindings.findChildViewById(rootView, id);
      if (btnVistoriaRevenda == null) {
        break missingId;
      }

      id = R.id.btnVistoriaSeguradora;
      AppCompatButton btnVistoriaSeguradora = ViewBindings.findChildViewById(rootView, id);
      if (btnVistoriaSeguradora == null) {
        break missingId;
      }

      id = R.id.btnVistorias;
      AppCompatButton btnVistorias = ViewBindings.findChildViewById(rootView, id);
      if (btnVistorias == null) {
        break missingId;
      }

      // No lookup is needed for the drawer: the root view itself is the DrawerLayout, so it is
      // cast in place and never triggers the missing-id path.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The include is looked up as a plain View because its type comes from the included layout;
      // the id is the one set on the include tag.
      id = R.id.include_appbar;
      View includeAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppbar == null) {
        break missingId;
      }
      // The include's own children are checked by LayoutAppbarBinding.bind, so a view missing
      // inside the app bar fails there, with that binding's message, before the lookups below are
      // attempted.
      LayoutAppbarBinding binding_includeAppbar = LayoutAppbarBinding.bind(includeAppbar);

      id = R.id.linearMenu;
      LinearLayout linearMenu = ViewBindings.findChildViewById(rootView, id);
      if (linearMenu == null) {
        break missingId;
      }

      // The id uses an underscore form while the field is camelCase; the field name is generated
      // from this id, and the lookup matches on the id.
      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // From here down the RelativeLayout, ScrollView and TextView lookups follow the same
      // find-then-check pattern, so only the first missing view is reported and later ids are
      // never searched.
      id = R.id.relativeEmpty;
      RelativeLayout relativeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (relativeEmpty == null) {
        break missingId;
      }

      id = R.id.relativeEmpty2;
      RelativeLayout relativeEmpty2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeEmpty2 == null) {
        break missingId;
      }

      id = R.id.relativeFinanceira;
      RelativeLayout relativeFinanceira = ViewBindings.findChildViewById(rootView, id);
      if (relativeFinanceira == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.relativeMera;
      RelativeLayout relativeMera = ViewBindings.findChildViewById(rootView, id);
      if (relativeMera == null) {
        break missingId;
      }

      id = R.id.relativeMeraSemMotor;
      RelativeLayout relativeMeraSemMotor = ViewBindings.findChildViewById(rootView, id);
      if (relativeMeraSemMotor == null) {
        break missingId;
      }

      id = R.id.relativePesado;
      RelativeLayout relativePesado = ViewBindings.findChildViewById(rootView, id);
      if (relativePesado == null) {
        break missingId;
      }

      id = R.id.relativePublico;
      RelativeLayout relativePublico = ViewBindings.findChildViewById(rootView, id);
      if (relativePublico == null) {
        break missingId;
      }

      id = R.id.relativeRevenda;
      RelativeLayout relativeRevenda = ViewBindings.findChildViewById(rootView, id);
      if (relativeRevenda == null) {
        break missingId;
      }

      id = R.id.relativeSeguradora;
      RelativeLayout relativeSeguradora = ViewBindings.findChildViewById(rootView, id);
      if (relativeSeguradora == null) {
        break missingId;
      }

      id = R.id.relativeSemECV;
      RelativeLayout relativeSemECV = ViewBindings.findChildViewById(rootView, id);
      if (relativeSemECV == null) {
        break missingId;
      }

      id = R.id.relativeVistorias;
      RelativeLayout relativeVistorias = ViewBindings.findChildViewById(rootView, id);
      if (relativeVistorias == null) {
        break missingId;
      }

      id = R.id.relativoPesado4a9;
      RelativeLayout relativoPesado4a9 = ViewBindings.findChildViewById(rootView, id);
      if (relativoPesado4a9 == null) {
        break missingId;
      }

      // A failure at any step here, for example a layout change that turns this view into another
      // type, shows up as a ClassCastException at the assignment, not as a null.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtCountVistorias;
      TextView txtCountVistorias = ViewBindings.findChildViewById(rootView, id);
      if (txtCountVistorias == null) {
        break missingId;
      }

      id = R.id.txtCountVistoriasCidadeSemECV;
      TextView txtCountVistoriasCidadeSemECV = ViewBindings.findChildViewById(rootView, id);
      if (txtCountVistoriasCidadeSemECV == null) {
        break missingId;
      }

      id = R.id.txtCountVistoriasFinanceira;
      TextView txtCountVistoriasFinanceira = ViewBindings.findChildViewById(rootView, id);
      if (txtCountVistoriasFinanceira == null) {
        break missingId;
      }

      id = R.id.txtCountVistoriasMera;
      TextView txtCountVistoriasMera = ViewBindings.findChildViewById(rootView, id);
      if (txtCountVistoriasMera == null) {
        break missingId;
      }

      id = R.id.txtCountVistoriasMeraSemMotor;
      TextView txtCountVistoriasMeraSemMotor = ViewBindings.findChildViewById(rootView, id);
      if (txtCountVistoriasMeraSemMotor == null) {
        break missingId;
      }

      id = R.id.txtCountVistoriasPesado;
      TextView txtCountVistoriasPesado = ViewBindings.findChildViewById(rootView, id);
      if (txtCountVistoriasPesado == null) {
        break missingId;
      }

      id = R.id.txtCountVistoriasPesado4a9;
      TextView txtCountVistoriasPesado4a9 = ViewBindings.findChildViewById(rootView, id);
      if (txtCountVistoriasPesado4a9 == null) {
        break missingId;
      }

      id = R.id.txtCountVistoriasPublico;
      TextView txtCountVistoriasPublico = ViewBindings.findChildViewById(rootView, id);
      if (txtCountVistoriasPublico == null) {
        break missingId;
      }

      id = R.id.txtCountVistoriasRevenda;
      TextView txtCountVistoriasRevenda = ViewBindings.findChildViewById(rootView, id);
      if (txtCountVistoriasRevenda == null) {
        break missingId;
      }

      id = R.id.txtCountVistoriasSeguradora;
      TextView txtCountVistoriasSeguradora = ViewBindings.findChildViewById(rootView, id);
      if (txtCountVistoriasSeguradora == null) {
        break missingId;
      }

      // Same pattern as above; removing this id from the layout makes bind throw here, after every
      // earlier lookup has already passed.
      id = R.id.txtEmpresaAtiva;
      TextView txtEmpresaAtiva = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpresaAtiva == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, every required view is known to be non-null.
      id = R.id.txtVersaoLogin;
      TextView txtVersaoLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtVersaoLogin == null) {
        break missingId;
      }

      // rootView is passed twice on purpose, once as the binding root and once as drawerLayout,
      // matching the constructor's first and twelfth parameters.
      return new LayoutMenuBinding((DrawerLayout) rootView, btnVistoriaCidadeSemECV,
          btnVistoriaFinanceira, btnVistoriaMera, btnVistoriaMeraSemMotor, btnVistoriaPesado,
          btnVistoriaPesado4a9, btnVistoriaPublico, btnVistoriaRevenda, btnVistoriaSeguradora,
          btnVistorias, drawerLayout, binding_includeAppbar, linearMenu, navigationView,
          relativeEmpty, relativeEmpty2, relativeFinanceira, relativeLayout2, relativeMera,
          relativeMeraSemMotor, relativePesado, relativePublico, relativeRevenda, relativeSeguradora,
          relativeSemECV, relativeVistorias, relativoPesado4a9, scrollView, txtCountVistorias,
          txtCountVistoriasCidadeSemECV, txtCountVistoriasFinanceira, txtCountVistoriasMera,
          txtCountVistoriasMeraSemMotor, txtCountVistoriasPesado, txtCountVistoriasPesado4a9,
          txtCountVistoriasPublico, txtCountVistoriasRevenda, txtCountVistoriasSeguradora,
          txtEmpresaAtiva, txtVersaoLogin);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, if the layout
    // lacked btnVistoriaMera, the two button lookups before it would pass, id would be
    // R.id.btnVistoriaMera, and getResourceName would return the full name in package:type/entry
    // form ending in "id/btnVistoriaMera".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message names the resource, so a
    // mismatch between this layout and its binding is reported with the exact id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
