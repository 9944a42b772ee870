/*
 * Binds a dialog layout whose root is a LinearLayout and which must contain an EditText with id
 * editText2. Both inflate overloads route to bind, which looks the EditText up and either builds
 * the binding or throws NullPointerException naming the missing id. A root that is not a
 * LinearLayout fails with ClassCastException at the cast.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class DialogLoginAdminBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editText2;

    private DialogLoginAdminBinding(@NonNull LinearLayout rootView,
            @NonNull EditText editText2) {
        this.rootView = rootView;
        this.editText2 = editText2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginAdminBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginAdminBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root gets layout parameters from it; attaching is done
        // below.
        View root = inflater.inflate(R.layout.dialog_login_admin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginAdminBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to the error path with id still holding the
        // searched id, so a missing editText2 yields a message ending in :id/editText2.
        missingId: {
            id = R.id.editText2;
            EditText editText2 = ViewBindings.findChildViewById(rootView, id);
            if (editText2 == null) {
                break missingId;
            }

            return new DialogLoginAdminBinding((LinearLayout) rootView, editText2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
