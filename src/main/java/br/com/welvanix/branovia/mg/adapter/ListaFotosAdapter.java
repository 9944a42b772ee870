/*
 * Supplies the rows and sticky section headers of a list of inspection photos shown by a
 * FragmentFotos, one row per Foto in the given list. Each row view is recycled through a
 * FotosListItemHolder, and every button and frame in it is tagged with its Foto, so the shared
 * click listeners read the item back from the clicked view. The row thumbnail is the photo file, a
 * "not applicable" asset or a placeholder, chosen from the photo's fields and loaded as bytes by
 * Glide. Edit, borescope and panoramic buttons first record the row index in the fragment and then
 * hand the Foto to it. The default-photo button resets the Foto, saves it with DAOFoto and redraws
 * the list. When IA validation is on, each row also looks up a ServicoIA record and shows its
 * status as a badge.
 */
package br.com.welvanix.branovia.mg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.midia.ActivityImagem;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentFotos;
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum;
import br.com.welvanix.branovia.mg.enumerators.StatusServicoIaEnum;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOServicoIA;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.GetAssets;
import br.com.welvanix.branovia.mg.util.IOUtil;
import br.com.welvanix.branovia.mg.util.MD5Helper;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosFotoUtil;
import br.com.welvanix.branovia.mg.viewHolder.FotosListItemHolder;
import br.com.branovia.db.Foto;
import br.com.branovia.db.ServicoIA;
import br.com.branovia.db.Vistoria;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Also a StickyListHeadersAdapter, so the list groups rows under headers built by getHeaderView
 * and keyed by getHeaderId.
 */
public class ListaFotosAdapter extends BaseAdapter implements StickyListHeadersAdapter {
  /**
   * Backing list, read by position on every call and scanned by setPosicaoEdicao; the adapter
   * changes its Foto objects in place but never adds or removes entries.
   */
  private final List<Foto> fotos;
  private final Context context;
  private final FragmentFotos fragment;
  private final Vistoria mVistoria;
  /**
   * Picks the dark variants of the placeholder assets and the header colours.
   */
  private final boolean isDarkMode;
  /**
   * When false, setStatusIA hides the IA badge without querying the database, and fotoPadrao skips
   * ServicosFotoUtil.padrao.
   */
  private final boolean validarIa;


  public ListaFotosAdapter(Context context, FragmentFotos fragment, List<Foto> fotos, Vistoria vistoria, boolean isDarkMode, boolean validarIa) {

    this.fotos = fotos;
    this.context = context;
    this.fragment = fragment;
    this.mVistoria = vistoria;
    this.isDarkMode = isDarkMode;
    this.validarIa = validarIa;
  }

  @Override
  public int getCount() {

    return fotos.size();
  }

  @Override
  public Foto getItem(int position) {

    return fotos.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row position doubles as the id, so ids do not stay tied to a Foto if the list is
    // reordered.
    return position;
  }

