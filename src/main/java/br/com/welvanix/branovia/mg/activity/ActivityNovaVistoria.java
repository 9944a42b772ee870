/*
 * Collects a plate or chassis, the current location, an optional service order, a camera and an
 * institution, checks them, then creates the Vistoria record and its placeholder Foto rows before
 * opening ActivityTabsVistoria. A task repeated every second refreshes the GPS position and the
 * list of nearby authorized yards. The start button runs one chain: field checks, an optional
 * camera check, an optional lookup of an earlier inspection, a branch to the heavy, mobile or
 * fixed path, an optional face comparison, then the database inserts. Listeners write shared
 * fields (mVistoria, patioAtual, ordemServico, posicaoAtualResult, revistoria), and the later
 * steps of that chain read them.
 */
package br.com.welvanix.branovia.mg.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.IAsyncTaskCompleted;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.SideBar;
import br.com.welvanix.branovia.mg.activity.vistoria.ActivityTabsVistoria;
import br.com.welvanix.branovia.mg.adapter.spinner.ListaSelecaoInstituicaoAdapter;
import br.com.welvanix.branovia.mg.adapter.spinner.ListaSelecaoPatiosAdapter;
import br.com.welvanix.branovia.mg.adapter.spinner.SpinnerCameraAdapter;
import br.com.welvanix.branovia.mg.databinding.LayoutNovaVistoriaBinding;
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum;
import br.com.welvanix.branovia.mg.enumerators.StatusServicoIaEnum;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.enumerators.TipoPatioVistoriaEnum;
import br.com.welvanix.branovia.mg.enumerators.TipoVeiculoConsultadoEnum;
import br.com.welvanix.branovia.mg.enumerators.TipoVistoriaEnum;
import br.com.welvanix.branovia.mg.model.Camera;
import br.com.welvanix.branovia.mg.model.CategoriaFoto;
import br.com.welvanix.branovia.mg.model.DataStatusCamera;
import br.com.welvanix.branovia.mg.model.EmpresaUsuario;
import br.com.welvanix.branovia.mg.model.PosicaoAtualResult;
import br.com.welvanix.branovia.mg.model.os.OrdemServicoItem;
import br.com.welvanix.branovia.mg.model.revistoria.response.FotoRevistoria;
import br.com.welvanix.branovia.mg.model.revistoria.response.ResponseBuscaRevistoria;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOInstituicao;
import br.com.welvanix.branovia.mg.persistence.DAOModalidade;
import br.com.welvanix.branovia.mg.persistence.DAOOrdemServico;
import br.com.welvanix.branovia.mg.persistence.DAOServicoIA;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.stream.PanoramicaManager;
import br.com.welvanix.branovia.mg.tasks.GetPosicaoAtualTask;
import br.com.welvanix.branovia.mg.util.BitmapHelper;
import br.com.welvanix.branovia.mg.util.CheckOptions;
import br.com.welvanix.branovia.mg.util.CompreensaoUtil;
import br.com.welvanix.branovia.mg.util.ConfiguracoesCamera;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.EmpresaUsuarioHelper;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.MD5Helper;
import br.com.welvanix.branovia.mg.util.PatiosHelper;
import br.com.welvanix.branovia.mg.util.ProgressHelper;
import br.com.welvanix.branovia.mg.util.UpdateUIThread;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil;
import br.com.welvanix.branovia.mg.util.essential.KitCameraHelper;
import br.com.welvanix.branovia.mg.util.essential.KitCameraHelperInterface;
import br.com.welvanix.branovia.mg.util.essential.NetworkUtils;
import br.com.welvanix.branovia.mg.util.essential.RevistoriaHelper;
import br.com.welvanix.branovia.mg.util.essential.RevistoriaHelperListener;
import br.com.branovia.cadastro.ActivityComparar;
import br.com.branovia.cadastro.enumerators.SituacaoEnum;
import br.com.branovia.db.Foto;
import br.com.branovia.db.Instituicao;
import br.com.branovia.db.LocalAutorizado;
import br.com.branovia.db.ModalidadeMovel;
import br.com.branovia.db.OrdemServico;
import br.com.branovia.db.ServicoIA;
import br.com.branovia.db.Vistoria;
import br.com.branovia.utils.GPSHelper;
import br.com.welvanix.branovia.mg.util.PathUtil;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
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
 * onCreate reads the modality from the "tipoVistoria" extra and then dereferences mModalidade with
 * no null check, so the launching intent has to carry that key.
 */
public class ActivityNovaVistoria extends BaseActivity {
    /**
     * The inject call in onCreate fills this field, so nothing may read it before that call. It
     * supplies the login, the selected company, the registration status, the dark-mode flag and
     * the camera resolution preferences used below.
     */
    @Inject
    SharedPreferences sharedPreferences;

    private Context context;
    private String TAG = "ActivityNovaVistoria";
    /**
     * Set the first time the debug approval dialog starts the basic-data step, so running that
     * dialog's action again cannot insert the inspection a second time.
     */
    private boolean iniciou = false;
    /**
     * iniciarVistoriaMovel derives this from patioAtual. When PatiosHelper returns null, the start
     * chain stops there with no message.
     */
    private TipoPatioVistoriaEnum tipoPatio = null;

    /**
     * A new object is built on every press of the start button. Each later step of the chain fills
     * this same instance, and the camera-confirmation, face-result and revistoria callbacks write
     * to it, so those paths only make sense after that press.
     */
    private Vistoria mVistoria;
    private Instituicao instituicao;
    /**
     * Ensures the polling callback shows the GPS settings dialog at most once for this activity
     * instance.
     */
    private boolean solicitacaoGPSExibida = false;
    /**
     * Created while the activity is constructed on the main thread, so the handler runs the
     * reposted polling task on that thread and the task can update views.
     */
    private final Handler mHandler = new Handler();
    private ListaSelecaoPatiosAdapter listaSelecaoPatiosAdapter;
    private ListaSelecaoInstituicaoAdapter listaSelecaoInstituicaoAdapter;
    /**
     * Latest result of the position poll. iniciarDadosBasicosVistoria copies its latitude and
     * longitude onto the inspection. The callback also stores null here when the task returns
     * nothing.
     */
    private PosicaoAtualResult posicaoAtualResult;
    /**
     * True only while the last poll returned a message other than the waiting and no-position
     * strings. While it is false, the start button shows the GPS settings dialog instead of
     * proceeding.
     */
    private boolean posicaoGPSValida = false;

    /**
     * Service order picked in ActivityListaOs. resetOs clears it whenever the plate or chassis
     * field is reopened for editing. Its PBT value drives the weight checks and the LEVE/PESADO
     * classification, and its motivoVistoria controls one photo category.
     */
    private OrdemServicoItem ordemServico;
    /**
     * Plate taken from the "placa" extra. It is stored on the inspection through setPlacaOCR even
     * when it failed validaPlaca and so was not placed in the field.
     */
    private String placaOCR = null;
    private BaseActivity componentActivity;
    /**
     * Text of the plate field just before each edit. The watcher captures it so goBackPlaca can
     * undo a keystroke that breaks the plate pattern.
     */
    private String placaBefore;

