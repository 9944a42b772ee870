/*
 * Lists the authorised yards held in the local database, with a search filter and a refresh
 * action. onCreate injects the preferences, sets up the toolbar and dark colours, and loads the
 * list through carregar. onCreateOptionsMenu connects the search view to the filter of the current
 * adapter. Refresh hides the list behind the progress bar and asks PatiosHelper to download the
 * yards. When the callback arrives, the list is reloaded from the database, and an error dialog is
 * shown unless the result is Boolean true.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.IAsyncTaskCompleted;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.SideBar;
import br.com.welvanix.branovia.mg.activity.BaseActivity;
import br.com.welvanix.branovia.mg.adapter.ListaPatiosAdapter;
import br.com.welvanix.branovia.mg.persistence.DAOLocalAutorizado;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.PatiosHelper;
import br.com.branovia.db.LocalAutorizado;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the authorised yards stored on the device, with search. Refresh empties the yard tables
 * and downloads them again through PatiosHelper.
 */
public class ActivityListaPatios extends BaseActivity {

    @Inject
    SharedPreferences sharedPreferences;

    private boolean isDarkAtivado;
    private RecyclerView recyclerView;
    private ProgressBar progress;
    /**
     * Replaced on every carregar. The search listener reads this field on each change, so typing
     * filters whichever adapter is current.
     */
    private ListaPatiosAdapter listaPatiosAdapter;
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);

        ApplicationContext.getComponent().inject(this);

        isDarkAtivado = DarkUtil.isAtivado(sharedPreferences);

        ActionBar actionBar = new SideBar(this, sharedPreferences).initToolbar(getString(R.string.txtListaPatios));
        actionBar.setHomeAsUpIndicator(isDarkAtivado ? R.drawable.ic_action_back_dark : R.drawable.ic_action_back_appbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        if (isDarkAtivado) {
            findViewById(R.id.main).setBackgroundColor(getResources().getColor(R.color.greyDark));
        }

        progress = findViewById(R.id.progress);
        progress.setVisibility(View.INVISIBLE);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        carregar();
    }

    /**
     * A new adapter drops any active filter.
     */
    private void carregar() {
        List<LocalAutorizado> patios = DAOLocalAutorizado.getInstace(getApplicationContext()).buscarTodos();
        listaPatiosAdapter = new ListaPatiosAdapter(this, patios, isDarkAtivado);
        recyclerView.setAdapter(listaPatiosAdapter);
        // Ends the refresh state here, so both the first load and the reload after a refresh show
        // the list.
        setRefreshActionButtonState(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.menu_refresh_patios) {
            setRefreshActionButtonState(true);
            // The callback comes when the call ends; true means the yards were saved.
            PatiosHelper.getPatiosAutorizados(getApplicationContext(), sharedPreferences, true, new IAsyncTaskCompleted() {
                @Override
                public void onTaskCompleted(Object result) {
                    // The activity may have finished while the call ran; in that case its views
                    // are not touched and no dialog is opened.
                    if (isFinishing()) {
                        return;
                    }
                    carregar();
                    // Boolean.TRUE.equals also treats a null or non-Boolean result as a failure.
                    if (!Boolean.TRUE.equals(result)) {
                        new DialogHelper(ActivityListaPatios.this, isDarkAtivado)
                                .showErrorDialog(getString(R.string.msg_erro_nenhum_local_autorizado));
                    }
                }

                @Override
                public void onProgress(int percent) {
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem itemSearch = menu.findItem(R.id.menu_search);
        // The cast requires menu_search in R.menu.main to have a SearchView as its action view.
        searchView = (SearchView) itemSearch.getActionView();
        if (isDarkAtivado) {
            itemSearch.getIcon().setColorFilter(getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
            menu.findItem(R.id.menu_refresh_patios).getIcon().setColorFilter(getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
        }
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only clears focus, because filtering has already run on each change
                // of the text.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every change of the query text; the matching rules belong to
                // ListaPatiosAdapter's filter.
                listaPatiosAdapter.getFilter().filter(newText);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * true shows the spinner in place of the list while a refresh runs.
     */
    private void setRefreshActionButtonState(boolean refreshing) {
        // Exactly one of the two views is visible at a time: the progress bar while refreshing,
        // the list otherwise.
        progress.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
        recyclerView.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
    }
}
