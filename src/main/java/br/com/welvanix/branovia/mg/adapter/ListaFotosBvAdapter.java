/*
 * Feeds a sticky-header list of inspection photos. Each row shows a thumbnail and action buttons
 * whose visibility depends on the photo's flags. Consecutive photos with the same description are
 * grouped under one header. The shared listeners read the row's Foto from the view tag that
 * getView refreshes on every bind. They either call back into the owning fragment (edit,
 * additional info, edit position) or reset the photo to a stored placeholder image, which is
 * persisted through DAOFoto. The adapter reads the caller's list directly and changes its elements
 * in place, so the list and the fragment see the same Foto objects.
 */
package br.com.welvanix.branovia.mg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import br.com.welvanix.branovia.mg.activity.baixaveiculo.FragmentFotosBv;
import br.com.welvanix.branovia.mg.activity.midia.ActivityImagem;
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.GetAssets;
import br.com.welvanix.branovia.mg.util.IOUtil;
import br.com.welvanix.branovia.mg.util.MD5Helper;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.welvanix.branovia.mg.viewHolder.FotosListItemHolder;
import br.com.branovia.db.Foto;
import br.com.branovia.db.Vistoria;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ListaFotosBvAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private final Context context;
    /**
     * Kept by reference and never copied, so changes the caller makes show up on the next
     * notifyDataSetChanged. Photos that should share a header must sit next to each other, because
     * grouping follows getHeaderId on consecutive items.
     */
    private final List<Foto> fotos;
    private final Vistoria mVistoria;
    private final FragmentFotosBv fragment;
    private final boolean isDarkMode;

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
        // The position is used as the id, so ids are not stable when the list is reordered or
        // items are removed.
        return position;
    }

    public ListaFotosBvAdapter(Context context, FragmentFotosBv fragment, List<Foto> fotos, Vistoria vistoria, boolean isDarkMode) {
        this.fotos = fotos;
        this.context = context;
        this.fragment = fragment;
        mVistoria = vistoria;
        this.isDarkMode = isDarkMode;
    }

    /**
     * Runs only for freshly inflated rows. It looks up every child view once and caches it in the
     * holder, so recycled rows skip findViewById.
     */
    private void inflateView(View vwLayout, FotosListItemHolder holder) {
        holder.fotoImageView = vwLayout.findViewById(R.id.ivFotoItem);

        holder.btnEditarImagem = vwLayout.findViewById(R.id.btnEditarImagem);
        holder.btnBoroscopio = vwLayout.findViewById(R.id.btnBoroscopio);
        holder.btnPanoramica = vwLayout.findViewById(R.id.btnPanoramica);
        holder.btnFotoPadrao = vwLayout.findViewById(R.id.btnFotoPadrao);

        holder.btnVisualizar = vwLayout.findViewById(R.id.btnVisualizar);
        holder.btnInfoAdicional = vwLayout.findViewById(R.id.btnInfoAdicional);
        holder.imgStatusEnvio= vwLayout.findViewById(R.id.imgStatusEnvio);

        holder.linearStatusValidacaoIA = vwLayout.findViewById(R.id.linearStatusValidacaoIA);
        holder.txtStatusValidacaoIA = vwLayout.findViewById(R.id.txtStatusValidacaoIA);

        holder.frameVisualizar = vwLayout.findViewById(R.id.frameVisualizar);

        holder.frameEditarImagem = vwLayout.findViewById(R.id.frameEditarImagem);
        holder.frameBoroscopio = vwLayout.findViewById(R.id.frameBoroscopio);
        holder.frameFotoPadrao = vwLayout.findViewById(R.id.frameFotoPadrao);
        holder.framePanoramica = vwLayout.findViewById(R.id.framePanoramica);
        holder.frameStatusEnvio = vwLayout.findViewById(R.id.frameStatusEnvio);
        holder.frameInfoAdicional = vwLayout.findViewById(R.id.frameInfoAdicional);

        // Only the enclosing frames are toggled per bind by showButtonBoroscopio and
        // showButtonPanoramica. Nothing else in this adapter sets these two buttons visible again.
        holder.btnBoroscopio.setVisibility(View.GONE);
        holder.btnPanoramica.setVisibility(View.GONE);
        // Set once per row because these listeners read the photo from the view's tag, which getView
        // refreshes on every bind.
        holder.btnFotoPadrao.setOnClickListener(salvaFotoPadrao);
        holder.btnEditarImagem.setOnClickListener(startEdicao);

        // The holder travels on the row's tag, which is how the else branch of getView gets it
        // back for a recycled row.
        vwLayout.setTag(holder);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final Foto foto = fotos.get(position);
        FotosListItemHolder holder = null;
        final View vwLayout;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            vwLayout = inflater.inflate(R.layout.layout_fotos_editaveis_itens, viewGroup, false);
            holder = new FotosListItemHolder();
            inflateView(vwLayout, holder);
        } else {
            vwLayout = view;
            holder = (FotosListItemHolder) vwLayout.getTag();
        }

        // Runs before the tags are set; it always hides and disables the AI validation panel,
        // whatever the photo.
        setStatusIA(holder, foto);
        holder.position = position;
        // Tags are rewritten on every bind because a recycled row still carries the previous
        // photo. The shared listeners would act on the wrong Foto if this were skipped.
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

        final byte[] thumbnail;
        // Three cases follow. An applicable photo with a file path loads its bytes and shows the
        // view and edit frames. A non-applicable photo with a hash shows the "not applicable"
        // asset and hides editing. Anything else shows the diaphragm placeholder and hides both
        // frames. For example, after fotoPadrao succeeds, aplicavel is false, the path is empty
        // and the hash is an MD5 string, so the row takes the second case.
        if (foto.getAplicavel() && !foto.getCaminho().equals("")) {
            thumbnail = FileHelper.getByte(context, foto.getCaminho());
            holder.frameVisualizar.setVisibility(View.VISIBLE);
            holder.frameEditarImagem.setVisibility(View.VISIBLE);
            showAdicionarInfo(holder,foto);
        } else if (!foto.getAplicavel() && !foto.getHash().equals("")) {
            thumbnail = GetAssets.getInstance().getNaoAplicavel(context, isDarkMode);
            holder.frameEditarImagem.setVisibility(View.GONE);
        } else {
            holder.frameVisualizar.setVisibility(View.GONE);
            holder.frameEditarImagem.setVisibility(View.GONE);
            thumbnail = GetAssets.getInstance().getDiaphragm(context, isDarkMode);
        }

        // Clears the recycled row's old bitmap so it is not shown while Glide loads the new bytes.
        holder.fotoImageView.setImageBitmap(null);
        // Disk and memory caching are both off, so every bind decodes the byte array afresh.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context)
                .load(thumbnail)
                .apply(options.skipMemoryCache(true))
                .into(holder.fotoImageView);

        // Opens ActivityImagem with the file path under the "fotoVistoria" extra. A null or empty
        // path makes the tap do nothing.
        holder.btnVisualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (foto.getCaminho() != null && !foto.getCaminho().isEmpty()) {
                    Intent intent = new Intent(context, ActivityImagem.class);
                    intent.putExtra("fotoVistoria", foto.getCaminho());
                    context.startActivity(intent);
                }
            }
        });

        return vwLayout;
    }

    /**
     * The crop icon has two states, one for photos already edited and one for photos not yet
     * edited.
     */
    private void showStatusEditada(FotosListItemHolder holder, Foto foto) {
        if (foto.getEditada()) {
            holder.btnEditarImagem.setImageResource(R.drawable.croped);
        } else {
            holder.btnEditarImagem.setImageResource(R.drawable.crop);
        }
    }

    private void showStatusEnvio(FotosListItemHolder holder, Foto foto) {
        if (foto.getEnviada()) {
            holder.imgStatusEnvio.setImageResource(R.drawable.icon_enviado);
        } else {
            holder.imgStatusEnvio.setImageResource(R.drawable.icon_nao_enviado);
        }
    }

    /**
     * The panoramic frame is visible only for photos flagged to use the IP camera.
     */
    private void showButtonPanoramica(FotosListItemHolder holder, Foto foto) {
        if (foto.getUtilizaCameraIP()) {
            holder.framePanoramica.setVisibility(View.VISIBLE);
        } else {
            holder.framePanoramica.setVisibility(View.GONE);

        }
    }

    private void showButtonBoroscopio(FotosListItemHolder holder, Foto foto) {
        if (foto.getUtilizaBoroscopio()) {
            holder.frameBoroscopio.setVisibility(View.VISIBLE);
        } else {
            holder.frameBoroscopio.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the default-photo action for the CONDUTOR, PANORAMICA and EXTRA categories and shows
     * it for every other category.
     */
    private void showBtnPadrao(FotosListItemHolder holder, Foto foto) {
        if ((foto.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.CONDUTOR.getValue()) || (foto.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.PANORAMICA.getValue()) || (foto.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.EXTRA.getValue())) {
            holder.frameFotoPadrao.setVisibility(View.GONE);
        } else {
            holder.frameFotoPadrao.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The info frame shows only when VistoriaUtil.isHodometroOrMotor accepts the photo and the
     * photo is applicable with a non-empty path. The listener is replaced on each call and hands
     * this row's Foto to fragment.abrirAdicaoInfo.
     */
    private void showAdicionarInfo(FotosListItemHolder holder, Foto foto) {
        if (VistoriaUtil.isHodometroOrMotor(foto) && foto.getAplicavel() && foto.getCaminho() != null && !foto.getCaminho().isEmpty()) {
            holder.frameInfoAdicional.setVisibility(View.VISIBLE);
        } else {
            holder.frameInfoAdicional.setVisibility(View.GONE);
        }

        holder.btnInfoAdicional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.abrirAdicaoInfo(foto);
            }
        });
    }

    /**
     * The photo argument is not read; the panel ends up hidden and not clickable for every row.
     */
    private void setStatusIA(FotosListItemHolder holder, Foto foto) {
        holder.linearStatusValidacaoIA.setVisibility(View.GONE);
        holder.linearStatusValidacaoIA.setClickable(false);
    }

    /**
     * A photo with a stored path goes through a confirmation dialog. Its run deletes the original
     * file and any edited copy before resetting the photo. A photo with an empty path is reset at
     * once without a dialog.
     */
    private final View.OnClickListener salvaFotoPadrao = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Foto foto = (Foto) v.getTag();
            if (foto.getCaminho() != "" && foto.getCaminho().length() > 0) {
                new DialogHelper(context, isDarkMode) {
                    @Override
                    public void run() {
                        FileHelper.deleteFile(context, foto.getCaminho());
                        if (foto.getCaminhoEditada() != null && foto.getCaminhoEditada().length() > 0) {
                            FileHelper.deleteFile(context, foto.getCaminhoEditada());
                        }
                        fotoPadrao(foto);
                    }
                }.showConfirmationDialog(R.string.msg_imagem_nao_aplicavel);
            } else {
                fotoPadrao(foto);
            }
        }
    };

    /**
     * Turns the sem_foto drawable into bytes and stores those bytes with their MD5 hash. It clears
     * the file name, both paths and the edited flag, and marks the photo not applicable and not
     * sent. If reading the bitmap throws, only the hash is cleared and the other fields are left
     * as they were. In both outcomes the photo is saved through DAOFoto and the list is redrawn.
     */
    private void fotoPadrao(Foto foto) {
        try {
            // The cast requires sem_foto to resolve to a BitmapDrawable.
            byte[] bFotoPadrao = IOUtil.readBitmap(((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.sem_foto)).getBitmap());
            foto.setHash(MD5Helper.getHashMD5(bFotoPadrao));
            foto.setFoto(bFotoPadrao);
            foto.setNomeArquivo("");
            foto.setCaminho("");
            foto.setCaminhoEditada("");
            foto.setEditada(false);
            foto.setAplicavel(false);
            foto.setEnviada(false);
        } catch (IOException e) {
            foto.setHash("");
        }
        DAOFoto.getInstace(context).edit(foto);
        // The rebind routes this photo through the matching branch of getView's thumbnail
        // selection.
        notifyDataSetChanged();
    }

    /**
     * The edit position is passed to the fragment before abrirEdicao, so the fragment already
     * knows the index when the editor opens.
     */
    private final View.OnClickListener startEdicao = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Foto foto = (Foto) v.getTag();
            setPosicaoEdicao(foto);
            fragment.abrirEdicao(foto);
        }
    };

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_listview_sticky_header, parent, false);
            holder.text = convertView.findViewById(R.id.txtHeader);
            // Dark colours are applied only when a header is inflated. That is enough because
            // isDarkMode is final for the adapter's lifetime.
            if (isDarkMode) {
                final LinearLayout linearHeader = convertView.findViewById(R.id.headerMain);
                linearHeader.setBackgroundColor(context.getResources().getColor(R.color.greyDarkLight));
                holder.text.setTextColor(context.getResources().getColor(R.color.greyLight));
            }
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        String subHeader = fotos.get(position).getDescricao();
        holder.text.setText(subHeader);

        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        // Photos with equal descriptions get equal ids, so a run of consecutive ones shares one
        // header.
        return fotos.get(i).getDescricao().hashCode();
    }

    class HeaderViewHolder {
        TextView text;
    }

    /**
     * Scans the whole list comparing ids. If several entries match, the fragment is told each
     * index in turn and keeps the last. If none match, it is not told anything.
     */
    private void setPosicaoEdicao(Foto foto) {
        for (int i = 0; i < fotos.size(); i++) {
            if (fotos.get(i).getId() == foto.getId()) {
                fragment.setPosicaoEdicao(i);
            }
        }
    }
}