    /**
     * True for every modality whose code differs from the plain VISTORIA value. It selects the
     * mobile path and makes goToOrdemDeServico send 2 instead of 1.
     */
    private boolean vistoriaMovel = false;
    /**
     * Starts from the modality's geo-validation setting (setupBools). For the heavy modality, the
     * polling callback switches it on or off depending on whether the device is inside the
     * company's fixed area.
     */
    private boolean validarPatio = false;
    /**
     * Recomputed on every valid poll for the heavy modality. When it is true, initPesado takes the
     * fixed path and does not ask for a yard.
     */
    private boolean isInsideECV = false;
    private boolean exigeInstituicao = false;
    private boolean verificarOs;
    /**
     * Becomes true only when the user accepts reuse in showDialogRevistoria. validarRevistoria
     * clears it again if the download of the earlier binaries fails, so createListFotos then
     * builds plain placeholders.
     */
    private boolean revistoria = false;
    private ModalidadeMovel mModalidade;
    private EmpresaUsuario empresa;
    private LocalAutorizado patioAtual;
    /**
     * Reset to false on every camera spinner change. It becomes true once the check answers or the
     * device is found offline.
     */
    private boolean validouCamera;
    /**
     * Holds the part of the check's failure message before the first colon, or the accuracy
     * message. It is null when the camera passed.
     */
    private String errorCamera;
    private int tipoVistoria;
    /**
     * Boxed flag read from the modality settings. validarCamera unboxes it in its branches.
     */
    private Boolean filmagemObrigatoria;
    /**
     * Camera list from the kit helper, with a "Selecionar" placeholder inserted at index 0, so
     * spinner position 0 means no camera was chosen.
     */
    private List<Camera> cameras = new ArrayList<>();
    private Camera cameraSelecionada;
    /**
     * Shared by the camera check, the revistoria lookup and the binaries download. It is created
     * lazily and reused. buscarRevistoria sets it back to null after dismissing, so the next
     * lookup builds a fresh dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Earlier inspection returned by the chassis lookup. validarRevistoria replaces it with the
     * response that carries the photo binaries, and createListFotos reads its photos.
     */
    private ResponseBuscaRevistoria responseBuscaRevistoria;
    private ConfiguracoesUtil configuracoesUtil;
    private Boolean exibeFilmagem = false;
    private LayoutNovaVistoriaBinding nova_vistoria_layout;
    /**
     * True when CheckOptions reports inactive. In that mode the face-comparison result shows its
     * numeric score to the user.
     */
    private boolean isDebug = !CheckOptions.isActive();
    private String loginUsuario;
    /**
     * Raw bytes from the "imagemOCR" extra, copied unchanged onto the inspection.
     */
    private byte[] imagemOCR;
    private boolean isDarkAtivo;
    /**
     * Photo categories of the modality. createListFotos sorts the list in place, and the binaries
     * download also receives it.
     */
    private List<CategoriaFoto> categorias = new ArrayList<>();
    /**
     * Result code returned by the plate correction screen. It stays 0 until a correction is made,
     * and is then written onto the inspection with setMotivoCorrecao.
     */
    private int mMotivoCancelamento;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view access in this class goes through this binding, so it has to be inflated
        // before setContentView and before any setup call.
        nova_vistoria_layout = LayoutNovaVistoriaBinding.inflate(getLayoutInflater());
        View view = nova_vistoria_layout.getRoot();
        // Keeps the display awake while the user waits for the GPS fix and the camera check.
        view.setKeepScreenOn(true);

        setContentView(view);
        // This call fills sharedPreferences. The dark-mode read, the company lookup and setup
        // below all read it, so it must stay ahead of them.
        ApplicationContext.getComponent().inject(this);
        this.configuracoesUtil = new ConfiguracoesUtil();
        context = this;
        // PanoramicaManager in the preview listener needs this activity reference typed as
        // BaseActivity.
        componentActivity = this;
        isDarkAtivo = DarkUtil.isAtivado(sharedPreferences);

        Bundle bundle = getIntent().getExtras();

        final int colorNormal = getResources().getColor(R.color.branovia_color);
        ProgressHelper.setColorOfProgressBar(nova_vistoria_layout.progressObtendoLocalizacao,colorNormal);

        // May be null when no company is selected. iniciarFixa then shows the no-company error,
        // and the heavy and 4-to-9 checks pass null into the area test.
        empresa = new EmpresaUsuarioHelper(sharedPreferences).getEmpresaAtualUsuario();

        if (bundle != null) {
            if (bundle.containsKey("tipoVistoria")) {
                tipoVistoria = bundle.getInt("tipoVistoria");

                // The filming, service-order and mandatory-filming settings and the photo
                // categories are all derived from the modality found for this code. Without this
                // extra, mModalidade stays null and the toolbar line below throws.
                mModalidade = DAOModalidade.getInstace(getApplicationContext()).buscarModalidade(tipoVistoria);
                exibeFilmagem = configuracoesUtil.getExibeFilmagem(mModalidade);
                verificarOs = configuracoesUtil.isVerificarOs(mModalidade);
                filmagemObrigatoria = configuracoesUtil.getFilmagemObrigatoria(mModalidade);
                categorias = DAOModalidade.getInstace(getApplicationContext()).buscarCategoriasFoto(mModalidade.getId());
            }

            if (bundle.containsKey("placa")) {
                placaOCR = bundle.getString("placa");

                // Only an extra exactly seven characters long goes through; quotes are stripped
                // after that length test. For example, "ABC1D23" passes validaPlaca and fills the
                // field, while "AB12345" shows the no-pattern error.
                if (placaOCR.length() == 7) {
                    placaOCR = placaOCR.replace("\"", "");

                    if (validaPlaca(placaOCR)) {
                        // The field has no focus yet, so the watcher's rollback does not act on
                        // this programmatic text.
                        nova_vistoria_layout.etLetrasPlaca.setText(placaOCR);
                    } else {
                        new DialogHelper(this, sharedPreferences).showErrorDialog(getString(R.string.placaOcrSemPadrao2));
                    }
                }
            }
            if (bundle.containsKey("imagemOCR")) {
                imagemOCR = bundle.getByteArray("imagemOCR");
            }
        }

        SideBar sideBar = new SideBar(this, sharedPreferences);
        // The toolbar title is the modality name. A dark-mode flag chooses between the two
        // back-arrow icons.
        ActionBar actionBar = sideBar.initToolbar(mModalidade.getNome());
        actionBar.setHomeAsUpIndicator(isDarkAtivo ? R.drawable.ic_action_back_dark : R.drawable.ic_action_back_appbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Geo-validation "E" removes the yard row from the layout. Yard type 6 keeps the row's
        // space but makes it invisible. The polling callback can still change the spinner's own
        // visibility afterwards.
        if (mModalidade.getValidacaoGeoPosicao().equals("E"))
            nova_vistoria_layout.linearPatio.setVisibility(View.GONE);
        if (mModalidade.getTipoPatio() == 6)
            nova_vistoria_layout.linearPatio.setVisibility(View.INVISIBLE);

        // setup runs before darkMode, so the views it shows or fills are recoloured with the rest.
        setup();
        darkMode();
    }

    /**
     * Checks the field text against the plate pattern: three letters, one digit, a letter or a
     * digit, then two digits. "ABC1D23" and "ABC1234" pass, while "AB1C234" fails the first group
     * and "ABC12" fails the length test.
     */
    private boolean validaPlaca() {
        String placa = nova_vistoria_layout.etLetrasPlaca.getText().toString();
        // The length test guards the fixed substring offsets below, so short text never reaches
        // them.
        if (placa.length() != 7)
            return false;

        boolean borda1 = placa.substring(0, 3).matches("[A-Z]*");
        boolean borda2 = Character.toString(placa.charAt(3)).matches("[0-9]*");
        // The fifth character may be either a digit or a letter. This lets both the
        // letter-in-the-middle plate form and the all-digit form pass.
        boolean borda3 = (Character.toString(placa.charAt(4)).matches("[0-9]*") || placa.substring(4, 5).matches("[A-Z]*"));
        boolean borda4 = placa.substring(5).matches("[0-9]*");

        if (borda1 && borda2 && borda3 && borda4)
            return true;
        else
            return false;
    }

    /**
     * Same rule as the field version, applied to a given string. It is used for the plate from the
     * extra, which is not uppercased first, so "abc1234" fails here.
     */
    private boolean validaPlaca(String placa) {
        if (placa.length() != 7)
            return false;

        boolean borda1 = placa.substring(0, 3).matches("[A-Z]*");
        boolean borda2 = Character.toString(placa.charAt(3)).matches("[0-9]*");
        boolean borda3 = (Character.toString(placa.charAt(4)).matches("[0-9]*") || placa.substring(4, 5).matches("[A-Z]*"));
        boolean borda4 = placa.substring(5).matches("[0-9]*");

        if (borda1 && borda2 && borda3 && borda4)
            return true;
        else
            return false;
    }

    /**
     * Returns true only when a real camera is chosen and either its check passed or filming is
     * optional and the check has not answered. Every false path shows a dialog to the user, and
     * one of them continues the chain itself after confirmation.
     */
    private Boolean validarCamera() {

        int positionCameraSelected = nova_vistoria_layout.spinnerCameras.getSelectedItemPosition();

        // Position 0 is the placeholder inserted by setupCameras.
        if (positionCameraSelected == 0) {
            showError("É necessário selecionar a câmera.");
            return false;
        }

        // Not validated means no answer has arrived since the last spinner change. This blocks the
        // start only when filming is mandatory.
        if (!validouCamera) {
            if (filmagemObrigatoria) {
                showError("Câmera não validada. Tente novamente.");
                return false;
            } else {
                return true;
            }
        } else if (errorCamera == null) {
            return true;
        } else {
            // With mandatory filming, any reported error blocks the start and adds a
            // contact-support suffix.
            if (filmagemObrigatoria) {
                showError(errorCamera + ". Entre em contato com o suporte.");
                return false;
            } else if (errorCamera.contains("COMUNICAÇÃO")
                    || errorCamera.contains("INOPERANTE")
                    || errorCamera.contains("assertividade")) {
                // Communication, inoperative or accuracy failures on optional filming ask for
                // confirmation. If the user accepts, showConfirmacaoErro resumes the chain, so
                // false here does not always end the flow.
                showConfirmacaoErro();
                return false;
            } else {
                // Any other error on optional filming blocks the start with the bare message.
                showError(errorCamera);
                return false;
            }
        }
    }

