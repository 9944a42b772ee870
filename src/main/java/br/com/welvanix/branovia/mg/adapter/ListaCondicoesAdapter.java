/*
 * Holds a static nested BaseAdapter that lists Camera entries in a dialog, one row per camera.
 * Rows are inflated only when no recycled view is offered, and their text is tinted when dark mode
 * is on.
 */
package br.com.welvanix.branovia.mg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.model.Camera;

import java.util.List;

/**
 * List adapters used inside dialogs.
 */
public class ListaCondicoesAdapter {

    /**
     * Rows of the camera kit to pick the panoramic camera from: its description and IP address.
     */
    public static class ListaCameraKit extends BaseAdapter {

        private final Context context;
        /**
         * The caller's list is kept by reference, so its size and contents define the rows.
         */
        private final List<Camera> cameras;
        private final boolean isDarkAtivado;

        public ListaCameraKit(Context context, List<Camera> cameras, boolean isDarkAtivado) {
            this.context = context;
            this.cameras = cameras;
            this.isDarkAtivado = isDarkAtivado;
        }

        @Override
        public int getCount() {
            return cameras.size();
        }

        @Override
        public Object getItem(int position) {
            return cameras.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, so ids do not stay with a camera if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and its texts are overwritten below, so no old text
            // remains.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.layout_listview_camerakit, parent, false);
            }

            TextView txtDescricao = view.findViewById(R.id.txtDescricao);
            TextView txtMessage = view.findViewById(R.id.txtMessage);

            Camera camera = cameras.get(position);
            txtDescricao.setText(camera.getDescricao());
            txtMessage.setText(camera.getEnderecoIP());

            // isDarkAtivado is fixed for the adapter, so recycled rows always carry the same
            // colors and never need resetting.
            if (isDarkAtivado) {
                txtDescricao.setTextColor(context.getResources().getColor(R.color.greyLight));
                txtMessage.setTextColor(context.getResources().getColor(R.color.greyHint));
            }

            return view;
        }
    }
}
