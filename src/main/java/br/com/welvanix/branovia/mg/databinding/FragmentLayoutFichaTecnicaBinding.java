/*
 * Wraps the fragment_layout_ficha_tecnica layout, a ScrollView root with many rows of title and
 * value TextViews, their LinearLayout rows and plain divider Views, so callers reach each one as a
 * typed field. Both inflate methods build the tree and pass its root to bind. bind then runs 75 ID
 * lookups in a fixed order and passes every result, plus the root cast to ScrollView, positionally
 * into the private constructor. The first lookup that finds nothing stops the process with a
 * NullPointerException naming that ID. The binding only stores references and never changes a
 * view.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

/**
 * Binding for R.layout.fragment_layout_ficha_tecnica: one title and value per vehicle datum, each row followed by its divider.
 */
public final class FragmentLayoutFichaTecnicaBinding implements ViewBinding {
  /**
   * Same instance as main; getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The dividers are typed as plain View, so a view of any class with the matching ID is accepted.
   * The numbering runs divider, divider1, divider2, divider4 through divider8 and divider10
   * through divider20. There is no divider3 or divider9, so 19 divider fields exist in all.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider10;

  @NonNull
  public final View divider11;

  @NonNull
  public final View divider12;

  @NonNull
  public final View divider13;

  @NonNull
  public final View divider14;

  @NonNull
  public final View divider15;

  @NonNull
  public final View divider16;

  @NonNull
  public final View divider17;

  @NonNull
  public final View divider18;

  @NonNull
  public final View divider19;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider20;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  /**
   * These 18 fields are LinearLayout. The view found for each ID must be a LinearLayout or a
   * subclass, or bind throws ClassCastException at the assignment instead of the missing-view
   * exception.
   */
  @NonNull
  public final LinearLayout linearAno;

  @NonNull
  public final LinearLayout linearAnoModelo;

  @NonNull
  public final LinearLayout linearCapacidadeCarga;

  @NonNull
  public final LinearLayout linearCarrocaria;

  @NonNull
  public final LinearLayout linearCategoriaVeiculo;

  @NonNull
  public final LinearLayout linearChassi;

  @NonNull
  public final LinearLayout linearCilindradas;

  @NonNull
  public final LinearLayout linearCMT;

  @NonNull
  public final LinearLayout linearCombustivel;

  @NonNull
  public final LinearLayout linearCor;

  @NonNull
  public final LinearLayout linearEspecie;

  @NonNull
  public final LinearLayout linearMarcaModelo;

  @NonNull
  public final LinearLayout linearOrdemServico;

  @NonNull
  public final LinearLayout linearPassageiros;

  @NonNull
  public final LinearLayout linearPBT;

  @NonNull
  public final LinearLayout linearPotencia;

  @NonNull
  public final LinearLayout linearRenavam;

  @NonNull
  public final LinearLayout linearTipoVeiculo;

  /**
   * Refers to the root itself, not a child.
   */
  @NonNull
  public final ScrollView main;

  /**
   * The title TextViews number 19, one more than the rows, because titlePlaca has no linear field
   * of its own.
   */
  @NonNull
  public final TextView titleAno;

  @NonNull
  public final TextView titleAnoModelo;

  @NonNull
  public final TextView titleCapacidadeCarga;

  @NonNull
  public final TextView titleCarrocaria;

  @NonNull
  public final TextView titleCategoriaVeiculo;

  @NonNull
  public final TextView titleChassi;

  @NonNull
  public final TextView titleCilindradas;

  @NonNull
  public final TextView titleCMT;

  @NonNull
  public final TextView titleCombustivel;

  @NonNull
  public final TextView titleCor;

  @NonNull
  public final TextView titleEspecie;

  @NonNull
  public final TextView titleMarcaModelo;

  /**
   * Named titleOS, while the matching row and value fields use the longer OrdemServico form.
   * Search by both spellings when tracing this row.
   */
  @NonNull
  public final TextView titleOS;

  @NonNull
  public final TextView titlePassageiros;

  @NonNull
  public final TextView titlePBT;

  /**
   * No linearPlaca exists in this binding. Code that hides rows by toggling a linear field cannot
   * reach this one that way.
   */
  @NonNull
  public final TextView titlePlaca;

