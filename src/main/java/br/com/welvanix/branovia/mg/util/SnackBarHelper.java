package br.com.welvanix.branovia.mg.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows short messages in a Snackbar anchored to the given view (usually a CoordinatorLayout).
 */
public class SnackBarHelper {

    private final View view;

    private SnackBarHelper(View view) {
        this.view = view;
    }

    public static SnackBarHelper getInstance(View view) {
        return new SnackBarHelper(view);
    }

    /**
     * duration is a Snackbar duration (LENGTH_SHORT, LENGTH_LONG, LENGTH_INDEFINITE).
     */
    public void show(int messageId, int duration) {
        Snackbar.make(view, messageId, duration).show();
    }
}
