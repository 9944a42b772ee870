/*
 * Shows every stored modality as a row with a switch, and each toggle saves that modality's
 * visibility to the local database at once. onCreate injects the preferences, sets up the toolbar
 * and dark colours, then loads the rows through carregar. The refresh item downloads the
 * modalities on a background thread. Back on the UI thread it rebuilds the list from the database
 * and shows an error dialog unless the download returned code 200. Each load replaces the adapter
 * with a new one built over the freshly read list.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.SideBar;
import br.com.welvanix.branovia.mg.activity.BaseActivity;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.persistence.DAOModalidade;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.ModalidadeHelper;
import br.com.branovia.db.ModalidadeMovel;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the stored modalities with a switch each. A modality switched off is hidden from the
 * menu. Refresh downloads the modalities again through ModalidadeHelper.
 */
public class ActivityListaModalidade extends BaseActivity {

    @Inject
    SharedPreferences sharedPreferences;

    private boolean isDarkAtivado;
    private RecyclerView recyclerView;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);

        // Must come before the next line, which reads sharedPreferences.
        ApplicationContext.getComponent().inject(this);

        isDarkAtivado = DarkUtil.isAtivado(sharedPreferences);

        ActionBar actionBar = new SideBar(this, sharedPreferences).initToolbar(getString(R.string.lblListaModalidadeMovel));
        actionBar.setHomeAsUpIndicator(isDarkAtivado ? R.drawable.ic_action_back_dark : R.drawable.ic_action_back_appbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        if (isDarkAtivado) {
            findViewById(R.id.main).setBackgroundColor(getResources().getColor(R.color.greyDark));
        }

        progress = findViewById(R.id.progress);
        // INVISIBLE rather than GONE, so the bar keeps its place in the layout.
        progress.setVisibility(View.INVISIBLE);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        carregar();
    }

    private void carregar() {
        // Reads the whole table on the calling thread. It is called from onCreate and from the
        // UI-thread half of atualizar.
        List<ModalidadeMovel> modalidades = DAOModalidade.getInstace(getApplicationContext()).buscarTodos();
        recyclerView.setAdapter(new ModalidadeAdapter(modalidades));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu provides the refresh item that onOptionsItemSelected matches by
        // R.id.menu_refresh_patios.
        getMenuInflater().inflate(R.menu.main_no_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.menu_refresh_patios) {
            atualizar();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The download blocks, so it runs off the main thread; the list is rebuilt when it ends.
     */
    private void atualizar() {
        progress.setVisibility(View.VISIBLE);
        // The list stays hidden until the rows are rebuilt from the database, so no switch can be
        // toggled on a row that is about to be replaced.
        recyclerView.setVisibility(View.INVISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                RetornoWS retornoWS = ModalidadeHelper.getModalidadeMovel(getApplicationContext(), sharedPreferences);
                // A null result or any code other than 200 counts as a failure. The list is
                // reloaded either way and shows whatever the database now holds.
                final boolean sucesso = retornoWS != null && retornoWS.getCodRetorno() == 200;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been closed during the download; in that case its
                        // views are not touched and no dialog is opened.
                        if (isFinishing()) {
                            return;
                        }
                        progress.setVisibility(View.INVISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        carregar();
                        if (!sucesso) {
                            new DialogHelper(ActivityListaModalidade.this, isDarkAtivado)
                                    .showErrorDialog(getString(R.string.msg_erro_buscar_modalidades_vistoria));
                        }
                    }
                });
            }
        }).start();
    }

    private class ModalidadeAdapter extends RecyclerView.Adapter<ModalidadeAdapter.ModalidadeHolder> {

        private final List<ModalidadeMovel> modalidades;

        ModalidadeAdapter(List<ModalidadeMovel> modalidades) {
            this.modalidades = modalidades;
        }

        @Override
        public ModalidadeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_listview_itens, parent, false);
            ModalidadeHolder holder = new ModalidadeHolder(view);
            if (isDarkAtivado) {
                view.setBackgroundColor(getResources().getColor(R.color.greyDarkLight));
                holder.txtModalidade.setTextColor(getResources().getColor(R.color.greyLight));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ModalidadeHolder holder, int position) {
            final ModalidadeMovel modalidade = modalidades.get(position);

            holder.txtModalidade.setText(modalidade.getNome());
            // The listener is cleared first, so setting the state of a recycled row saves nothing.
            holder.swVisivel.setOnCheckedChangeListener(null);
            // A null visibility is shown as off.
            holder.swVisivel.setChecked(modalidade.getVisivel() != null && modalidade.getVisivel());
            holder.swVisivel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Also updates the object held by the adapter, so a row rebound after
                    // scrolling shows the new state without a reload.
                    modalidade.setVisivel(isChecked);
                    // Each toggle writes at once, on the UI thread, keyed by the modality code.
                    DAOModalidade.getInstace(getApplicationContext()).AlterarVisibilidade(modalidade.getCodigo(), isChecked);
                }
            });
        }

        @Override
        public int getItemCount() {
            return modalidades.size();
        }

        class ModalidadeHolder extends RecyclerView.ViewHolder {
            /**
             * Looked up once for each inflated row and reused on every bind of that row.
             */
            final TextView txtModalidade;
            final SwitchCompat swVisivel;

            ModalidadeHolder(View view) {
                super(view);
                txtModalidade = view.findViewById(R.id.txtModalidade);
                swVisivel = view.findViewById(R.id.swVisivel);
            }
        }
    }
}
