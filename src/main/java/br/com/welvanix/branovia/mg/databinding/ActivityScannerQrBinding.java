/*
 * Gives typed access to the QR scanner screen's layout, whose root is a RelativeLayout and which
 * holds no child views by id. Both inflate overloads end in bind, which only checks the root for
 * null and casts it.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.welvanix.branovia.mg.R;

public final class ActivityScannerQrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityScannerQrBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added afterwards, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_scanner_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerQrBinding bind(@NonNull View rootView) {
    // This check covers callers that ignore the NonNull annotation; the cast below throws
    // ClassCastException if the layout root is not a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityScannerQrBinding((RelativeLayout) rootView);
  }
}
