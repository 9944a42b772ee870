package br.com.welvanix.branovia.mg.samsung.activity;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.BaseActivity;
import br.com.welvanix.branovia.mg.databinding.ActivitySamsungCameraBinding;
import br.com.welvanix.branovia.mg.enumerators.TipoVeiculoConsultadoEnum;
import br.com.welvanix.branovia.mg.persistence.DAOModalidade;
import br.com.welvanix.branovia.mg.persistence.DAOVideo;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.util.BitmapHelper;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.MD5Helper;
import br.com.welvanix.branovia.mg.util.ProgressHelper;
import br.com.branovia.db.ModalidadeVideoConfig;
import br.com.branovia.db.Video;
import br.com.branovia.db.Vistoria;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * Records one inspection video: CameraFragmentSP records, PlaybackVideoFragmentV2 shows the
 * recording over it to confirm (finalizar) or record again (reenviar).
 * Extras: codVistoria (long), codFotoAtual (the Video id), tipoveiculo
 * (TipoVeiculoConsultadoEnum), descricaoFoto, videoMS. The result is only a signal to refresh
 * the list.
 */
public class ActivityVideoSP extends BaseActivity {

    private static final String TAG_PREVIEW = "preview";

    @Inject
    public SharedPreferences sharedPreferences;

    private Vistoria mVistoria;
    private Video mVideo;
    private TipoVeiculoConsultadoEnum mTipoVeiculo;
    private String mDescricaoFoto;
    private boolean mVideoMS;
    private List<ModalidadeVideoConfig> mModalidadeVideoConfigList;
    private String mOutputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySamsungCameraBinding binding = ActivitySamsungCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ApplicationContext.getComponent().inject(this);

        long codVistoria = getIntent().getLongExtra("codVistoria", -1);
        long codVideo = getIntent().getLongExtra("codFotoAtual", -1);
        mTipoVeiculo = (TipoVeiculoConsultadoEnum) getIntent().getSerializableExtra("tipoveiculo");
        mDescricaoFoto = getIntent().getStringExtra("descricaoFoto");
        mVideoMS = getIntent().getBooleanExtra("videoMS", false);

        mVistoria = DAOVistoria.getInstace(this).buscarVistoriaPorID(codVistoria);
        mVideo = DAOVideo.getInstace(this).buscarVideoPorId(codVideo);
        // Configurations of this video's type: index 0 light vehicles, 1 heavy.
        mModalidadeVideoConfigList = DAOModalidade.getInstace(this).buscarConfiguracoesVideo(mVideo.getCodCategoria());

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new CameraFragmentSP())
                    .commit();
        }
    }

    /**
     * The vehicle type's constant name; NAOCONSULTADO when none was sent.
     */
    public String getConsultado() {
        return (mTipoVeiculo == null ? TipoVeiculoConsultadoEnum.NAOCONSULTADO : mTipoVeiculo).name();
    }

    public List<ModalidadeVideoConfig> getModalidadeVideoConfigList() {
        return mModalidadeVideoConfigList;
    }

    /**
     * Takes the current GPS position into the video; false (after the GPS settings dialog) when
     * there is none.
     */
    public boolean validatePostion() {
        return BitmapHelper.setGPSPosition(mVideo, this);
    }

    public Video getmVideo() {
        return mVideo;
    }

    public Vistoria getmVistoria() {
        return mVistoria;
    }

    public String getDescricaoFoto() {
        return mDescricaoFoto;
    }

    public String getOutputUri() {
        return mOutputUri;
    }

    /**
     * Shows the recording at path over the camera.
     */
    public void videoPreview(String path) {
        mOutputUri = path;
        getFragmentManager().beginTransaction()
                .add(R.id.container, new PlaybackVideoFragmentV2(), TAG_PREVIEW)
                .commitAllowingStateLoss();
    }

    /**
     * Discards the recording and goes back to the camera to record again.
     */
    public void reenviar() {
        if (mOutputUri != null) {
            new File(mOutputUri).delete();
            mOutputUri = null;
        }
        Fragment preview = getFragmentManager().findFragmentByTag(TAG_PREVIEW);
        if (preview != null) {
            getFragmentManager().beginTransaction().remove(preview).commit();
        }
    }

    /**
     * Stores the recording at path as this video (path, file name, hash; the position was taken by
     * validatePostion) and closes.
     */
    public void finalizar(String path) {
        File arquivo = new File(path);
        mVideo.setCaminho(arquivo.getAbsolutePath());
        mVideo.setNomeArquivo(arquivo.getName());
        mVideo.setHash(MD5Helper.getHashMD5(FileHelper.getByte(arquivo)));
        mVideo.setAplicavel(true);
        // A video already sent is sent again.
        if (mVideo.isEnviada()) {
            mVideo.setReenvio(true);
            mVideo.setEnviada(false);
        }
        DAOVideo.getInstace(this).edit(mVideo);

        mVistoria.setTamanhoPacote(ProgressHelper.getVistoriaSize(this, mVistoria));
        DAOVistoria.getInstace(this).edit(mVistoria);

        setResult(RESULT_OK);
        finish();
    }
}
