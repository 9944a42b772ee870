/*
 * Feeds a sticky-header ListView with one row per Video, grouped under headers taken from each
 * video's descricao. getView reuses rows through a VideosListItemHolder stored as the view tag. It
 * sets the sent-status icon, picks a thumbnail (stored bytes, a "not applicable" asset, a
 * placeholder asset or a frame read from the video path) and loads it with Glide without caching.
 * One shared click listener starts the player and finds the row's video through the tag that each
 * bind sets on the play button.
 */
package br.com.welvanix.branovia.mg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.midia.ActivityImagem;
import br.com.welvanix.branovia.mg.activity.videoPreview.PlayerVideoActivity;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentVideos;
import br.com.welvanix.branovia.mg.util.GetAssets;
import br.com.welvanix.branovia.mg.util.ProgressHelper;
import br.com.welvanix.branovia.mg.viewHolder.VideosListItemHolder;
import br.com.branovia.db.Video;
import br.com.branovia.db.Vistoria;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ListaVideosAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final List<Video> videos;
    private final Context context;
    private final Vistoria mVistoria;
    private final FragmentVideos fragment;
    private final boolean isDarkMode;

    public ListaVideosAdapter(Context context, FragmentVideos fragment, List<Video> videos, Vistoria mVistoria, boolean isDarkMode) {
        this.videos = videos;
        this.context = context;
        this.fragment = fragment;
        this.mVistoria = mVistoria;
        this.isDarkMode =isDarkMode;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Video getItem(int i) {
        return videos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final Video video = videos.get(position);
        VideosListItemHolder itemHolder;


        // A new row gets its holder filled and stored as the view tag by InflateView, which is
        // what the else branch reads back when the row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vistoria_video, parent, false);
            itemHolder = new VideosListItemHolder();
            InflateView(convertView, itemHolder);
        } else {
            itemHolder = (VideosListItemHolder) convertView.getTag();
        }

        itemHolder.position = position;

        // The tag is rewritten on every bind because a recycled button still carries the previous
        // row's Video, and playVideo reads only this tag.
        itemHolder.btnPlayVideo.setTag(video);

        showPlayOrEditButton(itemHolder);

        // Visibility is reset first because a recycled row may have been set to GONE. A sent video
        // gets the sent icon, an unsent one with a non-empty caminho gets the not-sent icon, and
        // one with an empty caminho hides the icon.
        itemHolder.ivFotoEnviada.setVisibility(View.VISIBLE);
        if (video.isEnviada()) {
            itemHolder.ivFotoEnviada.setImageResource(R.drawable.icon_enviado);
        }
        else {
            if(!video.isEnviada() && !video.getCaminho().equals("")){
                itemHolder.ivFotoEnviada.setImageResource(R.drawable.icon_nao_enviado);
            }else{
                itemHolder.ivFotoEnviada.setVisibility(View.GONE);
            }
        }

        itemHolder.progressBar.setVisibility(View.INVISIBLE);

        // Both the disk cache and the memory cache are skipped, so each bind decodes the thumbnail
        // again instead of showing a cached image.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        requestOptions.signature(new Key() {
            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                String.valueOf(System.currentTimeMillis());
            }
        });


        itemHolder.txtAmostra.setVisibility(View.GONE);
        byte[] foto;

        // Choosing the thumbnail: aplicavel true with caminho "/v/a.mp4" uses getFoto(); aplicavel
        // false with a non-empty hash uses the "not applicable" asset; a null aplicavel, or an
        // empty caminho or hash, falls through to the diaphragm asset. Both assets follow the
        // dark-mode flag.
        if (video.getAplicavel() != null && video.getAplicavel() && (!video.getCaminho().equals(""))) {

            foto = video.getFoto();

        } else if (video.getAplicavel() != null && !video.getAplicavel() && (!video.getHash().equals(""))) {

            foto = GetAssets.getInstance().getNaoAplicavel(context, isDarkMode);

        } else {

            foto = GetAssets.getInstance().getDiaphragm(context, isDarkMode);

        }

        // An applicable video with no stored bytes whose path contains "mp4" is decoded by Glide
        // from the file path. For example, a null getFoto() with caminho "/v/a.mp4" takes this
        // branch, while a null foto with caminho "/v/a.3gp" reaches the else branch with null.
        if (foto == null && video.getAplicavel() != null && video.getAplicavel() && (!video.getCaminho().equals("")) && video.getCaminho().contains("mp4")) {

            Glide
                    .with(context)
                    .asBitmap()
                    .load(video.getCaminho())
                    .apply(requestOptions)
                    .into(itemHolder.fotoImageView);

        } else {

            Glide
                    .with(context)
                    .load(foto)
                    .apply(requestOptions)
                    .into(itemHolder.fotoImageView);

        }


        itemHolder.fotoImageView.setImageBitmap(null);
        itemHolder.txtAmostra.setClickable(true);
        itemHolder.txtAmostra.setText("Visualizar");
        // The listener is replaced on each bind so it captures this row's video. It opens
        // ActivityImagem only when caminho is non-empty, and passes the path under "fotoVistoria".
        itemHolder.txtAmostra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video.getCaminho() != null && !video.getCaminho().isEmpty()) {
                    Intent intent = new Intent(context, ActivityImagem.class);
                    intent.putExtra("fotoVistoria", video.getCaminho());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Hides txtAmostra whatever the video is.
     */
    private void showPlayOrEditButton(VideosListItemHolder itemHolder) {
        itemHolder.txtAmostra.setVisibility(View.GONE);
    }

    /**
     * Looks up each child view once per inflated row, attaches the shared play listener and tints
     * the progress bar with the brand color. It then stores the holder as the tag, which must
     * happen before getView reads the tag from this view.
     */
    private void InflateView(View convertView, VideosListItemHolder itemHolder) {
        itemHolder.fotoImageView = (ImageView) convertView.findViewById(R.id.ivFotoItem);
        itemHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
        itemHolder.btnPlayVideo = (ImageButton) convertView.findViewById(R.id.btnPlayVideo);
        itemHolder.ivFotoEnviada = (ImageView) convertView.findViewById(R.id.imgStatusEnvio);
        itemHolder.txtAmostra = (TextView) convertView.findViewById(R.id.txtAmostra);
        itemHolder.linearLayoutOpcoes = (LinearLayout) convertView.findViewById(R.id.llyOpcoes);
        itemHolder.btnPlayVideo.setOnClickListener(playVideo);
        ProgressHelper.setColorOfProgressBar(itemHolder.progressBar, context.getResources().getColor(R.color.branovia_color));
        convertView.setTag(itemHolder);
    }

    @Override
    public View getHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        HeaderViewHolder headervh;
        // Dark colors are applied only when a header is first inflated. A recycled header already
        // carries them, because isDarkMode never changes.
        if (convertView == null) {
            headervh = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_listview_sticky_header, parent, false);
            headervh.text = (TextView) convertView.findViewById(R.id.txtHeader);

            if(isDarkMode) {
                convertView.findViewById(R.id.headerMain).setBackgroundColor(context.getResources().getColor(R.color.greyDarkLight));
                headervh.text.setTextColor(context.getResources().getColor(R.color.greyLight));
            }

            convertView.setTag(headervh);
        } else {
            headervh = (HeaderViewHolder) convertView.getTag();
        }

        // The text is set on every call from the item at groupPosition. Concatenating with ""
        // turns a null descricao into "null".
        headervh.text.setText("" + videos.get(groupPosition).getDescricao());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the hash of descricao, so adjacent videos with the same descricao share
        // one header. hashCode is called directly, so descricao must not be null here.
        return videos.get(position).getDescricao().hashCode();
    }

    class HeaderViewHolder {
        TextView text;
    }

    /**
     * Shared by every row: it reads the Video from the clicked button's tag and passes its caminho
     * as "url" to PlayerVideoActivity.
     */
    private final View.OnClickListener playVideo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Video v1 = (Video) v.getTag();
            Intent intent = new Intent(context, PlayerVideoActivity.class);
            intent.putExtra("url", v1.getCaminho());
            context.startActivity(intent);
        }
    };
}
