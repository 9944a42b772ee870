/*
 * Dagger module that supplies the application's default SharedPreferences; the @Singleton scope
 * makes the component hand out one instance to every injection.
 */
package br.com.welvanix.branovia.mg;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    SharedPreferences providePreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }
}
