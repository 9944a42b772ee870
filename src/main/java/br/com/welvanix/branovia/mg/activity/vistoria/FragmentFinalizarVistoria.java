/*
 * Runs the finish step of an inspection as a chain of checks, each of which either stops with an
 * error dialog or calls the next. A click first rejects a send already in progress, then
 * getPendencias, then verificarServicosIa, then verificarFaceFinal. The face branch goes through
 * ActivityComparar, resizes the captured file in place and stores it as a Foto and on the Vistoria
 * before asking to confirm. finalizar saves the closing fields, starts the send and closes the
 * host. Every step shares the Vistoria and modality read from the host in onViewCreated.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.welvanix.branovia.checklist.dto.restugc.GrupoVistoria;
import br.com.welvanix.branovia.checklist.helper.ChecklistHelper;
import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum;
import br.com.welvanix.branovia.mg.enumerators.FormaEnvioDadosVistoriaEnum;
import br.com.welvanix.branovia.mg.enumerators.StatusServicoIaEnum;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.databinding.FragmentLayoutFinalizarVistoriaBinding;
import br.com.welvanix.branovia.mg.persistence.DAOChecklist;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOServicoIA;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.tasks.EnviarVistoriaTask;
import br.com.welvanix.branovia.mg.util.BitmapHelper;
import br.com.welvanix.branovia.mg.util.CheckOptions;
import br.com.welvanix.branovia.mg.util.CompreensaoUtil;
import br.com.welvanix.branovia.mg.util.ConfiguracoesCamera;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.PathUtil;
import br.com.welvanix.branovia.mg.util.RespostaReconhecimentoFacial;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil;
import br.com.branovia.cadastro.ActivityComparar;
import br.com.branovia.cadastro.enumerators.SituacaoEnum;
import br.com.branovia.db.Checklist;
import br.com.branovia.db.Foto;
import br.com.branovia.db.ModalidadeMovel;
import br.com.branovia.db.Vistoria;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import pyxis.uzuki.live.mediaresizer.MediaResizer;
import pyxis.uzuki.live.mediaresizer.data.ImageResizeOption;
import pyxis.uzuki.live.mediaresizer.data.ResizeOption;
import pyxis.uzuki.live.mediaresizer.model.ImageMode;
import pyxis.uzuki.live.mediaresizer.model.MediaType;
import pyxis.uzuki.live.mediaresizer.model.ScanRequest;

/**
 * Last tab of the inspection. Finishing checks what the inspection still lacks (required samples,
 * additional information, checklist, pending AI validations), takes the final face when the
 * modality asks for face recognition, marks the inspection PRONTA and hands it to
 * EnviarVistoriaTask. The host must be ActivityTabsVistoria.
 */
public class FragmentFinalizarVistoria extends Fragment {

    /**
     * Null until onCreateView calls inject(this). Every later read depends on that call, including
     * the send-in-progress flag, "statusCadastro", "CodigoDispositivo" and the camera resolution.
     */
    @Inject
    public SharedPreferences sharedPreferences;

    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that may run after the view
     * is gone must check it for null.
     */
    private FragmentLayoutFinalizarVistoriaBinding binding;
    private ApplicationContext applicationContext;
    private ActivityTabsVistoria host;
    /**
     * The host's Vistoria, read in onViewCreated; finalizar may replace it with the object
     * VistoriaUtil.getReenvioCompleto returns.
     */
    private Vistoria mVistoria;
    private ModalidadeMovel mModalidade;
    private ConfiguracoesUtil configuracoesUtil;
    private boolean isDarkAtivado;
    /**
     * True when CheckOptions.isActive() is false. In that case the face score is added to the
     * result dialogs and sent to ActivityComparar as "isDebug".
     */
    private final boolean isDebug = !CheckOptions.isActive();

