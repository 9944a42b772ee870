/*
 * Binds a location details screen rooted in a ScrollView, exposing six dividers, six row layouts,
 * six title labels and six value text views alongside the root itself. Both inflate overloads
 * delegate to bind, which performs 24 child lookups in a fixed order and takes main from the root
 * by a cast. A missing child stops the chain and raises NullPointerException with that child's
 * resource name. Otherwise the private constructor stores all 25 views, so no field of a built
 * binding is null.
 */
package br.com.welvanix.branovia.mg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvanix.branovia.mg.R;

public final class FragmentFragmentLocalizacaoBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final View divider4;

    @NonNull
    public final View divider5;

    /**
     * The row layouts are children found by id; only main and rootView refer to the ScrollView
     * root.
     */
    @NonNull
    public final LinearLayout linearCidade;

    @NonNull
    public final LinearLayout linearLatitude;

    @NonNull
    public final LinearLayout linearLongitude;

    @NonNull
    public final LinearLayout linearNome;

    @NonNull
    public final LinearLayout linearRaio;

    @NonNull
    public final LinearLayout linearTipoPatio;

    /**
     * Same object as rootView and getRoot(); taken from the cast root rather than looked up by id.
     */
    @NonNull
    public final ScrollView main;

    @NonNull
    public final TextView titleCidade;

    @NonNull
    public final TextView titleLatitude;

    @NonNull
    public final TextView titleLongitude;

    @NonNull
    public final TextView titleNome;

    @NonNull
    public final TextView titleRaio;

    @NonNull
    public final TextView titleTipoPatio;

    @NonNull
    public final TextView txtCidade;

    @NonNull
    public final TextView txtLatitude;

    @NonNull
    public final TextView txtLongitude;

    @NonNull
    public final TextView txtNome;

    @NonNull
    public final TextView txtRaio;

    @NonNull
    public final TextView txtTipoPatio;

    /**
     * Takes the 25 views in field order; arguments are positional and many share a type, so
     * swapping two TextViews here or at the call in bind would still compile but bind the wrong
     * views.
     */
    private FragmentFragmentLocalizacaoBinding(@NonNull ScrollView rootView, @NonNull View divider,
            @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
            @NonNull View divider4, @NonNull View divider5, @NonNull LinearLayout linearCidade,
            @NonNull LinearLayout linearLatitude, @NonNull LinearLayout linearLongitude,
            @NonNull LinearLayout linearNome, @NonNull LinearLayout linearRaio,
            @NonNull LinearLayout linearTipoPatio, @NonNull ScrollView main,
            @NonNull TextView titleCidade, @NonNull TextView titleLatitude,
            @NonNull TextView titleLongitude, @NonNull TextView titleNome,
            @NonNull TextView titleRaio, @NonNull TextView titleTipoPatio,
            @NonNull TextView txtCidade, @NonNull TextView txtLatitude,
            @NonNull TextView txtLongitude, @NonNull TextView txtNome, @NonNull TextView txtRaio,
            @NonNull TextView txtTipoPatio) {
        this.rootView = rootView;
        this.divider = divider;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.linearCidade = linearCidade;
        this.linearLatitude = linearLatitude;
        this.linearLongitude = linearLongitude;
        this.linearNome = linearNome;
        this.linearRaio = linearRaio;
        this.linearTipoPatio = linearTipoPatio;
        this.main = main;
        this.titleCidade = titleCidade;
        this.titleLatitude = titleLatitude;
        this.titleLongitude = titleLongitude;
        this.titleNome = titleNome;
        this.titleRaio = titleRaio;
        this.titleTipoPatio = titleTipoPatio;
        this.txtCidade = txtCidade;
        this.txtLatitude = txtLatitude;
        this.txtLongitude = txtLongitude;
        this.txtNome = txtNome;
        this.txtRaio = txtRaio;
        this.txtTipoPatio = txtTipoPatio;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFragmentLocalizacaoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated ScrollView gets no LayoutParams from a parent and
        // is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFragmentLocalizacaoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is supplied only for layout parameters; attaching is done by the explicit addView
        // below, and bind then runs on the same root either way.
        View root = inflater.inflate(R.layout.fragment_fragment_localizacao, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFragmentLocalizacaoBinding bind(@NonNull View rootView) {
        // id is overwritten before every lookup so that, when a break leaves the block, it still
        // holds the id whose lookup returned null.
        int id;
        missingId: {
            id = R.id.divider;
            // Assigned to View, so any view type with this id is accepted; the LinearLayout and
            // TextView lookups below instead throw ClassCastException if the found view has
            // another type.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.divider4;
            View divider4 = ViewBindings.findChildViewById(rootView, id);
            if (divider4 == null) {
                break missingId;
            }

            id = R.id.divider5;
            View divider5 = ViewBindings.findChildViewById(rootView, id);
            if (divider5 == null) {
                break missingId;
            }

            // Row layouts are checked only after all six dividers; if divider3 is missing the
            // chain stops there and none of the linear, title or txt ids is searched.
            id = R.id.linearCidade;
            LinearLayout linearCidade = ViewBindings.findChildViewById(rootView, id);
            if (linearCidade == null) {
                break missingId;
            }

            id = R.id.linearLatitude;
            LinearLayout linearLatitude = ViewBindings.findChildViewById(rootView, id);
            if (linearLatitude == null) {
                break missingId;
            }

            id = R.id.linearLongitude;
            LinearLayout linearLongitude = ViewBindings.findChildViewById(rootView, id);
            if (linearLongitude == null) {
                break missingId;
            }

            id = R.id.linearNome;
            LinearLayout linearNome = ViewBindings.findChildViewById(rootView, id);
            if (linearNome == null) {
                break missingId;
            }

            id = R.id.linearRaio;
            LinearLayout linearRaio = ViewBindings.findChildViewById(rootView, id);
            if (linearRaio == null) {
                break missingId;
            }

            id = R.id.linearTipoPatio;
            LinearLayout linearTipoPatio = ViewBindings.findChildViewById(rootView, id);
            if (linearTipoPatio == null) {
                break missingId;
            }

            // main is the root cast, placed between the row layouts and the titles; a root that is
            // not a ScrollView throws ClassCastException here, but only after the twelve earlier
            // lookups succeeded.
            ScrollView main = (ScrollView) rootView;

            // Title labels follow in the same attribute order as the row layouts: cidade,
            // latitude, longitude, nome, raio, tipo patio.
            id = R.id.titleCidade;
            TextView titleCidade = ViewBindings.findChildViewById(rootView, id);
            if (titleCidade == null) {
                break missingId;
            }

            id = R.id.titleLatitude;
            TextView titleLatitude = ViewBindings.findChildViewById(rootView, id);
            if (titleLatitude == null) {
                break missingId;
            }

            id = R.id.titleLongitude;
            TextView titleLongitude = ViewBindings.findChildViewById(rootView, id);
            if (titleLongitude == null) {
                break missingId;
            }

            id = R.id.titleNome;
            TextView titleNome = ViewBindings.findChildViewById(rootView, id);
            if (titleNome == null) {
                break missingId;
            }

            id = R.id.titleRaio;
            TextView titleRaio = ViewBindings.findChildViewById(rootView, id);
            if (titleRaio == null) {
                break missingId;
            }

            id = R.id.titleTipoPatio;
            TextView titleTipoPatio = ViewBindings.findChildViewById(rootView, id);
            if (titleTipoPatio == null) {
                break missingId;
            }

            // Value views come last; txtTipoPatio is the 24th and final lookup, so its absence is
            // reported only after every other child was found.
            id = R.id.txtCidade;
            TextView txtCidade = ViewBindings.findChildViewById(rootView, id);
            if (txtCidade == null) {
                break missingId;
            }

            id = R.id.txtLatitude;
            TextView txtLatitude = ViewBindings.findChildViewById(rootView, id);
            if (txtLatitude == null) {
                break missingId;
            }

            id = R.id.txtLongitude;
            TextView txtLongitude = ViewBindings.findChildViewById(rootView, id);
            if (txtLongitude == null) {
                break missingId;
            }

            id = R.id.txtNome;
            TextView txtNome = ViewBindings.findChildViewById(rootView, id);
            if (txtNome == null) {
                break missingId;
            }

            id = R.id.txtRaio;
            TextView txtRaio = ViewBindings.findChildViewById(rootView, id);
            if (txtRaio == null) {
                break missingId;
            }

            id = R.id.txtTipoPatio;
            TextView txtTipoPatio = ViewBindings.findChildViewById(rootView, id);
            if (txtTipoPatio == null) {
                break missingId;
            }

            // Reached only when all 24 lookups succeeded; rootView is cast again for the first
            // argument, giving the same object as main.
            return new FragmentFragmentLocalizacaoBinding((ScrollView) rootView, divider, divider1,
                    divider2, divider3, divider4, divider5, linearCidade, linearLatitude,
                    linearLongitude, linearNome, linearRaio, linearTipoPatio, main, titleCidade,
                    titleLatitude, titleLongitude, titleNome, titleRaio, titleTipoPatio, txtCidade,
                    txtLatitude, txtLongitude, txtNome, txtRaio, txtTipoPatio);
        }
        // Reached only through a break; the message is the fixed prefix plus the resource name,
        // for example ending in :id/txtRaio when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
