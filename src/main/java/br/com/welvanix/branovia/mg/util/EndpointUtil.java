package br.com.welvanix.branovia.mg.util;

import android.content.Context;
import android.preference.PreferenceManager;

import br.com.welvanix.branovia.mg.R;

/**
 * Base URL of the app's server. ActivitySplash stores it as the "baseURL" preference; until then
 * the eendpoint string resource is used.
 */
public class EndpointUtil {

    public static String getEndpoint(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("baseURL", context.getString(R.string.eendpoint));
    }
}
