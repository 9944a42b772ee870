package br.com.welvanix.branovia.mg.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;

/**
 * The launcher. Stores what the other screens read from the preferences and nothing else writes
 * (the server address, the app's version, the device's identifier), then opens the login.
 */
public class ActivitySplash extends AppCompatActivity {

    @Inject
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationContext.getComponent().inject(this);
        setContentView(R.layout.layout_splashscreen);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The server setting: the string eendpoint, stored at the first start and kept after.
        if ("".equals(sharedPreferences.getString("baseURL", ""))) {
            editor.putString("baseURL", getString(R.string.eendpoint));
        }
        try {
            editor.putString("VERSAO_MOBILE", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if ("".equals(sharedPreferences.getString("IMEI", ""))) {
            String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            editor.putString("IMEI", id == null ? "" : id);
        }
        editor.apply();

        startActivity(new Intent(this, ActivityLogin.class));
        finish();
    }
}
