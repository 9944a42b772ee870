/*
 * Builds and drives the navigation drawer, toolbar and drawer header for an AppCompatActivity, and
 * runs the face registration and face recognition test flows started from the drawer menu. The
 * constructor must run while the activity is still being created, because it registers two
 * AndroidX result launchers, and it also clears old recognition test files. Callers then use
 * initToolbar, setupDrawerLayout and configureSidebar; configureSidebar's dark-mode branch reads
 * the toolbar that initToolbar stored. A menu tap closes the drawer, and 300 ms later onClick
 * matches the item title against string resources. The "statusCadastro" value in shared
 * preferences decides whether the header photo is loaded and whether the recognition test may
 * start.
 */
package br.com.welvanix.branovia.mg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.welvanix.branovia.mg.activity.ActivityBuscaBaixaVeiculo;
import br.com.welvanix.branovia.mg.activity.ActivityLogin;
import br.com.welvanix.branovia.mg.activity.ActivityRegistraPonto;
import br.com.welvanix.branovia.mg.activity.configuracao.ActivityConfiguracoes;
import br.com.welvanix.branovia.mg.activity.menu.ActivityFichaCadastral;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaBlacklist;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaCheckList;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaInstituicoes;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaModalidade;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaPatios;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaVistorias;
import br.com.welvanix.branovia.mg.model.Usuario;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.DataHelper;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.EndpointUtil;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil;
import br.com.branovia.cadastro.ActivityCadastro;
import br.com.branovia.cadastro.ActivityComparar;
import br.com.branovia.cadastro.CadastroImpl;
import br.com.branovia.cadastro.callback.CallBackImpl;
import br.com.branovia.cadastro.enumerators.SituacaoEnum;
import br.com.branovia.stream.example.ActivityBoroscopioTest;
import br.com.welvanix.branovia.mg.stream.helper.BoroscopioHelper;
import br.com.welvanix.branovia.mg.util.PathUtil;

import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

public class SideBar {

    Context context;
    AppCompatActivity activity;
    Toolbar toolbar;

    SharedPreferences sharedPreferences;
    NavigationView navigationView;
    DrawerLayout mDrawerToggle;
    /**
     * Read once in the constructor, so a theme change made after this object exists only shows up
     * in a new SideBar.
     */
    private final boolean isDark;
    private CadastroImpl cadastro;
    /**
     * Result from ActivityCadastro arrives in the constructor's callback: code 1 reloads the
     * header photo, and any other code asks the server for the registration status again.
     */
    private ActivityResultLauncher<Intent> cadastroActivityResultLauncher;
    /**
     * Result from ActivityComparar arrives in the constructor's callback, which maps the result
     * code to a dialog or a new attempt.
     */
    private ActivityResultLauncher<Intent> testeReconhecimentooActivityResultLauncher;

    /**
     * Cache flag for setMiniatura: true only after a real user bitmap has been shown. It is reset
     * whenever the status is not approved, so a later approval loads the photo again.
     */
    private boolean miniaturaSetted;

    public DrawerLayout getDrawerToggle() {
        return mDrawerToggle;
    }

