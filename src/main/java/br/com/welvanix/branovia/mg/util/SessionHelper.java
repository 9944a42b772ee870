/*
 * Keeps login session state in the injected SharedPreferences. setSession writes the user and
 * expiry data after a login. isValidSession checks a local four-hour window that renewLocalSession
 * extends, while isValidSessionWeek checks the expiry sent by the server. The constructor must
 * finish injection before any method touches sharedPreferences. clearSession sends a logout
 * request asynchronously and, when exiting, closes the app once a response arrives.
 */
package br.com.welvanix.branovia.mg.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.api.HeaderRetrofit;
import br.com.welvanix.branovia.mg.api.LoginApi;
import br.com.welvanix.branovia.mg.model.EmpresaUsuario;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.model.Usuario;

import java.io.File;
import java.util.Date;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionHelper {

    /**
     * Four hours in milliseconds, 14,400,000, which fits in an int.
     */
    public final static int EXPIRES_LOCAL_DURATION = 1000 * 3600 * 4;

    @Inject
    SharedPreferences sharedPreferences;

    private final Context context;

    public SessionHelper(Context context) {
        this.context = context;

        // Fills sharedPreferences; until this runs the field is null.
        ApplicationContext.getComponent().inject(this);


    }

    public void renewLocalSession() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("expires-local", new Date().getTime() + EXPIRES_LOCAL_DURATION);
        editor.commit();
    }

    public void setSession(ApplicationContext context, Usuario usuario, RetornoWS retornoWS) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("login", usuario.getLogin());
        editor.putString("nome", usuario.getNome());
        editor.putString("usuario_id", usuario.getNome());
        editor.putString("empresas", EmpresaUsuario.serializeUsuarioPortalEmpresa(usuario.UsuarioEmpresas));

        // The device clock minus the server clock. For example, device time 1,000,060,000 and
        // server time 1,000,000,000 give 60000, meaning the device is 60 s ahead.
        editor.putLong("serverDateDiff", new Date().getTime() - unixDateToDate(retornoWS.getDadosAuth().getServerDate()).getTime());
        editor.putLong("expires", unixDateToDate(retornoWS.getDadosAuth().getExpires()).getTime());
        editor.putLong("expires-local", new Date().getTime() + EXPIRES_LOCAL_DURATION);
        editor.putBoolean("expira-vistoria", usuario.isExpiraVistoria());

        // Each flag is true only when the user has that image and the file already exists in the
        // app's private files directory.
        editor.putBoolean("contem_imagem_perfil", usuario.getImagemUsuario() != null && new File(PathUtil.getUserImagePath(context)).exists());
        editor.putBoolean("contem_imagem_perfil_mini", usuario.getImagemUsuarioMiniatura() != null && new File(PathUtil.getUserImageMiniPath(context)).exists());

        editor.putString("md5_img", usuario.getMd5ImgPerfil());
        editor.putString("md5_img_mini", usuario.getMd5ImgPerfilMini());

        editor.commit();
    }

    /**
     * Strips "/", "Date(" and ")" and parses the rest as epoch milliseconds. For example,
     * "/Date(123)/" gives 123.
     */
    private Date unixDateToDate(String unixDate) {
        String unix = unixDate.replace("/", "").replace("Date(", "").replace(")", "");
        return new Date(Long.parseLong(unix));
    }

    public boolean isValidSession() {
        // A missing key reads as 0, so a session that was never stored counts as invalid.
        return sharedPreferences.getLong("expires-local", 0) >= (new Date().getTime());
    }

    public boolean isValidSessionWeek() {
        return sharedPreferences.getLong("expires", 0) >= (new Date().getTime());
    }

    public boolean isSameUser(Usuario usuario) {
        return usuario.getLogin().equals(sharedPreferences.getString("login", null));
    }

    public void clearSessionToken() {
        clearSession(false);
    }

    public void clearSessionTokenForExit() {
        clearSession(true);
    }

    /**
     * Fire-and-forget logout: failures are ignored. When closeSystem is true, context must be an
     * Activity for the cast to work. The app exits only when a response arrives, so a network
     * failure leaves it open.
     */
    private void clearSession(boolean closeSystem) {
        LoginApi loginApi = new HeaderRetrofit().headerRetrofit(sharedPreferences.getString("baseURL", ""))
                .create(LoginApi.class);

        Call<RetornoWS> retornoWSCall = loginApi.Logout(sharedPreferences.getString("login", ""));
        retornoWSCall.enqueue(new Callback<RetornoWS>() {
            @Override
            public void onResponse(Call<RetornoWS> call, Response<RetornoWS> response) {
                if (closeSystem) {
                    ((Activity) context).finishAffinity();
                    System.exit(0);
                }
            }

            @Override
            public void onFailure(Call<RetornoWS> call, Throwable t) {

            }
        });

    }

}