    public FragmentFinalizarVistoria() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLayoutFinalizarVistoriaBinding.inflate(inflater, container, false);
        binding.getRoot().setKeepScreenOn(true);
        // Injection has to happen here, before onViewCreated or any click reads sharedPreferences.
        ApplicationContext.getComponent().inject(this);
        // The cast throws ClassCastException under any other host activity.
        host = (ActivityTabsVistoria) getActivity();
        isDarkAtivado = host.isDarkAtivo();
        applicationContext = (ApplicationContext) host.getApplicationContext();
        configuracoesUtil = new ConfiguracoesUtil();
        darkMode();
        return binding.getRoot();
    }

    /**
     * Only recolors when dark mode is on; otherwise the layout's own colors stay.
     */
    private void darkMode() {
        if (isDarkAtivado) {
            binding.main.setBackgroundColor(applicationContext.getResources().getColor(R.color.greyDark));
            binding.txtFinalizarVistoria.setTextColor(getResources().getColor(R.color.greyLight));
            binding.ckbReenviarVistoriaCompleta.setTextColor(getResources().getColor(R.color.greyLight));
            binding.ckbReenviarVistoriaCompleta
                    .setButtonTintList(ContextCompat.getColorStateList(requireActivity(), R.color.greyLight));
            binding.btnFinalizarVistoria.setTextColor(getResources().getColor(R.color.greyDark));
            binding.btnFinalizarVistoria
                    .setCompoundDrawableTintList(ContextCompat.getColorStateList(applicationContext, R.color.greyDark));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here rather than in onCreateView; every later step in the chain uses these two
        // fields.
        mVistoria = host.getVistoria();
        mModalidade = host.getModalidade();

        mostrarFaces();

        // The full resend only makes sense for an inspection that was already finished once.
        boolean jaFinalizada = mVistoria.getStatus() != null
                && !mVistoria.getStatus().equals(StatusVistoriaEnum.INCOMPLETA.getValue());
        // Reset on every view creation so a choice made before the view was recreated is not
        // carried into the send.
        binding.ckbReenviarVistoriaCompleta.setChecked(false);
        binding.ckbReenviarVistoriaCompleta.setVisibility(jaFinalizada ? View.VISIBLE : View.GONE);

        binding.btnFinalizarVistoria.setOnClickListener(btnFinalizarVistoriaClick);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void mostrarFaces() {
        // Both are hidden first so that a null face stays hidden; mostrarFace makes the view
        // visible again when it loads one.
        binding.imgFaceInicial.setVisibility(View.GONE);
        binding.imgFaceFinal.setVisibility(View.GONE);
        if (mVistoria.getFaceInicio() != null) {
            mostrarFace(binding.imgFaceInicial, mVistoria.getFaceInicio());
        }
        if (mVistoria.getFaceFim() != null) {
            mostrarFace(binding.imgFaceFinal, mVistoria.getFaceFim());
        }
    }

    /**
     * Both caches are off, so a face taken again is never shown from an older decode.
     */
    private void mostrarFace(ImageView imageView, byte[] face) {
        imageView.setVisibility(View.VISIBLE);
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        // Clears the previous bitmap so the old face does not stay on screen while Glide decodes
        // the new bytes.
        imageView.setImageBitmap(null);
        Glide.with(applicationContext)
                .load(face)
                .apply(requestOptions)
                .into(imageView);
    }

    private final View.OnClickListener btnFinalizarVistoriaClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the synchronous steps are covered here; exceptions thrown later from dialog
            // callbacks are not caught by this block.
            try {
                // No new send starts while another one is running.
                if (VistoriaUtil.isEnviando(sharedPreferences)) {
                    showError(getString(R.string.txtErroReenvioAndamento));
                    return;
                }

                String pendencia = getPendencias();
                if (pendencia != null) {
                    showError(pendencia);
                    return;
                }

                verificarServicosIa();
            } catch (Exception e) {
                e.printStackTrace();
                showError(e.getMessage());
            }
        }
    };

    /**
     * Returns the first rule the inspection still fails, as the message to show, or null when
     * nothing is missing.
     */
    private String getPendencias() {
        // This list feeds both the sample-count rule and the additional-information rule below.
        List<Foto> fotos = DAOFoto.getInstace(applicationContext).buscarFotosPorIdVistoriaWithoutFace(mVistoria.getId());

        // The rules are checked in order and only the first failure is returned, so missing
        // samples hide missing information or checklist items until they are fixed.
        List<String> faltaObrigatoria = VistoriaUtil.validaQuantidadeAmostras(host.getCategoriaFotos(), fotos);
        if (!faltaObrigatoria.isEmpty()) {
            return getString(R.string.msg_erro_amostras_insuficientes) + String.join(", ", faltaObrigatoria);
        }

        List<String> faltaInformacao = VistoriaUtil.validarInformacaoAdicional(applicationContext, fotos);
        if (!faltaInformacao.isEmpty()) {
            return getString(R.string.erro_servico_ia_info_ausente) + String.join(", ", faltaInformacao);
        }

        // The checklist is required when the checklist tab is shown, by the same rule
        // ActivityTabsVistoria uses to show it.
        Checklist checklist = DAOChecklist.getInstace(applicationContext).getByCodVistoria(mVistoria.getId());
        if (checklist == null) {
            // With no saved checklist and no checklist titles, the inspection passes this rule.
            if (host.getChecklistHelper().getTitles().size() > 0) {
                return getString(R.string.msg_erro_checklist);
            }
        } else {
            List<String> itensSemCondicao = new ArrayList<>();
            // Collects across all groups so the message names every item without a condition; for
            // example, one item in each of two groups gives both names joined by ", ".
            for (GrupoVistoria grupo : checklist.getGrupoVistorias()) {
                itensSemCondicao.addAll(ChecklistHelper.Companion.verificarCondicao(grupo.getItens()));
            }
            if (!itensSemCondicao.isEmpty()) {
                return getString(R.string.msg_erro_checklist) + String.join(", ", itensSemCondicao);
            }
        }

        return null;
    }

    /**
     * With AI validation on, photos whose validation is still pending or failed block the send,
     * unless the settings allow sending with AI errors; then the user is asked first.
     */
    private void verificarServicosIa() {
        if (configuracoesUtil.getValidarIA(mModalidade)) {
            int pendentes = DAOServicoIA.getInstace(applicationContext)
                    .buscarPorStatus(mVistoria.getId(), StatusServicoIaEnum.Pendente.getValue()).size();
            int comErro = DAOServicoIA.getInstace(applicationContext)
                    .buscarPorStatus(mVistoria.getId(), StatusServicoIaEnum.Erro.getValue()).size();

            if (pendentes + comErro > 0) {
                if (configuracoesUtil.getEnviarVistoriaComErroIA(mModalidade)) {
                    // Only the confirm button's run() continues to the face step; dismissing the
                    // dialog ends the chain.
                    new DialogHelper(requireActivity(), isDarkAtivado) {
                        @Override
                        public void run() {
                            verificarFaceFinal();
                        }
                    }.showConfirmationDialog(getString(R.string.erro_servico_ia_pendente_dialog));
                } else {
                    showError(getString(R.string.erro_servico_ia_pendente));
                }
                // Returning here keeps verificarFaceFinal from running without the user's
                // confirmation.
                return;
            }
        }

        verificarFaceFinal();
    }

    /**
     * A modality with face recognition takes the face again at the end, once per inspection.
     */
    private void verificarFaceFinal() {
        // Boolean.TRUE.equals treats a null flag as false, and a null modality skips the face step
        // entirely.
        boolean exigeFace = mModalidade != null && Boolean.TRUE.equals(mModalidade.getReconhecimentoFacialInicial());
        // Once faceFim is stored, later finish attempts go straight to the confirmation without
        // taking the face again.
        if (exigeFace && mVistoria.getFaceFim() == null) {
            // The value defaults to 0 when absent, and only the APROVADO value lets the comparison
            // start.
            int situacaoCadastro = sharedPreferences.getInt("statusCadastro", 0);
            if (situacaoCadastro == SituacaoEnum.NAO_POSSUI_FOTO.getValue()) {
                showError(getString(br.com.branovia.cadastro.R.string.txt_foto_nao_encontrada));
            } else if (situacaoCadastro != SituacaoEnum.APROVADO.getValue()) {
                showError(getString(br.com.branovia.cadastro.R.string.txt_validacao));
            } else {
                gotoReconhecimentoFacial();
            }
        } else {
            confirmarFinalizacao();
        }
    }

    /**
     * Same checks and extras as the start face in ActivityNovaVistoria.
     */
    private void gotoReconhecimentoFacial() {
        // Old face files are removed first so that persistirFaceFinal cannot pick up a face left
        // by an earlier capture.
        FileHelper.deleteFile(applicationContext, PathUtil.getFacePath());
        FileHelper.deleteFile(applicationContext, PathUtil.getFaceMiniPath());

        // The first missing file, in this order, is the one reported.
        if (!new File(PathUtil.getModelPath()).exists()) {
            showError("Não foi possível carregar a lib de modelos.");
        } else if (!new File(PathUtil.getUserImagePath(applicationContext)).exists()) {
            showError("Não foi possível encontrar a imagem do usuário.");
        } else if (!new File(PathUtil.getUserImageMiniPath(applicationContext)).exists()) {
            showError("Não foi possível encontrar a miniatura do usuário.");
        } else {
            Intent intent = new Intent(requireActivity(), ActivityComparar.class);
            // The match threshold and the antispoofing limit both come from the modality's
            // settings.
            intent.putExtra("porcentagem", configuracoesUtil.getPorcentagemRec(mModalidade));
            intent.putExtra("width", 1080);
            intent.putExtra("height", 1920);
            intent.putExtra("isDebug", isDebug);
            intent.putExtra("NEGATIVE_MAX", configuracoesUtil.getPorcentagemAntispoofingErro(mModalidade));
            faceActivityResult.launch(intent);
        }
    }

    /**
     * Result codes of the comparison: 0 could not start, 1 approved (face written to
     * PathUtil.getFacePath()), 2 rejected with a message, 3 retry; any other code is a rejection.
     */
    private final ActivityResultLauncher<Intent> faceActivityResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        Intent data = result.getData();
                        // -1 stands for "no score", both when there is no result Intent and when
                        // the extra is absent.
                        double value = data != null ? data.getDoubleExtra("resultado", -1) : -1;
                        String msgErro = data != null ? data.getStringExtra("error_mnsg") : null;
                        switch (result.getResultCode()) {
                            case 0:
                                showError(getString(R.string.msg_erro_reconhecimento_finalizar));
                                break;
                            case 1:
                                // A score is shown only in debug; the flow continues after OK.
                                if (value != -1 && isDebug) {
                                    new DialogHelper(requireActivity(), isDarkAtivado) {
                                        private boolean aceito = false;

                                        @Override
                                        public void run() {
                                            // run() may be called twice for one OK press.
                                            if (!aceito) {
                                                aceito = true;
                                                recortarFaceFinal();
                                            }
                                        }
                                    }.showMessage("Atenção", "Aprovado \nResultado: " + value);
                                } else {
                                    recortarFaceFinal();
                                }
                                break;
                            case 3:
                                // Relaunches, which deletes the face files again before the new
                                // comparison.
                                gotoReconhecimentoFacial();
                                break;
                            // Covers 2 and any unknown code; msgErro can be null when no Intent
                            // came back.
                            default:
                                if (value != -1 && isDebug) {
                                    showError(msgErro + "\nResultado: " + value);
                                } else {
                                    showError(msgErro);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

    /**
     * Resizes the face file in place, as the start face is, then stores it.
     */
    private void recortarFaceFinal() {
        File imgFace = new File(PathUtil.getFacePath());

        // Expects at least two numeric entries; a missing or non-numeric entry throws before the
        // resize starts.
        final String[] resolucoes = ConfiguracoesCamera.getResolutionPreferences(sharedPreferences);
        // The compression quality is five points below what CompreensaoUtil gives for the
        // configured resolution.
        int qualidade = CompreensaoUtil.get(Integer.parseInt(resolucoes[0]), Integer.parseInt(resolucoes[1])) - 5;

        ImageResizeOption imageResizeOption = new ImageResizeOption.Builder()
                .setImageProcessMode(ImageMode.ResizeAndCompress)
                .setImageResolution(Integer.parseInt(resolucoes[0]), Integer.parseInt(resolucoes[1]))
                .setCompressQuality(qualidade)
                .setBitmapFilter(false)
                .setScanRequest(ScanRequest.FALSE)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .build();

        ResizeOption resizeOption = new ResizeOption.Builder()
                .setMediaType(MediaType.IMAGE)
                .setImageResizeOption(imageResizeOption)
                .setTargetPath(imgFace.getPath())
                .setOutputPath(imgFace.getAbsolutePath())
                .setCallback((code, resultPath) -> {
                    if (getActivity() != null) {
                        // Moved to the UI thread because persistirFaceFinal opens dialogs and
                        // touches views.
                        getActivity().runOnUiThread(this::persistirFaceFinal);
                    }
                })
                .build();

        MediaResizer.process(resizeOption);
    }

    /**
     * Keeps the final face on the inspection and saves it as sample 1 of the FACE_FINAL category,
     * which the send uploads with the recognition photos. Then asks to finish.
     */
    private void persistirFaceFinal() {
        final File imgFace = new File(PathUtil.getFacePath());
        try {
            if (!imgFace.exists()) {
                showError(getString(R.string.msg_erro_reconhecimento_finalizar));
                return;
            }

            byte[] face = FileHelper.getByte(imgFace);
            Bitmap principal = FileHelper.getFile(imgFace.getAbsolutePath());

            Foto f = new Foto();
            // When the position cannot be set, the method returns without saving the photo or the
            // face and without showing an error from here.
            if (!BitmapHelper.setGPSPosition(f, requireActivity()))
                return;
            f.setNumeroAmostra(1);
            f.setCodCategoria(CategoriaInspecaoMovelFotoEnum.FACE_FINAL.getValue());
            f.setCodVistoria(mVistoria.getId());
            f.setDescricao("Face final");
            f.setCaminho("");
            f.setCaminhoEditada("");
            f.setLatitude(mVistoria.getLatitude());
            f.setLongitude(mVistoria.getLongitude());
            f.setNomeArquivo("");
            f.setHash("");
            f.setEnviada(false);
            f.setAplicavel(true);
            f.setMinimaResolucao(null);
            f.setUtilizaCameraIP(false);
            f.setUtilizaBoroscopio(false);

            // The insert comes first so the Foto has its id before persistImage stores the image
            // at full quality.
            Long idFoto = DAOFoto.getInstace(applicationContext).insert(f);
            f.setId(idFoto);
            new BitmapHelper(applicationContext, sharedPreferences).persistImage(principal, f, mVistoria, 100, true);

            // From here getFaceFim() is non-null, so verificarFaceFinal skips the face on any
            // later attempt.
            RespostaReconhecimentoFacial.setFaceFim(face);
            mVistoria.setFaceFim(face);
            DAOVistoria.getInstace(applicationContext).edit(mVistoria);

            // The view may have been destroyed while the resize ran.
            if (binding != null) {
                mostrarFace(binding.imgFaceFinal, face);
            }

            confirmarFinalizacao();
        } catch (Exception e) {
            e.printStackTrace();
            showError(e.getMessage());
        }
    }

    /**
     * Only the confirm button's run() calls finalizar.
     */
    private void confirmarFinalizacao() {
        new DialogHelper(requireActivity(), isDarkAtivado) {
            @Override
            public void run() {
                finalizar();
            }
        }.showConfirmationDialog("Deseja finalizar e enviar a vistoria?");
    }

    /**
     * Marks the inspection PRONTA and starts its upload. The inspection list shows the progress,
     * so the tabs close.
     */
    private void finalizar() {
        // Disabled so that a second press cannot start another send while this one is saved.
        binding.btnFinalizarVistoria.setEnabled(false);

        // The checkbox decides whether the send is a full resend; the payload reads the flag.
        if (binding.ckbReenviarVistoriaCompleta.isChecked()) {
            // The returned object replaces mVistoria, and the edits below apply to it.
            mVistoria = VistoriaUtil.getReenvioCompleto(applicationContext, mVistoria);
        } else {
            mVistoria.setReenvioCompleto(false);
        }

        mVistoria.setDataFim(new Date());
        mVistoria.setStatus(StatusVistoriaEnum.PRONTA.getValue());
        // Falls back to 0 when no device code is stored.
        mVistoria.setEmpresaDispositivo(sharedPreferences.getInt("CodigoDispositivo", 0));
        mVistoria.setFormaEnvio(FormaEnvioDadosVistoriaEnum.INTERNET.getValue());
        // Saved before the send starts, so the task is handed a stored PRONTA inspection.
        DAOVistoria.getInstace(applicationContext).edit(mVistoria);

        EnviarVistoriaTask.enviarVistoria(applicationContext, sharedPreferences, mVistoria);

        // Closes the tabs right after the send starts; the upload continues outside this screen.
        requireActivity().finish();
    }

    /**
     * The message may be null when it comes from e.getMessage().
     */
    private void showError(String message) {
        new DialogHelper(requireActivity(), isDarkAtivado).showErrorDialog(message);
    }
}
