/*
 * Shows the inspection modalities as menu buttons. Each item shows the modality's name and icon
 * and, when above zero, a badge with its count of open inspections. A tap opens
 * ActivityListaVistorias with the modality's code. Modalities flagged for blacklist locking first
 * require BlacklistHelper's package check to pass while CheckOptions is active; if the check
 * fails, an error dialog appears instead.
 */
package br.com.welvanix.branovia.mg.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaVistorias;
import br.com.welvanix.branovia.mg.util.BlacklistHelper;
import br.com.welvanix.branovia.mg.util.CheckOptions;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.branovia.db.ModalidadeMovel;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class ListaMenuAdapter extends RecyclerView.Adapter<ListaMenuAdapter.ViewHolder> {
    private final ArrayList<ModalidadeMovel> dataSet;
    private final SharedPreferences sharedPreferences;
    /**
     * mContext supplies resources and starts activities, appContext is passed to the open-count
     * query, and mActivity hosts the error dialog.
     */
    Context mContext;
    Context appContext;
    Activity mActivity;

    public ListaMenuAdapter(ArrayList<ModalidadeMovel> lstMenu, Context mContext, Context appContext, Activity activity, SharedPreferences sharedPreferences) {
        this.dataSet = lstMenu;
        this.mContext = mContext;
        this.appContext = appContext;
        this.sharedPreferences = sharedPreferences;
        this.mActivity = activity;
    }

    @Override
    public ListaMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);

        ViewHolder myViewHolder = new ViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ModalidadeMovel modalidade = dataSet.get(position);
        // The count is queried on every bind. A zero or negative result hides the badge.
        int quantidade = modalidade.getQuantidadeAberta(appContext);
        if (quantidade > 0) {
            // Concatenating with an empty string passes text, not an int that setText would treat
            // as a resource id.
            holder.txtCount.setText(quantidade + "");
            holder.txtCount.setVisibility(View.VISIBLE);
        } else {
            holder.txtCount.setVisibility(View.GONE);
        }

        holder.txtDescricao.setText(modalidade.getNome());
        holder.btnMenu.setIcon(modalidade.getIcon());
        holder.btnMenu.setTag(modalidade.getId());

        // Read once at bind time and captured by the listener, so a later change in CheckOptions
        // takes effect only after the item is bound again.
        boolean isCheckAtivo = CheckOptions.isActive();
        if (DarkUtil.isAtivado(sharedPreferences)) {
            holder.txtDescricao.setTextColor(this.mContext.getResources().getColor(R.color.greyLight));
            holder.txtCount.setTextColor(this.mContext.getResources().getColor(R.color.greyDark));
        }

        holder.btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlacklistHelper blacklistHelper = new BlacklistHelper(mContext.getApplicationContext());
                ModalidadeMovel modalidadeVistoriaMovel = dataSet.get(position);

                // The package check runs only when the modality is flagged and the check option is
                // active. A true result from validarPacotesNaoPermitidosInstalados opens the list,
                // and a false result shows the error.
                if (modalidadeVistoriaMovel.getBloqueioBlackList() && isCheckAtivo) {
                    if (blacklistHelper.validarPacotesNaoPermitidosInstalados()) {
                        Intent intent = new Intent(mContext, ActivityListaVistorias.class);
                        intent.putExtra("tipoVistoria", modalidadeVistoriaMovel.getCodigo());
                        mContext.startActivity(intent);
                    } else {
                        DialogHelper dialogHelper = new DialogHelper(mActivity, sharedPreferences);
                        dialogHelper.showErrorDialog(mContext.getString(R.string.txtErroAppsNaoPermitidos));
                    }
                } else {
                    Intent intent = new Intent(mContext, ActivityListaVistorias.class);
                    intent.putExtra("tipoVistoria", modalidadeVistoriaMovel.getCodigo());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Looks up the three child views once per holder so binding only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCount;
        TextView txtDescricao;
        FloatingActionButton btnMenu;

        public ViewHolder(View itemView) {
            super(itemView);

            this.txtCount = itemView.findViewById(R.id.txtCount);
            this.txtDescricao = itemView.findViewById(R.id.txtDescricao);
            this.btnMenu = itemView.findViewById(R.id.btnMenu);
        }
    }
}