  /**
   * Runs once per newly inflated row: caches the child views in the holder and attaches the four
   * listeners that never change per item, since they find their Foto through the view tag.
   */
  private void inflateView(View view, FotosListItemHolder holder) {

    holder.fotoImageView = view.findViewById(R.id.ivFotoItem);

    holder.btnEditarImagem = view.findViewById(R.id.btnEditarImagem);
    holder.btnBoroscopio = view.findViewById(R.id.btnBoroscopio);
    holder.btnPanoramica = view.findViewById(R.id.btnPanoramica);
    holder.btnFotoPadrao = view.findViewById(R.id.btnFotoPadrao);
    holder.btnVisualizar = view.findViewById(R.id.btnVisualizar);
    holder.btnInfoAdicional = view.findViewById(R.id.btnInfoAdicional);

    holder.imgStatusEnvio = view.findViewById(R.id.imgStatusEnvio);

    holder.linearStatusValidacaoIA = view.findViewById(R.id.linearStatusValidacaoIA);
    holder.txtStatusValidacaoIA = view.findViewById(R.id.txtStatusValidacaoIA);

    holder.frameVisualizar = view.findViewById(R.id.frameVisualizar);
    holder.frameEditarImagem = view.findViewById(R.id.frameEditarImagem);
    holder.frameBoroscopio = view.findViewById(R.id.frameBoroscopio);
    holder.frameFotoPadrao = view.findViewById(R.id.frameFotoPadrao);
    holder.framePanoramica = view.findViewById(R.id.framePanoramica);
    holder.frameStatusEnvio = view.findViewById(R.id.frameStatusEnvio);
    holder.frameInfoAdicional = view.findViewById(R.id.frameInfoAdicional);

    holder.btnBoroscopio.setOnClickListener(capturarBoroscopio);
    holder.btnEditarImagem.setOnClickListener(startEdicao);
    holder.btnPanoramica.setOnClickListener(capturarPanoramica);
    holder.btnFotoPadrao.setOnClickListener(salvaFotoPadrao);

    // getView reads this tag back when the row is recycled.
    view.setTag(holder);
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    final Foto foto = fotos.get(position);
    FotosListItemHolder holder;
    // A null view means a fresh row; otherwise the holder from a recycled row is reused, so every
    // view state below must be set again for the current Foto.
    if (view == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      view = inflater.inflate(R.layout.layout_fotos_editaveis_itens, parent, false);
      holder = new FotosListItemHolder();
      inflateView(view, holder);
    } else {
      holder = (FotosListItemHolder) view.getTag();
    }

    setStatusIA(holder, foto);

    // Each frame, button and badge gets the current Foto as its tag; the listeners cast v.getTag()
    // to Foto, so a view used as a click source must be tagged here.
    holder.position = position;
    holder.frameEditarImagem.setTag(foto);
    holder.framePanoramica.setTag(foto);
    holder.frameFotoPadrao.setTag(foto);
    holder.frameVisualizar.setTag(foto);
    holder.frameStatusEnvio.setTag(foto);
    holder.frameBoroscopio.setTag(foto);
    holder.linearStatusValidacaoIA.setTag(foto);

    holder.btnVisualizar.setTag(foto);
    holder.btnEditarImagem.setTag(foto);
    holder.btnBoroscopio.setTag(foto);
    holder.btnPanoramica.setTag(foto);
    holder.btnFotoPadrao.setTag(foto);
    holder.txtStatusValidacaoIA.setTag(foto);

    showBtnPadrao(holder, foto);
    showButtonBoroscopio(holder, foto);
    showButtonPanoramica(holder, foto);
    showStatusEnvio(holder, foto);
    showStatusEditada(holder, foto);
    showAdicionarInfo(holder, foto);

    // Three cases: an applicable photo with a file path loads that file; a non-applicable photo
    // with a hash (as fotoPadrao leaves it) shows the "not applicable" asset; anything else shows
    // the placeholder and hides view and edit.
    byte[] file;
    if (foto.getAplicavel() && !foto.getCaminho().equals("")) {
      file = FileHelper.getByte(context, foto.getCaminho());
      holder.frameVisualizar.setVisibility(View.VISIBLE);
      holder.frameEditarImagem.setVisibility(View.VISIBLE);
      showAdicionarInfo(holder, foto);
    } else if (!foto.getAplicavel() && !foto.getHash().equals("")) {
      file = GetAssets.getInstance().getNaoAplicavel(context, isDarkMode);
      holder.frameEditarImagem.setVisibility(View.GONE);
    } else {
      holder.frameVisualizar.setVisibility(View.GONE);
      holder.frameEditarImagem.setVisibility(View.GONE);
      file = GetAssets.getInstance().getDiaphragm(context, isDarkMode);
    }

    // Limpar bitmap anterior para evitar sobreposição
    holder.fotoImageView.setImageBitmap(null);

    // Glide sem cache: sempre exibe a imagem atual
    Glide.with(context)
        .load(file)
        .apply(new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE) // Sem cache em disco
            .skipMemoryCache(true) // Sempre recarregar da imagem original
        )
        .into(holder.fotoImageView);

