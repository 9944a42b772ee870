/*
 * Shows a searchable list of the installed packages that the blacklist helper reports as
 * unauthorised. onCreate injects the preferences, applies the dark or light theme, builds the
 * toolbar and fills the list from local data. The refresh menu item posts the helper's
 * installed-package list to the server; on a reply whose code is 200, the local blacklist is
 * replaced and the list is rebuilt. onDestroy sets binding to null, and the Retrofit callback
 * checks it before touching any view.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.SideBar;
import br.com.welvanix.branovia.mg.activity.BaseActivity;
import br.com.welvanix.branovia.mg.api.BlacklistApi;
import br.com.welvanix.branovia.mg.api.HeaderRetrofit;
import br.com.welvanix.branovia.mg.databinding.ActivityListviewBinding;
import br.com.welvanix.branovia.mg.model.ServiceModel.DispositivoPacotesModel;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.util.BlacklistHelper;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.ProgressHelper;
import br.com.branovia.db.BlackList;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityListaBlacklist extends BaseActivity {

    /**
     * Replaced on every list update; the search listener always filters whichever adapter is
     * current.
     */
    private ArrayAdapter<String> listaBlacklistAdapter;
    private BlacklistHelper blacklistHelper;
    /**
     * Set to null in onDestroy; the asynchronous reply handlers test it to tell whether the screen
     * is still alive.
     */
    ActivityListviewBinding binding;
    SearchManager searchManager;
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * Read once in onCreate and reused for the row layout choice and the menu icon tints.
     */
    private boolean isDarkAtivado;
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before DarkUtil and SideBar read sharedPreferences below, because this call is
        // what sets that field.
        ApplicationContext.getComponent().inject(this);
        binding = ActivityListviewBinding.inflate(getLayoutInflater());
        binding.getRoot().setKeepScreenOn(true);
        setContentView(binding.getRoot());

        isDarkAtivado = DarkUtil.isAtivado(sharedPreferences);

        SideBar sidebar = new SideBar(this, sharedPreferences);
        ActionBar actionBar = sidebar.initToolbar(getString(R.string.txtListaBlacklist));

        actionBar.setHomeAsUpIndicator(isDarkAtivado ? R.drawable.ic_action_back_dark : R.drawable.ic_action_back_appbar);
        // The cast assumes the view with id main is a RelativeLayout; it is only reached in dark
        // mode.
        if (isDarkAtivado)
            ((RelativeLayout) findViewById(R.id.main)).setBackgroundColor(getResources().getColor(R.color.greyDark));

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);


        blacklistHelper = new BlacklistHelper(getApplicationContext());

        // Stored data is shown straight away, and no network call is made until the user taps
        // refresh.
        updateListaPatios();
        binding.progress.setVisibility(View.INVISIBLE);
        ProgressHelper.setColorOfProgressBar(binding.progress, getResources().getColor(R.color.branovia_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     * Builds a new adapter each time, and a new adapter starts unfiltered; any search text is
     * applied again only on the next query change.
     */
    private void updateListaPatios() {
        final String[] pacotesSuspeitos = blacklistHelper.getPacotesInstaladosNaoAutorizados();

        // In dark mode a black row layout replaces the platform one; in either layout the adapter
        // writes each package name into android.R.id.text1.
        listaBlacklistAdapter = new ArrayAdapter<>(this, isDarkAtivado ? R.layout.simple_list_item_1_black : android.R.layout.simple_list_item_1, android.R.id.text1, pacotesSuspeitos);
        binding.listView.setAdapter(listaBlacklistAdapter);
        listaBlacklistAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home calls finish() and still falls through to super, while refresh consumes the event
        // by returning true.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_refresh_patios) {
            // Hides the list behind the spinner; the reply handler or the failure handler restores
            // it.
            setRefreshActionButtonState(true);
            enviarPacotesSmartphone();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the upload body from the stored IMEI value (null when absent), the helper's
     * installed-package list and a first-send flag. It then enqueues the request asynchronously
     * against the base URL kept in preferences.
     */
    private void enviarPacotesSmartphone() {
        DispositivoPacotesModel modelPost = new DispositivoPacotesModel();
        modelPost.setChaveAcesso(sharedPreferences.getString("IMEI", null));
        modelPost.setPacotes(blacklistHelper.getPacotesInstalados());
        modelPost.setPrimeiroEnvio(true);
        // Defaults to an empty string when no base URL has been saved.
        String baseURL = sharedPreferences.getString("baseURL", "");
        BlacklistApi service = new HeaderRetrofit().headerRetrofit(baseURL).create(BlacklistApi.class);
        service.Post(modelPost).enqueue(blacklistPost);
    }

    Callback<RetornoWS> blacklistPost = new Callback<RetornoWS>() {
        @Override
        public void onResponse(Call<RetornoWS> call, Response<RetornoWS> response) {
            final RetornoWS responseWS = response.body();
            if (responseWS != null) {
                // Only a body with code 200 replaces local data; a null body or any other code
                // leaves the blacklist as it was but still refreshes the UI below.
                if (responseWS.getCodRetorno() == 200) {
                    // Old entries are removed before the new ones are written; if persisting
                    // throws, the exception is only printed and the next list shows whatever is
                    // stored at that point.
                    blacklistHelper.removerBlackList();
                    // The payload is turned into a string, deserialised, and then passed through
                    // getAppsInstalados before being saved.
                    List<BlackList> lstBlacklist = BlackList.getAppsInstalados(BlackList.deserializeBlackList(responseWS.getData().toString()));
                    try {
                        blacklistHelper.persistsBlacklist(lstBlacklist);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Stops here if onDestroy has already run, because both calls below dereference
            // binding.
            if (binding == null) {
                return;
            }
            setRefreshActionButtonState(false);
            updateListaPatios();
        }

        @Override
        public void onFailure(Call<RetornoWS> call, Throwable t) {
            // On failure nothing is stored; the spinner is hidden and the previous list is shown
            // again.
            if (binding != null) {
                setRefreshActionButtonState(false);
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem itemSearch = menu.findItem(R.id.menu_search);
        searchView = (SearchView) itemSearch.getActionView();
        if (isDarkAtivado) {
            // In dark mode the search and refresh icons, the hint text and the close and go
            // buttons are tinted dark grey.
            itemSearch.getIcon().setColorFilter(getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
            menu.findItem(R.id.menu_refresh_patios).getIcon().setColorFilter(getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
            ((EditText) searchView.findViewById(com.bumptech.glide.R.id.search_src_text)).setHintTextColor(getResources().getColor(R.color.greyDarkLight));
            ((ImageView) searchView.findViewById(com.bumptech.glide.R.id.search_close_btn)).setColorFilter(getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
            ((ImageView) searchView.findViewById(com.bumptech.glide.R.id.search_go_btn)).setColorFilter(getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
        }

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // ArrayAdapter's filter keeps entries whose text, or any space-separated word in
                // it, starts with the typed text, ignoring case. An empty query restores every
                // entry.
                listaBlacklistAdapter.getFilter().filter(newText);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Switches between the spinner and the list; callers must make sure binding has not been
     * cleared.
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
