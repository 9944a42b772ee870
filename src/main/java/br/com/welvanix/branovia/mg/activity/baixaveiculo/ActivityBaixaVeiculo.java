/*
 * Loads the inspection record whose id arrives in the intent extra "codVistoria" and sets up the
 * write-off screen for it. Setup checks the record's video files, creates its folder and binds a
 * tab bar to a pager fed by BaixaVeiculoPageAdapter. The pages read shared state back through
 * getVistoria, getTipoVistoria, isDarkAtivo and getChecklistHelper, so onCreate fills those fields
 * before the adapter is attached. On destroy the record is passed to VistoriaUtil.delete and the
 * Glide bitmap pool is cleared.
 */
package br.com.welvanix.branovia.mg.activity.baixaveiculo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.welvanix.branovia.checklist.helper.ChecklistHelper;
import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.SideBar;
import br.com.welvanix.branovia.mg.activity.BaseActivity;
import br.com.welvanix.branovia.mg.adapter.BaixaVeiculoPageAdapter;
import br.com.welvanix.branovia.mg.databinding.LayoutTabsBinding;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.util.ArquivoUtil;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.EndpointUtil;
import br.com.welvanix.branovia.mg.util.PathUtil;
import br.com.welvanix.branovia.mg.util.VideoHelper;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.branovia.db.Vistoria;

import com.glidebitmappool.GlideBitmapPool;
import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

public class ActivityBaixaVeiculo extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private FragmentPagerAdapter mAdapter;
    private ActionBar actionBar;
    private Vistoria mVistoria;
    private ChecklistHelper checklistHelper;
    @Inject
    public SharedPreferences sharedPreferences;
    private boolean isDarkAtivo = false;
    private LayoutTabsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutTabsBinding.inflate(getLayoutInflater());
        binding.getRoot().setKeepScreenOn(true);
        setContentView(binding.getRoot());
        // Injection must run before the next statement, because the ChecklistHelper and the
        // dark-mode flag both read sharedPreferences, which is null until this call.
        ApplicationContext.getComponent().inject(this);
        // The helper is built once with the fixed "MG" label and the current endpoint, and is
        // handed to the pages through getChecklistHelper.
        checklistHelper = new ChecklistHelper(
                getApplicationContext(),
                sharedPreferences,
                "MG",
                EndpointUtil.getEndpoint(getApplicationContext()),
                null
        );
        try{
            GlideBitmapPool.clearMemory();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Read before darkMode and before the toolbar is built, because both the tab colours and
        // the back icon at the toolbar setup depend on it.
        isDarkAtivo = DarkUtil.isAtivado(sharedPreferences);
        darkMode();
        Intent intent = getIntent();
        // Bundle.getLong returns 0 when the key is missing, so the lookup then runs with id 0.
        long codVistoria = intent.getExtras().getLong("codVistoria");
        mVistoria = DAOVistoria.getInstace(getApplicationContext()).buscarVistoriaPorID(codVistoria);

        // The type is set only when the extra is present; otherwise the int field keeps its
        // default of 0.
        if (intent.getExtras() != null && intent.getExtras().containsKey("tipoVistoria"))
            setTipoVistoria(intent.getExtras().getInt("tipoVistoria"));

        // A failed file check finishes the activity, but finish only requests closing, so the
        // toolbar and tabs below are still set up in this call.
        try {
            new VideoHelper(mVistoria, (ApplicationContext) getApplicationContext()).verificarArquivos();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        actionBar = new SideBar(this, sharedPreferences).initToolbar("Baixa Veículo");
        actionBar.setHomeAsUpIndicator(isDarkAtivo ? R.drawable.ic_action_back_dark : R.drawable.ic_action_back_appbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        criaPasta();
        configureTabs();
        setTabLayout();
    }

    @Override
    protected void onDestroy() {
        try {
            // Removes the record loaded in onCreate through VistoriaUtil; any exception is printed
            // so super.onDestroy still runs.
            VistoriaUtil.delete(mVistoria, (ApplicationContext) getApplicationContext());
            GlideBitmapPool.clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Colours are changed only in dark mode; otherwise the layout's own colours stay.
     */
    private void darkMode(){
        if(isDarkAtivo){
            binding.includeAppbar.tabLayout.setBackgroundColor(getResources().getColor(R.color.greyVeryDark));
            binding.includeAppbar.tabLayout.setTabTextColors(
                    getResources().getColor(R.color.greyHint),
                    getResources().getColor(R.color.greyLight)
            );
        }
    }

    /**
     * A failure is shown as a short toast with the exception message and does not stop the tabs
     * from being set up.
     */
    private void criaPasta() {
        try {
            ArquivoUtil.criarPastaVistoria(PathUtil.getVistoriaPath(mVistoria));
        } catch (Exception e) {
            showMsg(e.getMessage());
        }
    }

    private void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button finishes the screen, but true is returned for every item, so every
        // item counts as handled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager when a tab is chosen; the page-change listener added in configureTabs
        // syncs in the other direction.
        binding.includeAppbar.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Errors while clearing the pool are ignored so pausing always completes.
        try {
            GlideBitmapPool.clearMemory();
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Tab mode is recomputed here so it follows the screen size after a configuration change.
        setTabLayout();
    }

    private void setTabLayout() {
        // The masked size is compared to LARGE, so large and xlarge screens get fixed tabs; a
        // NORMAL screen, which is below LARGE, gets scrollable tabs.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
            binding.includeAppbar.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        else
            binding.includeAppbar.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        binding.includeAppbar.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }


    private void configureTabs() {
        mAdapter = new BaixaVeiculoPageAdapter(getSupportFragmentManager(), this);
        binding.includeAppbar.pager.setAdapter(mAdapter);
        // Keeps two pages on each side of the current one alive instead of recreating them on each
        // swipe.
        binding.includeAppbar.pager.setOffscreenPageLimit(2);
        binding.includeAppbar.pager.setVisibility(View.VISIBLE);
        binding.includeAppbar.tabLayout.setVisibility(View.VISIBLE);
        binding.includeAppbar.tabLayout.setupWithViewPager(binding.includeAppbar.pager);
        // The activity itself receives tab selections and forwards them to the pager in
        // onTabSelected.
        binding.includeAppbar.tabLayout.setOnTabSelectedListener(this);
        binding.includeAppbar.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.includeAppbar.tabLayout));
    }

    public Vistoria getVistoria() {
        return mVistoria;
    }

    public int getTipoVistoria() {
        return tipoVistoria;
    }

    public void setTipoVistoria(int tipoVistoria) {
        this.tipoVistoria = tipoVistoria;
    }

    private int tipoVistoria;

    public boolean isDarkAtivo() {
        return isDarkAtivo;
    }

    public ChecklistHelper getChecklistHelper() {
        return checklistHelper;
    }
}