    /**
     * Deve permitir visualizar a imagem em uma activity somente quando o caminho da foto não for vazio
     */
    holder.btnVisualizar.setOnClickListener(new View.OnClickListener() {
      // This listener captures the current foto, so it is attached again on every getView call
      // instead of once in inflateView.
      @Override
      public void onClick(View v) {
        if (foto.getCaminho() != null && !foto.getCaminho().isEmpty()) {
          Intent intent = new Intent(context, ActivityImagem.class);
          intent.putExtra("fotoVistoria", foto.getCaminho());
          context.startActivity(intent);
        }
      }
    });

    return view;
  }

  /**
   * Edited photos show the cropped icon, others the plain crop icon.
   */
  private void showStatusEditada(FotosListItemHolder holder, Foto foto) {
    if(foto.getEditada()) {
      holder.btnEditarImagem.setImageResource(R.drawable.croped);
    } else {
      holder.btnEditarImagem.setImageResource(R.drawable.crop);
    }
  }

  private void showStatusEnvio(FotosListItemHolder holder, Foto foto) {
    if(foto.getEnviada()) {
      holder.imgStatusEnvio.setImageResource(R.drawable.icon_enviado);
    } else {
      holder.imgStatusEnvio.setImageResource(R.drawable.icon_nao_enviado);
    }
  }

  /**
   * The panoramic button only appears for photos whose getUtilizaCameraIP is true.
   */
  private void showButtonPanoramica(FotosListItemHolder holder, Foto foto) {
    if(foto.getUtilizaCameraIP()) {
      holder.framePanoramica.setVisibility(View.VISIBLE);
    } else {
      holder.framePanoramica.setVisibility(View.GONE);
    }
  }

  private void showButtonBoroscopio(FotosListItemHolder holder, Foto foto) {
    if(foto.getUtilizaBoroscopio()) {
      holder.frameBoroscopio.setVisibility(View.VISIBLE);
  }
    else {
      holder.frameBoroscopio.setVisibility(View.GONE);
    }
  }

  /**
   * The default-photo button appears for every category except CONDUTOR, PANORAMICA and EXTRA; for
   * example a CONDUTOR photo gets it hidden.
   */
  private void showBtnPadrao(FotosListItemHolder holder, Foto foto) {
    if(foto.getCodCategoria() != CategoriaInspecaoMovelFotoEnum.CONDUTOR.getValue()
        && foto.getCodCategoria() != CategoriaInspecaoMovelFotoEnum.PANORAMICA.getValue()
        && foto.getCodCategoria() != CategoriaInspecaoMovelFotoEnum.EXTRA.getValue()) {
      holder.frameFotoPadrao.setVisibility(View.VISIBLE);
    } else {
      holder.frameFotoPadrao.setVisibility(View.GONE);
    }
  }

  /**
   * The extra-info button shows only for odometer or engine photos that are applicable and have a
   * file path; its listener captures the given foto, so it is reattached on each call.
   */
  private void showAdicionarInfo(FotosListItemHolder holder, Foto foto) {
    // Exibir botão adicional se for foto de Motor ou Hodometro com caminho preenchido
    if (VistoriaUtil.isHodometroOrMotor(foto) && foto.getAplicavel() && foto.getCaminho() != null && !foto.getCaminho().isEmpty()) {
      holder.frameInfoAdicional.setVisibility(View.VISIBLE);
    } else {
      holder.frameInfoAdicional.setVisibility(View.GONE);
    }

    holder.btnInfoAdicional.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        fragment.abrirAdicaoInfo(foto);
      }
    });
  }

  /**
   * Shows one badge per status: Confere green with thumb up, Pendente yellow, NaoConfere orange
   * with thumb down, Erro red with alert, and Padrao or no record hides it.
   */
  private void setStatusIA(FotosListItemHolder holder, Foto foto){
    // Se não está validando IA, ocultar o status
    if(!validarIa) {
      holder.linearStatusValidacaoIA.setVisibility(View.GONE);
      return;
    }

    // One database lookup per bound row, keyed by the photo id.
    ServicoIA servicoIaFoto = DAOServicoIA.getInstace(context).buscar(foto.getId());
    if (servicoIaFoto != null) {
      Long status = servicoIaFoto.getStatus();
      holder.linearStatusValidacaoIA.setVisibility(View.VISIBLE);
      holder.linearStatusValidacaoIA.setClickable(true);
      // Erro and NaoConfere are grouped so both get the reasons dialog listener.
      if (status != StatusServicoIaEnum.Erro.getValue() && status != StatusServicoIaEnum.NaoConfere.getValue()) {
        if (status == StatusServicoIaEnum.Confere.getValue()) {
          holder.linearStatusValidacaoIA.setBackgroundColor(context.getResources().getColor(R.color.green600));
          holder.txtStatusValidacaoIA.setText(" Confere");
          holder.txtStatusValidacaoIA.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_thumb_up), null, null, null);
          // Replacing the listener matters on recycled rows: without it, a Confere badge could
          // keep the reasons listener set for an earlier Erro item.
          holder.linearStatusValidacaoIA.setOnClickListener(emptyOnClick);
        } else if (status == StatusServicoIaEnum.Pendente.getValue()) {
          holder.linearStatusValidacaoIA.setBackgroundColor(context.getResources().getColor(R.color.yellow600));
          holder.txtStatusValidacaoIA.setText(" Pendente");
          holder.txtStatusValidacaoIA.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_action_pending), null, null, null);
          holder.linearStatusValidacaoIA.setOnClickListener(emptyOnClick);
        } else if(status == StatusServicoIaEnum.Padrao.getValue()) {
          holder.linearStatusValidacaoIA.setClickable(false);
          holder.linearStatusValidacaoIA.setVisibility(View.GONE);
        }
      } else {
        if(status == StatusServicoIaEnum.NaoConfere.getValue()){
          holder.linearStatusValidacaoIA.setBackgroundColor(context.getResources().getColor(R.color.orange600));
          holder.txtStatusValidacaoIA.setText(" Não Confere");
          holder.txtStatusValidacaoIA.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_thumb_down), null, null, null);
        } else {
          holder.txtStatusValidacaoIA.setText(" Erro");
          holder.linearStatusValidacaoIA.setBackgroundColor(context.getResources().getColor(R.color.red600));
          holder.txtStatusValidacaoIA.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_alert), null, null, null);
        }
        // Tapping an Erro or NaoConfere badge opens the IA reasons dialog for the tagged photo.
        holder.linearStatusValidacaoIA.setOnClickListener(showMotivosOnClick);
      }
    } else {
      holder.linearStatusValidacaoIA.setVisibility(View.GONE);
      holder.linearStatusValidacaoIA.setClickable(false);
    }
  }

  /**
   * Turns a photo into "not applicable": the sem_foto drawable's bitmap becomes the stored bytes
   * and its MD5 the hash, while names, paths and the edited, applicable and sent flags are
   * cleared. With a non-empty hash and aplicavel false, getView then shows the not-applicable
   * asset.
   */
  private void fotoPadrao(Foto foto) {
    try {
      Drawable fotoDefault = ContextCompat.getDrawable(context, R.drawable.sem_foto);
      // The cast expects R.drawable.sem_foto to resolve to a BitmapDrawable.
      byte[] file = IOUtil.readBitmap(((BitmapDrawable) fotoDefault).getBitmap());
      foto.setHash(MD5Helper.getHashMD5(file));
      foto.setFoto(file);
      foto.setNomeArquivo("");
      foto.setCaminho("");
      foto.setCaminhoEditada("");
      foto.setEditada(false);
      foto.setAplicavel(false);
      foto.setEnviada(false);
      if(validarIa){
        ServicosFotoUtil.padrao(foto, context);
      }

      // Para Motor e Hodometro, resetar campos adicionais usando VistoriaUtil
      if (VistoriaUtil.isHodometroOrMotor(foto)) {
        foto.setSemNumero(false);
        foto.setInformacaoAdicional(null);
      }
    } catch (IOException e) {
      foto.setHash("");
    }
    // Saves the changed Foto, then redraws all rows so the new state shows.
    DAOFoto.getInstace(context).edit(foto);
    notifyDataSetChanged();
  }

  /**
   * Marks the tagged photo as default/not applicable; with no file path it resets at once,
   * otherwise it asks for confirmation first.
   */
  private final View.OnClickListener salvaFotoPadrao = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      final Foto foto = (Foto) v.getTag();
      if (foto.getCaminho() == "" || foto.getCaminho().length() <= 0) {
        fotoPadrao(foto);
      } else {
        DialogHelper confirmacao = new DialogHelper(context, isDarkMode) {
          @Override
          public void run() {
            // Files are deleted before fotoPadrao runs because fotoPadrao blanks both paths.
            FileHelper.deleteFile(context, foto.getCaminho());
            if (foto.getCaminhoEditada() != null && foto.getCaminhoEditada().length() > 0) {
              FileHelper.deleteFile(context, foto.getCaminhoEditada());
            }
            fotoPadrao(foto);
          }
        };
        // The reset only happens if the user confirms, through run() above.
        confirmacao.showConfirmationDialog(R.string.msg_imagem_nao_aplicavel);
      }
    }
  };

  /**
   * Each capture and edit listener records the row index in the fragment before starting its flow.
   */
  private final View.OnClickListener capturarBoroscopio = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      final Foto foto = (Foto) v.getTag();
      setPosicaoEdicao(foto);
      fragment.startBoroscopio(foto);
    }
  };

  private final View.OnClickListener capturarPanoramica = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      final Foto foto = (Foto) v.getTag();
      setPosicaoEdicao(foto);
      fragment.startCapturaPanoramica(foto);
    }
  };

  private final View.OnClickListener startEdicao = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      final Foto itemFoto = (Foto) v.getTag();
      setPosicaoEdicao(itemFoto);
      fragment.abrirEdicao(itemFoto);
    }
  };

  /**
   * Inflates the header layout once and applies dark-mode colours only then; recycled header views
   * keep those colours and only get new text.
   */
  @Override
  public View getHeaderView(int position, View view, ViewGroup viewGroup) {
    HeaderViewHolder hViewHolder;
    if (view == null) {
      hViewHolder = new HeaderViewHolder();
      LayoutInflater lInflater = LayoutInflater.from(context);
      view = lInflater.inflate(R.layout.layout_listview_sticky_header, viewGroup, false);
      hViewHolder.text = view.findViewById(R.id.txtHeader);
      if (isDarkMode) {
        LinearLayout headerMain = view.findViewById(R.id.headerMain);
        headerMain.setBackgroundColor(context.getResources().getColor(R.color.greyDarkLight));
        hViewHolder.text.setTextColor(context.getResources().getColor(R.color.greyLight));
      }

      view.setTag(hViewHolder);
    } else {
      hViewHolder = (HeaderViewHolder) view.getTag();
    }

    // Header text is the description of the first photo under that header.
    Foto foto = fotos.get(position);
    String headerText = foto.getDescricao();
    hViewHolder.text.setText(headerText);
    return view;
  }

  /**
   * Cache of the header's text view, stored as the header view's tag.
   */
  class HeaderViewHolder {

    TextView text;

  }

  @Override
  public long getHeaderId(int position) {
    // Rows with equal descriptions get the same id, so consecutive photos both described "Motor"
    // share one header; changing this changes how sections are grouped.
    return fotos.get(position).getDescricao().hashCode();
  }

  /**
   * Finds the index by comparing ids across the whole list; if several entries match, each one is
   * passed to the fragment and the last match is the one kept.
   */
  private void setPosicaoEdicao(Foto foto) {
    for (int i = 0; i < fotos.size(); i++) {
      if (fotos.get(i).getId() == foto.getId()) {
        fragment.setPosicaoEdicao(i);
      }
    }
  }

  /**
   * Fetches the IA record again at click time and opens the reasons dialog; run() is empty because
   * the dialog needs no confirm action here.
   */
  private final View.OnClickListener showMotivosOnClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      final Foto foto = (Foto) v.getTag();
      ServicoIA servicoIaFoto = DAOServicoIA.getInstace(context).buscar(foto.getId());
      DialogHelper dialog = new DialogHelper(context, isDarkMode) {
        @Override
        public void run() {
        }
      };
      dialog.showApontamentoIa(foto, servicoIaFoto);
    }
  };
  /**
   * Does nothing on purpose; it replaces the reasons listener on badges that need no action.
   */
  private final View.OnClickListener emptyOnClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    }
  };

}
