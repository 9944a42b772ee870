/*
 * Shows the photo list of a vehicle write-off inspection and runs camera capture for each photo.
 * Tapping a row opens CameraActivity with the photo's id, temp filename and directory, and the
 * returned result code picks the next step. Codes 1 and 2 resize the temp capture and persist it,
 * and code 2 also opens the image editor afterwards; code 5 saves a batch of continuous-mode shots
 * through ModoContinuoTask. Saving updates the Foto flags and the inspection's package size,
 * deletes the temp file and rebuilds the list adapter. The inspection and the dark-mode flag come
 * from the host ActivityBaixaVeiculo, and resolution and quality come from injected preferences,
 * so onCreateView and onViewCreated must run before any capture result is handled.
 */
package br.com.welvanix.branovia.mg.activity.baixaveiculo;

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
import androidx.fragment.app.Fragment;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.IAsyncTaskCompleted;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.ActivityAdicionarInfo;
import br.com.welvanix.branovia.mg.activity.midia.ActivityEditarImagem;
import br.com.welvanix.branovia.mg.adapter.ListaFotosBvAdapter;
import br.com.welvanix.branovia.mg.databinding.FragmentLayoutFotosBinding;
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum;
import br.com.welvanix.branovia.mg.enumerators.FonteCapturaImagemVistoria;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.tasks.ModoContinuoTask;
import br.com.welvanix.branovia.mg.util.BitmapHelper;
import br.com.welvanix.branovia.mg.util.CompreensaoUtil;
import br.com.welvanix.branovia.mg.util.ConfiguracoesCamera;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.PathUtil;
import br.com.welvanix.branovia.mg.util.ProgressHelper;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.branovia.camerax.view.camera.CameraActivity;
import br.com.branovia.db.Foto;
import br.com.branovia.db.Vistoria;

import com.glidebitmappool.GlideBitmapFactory;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import pyxis.uzuki.live.mediaresizer.MediaResizer;
import pyxis.uzuki.live.mediaresizer.data.ImageResizeOption;
import pyxis.uzuki.live.mediaresizer.data.ResizeOption;
import pyxis.uzuki.live.mediaresizer.model.ImageMode;
import pyxis.uzuki.live.mediaresizer.model.MediaType;
import pyxis.uzuki.live.mediaresizer.model.ScanRequest;

/**
 * Fragment que lista as fotos da baixa de veiculo e permite captura-las
 */
