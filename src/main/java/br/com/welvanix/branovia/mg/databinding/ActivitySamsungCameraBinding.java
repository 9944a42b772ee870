/*
 * Wraps an inflated layout whose root is a FrameLayout and exposes that root both through
 * getRoot() and through the public container field. The two inflate overloads end in bind, and
 * bind also accepts an existing view; it only casts the root, so no child lookup can fail.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.welvanix.branovia.mg.R;

public final class ActivitySamsungCameraBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Same object as rootView, because bind passes the one cast root for both constructor
     * arguments.
     */
    @NonNull
    public final FrameLayout container;

    private ActivitySamsungCameraBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySamsungCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySamsungCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the root takes LayoutParams from parent;
        // attaching happens explicitly, and a true attachToParent with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_samsung_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySamsungCameraBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout container = (FrameLayout) rootView;

        return new ActivitySamsungCameraBinding((FrameLayout) rootView, container);
    }
}