    /**
     * Only reached from validarCamera after one of the three substrings matched, so one of the
     * branches below always sets the message. The substrings are tested in the same order there,
     * so both methods pick the same case.
     */
    private void showConfirmacaoErro() {

        String message = "";

        if (errorCamera.contains("COMUNICAÇÃO")) {
            message = context.getResources().getString(R.string.msg_erro_camera_falha_comunicacao);
        } else if (errorCamera.contains("INOPERANTE")) {
            message = context.getResources().getString(R.string.msg_erro_camera_inoperante);
        } else if (errorCamera.contains("assertividade")) {
            message = context.getResources().getString(R.string.msg_erro_camera_assertividade);
        }

        new DialogHelper(this, isDarkAtivo) {
            @Override
            public void run() {
                // Recording the error text and its time on mVistoria before continuing keeps the
                // camera failure with the saved inspection.
                mVistoria.setErroCamera(errorCamera);
                mVistoria.setDataCameraError(new Date());
                iniciarSelecaoVistoria();
            }
        }.showConfirmationDialog(message);
    }

    /**
     * Branch point reached from the start button, the camera confirmation and both revistoria
     * answers. The heavy modality is tested first, then any non-plain modality takes the mobile
     * path, and everything else goes fixed.
     */
    private void iniciarSelecaoVistoria() {
        if (mModalidade.getCodigo() == TipoVistoriaEnum.VISTORIA_PESADO.getValue()) {
            initPesado();
        } else if (vistoriaMovel) {
            iniciarVistoriaMovel();
        } else {
            iniciarFixa();
        }
    }

    /**
     * The heavy modality keeps validarPatio at its false default here, because the polling
     * callback decides it there. An empty geo-validation or institution setting turns the matching
     * check off.
     */
    private void setupBools() {
        vistoriaMovel = mModalidade.getCodigo() != TipoVistoriaEnum.VISTORIA.getValue();
        if (mModalidade.getCodigo() != TipoVistoriaEnum.VISTORIA_PESADO.getValue()) {
            validarPatio = !mModalidade.getValidacaoGeoPosicao().isEmpty();
        }
        exigeInstituicao = !mModalidade.getInstituicao().isEmpty();
    }

    private void setup() {
        // Read once here and copied onto the inspection in iniciarDadosBasicosVistoria.
        loginUsuario = sharedPreferences.getString("login", null);

        // The movie row starts hidden, and only a camera selection reveals it.
        hideMovieInfo(true);
        setupListeners();
        setupBools();


        // The camera row is built only when the modality shows filming. Otherwise the start button
        // skips validarCamera entirely.
        if (exibeFilmagem) {
            setupCameras();
        }

        if (exigeInstituicao) {
            setupInstituicao();
        }
    }

    /**
     * Runs on every valid poll. It lists the yards near the current location, filters them for
     * heavy or for this modality, replaces the adapter, and reselects the previously chosen yard
     * by position, or forgets it when it is no longer in the list.
     */
    private void setupLocaisProximos() {

        final GPSHelper gps = GPSHelper.getInstance();

        List<LocalAutorizado> localAutorizados = PatiosHelper.getAllNearMe(getApplicationContext(), gps.getLocation(), mModalidade);
        List<LocalAutorizado> localAutorizadosFinal = new ArrayList<>();

        if (mModalidade.getId() == TipoVistoriaEnum.VISTORIA_PESADO.getValue()) {
            localAutorizadosFinal = LocalAutorizado.GetPatiosPesado(localAutorizados);
        } else {
            localAutorizadosFinal = LocalAutorizado.GetPatiosPorVistoria(localAutorizados, mModalidade);
        }

        // The listener is attached only on the first build. Later rebuilds keep it, because
        // replacing the adapter does not remove it.
        if (listaSelecaoPatiosAdapter == null)
            nova_vistoria_layout.spinnerLocaisAutorizados.setOnItemSelectedListener(onItemSelectedListener);

        listaSelecaoPatiosAdapter = new ListaSelecaoPatiosAdapter(this, localAutorizadosFinal, isDarkAtivo);
        nova_vistoria_layout.spinnerLocaisAutorizados.setAdapter(listaSelecaoPatiosAdapter);

        if (patioAtual != null) {
            // A null index means the old yard left the nearby list, so patioAtual is cleared and
            // the start button's yard checks will see no yard.
            Integer index = PatiosHelper.getPosition(localAutorizadosFinal, patioAtual);
            if (index != null)
                nova_vistoria_layout.spinnerLocaisAutorizados.setSelection(index);
            else
                patioAtual = null;
        }
    }

    private void setupCameras() {

        try {
            // Any exception from the kit helper lands in the catch below.
            cameras = new KitCameraHelper(getApplicationContext(), sharedPreferences).getAll();

            // The placeholder uses 9999999 for all three ids. The preview button compares getId
            // against that number to ignore it.
            Long id = 9999999L;
            Camera cameraSelecione = new Camera(id, id, id, "Selecionar", "");

            if (cameras != null) {
                // Inserting at index 0 makes spinner position 0 the "Selecionar" entry that
                // validarCamera rejects.
                cameras.add(0, cameraSelecione);
            }

            SpinnerCameraAdapter spinnerCameraAdapter = new SpinnerCameraAdapter(this, cameras, isDarkAtivo);
            // The selection starts on the placeholder, so pressing start without touching the
            // spinner fails at position 0.
            cameraSelecionada = cameraSelecione;
            nova_vistoria_layout.spinnerCameras.setAdapter(spinnerCameraAdapter);

            nova_vistoria_layout.spinnerCameras.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {

                    cameraSelecionada = (Camera) parent.getSelectedItem();
                    // Any change invalidates the previous result before a new check starts, so an
                    // answer for an earlier camera cannot approve the new one.
                    validouCamera = false;

                    if (position != 0) {
                        // A real camera starts the remote check. Choosing the placeholder again
                        // just hides the movie info.
                        validaFilmagem();
                    } else {
                        hideMovieInfo(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Made visible only after the adapter and listener are in place. An exception skips
            // this line.
            nova_vistoria_layout.linearCameras.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any failure while building the list lands here.
            showError("Empresa sem Kit Câmera selecionado. Contate o suporte.");
            e.printStackTrace();
        }
    }

    /**
     * Asks the kit helper for the selected camera's status and records the outcome in
     * validouCamera and errorCamera for validarCamera to read later.
     */
    private void validaFilmagem() {

        if (nova_vistoria_layout.spinnerCameras.getSelectedItemPosition() == 0) {
            hideMovieInfo(true);
            return;
        }

        // The progress dialog is created once and reused by later checks. buscarRevistoria may
        // null it, in which case a new one is built here.
        if (progressDialog == null) {
            DialogHelper dialogHelper = new DialogHelper(context, isDarkAtivo);
            progressDialog = dialogHelper.showProgressDialog("", "Buscando Câmera...");
        }
        hideMovieInfo(false);

        if (NetworkUtils.isConnected(this)) {
            progressDialog.show();

            KitCameraHelper kitCameraHelper = new KitCameraHelper(context, sharedPreferences);

            kitCameraHelper.verificar(cameraSelecionada.getCodCamera().intValue(), null, null, new KitCameraHelperInterface() {
                @Override
                public void onResult(DataStatusCamera dataStatusCamera, String message, boolean isLastCamera) {
                    // The dialog is dismissed before the result is inspected, so every outcome
                    // closes it.
                    progressDialog.dismiss();

                    validouCamera = true;
                    errorCamera = message;

                    if (errorCamera != null) {
                        // Only the part before the first colon is kept. For example, "CAMERA
                        // INOPERANTE: timeout" becomes "CAMERA INOPERANTE", which validarCamera
                        // then routes to the confirmation dialog.
                        errorCamera = errorCamera.split(":")[0];
                        nova_vistoria_layout.txtSituacaoFilmagem.setText(errorCamera);
                        showError(errorCamera);
                        return;
                    }

                    // Compares the reported accuracy with the modality's minimum. With a minimum
                    // of 80, an accuracy of 85 shows "Operante" and leaves errorCamera null, while
                    // 70 stores the accuracy message, which validarCamera also routes to the
                    // confirmation.
                    if (dataStatusCamera.getConteudo().getAssertividade() >= configuracoesUtil.getAssertividadeMinFilmagem(mModalidade)) {
                        nova_vistoria_layout.txtSituacaoFilmagem.setText("Operante");
                    } else {
                        errorCamera = "Câmera selecionada não atingiu a assertividade mínima";
                        nova_vistoria_layout.txtSituacaoFilmagem.setText(errorCamera);
                        showError(errorCamera);
                    }
                }
            });
        } else {
            // Offline, the camera counts as checked and only the no-internet text is shown.
            // errorCamera keeps whatever value it already had.
            nova_vistoria_layout.txtSituacaoFilmagem.setText(getString(R.string.msg_filmagem_sem_internet));
            validouCamera = true;
        }
    }

    /**
     * Shows the institution picker with every stored institution. iniciarVistoriaMovel reads the
     * chosen item straight from the spinner, so the row must be filled before the start button is
     * pressed.
     */
    private void setupInstituicao() {
        nova_vistoria_layout.lblInstituicao.setVisibility(View.VISIBLE);
        nova_vistoria_layout.spinnerInstituicao.setVisibility(View.VISIBLE);
        List<Instituicao> listaInstituicao = DAOInstituicao.getInstace(getApplicationContext()).buscarTodos();

        listaSelecaoInstituicaoAdapter = new ListaSelecaoInstituicaoAdapter(this, listaInstituicao, isDarkAtivo);
        nova_vistoria_layout.spinnerInstituicao.setAdapter(listaSelecaoInstituicaoAdapter);
        nova_vistoria_layout.spinnerLocaisAutorizados.setOnItemSelectedListener(onItemSelectedListenerInstituicao);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The filters force capitals and cap the length at 7, matching validaPlaca. They are
        // installed again on each resume.
        InputFilter[] editFilters = new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(7)};
        nova_vistoria_layout.etLetrasPlaca.setFilters(editFilters);

        // Starts the position polling. Each stoppableRun reposts the task with a one-second delay.
        mTask.run();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the task and removing pending posts prevents polls from touching views after
        // the activity is gone.
        onStopThread();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu action falls through to the base class.
        return true;
    }

    private void setupListeners() {

        nova_vistoria_layout.btnIniciaVistoria.setOnClickListener(btnIniciarVistoriaClick);
        nova_vistoria_layout.btnCancelar.setOnClickListener(btnCancelarClick);
        nova_vistoria_layout.btnConsultarOs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToOrdemDeServico();
            }
        });

