/*
 * Binds a list of ModalidadeMovel to rows with a drag handle. Pressing the handle tells
 * OnStartDragListener to start the drag. Moves arrive through ItemTouchHelperAdapter.onItemMove,
 * which reorders the shared list in place and writes each row's index as its order. The view
 * holder dims the dragged row through onItemSelected and restores it in onItemClear.
 */
package br.com.welvanix.branovia.mg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.persistence.DAOModalidade;
import br.com.welvanix.branovia.mg.util.ordenaMenu.ItemTouchHelperAdapter;
import br.com.welvanix.branovia.mg.util.ordenaMenu.ItemTouchHelperViewHolder;
import br.com.welvanix.branovia.mg.util.ordenaMenu.OnStartDragListener;
import br.com.branovia.db.ModalidadeMovel;

import java.util.Collections;
import java.util.List;

/**
 * Rows of modalities that can be dragged by their handle into a new order. Every move is saved
 * at once through DAOModalidade, so the menu shows the new order when it is opened again.
 */
public class ItemOrdenacaoAdapter extends RecyclerView.Adapter<ItemOrdenacaoAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    private final Context context;
    /**
     * The caller's list, reordered in place by onItemMove, so the caller sees the new order as
     * well.
     */
    private final List<ModalidadeMovel> mItems;
    private final OnStartDragListener mDragStartListener;
    private final boolean isDarkAtivado;

    public ItemOrdenacaoAdapter(Context context, List<ModalidadeMovel> items, OnStartDragListener dragStartListener, boolean isDarkAtivado) {
        this.context = context;
        this.mItems = items;
        this.mDragStartListener = dragStartListener;
        this.isDarkAtivado = isDarkAtivado;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ordenacao, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);

        // Dark colors are applied once per holder at creation, since they do not depend on the
        // bound position.
        if (isDarkAtivado) {
            view.setBackgroundColor(context.getResources().getColor(R.color.greyDarkLight));
            itemViewHolder.txtModalidade.setTextColor(context.getResources().getColor(R.color.greyLight));
            itemViewHolder.imgOrdem.setColorFilter(context.getResources().getColor(R.color.greyLight));
        }

        return itemViewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.txtModalidade.setText(mItems.get(position).getNome());

        // Touching the handle starts the drag at once.
        holder.imgOrdem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts the drag, and returning false leaves the event to any
                // other handlers.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Swaps step by step so each row between the two positions moves one place, then stores the
     * position of every row as its order.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // For example, from 1 to 3 swaps (1,2) and then (2,3), so the row at 1 ends at 3 and the
        // rows at 2 and 3 each move up one place.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mItems, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mItems, i, i - 1);
            }
        }
        // The view is notified before the orders are stored.
        notifyItemMoved(fromPosition, toPosition);

        DAOModalidade daoModalidade = DAOModalidade.getInstace(context);
        // Every row is rewritten, not only the moved ones, so orders stay 0-based and gapless, at
        // one DAO call per row for each move.
        for (int i = 0; i < mItems.size(); i++) {
            ModalidadeMovel modalidade = mItems.get(i);
            modalidade.setOrdem(i);
            daoModalidade.AlterarOrdem(modalidade.getCodigo(), i);
        }
        return true;
    }

    /**
     * Redraws the row so it returns to its place after a swipe.
     */
    @Override
    public void onItemDismiss(int position) {
        // Rows cannot be swiped away; a modality is hidden in ActivityListaModalidade instead.
        notifyItemChanged(position);
    }

    /**
     * Gives the handle and name views to the adapter and changes the row's alpha while it is being
     * dragged.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public final TextView txtModalidade;
        public final ImageView imgOrdem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtModalidade = itemView.findViewById(R.id.txtModalidade);
            imgOrdem = itemView.findViewById(R.id.imgOrdem);
        }

        @Override
        public void onItemSelected() {
            // Dimmed to 0.6 while being dragged; onItemClear restores full opacity.
            itemView.setAlpha(0.6f);
        }

        @Override
        public void onItemClear() {
            itemView.setAlpha(1f);
        }
    }
}