public class FragmentFotosBv extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Checked first in onActivityResult: any result with this request code, whatever its result
     * code, only rebuilds the list.
     */
    public static final short REQUEST_FOR_REFRESH_LIST = 0;

    private FragmentLayoutFotosBinding binding;

    /**
     * Inspection whose photos are listed, read from the host in onViewCreated and again in
     * onResume; every path and DAO query below keys off it.
     */
    private Vistoria mVistoria = null;

    /**
     * Filled by the component call in onCreateView; public so FragmentFotosBv_MembersInjector can
     * assign it directly.
     */
    @Inject
    public SharedPreferences sharedPreferences;

    /**
     * Legacy request code, seen only in onActivityResult; the camera flow started in onItemClick
     * returns through cameraResultLauncher instead.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    private static final int REQUEST_CAMERAX_IMAGE_CAPTURE = 10;

    private boolean isDarkMode = false;
    private File tempFileImage;

    private ApplicationContext applicationContext;
    private ListaFotosBvAdapter adapterFotos;
    /**
     * Photo last tapped in the list; the REQUEST_IMAGE_CAPTURE branch of onActivityResult saves
     * this one.
     */
    private Foto fotoDaVez;
    /**
     * These stay null until onViewCreated fills them from preferences; processFoto unboxes them,
     * so no capture result may be handled before then.
     */
    private Integer quality, height, width;

    /**
     * Row restored by setSelection in refreshListaFotos, so the list scrolls back to the last
     * tapped photo; it is 0 until set.
     */
    private int posicaoEdicao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = FragmentLayoutFotosBinding.inflate(inflater, container, false);
        binding.getRoot().setKeepScreenOn(true);

        // Injection has to come before onViewCreated, which reads sharedPreferences.
        ApplicationContext.getComponent().inject(this);

        applicationContext = (ApplicationContext) requireActivity().getApplicationContext();


        // The cast assumes the host is ActivityBaixaVeiculo; any other host throws
        // ClassCastException here and in the later casts.
        isDarkMode = ((ActivityBaixaVeiculo) getActivity()).isDarkAtivo();

        if (isDarkMode) {
            binding.coordinatorLayout.setBackgroundColor(getContext().getResources().getColor(R.color.greyDark));
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mVistoria = ((ActivityBaixaVeiculo) getActivity()).getVistoria();
        // Element 0 is taken as the width and element 1 as the height; a non-numeric value makes
        // parseInt throw NumberFormatException during view setup.
        final String[] resolutions = ConfiguracoesCamera.getResolutionPreferences(sharedPreferences);
        width = Integer.parseInt(resolutions[0]);
        height = Integer.parseInt(resolutions[1]);
        // Quality is set five points below what CompreensaoUtil returns for the configured size,
        // so a result of 90 becomes 85.
        this.quality = CompreensaoUtil.get(width, height) - 5;
        binding.listViewFotos.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume so changes made in other screens show up; it uses
        // the mVistoria already held, and the refetch below only affects later calls.
        binding.listViewFotos.invalidateViews();
        refreshListaFotos();
        // A failure reading the inspection is only logged, and the previous mVistoria stays in
        // place.
        try {
            mVistoria = ((ActivityBaixaVeiculo) getActivity()).getVistoria();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        fotoDaVez = adapterFotos.getItem(i);
        FileHelper.checkTemp(applicationContext);
        fotoDaVez.setFonteCapturaImagem(FonteCapturaImagemVistoria.CAM_CELULAR.getValue());
        posicaoEdicao = i;
        final Intent intent = new Intent(getContext(), CameraActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("id", fotoDaVez.getId().intValue());
        // The camera gets the temp filename with each ".jpg" removed, so a name like 12_3.jpg is
        // sent as 12_3; processFoto later looks for the full name with the extension.
        intent.putExtra("name", PathUtil.getFotoTempFilename(mVistoria, fotoDaVez).replace(".jpg", ""));
        intent.putExtra("editable", true);
        intent.putExtra("directory", PathUtil.getVistoriaPath(((ActivityBaixaVeiculo) getActivity()).getVistoria()));
        intent.putExtra("validarPosicao", false);
        // The camera is asked for a fixed 1920x1080 capture; the resolution from preferences is
        // applied afterwards by the resize in processFoto.
        intent.putExtra("height", 1080);
        intent.putExtra("width", 1920);
        // For every category except EXTRA, the camera also receives all of the inspection's photos
        // in CameraActivity's list format.
        if (fotoDaVez.getCodCategoria() != CategoriaInspecaoMovelFotoEnum.EXTRA.getValue()) {
            intent.putExtra("list", Foto.toCameraXformat(DAOFoto.getInstace(applicationContext).buscarFotosPorIdVistoria(mVistoria.getId()), mVistoria));
        }

        cameraResultLauncher.launch(intent);
    }

    // Codigos de resultado da camera: 1 = finalizar, 2 = editar, 5 = modo continuo
    private ActivityResultLauncher<Intent> cameraResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    try {
                        // 9999 is used when the result carries no id or no data at all.
                        final int id = result.getData() != null ? result.getData().getIntExtra("id", 9999) : 9999;
                        if (result.getResultCode() == 1) {
                            processFoto(id, false);
                        } else if (result.getResultCode() == 2) {
                            processFoto(id, true);
                        } else if (result.getResultCode() == 5) {
                            finalizarRambo(result.getData());
                        } else {
                            // Any other result code, cancel included, only runs the temp check.
                            FileHelper.checkTemp(applicationContext);
                        }
                    } catch (Exception e) {
                        // A failure in any branch leads to a temp check and an error dialog
                        // showing the exception message.
                        e.printStackTrace();
                        FileHelper.checkTemp(applicationContext);
                        new DialogHelper(getActivity(), isDarkMode).showErrorDialog(e.getMessage());
                    }
                }
            });

    /**
     * Loads the photo again using the id the camera returned, then resizes and compresses its temp
     * file; saveImage runs only when the resizer calls back, and editar is passed through to it.
     */
    private void processFoto(final int id, boolean editar) {
        fotoDaVez = DAOFoto.getInstace(getContext()).get(id);

        tempFileImage = new File(PathUtil.getVistoriaPath(mVistoria)
                + PathUtil.getFotoTempFilename(mVistoria, fotoDaVez));

        // With no temp file, the method returns quietly, showing no dialog and leaving the list as
        // it is.
        if (!tempFileImage.exists()) {
            return;
        }

        // Target and output are the same file, so the resized JPEG replaces the capture;
        // resolution and quality were set in onViewCreated.
        ImageResizeOption imageResizeOption = new ImageResizeOption.Builder()
                .setImageProcessMode(ImageMode.ResizeAndCompress)
                .setImageResolution(width, height)
                .setCompressQuality(quality)
                .setBitmapFilter(false)
                .setScanRequest(ScanRequest.FALSE)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .build();

        ResizeOption option = new ResizeOption.Builder()
                .setMediaType(MediaType.IMAGE)
                .setImageResizeOption(imageResizeOption)
                .setTargetPath(tempFileImage.getPath())
                .setOutputPath(tempFileImage.getAbsolutePath())
                .setCallback((progress, path) -> {
                    saveImage(id, editar);
                }).build();
        MediaResizer.process(option);
    }


    /**
     * Saves the resized temp image as the photo's stored image and updates the photo and
     * inspection records. A missing temp file only produces an error dialog.
     */
    private void saveImage(int id, boolean editar) {
        Foto foto = DAOFoto.getInstace(getContext()).get(id);
        File file = new File(PathUtil.getVistoriaPath(mVistoria) + PathUtil.getFotoTempFilename(mVistoria, foto));
        if (file.exists()) {
            try {
                Bitmap bitmap = GlideBitmapFactory.decodeFile(file.getAbsolutePath());
                // Quality here is computed again from the decoded bitmap's own size, not from the
                // preference size.
                new BitmapHelper(applicationContext, sharedPreferences).persistImage(bitmap, foto, mVistoria,
                        CompreensaoUtil.get(bitmap.getWidth(), bitmap.getHeight()), false);
                // The temp file is deleted only after persisting, so if persistImage throws, the
                // file is left in place and the catch shows the error.
                FileHelper.deleteFile(applicationContext, file.getAbsolutePath());
                // Package size is recomputed once the new image is written and the temp file is
                // gone, then saved with the inspection.
                mVistoria.setTamanhoPacote(ProgressHelper.getVistoriaSize(getActivity(), mVistoria));
                DAOVistoria.getInstace(getActivity()).edit(mVistoria);
                foto.setEditada(false);
                // A photo that was already sent is marked for resending and flagged as unsent, so
                // the new capture goes out again.
                if (foto.getEnviada()) {
                    foto.setReenvio(true);
                    foto.setEnviada(false);
                }
                foto.setAplicavel(true);
                // For photos that VistoriaUtil.isHodometroOrMotor accepts, a new capture clears
                // semNumero and informacaoAdicional.
                if (VistoriaUtil.isHodometroOrMotor(foto)) {
                    foto.setSemNumero(false);
                    foto.setInformacaoAdicional(null);
                }
                DAOFoto.getInstace(getActivity()).edit(foto);
                refreshListaFotos();
                // Recycled only after persistImage is done with the bitmap. A mutable one went
                // back to the pool there, so it is left to the pool.
                if (!bitmap.isRecycled() && !bitmap.isMutable()) {
                    bitmap.recycle();
                }
                // The editor opens only after the photo is saved and the list refreshed, so it
                // reads the new image.
                if (editar) {
                    abrirEdicao(foto);
                }
            } catch (Exception e) {
                e.printStackTrace();
                new DialogHelper(getActivity(), isDarkMode).showErrorDialog(e.getMessage());
            }
        } else {
            new DialogHelper(getActivity(), isDarkMode).showErrorDialog("Não foi possível salvar a foto.");
        }
    }

    /**
     * Opens ActivityEditarImagem for the photo; edicaoResultLauncher rebuilds the list whatever
     * result comes back.
     */
    public void abrirEdicao(Foto foto) {
        final Intent intent = new Intent(getActivity(), ActivityEditarImagem.class);
        intent.putExtra("codFotoAtual", foto.getId());
        intent.putExtra("codVistoria", mVistoria.getId());
        edicaoResultLauncher.launch(intent);
    }

    private ActivityResultLauncher<Intent> edicaoResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                refreshListaFotos();
            });

    /**
     * Saves the continuous-mode captures carried in the camera result through ModoContinuoTask,
     * behind a progress dialog that is closed when the task reports completion.
     */
    private void finalizarRambo(Intent intentData) {
        final ProgressDialog mProgressDialog = new DialogHelper(requireContext(), isDarkMode).showProgressDialog("", "Salvando fotos do modo contínuo...");
        try {
            // A failure in show() is only logged, so the task still starts.
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ModoContinuoTask task = new ModoContinuoTask(applicationContext, mVistoria,
                intentData, new IAsyncTaskCompleted() {
            @Override
            public void onTaskCompleted(Object o) {
                refreshListaFotos();
                FileHelper.checkTemp(applicationContext);
                try {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Left empty, so the dialog shows no progress until it closes.
            @Override
            public void onProgress(int progress) {
            }
        });
        task.execute();
    }

    /**
     * Handles results for request codes used with startActivityForResult; results from the
     * registered launchers above do not come through here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FOR_REFRESH_LIST) {
            refreshListaFotos();
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            tempFileImage = new File(PathUtil.getBranoViaPath(), "img.jpg");
            // Saves the last tapped photo; Math.toIntExact throws ArithmeticException if its id
            // falls outside the int range.
            saveImage(Math.toIntExact(fotoDaVez.getId()), false);
            refreshListaFotos();
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == 5) {
            refreshListaFotos();
        }
    }

    /**
     * Sets the row that the next refresh scrolls to.
     */
    public void setPosicaoEdicao(int posicaoEdicao) {
        this.posicaoEdicao = posicaoEdicao;
    }

    /**
     * A failed query is logged, and null is passed to the adapter instead of a list.
     */
    private List<Foto> createListFotos() {
        try {
            return DAOFoto.getInstace(applicationContext).buscarFotosPorIdVistoriaWithoutFace(mVistoria.getId());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each call creates a new adapter over a fresh query and passes this fragment to it, then
     * scrolls to posicaoEdicao.
     */
    private void refreshListaFotos() {
        adapterFotos = new ListaFotosBvAdapter(getActivity(), this, createListFotos(), mVistoria, isDarkMode);
        adapterFotos.notifyDataSetChanged();
        binding.listViewFotos.setAdapter(adapterFotos);
        binding.listViewFotos.invalidateViews();
        binding.listViewFotos.setSelection(posicaoEdicao);
    }

    /**
     * Opens ActivityAdicionarInfo for the photo and uses edicaoResultLauncher, so the list is
     * rebuilt on return.
     */
    public void abrirAdicaoInfo(Foto foto) {
        final Intent intent = new Intent(getContext(), ActivityAdicionarInfo.class);
        intent.putExtra("codFotoAtual", foto.getId());
        intent.putExtra("codVistoria", mVistoria.getId());
        edicaoResultLauncher.launch(intent);
    }

}
