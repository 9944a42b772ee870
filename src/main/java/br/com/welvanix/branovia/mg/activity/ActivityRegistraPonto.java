/*
 * onCreate shows the current date and time and wires the button to registrarPonto. registrarPonto
 * checks for a current company and a network connection, disables the button, shows a progress
 * dialog and sends RegistrarPonto asynchronously through Retrofit. The callbacks drop replies that
 * arrive after the screen is finishing or destroyed. Otherwise fecharProgresso closes the dialog
 * and re-enables the button before the success or error dialog is shown.
 */
package br.com.welvanix.branovia.mg.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.SideBar;
import br.com.welvanix.branovia.mg.api.HeaderRetrofit;
import br.com.welvanix.branovia.mg.api.LoginApi;
import br.com.welvanix.branovia.mg.model.EmpresaUsuario;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.DataHelper;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.EmpresaUsuarioHelper;
import br.com.welvanix.branovia.mg.util.essential.NetworkUtils;

import java.util.Date;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Mobile time clock: registers the user's clock-in for the current company on the server.
 */
public class ActivityRegistraPonto extends BaseActivity {

    /**
     * Hides BaseActivity's field of the same name; the injector sets both.
     */
    @Inject
    SharedPreferences sharedPreferences;

    private boolean isDarkAtivado;
    private Button btnRegistraPonto;
    private TextView txtDataHora;
    /**
     * Null until the first request; each request replaces it with a new dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registra_ponto);

        ApplicationContext.getComponent().inject(this);

        isDarkAtivado = DarkUtil.isAtivado(sharedPreferences);

        ActionBar actionBar = new SideBar(this, sharedPreferences).initToolbar(getString(R.string.btnPontoMobile));
        actionBar.setHomeAsUpIndicator(isDarkAtivado ? R.drawable.ic_action_back_dark : R.drawable.ic_action_back_appbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        btnRegistraPonto = findViewById(R.id.btnRegistraPonto);
        txtDataHora = findViewById(R.id.txtDataHora);

        if (isDarkAtivado) {
            findViewById(R.id.main).setBackgroundColor(getResources().getColor(R.color.greyDark));
            txtDataHora.setTextColor(getResources().getColor(R.color.greyLight));
            btnRegistraPonto.setTextColor(getResources().getColor(R.color.greyDark));
        }

        // The device's time when the screen opens; refreshed after a successful registration.
        txtDataHora.setText(DataHelper.dateToString(new Date()));

        btnRegistraPonto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registrarPonto();
            }
        });
    }

    private void registrarPonto() {
        EmpresaUsuario empresaUsuario = new EmpresaUsuarioHelper(sharedPreferences).getEmpresaAtualUsuario();
        // Without a current company nothing is sent, and the button stays enabled.
        if (empresaUsuario == null) {
            showError(getString(R.string.msg_nenhuma_empresa_usuario_dispositivo));
            return;
        }

        if (!NetworkUtils.isConnected(getApplicationContext())) {
            showError(getString(R.string.msg_conexao_necessaria));
            return;
        }

        // Disabled only after both checks pass, so a pending request cannot be sent twice;
        // fecharProgresso enables it again.
        btnRegistraPonto.setEnabled(false);
        progressDialog = new DialogHelper(this, isDarkAtivado).showProgressDialog("", "Registrando ponto...");
        progressDialog.show();

        // The server address comes from the "baseURL" preference, which ActivitySplash fills; the
        // empty default is used when the preference is absent.
        LoginApi loginApi = new HeaderRetrofit().headerRetrofit(sharedPreferences.getString("baseURL", ""))
                .create(LoginApi.class);

        // enqueue returns at once; Retrofit on Android calls back on the main thread, so the
        // callbacks may touch views.
        loginApi.RegistrarPonto(empresaUsuario.getCodigoUsuarioPortal(), empresaUsuario.getCodigoEmpresa())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // A reply can arrive after the user has left. By then the views and
                        // dialogs are no longer usable, and onDestroy has already dismissed the
                        // progress dialog.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        fecharProgresso();
                        if (response.isSuccessful()) {
                            // Shows the device's time when the reply arrives, not a time from the
                            // server.
                            txtDataHora.setText(DataHelper.dateToString(new Date()));
                            new DialogHelper(ActivityRegistraPonto.this, isDarkAtivado)
                                    .showSucessDialog("Ponto registrado com sucesso.");
                        } else {
                            // Any non-2xx reply lands here; for example, a 500 gives "Código:
                            // 500".
                            showError("Não foi possível registrar o ponto. Código: " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        fecharProgresso();
                        // No usable reply at all, such as no connection or a timeout.
                        showError(getString(R.string.msg_erro_servico));
                    }
                });
    }

    private void fecharProgresso() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        btnRegistraPonto.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so a dialog still showing when the screen goes is not leaked.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showError(String message) {
        new DialogHelper(this, isDarkAtivado).showErrorDialog(message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