    /**
     * The context must be an AppCompatActivity, or the cast below throws ClassCastException.
     * Because the launchers are registered here, AndroidX requires this to run before the activity
     * reaches the STARTED state, for example in onCreate.
     */
    public SideBar(Context context, SharedPreferences sharedPreferences) {
        this.context = context;
        this.activity = (AppCompatActivity) context;

        this.sharedPreferences = sharedPreferences;

        this.isDark = DarkUtil.isAtivado(this.sharedPreferences);

        this.navigationView = (NavigationView) activity.findViewById(R.id.navigation_view);

        this.cadastro = new CadastroImpl(this.activity, this.sharedPreferences, EndpointUtil.getEndpoint(this.activity.getApplicationContext()),false,null,null);
        // Runs before any test can start, so files older than the cleanup window are removed
        // first.
        verificarDataLimpezaReconhecimento();

        cadastroActivityResultLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == 1) {
                    forceSetMiniatura();
                } else {
                    verificarCadastro();
                }
            }
        });

        // Result codes: RESULT_CANCELED does nothing; 1 means approved; 2 and any code other than
        // 3 show the returned "error_mnsg"; 3 starts the test again straight away. The score
        // defaults to -1 when no data comes back, and -1 means no score line is added.
        testeReconhecimentooActivityResultLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            try {
                Double resultado = result.getData() != null ? result.getData().getDoubleExtra("resultado", -1) : -1;

                // Stamps the first test return so cleanup can run later. The stamp is only written
                // while unset, so repeated tests do not push the cleanup date back.
                if (sharedPreferences.getLong("time_limpeza_rec", -1) == -1) {
                    sharedPreferences.edit().putLong("time_limpeza_rec", new Date().getTime()).commit();
                }

                // Backing out of the test shows nothing.
                if (result.getResultCode() == Activity.RESULT_CANCELED) {
                    return;
                } else if (result.getResultCode() == 1) {
                    if (resultado == -1) {
                        showDialogTesteRec("Aprovado");
                    } else {
                        showDialogTesteRec("Aprovado \nResultado: " + resultado);
                    }
                } else if (result.getResultCode() == 2) {
                    if (resultado == -1) {
                        showDialogTesteRec(result.getData().getStringExtra("error_mnsg"));
                    } else {
                        showDialogTesteRec(result.getData().getStringExtra("error_mnsg") + "\nResultado: " + resultado);
                    }
                } else if (result.getResultCode() == 3) {
                    goToActivityTeste();
                } else {
                    if (resultado == -1) {
                        showDialogTesteRec(result.getData().getStringExtra("error_mnsg"));
                    } else {
                        showDialogTesteRec(result.getData().getStringExtra("error_mnsg") + "\nResultado: " + resultado);
                    }
                }
            } catch (Exception e) {
                showDialogTesteRec("Erro inesperado.");
                e.printStackTrace();
            }
        });
    }

    /**
     * If a test timestamp exists and DataHelper.calculaDias reports at least 2 days since then,
     * deletes the recognition test path and clears the stamp to -1. For example, a stamp from 3
     * days ago gives 3, so cleanup runs; a stamp from 1 day ago gives 1, so nothing happens.
     */
    private void verificarDataLimpezaReconhecimento() {
        Long dataSalvaLimpeza = this.sharedPreferences.getLong("time_limpeza_rec", -1);
        if (dataSalvaLimpeza != -1) {
            Date dataAtual = new Date();
            Long diffDay = DataHelper.calculaDias(new Date(dataSalvaLimpeza), dataAtual);
            if (diffDay >= 2) {
                FileHelper.deleteFile(this.context, PathUtil.getReconhecimentoTestePath());
                this.sharedPreferences.edit().putLong("time_limpeza_rec", -1).commit();
            }
        }
    }

    /**
     * Fills the first header view with the stored name, the stored login and the app version name,
     * then tints the texts for dark mode.
     */
    public void configureSidebar() {
        try {
            View header_layout = navigationView.getHeaderView(0);

            TextView txtNome = header_layout.findViewById(R.id.txtUsuarioNome);
            TextView txtUsuarioLogado = header_layout.findViewById(R.id.txtUsuarioLogado);
            TextView txtVersao = header_layout.findViewById(R.id.txtVersao);

            txtNome.setText(sharedPreferences.getString("nome", null));
            txtUsuarioLogado.setText(sharedPreferences.getString("login", null));
            txtVersao.setText("Ver. " + this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName);

            if (this.isDark) {
                txtNome.setTextColor(this.context.getResources().getColor(R.color.greyLight));
                txtUsuarioLogado.setTextColor(this.context.getResources().getColor(R.color.greyLight));
                txtVersao.setTextColor(this.context.getResources().getColor(R.color.greyLight));

                // Reflection on the toolbar's runtime class needs initToolbar to have set
                // this.toolbar first. Any failure here lands in the catch below, and setMiniatura
                // is then skipped for this call.
                Field collapseIcon = this.toolbar.getClass().getDeclaredField("mCollapseIcon");
                collapseIcon.setAccessible(true);
                Drawable collapseDrawable = (Drawable) collapseIcon.get(this.toolbar);
                collapseDrawable.setTint(this.context.getResources().getColor(R.color.greyDark));
            }

            setMiniatura();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the header photo once. The status must be APROVADO. A null bitmap shows the default
     * picture and leaves the flag false, so the next call tries again.
     */
    public void setMiniatura() {
        if (sharedPreferences.getInt("statusCadastro", 0) != SituacaoEnum.APROVADO.getValue()) {
            miniaturaSetted = false;
            return;
        } else if (miniaturaSetted) {
            return;
        }

        try {
            View header_layout = navigationView.getHeaderView(0);
            CircleImageView imgUsuario = (CircleImageView) header_layout.findViewById(R.id.imgUsuario);
            Bitmap miniatura = Usuario.getMiniaturaUsuario((ApplicationContext) activity.getApplicationContext());
            if (miniatura != null) {
                miniaturaSetted = true;
                imgUsuario.setImageBitmap(miniatura);
            } else {
                imgUsuario.setImageDrawable(activity.getResources().getDrawable(R.drawable.foto_usuario_default));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the toolbar, installs it as the support action bar and sets the drawer icon as the
     * home indicator. Returns null when the activity provides no support action bar.
     */
    public ActionBar initToolbar(String title) {
        this.toolbar = (Toolbar) this.activity.findViewById(R.id.toolbar);

        this.activity.setSupportActionBar(this.toolbar);

        ActionBar supportActionBar = this.activity.getSupportActionBar();
        if (supportActionBar != null) {
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.ic_ab_drawer);
            if (this.isDark) {
                // SRC_IN keeps the icon's shape and replaces its colour with greyDark.
                drawable.setColorFilter(this.context.getResources().getColor(R.color.greyDark), PorterDuff.Mode.SRC_IN);
                this.toolbar.setTitleTextColor(this.context.getResources().getColor(R.color.greyDark));
                this.toolbar.setSubtitleTextColor(this.context.getResources().getColor(R.color.greyDark));

            }
            supportActionBar.setHomeAsUpIndicator(drawable);
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            // A null title shows an empty title plus the logo image, which is switched to the dark
            // header variant in dark mode.
            if (title != null) {
                supportActionBar.setTitle(title);
            } else {
                supportActionBar.setTitle("");
                if (this.isDark) {
                    ((ImageView) this.activity.findViewById(R.id.logo)).setImageDrawable(this.context.getResources().getDrawable(R.drawable.header_black));
                }

                ((ImageView) this.activity.findViewById(R.id.logo)).setVisibility(View.VISIBLE);
            }
        }

        return supportActionBar;
    }

    /**
     * Binds the DrawerLayout and re-finds the NavigationView, then styles the menu items and
     * installs the selection listener.
     */
    public void setupDrawerLayout() {
        mDrawerToggle = (DrawerLayout) this.activity.findViewById(R.id.drawerLayout);
        if (mDrawerToggle != null) {
            mDrawerToggle.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        }

        navigationView = (NavigationView) this.activity.findViewById(R.id.navigation_view);
        navigationView.setItemBackground(this.context.getResources().getDrawable(R.drawable.item_menu_dark));


        // Order matters: the first state set that matches wins, and the empty set matches every
        // state, so the pressed entry must come first. Pressed items use greyDark in dark mode and
        // branovia_color otherwise; all other items use greyLight in dark mode and black
        // otherwise.
        ColorStateList csl = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{this.activity.getResources().getColor(this.isDark ? R.color.greyDark : R.color.branovia_color),
                        this.activity.getResources().getColor(this.isDark ? R.color.greyLight : android.R.color.black)});

        if (this.isDark) {
            navigationView.setBackgroundColor(this.context.getResources().getColor(R.color.greyDark));
        }

        navigationView.setItemIconTintList(csl);
        navigationView.setItemTextColor(csl);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem menuItem) {
                // new Handler() binds to the calling thread's looper, here the UI thread. The 300
                // ms delay lets the drawer close before a new screen or dialog opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onClick(menuItem);
                    }
                }, 300);

                getDrawerToggle().closeDrawers();

                // Returning true marks the item as handled and selected.
                return true;
            }
        });
    }

    /**
     * Dispatch is by visible title, so a menu title must equal its string resource exactly for its
     * action to run. Items that open a plain screen only set the Intent, which is started at the
     * end; items with their own flow return early.
     */
    private void onClick(MenuItem item) {
        Intent i = null;

        if (item.getTitle().equals(activity.getString(R.string.btnConfiguracoes))) {
            i = new Intent(activity, ActivityConfiguracoes.class);
        } else if (item.getTitle().equals(activity.getString(R.string.btnPoliticasPrivacidade))) {
            Uri uriUrl = Uri.parse(activity.getString(R.string.url_politicas_privacidade));
            i = new Intent(Intent.ACTION_VIEW, uriUrl);
        } else if (item.getTitle().equals(activity.getString(R.string.btnLogout))) {
            Intent intent = new Intent(activity, ActivityLogin.class);
            // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back cannot return to the
            // signed-in screens after logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
            return;
        } else if (item.getTitle().equals(activity.getString(R.string.btnLimparLista))) {
            //Chamo o excluir vistoria
            ((ActivityListaVistorias) this.activity).excluirVistoriasClick();
        } else if (item.getTitle().equals(activity.getString(R.string.btnAtualizarPatios))) {
            i = new Intent(activity, ActivityListaPatios.class);
        } else if (item.getTitle().equals(activity.getString(R.string.btnPontoMobile))) {
            i = new Intent(activity, ActivityRegistraPonto.class);
        } else if (item.getTitle().equals(activity.getString(R.string.btnAtualizarInstituicoes))) {
            i = new Intent(activity, ActivityListaInstituicoes.class);
        } else if (item.getTitle().equals(this.activity.getString(R.string.btnReconhecimentoFacial))) {
            // After a failed status query, the server is asked again instead of opening
            // registration. In every other state, ActivityCadastro opens.
            if (this.sharedPreferences.getInt("statusCadastro", 0) == SituacaoEnum.ERRO_CONSULTA.getValue()) {
                this.verificarCadastro();
            } else {
                goToActivityCadastro();
            }
            return;
        } else if (item.getTitle().equals(this.activity.getString(R.string.btnTesteReconhecimentoFacial))) {
            goToActivityTeste();
            return;
        } else if (item.getTitle().equals(activity.getString(R.string.btnAtualizarModalidade))) {
            i = new Intent(activity, ActivityListaModalidade.class);
        } else if (item.getTitle().equals(activity.getString(R.string.btnAtualizarCheckList))) {
            i = new Intent(activity, ActivityListaCheckList.class);
        } else if (item.getTitle().equals(activity.getString(R.string.btnAtualizarBlacklist))) {
            i = new Intent(activity, ActivityListaBlacklist.class);
        } else if (item.getTitle().equals(this.activity.getString(R.string.btnTesteBoroscopio))) {
            i = new Intent(activity, ActivityBoroscopioTest.class);
            // Passes the stored borescope id, or -1 when none is saved.
            int intExtra = this.sharedPreferences.getInt(BoroscopioHelper.getSHARED_NAME(), -1);
            i.putExtra("id", intExtra);
        } else if (item.getTitle().equals(this.activity.getString(R.string.btnFichaCadastral))) {
            this.abrirFichaCadastral();
            return;
        } else if (item.getTitle().equals(this.activity.getString(R.string.btnBaixaVeiculo))) {
            this.abrirBaixaVeiculo();
            return;
        }


        // The catch covers start failures such as ActivityNotFoundException, for example when no
        // app can handle the privacy policy URL.
        if (i != null && activity != null) {
            try {
                activity.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void abrirBaixaVeiculo() {
        Intent intent = new Intent(activity, ActivityBuscaBaixaVeiculo.class);
        activity.startActivity(intent);
    }

    private void abrirFichaCadastral() {
        Intent intent = new Intent(activity, ActivityFichaCadastral.class);
        activity.startActivity(intent);
    }

    /**
     * Opens face registration with the user's name and login as "cpf", the antispoofing limit, the
     * endpoint and a fixed 1080x1920 size. It goes through the launcher so the outcome returns to
     * the constructor callback.
     */
    private void goToActivityCadastro() {
        Intent intent = new Intent(this.activity, ActivityCadastro.class);
        intent.putExtra("needPass", false);
        intent.putExtra("resize", true);
        intent.putExtra("nome", this.sharedPreferences.getString("nome", null));
        intent.putExtra("cpf", this.sharedPreferences.getString("login", null));
        intent.putExtra("NEGATIVE_MAX", new ConfiguracoesUtil().getPorcentagemAntispoofingErro(null));
        intent.putExtra("endpoint", EndpointUtil.getEndpoint(this.activity.getApplicationContext()));
        intent.putExtra("width", 1080);
        intent.putExtra("height", 1920);
        try {
            cadastroActivityResultLauncher.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate for the recognition test. A missing photo shows two error dialogs, and any other
     * non-approved status shows the validation message. An approved user passes through three file
     * checks before ActivityComparar starts in debug mode.
     */
    private void goToActivityTeste() {
        int statusCadastro = this.sharedPreferences.getInt("statusCadastro", 0);
        if (statusCadastro == SituacaoEnum.NAO_POSSUI_FOTO.getValue()) {
            this.showError("Não foi retornado as fotos corretas. Por favor, entre em contato com o suporte.");
            this.showError(this.context.getString(br.com.branovia.cadastro.R.string.txt_foto_nao_encontrada));
        } else if (statusCadastro != SituacaoEnum.APROVADO.getValue()) {
            this.showError(this.context.getString(br.com.branovia.cadastro.R.string.txt_validacao));
        } else {
            //Apago as fotos do usuario...
            FileHelper.deleteFile(this.context, PathUtil.getFacePath());
            FileHelper.deleteFile(this.context, PathUtil.getFaceMiniPath());

            File modelLib = new File(PathUtil.getModelPath());
            if (!modelLib.exists()) {
                this.showError("Não foi possível carregar a lib de modelos.");
            } else {
                File fotoUser = new File(PathUtil.getUserImagePath(this.context));
                if (!fotoUser.exists()) {
                    this.showError("Não foi possível encontrar a imagem do usuário.");
                } else {
                    File miniFotoUser = new File(PathUtil.getUserImageMiniPath(this.context));
                    if (!miniFotoUser.exists()) {
                        this.showError("Não foi possível encontrar a miniatura do usuário.");
                    } else {
                        Intent intent = new Intent(this.activity, ActivityComparar.class);
                        intent.putExtra("porcentagem", new ConfiguracoesUtil().getPorcentagemRec(null));
                        intent.putExtra("NEGATIVE_MAX", new ConfiguracoesUtil().getPorcentagemAntispoofingErro(null));
                        intent.putExtra("isDebug", true);
                        intent.putExtra("width", 1080);
                        intent.putExtra("height", 1920);
                        testeReconhecimentooActivityResultLauncher.launch(intent);
                    }
                }
            }
        }
    }

    private void showError(String errorMessage) {
        new DialogHelper(this.activity, this.sharedPreferences).showErrorDialog(errorMessage);
    }

    /**
     * The anonymous DialogHelper overrides run() to call goToActivityTeste, so when DialogHelper
     * invokes run, another test starts. The dialog is built with the activity and its preferences.
     */
    private void showDialogTesteRec(String message) {
        new DialogHelper(this.activity, this.sharedPreferences) {
            @Override
            public void run() {
                goToActivityTeste();
            }
        }.showTesteRecMessage("Atenção", message);
    }

    /**
     * Asks the registration backend for the status through the callback. A true result forces a
     * photo reload, because approval may be new and setMiniatura's cache flag would otherwise skip
     * it.
     */
    public void verificarCadastro() {
        try {
            this.cadastro.verificarCadastro(new CallBackImpl() {
                @Override
                public void onResultVerificar(boolean result) {
                    if (result) {
                        forceSetMiniatura();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same loading as setMiniatura but without the cache check, so a photo that changed after
     * registration replaces the one shown.
     */
    public void forceSetMiniatura() {
        if (sharedPreferences.getInt("statusCadastro", 0) != SituacaoEnum.APROVADO.getValue()) {
            miniaturaSetted = false;
            return;
        }

        try {
            View header_layout = navigationView.getHeaderView(0);
            CircleImageView imgUsuario = (CircleImageView) header_layout.findViewById(R.id.imgUsuario);
            Bitmap miniatura = Usuario.getMiniaturaUsuario((ApplicationContext) activity.getApplicationContext());
            if (miniatura != null) {
                miniaturaSetted = true;
                imgUsuario.setImageBitmap(miniatura);
            } else {
                imgUsuario.setImageDrawable(activity.getResources().getDrawable(R.drawable.foto_usuario_default));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
