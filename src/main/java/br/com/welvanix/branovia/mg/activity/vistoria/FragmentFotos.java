/*
 * Shows the inspection photo list for the vistoria held by the ActivityTabsVistoria host, creating
 * one placeholder Foto row per category sample when the vistoria has at most one stored photo. A
 * tap goes to CameraActivity, or to the recognition manager for the driver category. Images come
 * back through cameraResultLauncher; processFoto resizes the temp file in place with MediaResizer
 * and then calls saveImage, which stores the image, updates the photo and vistoria rows and
 * rebuilds the list. mVistoria, mModalidade and categorias come from the host and are shared by
 * every step. Injection in onCreateView must run before onViewCreated reads the resolution
 * preferences that processFoto later uses.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.IAsyncTaskCompleted;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.ActivityAdicionarInfo;
import br.com.welvanix.branovia.mg.activity.midia.ActivityEditarImagem;
import br.com.welvanix.branovia.mg.adapter.ListaFotosAdapter;
import br.com.welvanix.branovia.mg.databinding.FragmentLayoutFotosBinding;
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum;
import br.com.welvanix.branovia.mg.enumerators.FonteCapturaImagemVistoria;
import br.com.welvanix.branovia.mg.enumerators.StatusServicoIaEnum;
import br.com.welvanix.branovia.mg.model.CategoriaFoto;
import br.com.welvanix.branovia.mg.model.EmpresaUsuario;
import br.com.welvanix.branovia.mg.model.antifraude.buscar.ServicoBuscaServicosFoto;
import br.com.welvanix.branovia.mg.model.os.OrdemServicoItem;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOServicoIA;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.reconhecimento.ReconhecimentoManager;
import br.com.welvanix.branovia.mg.stream.BoroscopioManager;
import br.com.welvanix.branovia.mg.stream.PanoramicaManager;
import br.com.welvanix.branovia.mg.tasks.ModoContinuoTask;
import br.com.welvanix.branovia.mg.util.BitmapHelper;
import br.com.welvanix.branovia.mg.util.CompreensaoUtil;
import br.com.welvanix.branovia.mg.util.ConfiguracoesCamera;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.EmpresaUsuarioHelper;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.FotosReuso;
import br.com.welvanix.branovia.mg.util.MD5Helper;
import br.com.welvanix.branovia.mg.util.PathUtil;
import br.com.welvanix.branovia.mg.util.PatiosHelper;
import br.com.welvanix.branovia.mg.util.ProgressHelper;
import br.com.welvanix.branovia.mg.util.SnackBarHelper;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil;
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosFotoListener;
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosFotoUtil;
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosIaCorountine;
import br.com.branovia.camerax.view.camera.CameraActivity;
import br.com.branovia.db.Foto;
import br.com.branovia.db.LocalAutorizado;
import br.com.branovia.db.ModalidadeMovel;
import br.com.branovia.db.ServicoIA;
import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.stream.StreamListener;

import com.glidebitmappool.GlideBitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import pyxis.uzuki.live.mediaresizer.MediaResizer;
import pyxis.uzuki.live.mediaresizer.data.ImageResizeOption;
import pyxis.uzuki.live.mediaresizer.data.ResizeOption;
import pyxis.uzuki.live.mediaresizer.model.ImageMode;
import pyxis.uzuki.live.mediaresizer.model.MediaType;
import pyxis.uzuki.live.mediaresizer.model.ScanRequest;

/**
 * Takes list taps itself as the OnItemClickListener and hands itself to ListaFotosAdapter and the
 * three stream managers, which call back into its public start and open methods.
 */
