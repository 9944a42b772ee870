/*
 * Supplies the two tabs of the vehicle write-off to a ViewPager with titles from string resources.
 * Each fragment is created on its first request and the same instance is returned after that.
 */
package br.com.welvanix.branovia.mg.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.baixaveiculo.FragmentFinalizarBaixaVeiculo;
import br.com.welvanix.branovia.mg.activity.baixaveiculo.FragmentFotosBv;

/**
 * Pager of the vehicle write-off: 0 fotos, 1 finalizar.
 */
@SuppressWarnings("deprecation")
public class BaixaVeiculoPageAdapter extends FragmentPagerAdapter {

    private final Context context;
    /**
     * Cached so that repeated getItem calls for a position return the same fragment.
     */
    private FragmentFotosBv fragmentFotosBv;
    private FragmentFinalizarBaixaVeiculo fragmentFinalizarBaixaVeiculo;

    public BaixaVeiculoPageAdapter(FragmentManager fm, Context context) {
        super(fm);

        this.context = context;
    }

    @Override
    public Fragment getItem(int index) {
        if (index == 0) {
            if (this.fragmentFotosBv == null) {
                this.fragmentFotosBv = new FragmentFotosBv();
            }

            return this.fragmentFotosBv;
        } else if (index == 1) {
            if (this.fragmentFinalizarBaixaVeiculo == null) {
                this.fragmentFinalizarBaixaVeiculo = new FragmentFinalizarBaixaVeiculo();
            }

            return this.fragmentFinalizarBaixaVeiculo;
        }

        // Any index other than 0 or 1 returns null; getCount keeps the pager from asking for one.
        return null;
    }

    @Override
    public int getCount() {
        // Must match the branches in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: {
                return this.context.getString(R.string.aba_fotos);
            }
            case 1: {
                return this.context.getString(R.string.aba_finalizar);
            }
            default: {
                // Positions outside 0 and 1 get an empty title.
                return "";
            }
        }
    }
}
