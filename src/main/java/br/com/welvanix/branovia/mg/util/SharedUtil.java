/*
 * Exposes the application component's SharedPreferences through a public field that the
 * constructor fills by injection.
 */
package br.com.welvanix.branovia.mg.util;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.ApplicationContext;

import javax.inject.Inject;

public class SharedUtil {

    @Inject
    public SharedPreferences sharedPreferences;

    public SharedUtil() {
        ApplicationContext.getComponent().inject(this);
    }
}
