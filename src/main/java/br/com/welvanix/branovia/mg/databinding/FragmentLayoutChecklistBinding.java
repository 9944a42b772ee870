/*
 * Binds a group list screen rooted in a LinearLayout holding an OK button, a title label and a
 * ListView. bind looks up the three children in that order, then takes main from the root itself,
 * so main and getRoot() are the same object. A missing child ends in NullPointerException naming
 * it, and a root of another type ends in ClassCastException at the cast.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class FragmentLayoutChecklistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnOkGrupos;

    @NonNull
    public final TextView lblTitulo;

    @NonNull
    public final ListView listViewGrupos;

    /**
     * Not looked up by id; it is rootView under a second name.
     */
    @NonNull
    public final LinearLayout main;

    private FragmentLayoutChecklistBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnOkGrupos, @NonNull TextView lblTitulo,
            @NonNull ListView listViewGrupos, @NonNull LinearLayout main) {
        this.rootView = rootView;
        this.btnOkGrupos = btnOkGrupos;
        this.lblTitulo = lblTitulo;
        this.listViewGrupos = listViewGrupos;
        this.main = main;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLayoutChecklistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLayoutChecklistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent only to obtain LayoutParams, then attaches explicitly when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_layout_checklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLayoutChecklistBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first; if listViewGrupos is missing, the first two were found and
        // the break carries that list's id to the error path.
        missingId: {
            id = R.id.btnOkGrupos;
            Button btnOkGrupos = ViewBindings.findChildViewById(rootView, id);
            if (btnOkGrupos == null) {
                break missingId;
            }

            id = R.id.lblTitulo;
            TextView lblTitulo = ViewBindings.findChildViewById(rootView, id);
            if (lblTitulo == null) {
                break missingId;
            }

            id = R.id.listViewGrupos;
            ListView listViewGrupos = ViewBindings.findChildViewById(rootView, id);
            if (listViewGrupos == null) {
                break missingId;
            }

            // The cast comes after all three lookups, so a missing child is reported before a
            // wrong root type would be.
            LinearLayout main = (LinearLayout) rootView;

            return new FragmentLayoutChecklistBinding((LinearLayout) rootView, btnOkGrupos,
                    lblTitulo, listViewGrupos, main);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
