/*
 * Binds a checklist screen layout rooted in a LinearLayout: two AppCompat buttons, a back image
 * button, two nested header layouts, a RecyclerView and a header text. Every instance comes from
 * bind, called directly on an existing view or through the inflate overloads, and bind requires
 * all seven children to be present before the private constructor runs. The first absent child
 * aborts the lookup chain with a NullPointerException naming it, so a built binding never holds a
 * null field.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class FragmentChecklistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnAProvarTodos;

    @NonNull
    public final AppCompatButton btnAlterar;

    @NonNull
    public final ImageButton btnHeaderVoltar;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final LinearLayout headerMain;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView txtHeader;

    /**
     * Private so that only bind, after checking each view, can create an instance.
     */
    private FragmentChecklistBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnAProvarTodos, @NonNull AppCompatButton btnAlterar,
            @NonNull ImageButton btnHeaderVoltar, @NonNull LinearLayout header,
            @NonNull LinearLayout headerMain, @NonNull RecyclerView recyclerView,
            @NonNull TextView txtHeader) {
        this.rootView = rootView;
        this.btnAProvarTodos = btnAProvarTodos;
        this.btnAlterar = btnAlterar;
        this.btnHeaderVoltar = btnHeaderVoltar;
        this.header = header;
        this.headerMain = headerMain;
        this.recyclerView = recyclerView;
        this.txtHeader = txtHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChecklistBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers with no parent; the root then gets no LayoutParams from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChecklistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_checklist, parent, false);
        // When attachToParent is true, parent must be non-null; the view is added with the
        // LayoutParams produced by the inflate call above.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChecklistBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and id always holds the id of the lookup in progress so the
        // error path can report it; if btnAlterar is missing, only btnAProvarTodos has been
        // checked and the five later ids are skipped.
        missingId: {
            id = R.id.btnAProvarTodos;
            AppCompatButton btnAProvarTodos = ViewBindings.findChildViewById(rootView, id);
            if (btnAProvarTodos == null) {
                break missingId;
            }

            id = R.id.btnAlterar;
            AppCompatButton btnAlterar = ViewBindings.findChildViewById(rootView, id);
            if (btnAlterar == null) {
                break missingId;
            }

            id = R.id.btnHeaderVoltar;
            ImageButton btnHeaderVoltar = ViewBindings.findChildViewById(rootView, id);
            if (btnHeaderVoltar == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.headerMain;
            LinearLayout headerMain = ViewBindings.findChildViewById(rootView, id);
            if (headerMain == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.txtHeader;
            TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtHeader == null) {
                break missingId;
            }

            return new FragmentChecklistBinding((LinearLayout) rootView, btnAProvarTodos, btnAlterar,
                    btnHeaderVoltar, header, headerMain, recyclerView, txtHeader);
        }
        // The message is the fixed prefix plus the resource name, for example ending in
        // :id/recyclerView when the RecyclerView is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