  @NonNull
  public final TextView titlePotencia;

  @NonNull
  public final TextView titleRenavam;

  @NonNull
  public final TextView titleTipoVeiculo;

  /**
   * The value TextViews also number 19. Their names do not all mirror the titles: titleAno sits
   * beside txtAnoFabricacao, and titlePassageiros beside txtCapacidadePassageiros.
   */
  @NonNull
  public final TextView txtAnoFabricacao;

  @NonNull
  public final TextView txtAnoModelo;

  @NonNull
  public final TextView txtCapacidadeCarga;

  @NonNull
  public final TextView txtCapacidadePassageiros;

  @NonNull
  public final TextView txtCarrocaria;

  @NonNull
  public final TextView txtCategoriaVeiculo;

  @NonNull
  public final TextView txtChassi;

  @NonNull
  public final TextView txtCilindradas;

  @NonNull
  public final TextView txtCMT;

  @NonNull
  public final TextView txtCombustivel;

  @NonNull
  public final TextView txtCor;

  @NonNull
  public final TextView txtEspecie;

  @NonNull
  public final TextView txtMarcaModelo;

  @NonNull
  public final TextView txtOrdemServico;

  @NonNull
  public final TextView txtPBT;

  /**
   * Like titlePlaca, this field has no enclosing row field in the binding.
   */
  @NonNull
  public final TextView txtPlaca;

  @NonNull
  public final TextView txtPotencia;

  @NonNull
  public final TextView txtRenavam;

  @NonNull
  public final TextView txtTipoVeiculo;

