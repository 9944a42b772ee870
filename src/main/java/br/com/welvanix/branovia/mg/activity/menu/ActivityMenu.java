/*
 * Home menu screen. On creation it refreshes the camera kit when online, persists the "MG"
 * checklist, starts the photo-services fetch, creates the working folder, checks the dlib model,
 * and sets up the side bar and a three-column grid. The grid's content is built in startAdapter,
 * which onResume calls every time the screen comes back. Because of this, a new order saved in
 * ActivityOrdenaModalidade shows up when the user returns. The side bar's drawer also takes over
 * the home button and the back key.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import br.com.welvanix.libreconhecimento.core.match.dlib.DlibUtil;
import br.com.welvanix.branovia.checklist.helper.ChecklistHelper;
import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.SideBar;
import br.com.welvanix.branovia.mg.activity.ActivityLogin;
import br.com.welvanix.branovia.mg.activity.BaseActivity;
import br.com.welvanix.branovia.mg.adapter.ListaMenuAdapter;
import br.com.welvanix.branovia.mg.databinding.ActivityMenu2Binding;
import br.com.welvanix.branovia.mg.model.EmpresaUsuario;
import br.com.welvanix.branovia.mg.util.ArquivoUtil;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.EmpresaUsuarioHelper;
import br.com.welvanix.branovia.mg.util.EndpointUtil;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.ModalidadeHelper;
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil;
import br.com.welvanix.branovia.mg.util.essential.ExpiracaoVistoriaHelper;
import br.com.welvanix.branovia.mg.util.essential.KitCameraHelper;
import br.com.welvanix.branovia.mg.util.essential.NetworkUtils;
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosFotoHelper;
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosFotoListener;
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosFotoUtil;
import br.com.branovia.db.ModalidadeMovel;
import br.com.welvanix.branovia.mg.IAsyncTaskCompleted;
import br.com.welvanix.branovia.mg.util.PathUtil;

import java.util.ArrayList;

import javax.inject.Inject;

public class ActivityMenu extends BaseActivity {
    private ActivityMenu2Binding binding;
    private GridLayoutManager lLayout;
    private ListaMenuAdapter menuAdapter;
    private Context mContext;
    /**
     * Visible modalities loaded by the latest startAdapter call; replaced on each onResume.
     */
    ArrayList<ModalidadeMovel> modalidadeMovels;
    @Inject
    public SharedPreferences sharedPreferences;

    ProgressDialog progress;
    private boolean isDarkMode;
    private SideBar sideBar;
    /**
     * The DrawerLayout taken from the side bar. The home button opens it and back closes it.
     */
    private DrawerLayout mDrawerToggle;

    /**
     * Keeps buscarServicosFoto from starting a second request while one is pending. It is set
     * before the request and cleared on success.
     */
    private boolean isBuscandoServicosFoto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMenu2Binding.inflate(getLayoutInflater());

        View view = binding.getRoot();
        view.setKeepScreenOn(true);

        setContentView(view);

        // Injection has to run before the first read of sharedPreferences, which happens in
        // atualizarCamera just below.
        ApplicationContext.getComponent().inject(this);

        mContext = this;

        // Realizando a atualização do KIT da câmera
        atualizarCamera();

        // Read before verificarModelo and buscarServicosFoto run, because both pass it to
        // DialogHelper for styling their dialogs.
        isDarkMode = DarkUtil.isAtivado(sharedPreferences);

        progress = new DialogHelper(this, isDarkMode).showProgressDialog("", "Carregando...");

        final String SEGMENT = "MG";

        ChecklistHelper checklistFotos = new ChecklistHelper(
                getApplicationContext(),
                sharedPreferences,
                SEGMENT,
                EndpointUtil.getEndpoint(getApplicationContext()),
                null
        );
        checklistFotos.persistir();

        buscarServicosFoto();

        criarPasta();

        verificarModelo();

        // The side bar must exist before onResume calls sideBar.verificarCadastro. The drawer is
        // read only after setupDrawerLayout has run.
        sideBar = new SideBar(this, sharedPreferences);
        sideBar.initToolbar(null);
        sideBar.setupDrawerLayout();
        sideBar.configureSidebar();

        mDrawerToggle = sideBar.getDrawerToggle();

        // Only the layout is set here; the adapter is attached later by startAdapter from
        // onResume.
        lLayout = new GridLayoutManager(ActivityMenu.this, 3);

        binding.listMenu.setHasFixedSize(true);
        binding.listMenu.setLayoutManager(lLayout);

        // The ordering screen comes back by starting a new ActivityMenu and finishing itself.
        binding.btnOrdernarLista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityMenu.this, ActivityOrdenaModalidade.class);
                ActivityMenu.this.startActivity(intent);
            }
        });

        // If the package lookup fails, the version label keeps the text it has in the layout.
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);

            binding.txtVersaoLogin.setText("Ver. " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        EmpresaUsuario empresaUsuario = new EmpresaUsuarioHelper(sharedPreferences).getEmpresaAtualUsuario();
        // Falls back to a string resource when no current company is stored.
        if (empresaUsuario != null)
            binding.txtEmpresaAtiva.setText(empresaUsuario.getNomeEmpresa());
        else
            binding.txtEmpresaAtiva.setText(getString(R.string.msg_nenhuma_empresa_usuario_dispositivo));
        if (isDarkMode) {
            View view2 = findViewById(R.id.drawerLayout);
            view2.setBackgroundColor(getResources().getColor(R.color.greyDark));
            binding.txtEmpresaAtiva.setTextColor(getResources().getColor(R.color.greyLight));
            binding.txtVersaoLogin.setTextColor(getResources().getColor(R.color.greyLight));
            // SRC_ATOP tints the ordering button's icon light grey, matching the dark background.
            binding.btnOrdernarLista.getDrawable().setColorFilter(getResources().getColor(R.color.greyLight), PorterDuff.Mode.SRC_ATOP);
        }
    }


    /**
     * Shows a progress dialog while DlibUtil checks the model and public paths and downloads what
     * is missing. onTaskCompleted closes the dialog and progress updates are ignored. If starting
     * the check throws, the dialog is closed here so it does not stay on screen.
     */
    private void verificarModelo() {
        final ProgressDialog dialog = new DialogHelper(this, isDarkMode).showProgressDialog("", "Realizando download das bibliotecas essenciais do aplicativo. Aguarde...");
        try {
            dialog.show();
            DlibUtil dlibUtil = new DlibUtil(PathUtil.getModelPath(), PathUtil.getPublicPath());
            dlibUtil.checkAndDownloadIfNecessery(new IAsyncTaskCompleted() {
                @Override
                public void onTaskCompleted(Object valors) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("ActivityMenu", "onTaskCompleted: " + e.getMessage());
                    }
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        } catch (Exception e) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            e.printStackTrace();
        }
    }

    private void criarPasta() {
        try {
            ArquivoUtil.criarPasta();
        } catch (Exception e) {
            // A failure to create the folder only shows the exception message as a short toast;
            // the menu keeps loading.
            showMsg(e.getMessage());
        }
    }

    /**
     * Builds a new adapter on every call. The int preference "per" equal to 1 sets isPerito; any
     * other value, or a missing key (default 0), does not. That flag selects which modalities
     * getModalidadeVisivel returns.
     */
    public void startAdapter() {


        boolean isPerito = (sharedPreferences.getInt("per", 0) == 1);
        ModalidadeHelper modalidadeHelper = new ModalidadeHelper(getApplicationContext());

        modalidadeMovels = modalidadeHelper.getModalidadeVisivel(isPerito);
        menuAdapter = new ListaMenuAdapter(modalidadeMovels, ActivityMenu.this, getApplicationContext(), this, sharedPreferences);
        binding.listMenu.setAdapter(menuAdapter);
    }

    /**
     * Only the home button is handled here: it refreshes the side bar thumbnail and opens the
     * drawer from the start edge. Every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        sideBar.setMiniatura();
        mDrawerToggle.openDrawer(Gravity.START);
        return true;
    }

    /**
     * When getValidarIA returns false or a fetch is already pending, the stored services string is
     * set to null and nothing is requested. Otherwise the flag is raised, a progress dialog is
     * shown, and on success the returned string is stored through ServicosFotoUtil. Any exception
     * while starting is only printed.
     */
    private void buscarServicosFoto() {
        try {

            boolean isToBuscaServico = new ConfiguracoesUtil().getValidarIA(null);

            if (!isToBuscaServico || isBuscandoServicosFoto) {
                ServicosFotoUtil.setServicosFotoStr(null);
                return;
            }
            isBuscandoServicosFoto = true;

            ProgressDialog dialog = new DialogHelper(this, isDarkMode)
                    .showProgressDialog("", "Buscando serviços...");
            dialog.show();
            // Captured so the anonymous listener can hand the activity to DialogHelper for the
            // error message.
            Context context = this;
            ServicosFotoHelper.INSTANCE.buscar(sharedPreferences, new ServicosFotoListener() {
                @Override
                public void onSucess(String servicos) {
                    dialog.dismiss();
                    isBuscandoServicosFoto = false;
                    ServicosFotoUtil.setServicosFotoStr(servicos);
                }

                @Override
                public void onError(String mensagem, boolean isToSair) {
                    dialog.dismiss();

                    // Shows the error. The overridden run() sends the user to the login screen
                    // when isToSair is set.
                    new DialogHelper(context, sharedPreferences) {
                        @Override
                        public void run() {
                            if (!isToSair) {
                                return;
                            }
                            Intent intent = new Intent(ActivityMenu.this, ActivityLogin.class);
                            // With CLEAR_TOP, if a login activity is already in the task, the
                            // activities above it are closed instead of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }.showMessage("Atenção", mensagem);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Runs after onCreate and each time the screen returns, in this order: the side bar
     * registration check, the grid reload, the temp-file check, then the expiration check. The
     * casts require the application object to be ApplicationContext.
     */
    @Override
    protected void onResume() {
        super.onResume();

        sideBar.verificarCadastro();
        startAdapter();

        FileHelper.checkTemp((ApplicationContext) getApplicationContext());

        ExpiracaoVistoriaHelper expiracaoVistoriaHelper = new ExpiracaoVistoriaHelper((ApplicationContext) getApplicationContext());
        expiracaoVistoriaHelper.verificar(null);
    }

    /**
     * Back closes an open drawer first. Only when the drawer is closed does it ask to confirm
     * leaving the app.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerToggle.isDrawerOpen(Gravity.START)) {
            mDrawerToggle.closeDrawers();
        } else {
            new DialogHelper(this, isDarkMode).showExitConfirmationDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a request to the runtime to collect garbage, made after teardown; the VM may ignore
        // it.
        Runtime.getRuntime().gc();
    }

    private void showMsg(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs only when connected. Exceptions are printed so that a failed update does not stop the
     * menu from opening.
     */
    private void atualizarCamera() {
        try {
            if (NetworkUtils.isConnected(this)) {
                KitCameraHelper kitCameraHelper = new KitCameraHelper(getApplicationContext(), sharedPreferences);
                kitCameraHelper.atualizar();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
