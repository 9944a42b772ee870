package br.com.welvanix.branovia.mg.service;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Service state checks.
 */
public class UtilServico {

    /**
     * True when a service of this class is running in the app's process.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceOn(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }
}
