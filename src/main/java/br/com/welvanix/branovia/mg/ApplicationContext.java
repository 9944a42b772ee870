package br.com.welvanix.branovia.mg;

import android.app.Application;

import br.com.branovia.db.DaoMaster;
import br.com.branovia.db.DaoSession;

/**
 * The app's Application: builds the Dagger component that injects the shared preferences, and
 * opens the local database once, on first use.
 */
public class ApplicationContext extends Application {

    private static AppComponent component;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public static AppComponent getComponent() {
        return component;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "branovia-db", null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }
}
