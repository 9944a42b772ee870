/*
 * Shows the institution names stored by DAOInstituicao in a searchable list. onCreate injects the
 * preferences, themes the toolbar and loads the stored names. The refresh item deletes every
 * stored institution, asks InstituicaoHelper to fetch them again, and reloads the list when the
 * helper reports completion. onDestroy sets binding to null, and the completion callback checks it
 * before touching views.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.IAsyncTaskCompleted;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.SideBar;
import br.com.welvanix.branovia.mg.activity.BaseActivity;
import br.com.welvanix.branovia.mg.databinding.ActivityListviewBinding;
import br.com.welvanix.branovia.mg.persistence.DAOInstituicao;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.InstituicaoHelper;
import br.com.welvanix.branovia.mg.util.ProgressHelper;

import java.util.ArrayList;

public class ActivityListaInstituicoes extends BaseActivity {

    private ArrayAdapter<String> listaInstituicoesAdapter;
    private LinearLayoutManager mLayoutManager;
    public SearchManager searchManager;
    ActivityListviewBinding binding;
    private boolean isDarkAtivado;
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityListviewBinding.inflate(getLayoutInflater());
        binding.getRoot().setKeepScreenOn(true);
        setContentView(binding.getRoot());

        // Runs after setContentView but before sharedPreferences is first read just below; the
        // field it fills is declared on BaseActivity.
        ApplicationContext.getComponent().inject(this);
        isDarkAtivado = DarkUtil.isAtivado(sharedPreferences);

        SideBar sidebar = new SideBar(this, sharedPreferences);
        ActionBar actionBar = sidebar.initToolbar(getString(R.string.txtListarInstituicoes));

        if (isDarkAtivado)
            binding.main.setBackgroundColor(getResources().getColor(R.color.greyDark));

        actionBar.setHomeAsUpIndicator(isDarkAtivado ? R.drawable.ic_action_back_dark : R.drawable.ic_action_back_appbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);


        mLayoutManager = new LinearLayoutManager(this);

        // Shows the stored names at once; updateListaInstituicoes has already reset the spinner,
        // so hiding it here is repeated but harmless.
        updateListaInstituicoes();
        binding.progress.setVisibility(View.INVISIBLE);
        ProgressHelper.setColorOfProgressBar(binding.progress, getResources().getColor(R.color.branovia_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     * Reads every stored name, replaces the adapter and then calls
     * setRefreshActionButtonState(false), so the same call also ends a refresh started from the
     * menu.
     */
    private void updateListaInstituicoes() {
        ArrayList<String> instituicoes = DAOInstituicao.getInstace(getApplicationContext()).buscarTodasInstituicoes();

        // The three-argument ArrayAdapter constructor needs each row layout to be a TextView
        // itself, since no text view id is given.
        listaInstituicoesAdapter = new ArrayAdapter<>(this, isDarkAtivado ? R.layout.simple_list_item_1_black : android.R.layout.simple_list_item_1, instituicoes);
        binding.listView.setAdapter(listaInstituicoesAdapter);
        listaInstituicoesAdapter.notifyDataSetChanged();
        setRefreshActionButtonState(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_refresh_patios) {
            // The list stays hidden from this point until the completion callback reloads it.
            setRefreshActionButtonState(true);
            // The table is empty from here until the helper's fetch refills it; the current
            // adapter still holds the old names in memory.
            DAOInstituicao.getInstace(getApplicationContext()).deleteAll();
            // The result object is not inspected, and progress updates are ignored; only
            // completion triggers a reload.
            InstituicaoHelper.getInstituicoes(getApplicationContext(), sharedPreferences, new IAsyncTaskCompleted() {
                @Override
                public void onTaskCompleted(Object obj) {
                    // Prevents the reload from running after onDestroy has cleared binding.
                    if (binding != null)
                        updateListaInstituicoes();
                }
                @Override
                public void onProgress(int i) {
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem itemSearch = menu.findItem(R.id.menu_search);
        searchView = (SearchView) itemSearch.getActionView();
        // Dark mode tints the search and refresh icons, the search field's hint, and its close and
        // go controls.
        if (isDarkAtivado) {
            itemSearch.getIcon().setColorFilter(getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
            menu.findItem(R.id.menu_refresh_patios).getIcon().setColorFilter(getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
            ((EditText) searchView.findViewById(com.bumptech.glide.R.id.search_src_text)).setHintTextColor(getResources().getColor(R.color.greyDarkLight));
            ((ImageView) searchView.findViewById(com.bumptech.glide.R.id.search_close_btn)).setColorFilter(getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
            ((ImageView) searchView.findViewById(com.bumptech.glide.R.id.search_go_btn)).setColorFilter(getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
        }
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke refilters the current adapter; because ArrayAdapter filters
                // asynchronously, the list can update slightly after the text changes.
                listaInstituicoesAdapter.getFilter().filter(newText);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Shared by the menu handler and the list reload, and assumes binding is still set.
     */
    public void setRefreshActionButtonState(final boolean refreshing) {
        if (refreshing) {
            binding.progress.setVisibility(View.VISIBLE);
            binding.listView.setVisibility(View.INVISIBLE);
        } else {
            binding.progress.setVisibility(View.INVISIBLE);
            binding.listView.setVisibility(View.VISIBLE);
        }

    }
}
