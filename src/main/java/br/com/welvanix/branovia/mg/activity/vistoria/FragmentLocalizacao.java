/*
 * Shows, on one tab of the inspection screen, the place the inspection belongs to: name,
 * coordinates, radius, city and patio type. onCreateView inflates the layout and injects
 * sharedPreferences, which onViewCreated needs later. onViewCreated reads the inspection from the
 * hosting ActivityTabsVistoria and builds a LocalAutorizado in one of two ways: from the saved
 * authorized locals for mobile inspections, or from the user's current company in preferences for
 * other inspections. Both paths end in bindLocalVistoria(LocalAutorizado), which writes the views,
 * and a missing company shows an error dialog instead.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.databinding.FragmentFragmentLocalizacaoBinding;
import br.com.welvanix.branovia.mg.enumerators.TipoPatioVistoriaEnum;
import br.com.welvanix.branovia.mg.model.EmpresaUsuario;
import br.com.welvanix.branovia.mg.persistence.DAOLocalAutorizado;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.EmpresaUsuarioHelper;
import br.com.welvanix.branovia.mg.util.GPSTracker;
import br.com.welvanix.branovia.mg.util.GpsUtil;
import br.com.welvanix.branovia.mg.util.PatiosHelper;
import br.com.branovia.db.LocalAutorizado;
import br.com.branovia.db.Vistoria;

import java.util.List;

import javax.inject.Inject;

public class FragmentLocalizacao extends Fragment {

    @Inject
    SharedPreferences sharedPreferences;

    private FragmentFragmentLocalizacaoBinding binding;
    /**
     * Dark-mode flag copied from the host in onCreateView and also passed to the error dialogs so
     * they match.
     */
    private boolean isDarkAtivado;

    public FragmentLocalizacao() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentFragmentLocalizacaoBinding.inflate(inflater);
        // Injection must happen here, before onViewCreated, because both binding paths read
        // sharedPreferences to find the current company.
        ApplicationContext.getComponent().inject(this);
        binding.getRoot().setKeepScreenOn(true);
        // The host must be an ActivityTabsVistoria, or this cast throws ClassCastException.
        isDarkAtivado = ((ActivityTabsVistoria) getActivity()).isDarkAtivo();
        darkMode();
        return binding.getRoot();
    }

    private void darkMode() {
        // Only the dark case recolours views; otherwise the layout's own colours stay.
        if (isDarkAtivado) {
            binding.main.setBackgroundColor(getActivity().getResources().getColor(R.color.greyDark));
            binding.titleNome.setTextColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.titleLatitude.setTextColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.titleLongitude.setTextColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.titleRaio.setTextColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.titleTipoPatio.setTextColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.titleCidade.setTextColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.txtNome.setTextColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.txtNome.setTextColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.txtLatitude.setTextColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.txtLongitude.setTextColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.txtRaio.setTextColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.txtCidade.setTextColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.txtTipoPatio.setTextColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider1.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider2.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider3.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider4.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.divider5.setBackgroundColor(getActivity().getResources().getColor(R.color.greyLight));
            // Clears the longitude row's own background; it is the only row changed this way.
            binding.linearLongitude.setBackground(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Vistoria vistoria = ((ActivityTabsVistoria) getActivity()).getVistoria();
        GPSTracker gps = new GPSTracker(getActivity());

        // Mobile inspections take the place from the locally stored authorized locals, matched by
        // the inspection's local code. A null code is looked up as 0.
        if (PatiosHelper.isVistoriaMovel(vistoria.getTipoVistoria())) {
            List<LocalAutorizado> locaisAutorizadoSalvos = DAOLocalAutorizado.getInstace(getActivity().getApplicationContext()).buscarTodos();
            LocalAutorizado localAtual = LocalAutorizado.getByCodigo(locaisAutorizadoSalvos, vistoria.getCodLocalAutorizado() == null ? 0 : vistoria.getCodLocalAutorizado().intValue());
            // If no stored local has that code, the no-argument bindLocalVistoria falls back to
            // the current company.
            if (localAtual != null) {
                bindLocalVistoria(localAtual);
            } else {
                bindLocalVistoria();
            }
            // Each of the three branches stops the GPSTracker created above before returning.
            gps.stopUsingGPS();
        } else {
            EmpresaUsuarioHelper empresaHelper = new EmpresaUsuarioHelper(sharedPreferences);
            EmpresaUsuario empresa = empresaHelper.getEmpresaAtualUsuario();

            if (empresa != null) {
                LocalAutorizado localAtual = new LocalAutorizado();
                localAtual.setNome(empresa.getNomeEmpresa());
                // Coordinates go through their string form and GpsUtil.recortar before parsing.
                // Latitude and Longitude must therefore be non-null and recortar must return a
                // number, or toString or parseDouble throws.
                localAtual.setLatitude(Double.parseDouble(GpsUtil.recortar(empresa.Latitude.toString())));
                localAtual.setLongitude(Double.parseDouble(GpsUtil.recortar(empresa.Longitude.toString())));

                // A null radius is left unset, which later hides the radius row in
                // bindLocalVistoria.
                if (empresa.Raio != null) {
                    localAtual.setRaio(Double.parseDouble(empresa.Raio.toString()));
                }
                localAtual.setCidade(empresa.getCidade());
                // A place built from the company in this branch is always typed as a fixed patio.
                localAtual.setTipoPatio(TipoPatioVistoriaEnum.FIXA.getValue());
                bindLocalVistoria(localAtual);
                gps.stopUsingGPS();
            } else {
                DialogHelper dialog = new DialogHelper(this.getContext(), isDarkAtivado);
                dialog.showErrorDialog(getString(R.string.msg_erro_empresa_atual_nao_identificada));
                gps.stopUsingGPS();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Writes a LocalAutorizado into the views. Latitude and longitude are shown through
     * String.valueOf, and the radius as its string form followed by m.
     */
    public void bindLocalVistoria(LocalAutorizado localAtual) {
        binding.txtNome
                .setText(localAtual.getNome());

        binding.txtLatitude
                .setText(String.valueOf(localAtual.getLatitude()));

        binding.txtLongitude
                .setText(String.valueOf(localAtual.getLongitude()));

        if (localAtual.getRaio() != null) {
            binding.txtRaio
                    .setText(localAtual.getRaio() + "m");
        } else {
            // With no radius, the row and its divider are hidden, and nothing here makes them
            // visible again if a later call passes a radius.
            binding.divider3.setVisibility(View.GONE);
            binding.linearRaio.setVisibility(View.GONE);
        }

        binding.txtCidade
                .setText(localAtual.getCidade());

        // The patio type label comes from PatiosHelper.getTipoPatio, which reads the local, and is
        // shown through toString.
        binding.txtTipoPatio
                .setText(PatiosHelper.getTipoPatio(localAtual).toString());
    }

    /**
     * Fallback for a mobile inspection with no matching local. It uses the current company without
     * a radius, so the radius row is hidden. Without a current company an error dialog is shown
     * and nothing is bound.
     */
    public void bindLocalVistoria() {
        EmpresaUsuarioHelper empresaHelper = new EmpresaUsuarioHelper(sharedPreferences);
        EmpresaUsuario empresa = empresaHelper.getEmpresaAtualUsuario();
        if (empresa == null) {
            DialogHelper dialog = new DialogHelper(this.getContext(), isDarkAtivado);
            dialog.showErrorDialog(getString(R.string.msg_erro_empresa_atual_nao_identificada));
            return;
        }
        LocalAutorizado localAtual = new LocalAutorizado();
        localAtual.setNome(empresa.getNomeEmpresa());
        // Unlike the fixed-company branch in onViewCreated, the coordinates are passed as they
        // are, without GpsUtil.recortar, and no radius is set.
        localAtual.setLatitude(empresa.Latitude);
        localAtual.setLongitude(empresa.Longitude);
        localAtual.setCidade(empresa.getCidade());
        // The stored patio type is one below the ECV enumerator's value, not FIXA as in the fixed
        // branch.
        localAtual.setTipoPatio(TipoPatioVistoriaEnum.ECV.getValue() - 1);
        bindLocalVistoria(localAtual);
    }
}
