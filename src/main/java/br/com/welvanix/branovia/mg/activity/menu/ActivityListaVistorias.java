/*
 * Shows the local inspections of one modality, chosen by the "tipoVistoria" extra, in a
 * RecyclerView, and starts the flow for a new inspection. The new-inspection flow goes from the
 * OCR camera, through an in-place JPEG resize, to ActivityNovaVistoria. onCreate must run before
 * onResume, because it injects the preferences, loads the modality and builds the sidebar that
 * onResume and the other handlers use. Each resume checks for expired inspections and announces
 * the ready ones. When online, it starts the resend service and asks the server which sent
 * inspections to delete locally. It then starts mTask, which rebuilds the list and posts itself
 * again on mHandler every 1500 ms until onStopThread is called from onDestroy or from the search
 * box.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.SideBar;
import br.com.welvanix.branovia.mg.activity.ActivityNovaVistoria;
import br.com.welvanix.branovia.mg.activity.BaseActivity;
import br.com.welvanix.branovia.mg.adapter.ListaVistoriasAdapter;
import br.com.welvanix.branovia.mg.api.HeaderRetrofit;
import br.com.welvanix.branovia.mg.api.VistoriaApi;
import br.com.welvanix.branovia.mg.databinding.LayoutListaVistoriasBinding;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.model.ServiceModel.VerificacaoVistorias;
import br.com.welvanix.branovia.mg.persistence.DAOModalidade;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.samsung.ImageUtil;
import br.com.welvanix.branovia.mg.service.ReenvioVistorias;
import br.com.welvanix.branovia.mg.service.UtilServico;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.DataHelper;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.NetDateTimeAdapter;
import br.com.welvanix.branovia.mg.util.NotificacaoStatus;
import br.com.welvanix.branovia.mg.util.PathUtil;
import br.com.welvanix.branovia.mg.util.RespostaReconhecimentoFacial;
import br.com.welvanix.branovia.mg.util.UpdateUIThread;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.welvanix.branovia.mg.util.essential.ExpiracaoVistoriaHelper;
import br.com.welvanix.branovia.mg.util.essential.NetworkUtils;
import br.com.branovia.camerax.view.ocr.ActivityOcr;
import br.com.branovia.db.ModalidadeMovel;
import br.com.branovia.db.Vistoria;
import br.com.branovia.utils.GPSHelper;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import pyxis.uzuki.live.mediaresizer.MediaResizer;
import pyxis.uzuki.live.mediaresizer.data.ImageResizeOption;
import pyxis.uzuki.live.mediaresizer.data.ResizeOption;
import pyxis.uzuki.live.mediaresizer.model.ImageMode;
import pyxis.uzuki.live.mediaresizer.model.MediaType;
import pyxis.uzuki.live.mediaresizer.model.ScanRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ActivityListaVistorias extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private final Handler mHandler = new Handler();
    /**
     * Result codes from the OCR screen: 1 means a plate was read, so the photo is resized and then
     * the new inspection opens with that plate; 2 does the same without a plate; 3 starts a fresh
     * capture. A null result intent on code 1 throws here and is printed by the catch instead of
     * crashing.
     */
    private ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                try {
                    if (result.getResultCode() == 1)
                    {
                        String placa = result.getData().getStringExtra("placa");
                        refactorOcr(placa);
                    } else if (result.getResultCode() == 2)
                    {
                        refactorOcr(null);
                    } else if (result.getResultCode() == 3)
                    {
                        novaVistoriaClick();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
    @Inject
    SharedPreferences sharedPreferences;
    private LayoutListaVistoriasBinding binding;
    private boolean isBuscandoServicosFoto = false;
    private RecyclerView.LayoutManager mLayoutManager;
    private ListaVistoriasAdapter listaVistoriasAdapter;
    private DrawerLayout mDrawerToggle;
    private Intent intentReenvioService;
    private ModalidadeMovel mModalidadeMovel;
    /**
     * Modality code read from the intent; it stays 0 when the extra is absent. It selects the DB
     * rows, the modality record and the toolbar title, and is forwarded to the resend service and
     * to the new inspection.
     */
    private int tipoVistoria;
    private SideBar sideBar;
    private SearchView searchView;
    private SearchManager searchManager;
    private boolean isDarkAtivo;
    /**
     * Handles the server reply to removeVistoriasExecutadas. On code 200 the data field holds the
     * inspection codes the server reports; each one that matches a local row is deleted. A null
     * body or another code deletes nothing, and a network failure neither deletes nor rebuilds.
     */
    Callback<RetornoWS> vistoriaVerifyUsageCallback = new Callback<RetornoWS>() {
        @Override
        public void onResponse(Call<RetornoWS> call, Response<RetornoWS> response) {
            RetornoWS vistoriaws = response.body();
            if (vistoriaws != null) {
                if (vistoriaws.getCodRetorno() == 200) {
                    Type listType = new TypeToken<List<Integer>>() {
                    }.getType();

                    Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new NetDateTimeAdapter()).create();
                    // The data object is turned back into a string and reparsed as JSON, so it
                    // must serialize to a list such as [57, 91].
                    List<Integer> ids = gson.fromJson(vistoriaws.getData().toString(), listType);
                    for (int codigoInspecao : ids) {
                        Vistoria vistoria = DAOVistoria.getInstace(getApplicationContext()).buscarVistoriaPorCodInspecaoMovel(codigoInspecao);
                        if (vistoria != null)
                            VistoriaUtil.delete(vistoria, (ApplicationContext) getApplicationContext());
                    }
                }
            }
            // Runs for every response that arrives, so the adapter is rebuilt even when nothing
            // was deleted.
            configureListVistorias();
        }

        @Override
        public void onFailure(Call<RetornoWS> call, Throwable t) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutListaVistoriasBinding.inflate(getLayoutInflater());
        binding.getRoot().setKeepScreenOn(true);
        this.setContentView(binding.getRoot());
        // Injection has to precede verficarExclusaoDeArquivos and DarkUtil below, since both read
        // sharedPreferences.
        ApplicationContext.getComponent().inject(this);
        FileHelper.checkTemp((ApplicationContext) getApplicationContext());
        verficarExclusaoDeArquivos();
        System.gc();
        Glide.get(getApplicationContext()).clearMemory();
        Glide.get(getApplicationContext()).trimMemory(80);

        isDarkAtivo = DarkUtil.isAtivado(sharedPreferences);

        // Dark mode recolors the background, the three empty-list labels, the new-inspection
        // button and the empty-list image.
        if (isDarkAtivo) {
            DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
            drawerLayout.setBackgroundColor(getResources().getColor(R.color.greyDark));
            TextView textViewListaVazia1 = (TextView) findViewById(R.id.textView);
            textViewListaVazia1.setTextColor(getResources().getColor(R.color.greyLight));
            TextView textViewListaVazia2 = (TextView) findViewById(R.id.textView2);
            textViewListaVazia2.setTextColor(getResources().getColor(R.color.greyLight));
            TextView textViewListaVazia3 = (TextView) findViewById(R.id.textView3);
            textViewListaVazia3.setTextColor(getResources().getColor(R.color.greyLight));

            Drawable icone = getResources().getDrawable(R.drawable.ic_ab_drawer);
            icone.setColorFilter(getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
            binding.btnNovaVistoria.setColorFilter(getResources().getColor(R.color.greyDark));
            ImageView imageView = (ImageView) findViewById(R.id.imgListaVazia);
            imageView.setImageDrawable(icone);
        }

        intentReenvioService = new Intent(this, ReenvioVistorias.class);

        GPSHelper.getInstance().Inicializa(getApplicationContext());

        binding.recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Guards against a launch with no extras; getIntExtra alone would also default to 0.
        if (bundle != null && intent.getExtras().containsKey("tipoVistoria")) {
            tipoVistoria = intent.getIntExtra("tipoVistoria", 0);
        }
        mModalidadeMovel = DAOModalidade.getInstace(getApplicationContext()).buscarModalidade(tipoVistoria);
        sideBar = new SideBar(this, sharedPreferences);
        sideBar.initToolbar(mModalidadeMovel.getNome());
        sideBar.setupDrawerLayout();
        sideBar.configureSidebar();

        // The DrawerLayout is kept so that back and the home button can open and close the drawer.
        mDrawerToggle = sideBar.getDrawerToggle();
        binding.btnNovaVistoria.setOnClickListener(this);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.swipeRefreshLayout.setColorScheme(R.color.branovia_color, R.color.status_enviada,
                R.color.status_pendente, R.color.branovia_color);
        // Resets the static face-recognition value to null each time this screen is created.
        RespostaReconhecimentoFacial.setFaceFim(null);

        Glide.with(getApplicationContext()).load(R.drawable.lista_vazia).into(binding.imgListaVazia);
    }

    /**
     * The preference holds the epoch millis of the last cleanup, with -1 meaning never. For
     * example, a stored time 20 days old makes calculaDias return 20 or more, so the folders are
     * wiped. The new time is committed synchronously before deleting, so a crash in deleteFolders
     * does not repeat the wipe on every start.
     */
    private void verficarExclusaoDeArquivos() {
        Long dataUltimaExclusao = sharedPreferences.getLong("data_ultimo_exclusao", -1);
        // Limpa as pastas na primeira execucao e depois a cada 15 dias
        if (dataUltimaExclusao == -1 || DataHelper.calculaDias(new Date(dataUltimaExclusao), new Date()) >= 15) {
            sharedPreferences.edit().putLong("data_ultimo_exclusao", new Date().getTime()).commit();
            FileHelper.deleteFolders((ApplicationContext) getApplicationContext());
        }
    }

    /**
     * Collects the server-side codes of inspections already sent. Null and non-positive codes are
     * skipped, so codes null, 0 and 57 yield [57].
     */
    private ArrayList<Integer> listarIdsVistoriasEnviadas() {
        ArrayList<Integer> ids = new ArrayList<>();
        List<Vistoria> vistorias = listarVistorias(tipoVistoria);
        for (Vistoria vistoria : vistorias) {
            if (vistoria.getCodInspecaoMovelUGC() != null) {
                if (vistoria.getCodInspecaoMovelUGC() > 0) {
                    ids.add(vistoria.getCodInspecaoMovelUGC());
                }
            }
        }
        return ids;
    }

    @Override
    public void onRefresh() {
        // The Handler is built on the UI thread, so after one second the rebuild and the spinner
        // stop both run on the main looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateListVistorias();
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only finishes the screen when the drawer is closed.
        if (mDrawerToggle.isDrawerOpen(GravityCompat.START)) {
            mDrawerToggle.closeDrawers();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sideBar.verificarCadastro();
        new ExpiracaoVistoriaHelper((ApplicationContext) getApplicationContext()).verificar(tipoVistoria);
        boolean online = NetworkUtils.isConnected(this);
        boolean isServiceOn = UtilServico.isServiceOn(ReenvioVistorias.class, this);
        // Status 2 marks inspections ready to send. Each one gets a notification only while the
        // resend service is not running.
        List<Vistoria> prontas = DAOVistoria.getInstace(getApplicationContext()).buscarVistoriasStatus(2);
        // Verifica se tem vistorias prontas para enviar e se nao tem service ligado
        if (!isServiceOn && prontas.size() >= 1) {
            for (Vistoria vistoria : prontas) {
                NotificacaoStatus.notificarStatus(this, vistoria, "", StatusVistoriaEnum.PRONTA);
            }
        }
        // Se estiver online e o service desligado, liga o service para reenviar as vistorias.
        if (online && !isServiceOn) {
            intentReenvioService.putExtra("tipoVistoria", tipoVistoria);
            startService(intentReenvioService);
        }
        // Server cleanup is attempted only with a connection; the callback later rebuilds the
        // list.
        if (online) {
            removeVistoriasExecutadas();
        }
        // Starts the periodic refresh at once; its stoppableRun rebuilds the list and queues the
        // next run 1500 ms later.
        mTask.run();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the queued refresh so the handler does not touch views of a destroyed activity.
        onStopThread();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNovaVistoria) {
            novaVistoriaClick();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Refreshes the sidebar thumbnail before the drawer opens.
            sideBar.forceSetMiniatura();
            mDrawerToggle.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replacing the adapter resets scrolling, so the first visible position and its top are saved
     * and restored afterwards. For example, with item 4 visible at top -30, the list returns to
     * item 4 with offset -40.
     */
    public void updateListVistorias() {
        Runtime.getRuntime().gc();

        int firstVisiblePosition = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
        View vw = ((LinearLayoutManager) mLayoutManager).findViewByPosition(firstVisiblePosition);
        // The 10 px shift is applied only when the view exists; otherwise the offset is 0. On an
        // empty list the position is RecyclerView.NO_POSITION.
        float top = vw != null ? vw.getTop() - 10 : 0;

        listaVistoriasAdapter = new ListaVistoriasAdapter(this, (ApplicationContext) getApplicationContext(),
                listarVistorias(tipoVistoria), sharedPreferences, mModalidadeMovel, isDarkAtivo);
        binding.recyclerView.setAdapter(listaVistoriasAdapter);
        listaVistoriasAdapter.notifyDataSetChanged();
        // The empty-state layout and the list are swapped so that exactly one of them is visible.
        if (listaVistoriasAdapter.getItemCount() == 0) {
            binding.linearVazia.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.linearVazia.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }

        ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(firstVisiblePosition, (int) top);
    }

    private void novaVistoriaClick() {
        // Deleting the old OCR image first means refactorOcr only finds a file when this capture
        // wrote one.
        FileHelper.deleteFile(getApplicationContext(), PathUtil.getOcrPath());
        Intent it = new Intent(this, ActivityOcr.class);
        // The OCR screen gets the bare file name, without ".jpg", plus the directory it should
        // write into.
        it.putExtra("name", PathUtil.getOcrFilename().replace(".jpg", ""));
        it.putExtra("directory", PathUtil.getBranoViaPath());
        someActivityResultLauncher.launch(it);
    }

    private void refactorOcr(String placa) {
        // When the capture exists, it is resized to at most 1024x1600 and saved as JPEG quality 70
        // over the same path. The resizer's callback then opens the new inspection. Without a
        // file, only a log line is written and no screen opens.
        String path = PathUtil.getOcrPath();
        File temp = new File(path);

        if (temp.exists()) {
            ImageResizeOption imageResizeOption = new ImageResizeOption.Builder()
                    .setImageProcessMode(ImageMode.ResizeAndCompress)
                    .setImageResolution(1024, 1600)
                    .setCompressQuality(70)
                    .setBitmapFilter(false)
                    .setScanRequest(ScanRequest.FALSE)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .build();

            ResizeOption resizeOption = new ResizeOption.Builder()
                    .setMediaType(MediaType.IMAGE)
                    .setImageResizeOption(imageResizeOption)
                    .setTargetPath(temp.getPath())
                    .setOutputPath(temp.getAbsolutePath())
                    .setCallback((type, data) -> {
                        goToNovaVistoria(placa);
                    }).build();

            MediaResizer.process(resizeOption);
        } else {
            Log.i("CameraXDemo-OcrFragment", "showPreview: VAI vaaaaaai");
        }
    }

    private void goToNovaVistoria(String placa) {
        Intent it = new Intent(this, ActivityNovaVistoria.class);

        it.putExtra("tipoVistoria", tipoVistoria);
        if (placa != null) {
            it.putExtra("placa", placa);
        }

        try {

            // A 640x480 rotated copy of the OCR image is sent as JPEG bytes in "imagemOCR". If
            // decoding or compressing fails, the extra is left out, but the finally block still
            // opens the inspection with the type and plate.
            Bitmap bMap = ImageUtil.getRotatedBitmap(new File(PathUtil.getOcrPath()).getAbsolutePath(), 640, 480);
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            bMap.compress(Bitmap.CompressFormat.JPEG, 70, bs);
            it.putExtra("imagemOCR", bs.toByteArray());
            bs.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            startActivity(it);
        }
    }

    public void excluirVistoriasClick() {
        // The dialog's run body deletes every inspection of the current type and rebuilds the
        // list. When the list is empty, nothing is deleted or rebuilt.
        new DialogHelper(this, isDarkAtivo) {
            public void run() {
                List<Vistoria> vistorias = listarVistorias(tipoVistoria);
                new ArrayList<>();
                if (vistorias != null && vistorias.size() > 0) {
                    for (Vistoria vistoria : vistorias) {
                        VistoriaUtil.delete(vistoria, (ApplicationContext) getApplicationContext());
                    }
                    updateListVistorias();
                }
            }
        }.showConfirmationDialog(R.string.title_confirm_delete_all);
    }

    /**
     * The single DB query for the list, scoped to the current modality type.
     */
    private List<Vistoria> listarVistorias(final int tipoVistoria) {
        return DAOVistoria.getInstace(getApplicationContext()).buscarVistorias(tipoVistoria);
    }

    /**
     * Sends the ids of sent inspections to the VerifyUsage endpoint at the stored "baseURL". The
     * call is queued asynchronously, and Retrofit delivers vistoriaVerifyUsageCallback on the main
     * thread on Android.
     */
    private void removeVistoriasExecutadas() {
        ArrayList<Integer> ids = listarIdsVistoriasEnviadas();
        VerificacaoVistorias verificacao = new VerificacaoVistorias();
        verificacao.setIds(ids);
        HeaderRetrofit headerRetrofit = new HeaderRetrofit();
        Retrofit retrofit = headerRetrofit.headerRetrofit(sharedPreferences.getString("baseURL", ""));
        VistoriaApi service = retrofit.create(VistoriaApi.class);
        Call<RetornoWS> vistoria = service.VerifyUsage(verificacao);
        vistoria.enqueue(vistoriaVerifyUsageCallback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(isDarkAtivo ? R.menu.main_dark : R.menu.main, menu);
        // The patio refresh entry from the shared menu is hidden on this screen.
        menu.findItem(R.id.menu_refresh_patios).setVisible(false);
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.menu_search);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Dark mode tints the search icon, the hint and the close and go buttons of the
        // SearchView.
        if (isDarkAtivo) {
            item.getIcon().setColorFilter(getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
            EditText searchText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchText.setHintTextColor(getResources().getColor(R.color.greyDarkLight));
            ImageView btnClose = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
            btnClose.setColorFilter(getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
            ImageView btnGo = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_go_btn);
            btnGo.setColorFilter(getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
        }
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The periodic refresh builds a new, unfiltered adapter, so it is stopped before
                // filtering. Otherwise the typed filter would be lost within 1500 ms. It is
                // started again on the next onResume.
                onStopThread();
                listaVistoriasAdapter.getFilter().filter(newText);
                return true;
            }
        });
        return true;
    }

    /**
     * Self-rescheduling refresh loop. Each run rebuilds the list from the DB and posts itself
     * again on mHandler.
     */
    private final UpdateUIThread mTask = new UpdateUIThread() {
        @Override
        public void stoppableRun() {
            updateListVistorias();
            onStartThread(1500);
        }
    };

    /**
     * Both steps are done: the task is flagged stopped and any run already queued on mHandler is
     * removed.
     */
    public void onStopThread() {
        mTask.stop();
        mHandler.removeCallbacks(mTask);
    }

    public void onStartThread(long delay) {

        // Schedules a single run of mTask; the loop continues only because stoppableRun calls this
        // again.
        mHandler.postDelayed(mTask, delay);
    }

    /**
     * Rebuilds the adapter after the server cleanup. Unlike updateListVistorias, it neither
     * restores the scroll position nor toggles the empty-state view.
     */
    private void configureListVistorias() {
        List<Vistoria> vistorias = listarVistorias(tipoVistoria);
        listaVistoriasAdapter = new ListaVistoriasAdapter(this, (ApplicationContext) this.getApplicationContext(), vistorias, sharedPreferences, mModalidadeMovel, isDarkAtivo);
        binding.recyclerView.setAdapter(listaVistoriasAdapter);
        binding.recyclerView.setFocusable(true);
    }
}
