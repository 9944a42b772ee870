/*
 * Binds the layout_nova_vistoria layout to typed fields, so callers can reach its buttons, text
 * inputs, spinners, labels, containers and progress bar without their own id lookups. Either
 * inflate overload builds the view tree and hands its root to bind. bind finds each required view
 * by id, binds the nested app-bar include through LayoutAppbarBinding, and passes everything to
 * the private constructor. bind throws a NullPointerException naming the first absent id, so a
 * returned instance has every field set. All fields are final and fixed at construction.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

/**
 * Holds one reference per required view of a single inflated tree; a new tree needs a new instance
 * from inflate or bind.
 */
public final class LayoutNovaVistoriaBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot; bind casts the given root to RelativeLayout, so a
   * layout with another top type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final AppCompatButton btnConsultarOs;

  @NonNull
  public final AppCompatButton btnCorrigirChassi;

  @NonNull
  public final AppCompatButton btnCorrigirPlaca;

  @NonNull
  public final Button btnIniciaVistoria;

  @NonNull
  public final Button btnPreview;

  @NonNull
  public final EditText etChassi;

  @NonNull
  public final EditText etLetrasPlaca;

  @NonNull
  public final EditText etNumeroServico;

  @NonNull
  public final ImageView imageLocation;

  /**
   * Not a view but the binding of the included app-bar layout, built by LayoutAppbarBinding.bind
   * on the view found under include_appbar.
   */
  @NonNull
  public final LayoutAppbarBinding includeAppbar;

  @NonNull
  public final TextView lblCameras;

  @NonNull
  public final TextView lblInstituicao;

  @NonNull
  public final TextView lblLocaisProximos;

  @NonNull
  public final TextView lblOs;

  @NonNull
  public final LinearLayout linearCameras;

  @NonNull
  public final LinearLayout linearChassi;

  @NonNull
  public final LinearLayout linearMovie;

  @NonNull
  public final LinearLayout linearOs;

  @NonNull
  public final LinearLayout linearPatio;

  /**
   * The same object as rootView: bind takes it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ProgressBar progressObtendoLocalizacao;

  @NonNull
  public final Spinner spinnerCameras;

  @NonNull
  public final Spinner spinnerInstituicao;

  @NonNull
  public final Spinner spinnerLocaisAutorizados;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView txtPosicaoAtual;

  @NonNull
  public final TextView txtPosicaoAtualTitle;

  @NonNull
  public final TextView txtSituacaoFilmagem;

  @NonNull
  public final TextView txtSituacaoTitle;

  /**
   * Private, so instances come only from bind, which checks every view before calling it; the
   * argument order must match the call in bind.
   */
  private LayoutNovaVistoriaBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancelar,
      @NonNull AppCompatButton btnConsultarOs, @NonNull AppCompatButton btnCorrigirChassi,
      @NonNull AppCompatButton btnCorrigirPlaca, @NonNull Button btnIniciaVistoria,
      @NonNull Button btnPreview, @NonNull EditText etChassi, @NonNull EditText etLetrasPlaca,
      @NonNull EditText etNumeroServico, @NonNull ImageView imageLocation,
      @NonNull LayoutAppbarBinding includeAppbar, @NonNull TextView lblCameras,
      @NonNull TextView lblInstituicao, @NonNull TextView lblLocaisProximos,
      @NonNull TextView lblOs, @NonNull LinearLayout linearCameras,
      @NonNull LinearLayout linearChassi, @NonNull LinearLayout linearMovie,
      @NonNull LinearLayout linearOs, @NonNull LinearLayout linearPatio, @NonNull RelativeLayout main,
      @NonNull ProgressBar progressObtendoLocalizacao, @NonNull Spinner spinnerCameras,
      @NonNull Spinner spinnerInstituicao, @NonNull Spinner spinnerLocaisAutorizados,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView txtPosicaoAtual,
      @NonNull TextView txtPosicaoAtualTitle, @NonNull TextView txtSituacaoFilmagem,
      @NonNull TextView txtSituacaoTitle) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnConsultarOs = btnConsultarOs;
    this.btnCorrigirChassi = btnCorrigirChassi;
    this.btnCorrigirPlaca = btnCorrigirPlaca;
    this.btnIniciaVistoria = btnIniciaVistoria;
    this.btnPreview = btnPreview;
    this.etChassi = etChassi;
    this.etLetrasPlaca = etLetrasPlaca;
    this.etNumeroServico = etNumeroServico;
    this.imageLocation = imageLocation;
    this.includeAppbar = includeAppbar;
    this.lblCameras = lblCameras;
    this.lblInstituicao = lblInstituicao;
    this.lblLocaisProximos = lblLocaisProximos;
    this.lblOs = lblOs;
    this.linearCameras = linearCameras;
    this.linearChassi = linearChassi;
    this.linearMovie = linearMovie;
    this.linearOs = linearOs;
    this.linearPatio = linearPatio;
    this.main = main;
    this.progressObtendoLocalizacao = progressObtendoLocalizacao;
    this.spinnerCameras = spinnerCameras;
    this.spinnerInstituicao = spinnerInstituicao;
    this.spinnerLocaisAutorizados = spinnerLocaisAutorizados;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.txtPosicaoAtual = txtPosicaoAtual;
    this.txtPosicaoAtualTitle = txtPosicaoAtualTitle;
    this.txtSituacaoFilmagem = txtSituacaoFilmagem;
    this.txtSituacaoTitle = txtSituacaoTitle;
  }

  /**
   * Returns the view passed to bind, the one to hand to setContentView or to a parent container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent
   * container.
   */
  @NonNull
  public static LayoutNovaVistoriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it; a missing view makes this
   * throw after inflation and, if requested, after the view has already been added.
   */
  @NonNull
  public static LayoutNovaVistoriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies layout params for the root, and the
    // add is done by hand below, so bind always receives the inflated layout's own root rather
    // than parent.
    View root = inflater.inflate(R.layout.layout_nova_vistoria, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order and stops at the first missing one; rootView must be
   * the top of an inflated layout_nova_vistoria tree, a RelativeLayout.
   */
  @NonNull
  public static LayoutNovaVistoriaBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A labeled block serves in place of an early return on failure: every lookup first stores its
    // id, and a null result breaks out to the error code after the block with that id still set.
    // For example, if etChassi is absent, id holds R.id.etChassi, the six button checks before it
    // have passed, and the later lookups never run.
    missingId: {
      id = R.id.btnCancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnConsultarOs;
      AppCompatButton btnConsultarOs = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultarOs == null) {
        break missingId;
      }

      id = R.id.btnCorrigirChassi;
      AppCompatButton btnCorrigirChassi = ViewBindings.findChildViewById(rootView, id);
      if (btnCorrigirChassi == null) {
        break missingId;
      }

      id = R.id.btnCorrigirPlaca;
      AppCompatButton btnCorrigirPlaca = ViewBindings.findChildViewById(rootView, id);
      if (btnCorrigirPlaca == null) {
        break missingId;
      }

      id = R.id.btnIniciaVistoria;
      Button btnIniciaVistoria = ViewBindings.findChildViewById(rootView, id);
      if (btnIniciaVistoria == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.etChassi;
      EditText etChassi = ViewBindings.findChildViewById(rootView, id);
      if (etChassi == null) {
        break missingId;
      }

      id = R.id.etLetrasPlaca;
      EditText etLetrasPlaca = ViewBindings.findChildViewById(rootView, id);
      if (etLetrasPlaca == null) {
        break missingId;
      }

      id = R.id.etNumeroServico;
      EditText etNumeroServico = ViewBindings.findChildViewById(rootView, id);
      if (etNumeroServico == null) {
        break missingId;
      }

      id = R.id.imageLocation;
      ImageView imageLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageLocation == null) {
        break missingId;
      }

      // The include is looked up as a plain View and only then bound as its own layout, so a
      // missing include reports include_appbar, while any failure inside the include comes from
      // LayoutAppbarBinding.bind, not from this block's error path.
      id = R.id.include_appbar;
      View includeAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includeAppbar == null) {
        break missingId;
      }
      LayoutAppbarBinding binding_includeAppbar = LayoutAppbarBinding.bind(includeAppbar);

      id = R.id.lblCameras;
      TextView lblCameras = ViewBindings.findChildViewById(rootView, id);
      if (lblCameras == null) {
        break missingId;
      }

      id = R.id.lblInstituicao;
      TextView lblInstituicao = ViewBindings.findChildViewById(rootView, id);
      if (lblInstituicao == null) {
        break missingId;
      }

      id = R.id.lblLocaisProximos;
      TextView lblLocaisProximos = ViewBindings.findChildViewById(rootView, id);
      if (lblLocaisProximos == null) {
        break missingId;
      }

      id = R.id.lblOs;
      TextView lblOs = ViewBindings.findChildViewById(rootView, id);
      if (lblOs == null) {
        break missingId;
      }

      id = R.id.linearCameras;
      LinearLayout linearCameras = ViewBindings.findChildViewById(rootView, id);
      if (linearCameras == null) {
        break missingId;
      }

      id = R.id.linearChassi;
      LinearLayout linearChassi = ViewBindings.findChildViewById(rootView, id);
      if (linearChassi == null) {
        break missingId;
      }

      id = R.id.linearMovie;
      LinearLayout linearMovie = ViewBindings.findChildViewById(rootView, id);
      if (linearMovie == null) {
        break missingId;
      }

      id = R.id.linearOs;
      LinearLayout linearOs = ViewBindings.findChildViewById(rootView, id);
      if (linearOs == null) {
        break missingId;
      }

      id = R.id.linearPatio;
      LinearLayout linearPatio = ViewBindings.findChildViewById(rootView, id);
      if (linearPatio == null) {
        break missingId;
      }

      // main needs no lookup because it is the root itself; the cast throws ClassCastException,
      // not the missing-view error, if the root is not a RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.progressObtendoLocalizacao;
      ProgressBar progressObtendoLocalizacao = ViewBindings.findChildViewById(rootView, id);
      if (progressObtendoLocalizacao == null) {
        break missingId;
      }

      id = R.id.spinnerCameras;
      Spinner spinnerCameras = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCameras == null) {
        break missingId;
      }

      id = R.id.spinnerInstituicao;
      Spinner spinnerInstituicao = ViewBindings.findChildViewById(rootView, id);
      if (spinnerInstituicao == null) {
        break missingId;
      }

      id = R.id.spinnerLocaisAutorizados;
      Spinner spinnerLocaisAutorizados = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocaisAutorizados == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txtPosicaoAtual;
      TextView txtPosicaoAtual = ViewBindings.findChildViewById(rootView, id);
      if (txtPosicaoAtual == null) {
        break missingId;
      }

      id = R.id.txtPosicaoAtualTitle;
      TextView txtPosicaoAtualTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPosicaoAtualTitle == null) {
        break missingId;
      }

      id = R.id.txtSituacaoFilmagem;
      TextView txtSituacaoFilmagem = ViewBindings.findChildViewById(rootView, id);
      if (txtSituacaoFilmagem == null) {
        break missingId;
      }

      id = R.id.txtSituacaoTitle;
      TextView txtSituacaoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSituacaoTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; rootView is cast again for the
      // rootView field, so rootView and main refer to the same view.
      return new LayoutNovaVistoriaBinding((RelativeLayout) rootView, btnCancelar, btnConsultarOs,
          btnCorrigirChassi, btnCorrigirPlaca, btnIniciaVistoria, btnPreview, etChassi,
          etLetrasPlaca, etNumeroServico, imageLocation, binding_includeAppbar, lblCameras,
          lblInstituicao, lblLocaisProximos, lblOs, linearCameras, linearChassi, linearMovie,
          linearOs, linearPatio, main, progressObtendoLocalizacao, spinnerCameras, spinnerInstituicao,
          spinnerLocaisAutorizados, textView1, textView2, txtPosicaoAtual, txtPosicaoAtualTitle,
          txtSituacaoFilmagem, txtSituacaoTitle);
    }
    // Turns the failing id into its full resource name, of the form package:id/entry, so the
    // message names the view, such as id/txtSituacaoTitle when that last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException instead of returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
