/*
 * Shows device details as read-only text and lets the user pick a panoramic camera address. All
 * values come from the injected SharedPreferences. onCreateView inflates the binding, runs
 * injection and applies the dark colours before onViewCreated fills the texts and the spinner, so
 * those reads always find the field set. salvar only puts the spinner choice into an editor the
 * caller supplies, and committing is left to the caller. onDestroyView releases the binding, after
 * which salvar writes nothing.
 */
package br.com.welvanix.branovia.mg.activity.configuracao;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.databinding.FragmentLayoutDadosDispositivoBinding;
import br.com.welvanix.branovia.mg.util.DarkUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Device data: the server host, the device access key and the make/model are only shown. The
 * panoramic camera is chosen among the addresses the server sent at activation
 * ("CamerasPanoramicas") and saved as "IPCameraPanoramica".
 */
public class FragmentDadosDispositivo extends Fragment {

    /**
     * Null until the component injects it inside onCreateView.
     */
    @Inject
    SharedPreferences sharedPreferences;

    private FragmentLayoutDadosDispositivoBinding binding;
    /**
     * Read again each time the view is created, so a change to the dark preference shows only once
     * the view is rebuilt.
     */
    private boolean isDarkAtivado;
    /**
     * Backs the spinner adapter, so a spinner position is an index into this list.
     */
    private List<String> camerasPanoramicas = new ArrayList<>();

    public FragmentDadosDispositivo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLayoutDadosDispositivoBinding.inflate(inflater, container, false);
        // Must run before the next line, which reads sharedPreferences.
        ApplicationContext.getComponent().inject(this);
        isDarkAtivado = DarkUtil.isAtivado(sharedPreferences);
        darkMode();
        return binding.getRoot();
    }

    private void darkMode() {
        if (isDarkAtivado) {
            binding.main.setBackgroundColor(getResources().getColor(R.color.greyDark));
            binding.textView11.setTextColor(getResources().getColor(R.color.greyLight));
            binding.textView12.setTextColor(getResources().getColor(R.color.greyLight));
            binding.textView13.setTextColor(getResources().getColor(R.color.greyLight));
            binding.textView14.setTextColor(getResources().getColor(R.color.greyLight));
            binding.txtHostConfiguracao.setTextColor(getResources().getColor(R.color.greyLight));
            binding.txtChaveAcessoDispositivo.setTextColor(getResources().getColor(R.color.greyLight));
            binding.txtMarcaModeloDispositivo.setTextColor(getResources().getColor(R.color.greyLight));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing key shows as empty text instead of failing.
        binding.txtHostConfiguracao.setText(sharedPreferences.getString("baseURL", ""));
        // The access key of the device is the value kept under "IMEI".
        binding.txtChaveAcessoDispositivo.setText(sharedPreferences.getString("IMEI", ""));
        binding.txtMarcaModeloDispositivo.setText(Build.MANUFACTURER + " " + Build.MODEL);

        camerasPanoramicas = getCamerasPanoramicas(sharedPreferences.getString("CamerasPanoramicas", ""));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(),
                isDarkAtivado ? R.layout.simple_spinner_item_dark : R.layout.simple_spinner_item, camerasPanoramicas);
        adapter.setDropDownViewResource(isDarkAtivado ? R.layout.simple_spinner_dropdown_item_dark : android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerEnderecoCameraPanoramica.setAdapter(adapter);

        // An address that is no longer in the list, or no saved address, gives -1 and leaves the
        // spinner on its first item. Blank entries are never in the list, so a saved "" never
        // matches.
        int posicao = camerasPanoramicas.indexOf(sharedPreferences.getString("IPCameraPanoramica", ""));
        if (posicao >= 0) {
            binding.spinnerEnderecoCameraPanoramica.setSelection(posicao);
        }
    }

    /**
     * The list was stored with Arrays.toString, e.g. "[10.0.0.1, 10.0.0.2]".
     */
    private static List<String> getCamerasPanoramicas(String valor) {
        List<String> cameras = new ArrayList<>();
        String lista = valor.replace("[", "").replace("]", "");
        for (String camera : lista.split(",")) {
            if (!camera.trim().isEmpty()) {
                cameras.add(camera.trim());
            }
        }
        return cameras;
    }

    /**
     * Puts the chosen panoramic camera into the editor. Does nothing when the view was never
     * created or the device has no panoramic camera.
     */
    public void salvar(SharedPreferences.Editor editor) {
        if (binding == null) {
            return;
        }

        // Null when the camera list is empty; then no key is put and the stored address stays as
        // it was.
        Object camera = binding.spinnerEnderecoCameraPanoramica.getSelectedItem();
        if (camera != null) {
            editor.putString("IPCameraPanoramica", camera.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