public class FragmentFotos extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Request code that onActivityResult answers by rebuilding the list, whatever the result code.
     */
    public static final short REQUEST_FOR_REFRESH_LIST = 0;
    /**
     * Request code for the onActivityResult path: with RESULT_OK it saves fotoDaVez, and with
     * result code 5 it only refreshes.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_CAMERAX_IMAGE_CAPTURE = 10;

    private Vistoria mVistoria = null;
    private ModalidadeMovel mModalidade = null;
    /**
     * Filled by createListFotos from the static FotosReuso holder. It is an empty list when the
     * holder is null.
     */
    private List<Foto> fotosReuso = new ArrayList<>();
    /**
     * Comes from the modality's configuration. It decides whether ServicoIA rows are kept, whether
     * the IA button can show, and whether saveImage resets the photo's IA service.
     */
    private boolean validarIa = false;
    /**
     * List position that every refreshListaFotos scrolls back to. It is set on a camera tap or
     * through setPosicaoEdicao.
     */
    private int posicaoEdicao;
    private boolean isDarkMode;
    private List<CategoriaFoto> categorias;

    private FragmentLayoutFotosBinding binding;
    private ListaFotosAdapter adapterFotos;
    /**
     * width, height and quality are set in onViewCreated and used only by the MediaResizer options
     * in processFoto.
     */
    private Integer width;
    private Integer height;
    private Integer quality;

    @Inject
    public SharedPreferences sharedPreferences;
    private ApplicationContext applicationContext;
    /**
     * The photo last tapped or last loaded by processFoto. onItemClick overwrites it before any
     * check, so a rejected tap still changes it.
     */
    private Foto fotoDaVez;
    private File tempFileImage;
    private ReconhecimentoManager reconhecimentoManager;
    private PanoramicaManager panoramicaManager;
    private BoroscopioManager boroscopioManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        super.onCreate(savedInstance);
        binding = FragmentLayoutFotosBinding.inflate(inflater, container, false);
        // Keeps the display awake for as long as this view is attached.
        binding.getRoot().setKeepScreenOn(true);

        // Fills sharedPreferences. onViewCreated and onItemClick read it, so this must run first.
        ApplicationContext.getComponent().inject(this);
        this.applicationContext = (ApplicationContext) requireActivity().getApplicationContext();
        // Casts the host to ActivityTabsVistoria, so any other host throws ClassCastException
        // here.
        this.boroscopioManager = new BoroscopioManager((ActivityTabsVistoria) requireActivity(), this, new StreamListener() {
            @Override
            public void onSucess() {
                refreshListaFotos();
            }

            @Override
            public void onError(String msg) {

            }
        });

        this.reconhecimentoManager = new ReconhecimentoManager((ActivityTabsVistoria) requireActivity(), this, new StreamListener() {
            @Override
            public void onSucess() {
                refreshListaFotos();
            }

            @Override
            public void onError(String msg) {
                refreshListaFotos();
            }
        });

        this.panoramicaManager = new PanoramicaManager((ActivityTabsVistoria) requireActivity(), this, new StreamListener() {
            @Override
            public void onSucess() {
                refreshListaFotos();
            }

            @Override
            public void onError(String msg) {

            }
        });

        // The dark-mode flag is passed on to every DialogHelper and to the adapter. Only the
        // background colour is changed here.
        isDarkMode = ((ActivityTabsVistoria) getActivity()).isDarkAtivo();
        if (isDarkMode) {
            binding.coordinatorLayout.setBackgroundColor(getContext().getResources().getColor(R.color.greyDark));
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        mVistoria = ((ActivityTabsVistoria) getActivity()).getVistoria();
        categorias = ((ActivityTabsVistoria) getActivity()).getCategoriaFotos();
        mModalidade = ((ActivityTabsVistoria) getActivity()).getModalidade();

        validarIa = new ConfiguracoesUtil().getValidarIA(this.mModalidade);
        String[] configuracoes = ConfiguracoesCamera.getResolutionPreferences(sharedPreferences);

        // The preference strings must parse as integers, or NumberFormatException escapes. Quality
        // is five below CompreensaoUtil's value: if it returns 90 for 1920x1080, images are
        // compressed at 85.
        this.width = Integer.parseInt(configuracoes[0]);
        this.height = Integer.parseInt(configuracoes[1]);
        this.quality = CompreensaoUtil.get(this.width, this.height) - 5;

        // Builds the photo rows, syncs the ServicoIA rows, sets up the IA button and installs the
        // first adapter.
        this.verifyIaServicos();

        // fotosReuso was just filled inside verifyIaServicos. The static holder is cleared once
        // its photos have been copied into rows, so later refreshes find null and reuse nothing
        // again.
        if (fotosReuso.size() > 0) {
            FotosReuso.setFotos(null);
            SnackBarHelper.getInstance(binding.coordinatorLayout).show(R.string.msg_reutilizacao_fotos, 0);
        }

        binding.listViewFotos.setOnItemClickListener(this);
    }

    /**
     * Shows the IA button and wires it only when validation is on and the vistoria has at least
     * one ServicoIA row. Otherwise visibility stays as the layout set it.
     */
    private void validarBtnIa() {
        List<ServicoIA> servicosIa = DAOServicoIA.getInstace(applicationContext).buscarPorCodVistoria(this.mVistoria.getId());
        boolean temServicoIa = servicosIa.size() > 0;

        if (validarIa && temServicoIa) {
            binding.btnValidarIA.setVisibility(View.VISIBLE);

            binding.btnValidarIA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    executarServicoIa();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.listViewFotos.invalidateViews();

        try {
            mVistoria = ((ActivityTabsVistoria) getActivity()).getVistoria();
            categorias = ((ActivityTabsVistoria) getActivity()).getCategoriaFotos();
            mModalidade = ((ActivityTabsVistoria) getActivity()).getModalidade();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmpresaUsuario empresaAtualUsuario = new EmpresaUsuarioHelper(sharedPreferences).getEmpresaAtualUsuario();

        fotoDaVez = (Foto) adapterFotos.getItem(position);

        if (!((ActivityTabsVistoria) getActivity()).isPosicaoGpsValida()) {
            new DialogHelper(getActivity(), isDarkMode).showErrorDialog(getString(R.string.msg_ativar_gps_2));
            return;
        }

        boolean validaPosicaoFoto;
        try {
            // If the check throws NullPointerException with the application context, it is run
            // once more with the host activity as context.
            validaPosicaoFoto = PatiosHelper.validaPosicaoFoto(applicationContext, mVistoria, mModalidade, empresaAtualUsuario);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            validaPosicaoFoto = PatiosHelper.validaPosicaoFoto(getActivity(), mVistoria, mModalidade, empresaAtualUsuario);
        }

        // Taps on a panorama row do nothing here. That capture is started through
        // startCapturaPanoramica.
        if (fotoDaVez.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.PANORAMICA.getValue()) {
            return;
        }

        if (validaPosicaoFoto) {
            // Runs FileHelper.checkTemp before every capture from this list.
            FileHelper.checkTemp(applicationContext);

            fotoDaVez.setFonteCapturaImagem(FonteCapturaImagemVistoria.CAM_CELULAR.getValue());

            // Saved so the refresh after the result scrolls back to this row.
            posicaoEdicao = position;

            if (fotoDaVez.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.CONDUTOR.getValue()) {
                startReconhecimento(fotoDaVez);
                return;
            }

            Intent startIntent = new Intent(getContext(), CameraActivity.class);
            startIntent.putExtra("type", 0);
            startIntent.putExtra("id", fotoDaVez.getId().intValue());
            // Passes the temp filename without its .jpg suffix. processFoto later looks for the
            // same temp filename, with .jpg, under the vistoria path.
            startIntent.putExtra("name", PathUtil.getFotoTempFilename(mVistoria, fotoDaVez).replace(".jpg", ""));
            startIntent.putExtra("editable", true);
            startIntent.putExtra("directory", PathUtil.getVistoriaPath(((ActivityTabsVistoria) getActivity()).getVistoria()));
            startIntent.putExtra("validarPosicao", true);
            // The camera always gets 1920x1080. The stored size is set later by the
            // preference-based resize in processFoto.
            startIntent.putExtra("height", 1080);
            startIntent.putExtra("width", 1920);

            // Geofence data for the camera: a known patio sends its own coordinates, or radius 200
            // if it has none. Otherwise the company's coordinates go, with radius 500 when it has
            // none.
            if (mVistoria.getCodLocalAutorizado() != null) {
                LocalAutorizado patio = PatiosHelper.getPatioByCod(requireContext(), mModalidade, mVistoria.getCodLocalAutorizado());
                startIntent.putExtra("raio", patio.getRaio() != null ? patio.getRaio().longValue() : Long.parseLong("200"));
                startIntent.putExtra("latitude", patio.getLatitude());
                startIntent.putExtra("longitude", patio.getLongitude());
            } else {
                startIntent.putExtra("raio", empresaAtualUsuario.Raio != null ? empresaAtualUsuario.Raio.longValue() : Long.parseLong("500"));
                startIntent.putExtra("latitude", empresaAtualUsuario.Latitude);
                startIntent.putExtra("longitude", empresaAtualUsuario.Longitude);
            }


            // Every category except extra sends all photos of the vistoria in CameraX format.
            // Extra captures go without that list.
            if (fotoDaVez.getCodCategoria() != CategoriaInspecaoMovelFotoEnum.EXTRA.getValue()) {
                startIntent.putExtra("list", Foto.toCameraXformat(DAOFoto.getInstace(applicationContext).buscarFotosPorIdVistoria(mVistoria.getId()), mVistoria));
            }


            cameraResultLauncher.launch(startIntent);
        } else {
            new DialogHelper(getActivity(), isDarkMode).showErrorDialog(getString(R.string.msg_erro_patio_diferente));
        }
    }

    private void executarServicoIa() {
        // Shows a progress dialog and runs the IA coroutine for the whole vistoria. Both outcomes
        // dismiss the dialog and rebuild the list. The error dialog shows only when the listener's
        // flag is true.
        ProgressDialog dialogProgress = new DialogHelper(getActivity(), isDarkMode).showProgressDialog("", "Processando...");
        dialogProgress.show();

        ServicosIaCorountine task = new ServicosIaCorountine(
                applicationContext,
                mVistoria,
                new ServicosFotoListener() {
                    @Override
                    public void onSucess(String msg) {
                        dialogProgress.dismiss();
                        new DialogHelper(getActivity(), isDarkMode).showSucessDialog(msg);
                        refreshListaFotos();
                    }

                    @Override
                    public void onError(String msg, boolean b) {
                        dialogProgress.dismiss();
                        if (b) {
                            new DialogHelper(getActivity(), isDarkMode).showErrorDialog(msg);
                        }
                        refreshListaFotos();
                    }
                }
        );

        task.execute();
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private ActivityResultLauncher<Intent> cameraResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        final Intent intent = result.getData();
                        // 9999 is used when the result carries no id.
                        int id = intent.getIntExtra("id", 9999);

                        // Result code 1 saves the photo, 2 saves it and then opens the editor, and
                        // 5 hands the intent to the continuous-mode task. Any other code only runs
                        // checkTemp. Every exception, including one from missing result data, is
                        // swallowed.
                        if (result.getResultCode() == 1) {
                            processFoto(id, false);
                        } else if (result.getResultCode() == 2) {
                            processFoto(id, true);
                        } else if (result.getResultCode() == 5) {
                            finalizarRambo(result.getData());
                        } else {
                            FileHelper.checkTemp(applicationContext);
                        }

                    } catch (Exception ignored) {
                    }
                }
            });

    /**
     * Any result from the editor or info screen, cancel included, rebuilds the list from the
     * database.
     */
    private ActivityResultLauncher<Intent> edicaoResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> refreshListaFotos());

    private void processFoto(int id, boolean abrirEdicao) {
        // Reloads the photo by id, finds its temp file and resizes and compresses it in place,
        // since target and output are the same path, to the preference width, height and quality.
        // If the temp file is missing it returns with no message.
        fotoDaVez = DAOFoto.getInstace(getContext()).get(id);

        tempFileImage = new File(PathUtil.getVistoriaPath(mVistoria) + PathUtil.getFotoTempFilename(mVistoria, fotoDaVez));

        if (!tempFileImage.exists()) {
            return;
        }

        ImageResizeOption imageResizeOption = new ImageResizeOption.Builder()
                .setImageProcessMode(ImageMode.ResizeAndCompress)
                .setImageResolution(width, height)
                .setCompressQuality(quality)
                .setBitmapFilter(false)
                .setScanRequest(ScanRequest.FALSE)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .build();

        ResizeOption resizeOption = new ResizeOption.Builder()
                .setMediaType(MediaType.IMAGE)
                .setImageResizeOption(imageResizeOption)
                .setTargetPath(tempFileImage.getPath())
                .setOutputPath(tempFileImage.getAbsolutePath())
                .setCallback((status, path) -> {
                    // The callback calls saveImage without looking at status or path.
                    saveImage(id, abrirEdicao);
                })
                .build();

        MediaResizer.process(resizeOption);


    }

    private void saveImage(int id, boolean abrirEdicao) {
        // Re-reads the photo, decodes its temp file and stores it through BitmapHelper. It deletes
        // the temp file, recomputes the package size and updates the photo's flags. It then resets
        // IA, refreshes the list and, if asked, opens the editor. Any exception is shown in an
        // error dialog.
        Foto fotoAtual = DAOFoto.getInstace(getContext()).get(id);

        File file = new File(PathUtil.getVistoriaPath(mVistoria) + PathUtil.getFotoTempFilename(mVistoria, fotoAtual));

        if (file.exists()) {
            try {
                // Looked up before the image is persisted, so reset can act on this photo's
                // service afterwards. It is null when validation is off.
                ServicoIA servicoIA = validarIa ? DAOServicoIA.getInstace(applicationContext).buscar(fotoAtual.getId().longValue()) : null;

                Bitmap bitmap = GlideBitmapFactory.decodeFile(file.getAbsolutePath());

                BitmapHelper helper = new BitmapHelper(applicationContext, sharedPreferences);
                // The compression value here comes from the decoded bitmap's own size, not from
                // the preference-based quality used in the resize.
                helper.persistImage(bitmap, fotoAtual, mVistoria, CompreensaoUtil.get(bitmap.getWidth(), bitmap.getHeight()), false);

                FileHelper.deleteFile(applicationContext, file.getAbsolutePath());

                // The package size is recomputed only after the new image is stored, so it counts
                // this photo.
                mVistoria.setTamanhoPacote(ProgressHelper.getVistoriaSize(getActivity(), mVistoria));
                DAOVistoria.getInstace(getActivity()).edit(mVistoria);

                fotoAtual.setEditada(false);

                // A photo that was already sent goes back to unsent and is marked for resend.
                if (fotoAtual.getEnviada()) {
                    fotoAtual.setReenvio(true);
                    fotoAtual.setEnviada(false);
                }

                fotoAtual.setAplicavel(true);

                // For odometer or engine photos, a new capture clears the no-number flag and the
                // additional information.
                if (VistoriaUtil.isHodometroOrMotor(fotoAtual)) {
                    fotoAtual.setSemNumero(false);
                    fotoAtual.setInformacaoAdicional(null);
                }
                DAOFoto.getInstace(getActivity()).edit(fotoAtual);

                // Capturing any extra photo sets the send situation of all extra photos of this
                // vistoria to 0.
                if (fotoAtual.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.EXTRA.getValue()) {
                    DAOFoto.getInstace(getActivity()).editSituacaoEnvioFotosExtrasByIdVistoria(fotoAtual.getCodVistoria(), 0);
                }

                if (this.validarIa) {
                    ServicosFotoUtil.reset(servicoIA, applicationContext);
                }

                // The list is rebuilt before the editor opens, so the row shows the stored image
                // even if editing is cancelled.
                refreshListaFotos();


                // Recycled only after the list refresh and persist calls that used it. A mutable
                // one went back to the pool in persistImage, so it is left to the pool.
                if (!bitmap.isRecycled() && !bitmap.isMutable()) {
                    bitmap.recycle();
                }

                if (abrirEdicao) {
                    abrirEdicao(fotoAtual);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                new DialogHelper(getActivity(), isDarkMode).showErrorDialog(ex.getMessage());
            }

        } else {
            new DialogHelper(getActivity(), isDarkMode).showErrorDialog("Não foi possível salvar a foto.");
        }
    }

    /**
     * Opens the image editor for this photo. The result goes through edicaoResultLauncher, which
     * refreshes the list.
     */
    public void abrirEdicao(Foto foto) {
        Intent intent = new Intent(getActivity(), ActivityEditarImagem.class);
        intent.putExtra("codFotoAtual", foto.getId());
        intent.putExtra("codVistoria", mVistoria.getId());
        edicaoResultLauncher.launch(intent);
    }

    private void finalizarRambo(Intent intente) {
        // Stores the photos from a continuous-mode capture through ModoContinuoTask. On completion
        // it refreshes the list, runs checkTemp and closes the dialog. Failures while showing or
        // closing the dialog are only logged.
        final ProgressDialog dialog = new DialogHelper(requireContext(), isDarkMode).showProgressDialog("", "Salvando fotos do modo contínuo...");
        try {
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        new ModoContinuoTask(applicationContext, mVistoria, intente, new IAsyncTaskCompleted() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onTaskCompleted(Object result) {
                refreshListaFotos();
                FileHelper.checkTemp(applicationContext);

                try {
                    dialog.dismiss();
                    dialog.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        ).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Legacy result path. REQUEST_FOR_REFRESH_LIST only refreshes, while a capture with
        // RESULT_OK saves the current photo.
        if (requestCode == REQUEST_FOR_REFRESH_LIST) {
            this.refreshListaFotos();
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            tempFileImage = new File(PathUtil.getBranoViaPath(), "img.jpg");
            // Math.toIntExact throws ArithmeticException if the id is outside int range.
            saveImage(Math.toIntExact(fotoDaVez.getId()), false);
            refreshListaFotos();
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == 5) {
            refreshListaFotos();
        }
    }

    public void startBoroscopio(Foto foto) {
        // Delegates to the manager built in onCreateView. Its StreamListener rebuilds the list on
        // success.
        boroscopioManager.open(foto, mVistoria);
    }

    public void startCapturaPanoramica(Foto foto) {
        panoramicaManager.open(foto, mVistoria);
    }

    public void startReconhecimento(Foto foto) {
        // Also used for driver-category taps from onItemClick. This is the only manager that takes
        // the modality.
        reconhecimentoManager.open(foto, mVistoria, mModalidade);
    }

    /**
     * Takes effect at the next refreshListaFotos, which scrolls to this position.
     */
    public void setPosicaoEdicao(int posicaoEdicao) {
        this.posicaoEdicao = posicaoEdicao;
    }

    /**
     * Loads the vistoria's photos, excluding faces, and generates rows only when there are at most
     * one. Any exception is logged and null is returned.
     */
    private List<Foto> createListFotos() {
        try {
            List<Foto> fotos = DAOFoto.getInstace(applicationContext).buscarFotosPorIdVistoriaWithoutFace(mVistoria.getId());
            OrdemServicoItem ordemServico = ((ActivityTabsVistoria) getActivity()).getOrdemServico();

            if (FotosReuso.getFotos() != null) {
                fotosReuso = Foto.deserializeFotos(FotosReuso.getFotos().toString());
            } else {
                fotosReuso = new ArrayList<>();
            }

            // Sorts, in place, the category list obtained from the host, so rows are generated in
            // CategoriaFoto's natural order.
            Collections.sort(categorias);

            // With zero or one stored photo the full set is generated; with two or more, nothing
            // is added. A category with three samples yields rows numbered 1, 2 and 3.
            if (fotos.size() <= 1) {
                for (int i = 0; i < categorias.size(); i++) {
                    CategoriaFoto categoria = categorias.get(i);

                    // Chassi ampliado only applies when the service order's motive is 8
                    if (categoria.getId() == CategoriaInspecaoMovelFotoEnum.CHASSI_AMPLIADO.getValue() && (ordemServico == null || ordemServico.getMotivoVistoria() != 8)) {
                        continue;
                    }

                    for (int a = 0; a < categoria.getQuantidadeAmostras(); a++) {
                        Foto foto = new Foto();
                        foto.setNumeroAmostra(a + 1);
                        foto.setCodCategoria(categoria.getId());
                        foto.setCodVistoria(mVistoria.getId());
                        foto.setDescricao(categoria.getDescricao());
                        foto.setCaminho("");
                        foto.setCaminhoEditada("");
                        foto.setNomeArquivo("");
                        foto.setEditada(false);
                        foto.setHash("");
                        foto.setEnviada(false);

                        foto.setAplicavel(true);
                        foto.setMinimaResolucao(categoria.isMinimaResolucao());
                        foto.setUtilizaCameraIP(categoria.isUtilizaCameraIP());
                        foto.setUtilizaBoroscopio(categoria.isUtilizaBoroscopio());

                        // Every reuse photo of the same category is written to private storage and
                        // linked to this row, so with several matches the last one wins. All
                        // samples of that category receive the same image.
                        for (Foto fotoReuso : fotosReuso) {
                            if (fotoReuso.getCodCategoria() == foto.getCodCategoria()) {
                                String fileName = PathUtil.getFotoFilename(mVistoria, fotoReuso);

                                FileHelper.savePrivate(getContext(), fileName, fotoReuso.getFoto());

                                foto.setCaminho(fileName);
                                foto.setCaminhoEditada("");
                                foto.setAplicavel(true);
                                foto.setReutilizada(true);
                                // The hash is the MD5 of the reused image bytes, matching the file
                                // just written.
                                foto.setHash(MD5Helper.getHashMD5(fotoReuso.getFoto()));
                            }
                        }

                        // Each generated row is inserted at once, so the next call to this method
                        // finds it and does not generate it again.
                        DAOFoto.getInstace(getActivity()).insert(foto);
                        fotos.add(foto);
                    }
                }
            }
            return fotos;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void verifyIaServicos() {
        // Brings the ServicoIA rows in line with each photo's services. With validation on, a
        // pending row is created where services exist and none is stored, and a stored row is
        // deleted where there are no services. With validation off, every stored row is deleted.
        List<Foto> fotos = createListFotos();
        for (Foto foto : fotos) {
            List<ServicoBuscaServicosFoto> servicos = ServicosFotoUtil.getServicosFoto(foto);
            Long codFoto = foto.getId();

            ServicoIA servicoIA = DAOServicoIA.getInstace(applicationContext).buscar(codFoto);

            if (validarIa) {
                if (!servicos.isEmpty() && servicoIA == null) {
                    ServicoIA itemServico = new ServicoIA(null, codFoto, mVistoria.getId(), StatusServicoIaEnum.Pendente.getValue(), "");

                    DAOServicoIA.getInstace(applicationContext).insert(itemServico);
                    continue;
                }

                if (servicos.isEmpty() && servicoIA != null) {
                    DAOServicoIA.getInstace(applicationContext).delete(servicoIA);
                }
            } else {
                if (servicoIA != null) {
                    DAOServicoIA.getInstace(applicationContext).delete(servicoIA);
                }
            }
        }

        // Runs after the sync so the button check sees the rows just inserted or deleted.
        validarBtnIa();

        refreshListaFotos();
    }

    private void refreshListaFotos() {
        // Builds a new adapter from a fresh database read on every call instead of updating the
        // old one, then restores the scroll position from posicaoEdicao.
        adapterFotos = new ListaFotosAdapter(getActivity(), this, createListFotos(), mVistoria, isDarkMode, validarIa);

        adapterFotos.notifyDataSetChanged();

        binding.listViewFotos.setAdapter(adapterFotos);
        binding.listViewFotos.invalidateViews();
        binding.listViewFotos.setSelection(posicaoEdicao);
    }

    public void abrirAdicaoInfo(Foto foto) {
        // Opens the additional-info screen with the same extras as the editor. Its result also
        // refreshes the list.
        Intent intent = new Intent(getContext(), ActivityAdicionarInfo.class);
        intent.putExtra("codFotoAtual", foto.getId());
        intent.putExtra("codVistoria", mVistoria.getId());
        edicaoResultLauncher.launch(intent);
    }
}
