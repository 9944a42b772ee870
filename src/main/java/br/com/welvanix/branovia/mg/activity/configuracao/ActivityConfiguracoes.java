/*
 * Settings screen whose two tabs sit in a ViewPager fed by ConfiguracoesPagerAdapter. On save,
 * every tab fragment the FragmentManager holds writes into one editor, and the dark-mode setting
 * is compared before and after the commit. A success dialog then leaves the screen, through a
 * fresh ActivityMenu task when dark mode changed, and finalizado keeps that to once.
 */
package br.com.welvanix.branovia.mg.activity.configuracao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.SideBar;
import br.com.welvanix.branovia.mg.activity.BaseActivity;
import br.com.welvanix.branovia.mg.activity.menu.ActivityMenu;
import br.com.welvanix.branovia.mg.databinding.LayoutAppbarBinding;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.DialogHelper;

import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

/**
 * Settings screen with two tabs: general settings (FragmentGerais) and device data
 * (FragmentDadosDispositivo). The save button writes what both tabs hold to the preferences.
 */
public class ActivityConfiguracoes extends BaseActivity {

    /**
     * Hides BaseActivity's field of the same name; the injector sets both.
     */
    @Inject
    SharedPreferences sharedPreferences;

    private LayoutAppbarBinding appbar;
    private ConfiguracoesPagerAdapter mAdapter;
    private boolean isDarkAtivado;
    /**
     * Set by the dialog callback the first time it runs.
     */
    private boolean finalizado = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_configuracoes);

        // Must run before DarkUtil.isAtivado reads sharedPreferences.
        ApplicationContext.getComponent().inject(this);

        isDarkAtivado = DarkUtil.isAtivado(sharedPreferences);

        // The included app bar layout holds the tab strip and the pager used below.
        appbar = LayoutAppbarBinding.bind(findViewById(R.id.include_appbar));

        ActionBar actionBar = new SideBar(this, sharedPreferences).initToolbar(getString(R.string.txtConfiguracoes));
        actionBar.setHomeAsUpIndicator(isDarkAtivado ? R.drawable.ic_action_back_dark : R.drawable.ic_action_back_appbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        Button btnSalvarConfiguracoes = findViewById(R.id.btnSalvarConfiguracoes);

        if (isDarkAtivado) {
            findViewById(R.id.main).setBackgroundColor(getResources().getColor(R.color.greyDark));
            appbar.tabLayout.setBackgroundColor(getResources().getColor(R.color.greyVeryDark));
            appbar.tabLayout.setTabTextColors(getResources().getColor(R.color.greyHint), getResources().getColor(R.color.greyLight));
            btnSalvarConfiguracoes.setTextColor(getResources().getColor(R.color.greyDark));
        }

        mAdapter = new ConfiguracoesPagerAdapter(getSupportFragmentManager(), this);
        appbar.pager.setAdapter(mAdapter);
        // With two pages, a limit of 1 keeps the other page's fragment created as well, so salvar
        // finds both in the manager. A tab whose fragment was never created would write nothing.
        appbar.pager.setOffscreenPageLimit(1);
        appbar.pager.setVisibility(View.VISIBLE);
        appbar.tabLayout.setVisibility(View.VISIBLE);
        appbar.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        appbar.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Tab labels come from the adapter's getPageTitle.
        appbar.tabLayout.setupWithViewPager(appbar.pager);

        btnSalvarConfiguracoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salvar();
            }
        });
    }

    /**
     * Each tab writes its own values into one editor, which is committed once. A change of dark
     * mode restarts from the menu, so every screen is built again with the new colours.
     */
    private void salvar() {
        // Read before any tab writes, so it holds the setting as it was.
        boolean darkAnterior = DarkUtil.isAtivado(sharedPreferences);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The fragments are taken from the manager, which after a recreation holds the restored
        // ones rather than those the adapter made.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Other fragments the manager holds are skipped.
            if (fragment instanceof FragmentGerais) {
                ((FragmentGerais) fragment).salvar(editor);
            } else if (fragment instanceof FragmentDadosDispositivo) {
                ((FragmentDadosDispositivo) fragment).salvar(editor);
            }
        }

        // Once commit returns, the preferences hold the new values, so the isAtivado read below
        // sees the saved dark setting.
        editor.commit();

        // For example, dark mode off before and turned on in a tab gives true; saving with no
        // change gives false.
        final boolean reiniciar = darkAnterior != DarkUtil.isAtivado(sharedPreferences);

        // run is the action the dialog triggers; this DialogHelper is built with the preferences
        // rather than a dark flag.
        new DialogHelper(this, sharedPreferences) {
            @Override
            public void run() {
                // run() may be called twice for one OK press, so the screen is left only once.
                if (finalizado) {
                    return;
                }
                finalizado = true;

                if (reiniciar) {
                    Intent intent = new Intent(ActivityConfiguracoes.this, ActivityMenu.class);
                    // CLEAR_TASK with NEW_TASK drops every activity in the task, so no screen
                    // built with the old colours stays behind.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
            }
        }.showSucessDialog("Configurações salvas com sucesso.");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tabs: 0 gerais, 1 dados do dispositivo. getItem is called only when
     * the manager holds no fragment for the position.
     */
    @SuppressWarnings("deprecation")
    private static class ConfiguracoesPagerAdapter extends FragmentPagerAdapter {

        /**
         * The activity, used only to resolve the tab titles.
         */
        private final Context context;

        ConfiguracoesPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int index) {
            // Any index other than 0 gives FragmentDadosDispositivo.
            return index == 0 ? new FragmentGerais() : new FragmentDadosDispositivo();
        }

        @Override
        public int getCount() {
            // Must match the positions that getItem and getPageTitle handle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(position == 0 ? R.string.aba_gerais : R.string.aba_dadosdispositivo);
        }
    }
}
