/*
 * Runs the login screen, with the injected SharedPreferences as the state its methods share.
 * onCreate injects, builds the form and starts an asynchronous device request whose callback
 * writes settings, including empresaSelecionada, that attemptLogin later reads. Online,
 * attemptLogin encrypts the credentials, posts them, and loginCallback passes a 200 reply to
 * setLoginData, then updateInfo, then goMenu. Offline, the menu opens only when SessionHelper
 * accepts the stored weekly session for the same user. Injection must run before anything reads
 * sharedPreferences.
 */
package br.com.welvanix.branovia.mg.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.menu.ActivityMenu;
import br.com.welvanix.branovia.mg.api.DispositivosApi;
import br.com.welvanix.branovia.mg.api.HeaderRetrofit;
import br.com.welvanix.branovia.mg.api.LoginApi;
import br.com.welvanix.branovia.mg.databinding.LayoutLoginBinding;
import br.com.welvanix.branovia.mg.model.EmpresaUsuario;
import br.com.welvanix.branovia.mg.model.ServiceModel.DispositivoModel;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.model.Usuario;
import br.com.welvanix.branovia.mg.tasks.BasicPopulationCorountine;
import br.com.welvanix.branovia.mg.util.BlacklistHelper;
import br.com.welvanix.branovia.mg.util.CheckOptions;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.EmpresaUsuarioHelper;
import br.com.welvanix.branovia.mg.util.EncryptionUtil;
import br.com.welvanix.branovia.mg.util.ExceptionHelper;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.NetDateTimeAdapter;
import br.com.welvanix.branovia.mg.util.SessionHelper;
import br.com.welvanix.branovia.mg.util.SharedUtil;
import br.com.welvanix.branovia.mg.util.SnackBarHelper;
import br.com.welvanix.branovia.mg.util.essential.NetworkUtils;
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosFotoListener;
import br.com.welvanix.branovia.mg.util.PathUtil;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Date;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Login screen. On open it requests the device's activation settings. Login runs online through
 * one encrypted credential string and runs basic data population before opening the menu, or
 * offline only within a valid weekly session, opening the menu on the data already stored.
 */
public class ActivityLogin extends AppCompatActivity {

    /**
     * Read once in onCreate; it picks the colours in darkMode and is passed to every DialogHelper
     * so dialogs match the theme.
     */
    private boolean isDarkAtivado;
    /**
     * Both progress dialogs are built in onCreate. progessLogin is shown by attemptLogin and
     * closed by loginCallback or the empty-cipher branch.
     */
    private ProgressDialog progessLogin;
    private ProgressDialog progessReset;
    private Context context;
    /**
     * Set by attemptLogin from the typed credentials; loginCallback clears its password when the
     * server answers with an error body.
     */
    private Usuario usuario = null;
    static {
        // Lets AppCompat load vector drawables from resources for every instance of this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    private boolean isAutoLogin;
    /**
     * Taken from CheckOptions in onCreate; only when true does onResume look for unauthorized
     * installed packages.
     */
    private boolean isCheckAtivo;
    private LayoutLoginBinding binding;

    @Inject
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the first read of sharedPreferences below, which would fail on a null
        // field otherwise.
        ApplicationContext.getComponent().inject(this);

        binding = LayoutLoginBinding.inflate(getLayoutInflater());

        binding.getRoot().setKeepScreenOn(true);

        setContentView(binding.getRoot());
        context = this;

        isCheckAtivo = CheckOptions.isActive();

        //Condição para auto login
        isAutoLogin = Boolean.parseBoolean(getString(R.string.isAutoLogin));

        //Alterar paleta de cores do APP
        isDarkAtivado = DarkUtil.isAtivado(new SharedUtil().sharedPreferences);
        // The dialogs are only built here; they stay hidden until show is called.
        progessLogin = new DialogHelper(context, isDarkAtivado).showProgressDialog("", context.getResources().getString(R.string.msg_efetuando_login));
        progessReset = new DialogHelper(context, isDarkAtivado).showProgressDialog("", context.getResources().getString(R.string.msg_enviando_reset));

        //Carrega ultimo usuario deslogado caso exista
        String login = sharedPreferences.getString("login", null);
        // The saved login fills the user field only when it differs from what is already typed.
        // Focus then moves to the password, so the user types only that.
        if (login != null && !binding.txtUsuario.getText().toString().equals(login)) {
            binding.txtUsuario.setText(login);
            binding.txtSenha.requestFocus();
        }

        try {
            // The version name comes from the package manager. If the lookup fails, the stack
            // trace is printed and the label keeps its layout text.
            PackageInfo pinfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String versionName = pinfo.versionName;
            binding.txtVersaoLogin.setText("Ver. " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        EmpresaUsuarioHelper empUsuariohelper = new EmpresaUsuarioHelper(sharedPreferences);

        EmpresaUsuario usuarioAtivo = empUsuariohelper.getEmpresaAtualUsuario();

        // With no current company stored, the label keeps its layout text.
        if (usuarioAtivo != null)
            binding.txtEmpresaAtiva.setText(usuarioAtivo.getNomeEmpresa());

        binding.txtSenha.setOnEditorActionListener(onEditPassword);

        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                attemptLogin();
            }

        });

