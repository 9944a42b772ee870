/*
 * Supplies the pages and tab titles for a fragment pager whose set of tabs depends on one flag
 * fixed at construction. With videos enabled the pages are videos, photos, checklist, technical
 * sheet, location and finish; without it the videos page is dropped and every other page moves one
 * index down. getCount, getItem and getPageTitle each encode this same order separately, so
 * adding, removing or moving a tab means changing all three, or titles and pages stop matching.
 * Each page fragment is created the first time it is requested and kept in a field, so later
 * requests for that index return the same instance.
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
 * Silences the warning for the single-argument FragmentPagerAdapter constructor called below,
 * which androidx marks deprecated.
 */
@SuppressWarnings("deprecation")
public class TabsPagerAdapter
        extends FragmentPagerAdapter {


    /**
     * Used only to resolve tab titles from string resources in getPageTitle.
     */
    private final Context context;
    /**
     * Final, so one adapter only ever serves one of the two page orders, and only one branch of
     * getItem and of getPageTitle is ever taken for it.
     */
    private final boolean isVideos;
    /**
     * Per-page fragment cache shared by both branches of getItem; each field stays null until its
     * page is first requested, and this one stays null whenever isVideos is false.
     */
    private FragmentVideos fragmentVideos;
    private FragmentFotos fragmentFotos;
    private FragmentChecklist fragmentChecklist;
    private FragmentFichaTecnica fragmentFichaTecnica;
    private FragmentLocalizacao fragmentLocalizacao;
    private FragmentFinalizarVistoria fragmentFinalizarVistoria;

    public TabsPagerAdapter(FragmentManager fm,
                            Context context,
                            boolean isVideos) {
        super(fm);

        this.context = context;
        this.isVideos = isVideos;
    }


    @Override
    public Fragment getItem(int index) {

        // Indexes are offset by the optional videos page: index 2, for example, yields the
        // checklist when isVideos is true but the technical sheet when it is false.
        if (this.isVideos) {

            if (index == 0) {

                // Creates the fragment once, then returns the cached instance on every later call
                // for this index.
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

                if (this.fragmentChecklist == null) {
                    this.fragmentChecklist = new FragmentChecklist();
                }

                return this.fragmentChecklist;
            } else if (index == 3) {

                if (this.fragmentFichaTecnica == null) {
                    this.fragmentFichaTecnica = new FragmentFichaTecnica();
                }

                return this.fragmentFichaTecnica;
            } else if (index == 4) {

                if (this.fragmentLocalizacao == null) {
                    this.fragmentLocalizacao = new FragmentLocalizacao();
                }

                return this.fragmentLocalizacao;
            } else if (index == 5) {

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

                if (this.fragmentChecklist == null) {
                    this.fragmentChecklist = new FragmentChecklist();
                }

                return this.fragmentChecklist;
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

        }

        // Reached only for an index outside the current mode's range, such as 5 when isVideos is
        // false.
        return null;
    }

    @Override
    public int getCount() {
        // Six pages with the videos tab, five without; this must equal the number of index
        // branches in getItem and of cases in getPageTitle.
        return this.isVideos ? 6 : 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Title positions follow the getItem order exactly, so position n names the fragment
        // returned for index n.
        if (this.isVideos) {

            switch (position) {
                case 0: {
                    return this.context.getString(R.string.aba_videos);
                }
                case 1: {
                    return this.context.getString(R.string.aba_fotos);
                }
                case 2: {
                    return this.context.getString(R.string.aba_checklist);
                }
                case 3: {
                    return this.context.getString(R.string.aba_ficha_tecnica);
                }
                case 4: {
                    return this.context.getString(R.string.aba_localização);
                }
                case 5: {
                    return this.context.getString(R.string.aba_finalizar);
                }
                // Positions beyond the page count get an empty title instead of an exception.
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
                    return this.context.getString(R.string.aba_checklist);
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
                default: {
                    return "";
                }
            }
        }
    }

}
