/*
 * Binds a drawer header layout rooted in a RelativeLayout, collecting a circular user image and
 * three text views. Both inflate overloads end in bind, which looks the children up in a fixed
 * order and stops at the first absent one, throwing NullPointerException with that view's resource
 * name. sidebarHeader is not looked up; it is the root itself, so it and getRoot() return the same
 * object.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DrawerHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleImageView imgUsuario;

    @NonNull
    public final RelativeLayout sidebarHeader;

    @NonNull
    public final TextView txtUsuarioLogado;

    @NonNull
    public final TextView txtUsuarioNome;

    @NonNull
    public final TextView txtVersao;

    private DrawerHeaderBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleImageView imgUsuario, @NonNull RelativeLayout sidebarHeader,
            @NonNull TextView txtUsuarioLogado, @NonNull TextView txtUsuarioNome,
            @NonNull TextView txtVersao) {
        this.rootView = rootView;
        this.imgUsuario = imgUsuario;
        this.sidebarHeader = sidebarHeader;
        this.txtUsuarioLogado = txtUsuarioLogado;
        this.txtUsuarioNome = txtUsuarioNome;
        this.txtVersao = txtVersao;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies only layout parameters; attaching is explicit, so bind builds the
        // binding the same way whether or not the view was attached.
        View root = inflater.inflate(R.layout.drawer_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerHeaderBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that a break leaves it naming the view that was not
        // found; if txtUsuarioNome is missing, imgUsuario and txtUsuarioLogado were found and
        // txtVersao is never searched.
        int id;
        missingId: {
            id = R.id.imgUsuario;
            CircleImageView imgUsuario = ViewBindings.findChildViewById(rootView, id);
            if (imgUsuario == null) {
                break missingId;
            }

            // The root is cast here, so a root that is not a RelativeLayout throws
            // ClassCastException once imgUsuario has been found.
            RelativeLayout sidebarHeader = (RelativeLayout) rootView;

            id = R.id.txtUsuarioLogado;
            TextView txtUsuarioLogado = ViewBindings.findChildViewById(rootView, id);
            if (txtUsuarioLogado == null) {
                break missingId;
            }

            id = R.id.txtUsuarioNome;
            TextView txtUsuarioNome = ViewBindings.findChildViewById(rootView, id);
            if (txtUsuarioNome == null) {
                break missingId;
            }

            id = R.id.txtVersao;
            TextView txtVersao = ViewBindings.findChildViewById(rootView, id);
            if (txtVersao == null) {
                break missingId;
            }

            return new DrawerHeaderBinding((RelativeLayout) rootView, imgUsuario, sidebarHeader,
                    txtUsuarioLogado, txtUsuarioNome, txtVersao);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // of the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
