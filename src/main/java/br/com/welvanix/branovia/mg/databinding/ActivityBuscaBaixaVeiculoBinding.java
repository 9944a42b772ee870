/*
 * Binds the views of the activity_busca_baixa_veiculo layout, which include date buttons and
 * fields, a list and the app bar include, to typed fields. inflate produces the view tree and
 * passes its root to bind, which resolves every required child by id before building the binding.
 * If any child is missing, construction fails with a NullPointerException. Callers read the public
 * fields after construction and use getRoot as the view to display.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class ActivityBuscaBaixaVeiculoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each typed field is filled from an unchecked generic lookup, so a view of another class under
   * the same id makes bind throw ClassCastException on assignment.
   */
  @NonNull
  public final AppCompatButton btnBuscar;

  @NonNull
  public final AppCompatButton btnDataFim;

  @NonNull
  public final AppCompatButton btnDataInicio;

  @NonNull
  public final EditText etDataFim;

  @NonNull
  public final EditText etDataInicio;

  @NonNull
  public final LayoutAppbarBinding includeAppbar;

  @NonNull
  public final LinearLayout linearBusca;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Required like every other child, so removing this view from the layout makes bind throw.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private ActivityBuscaBaixaVeiculoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnBuscar, @NonNull AppCompatButton btnDataFim,
      @NonNull AppCompatButton btnDataInicio, @NonNull EditText etDataFim,
      @NonNull EditText etDataInicio, @NonNull LayoutAppbarBinding includeAppbar,
      @NonNull LinearLayout linearBusca, @NonNull RelativeLayout main,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.btnBuscar = btnBuscar;
    this.btnDataFim = btnDataFim;
    this.btnDataInicio = btnDataInicio;
    this.etDataFim = etDataFim;
    this.etDataInicio = etDataInicio;
    this.includeAppbar = includeAppbar;
    this.linearBusca = linearBusca;
    this.main = main;
    this.recyclerView = recyclerView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuscaBaixaVeiculoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuscaBaixaVeiculoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the inflated root itself rather than the
    // parent; the root is then added to the parent by hand when asked.
    View root = inflater.inflate(R.layout.activity_busca_baixa_veiculo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so even when the root is already in the parent, a missing
    // view still throws and no binding is returned.
    return bind(root);
  }

  @NonNull
  public static ActivityBuscaBaixaVeiculoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A break from here skips the constructor call and falls through to the throw below, with id
    // holding the lookup that failed.
    missingId: {
      // Lookups go in a fixed order: if btnBuscar and recyclerView are both missing, only
      // btnBuscar is named in the message.
      id = R.id.btnBuscar;
      AppCompatButton btnBuscar = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscar == null) {
        break missingId;
      }

      id = R.id.btnDataFim;
      AppCompatButton btnDataFim = ViewBindings.findChildViewById(rootView, id);
      if (btnDataFim == null) {
        break missingId;
      }

      id = R.id.btnDataInicio;
      AppCompatButton btnDataInicio = ViewBindings.findChildViewById(rootView, id);
      if (btnDataInicio == null) {
        break missingId;
      }

      id = R.id.etDataFim;
      EditText etDataFim = ViewBindings.findChildViewById(rootView, id);
      if (etDataFim == null) {
        break missingId;
      }

      id = R.id.etDataInicio;
      EditText etDataInicio = ViewBindings.findChildViewById(rootView, id);
      if (etDataInicio == null) {
        break missingId;
      }

      id = R.id.include_appbar;
      View includeAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppbar == null) {
        break missingId;
      }
      // The included app bar is found as a plain View and its binding is built from it right away,
      // before the lookups that follow.
      LayoutAppbarBinding binding_includeAppbar = LayoutAppbarBinding.bind(includeAppbar);

      id = R.id.linearBusca;
      LinearLayout linearBusca = ViewBindings.findChildViewById(rootView, id);
      if (linearBusca == null) {
        break missingId;
      }

      // The cast happens in the middle of the lookups, so a root that is not a RelativeLayout
      // throws ClassCastException before recyclerView and the text views are checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // rootView is cast a second time for the root argument, so rootView and main hold the same
      // instance.
      return new ActivityBuscaBaixaVeiculoBinding((RelativeLayout) rootView, btnBuscar, btnDataFim,
          btnDataInicio, etDataFim, etDataInicio, binding_includeAppbar, linearBusca, main,
          recyclerView, textView2, textView3);
    }
    // Example message: "Missing required view with ID:
    // br.com.welvanix.branovia.mg:id/textView3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
