/*
 * Reads the darkMode preference, giving false when the key is absent.
 */
package br.com.welvanix.branovia.mg.util;

import android.content.SharedPreferences;

public class DarkUtil {
    public static boolean isAtivado(SharedPreferences prefs) {
        return prefs.getBoolean("darkMode", false);
    }
}
