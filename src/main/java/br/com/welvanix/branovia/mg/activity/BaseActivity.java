package br.com.welvanix.branovia.mg.activity;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

/**
 * Base of the app's screens: holds the preferences that ApplicationContext's component injects.
 */
public class BaseActivity extends AppCompatActivity {

    @Inject
    public SharedPreferences sharedPreferences;
}
