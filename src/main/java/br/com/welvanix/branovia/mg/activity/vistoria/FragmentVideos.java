/*
 * Lists the videos to record for an inspection and opens the capture screen for a tapped item.
 * onViewCreated copies the inspection, video categories, modality and vehicle type from the
 * hosting ActivityTabsVistoria. refreshListaVideos then builds the list through createListVideos,
 * which loads the inspection's videos from DAOVideo and, when there are none, creates and stores
 * one per category. A tap checks GPS and the patio position before starting ActivityVideoSP, and
 * the result coming back triggers another refresh so the list is reloaded.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.adapter.ListaVideosAdapter;
import br.com.welvanix.branovia.mg.databinding.FragmentLayoutFotosBinding;
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum;
import br.com.welvanix.branovia.mg.enumerators.TipoVeiculoConsultadoEnum;
import br.com.welvanix.branovia.mg.model.CategoriaVideo;
import br.com.welvanix.branovia.mg.model.EmpresaUsuario;
import br.com.welvanix.branovia.mg.persistence.DAOVideo;
import br.com.welvanix.branovia.mg.samsung.activity.ActivityVideoSP;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.EmpresaUsuarioHelper;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.MD5Helper;
import br.com.welvanix.branovia.mg.util.PathUtil;
import br.com.welvanix.branovia.mg.util.PatiosHelper;
import br.com.branovia.db.ModalidadeMovel;
import br.com.branovia.db.Video;
import br.com.branovia.db.Vistoria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class FragmentVideos extends Fragment implements AdapterView.OnItemClickListener {
    @Inject
    public SharedPreferences sharedPreferences;

    private FragmentLayoutFotosBinding binding;
    private ListaVideosAdapter adapterVideos;
    private List<CategoriaVideo> categorias;
    private Vistoria mVistoria = null;
    private ModalidadeMovel mModalidade = null;
    /**
     * Request code for the capture screen; onActivityResult refreshes whatever code or result
     * comes back.
     */
    public static final short REQUEST_FOR_REFRESH_LIST = 0;
    private List<Video> videosReuso = new ArrayList<>();
    private Video videoAtual;
    private TipoVeiculoConsultadoEnum mTipoVeiculo;
    private boolean isDarkMode;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentLayoutFotosBinding.inflate(inflater, container, false);
        binding.getRoot().setKeepScreenOn(true);
        // Injects sharedPreferences here so it is set before any tap reads the current company in
        // onItemClick.
        ApplicationContext.getComponent().inject(this);

        isDarkMode = ((ActivityTabsVistoria) getActivity()).isDarkAtivo();

        if (isDarkMode) {
            binding.coordinatorLayout.setBackgroundColor(getContext().getResources().getColor(R.color.greyDark));
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mVistoria = ((ActivityTabsVistoria) getActivity()).getVistoria();
        categorias = ((ActivityTabsVistoria) getActivity()).getCategoriaVideos();
        mModalidade = ((ActivityTabsVistoria) getActivity()).getModalidade();
        mTipoVeiculo = ((ActivityTabsVistoria) getActivity()).getTipoVeiculo();

        // This call must follow the four reads above, since createListVideos uses mVistoria and
        // categorias.
        refreshListaVideos();

        binding.listViewFotos.setOnItemClickListener(this);

        binding.btnValidarIA.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmpresaUsuarioHelper empresaHelper = new EmpresaUsuarioHelper(this.sharedPreferences);
        EmpresaUsuario empresa = empresaHelper.getEmpresaAtualUsuario();

        // The chosen video is kept so its id, description and category drive the checks and extras
        // below.
        videoAtual = adapterVideos.getItem(position);
        boolean isValida = true;

        // Without a valid GPS fix from the host, nothing is checked or started and only an error
        // dialog appears.
        if (!((ActivityTabsVistoria) getActivity()).isPosicaoGpsValida()) {
            DialogHelper dialog = new DialogHelper(this.getActivity(), isDarkMode);
            dialog.showErrorDialog(getString(R.string.msg_ativar_gps_2));
        } else {
            try {
                isValida = PatiosHelper.validaPosicaoFoto(this.getActivity().getApplicationContext(), mVistoria, mModalidade, empresa);
            } catch (NullPointerException e) {
                e.printStackTrace();
                isValida = PatiosHelper.validaPosicaoFoto(this.getActivity(), mVistoria, mModalidade, empresa);
            }
            // A position outside the patio blocks every category except MOTOR, which is let
            // through anyway.
            if (!isValida && videoAtual.getCodCategoria() != CategoriaInspecaoMovelFotoEnum.MOTOR.getValue()) {
                DialogHelper dialog = new DialogHelper(this.getActivity(), isDarkMode);
                dialog.showErrorDialog(getString(R.string.msg_erro_patio_diferente));
            } else {
                Intent intent = new Intent(this.getActivity(), ActivityVideoSP.class);
                intent.putExtra("codVistoria", mVistoria.getId());
                intent.putExtra("codFotoAtual", videoAtual.getId());
                intent.putExtra("tipoveiculo", mTipoVeiculo);
                intent.putExtra("descricaoFoto", videoAtual.getDescricao());

                // videoMS is false only when the description is exactly Vídeo, with the accent and
                // capital, and true for any other text.
                if (videoAtual.getDescricao().equals("Vídeo")) {
                    intent.putExtra("videoMS", false);
                } else {
                    intent.putExtra("videoMS", true);
                }

                startActivityForResult(intent, REQUEST_FOR_REFRESH_LIST);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored, so cancelling the capture also reloads the list.
        refreshListaVideos();
    }

    /**
     * Returns the inspection's stored videos, or creates them on first use. Example: with three
     * categories and nothing stored, three Video rows are inserted and returned; the next call
     * finds three rows and inserts none.
     */
    private List<Video> createListVideos() {
        try {
            List<Video> listaDeVideos = DAOVideo.getInstace(this.getActivity().getApplicationContext()).buscarVideosPorIdVistoria(mVistoria.getId());
            videosReuso = new ArrayList<>();
            // Sorts in place the category list taken from the host, so the placeholders are
            // created in the categories' natural order.
            Collections.sort(categorias);

            if (listaDeVideos.size() == 0) {
                listaDeVideos = new ArrayList<>();

                for (int i = 0; i < categorias.size(); i++) {
                    // Each placeholder starts with empty path, file name and hash, not sent and
                    // applicable, carrying the category's id and description.
                    Video video = new Video();
                    video.setCodCategoria(categorias.get(i).getId());
                    video.setCodVistoria(mVistoria.getId());
                    video.setDescricao(categorias.get(i).getDescricao());
                    video.setCaminho("");
                    video.setNomeArquivo("");
                    video.setHash("");
                    video.setEnviada(false);
                    video.setAplicavel(true);

                    for (Video videoReuso : videosReuso) {
                        if (videoReuso.getCodCategoria() == video.getCodCategoria()) {
                            String filename = PathUtil.getVideoFilename(mVistoria, videoReuso);
                            FileHelper.savePrivate(getContext(), filename, videoReuso.getFoto());
                            video.setCaminho(filename);
                            video.setAplicavel(true);
                            video.setReutilizada(true);
                            video.setHash(MD5Helper.getHashMD5(videoReuso.getFoto()));
                        }
                    }

                    // Each row is stored before the next one is built. If one insert throws, the
                    // earlier rows stay stored and this call returns an empty list. Later calls
                    // then see the stored rows and create no more.
                    DAOVideo.getInstace(FragmentVideos.this.getActivity())
                            .insert(video);
                    listaDeVideos.add(video);
                }
            }
            return listaDeVideos;
        } catch (Exception ex) {
            ex.printStackTrace();
            return new ArrayList<>();
        }
    }

    private void refreshListaVideos() {
        // Each refresh builds a new adapter over the result of a new createListVideos call rather
        // than updating the old one.
        adapterVideos = new ListaVideosAdapter(getActivity(), this, createListVideos(), mVistoria, isDarkMode);
        adapterVideos.notifyDataSetChanged();
        binding.listViewFotos
                .setAdapter(adapterVideos);
        binding.listViewFotos
                .invalidateViews();
    }
}