  /**
   * The constructor takes 77 arguments: the root, 75 looked-up views and main. Many neighbours
   * share a type, so swapping two arguments here or at the call in bind still compiles but binds
   * fields to the wrong views. Keep both lists in the same order when adding or removing a view.
   */
  private FragmentLayoutFichaTecnicaBinding(@NonNull ScrollView rootView, @NonNull View divider,
      @NonNull View divider1, @NonNull View divider10, @NonNull View divider11,
      @NonNull View divider12, @NonNull View divider13, @NonNull View divider14,
      @NonNull View divider15, @NonNull View divider16, @NonNull View divider17,
      @NonNull View divider18, @NonNull View divider19, @NonNull View divider2,
      @NonNull View divider20, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull View divider7, @NonNull View divider8,
      @NonNull LinearLayout linearAno, @NonNull LinearLayout linearAnoModelo,
      @NonNull LinearLayout linearCapacidadeCarga, @NonNull LinearLayout linearCarrocaria,
      @NonNull LinearLayout linearCategoriaVeiculo, @NonNull LinearLayout linearChassi,
      @NonNull LinearLayout linearCilindradas, @NonNull LinearLayout linearCMT,
      @NonNull LinearLayout linearCombustivel, @NonNull LinearLayout linearCor,
      @NonNull LinearLayout linearEspecie, @NonNull LinearLayout linearMarcaModelo,
      @NonNull LinearLayout linearOrdemServico, @NonNull LinearLayout linearPassageiros,
      @NonNull LinearLayout linearPBT, @NonNull LinearLayout linearPotencia,
      @NonNull LinearLayout linearRenavam, @NonNull LinearLayout linearTipoVeiculo,
      @NonNull ScrollView main, @NonNull TextView titleAno, @NonNull TextView titleAnoModelo,
      @NonNull TextView titleCapacidadeCarga, @NonNull TextView titleCarrocaria,
      @NonNull TextView titleCategoriaVeiculo, @NonNull TextView titleChassi,
      @NonNull TextView titleCilindradas, @NonNull TextView titleCMT,
      @NonNull TextView titleCombustivel, @NonNull TextView titleCor,
      @NonNull TextView titleEspecie, @NonNull TextView titleMarcaModelo, @NonNull TextView titleOS,
      @NonNull TextView titlePassageiros, @NonNull TextView titlePBT, @NonNull TextView titlePlaca,
      @NonNull TextView titlePotencia, @NonNull TextView titleRenavam,
      @NonNull TextView titleTipoVeiculo, @NonNull TextView txtAnoFabricacao,
      @NonNull TextView txtAnoModelo, @NonNull TextView txtCapacidadeCarga,
      @NonNull TextView txtCapacidadePassageiros, @NonNull TextView txtCarrocaria,
      @NonNull TextView txtCategoriaVeiculo, @NonNull TextView txtChassi,
      @NonNull TextView txtCilindradas, @NonNull TextView txtCMT, @NonNull TextView txtCombustivel,
      @NonNull TextView txtCor, @NonNull TextView txtEspecie, @NonNull TextView txtMarcaModelo,
      @NonNull TextView txtOrdemServico, @NonNull TextView txtPBT, @NonNull TextView txtPlaca,
      @NonNull TextView txtPotencia, @NonNull TextView txtRenavam,
      @NonNull TextView txtTipoVeiculo) {
    // Only stores references. Nothing is checked here, because bind has already ensured none of
    // the arguments is null.
    this.rootView = rootView;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider10 = divider10;
    this.divider11 = divider11;
    this.divider12 = divider12;
    this.divider13 = divider13;
    this.divider14 = divider14;
    this.divider15 = divider15;
    this.divider16 = divider16;
    this.divider17 = divider17;
    this.divider18 = divider18;
    this.divider19 = divider19;
    this.divider2 = divider2;
    this.divider20 = divider20;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.linearAno = linearAno;
    this.linearAnoModelo = linearAnoModelo;
    this.linearCapacidadeCarga = linearCapacidadeCarga;
    this.linearCarrocaria = linearCarrocaria;
    this.linearCategoriaVeiculo = linearCategoriaVeiculo;
    this.linearChassi = linearChassi;
    this.linearCilindradas = linearCilindradas;
    this.linearCMT = linearCMT;
    this.linearCombustivel = linearCombustivel;
    this.linearCor = linearCor;
    this.linearEspecie = linearEspecie;
    this.linearMarcaModelo = linearMarcaModelo;
    this.linearOrdemServico = linearOrdemServico;
    this.linearPassageiros = linearPassageiros;
    this.linearPBT = linearPBT;
    this.linearPotencia = linearPotencia;
    this.linearRenavam = linearRenavam;
    this.linearTipoVeiculo = linearTipoVeiculo;
    // main and rootView end up as the same ScrollView, since bind passes the cast root for both.
    this.main = main;
    this.titleAno = titleAno;
    this.titleAnoModelo = titleAnoModelo;
    this.titleCapacidadeCarga = titleCapacidadeCarga;
    this.titleCarrocaria = titleCarrocaria;
    this.titleCategoriaVeiculo = titleCategoriaVeiculo;
    this.titleChassi = titleChassi;
    this.titleCilindradas = titleCilindradas;
    this.titleCMT = titleCMT;
    this.titleCombustivel = titleCombustivel;
    this.titleCor = titleCor;
    this.titleEspecie = titleEspecie;
    this.titleMarcaModelo = titleMarcaModelo;
    this.titleOS = titleOS;
    this.titlePassageiros = titlePassageiros;
    this.titlePBT = titlePBT;
    this.titlePlaca = titlePlaca;
    this.titlePotencia = titlePotencia;
    this.titleRenavam = titleRenavam;
    this.titleTipoVeiculo = titleTipoVeiculo;
    this.txtAnoFabricacao = txtAnoFabricacao;
    this.txtAnoModelo = txtAnoModelo;
    this.txtCapacidadeCarga = txtCapacidadeCarga;
    this.txtCapacidadePassageiros = txtCapacidadePassageiros;
    this.txtCarrocaria = txtCarrocaria;
    this.txtCategoriaVeiculo = txtCategoriaVeiculo;
    this.txtChassi = txtChassi;
    this.txtCilindradas = txtCilindradas;
    this.txtCMT = txtCMT;
    this.txtCombustivel = txtCombustivel;
    this.txtCor = txtCor;
    this.txtEspecie = txtEspecie;
    this.txtMarcaModelo = txtMarcaModelo;
    this.txtOrdemServico = txtOrdemServico;
    this.txtPBT = txtPBT;
    this.txtPlaca = txtPlaca;
    this.txtPotencia = txtPotencia;
    this.txtRenavam = txtRenavam;
    this.txtTipoVeiculo = txtTipoVeiculo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView. An activity or fragment would pass this as its content view.
    return rootView;
  }

