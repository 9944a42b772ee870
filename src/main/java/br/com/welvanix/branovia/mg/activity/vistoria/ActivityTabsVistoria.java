/*
 * Hosts the tabbed screen for one inspection record: it loads the Vistoria named by the
 * codVistoria intent extra, its service-order item and its modality, then builds a ViewPager whose
 * adapter depends on whether a checklist tab is needed and whether the modality has video
 * categories. The public getters expose this loaded state to other code. onCreate's order matters:
 * injection before preferences are read, tipoVistoria before anything uses mModalidade, and the
 * folder and categories before the tabs are configured.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.LocationManager;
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
import br.com.welvanix.branovia.mg.adapter.TabsPagerAdapter;
import br.com.welvanix.branovia.mg.adapter.TabsPagerWithouChecklistAdapter;
import br.com.welvanix.branovia.mg.databinding.LayoutTabsBinding;
import br.com.welvanix.branovia.mg.enumerators.TipoVeiculoConsultadoEnum;
import br.com.welvanix.branovia.mg.model.CategoriaFoto;
import br.com.welvanix.branovia.mg.model.CategoriaVideo;
import br.com.welvanix.branovia.mg.model.os.OrdemServicoItem;
import br.com.welvanix.branovia.mg.persistence.DAOChecklist;
import br.com.welvanix.branovia.mg.persistence.DAOModalidade;
import br.com.welvanix.branovia.mg.persistence.DAOOrdemServico;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.util.ArquivoUtil;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.EndpointUtil;
import br.com.welvanix.branovia.mg.util.PathUtil;
import br.com.welvanix.branovia.mg.util.VideoHelper;
import br.com.branovia.db.ModalidadeMovel;
import br.com.branovia.db.OrdemServico;
import br.com.branovia.db.Vistoria;

import com.glidebitmappool.GlideBitmapPool;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ActivityTabsVistoria extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private ActionBar actionBar;

    private Vistoria mVistoria;
    private int tipoVistoria;

    /**
     * Filled by the application component in onCreate; null before that call.
     */
    @Inject
    public SharedPreferences sharedPreferences;
    private FragmentPagerAdapter mAdapter;
    private ChecklistHelper checklistHelper;
    /**
     * True when the checklist helper has any titles or a checklist is stored for this inspection;
     * selects which pager adapter is used.
     */
    private boolean showChecklistTab;
    private boolean isDarkAtivo = false;

    /**
     * Assigned only in setTipoVistoria; onCreate dereferences it for the toolbar title and
     * loadXMLsVistoria for the category lookups, so the tipoVistoria extra is required.
     */
    private ModalidadeMovel mModalidade;

    private List<CategoriaFoto> categoriaFotos;
    private List<CategoriaVideo> categoriaVideos;

    /**
     * Stays NAOCONSULTADO when no service-order item is found.
     */
    private TipoVeiculoConsultadoEnum mTipoVeiculo = TipoVeiculoConsultadoEnum.NAOCONSULTADO;
    private OrdemServicoItem mOrdemServico;

    private LayoutTabsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LayoutTabsBinding.inflate(getLayoutInflater());
        binding.getRoot().setKeepScreenOn(true);
        setContentView(binding.getRoot());

        // Must precede the ChecklistHelper construction and the DarkUtil check, which both read
        // sharedPreferences.
        ApplicationContext.getComponent().inject(this);

        checklistHelper = new ChecklistHelper(getApplicationContext(), sharedPreferences, "MG", EndpointUtil.getEndpoint(getApplicationContext()), null);


        try {
            // The bitmap pool is emptied on entry and again in onPause; failures are only logged.
            GlideBitmapPool.clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        isDarkAtivo = DarkUtil.isAtivado(sharedPreferences);

        darkMode();

        /*Carrega Intents*/
        Intent it = getIntent();
        // The extras bundle is dereferenced directly, so the intent must carry extras; a missing
        // codVistoria key yields 0.
        long codVistoria = it.getExtras().getLong("codVistoria");

        mVistoria = DAOVistoria.getInstace(getApplicationContext()).buscarVistoriaPorID(codVistoria);
        setmOrdemServico(codVistoria);

        if (mOrdemServico != null) {
            // Example: PBT 5.0 or exactly 4.536 gives PESADO, 4.5 gives LEVE.
            if (mOrdemServico.getPBT() >= 4.536) {
                mTipoVeiculo = TipoVeiculoConsultadoEnum.PESADO;
            } else {
                mTipoVeiculo = TipoVeiculoConsultadoEnum.LEVE;
            }
        }

        if (it.getExtras() != null && it.getExtras().containsKey("tipoVistoria")) {
            this.setTipoVistoria(it.getExtras().getInt("tipoVistoria"));
        }

        try {
            // If the file check throws, finish() only schedules closing; the rest of onCreate
            // still runs.
            VideoHelper videoHelper = new VideoHelper(mVistoria, (ApplicationContext) getApplicationContext());
            videoHelper.verificarArquivos();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        // Because of the short-circuit, the DAO lookup runs only when the helper has no titles.
        showChecklistTab = checklistHelper.getTitles().size() > 0 || DAOChecklist.getInstace(getApplicationContext()).getByCodVistoria(codVistoria) != null;

        // The toolbar title is the modality name, which requires setTipoVistoria to have run
        // above.
        actionBar = new SideBar(this, sharedPreferences).initToolbar(mModalidade.getNome());
        actionBar.setHomeAsUpIndicator(isDarkAtivo ? R.drawable.ic_action_back_dark : R.drawable.ic_action_back_appbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Folder creation errors surface as a toast and do not stop the tabs from loading.
        criaPasta();
        loadXMLsVistoria();
    }

    /**
     * Leaves mOrdemServico null when no order matches or the lookup throws; onCreate then keeps
     * the vehicle class at its default.
     */
    private void setmOrdemServico(Long codVistoria) {
        try {
            OrdemServico objSelecionado = DAOOrdemServico.getInstace(getApplicationContext()).getByCodVistoria(codVistoria);

            if (objSelecionado != null) {
                mOrdemServico = objSelecionado.getOrdemServicoItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // public methods
    public boolean isPosicaoGpsValida() {
        // Reports only whether the GPS provider is enabled, not whether a position fix is
        // available.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // private methods
    private void darkMode() {
        // Recolors only when dark mode is on; otherwise the layout's own colors stay.
        if (isDarkAtivo) {
            binding.includeAppbar.tabLayout.setBackgroundColor(getResources().getColor(R.color.greyVeryDark));
            binding.includeAppbar.tabLayout.setTabTextColors(getResources().getColor(R.color.greyHint), getResources().getColor(R.color.greyLight));
        }
    }

    private void criaPasta() {
        try {
            ArquivoUtil.criarPastaVistoria(PathUtil.getVistoriaPath(mVistoria));
        } catch (Exception e) {
            showMsg(e.getMessage());
        }
    }

    private void showMsg(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up navigation closes the screen; every item, handled or not, is reported as consumed.
        if (itemId == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab p_tab) {
        binding.includeAppbar.pager.setCurrentItem(p_tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab p_tab) {
    }

    @Override
    protected void onPause() {

        super.onPause();
        try {
            GlideBitmapPool.clearMemory();
        } catch (Exception e) {
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tab mode is recomputed because the screen size class can differ after a configuration
        // change.
        setTabLayout();
    }

    private void setTabLayout() {

        // Masking isolates the size-class bits; for example a large screen gives
        // SCREENLAYOUT_SIZE_LARGE and fixed tabs, while a normal-size screen falls to the default
        // and gets scrollable tabs.
        int v_screenSize = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (v_screenSize) {

            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                binding.includeAppbar.tabLayout.setTabMode(TabLayout.MODE_FIXED);
                break;

            default:
                binding.includeAppbar.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                break;

        }

        binding.includeAppbar.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    }

    private void loadXMLsVistoria() {

        // Video categories are loaded before configureTabs because it reads their count.
        setCategoriaVideos(DAOModalidade.getInstace(getApplicationContext()).buscarCategoriaVideos(mModalidade.getId()));
        setCategoriaFotos(DAOModalidade.getInstace(getApplicationContext()).buscarCategoriasFoto(mModalidade.getId()));

        configureTabs();
        setTabLayout();

    }

    private void configureTabs() {

        // getCategoriaVideos returns the field without a null fallback, so setCategoriaVideos must
        // have received a list first.
        boolean hasVideos = getCategoriaVideos().size() != 0;
        if (showChecklistTab) {
            mAdapter = new TabsPagerAdapter(getSupportFragmentManager(), this, hasVideos);
        } else {
            mAdapter = new TabsPagerWithouChecklistAdapter(getSupportFragmentManager(), this, hasVideos);
        }

        binding.includeAppbar.pager.setAdapter(mAdapter);
        // Retains up to 5 offscreen pages when there are videos and 4 otherwise, so those pages
        // are not rebuilt while swiping.
        binding.includeAppbar.pager.setOffscreenPageLimit(hasVideos ? 5 : 4);
        binding.includeAppbar.pager.setVisibility(View.VISIBLE);

        binding.includeAppbar.tabLayout.setVisibility(View.VISIBLE);
        binding.includeAppbar.tabLayout.setupWithViewPager(binding.includeAppbar.pager);
        // Tab clicks reach onTabSelected, which moves the pager to that position; the page-change
        // listener below keeps the tab indicator in step with swipes.
        binding.includeAppbar.tabLayout.setOnTabSelectedListener(this);

        binding.includeAppbar.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.includeAppbar.tabLayout));

    }

    public TipoVeiculoConsultadoEnum getTipoVeiculo() {
        return mTipoVeiculo;
    }

    public Vistoria getVistoria() {
        return mVistoria;
    }

    public List<CategoriaFoto> getCategoriaFotos() {
        // Returns a new empty list rather than null when no photo categories were set.
        return categoriaFotos == null ? new ArrayList<CategoriaFoto>() : categoriaFotos;
    }

    public void setCategoriaFotos(List<CategoriaFoto> categoriaFotos) {
        this.categoriaFotos = categoriaFotos;
    }

    public List<CategoriaVideo> getCategoriaVideos() {
        return categoriaVideos;
    }

    public void setCategoriaVideos(List<CategoriaVideo> categoriaVideos) {
        this.categoriaVideos = categoriaVideos;
    }

    public int getTipoVistoria() {
        return tipoVistoria;
    }

    public ModalidadeMovel getModalidade() {
        return mModalidade;
    }

    public void setTipoVistoria(int tipoVistoria) {
        this.tipoVistoria = tipoVistoria;
        // Also looks up the modality, so calling this is what makes mModalidade non-null for the
        // toolbar and the category lookups.
        this.mModalidade = DAOModalidade.getInstace(getApplicationContext()).buscarModalidade(tipoVistoria);
    }

    public boolean isDarkAtivo() {
        return isDarkAtivo;
    }

    public ChecklistHelper getChecklistHelper() {
        return checklistHelper;
    }

    /**
     * Rebuilds the adapter and tab mode, repeating the last two steps of loadXMLsVistoria with the
     * current categories.
     */
    void carregar() {
        configureTabs();
        setTabLayout();
    }

    /*
     * retorna o item da ordem de serviço carregado do BD
     * */
    public OrdemServicoItem getOrdemServico() {
        return mOrdemServico;
    }
}
