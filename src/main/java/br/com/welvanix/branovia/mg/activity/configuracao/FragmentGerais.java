/*
 * Edits four preferences by loading each saved value into a control and writing the controls back
 * only when salvar receives an editor. onCreateView injects the fragment and applies the dark
 * colours before onViewCreated fills the controls, since both read sharedPreferences. The two
 * string spinners preselect a saved value only when it appears in their list; otherwise they stay
 * on their first item. The exception is the photo resolution, which shows the last size when
 * nothing was saved. The borescope spinner is positioned by stored id through BoroscopioHelper,
 * and salvar stores the id back.
 */
package br.com.welvanix.branovia.mg.activity.configuracao;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.databinding.FragmentLayoutGeraisBinding;
import br.com.welvanix.branovia.mg.stream.dto.BoroscopioDTO;
import br.com.welvanix.branovia.mg.stream.helper.BoroscopioHelper;
import br.com.welvanix.branovia.mg.stream.helper.SpinnerBoroscopioAdapter;
import br.com.welvanix.branovia.mg.util.ConfiguracoesCamera;
import br.com.welvanix.branovia.mg.util.DarkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * General settings: dark mode, photo resolution, borescope model and borescope resolution.
 * The values are written only when ActivityConfiguracoes saves.
 */
public class FragmentGerais extends Fragment {

    /**
     * Preference holding the chosen borescope resolution, in the form WIDTHxHEIGHT.
     */
    public static final String SHARED_RESOLUCAO_BOROSCOPIO = "resolucaoBoroscopio";

    @Inject
    SharedPreferences sharedPreferences;

    private FragmentLayoutGeraisBinding binding;
    private boolean isDarkAtivado;
    /**
     * Starts empty so that the adapter still gets a list when listing the camera sizes throws.
     */
    private List<String> resolucoesCamera = new ArrayList<>();
    private ArrayList<BoroscopioDTO> boroscopios;
    private List<String> resolucoesBoroscopio;

    public FragmentGerais() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLayoutGeraisBinding.inflate(inflater, container, false);
        ApplicationContext.getComponent().inject(this);
        isDarkAtivado = DarkUtil.isAtivado(sharedPreferences);
        darkMode();
        return binding.getRoot();
    }

    private void darkMode() {
        if (isDarkAtivado) {
            binding.main.setBackgroundColor(getResources().getColor(R.color.greyDark));
            binding.txtTituloModoEscuro.setTextColor(getResources().getColor(R.color.greyLight));
            binding.textView1.setTextColor(getResources().getColor(R.color.greyLight));
            binding.textView6.setTextColor(getResources().getColor(R.color.greyLight));
            binding.textView8.setTextColor(getResources().getColor(R.color.greyLight));
            binding.textView9.setTextColor(getResources().getColor(R.color.greyLight));
            binding.radioModoEscuroAtivo.setTextColor(getResources().getColor(R.color.greyLight));
            binding.radioModoEscuroDesativado.setTextColor(getResources().getColor(R.color.greyLight));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reflects the value read in onCreateView, not any change made since.
        binding.radioGroupModoEscuro.check(isDarkAtivado ? R.id.radioModoEscuroAtivo : R.id.radioModoEscuroDesativado);

        // Opening the camera to list its sizes may fail; the spinner then stays empty and the
        // saved resolution is kept.
        try {
            resolucoesCamera = ConfiguracoesCamera.getCameraResolutions(sharedPreferences);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.spinnerResolucaoCamera.setAdapter(criarAdapter(resolucoesCamera));
        String resolucaoSalva = sharedPreferences.getString("resolucaoCamera", null);
        // Without a saved value the last size is shown, the one the camera code falls back to.
        int posicaoResolucao = resolucaoSalva != null ? resolucoesCamera.indexOf(resolucaoSalva) : resolucoesCamera.size() - 1;
        // Example: for the sizes "640x480", "1280x720", "1920x1080" with nothing saved, the
        // position is 2, so 1920x1080 is shown. A saved size that the camera no longer lists gives
        // -1 from indexOf, and an empty list gives size()-1 = -1. In either case no selection is
        // set.
        if (posicaoResolucao >= 0) {
            binding.spinnerResolucaoCamera.setSelection(posicaoResolucao);
        }

        boroscopios = BoroscopioHelper.getList();
        binding.spinnerSelecaoBoroscopio.setAdapter(new SpinnerBoroscopioAdapter(getActivity(), boroscopios, isDarkAtivado));
        // -1 is the id read when no borescope was stored; the position used for it is whatever
        // getPositionById returns.
        binding.spinnerSelecaoBoroscopio.setSelection(BoroscopioHelper.getPositionById(
                sharedPreferences.getInt(BoroscopioHelper.getSHARED_NAME(), -1)));

        // Arrays.asList wraps the resource array as a fixed-size list.
        resolucoesBoroscopio = Arrays.asList(getResources().getStringArray(R.array.boroscope_resolutions_array));
        binding.spinnerResolucoesBoroscopio.setAdapter(criarAdapter(resolucoesBoroscopio));
        // Compares the stored WIDTHxHEIGHT text exactly. A missing or unmatched value leaves the
        // first entry selected.
        int posicaoBoroscopio = resolucoesBoroscopio.indexOf(sharedPreferences.getString(SHARED_RESOLUCAO_BOROSCOPIO, ""));
        if (posicaoBoroscopio >= 0) {
            binding.spinnerResolucoesBoroscopio.setSelection(posicaoBoroscopio);
        }
    }

    /**
     * Used by both string spinners, so their item and dropdown layouts follow the dark setting. It
     * must run after isDarkAtivado has been set in onCreateView.
     */
    private ArrayAdapter<String> criarAdapter(List<String> itens) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(),
                isDarkAtivado ? R.layout.simple_spinner_item_dark : R.layout.simple_spinner_item, itens);
        adapter.setDropDownViewResource(isDarkAtivado ? R.layout.simple_spinner_dropdown_item_dark : android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Puts the shown choices into the editor. Does nothing when the view was never created.
     */
    public void salvar(SharedPreferences.Editor editor) {
        if (binding == null) {
            return;
        }

        // Put on every save that has a view, even when the choice is unchanged.
        editor.putBoolean("darkMode", binding.radioGroupModoEscuro.getCheckedRadioButtonId() == R.id.radioModoEscuroAtivo);

        // Each spinner value is put only when its spinner has a selection, so an empty list leaves
        // the stored value as it was.
        Object resolucao = binding.spinnerResolucaoCamera.getSelectedItem();
        if (resolucao != null) {
            editor.putString("resolucaoCamera", resolucao.toString());
        }

        // The cast expects the borescope adapter to return BoroscopioDTO items. The id is stored
        // rather than the position, and onViewCreated maps it back through getPositionById.
        BoroscopioDTO boroscopio = (BoroscopioDTO) binding.spinnerSelecaoBoroscopio.getSelectedItem();
        if (boroscopio != null) {
            editor.putInt(BoroscopioHelper.getSHARED_NAME(), boroscopio.getId());
        }

        Object resolucaoBoroscopio = binding.spinnerResolucoesBoroscopio.getSelectedItem();
        if (resolucaoBoroscopio != null) {
            editor.putString(SHARED_RESOLUCAO_BOROSCOPIO, resolucaoBoroscopio.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the view is rebuilt, salvar returns at once.
        binding = null;
    }
}