  @NonNull
  public static FragmentLayoutFichaTecnicaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The root then gets no layout
    // params from a container until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutFichaTecnicaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false. parent only supplies layout params
    // for the root, and real attachment waits for the check below.
    View root = inflater.inflate(R.layout.fragment_layout_ficha_tecnica, parent, false);
    if (attachToParent) {
      // Runs only on request. Calling with attachToParent true and a null parent throws a
      // NullPointerException here, before bind is reached.
      parent.addView(root);
    }
    // Binding happens whether or not the root was attached, so the returned object is the same in
    // both cases.
    return bind(root);
  }

  /**
   * Works on any root that holds all 75 IDs beneath it. The caller may have inflated it elsewhere,
   * as long as the root is a ScrollView.
   */
  @NonNull
  public static FragmentLayoutFichaTecnicaBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Every lookup writes its ID into id first, so a break from any point leaves id naming the
    // failed view. For example, if divider and divider1 are found but divider10 is not, the
    // message names divider10.
    missingId: {
      id = R.id.divider;
      // The lookup searches below the root, not the root itself. This is why main is cast rather
      // than looked up.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      // The order is by name as text, not by number: divider10 through divider20 are checked
      // before divider2. When several views are missing, the reported one is the first in this
      // order, not the first in the layout.
      id = R.id.divider10;
      View divider10 = ViewBindings.findChildViewById(rootView, id);
      if (divider10 == null) {
        break missingId;
      }

      id = R.id.divider11;
      View divider11 = ViewBindings.findChildViewById(rootView, id);
      if (divider11 == null) {
        break missingId;
      }

      id = R.id.divider12;
      View divider12 = ViewBindings.findChildViewById(rootView, id);
      if (divider12 == null) {
        break missingId;
      }

      id = R.id.divider13;
      View divider13 = ViewBindings.findChildViewById(rootView, id);
      if (divider13 == null) {
        break missingId;
      }

      id = R.id.divider14;
      View divider14 = ViewBindings.findChildViewById(rootView, id);
      if (divider14 == null) {
        break missingId;
      }

      id = R.id.divider15;
      View divider15 = ViewBindings.findChildViewById(rootView, id);
      if (divider15 == null) {
        break missingId;
      }

      id = R.id.divider16;
      View divider16 = ViewBindings.findChildViewById(rootView, id);
      if (divider16 == null) {
        break missingId;
      }

      id = R.id.divider17;
      View divider17 = ViewBindings.findChildViewById(rootView, id);
      if (divider17 == null) {
        break missingId;
      }

      id = R.id.divider18;
      View divider18 = ViewBindings.findChildViewById(rootView, id);
      if (divider18 == null) {
        break missingId;
      }

      id = R.id.divider19;
      View divider19 = ViewBindings.findChildViewById(rootView, id);
      if (divider19 == null) {
        break missingId;
      }

      // divider2 comes after divider19 in this text order. With divider2 and divider20 both
      // missing, divider2 is reported.
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider20;
      View divider20 = ViewBindings.findChildViewById(rootView, id);
      if (divider20 == null) {
        break missingId;
      }

      // There is no divider3 lookup, so a layout lacking divider3 still binds. The same holds for
      // divider9 below.
      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      // Last divider lookup. After it come the LinearLayout rows, whose IDs must also match a
      // LinearLayout for the assignment cast to succeed.
      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.linearAno;
      // If a view with this ID exists but is not a LinearLayout, the implicit generic cast throws
      // ClassCastException here. The break is never reached and no name is reported.
      LinearLayout linearAno = ViewBindings.findChildViewById(rootView, id);
      if (linearAno == null) {
        break missingId;
      }

      id = R.id.linearAnoModelo;
      LinearLayout linearAnoModelo = ViewBindings.findChildViewById(rootView, id);
      if (linearAnoModelo == null) {
        break missingId;
      }

      id = R.id.linearCapacidadeCarga;
      LinearLayout linearCapacidadeCarga = ViewBindings.findChildViewById(rootView, id);
      if (linearCapacidadeCarga == null) {
        break missingId;
      }

      id = R.id.linearCarrocaria;
      LinearLayout linearCarrocaria = ViewBindings.findChildViewById(rootView, id);
      if (linearCarrocaria == null) {
        break missingId;
      }

      id = R.id.linearCategoriaVeiculo;
      LinearLayout linearCategoriaVeiculo = ViewBindings.findChildViewById(rootView, id);
      if (linearCategoriaVeiculo == null) {
        break missingId;
      }

      id = R.id.linearChassi;
      LinearLayout linearChassi = ViewBindings.findChildViewById(rootView, id);
      if (linearChassi == null) {
        break missingId;
      }

      id = R.id.linearCilindradas;
      LinearLayout linearCilindradas = ViewBindings.findChildViewById(rootView, id);
      if (linearCilindradas == null) {
        break missingId;
      }

      id = R.id.linearCMT;
      LinearLayout linearCMT = ViewBindings.findChildViewById(rootView, id);
      if (linearCMT == null) {
        break missingId;
      }

      id = R.id.linearCombustivel;
      LinearLayout linearCombustivel = ViewBindings.findChildViewById(rootView, id);
      if (linearCombustivel == null) {
        break missingId;
      }

      id = R.id.linearCor;
      LinearLayout linearCor = ViewBindings.findChildViewById(rootView, id);
      if (linearCor == null) {
        break missingId;
      }

      id = R.id.linearEspecie;
      LinearLayout linearEspecie = ViewBindings.findChildViewById(rootView, id);
      if (linearEspecie == null) {
        break missingId;
      }

      id = R.id.linearMarcaModelo;
      LinearLayout linearMarcaModelo = ViewBindings.findChildViewById(rootView, id);
      if (linearMarcaModelo == null) {
        break missingId;
      }

      id = R.id.linearOrdemServico;
      LinearLayout linearOrdemServico = ViewBindings.findChildViewById(rootView, id);
      if (linearOrdemServico == null) {
        break missingId;
      }

      id = R.id.linearPassageiros;
      LinearLayout linearPassageiros = ViewBindings.findChildViewById(rootView, id);
      if (linearPassageiros == null) {
        break missingId;
      }

      id = R.id.linearPBT;
      LinearLayout linearPBT = ViewBindings.findChildViewById(rootView, id);
      if (linearPBT == null) {
        break missingId;
      }

      id = R.id.linearPotencia;
      LinearLayout linearPotencia = ViewBindings.findChildViewById(rootView, id);
      if (linearPotencia == null) {
        break missingId;
      }

      id = R.id.linearRenavam;
      LinearLayout linearRenavam = ViewBindings.findChildViewById(rootView, id);
      if (linearRenavam == null) {
        break missingId;
      }

      // Last row lookup. All 18 rows are required, so removing any one row from the layout makes
      // every bind fail until this binding is updated.
      id = R.id.linearTipoVeiculo;
      LinearLayout linearTipoVeiculo = ViewBindings.findChildViewById(rootView, id);
      if (linearTipoVeiculo == null) {
        break missingId;
      }

      // The cast sits between the row and title lookups. If the root is not a ScrollView, bind
      // fails here with ClassCastException, but only after all dividers and rows were found.
      ScrollView main = (ScrollView) rootView;

      // Title lookups start here. Each must find a TextView or subclass, with the same cast rule
      // as the rows.
      id = R.id.titleAno;
      TextView titleAno = ViewBindings.findChildViewById(rootView, id);
      if (titleAno == null) {
        break missingId;
      }

      id = R.id.titleAnoModelo;
      TextView titleAnoModelo = ViewBindings.findChildViewById(rootView, id);
      if (titleAnoModelo == null) {
        break missingId;
      }

      id = R.id.titleCapacidadeCarga;
      TextView titleCapacidadeCarga = ViewBindings.findChildViewById(rootView, id);
      if (titleCapacidadeCarga == null) {
        break missingId;
      }

      id = R.id.titleCarrocaria;
      TextView titleCarrocaria = ViewBindings.findChildViewById(rootView, id);
      if (titleCarrocaria == null) {
        break missingId;
      }

      id = R.id.titleCategoriaVeiculo;
      TextView titleCategoriaVeiculo = ViewBindings.findChildViewById(rootView, id);
      if (titleCategoriaVeiculo == null) {
        break missingId;
      }

      id = R.id.titleChassi;
      TextView titleChassi = ViewBindings.findChildViewById(rootView, id);
      if (titleChassi == null) {
        break missingId;
      }

      id = R.id.titleCilindradas;
      TextView titleCilindradas = ViewBindings.findChildViewById(rootView, id);
      if (titleCilindradas == null) {
        break missingId;
      }

      id = R.id.titleCMT;
      TextView titleCMT = ViewBindings.findChildViewById(rootView, id);
      if (titleCMT == null) {
        break missingId;
      }

      id = R.id.titleCombustivel;
      TextView titleCombustivel = ViewBindings.findChildViewById(rootView, id);
      if (titleCombustivel == null) {
        break missingId;
      }

      id = R.id.titleCor;
      TextView titleCor = ViewBindings.findChildViewById(rootView, id);
      if (titleCor == null) {
        break missingId;
      }

      id = R.id.titleEspecie;
      TextView titleEspecie = ViewBindings.findChildViewById(rootView, id);
      if (titleEspecie == null) {
        break missingId;
      }

      id = R.id.titleMarcaModelo;
      TextView titleMarcaModelo = ViewBindings.findChildViewById(rootView, id);
      if (titleMarcaModelo == null) {
        break missingId;
      }

      // The ID is titleOS, so a layout using a longer name for this title would be reported as
      // missing under titleOS.
      id = R.id.titleOS;
      TextView titleOS = ViewBindings.findChildViewById(rootView, id);
      if (titleOS == null) {
        break missingId;
      }

      id = R.id.titlePassageiros;
      TextView titlePassageiros = ViewBindings.findChildViewById(rootView, id);
      if (titlePassageiros == null) {
        break missingId;
      }

      id = R.id.titlePBT;
      TextView titlePBT = ViewBindings.findChildViewById(rootView, id);
      if (titlePBT == null) {
        break missingId;
      }

      // Looked up like every other title even though no row field surrounds it. It must still
      // exist somewhere beneath the root.
      id = R.id.titlePlaca;
      TextView titlePlaca = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaca == null) {
        break missingId;
      }

      id = R.id.titlePotencia;
      TextView titlePotencia = ViewBindings.findChildViewById(rootView, id);
      if (titlePotencia == null) {
        break missingId;
      }

      id = R.id.titleRenavam;
      TextView titleRenavam = ViewBindings.findChildViewById(rootView, id);
      if (titleRenavam == null) {
        break missingId;
      }

      id = R.id.titleTipoVeiculo;
      TextView titleTipoVeiculo = ViewBindings.findChildViewById(rootView, id);
      if (titleTipoVeiculo == null) {
        break missingId;
      }

      // Value lookups start here and follow the same text order. txtAnoFabricacao is the first, so
      // a layout without it reports that name before any later value.
      id = R.id.txtAnoFabricacao;
      TextView txtAnoFabricacao = ViewBindings.findChildViewById(rootView, id);
      if (txtAnoFabricacao == null) {
        break missingId;
      }

      id = R.id.txtAnoModelo;
      TextView txtAnoModelo = ViewBindings.findChildViewById(rootView, id);
      if (txtAnoModelo == null) {
        break missingId;
      }

      id = R.id.txtCapacidadeCarga;
      TextView txtCapacidadeCarga = ViewBindings.findChildViewById(rootView, id);
      if (txtCapacidadeCarga == null) {
        break missingId;
      }

      // The ID carries the CapacidadePassageiros form, not Passageiros alone as in the title and
      // row IDs.
      id = R.id.txtCapacidadePassageiros;
      TextView txtCapacidadePassageiros = ViewBindings.findChildViewById(rootView, id);
      if (txtCapacidadePassageiros == null) {
        break missingId;
      }

      id = R.id.txtCarrocaria;
      TextView txtCarrocaria = ViewBindings.findChildViewById(rootView, id);
      if (txtCarrocaria == null) {
        break missingId;
      }

      id = R.id.txtCategoriaVeiculo;
      TextView txtCategoriaVeiculo = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoriaVeiculo == null) {
        break missingId;
      }

      id = R.id.txtChassi;
      TextView txtChassi = ViewBindings.findChildViewById(rootView, id);
      if (txtChassi == null) {
        break missingId;
      }

      id = R.id.txtCilindradas;
      TextView txtCilindradas = ViewBindings.findChildViewById(rootView, id);
      if (txtCilindradas == null) {
        break missingId;
      }

      id = R.id.txtCMT;
      TextView txtCMT = ViewBindings.findChildViewById(rootView, id);
      if (txtCMT == null) {
        break missingId;
      }

      id = R.id.txtCombustivel;
      TextView txtCombustivel = ViewBindings.findChildViewById(rootView, id);
      if (txtCombustivel == null) {
        break missingId;
      }

      id = R.id.txtCor;
      TextView txtCor = ViewBindings.findChildViewById(rootView, id);
      if (txtCor == null) {
        break missingId;
      }

      id = R.id.txtEspecie;
      TextView txtEspecie = ViewBindings.findChildViewById(rootView, id);
      if (txtEspecie == null) {
        break missingId;
      }

      id = R.id.txtMarcaModelo;
      TextView txtMarcaModelo = ViewBindings.findChildViewById(rootView, id);
      if (txtMarcaModelo == null) {
        break missingId;
      }

      id = R.id.txtOrdemServico;
      TextView txtOrdemServico = ViewBindings.findChildViewById(rootView, id);
      if (txtOrdemServico == null) {
        break missingId;
      }

      id = R.id.txtPBT;
      TextView txtPBT = ViewBindings.findChildViewById(rootView, id);
      if (txtPBT == null) {
        break missingId;
      }

      // txtPlaca is required even though no linear row encloses it, matching titlePlaca above.
      id = R.id.txtPlaca;
      TextView txtPlaca = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaca == null) {
        break missingId;
      }

      id = R.id.txtPotencia;
      TextView txtPotencia = ViewBindings.findChildViewById(rootView, id);
      if (txtPotencia == null) {
        break missingId;
      }

      id = R.id.txtRenavam;
      TextView txtRenavam = ViewBindings.findChildViewById(rootView, id);
      if (txtRenavam == null) {
        break missingId;
      }

      // The final lookup. Only if this succeeds is the binding built. No partial binding is ever
      // returned, so callers get every field non-null or an exception.
      id = R.id.txtTipoVeiculo;
      TextView txtTipoVeiculo = ViewBindings.findChildViewById(rootView, id);
      if (txtTipoVeiculo == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly, with main passed after
      // linearTipoVeiculo. The cast root is passed both as rootView and, through main, as main.
      return new FragmentLayoutFichaTecnicaBinding((ScrollView) rootView, divider, divider1,
          divider10, divider11, divider12, divider13, divider14, divider15, divider16, divider17,
          divider18, divider19, divider2, divider20, divider4, divider5, divider6, divider7,
          divider8, linearAno, linearAnoModelo, linearCapacidadeCarga, linearCarrocaria,
          linearCategoriaVeiculo, linearChassi, linearCilindradas, linearCMT, linearCombustivel,
          linearCor, linearEspecie, linearMarcaModelo, linearOrdemServico, linearPassageiros,
          linearPBT, linearPotencia, linearRenavam, linearTipoVeiculo, main, titleAno,
          titleAnoModelo, titleCapacidadeCarga, titleCarrocaria, titleCategoriaVeiculo, titleChassi,
          titleCilindradas, titleCMT, titleCombustivel, titleCor, titleEspecie, titleMarcaModelo,
          titleOS, titlePassageiros, titlePBT, titlePlaca, titlePotencia, titleRenavam,
          titleTipoVeiculo, txtAnoFabricacao, txtAnoModelo, txtCapacidadeCarga,
          txtCapacidadePassageiros, txtCarrocaria, txtCategoriaVeiculo, txtChassi, txtCilindradas,
          txtCMT, txtCombustivel, txtCor, txtEspecie, txtMarcaModelo, txtOrdemServico, txtPBT,
          txtPlaca, txtPotencia, txtRenavam, txtTipoVeiculo);
    }
    // Reached only by a break from the block above. getResourceName turns the stored ID into
    // package:type/entry form, so the message ends with text such as ":id/txtCor".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks a layout that lacks a required ID. A view with the right ID but
    // the wrong class fails earlier with ClassCastException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
