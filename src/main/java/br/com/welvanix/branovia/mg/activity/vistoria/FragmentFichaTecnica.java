/*
 * Shows a vehicle's technical sheet inside the inspection tab activity, which must be an
 * ActivityTabsVistoria because the fragment casts its host to that type. onCreateView inflates the
 * layout, reads the host's dark-mode flag and recolors the views when that flag is on.
 * onViewCreated runs after the binding exists; it pulls the inspection and the service order from
 * the host and fills the fields. Plate, chassis and renavam come from the inspection. The
 * remaining fields come from the service order and are skipped entirely when there is none.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.databinding.FragmentLayoutFichaTecnicaBinding;
import br.com.welvanix.branovia.mg.model.os.OrdemServicoItem;
import br.com.welvanix.branovia.mg.util.TextUtil;
import br.com.branovia.db.Vistoria;

public class FragmentFichaTecnica extends Fragment {

    /**
     * Set from the host in onViewCreated and null until then, so bindFichaTecnicaVistoria must not
     * run earlier.
     */
    private Vistoria mVistoria = null;
    /**
     * May stay null after onViewCreated; bindFichaTecnicaVistoria treats null as "no order" and
     * stops after the inspection fields.
     */
    private OrdemServicoItem ordemServico = null;
    /**
     * Assigned in onCreateView; every other method reads views through it, so none of them can run
     * before the view is inflated.
     */
    private FragmentLayoutFichaTecnicaBinding binding;
    /**
     * Read from the host once per view creation, so a change on the host afterwards only shows
     * when the view is built again.
     */
    private boolean isDarkAtivado;

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root is the view returned to the fragment manager,
        // which attaches it itself.
        binding =  FragmentLayoutFichaTecnicaBinding.inflate(layoutInflater);
        // The cast throws ClassCastException if the fragment is hosted by any other activity; the
        // flag must be read before darkMode, which depends on it.
        isDarkAtivado = ((ActivityTabsVistoria) getActivity()).isDarkAtivo();
        // Keeps the display awake only while this root view is attached to a window.
        binding.getRoot().setKeepScreenOn(true);
        // Called after inflation and after the flag is read, because it changes views held by the
        // binding.
        darkMode();

        return binding.getRoot();
    }

    /**
     * Recolors only when the flag is on: the background becomes greyDark, and value texts, titles
     * and the listed dividers become greyLight. When the flag is off nothing is touched and the
     * layout's own colors stay.
     */
    private void darkMode() {
        if(isDarkAtivado){
            binding.main.setBackgroundColor(getActivity().getResources().getColor(R.color.greyDark));
            binding.txtPlaca.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtChassi.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtOrdemServico.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtRenavam.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtMarcaModelo.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtEspecie.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtTipoVeiculo.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtCarrocaria.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtCategoriaVeiculo.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtCombustivel.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtCor.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtAnoFabricacao.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtAnoModelo.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtCilindradas.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtPotencia.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtCapacidadePassageiros.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtCMT.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtCapacidadeCarga.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.txtPBT.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));

            binding.titlePlaca.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleChassi.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleOS.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleRenavam.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleMarcaModelo.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleEspecie.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleTipoVeiculo.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleCarrocaria.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleCategoriaVeiculo.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleCombustivel.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleCor.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleAno.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleAnoModelo.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleCilindradas.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titlePotencia.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titlePassageiros.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleCMT.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titleCapacidadeCarga.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));
            binding.titlePBT.setTextColor((getActivity().getResources().getColor(R.color.greyLight)));

            binding.divider.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider1.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider2.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider4.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider5.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider6.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider7.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider8.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider10.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider11.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider12.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider13.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider14.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider15.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider16.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider17.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider18.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider19.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider20.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both values are read here rather than in onCreateView, so they are fresh each time the
        // view is recreated, for example after returning from the back stack.
        mVistoria = ((ActivityTabsVistoria) getActivity()).getVistoria();
        ordemServico = ((ActivityTabsVistoria) getActivity()).getOrdemServico();
        bindFichaTecnicaVistoria();
    }

    /**
     * Public so the host can refill the sheet, but only after onViewCreated has set the binding
     * and mVistoria; calling it earlier dereferences null.
     */
    public void bindFichaTecnicaVistoria(){
        // The plate is written directly with no empty check, so its row is always shown.
        binding.txtPlaca.setText(mVistoria.getPlaca());
        // Each esconderVazio call passes the value together with the field's text view, its row
        // container and the divider under it.
        TextUtil.esconderVazio(mVistoria.getChassi(), binding.txtChassi, binding.linearChassi, binding.divider1);
        binding.txtRenavam.setText(mVistoria.getRenavam());
        // Without a service order, the order number and every field below keep their layout
        // defaults.
        if(ordemServico == null)
            return;

        // The order number is read from the inspection, yet it is only handled when a service
        // order exists.
        TextUtil.esconderVazio(mVistoria.getOS(), binding.txtOrdemServico, binding.linearOrdemServico, binding.divider2);
        // String.valueOf turns each value into a non-null text, for example a year 2019 becomes
        // "2019", so esconderVazio always receives a string.
        TextUtil.esconderVazio(String.valueOf(ordemServico.getAnoFabricacao()), binding.txtAnoFabricacao, binding.linearAno, binding.divider13);
        TextUtil.esconderVazio(String.valueOf(ordemServico.getAnoModelo()), binding.txtAnoModelo, binding.linearAnoModelo, binding.divider14);

        TextUtil.esconderVazio(String.valueOf(ordemServico.getCilindradas()), binding.txtCilindradas, binding.linearCilindradas, binding.divider15);
        TextUtil.esconderVazio(String.valueOf(ordemServico.getPotencia()), binding.txtPotencia, binding.linearPotencia, binding.divider16);
        TextUtil.esconderVazio(String.valueOf(ordemServico.getCapacidadePassageiros()), binding.txtCapacidadePassageiros, binding.linearPassageiros, binding.divider17);
        TextUtil.esconderVazio(String.valueOf(ordemServico.getCapacidadeCarga()), binding.txtCapacidadeCarga, binding.linearCapacidadeCarga, binding.divider19);
        TextUtil.esconderVazio(String.valueOf(ordemServico.getCMT()), binding.txtCMT, binding.linearCMT, binding.divider18);
        TextUtil.esconderVazio(String.valueOf(ordemServico.getPBT()), binding.txtPBT, binding.linearPBT, binding.divider20);
        TextUtil.esconderVazio(ordemServico.getTipoVeiculo(), binding.txtTipoVeiculo, binding.linearTipoVeiculo, binding.divider7);
        TextUtil.esconderVazio(ordemServico.getCor(), binding.txtCor, binding.linearCor, binding.divider12);
        TextUtil.esconderVazio(ordemServico.getCombustivel(), binding.txtCombustivel, binding.linearCombustivel, binding.divider11);
        TextUtil.esconderVazio(ordemServico.getCategoriaVeiculo(), binding.txtCategoriaVeiculo, binding.linearCategoriaVeiculo, binding.divider10);
        TextUtil.esconderVazio(ordemServico.getCarrocaria(), binding.txtCarrocaria, binding.linearCarrocaria, binding.divider8);
        TextUtil.esconderVazio(ordemServico.getMarcaModelo(), binding.txtMarcaModelo, binding.linearMarcaModelo, binding.divider5);
        TextUtil.esconderVazio(ordemServico.getEspecie(), binding.txtEspecie, binding.linearEspecie, binding.divider6);
        // txtRenavam was already filled from the inspection above; this call hands the service
        // order's renavam to the same view, so when an order exists this is the last value applied
        // to it.
        TextUtil.esconderVazio(ordemServico.getRenavam(), binding.txtRenavam, binding.linearRenavam, binding.divider4);
    }

}