        // Checks the typed prefix against the plate pattern and undoes the last keystroke when it
        // breaks it. Only a focused field is checked, so text set from the extra or the service
        // order is not rolled back.
        nova_vistoria_layout.etLetrasPlaca.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captures the text before each change so goBackPlaca can restore it.
                placaBefore = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String placa = s.toString();
                if (nova_vistoria_layout.etLetrasPlaca.hasFocus()) {

                    // For one to three characters, all must be letters. Typing "A1" restores "A".
                    if (placa.length() >= 1 && placa.length() <= 3
                            && !placa.matches("[A-Z]*")) {
                        goBackPlaca();
                    } else if (placa.length() == 4
                            && !Character.toString(placa.charAt(3)).matches(
                            "[0-9]*")) {
                        goBackPlaca();
                    } else if (placa.length() == 5
                            && (!Character.toString(placa.charAt(4)).matches(
                            "[0-9]*") && !placa.substring(4, 5).matches("[A-Z]*"))) {
                        goBackPlaca();
                    } else if (placa.length() >= 6
                            && !placa.substring(5).matches("[0-9]*")) {
                        // From the sixth character on, the tail must be digits. "ABC1D2X" restores
                        // "ABC1D2".
                        goBackPlaca();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nova_vistoria_layout.btnCorrigirPlaca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen correction reason comes back through motivoCorrecaoActivityResult,
                // which re-enables the plate field.
                Intent i = new Intent(ActivityNovaVistoria.this, ActivityMotivoCorrecaoPlaca.class);
                motivoCorrecaoActivityResult.launch(i);
            }
        });

        nova_vistoria_layout.btnCorrigirChassi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopening the chassis drops the chosen service order, so the order and the
                // edited chassis cannot disagree.
                nova_vistoria_layout.etChassi.setEnabled(true);
                resetOs();
            }
        });

        nova_vistoria_layout.btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the placeholder, which uses id 9999999, and a null selection. It opens
                // the panoramic view at the camera's IP address.
                if (cameraSelecionada != null && cameraSelecionada.getId() != 9999999) {
                    PanoramicaManager m = new PanoramicaManager(componentActivity, null,null);
                    m.open( cameraSelecionada.getEnderecoIP());
                }
            }
        });
    }

    /**
     * Needs a valid plate or a chassis of 3 to 24 characters. It sends only the fields that pass,
     * plus 2 for mobile modalities or 1 otherwise. For example, plate "ABC12" with a valid chassis
     * sends just the chassis.
     */
    private void goToOrdemDeServico() {
        boolean borda1 = validaPlaca();
        boolean borda2 = (nova_vistoria_layout.etChassi.getText().length() >= 3 && nova_vistoria_layout.etChassi.getText().length() <= 24);

        if (!borda1 && !borda2) {
            showError("Informe uma placa ou chassi para buscar a ordem de serviço.");
            return;
        }

        int tipoVistoriaIntent = vistoriaMovel ? 2 : 1;

        Intent i = new Intent(this, ActivityListaOs.class);

        if (borda1)
            i.putExtra("placa", nova_vistoria_layout.etLetrasPlaca.getText().toString());

        if (borda2)
            i.putExtra("chassi", nova_vistoria_layout.etChassi.getText().toString());

        i.putExtra("tipoVistoria", tipoVistoriaIntent);
        // The chosen order comes back through ordemServicoActivityResult with result code 1.
        ordemServicoActivityResult.launch(i);
    }

    /**
     * Clears both the stored order and the number shown, so the start button's service-order check
     * fails again until a new order is picked.
     */
    private void resetOs() {
        ordemServico = null;
        nova_vistoria_layout.etNumeroServico.setText("");
    }

    /**
     * Fills the inspection with the order, position, modality, user and camera data, inserts it,
     * then continues either through the face image or straight to validarRevistoria. Each start
     * path reaches this step through chooseTabToGo or the face result.
     */
    private void iniciarDadosBasicosVistoria() {

        if (ordemServico != null) {
            // Strictly above 10 counts as heavy. A PBT of 12.5 gives PESADO, while 10 or 8 gives
            // LEVE.
            if (ordemServico.getPBT() > 10) {
                mVistoria.setTipoVeiculoConsultado(TipoVeiculoConsultadoEnum.PESADO);
            } else {
                mVistoria.setTipoVeiculoConsultado(TipoVeiculoConsultadoEnum.LEVE);
            }
            mVistoria.setOS(String.valueOf(ordemServico.getCodigo()));
        }

        mVistoria.setLongitude(posicaoAtualResult.getLongitude());
        mVistoria.setLatitude(posicaoAtualResult.getLatitude());

        // When the polled position lacks coordinates, VistoriaUtil.setPosition gets one more try.
        // If that also fails, the chain stops here and nothing is saved.
        if ((mVistoria.getLatitude() == null || mVistoria.getLongitude() == null
                || mVistoria.getLatitude().isEmpty() || mVistoria.getLongitude().isEmpty())
                && !VistoriaUtil.setPosition(mVistoria, this))
            return;

        mVistoria.setCodModalidadeMovel(mModalidade.getCodigo());
        mVistoria.setTipoVistoria(tipoVistoria);
        mVistoria.setLoginUsuario(loginUsuario);
        mVistoria.setImagemOCR(imagemOCR);
        mVistoria.setPlacaOCR(placaOCR);

        // Every new inspection starts as INCOMPLETA, with its start time set now and its expired
        // flag false.
        mVistoria.setStatus(StatusVistoriaEnum.INCOMPLETA.getValue());

        mVistoria.setMotivoCorrecao(mMotivoCancelamento);
        mVistoria.setDataInicio(new Date());
        mVistoria.setExpirado(false);

        if (cameraSelecionada != null) {
            mVistoria.setCodCamera(cameraSelecionada.getCodCamera().intValue());
        }

        // On reuse, plate, chassis, renavam and order number come from the earlier inspection and
        // replace the values typed in the button handler.
        if (revistoria) {
            mVistoria.setCodInspecaoReutilizada(responseBuscaRevistoria.getCodigo());
            mVistoria.setPlaca(responseBuscaRevistoria.getPlaca());
            mVistoria.setChassi(responseBuscaRevistoria.getChassi());
            mVistoria.setRenavam(responseBuscaRevistoria.getRenavam());
            mVistoria.setOS(responseBuscaRevistoria.getOrdemServico());
        }

        try {
            // The inspection is inserted first because its returned id links the service-order row
            // and the face photo.
            Long id = DAOVistoria.getInstace(getApplicationContext()).insert(mVistoria);

            if (ordemServico != null) {
                OrdemServico ordemdeservico = new OrdemServico(id, ordemServico);
                DAOOrdemServico.getInstace(getApplicationContext()).insert(ordemdeservico);
            }
            // With a face image, processing continues asynchronously from the resizer callback.
            // Otherwise the chain goes straight to the revistoria step.
            if (mVistoria.getFaceInicio() != null) {
                recortarRec(id);
            } else {
                validarRevistoria();
            }
        } catch (Exception e) {
            // An exception here ends the chain silently and leaves the user on this screen.
            e.printStackTrace();
        }
    }

    private Date toDate(String date) {
        String dataTratava = date.replace("/Date(", "");
        dataTratava = dataTratava.replace(")/", "");
        Long myLong = Long.parseLong(dataTratava);
        return new java.util.Date(myLong);
    }

    /**
     * Resizes and compresses the face image in place, then persistRec stores it under inspection
     * id. The target and output are the same file, so the original capture is overwritten.
     */
    private void recortarRec(Long id) {
        File imgFace = new File(PathUtil.getFacePath());

        final String[] resolucoes = ConfiguracoesCamera.getResolutionPreferences(sharedPreferences);
        // Quality is the compression level that CompreensaoUtil gives for the configured
        // resolution minus 5. For example, with resolution "1280","720" and a helper value of 90,
        // the JPEG is written at 85.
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
                    // The callback ignores the result code and path and always moves on to
                    // persistRec, which checks whether the file exists.
                    persistRec(id);
                })
                .build();

        MediaResizer.process(resizeOption);
    }

    /**
     * Stores the resized face as the FACE_INICIAL photo, sample 1, for the new inspection, then
     * continues to validarRevistoria. A missing file or a failed GPS stamp ends the chain with no
     * message.
     */
    private void persistRec(Long id) {
        final File imgFace = new File(PathUtil.getFacePath());
        try {
            if (imgFace.exists()) {
                Bitmap principal = FileHelper.getFile(imgFace.getAbsolutePath());
                Foto f = new Foto();
                // BitmapHelper has to stamp a GPS position on the photo first. When that fails,
                // nothing is inserted.
                if (!BitmapHelper.setGPSPosition(f, context))
                    return;
                f.setNumeroAmostra(1);
                f.setCodCategoria(CategoriaInspecaoMovelFotoEnum.FACE_INICIAL.getValue());
                f.setCodVistoria(id);
                f.setDescricao("Face inicial");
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

                // insere um registro no banco para antes de colocar no disco e depois resgatar o id
                Long idFoto = DAOFoto.getInstace(getApplicationContext()).insert(f);
                f.setId(idFoto);
                // The image is persisted at quality 100 only after the row has its id, which
                // persistImage receives with the Foto.
                new BitmapHelper((ApplicationContext) getApplicationContext(), sharedPreferences).persistImage(principal, f, mVistoria, 100, true);

                validarRevistoria();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Heavy modality: an order below 10 is rejected, then being inside the fixed area goes fixed,
     * a chosen yard goes mobile, and otherwise an error appears. For example, PBT 8 fails, while
     * no order, outside the area and with a yard takes the mobile path.
     */
    private void initPesado() {
        if (ordemServico != null && ordemServico.getPBT() < 10) {
            showError(getString(R.string.msg_erro_pesado_tamanho_incompativel_abaixo_10_ton));
            return;
        } else if (isInsideECV) {
            iniciarFixa();
            return;
        } else if (patioAtual != null) {
            iniciarVistoriaMovel();
            return;
        } else {
            showError(getString(R.string.msg_erro_local_autorizado));
            return;
        }
    }

    private void iniciarVistoriaMovel() {
        // The 4-to-9 modality accepts a PBT from 4.5 to 9.9. Values 4.4 and 9.95 are rejected, and
        // when no order is chosen both weight tests are skipped.
        if (mModalidade.getCodigo() == TipoVistoriaEnum.VISTORIA_PESADO4A9.getValue()) {
            if (ordemServico != null && ordemServico.getPBT() < 4.5) {
                showError(getString(R.string.msg_erro_pesado_tamanho_incompativel_abaixo_4_ton));
                return;
            } else if (ordemServico != null && ordemServico.getPBT() > 9.9) {
                showError(getString(R.string.msg_erro_pesado_tamanho_incompativel_acima_9_ton));
                return;
            } else if (empresa != null) {
                // This modality also requires the device to be in the company's fixed area. A null
                // company skips this test.
                if (!PatiosHelper.isPatioAutorizadoVistoriaFixa(GPSHelper.getInstance().getLocation(), empresa)) {
                    showError(getString(R.string.msg_erro_local_autorizado));
                    return;
                }
            }
        }
        // Without a yard, the inspection gets a fixed send window of 14,400,000 (4 × 60 × 60 ×
        // 1000), which is four hours when counted in milliseconds, and no yard fields.
        if (patioAtual == null) {
            mVistoria.setTempoValidadeEnvio(4L * 60 * 60 * 1000);
            chooseTabToGo();
            return;
        } else {
            tipoPatio = PatiosHelper.getTipoPatio(patioAtual);

            // A yard whose type cannot be determined stops the chain here with no message.
            if (tipoPatio == null)
                return;

            if (exigeInstituicao) {
                final Object itemSelecionado = nova_vistoria_layout.spinnerInstituicao.getSelectedItem();

                // When the modality requires an institution, an empty spinner blocks the start.
                // The chosen item's code is stored on the inspection.
                if (itemSelecionado == null) {
                    showError(getString(R.string.instituicao_obrigatorio));
                    return;
                }
                mVistoria.setCodInstituicao(((Instituicao) nova_vistoria_layout.spinnerInstituicao.getSelectedItem()).getCodigo());
            }
            mVistoria.setCodLocalAutorizado(patioAtual.getCodigo());
            mVistoria.setTipoPatioVistoriaMovel(tipoPatio.getValue());

            // With a yard, the yard's own send time replaces the four-hour default.
            mVistoria.setTempoValidadeEnvio(patioAtual.getTempoEnvio());
            chooseTabToGo();
        }
    }

    /**
     * The fixed path needs a selected company and a location inside its authorized area before
     * going on.
     */
    private void iniciarFixa() {
        if (empresa != null) {
            if (!PatiosHelper.isPatioAutorizadoVistoriaFixa(GPSHelper.getInstance().getLocation(), empresa)) {
                showError(getString(R.string.msg_erro_local_autorizado));
                return;
            } else {
                chooseTabToGo();
            }
        } else {
            showError(getString(R.string.msg_nenhuma_empresa_usuario_dispositivo));
        }
    }

    /**
     * Sends the user to face comparison first when the modality asks for it. Otherwise the
     * inspection is created immediately.
     */
    private void chooseTabToGo() {
        if (mModalidade.getReconhecimentoFacialInicial()) {
            verificarCadastro();
        } else {
            iniciarDadosBasicosVistoria();
        }
    }

    private void verificarCadastro() {
        // A missing key reads as 0. Only the approved status continues; a no-photo status and
        // every other status show their own messages.
        int situacaoCadastro = sharedPreferences.getInt("statusCadastro", 0);
        if (situacaoCadastro == SituacaoEnum.NAO_POSSUI_FOTO.getValue()) {
            showError(getString(br.com.branovia.cadastro.R.string.txt_foto_nao_encontrada));
        } else if (situacaoCadastro != SituacaoEnum.APROVADO.getValue()) {
            showError(getString(br.com.branovia.cadastro.R.string.txt_validacao));
        } else {
            gotoReconhecimentoFacial();
        }
    }

    /**
     * Setting the text runs the watcher again with the earlier, valid text, which passes. The
     * cursor is then moved to the end so typing continues after the last character.
     */
    private void goBackPlaca() {
        nova_vistoria_layout.etLetrasPlaca.setText(placaBefore);
        nova_vistoria_layout.etLetrasPlaca.setSelection(nova_vistoria_layout.etLetrasPlaca.getText().length());
    }

    private void showError(String message) {
        // A null message is ignored, so callers can pass values such as errorCamera without
        // checking them.
        if (message != null) {
            final DialogHelper dialogHelper = new DialogHelper(this, isDarkAtivo);
            dialogHelper.showErrorDialog(message);
        }
    }

    /**
     * Deletes old face files before comparing, so persistRec only finds a new capture. It then
     * requires the model folder, the user image and its miniature, and launches the comparison
     * screen with fixed 1080x1920 extras and the modality thresholds.
     */
    private void gotoReconhecimentoFacial() {
        FileHelper.deleteFile(getApplicationContext(), PathUtil.getFacePath());
        FileHelper.deleteFile(getApplicationContext(), PathUtil.getFaceMiniPath());

        File folderModel = new File(PathUtil.getModelPath());
        if (!folderModel.exists()) {
            showError("Não foi possível carregar a lib de modelos.");
        } else {
            File folderUserImage = new File(PathUtil.getUserImagePath(getApplicationContext()));
            if (!folderUserImage.exists()) {
                showError("Não foi possível encontrar a imagem do usuário.");
            } else {
                File folderUserImageMiniPath = new File(PathUtil.getUserImageMiniPath(getApplicationContext()));
                if (!folderUserImageMiniPath.exists()) {
                    showError("Não foi possível encontrar a miniatura do usuário.");
                } else {

                    final Intent intent = new Intent(this, ActivityComparar.class);

                    intent.putExtra("porcentagem", configuracoesUtil.getPorcentagemRec(mModalidade));
                    intent.putExtra("width", 1080);
                    intent.putExtra("height", 1920);
                    intent.putExtra("isDebug", isDebug);
                    intent.putExtra("NEGATIVE_MAX", configuracoesUtil.getPorcentagemAntispoofingErro(mModalidade));
                    faceActivityResult.launch(intent);
                }
            }
        }
    }

    /**
     * Without reuse, placeholders are built immediately. With reuse, the earlier photo binaries
     * are downloaded first, and the photo list is built only after they arrive.
     */
    private void validarRevistoria() {
        if (!configuracoesUtil.isRevistoria(mModalidade) || responseBuscaRevistoria == null || !revistoria) {
            createListFotos();
        } else {
            DialogHelper dialogHelper = new DialogHelper(context, isDarkAtivo);
            progressDialog = dialogHelper.showProgressDialog("", "Obtendo os dados da vistoria anterior...");
            progressDialog.show();

            final RevistoriaHelper revistoriaHelper = new RevistoriaHelper(context, sharedPreferences);
            revistoriaHelper.buscarBinariosAsync(categorias, responseBuscaRevistoria, new RevistoriaHelperListener() {
                @Override
                public void onResult(boolean showErrorDialog, String msg, ResponseBuscaRevistoria responseBuscaRevistoria) {
                    progressDialog.dismiss();
                    // Without the earlier binaries nothing is reused: the list is built empty.
                    if (!showErrorDialog) {
                        // A false flag from the download cancels reuse and shows its message as a
                        // toast. createListFotos then creates placeholders only.
                        revistoria = false;
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }
                    // Replaces the stored response with the one that carries the binaries, which
                    // createListFotos reads.
                    ActivityNovaVistoria.this.responseBuscaRevistoria = responseBuscaRevistoria;
                    createListFotos();
                }
            });
        }
    }

    /**
     * Creates one Foto row per sample of each sorted category, linked to mVistoria.getId(). When
     * reuse is on, it copies matching earlier photos, their files and their analysis results into
     * those rows. It then opens the inspection tabs, even after an exception, so a partial list is
     * possible.
     */
    private void createListFotos() {
        try {
            Collections.sort(categorias);
            for (int i = 0; i < categorias.size(); i++) {
                CategoriaFoto foto = categorias.get(i);

                // The enlarged-chassis category is included only when the chosen order's
                // motivoVistoria equals 8. With no order it is always skipped.
                if (foto.getId() == CategoriaInspecaoMovelFotoEnum.CHASSI_AMPLIADO.getValue()) {
                    if (ordemServico == null || ordemServico.getMotivoVistoria() != 8)
                        continue;
                }

                // Samples are numbered from 1. A category with quantidadeAmostras 2 yields samples
                // 1 and 2, and 0 yields none.
                for (int numeroAmostra = 0; numeroAmostra < foto.getQuantidadeAmostras(); numeroAmostra++) {
                    Foto f = new Foto();
                    f.setNumeroAmostra(numeroAmostra + 1);
                    f.setCodCategoria(foto.getId());
                    f.setCodVistoria(mVistoria.getId());
                    f.setDescricao(foto.getDescricao());
                    f.setCaminho("");
                    f.setCaminhoEditada("");
                    f.setNomeArquivo("");
                    f.setEditada(false);
                    f.setHash("");
                    f.setEnviada(false);
                    f.setAplicavel(true);
                    f.setReutilizada(false);
                    f.setMinimaResolucao(foto.isMinimaResolucao());
                    f.setUtilizaCameraIP(foto.isUtilizaCameraIP());
                    f.setUtilizaBoroscopio(foto.isUtilizaBoroscopio());

                    // Each row is inserted as an empty placeholder first. The returned id is
                    // needed to link the analysis result and to edit the row when it is reused.
                    long id = DAOFoto.getInstace(getApplicationContext()).insert(f);

                    if (!revistoria) continue;

                    f.setId(id);
                    for (FotoRevistoria fr : responseBuscaRevistoria.getFotos()) {
                        // An earlier photo matches on category and sample number, and only for
                        // categories marked reusable.
                        if (f.getCodCategoria() == fr.getCodCategoriaFoto() && fr.getNumeroAmostra() == numeroAmostra + 1 && foto.isReutilizavel()) {
                            if (fr.getResultadoIADetalhado() != null && fr.getResultadoIADetalhado().getSituacaoFoto() != null) {
                                // "Aprovado" maps to Confere, "Reprovado" to NaoConfere, and any
                                // other situation to Erro. The full detailed result is saved as
                                // JSON next to it.
                                final Long statusServicoIa = fr.getResultadoIADetalhado().getSituacaoFoto().equals("Aprovado") ? StatusServicoIaEnum.Confere.getValue() :
                                        fr.getResultadoIADetalhado().getSituacaoFoto().equals("Reprovado") ? StatusServicoIaEnum.NaoConfere.getValue() : StatusServicoIaEnum.Erro.getValue();

                                final ServicoIA servicoIA = new ServicoIA(null, id, mVistoria.getId(), statusServicoIa, new Gson().toJson(fr.getResultadoIADetalhado()));
                                DAOServicoIA.getInstace(getApplicationContext()).insert(servicoIA);
                            }

                            f.setEnviada(false);
                            f.setReutilizada(true);
                            // Position text "lat;lon" is split into latitude and longitude. Text
                            // without a semicolon leaves both as they were.
                            if (fr.getPosicao() != null && fr.getPosicao().contains(";")) {
                                String[] posicao = fr.getPosicao().split(";");

                                f.setLatitude(posicao.length > 0 ? posicao[0] : null);
                                f.setLongitude(posicao.length > 1 ? posicao[1] : null);
                            }
                            f.setHash(fr.getHashImagem());
                            f.setInformacaoAdicional(fr.getInformacaoAdicional());

                            String nomeArquivo = br.com.welvanix.branovia.mg.util.PathUtil.getFotoFilename(mVistoria, f);

                            String nomeArquivoEditada = br.com.welvanix.branovia.mg.util.PathUtil.getFotoFilenameEditada(mVistoria, f);

                            // Both the original and the edited binaries are written to private
                            // storage under names derived from the inspection and the photo.
                            FileHelper.savePrivate(this, nomeArquivo, RevistoriaHelper.Companion.deserializeBinario(fr.getByteArray()));
                            FileHelper.savePrivate(this, nomeArquivoEditada, RevistoriaHelper.Companion.deserializeBinario(fr.getByteArrayEditada()));

                            f.setCaminho(nomeArquivo);
                            f.setCaminhoEditada(nomeArquivoEditada);
                            // The edited hash is computed from the bytes just written, while the
                            // original hash comes from the earlier record.
                            f.setHashEditada(MD5Helper.getHashMD5(FileHelper.getByte(this, nomeArquivoEditada)));

                            DAOFoto.getInstace(getApplicationContext()).edit(f);
                        }
                    }
                }
            }
            // Reached after all categories, or from the catch below, so the user always leaves for
            // the tabs once this method runs.
            goToInspecao();
        } catch (Exception e) {
            e.printStackTrace();
            goToInspecao();
        }
    }

    /**
     * Looks up an earlier inspection by the chassis text. An error shows its message, no match
     * continues normally, and a match asks the user whether to reuse it. When offline, the lookup
     * is skipped and the chain continues.
     */
    private void buscarRevistoria() {
        if (progressDialog == null) {
            DialogHelper dialogHelper = new DialogHelper(context, isDarkAtivo);
            progressDialog = dialogHelper.showProgressDialog("", "Aguarde...");
        }

        hideMovieInfo(false);

        if (NetworkUtils.isConnected(this)) {
            progressDialog.show();
            RevistoriaHelper revistoriaHelper = new RevistoriaHelper(context, sharedPreferences);
            revistoriaHelper.verificar(nova_vistoria_layout.etChassi.getText().toString(),
                    new RevistoriaHelperListener() {
                        @Override
                        public void onResult(boolean showErrorDialog, String msg, ResponseBuscaRevistoria responseBuscaRevistoria) {
                            progressDialog.dismiss();
                            // Nulling the dialog lets validaFilmagem or a later lookup create a
                            // fresh one.
                            progressDialog = null;

                            // A false flag here means the lookup failed, and its message is shown.
                            // The chain stops until the next press.
                            if (!showErrorDialog) {
                                showError(msg);
                            } else if (responseBuscaRevistoria == null) {
                                iniciarSelecaoVistoria();
                            } else {
                                ActivityNovaVistoria.this.responseBuscaRevistoria = responseBuscaRevistoria;
                                showDialogRevistoria();
                            }
                        }
                    });
        } else {
            iniciarSelecaoVistoria();
        }
    }

    /**
     * Both answers continue the chain. Confirming turns reuse on, and the cancel runnable turns it
     * off, so revistoria matches the user's last choice.
     */
    private void showDialogRevistoria() {
        String msg = context.getResources().getString(R.string.msg_revistoria);

        DialogHelper dialogHelper = new DialogHelper(this, isDarkAtivo) {
            @Override
            public void run() {
                revistoria = true;
                iniciarSelecaoVistoria();
            }
        };

        dialogHelper.showConfirmationDialog(msg, new Runnable() {
            @Override
            public void run() {
                revistoria = false;
                iniciarSelecaoVistoria();
            }
        });
    }

    /*
     * FUNCOES AUXILIARES
     */
    private void goToInspecao() {
        // The tabs screen receives the modality code and the new inspection id. finish removes
        // this screen, so going back does not return to it.
        Intent it = new Intent(this, ActivityTabsVistoria.class);
        it.putExtra("tipoVistoria", tipoVistoria);
        it.putExtra("codVistoria", mVistoria.getId());
        startActivity(it);
        finish();
    }

    /**
     * Stops the task and removes any pending post. Both are needed, because a post already queued
     * would otherwise run once more.
     */
    private void onStopThread() {
        mTask.stop();
        mHandler.removeCallbacks(mTask);
    }

    private void onStartThread(long delay) {
        // Posts the polling task again after the given delay. The task calls this at the end of
        // each run.
        mHandler.postDelayed(mTask, delay);
    }

    private final View.OnClickListener btnCancelarClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Checks run in a fixed order, and the first failure shows its message: GPS, any data at all,
     * the plate, the chassis, the yard, then the service order. Only after all of them does the
     * camera check run, followed by the revistoria lookup or the path branch.
     */
    private final View.OnClickListener btnIniciarVistoriaClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new object each press discards anything a previous, interrupted press filled in.
            mVistoria = new Vistoria();
            mVistoria.setTipoVeiculoConsultado(TipoVeiculoConsultadoEnum.NAOCONSULTADO);

            boolean borda1 = validaPlaca();
            // A chassis counts as valid between 3 and 24 characters inclusive, so "AB" fails and a
            // 17-character chassis passes.
            boolean borda2 = (nova_vistoria_layout.etChassi.getText().length() >= 3 && nova_vistoria_layout.etChassi.getText().length() <= 24);

            boolean temDados = borda1 || borda2;
            if (!posicaoGPSValida) {
                DialogHelper dialogHelper = new DialogHelper(ActivityNovaVistoria.this, isDarkAtivo);
                dialogHelper.showGPSSettingDialog();
            } else if (!temDados) {
                showError(getString(R.string.msg_erro_tamanho_chassi_placa));
            } else if (nova_vistoria_layout.etLetrasPlaca.getText().length() > 0 && !borda1) {
                showError(getString(R.string.msg_erro_tamanho_placa));
            } else if (nova_vistoria_layout.etChassi.getText().length() > 0 && !borda2) {
                showError(getString(R.string.msg_erro_tamanho_chassi));
            } else if (validarPatio && patioAtual == null && mModalidade.getValidacaoGeoPosicao().equals("P")) {
                showError(getString(R.string.msg_erro_mera_sem_patio));
            } else if (verificarOs && null == ordemServico) {
                showError(getString(R.string.msg_erro_ordem_servico));
            } else if (temDados) {
                // A missing company preference stores -1.
                mVistoria.setCodEmpresa(sharedPreferences.getInt("empresaSelecionada", -1));
                mVistoria.setPlaca(nova_vistoria_layout.etLetrasPlaca.getText().toString().toUpperCase());
                mVistoria.setChassi(nova_vistoria_layout.etChassi.getText().toString().toUpperCase());

                // With filming shown, a failed camera check stops here. The confirmation case
                // restarts the chain from its own dialog.
                if (exibeFilmagem && !validarCamera()) return;
                // The earlier-inspection lookup needs a valid chassis. A plate alone goes straight
                // to the path branch.
                if (configuracoesUtil.isRevistoria(mModalidade) && borda2) {
                    buscarRevistoria();
                } else {
                    iniciarSelecaoVistoria();
                }
            } else {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.msg_erro_nova_vistoria_vazio),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Handles the return from the service-order list.
     */
    private ActivityResultLauncher<Intent> ordemServicoActivityResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        // Result code 1 carries the chosen order as a serialized extra. The plate,
                        // chassis and number are filled from it, and both fields are locked so
                        // they keep matching the order. Any exception, including missing data, is
                        // caught and leaves the screen unchanged.
                        if (result.getResultCode() == 1) {
                            ordemServico = OrdemServicoItem.Companion.deserialize(result.getData().getStringExtra("ordemServico"));

                            nova_vistoria_layout.etLetrasPlaca.setText(ordemServico.getPlaca());
                            nova_vistoria_layout.etChassi.setText(ordemServico.getChassi());
                            nova_vistoria_layout.etNumeroServico.setText(String.valueOf(ordemServico.getNumero()));

                            nova_vistoria_layout.etChassi.setEnabled(false);
                            nova_vistoria_layout.etLetrasPlaca.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

    /**
     * Handles the return from the plate correction screen.
     */
    ActivityResultLauncher<Intent> motivoCorrecaoActivityResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        // Any result except cancel is taken as the correction reason code. The
                        // plate is unlocked and the order is dropped, so a new order has to be
                        // picked for the corrected plate.
                        if (result.getResultCode() != RESULT_CANCELED) {
                            final int resultCode = result.getResultCode();
                            mMotivoCancelamento = resultCode;

                            nova_vistoria_layout.etLetrasPlaca.setEnabled(true);
                            resetOs();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    private static final int RESULT_CORRECAO_PLACA = 1;

    private final AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Every selection, including the one made when the adapter is set, replaces the yard
            // that the start chain uses.
            LocalAutorizado itemSelecionado = (LocalAutorizado) parent.getSelectedItem();
            patioAtual = itemSelecionado;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private final AdapterView.OnItemSelectedListener onItemSelectedListenerInstituicao = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Keeps the chosen institution in a field. iniciarVistoriaMovel reads the spinner
            // directly instead.
            Instituicao itemSelecionado = (Instituicao) parent.getSelectedItem();
            instituicao = itemSelecionado;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Polling body: fetch and show the position, then schedule itself again one second later. This
     * forms a loop until onStopThread stops it.
     */
    private final UpdateUIThread mTask = new UpdateUIThread() {
        @Override
        public void stoppableRun() {
            showPosicaoAtual();
            onStartThread(1000);
        }
    };

    /**
     * Handles the return from the face comparison screen.
     */
    private ActivityResultLauncher<Intent> faceActivityResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        // The score defaults to -1 when absent, and -1 suppresses the debug
                        // display. Null data throws, and the catch below absorbs it, so nothing
                        // happens.
                        Double value = result.getData().getDoubleExtra("resultado", -1);
                        String msgErro = result.getData().getStringExtra("error_mnsg");
                        switch (result.getResultCode()) {
                            // Code 0 means the comparison could not start.
                            case 0:
                                showError(getString(R.string.msg_erro_reconhecimento_iniciar));
                                break;
                            // Code 1 means approved. The captured face bytes go on the inspection
                            // and creation continues. In debug mode, this waits for the dialog
                            // action, which iniciou limits to a single run.
                            case 1:
                                if (value != -1 && isDebug) {
                                    new DialogHelper(ActivityNovaVistoria.this, sharedPreferences) {
                                        @Override
                                        public void run() {
                                            if (!iniciou) {
                                                iniciou = true;
                                                mVistoria.setFaceInicio(FileHelper.getByte(new File(PathUtil.getFacePath())));
                                                iniciarDadosBasicosVistoria();
                                            }
                                        }
                                    }.showMessage("Atenção", "Aprovado \nResultado: " + value);
                                } else {
                                    mVistoria.setFaceInicio(FileHelper.getByte(new File(PathUtil.getFacePath())));
                                    iniciarDadosBasicosVistoria();
                                }
                                break;
                            // Code 2, and any code other than 0 to 3, shows the returned error
                            // text, with the score appended in debug mode.
                            case 2:
                                if (value != -1 && isDebug) {
                                    showError(msgErro + "\nResultado: " + value);
                                } else {
                                    showError(msgErro);
                                }
                                break;
                            // Code 3 restarts the comparison, deleting the face files again.
                            case 3:
                                gotoReconhecimentoFacial();
                                break;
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
     * Recolours views only when dark mode is on. Otherwise the layout's own colours stay.
     */
    private void darkMode() {
        if (isDarkAtivo) {
            findViewById(R.id.main).setBackgroundColor(getResources().getColor(R.color.greyDark));

            ((TextView) findViewById(R.id.textView1)).setTextColor(getResources().getColor(R.color.greyLight));

            nova_vistoria_layout.etLetrasPlaca.setTextColor(getResources().getColor(R.color.greyLight));
            nova_vistoria_layout.etLetrasPlaca.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.greyHint));
            nova_vistoria_layout.etLetrasPlaca.setHintTextColor(getResources().getColor(R.color.greyHint));

            nova_vistoria_layout.btnCorrigirPlaca.setTextColor(getResources().getColor(R.color.greyDark));
            nova_vistoria_layout.btnCorrigirChassi.setTextColor(getResources().getColor(R.color.greyDark));

            nova_vistoria_layout.lblOs.setTextColor(getResources().getColor(R.color.greyLight));


            nova_vistoria_layout.etNumeroServico.setTextColor(getResources().getColor(R.color.greyLight));
            nova_vistoria_layout.etNumeroServico.setHintTextColor(getResources().getColor(R.color.greyHint));
            nova_vistoria_layout.etNumeroServico.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.greyHint));


            nova_vistoria_layout.btnIniciaVistoria.setTextColor(getResources().getColor(R.color.greyDark));

            ((TextView) findViewById(R.id.textView2)).setTextColor(getResources().getColor(R.color.greyLight));

            nova_vistoria_layout.etChassi.setTextColor(getResources().getColor(R.color.greyLight));
            nova_vistoria_layout.etChassi.setHintTextColor(getResources().getColor(R.color.greyHint));
            nova_vistoria_layout.etChassi.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.greyHint));

            ((TextView) findViewById(R.id.txtSituacaoTitle)).setTextColor(getResources().getColor(R.color.greyLight));

            nova_vistoria_layout.txtSituacaoFilmagem.setTextColor(getResources().getColor(R.color.greyLight));

            ((TextView) findViewById(R.id.txtPosicaoAtualTitle)).setTextColor(getResources().getColor(R.color.greyLight));

            ((TextView) findViewById(R.id.lblCameras)).setTextColor(getResources().getColor(R.color.greyLight));

            nova_vistoria_layout.txtPosicaoAtual.setTextColor(getResources().getColor(R.color.greyLight));

            nova_vistoria_layout.lblLocaisProximos.setTextColor(getResources().getColor(R.color.greyLight));
            nova_vistoria_layout.lblInstituicao.setTextColor(getResources().getColor(R.color.greyLight));

            nova_vistoria_layout.btnCancelar.setTextColor(getResources().getColor(R.color.greyDark));
            nova_vistoria_layout.btnConsultarOs.setTextColor(getResources().getColor(R.color.greyDark));
            nova_vistoria_layout.btnIniciaVistoria.setTextColor(getResources().getColor(R.color.greyDark));

            nova_vistoria_layout.spinnerInstituicao.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.greyHint));
            nova_vistoria_layout.spinnerCameras.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.greyHint));
            nova_vistoria_layout.spinnerLocaisAutorizados.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.greyHint));

            nova_vistoria_layout.btnPreview.setTextColor(getResources().getColor(R.color.greyLight));
            nova_vistoria_layout.btnCorrigirPlaca.setCompoundDrawableTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.greyDark));
            nova_vistoria_layout.btnCorrigirChassi.setCompoundDrawableTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.greyDark));
            nova_vistoria_layout.btnCancelar.setCompoundDrawableTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.greyDark));
            nova_vistoria_layout.btnIniciaVistoria.setCompoundDrawableTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.greyDark));
        }

    }

    /**
     * Runs one position fetch. The callback hides the location widgets, then reveals them again
     * and updates the GPS flags according to which message came back. The heavy-modality fields
     * are recomputed on each answer.
     */
    private void showPosicaoAtual() {
        new GetPosicaoAtualTask(new IAsyncTaskCompleted() {

            @Override
            public void onTaskCompleted(Object result) {
                PosicaoAtualResult posicao = (PosicaoAtualResult) result;
                posicaoAtualResult = posicao;

                if (posicao != null) {

                    nova_vistoria_layout.txtPosicaoAtual.setText(posicao.getMsg());
                    nova_vistoria_layout.imageLocation.setVisibility(View.GONE);
                    nova_vistoria_layout.lblLocaisProximos.setVisibility(View.GONE);
                    nova_vistoria_layout.spinnerLocaisAutorizados.setVisibility(View.GONE);
                    nova_vistoria_layout.progressObtendoLocalizacao.setVisibility(View.INVISIBLE);

                    // Any message other than the waiting and no-position strings counts as a valid
                    // fix.
                    if (!posicao.getMsg().equals(getString(R.string.msg_aguardando_posicao))
                            && !posicao.getMsg().equals(getString(R.string.msg_nenhuma_posicao))) {
                        posicaoGPSValida = true;
                        if (mModalidade.getId() == TipoVistoriaEnum.VISTORIA_PESADO.getValue()) {
                            // For heavy inspections, being inside the company's fixed area removes
                            // the yard requirement. Outside it, the yard list is rebuilt and
                            // shown, and a yard becomes mandatory.
                            isInsideECV = PatiosHelper.isPatioAutorizadoVistoriaFixa(GPSHelper.getInstance().getLocation(), empresa);

                            if (!isInsideECV) {
                                validarPatio = true;
                                nova_vistoria_layout.imageLocation.setVisibility(View.VISIBLE);
                                setupLocaisProximos();
                                hideLocaleInfo(false);
                            } else {
                                // Inside the area, any previously chosen yard is dropped, so
                                // initPesado takes the fixed path.
                                patioAtual = null;
                                validarPatio = false;
                                nova_vistoria_layout.imageLocation.setVisibility(View.GONE);
                                hideLocaleInfo(true);
                            }
                        } else {
                            setupLocaisProximos();
                            nova_vistoria_layout.imageLocation.setVisibility(View.VISIBLE);

                            if (vistoriaMovel) {
                                // For mobile modalities, the yard list is hidden only for
                                // AUTORIZADODETRAN. Plain inspections leave the list's visibility
                                // as the poll left it.
                                hideLocaleInfo(mModalidade.getCodigo() == TipoVistoriaEnum.AUTORIZADODETRAN.getValue());
                            }
                        }
                    } else if (posicao.getMsg().equals(getString(R.string.msg_aguardando_posicao))) {
                        // While waiting, the start button is blocked and the spinner is shown.
                        // Heavy inspections also drop their yard and area state so nothing stale
                        // is used.
                        posicaoGPSValida = false;
                        if (tipoVistoria == TipoVistoriaEnum.VISTORIA_PESADO.getValue()) {
                            isInsideECV = false;
                            validarPatio = false;
                            patioAtual = null;
                        }
                        nova_vistoria_layout.progressObtendoLocalizacao.setVisibility(View.VISIBLE);
                    } else if (posicao.getMsg().equals(getString(R.string.msg_nenhuma_posicao))) {
                        if (tipoVistoria == TipoVistoriaEnum.VISTORIA_PESADO.getValue()) {
                            isInsideECV = false;
                            validarPatio = false;
                            patioAtual = null;
                        }
                        posicaoGPSValida = false;
                    }
                }

                // Shows the GPS settings dialog once, when the task returns nothing or a position
                // without latitude.
                if ((!solicitacaoGPSExibida && result == null)
                        || (!solicitacaoGPSExibida && posicao.getLatitude() == null)) {
                    DialogHelper dialogHelper = new DialogHelper(ActivityNovaVistoria.this, isDarkAtivo);
                    dialogHelper.showGPSSettingDialog();
                    solicitacaoGPSExibida = true;
                }
            }

            @Override
            public void onProgress(int progress) {

            }

        }, this).execute(new PosicaoAtualResult[0]);
    }

    /**
     * Shows or hides the yard spinner and its label together.
     */
    private void hideLocaleInfo(boolean ocultar) {
        if (ocultar) {
            nova_vistoria_layout.spinnerLocaisAutorizados.setVisibility(View.GONE);
            nova_vistoria_layout.lblLocaisProximos.setVisibility(View.GONE);
        } else {
            nova_vistoria_layout.spinnerLocaisAutorizados.setVisibility(View.VISIBLE);
            nova_vistoria_layout.lblLocaisProximos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the camera status row and the preview button together. The row's visibility
     * is changed only when it differs from the target.
     */
    private void hideMovieInfo(boolean ocultar) {
        if (ocultar) {
            if (nova_vistoria_layout.linearMovie.getVisibility() != View.GONE)
                nova_vistoria_layout.linearMovie.setVisibility(View.GONE);

            nova_vistoria_layout.btnPreview.setVisibility(View.GONE);
        } else {
            nova_vistoria_layout.btnPreview.setVisibility(View.VISIBLE);
            if (nova_vistoria_layout.linearMovie.getVisibility() != View.VISIBLE)
                nova_vistoria_layout.linearMovie.setVisibility(View.VISIBLE);
        }
    }
}
