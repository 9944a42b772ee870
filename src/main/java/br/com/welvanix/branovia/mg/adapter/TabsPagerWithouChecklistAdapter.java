/*
 * Supplies pages and tab titles for the same kind of fragment pager as the full tab adapter, but
 * with no checklist page. With videos enabled the pages are videos, photos, technical sheet,
 * location and finish; without it the videos page is dropped and the others move one index down.
 * getCount, getItem and getPageTitle each hold this order separately, so any change to the tabs
 * must be made in all three. Each fragment is built on its first request and cached in a field for
 * reuse.
 */
package br.com.welvanix.branovia.mg.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentChecklist;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentFichaTecnica;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentFinalizarVistoria;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentFotos;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentLocalizacao;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentVideos;

/**
 * Silences the warning for the single-argument FragmentPagerAdapter constructor, which androidx
 * marks deprecated.
 */
@SuppressWarnings("deprecation")
public class TabsPagerWithouChecklistAdapter extends FragmentPagerAdapter {

    /**
     * Used only to look up tab titles in string resources.
     */
    private final Context context;
    /**
     * Final, so a given adapter keeps one page order for its whole life, and only one branch of
     * getItem and of getPageTitle is ever used.
     */
    private final boolean isVideos;
    /**
     * Lazily filled fragment cache; each field stays null until its page is first requested, and
     * this one stays null when isVideos is false.
     */
    private FragmentVideos fragmentVideos;
    private FragmentFotos fragmentFotos;
    private FragmentChecklist fragmentChecklist;
    private FragmentFichaTecnica fragmentFichaTecnica;
    private FragmentLocalizacao fragmentLocalizacao;
    private FragmentFinalizarVistoria fragmentFinalizarVistoria;

    public TabsPagerWithouChecklistAdapter(FragmentManager fm,
                                           Context context,
                                           boolean isVideos) {
        super(fm);

        this.context = context;
        this.isVideos = isVideos;
    }


    @Override
    public Fragment getItem(int index) {

        // The optional videos page shifts every index: index 2 gives the technical sheet with
        // videos but the location page without.
        if (this.isVideos) {

            if (index == 0) {

                // Creates the fragment on first use; later calls for this index return the same
                // instance.
                if (this.fragmentVideos == null) {
                    this.fragmentVideos = new FragmentVideos();
                }

                return this.fragmentVideos;
            } else if (index == 1) {

                if (this.fragmentFotos == null) {
                    this.fragmentFotos = new FragmentFotos();
                }

                return this.fragmentFotos;
            } else if (index == 2) {

                if (this.fragmentFichaTecnica == null) {
                    this.fragmentFichaTecnica = new FragmentFichaTecnica();
                }

                return this.fragmentFichaTecnica;
            } else if (index == 3) {

                if (this.fragmentLocalizacao == null) {
                    this.fragmentLocalizacao = new FragmentLocalizacao();
                }

                return this.fragmentLocalizacao;
            } else if (index == 4) {

                if (this.fragmentFinalizarVistoria == null) {
                    this.fragmentFinalizarVistoria = new FragmentFinalizarVistoria();
                }

                return this.fragmentFinalizarVistoria;
            }

        } else {

            if (index == 0) {

                if (this.fragmentFotos == null) {
                    this.fragmentFotos = new FragmentFotos();
                }

                return this.fragmentFotos;
            } else if (index == 1) {

                if (this.fragmentFichaTecnica == null) {
                    this.fragmentFichaTecnica = new FragmentFichaTecnica();
                }

                return this.fragmentFichaTecnica;
            } else if (index == 2) {

                if (this.fragmentLocalizacao == null) {
                    this.fragmentLocalizacao = new FragmentLocalizacao();
                }

                return this.fragmentLocalizacao;
            } else if (index == 3) {

                if (this.fragmentFinalizarVistoria == null) {
                    this.fragmentFinalizarVistoria = new FragmentFinalizarVistoria();
                }

                return this.fragmentFinalizarVistoria;
            }

        }

        // Reached only for an index outside the current mode's range, such as 4 when isVideos is
        // false.
        return null;
    }

    @Override
    public int getCount() {
        // Five pages with the videos tab, four without; this must match the index branches in
        // getItem and the cases in getPageTitle.
        return this.isVideos ? 5 : 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Position n here names the fragment that getItem returns for index n, in the same order
        // for both modes.
        if (this.isVideos) {

            switch (position) {
                case 0: {
                    return this.context.getString(R.string.aba_videos);
                }
                case 1: {
                    return this.context.getString(R.string.aba_fotos);
                }
                case 2: {
                    return this.context.getString(R.string.aba_ficha_tecnica);
                }
                case 3: {
                    return this.context.getString(R.string.aba_localização);
                }
                case 4: {
                    return this.context.getString(R.string.aba_finalizar);
                }
                // Out-of-range positions get an empty title instead of an exception.
                default: {
                    return "";
                }
            }

        } else {
            switch (position) {
                case 0: {
                    return this.context.getString(R.string.aba_fotos);
                }
                case 1: {
                    return this.context.getString(R.string.aba_ficha_tecnica);
                }
                case 2: {
                    return this.context.getString(R.string.aba_localização);
                }
                case 3: {
                    return this.context.getString(R.string.aba_finalizar);
                }
                default: {
                    return "";
                }
            }
        }
    }

}