        binding.btnEsqueciSenha.setVisibility(View.GONE);
        // Asynchronous: a login started before the reply arrives reads whatever empresaSelecionada
        // was stored earlier, or -1 if none was.
        getInfo();

        //Ativar DarkMode
        darkMode();
    }

    /**
     * Only recolours when dark mode is on; otherwise every view keeps its layout colours.
     */
    private void darkMode(){
        if (isDarkAtivado) {
            findViewById(R.id.coordinatorLayout).setBackgroundColor(getResources().getColor(R.color.greyDark));
            binding.logoImagem.setColorFilter(getResources().getColor(R.color.greyDark));
            binding.btnLogin.setTextColor(getResources().getColor(R.color.greyDark));
            binding.textView16.setTextColor(getResources().getColor(R.color.greyLight));
            binding.btnEsqueciSenha.setTextColor(getResources().getColor(R.color.greyLight));
            binding.txtVersaoLogin.setTextColor(getResources().getColor(R.color.greyLight));
            binding.txtEmpresaAtiva.setTextColor(getResources().getColor(R.color.greyLight));

            //EditText Usuario
            binding.txtUsuario.setTextColor(getResources().getColor(R.color.greyLight));
            binding.txtUsuario.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.greyLight));
            binding.txtUsuario.setHintTextColor(getResources().getColor(R.color.greyHint));
            binding.txtInputUsuario.setDefaultHintTextColor(ContextCompat.getColorStateList(getApplicationContext(), R.color.greyHint));

            //EditText Senha
            binding.txtSenha.setTextColor(getResources().getColor(R.color.greyLight));
            binding.txtSenha.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.greyLight));
            binding.txtSenha.setHintTextColor(getResources().getColor(R.color.greyHint));
            binding.txtInputSenha.setDefaultHintTextColor(ContextCompat.getColorStateList(getApplicationContext(), R.color.greyHint));

            //PopUp AppsNaoPermitidos
            binding.linearLayoutAppsNaoPermitidos.setBackgroundColor(getResources().getColor(R.color.greyDarkLight));
        }

    }

    /**
     * The base URL, IMEI and app version come from preferences, defaulting to empty strings, and
     * the Android SDK level is added. The reply is handled in getDispositivoCallback.
     */
    private void getInfo(){

        HeaderRetrofit headerRetrofit = new HeaderRetrofit();
        Retrofit retrofit = headerRetrofit.headerRetrofit(sharedPreferences.getString("baseURL", ""));
        DispositivosApi dispositivosApi = retrofit.create(DispositivosApi.class);
        Call<RetornoWS> call = dispositivosApi.Get(sharedPreferences.getString("IMEI", ""), sharedPreferences.getString("VERSAO_MOBILE", ""), android.os.Build.VERSION.SDK_INT);
        call.enqueue(getDispositivoCallback);
    }

    /**
     * Turns the device payload into preferences and applies them in one batch. Keys such as
     * empresaSelecionada and IMEI-linked settings are read later by attemptLogin and other
     * screens.
     */
    private void setAtivacaoDispositivo(RetornoWS retornoWS){

        DispositivoModel dispositivo = new DispositivoModel();

        SharedPreferences.Editor sharedEditPreferences = sharedPreferences.edit();

        // The payload string is parsed into the model, replacing the empty instance made above.
        dispositivo = DispositivoModel.deserializeEmpresaDispositivo(retornoWS.getData().toString());
        sharedEditPreferences.putInt("per", (dispositivo.isPermiteInspecaoMovel() ? 1 : 0));

        //Diretorio que será utilizado para salvar as imagens panoramicas
        sharedEditPreferences.putString("diretorioCompartilhado", dispositivo.getDiretorioCompartilhado());

        //Array de IP's de Câmeras panoramicas
        if (dispositivo.getCameraPanoramica().length > 0) {
            // The whole camera list is stored as one string; for ["a","b"] Arrays.toString gives
            // "[a, b]".
            sharedEditPreferences.putString("CamerasPanoramicas", Arrays.toString(dispositivo.getCameraPanoramica()));
            //IP da 1º camera panoramica caso não tenha camera configurada sera salvo
            if ("".equals(sharedPreferences.getString("IPCameraPanoramica", ""))) {
                // Only the first camera is taken, and only when no camera is already saved, so an
                // earlier choice is kept.
                sharedEditPreferences.putString("IPCameraPanoramica", dispositivo.getCameraPanoramica()[0]);
            }
        }
        //NetFile
        sharedEditPreferences.putString("dominioRede", dispositivo.getDominioRede());
        sharedEditPreferences.putString("dominioRede", dispositivo.getDominioRede());
        sharedEditPreferences.putString("usuarioPC", dispositivo.getUsuarioRede());
        sharedEditPreferences.putString("senhaUsuario", dispositivo.getSenhaRede());
        // The company code saved here is part of the encrypted login string built in attemptLogin.
        sharedEditPreferences.putInt("empresaSelecionada",dispositivo.getCodigoEmpresa());
        // The camera kit that KitCameraHelper.atualizar keeps.
        if (dispositivo.getCodKitCamera() != null) sharedEditPreferences.putInt("codKitCamera", dispositivo.getCodKitCamera());

        // An active device stores its code. An inactive one stores false and 0, shows the server
        // message in a dialog and closes this screen, so no login can start.
        if (dispositivo.isAtivo()) {
            sharedEditPreferences.putBoolean("DispositivoAtivo", true);
            sharedEditPreferences.putInt("CodigoDispositivo", dispositivo.getCodigo());
            sharedEditPreferences.apply();
        } else {
            sharedEditPreferences.putBoolean("DispositivoAtivo", false);
            sharedEditPreferences.putInt("CodigoDispositivo", 0);
            sharedEditPreferences.apply();
            DialogHelper dialogHelper = new DialogHelper(this, isDarkAtivado);
            dialogHelper.showInactiveDeviceDialog("Ativacao do Dispositivo: "+ retornoWS.getMensagemRetorno());
            finish();
        }
    }

    /**
     * Device settings are applied only when the body exists and its code is 200. Any exception
     * while parsing or storing is printed and the screen carries on.
     */
    private final Callback<RetornoWS> getDispositivoCallback = new Callback<RetornoWS>() {

        @Override
        public void onResponse(Call<RetornoWS> call, Response<RetornoWS> response) {

            RetornoWS retornoWS = response.body();

            if (retornoWS != null) {
                try {
                    if (retornoWS.getCodRetorno() == 200) {
                        //Preferência do dispositivo
                        setAtivacaoDispositivo(retornoWS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call<RetornoWS> call, Throwable t) {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Limits the user field to 11 characters; a twelfth typed character is refused. It is set
        // again on every resume.
        binding.txtUsuario.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Runs on every resume, so the unauthorized-app list is rebuilt each time the screen comes
        // back.
        exibirAppsNaoPermitidos();
    }

    @Override
    public void onBackPressed() {
        DialogHelper dialogHelper = new DialogHelper(this, isDarkAtivado);
        // Replaces the default back behaviour, which would close the screen at once, with a
        // confirmation dialog.
        dialogHelper.showExitConfirmationDialog();
    }

    private void exibirAppsNaoPermitidos() {
        if (isCheckAtivo) {
            BlacklistHelper blacklistHelper = new BlacklistHelper(getApplicationContext());
            // The panel is made visible only when at least one package is found; the adapter is
            // set either way, so an empty array gives an empty list.
            String[] appsNaoPermitidos = blacklistHelper.getPacotesInstaladosNaoAutorizados();
            if (appsNaoPermitidos.length > 0) {
                binding.linearLayoutAppsNaoPermitidos.setVisibility(View.VISIBLE);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, isDarkAtivado ? R.layout.simple_list_item_1_black : android.R.layout.simple_list_item_1, android.R.id.text1, appsNaoPermitidos);

            binding.listViewAppsNaoPermitidos.setAdapter(adapter);
        }
    }

    /**
     * Does nothing past validation when either field is empty. Otherwise it picks the online or
     * offline path from NetworkUtils.isConnected.
     */
    private void attemptLogin() {

        String login = binding.txtUsuario.getText().toString();
        String senha = binding.txtSenha.getText().toString();

        if(isValidFormLogin(login, senha)) {

            this.usuario = new Usuario(login, senha);

            if (NetworkUtils.isConnected(this)) {

                progessLogin.show();

                // A missing IMEI is null here and is joined into the string as the text "null",
                // following Java string concatenation.
                String imei = sharedPreferences.getString("IMEI", null);

                int empresaSelecionada = sharedPreferences.getInt("empresaSelecionada", -1);

                // The four fields are joined with the same separator before encryption. For login
                // "abc", password "x", company 5 and IMEI "123" the plain text is
                // "abc#!##!##!##!#x#!##!##!##!#5#!##!##!##!#123".
                String encrypted = EncryptionUtil.encrypt(usuario.getLogin() + "#!##!##!##!#" + usuario.getSenha() + "#!##!##!##!#" + empresaSelecionada + "#!##!##!##!#" + imei);

                usuario.setCypherLogin(encrypted);

                Usuario cypherUsuario = new Usuario();

                cypherUsuario.setCypherLogin(encrypted);

                try {

                    // Only a non-empty cipher is sent. If encryption gives null or an empty
                    // string, an error dialog is shown and the progress dialog is cancelled.
                    if (cypherUsuario.getCypherLogin() != null && !cypherUsuario.getCypherLogin().isEmpty()) {

                        JsonObject object = new JsonObject();
                        // The request body carries just the encrypted string under CypherLogin;
                        // the plain password is never sent on its own.
                        object.addProperty("CypherLogin", encrypted);

                        HeaderRetrofit headerRetrofit = new HeaderRetrofit();
                        Retrofit retrofit = headerRetrofit.headerRetrofit(sharedPreferences.getString("baseURL", ""));

                        LoginApi loginAPI = retrofit.create(LoginApi.class);
                        Call<RetornoWS> call = loginAPI.Login(object);
                        call.enqueue(loginCallback);

                    } else {

                        new DialogHelper(this, isDarkAtivado).showErrorDialog(getString(R.string.msg_erro_login_cypher));
                        progessLogin.cancel();
                    }
                } catch (Exception e) {
                    Log.d("loginAPI.Login()", ExceptionHelper.StackTraceToString(e.getCause()));
                }
            } else {
                SessionHelper sessionHelper = new SessionHelper(this);
                // Both checks must pass. The session is renewed and no server call is made: the
                // population needs the server (its configuration calls throw without it).
                if (sessionHelper.isValidSessionWeek() && sessionHelper.isSameUser(usuario)) {
                    sessionHelper.renewLocalSession();
                    goMenu();
                } else {
                    new DialogHelper(this, isDarkAtivado).showErrorDialog(getString(R.string.msg_erro_login_semanal));
                }
            }
        }
    }

    /**
     * Splits the reply three ways. Code 200 goes on to setLoginData, any other code shows the
     * server message, and a missing body shows a generic service error.
     */
    private final Callback<RetornoWS> loginCallback = new Callback<RetornoWS>() {
        public void onResponse(Call<RetornoWS> call, Response<RetornoWS> response) {
            RetornoWS retornoWS = response.body();

            try {
                // Any exception from dismissing the progress dialog is printed, so the reply below
                // is still handled.
                progessLogin.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (retornoWS != null && retornoWS.getCodRetorno() == 200) {
                setLoginData(retornoWS);
            } else if (retornoWS != null && retornoWS.getCodRetorno() != 200) {
                DialogHelper dialogHelper = new DialogHelper(ActivityLogin.this, isDarkAtivado);
                dialogHelper.showErrorDialog(retornoWS.getMensagemRetorno());
            } else {

                // Retrofit leaves the body null and fills errorBody for non-successful HTTP codes;
                // in that case the kept password is cleared.
                if (response.errorBody() != null) {
                    usuario.setSenha(null);
                }
                DialogHelper dialogHelper = new DialogHelper(ActivityLogin.this, isDarkAtivado);
                dialogHelper.showErrorDialog(getString(R.string.msg_erro_servico));

            }
        }

        public void onFailure(Call<RetornoWS> call, Throwable t) {
            // A transport failure closes the progress dialog and only logs the stack trace.
            progessLogin.dismiss();
            Log.d("LoginCallback", ExceptionHelper.StackTraceToString(t));
        }
    };

    /**
     * Continues only when the reply has auth data and a payload that is not the text "null". Old
     * user images are removed before the new user is stored.
     */
    private void setLoginData(RetornoWS retornoWS) {
        if (retornoWS.getDadosAuth() != null && !retornoWS.getData().equals("null")) {
            //remove imagens anteriores
            FileHelper.deleteFile((ApplicationContext) getApplicationContext(), PathUtil.getUserImgName());
            FileHelper.deleteFile((ApplicationContext) getApplicationContext(), PathUtil.getUserImgMiniName());

            // Gson is given NetDateTimeAdapter so that Date fields in the payload are parsed by
            // it.
            Usuario usuario = new GsonBuilder().registerTypeAdapter(Date.class, new NetDateTimeAdapter()).create().fromJson(retornoWS.getData().toString(), Usuario.class);
            // A null vistoriador flag counts as false. Only users with the flag set get a session
            // and data population; the others see an error and stay on this screen.
            if (usuario.getVistoriador() != null ? usuario.getVistoriador() : false) {
                new SessionHelper(getBaseContext()).setSession((ApplicationContext) getApplicationContext(), usuario, retornoWS);
                updateInfo();

            } else {
                new DialogHelper(this, isDarkAtivado).showErrorDialog(getString(R.string.msg_erro_login_vistoriador));
            }
        }
    }

    /**
     * Runs basic population under its own progress dialog. The menu opens only on success; on
     * error the dialog closes and a message is shown only when the flag asks for it.
     */
    private void updateInfo() {

        ProgressDialog dialogProgress = new DialogHelper(context, isDarkAtivado).showProgressDialog("", "Processando...");
        dialogProgress.show();

        BasicPopulationCorountine populationCorountine = new BasicPopulationCorountine((ApplicationContext) getApplicationContext(), new ServicosFotoListener() {
            @Override
            public void onSucess(String msg) {
                dialogProgress.dismiss();
                ActivityLogin.this.goMenu();
            }

            @Override
            public void onError(String msg, boolean dialog) {
                dialogProgress.dismiss();
                if(dialog){
                    new DialogHelper(context, isDarkAtivado).showErrorDialog(msg);
                }
            }
        });

        populationCorountine.execute();
    }

    private void goMenu() {
        Intent intent = new Intent(ActivityLogin.this, ActivityMenu.class);
        startActivity(intent);

        // Finishing this screen keeps it out of the back stack, so pressing back in the menu does
        // not return to login.
        finish();
    }

    private final TextView.OnEditorActionListener onEditPassword = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int id, KeyEvent keyEvent) {
            // IME_NULL is the action id for a hardware Enter key, so pressing Enter in the
            // password field starts a login.
            if (id == R.id.txtUsuario || id == EditorInfo.IME_NULL) {
                attemptLogin();
                return true;
            }
            return false;
        }
    };

    /**
     * Checks the user field first, so only the first empty field is reported. With both empty,
     * only the login snackbar shows and focus goes to the user field.
     */
    private boolean isValidFormLogin(String usuarioLogin, String senha){
        binding.txtUsuario.setError(null);
        binding.txtSenha.setError(null);

        View focusView = null;
        boolean cancel = false;

        if(!isUserValid(usuarioLogin)){
            SnackBarHelper.getInstance(binding.coordinatorLayout).show(R.string.error_field_login_required, Snackbar.LENGTH_SHORT);
            focusView = binding.txtUsuario;
            cancel = true;
        } else if(!isPasswordValid(senha)){
            SnackBarHelper.getInstance(binding.coordinatorLayout).show(R.string.error_invalid_password, Snackbar.LENGTH_SHORT);
            focusView = binding.txtSenha;
            cancel = true;
        }

        if(cancel){
            focusView.requestFocus();
            return false;
        }

        return true;
    }

    private boolean isUserValid(String user) {
        // Only emptiness is checked, so a value of one space passes.
        return !user.isEmpty();
    }

    private boolean isPasswordValid(String senha) {
        return !senha.isEmpty();
    }

}
