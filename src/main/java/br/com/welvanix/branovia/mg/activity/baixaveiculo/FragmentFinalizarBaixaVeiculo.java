/*
 * Shows the last tab of the write-off screen: the end face photo, if present, and a send button. A
 * confirmed tap runs finalizar, which stamps the end date, loads the record's photos and device
 * code and marks the sending form as internet. prepararEnvio keeps only photos that carry both
 * hashes and turns them into FotoModel objects, and sendFiles posts each unsent one as a multipart
 * request. The shared erros list and the countPendentes counter tie the asynchronous replies
 * together: the reply that brings the counter to zero calls finalizarVistoria, which closes the
 * progress dialog and shows either the collected errors or a success dialog.
 */
package br.com.welvanix.branovia.mg.activity.baixaveiculo;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.api.HeaderRetrofit;
import br.com.welvanix.branovia.mg.api.VistoriaApi;
import br.com.welvanix.branovia.mg.databinding.FragmentLayoutFinalizarVistoriaBinding;
import br.com.welvanix.branovia.mg.enumerators.FormaEnvioDadosVistoriaEnum;
import br.com.welvanix.branovia.mg.model.ServiceModel.FotoModel;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.ExceptionHelper;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.MD5Helper;
import br.com.branovia.db.Foto;
import br.com.branovia.db.Vistoria;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentFinalizarBaixaVeiculo extends Fragment {

    private Vistoria mVistoria;
    private FragmentLayoutFinalizarVistoriaBinding binding;
    private boolean isDarkAtivado;
    private ApplicationContext applicationContext;

    @Inject
    public SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = FragmentLayoutFinalizarVistoriaBinding.inflate(inflater, container, false);
        binding.getRoot().setKeepScreenOn(true);
        // Injection must precede any use of sharedPreferences in the dialogs below.
        ApplicationContext.getComponent().inject(this);
        // The cast requires the host to be ActivityBaixaVeiculo; any other host throws
        // ClassCastException here.
        isDarkAtivado = ((ActivityBaixaVeiculo) getActivity()).isDarkAtivo();
        applicationContext = ((ApplicationContext) getActivity().getApplicationContext());
        darkMode();
        return binding.getRoot();
    }

    private void darkMode(){
        if(isDarkAtivado){
            binding.main
                    .setBackgroundColor(applicationContext.getResources().getColor(R.color.greyDark));
            binding.txtFinalizarVistoria.setTextColor(getActivity().getResources().getColor(R.color.greyLight));
            binding.ckbReenviarVistoriaCompleta.setTextColor(getResources().getColor(R.color.greyLight));
            binding.ckbReenviarVistoriaCompleta
                    .setButtonTintList(ContextCompat.getColorStateList(getActivity(), R.color.greyLight));
            binding.btnFinalizarVistoria.setTextColor(getActivity().getResources().getColor(R.color.greyDark));
            binding.btnFinalizarVistoria
                    .setCompoundDrawableTintList(ContextCompat.getColorStateList(applicationContext, R.color.greyDark));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The record comes from the host activity, so it must have been loaded in the activity's
        // onCreate before this view exists.
        mVistoria = ((ActivityBaixaVeiculo) getActivity()).getVistoria();
        binding.imgFaceInicial.setVisibility(View.GONE);
        binding.imgFaceFinal.setVisibility(View.GONE);
        // Both face images start hidden and only the final one is shown, and only when the record
        // holds end-face bytes.
        if (mVistoria.getFaceFim() != null) {
            binding.imgFaceFinal.setVisibility(View.VISIBLE);

            byte[] b = mVistoria.getFaceFim();

            RequestOptions requestOptions = new RequestOptions();
            // Disk and memory caching are both turned off, so the bitmap is decoded from the byte
            // array on every load.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOptions.skipMemoryCache(true);
            requestOptions.signature(new Key() {
                @Override
                public void updateDiskCacheKey(MessageDigest messageDigest) {
                    String f = String.valueOf(System.currentTimeMillis());
                }
            });
            // Clears any previous bitmap before Glide loads the new one into the view.
            binding.imgFaceFinal.setImageBitmap(null);
            Glide.with(applicationContext)
                    .load(b)
                    .apply(requestOptions)
                    .into(binding.imgFaceFinal);
        }
        binding.btnFinalizarVistoria.setOnClickListener(btnFinalizarVistoriaClick);
        binding.btnFinalizarVistoria.setText("Enviar");
    }

    private final View.OnClickListener btnFinalizarVistoriaClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                    // finalizar runs only from the dialog's run callback, that is, after the user
                    // confirms.
                    new DialogHelper(getActivity(), sharedPreferences) {
                        @Override
                        public void run() {
                            finalizar();
                        }
                    }.showConfirmationDialog(getString(R.string.msg_envio_baixa_veiculo));
            } catch (Exception e) {
                new DialogHelper(applicationContext, isDarkAtivado).showErrorDialog(e.getMessage());
                e.printStackTrace();
            }
        }
    };

    /**
     * Created on the first send and reused on later sends of the same fragment instance.
     */
    ProgressDialog dialogEnvio;

    private void finalizar() {
        if(dialogEnvio == null)
        dialogEnvio = new DialogHelper(requireActivity(), isDarkAtivado).showProgressDialog("", "Enviando....");

        dialogEnvio.show();

        mVistoria.setDataFim(new Date());
        // The loaded list replaces the record's photos, so prepararEnvio works only on what this
        // query returns.
        List<Foto> fotos = DAOFoto.getInstace(applicationContext).buscarFotosPorIdVistoriaWithoutFace(mVistoria.getId());
        mVistoria.setFotos(fotos);
        // Falls back to 0 when no device code is stored.
        mVistoria.setEmpresaDispositivo(sharedPreferences.getInt("CodigoDispositivo", 0));
        SetFormaEnvioVistoria(mVistoria);
        prepararEnvio();
    }

    private void SetFormaEnvioVistoria(Vistoria vistoria){
        // The sending form is always set to INTERNET.
        vistoria.setFormaEnvio(FormaEnvioDadosVistoriaEnum.INTERNET.getValue());
    }

    private void showError(String msg) {
        new DialogHelper(requireActivity(), sharedPreferences).showErrorDialog(msg);
        // Re-enables the send button so the user can try again after an error.
        binding.btnFinalizarVistoria.setEnabled(true);
    }

    /**
     * Counts successful responses in the current send; reset at the start of sendFiles.
     */
    private int countSucess = 0;

    /**
     * Number of requests still waiting for a reply; the reply that brings it to zero triggers
     * finalizarVistoria.
     */
    private int countPendentes = 0;

    /**
     * The dialog's run callback finishes the host activity, so confirming success closes the whole
     * screen.
     */
    private void showSucess() {
        new DialogHelper(requireActivity(), sharedPreferences){
            @Override
            public void run() {
                requireActivity().finish();
            }
        }.showSucessDialog(applicationContext.getString(R.string.msg_baixa_veiculo_enviado_sucesso));
        binding.btnFinalizarVistoria.setEnabled(true);
    }

    private void prepararEnvio() {
        ArrayList<FotoModel> fotosParaEnviar = new ArrayList<FotoModel>();

        for (Foto foto : mVistoria.getFotos()) {

            // A photo is sent only if both the original hash and the edited hash are non-null and
            // non-empty; a photo with an empty edited hash is skipped without any error entry.
            if (foto.getHash() != null && !foto.getHash().equals("")
                    && foto.getHashEditada() != null && !foto.getHashEditada().equals("")) {
                // Latitude and longitude are joined with a semicolon, for example -23.5 and -46.6
                // give "-23.5;-46.6".
                String posicao = foto.getLatitude() + ";" + foto.getLongitude();
                // Null flags are treated as false so the model always gets a primitive value.
                boolean aplicavel = foto.getAplicavel() != null ? foto.getAplicavel() : false;
                boolean reenvio = foto.getReenvio() != null ? foto.getReenvio() : false;

                FotoModel fm = new FotoModel();
                fm.setCodFoto(foto.getId());
                fm.setIdCategoriaFoto(foto.getCodCategoria());
                fm.setfilePath(foto.getCaminho());
                fm.setDescricao(foto.getDescricao());
                fm.setPosicao(posicao);
                fm.setIdCategoriaFoto(foto.getCodCategoria());
                fm.setFilePathImagemEditada(foto.getCaminhoEditada());
                fm.setInformacaoAdicional(foto.getInformacaoAdicional());
                fm.setAplicavel(aplicavel);
                fm.setEnviada(foto.getEnviada());
                // A missing capture source is sent as 0.
                fm.setIdFonteCapturaImagem(foto.getFonteCapturaImagem() != null ?
                        foto.getFonteCapturaImagem() : 0);
                fm.setReenvio(reenvio);
                fm.setNumeroAmostra(foto.getNumeroAmostra());
                fm.setNomeArquivo(foto.getNomeArquivo());
                fm.setHashImagem(foto.getHash());
                fm.setFotoEditada(foto.getFotoEditada());
                fm.setReutilizada(foto.getReutilizada());
                fm.setHashImagemEditada(foto.getHashEditada());
                fotosParaEnviar.add(fm);
            }

        }
        sendFiles(fotosParaEnviar);
    }

    private void sendFiles(ArrayList<FotoModel> fotos) {
        // Counters are reset for each send so a retry does not inherit counts from the previous
        // attempt.
        countSucess = 0;
        countPendentes = 0;

        Call<RetornoWS> caller;
        final ArrayList<String> erros = new ArrayList<>();

        HeaderRetrofit headerRetrofit = new HeaderRetrofit();

        // The Retrofit client is built from the stored "baseURL", which defaults to an empty
        // string.
        VistoriaApi api = headerRetrofit
                .headerRetrofitLog_(sharedPreferences
                        .getString(
                                "baseURL"
                                , ""))
                .create(VistoriaApi.class);
        for (FotoModel foto : fotos) {
            // Photos already marked as sent are skipped, so a retry posts only the ones still
            // pending.
            if (!foto.getEnviada()) {

                if (!foto.getHashImagem().equals("")) {
                    // Replaces "í" with "i" in the description, for example "Veículo" becomes
                    // "Veiculo".
                    String descricao = "" + foto.getDescricao().replace("í", "i");
                    // Each metadata field is sent as a separate text part of type
                    // multipart/form-data.
                    RequestBody requestIdVistoria = RequestBody.create(MediaType.parse("multipart/form-data"), mVistoria.getCodInspecaoMovelUGC().toString());
                    RequestBody requestDescricao = RequestBody.create(MediaType.parse("multipart/form-data"), descricao);
                    RequestBody requestHashImagem = RequestBody.create(MediaType.parse("multipart/form-data"), foto.getHashImagem());
                    RequestBody requestPosicao = RequestBody.create(MediaType.parse("multipart/form-data"), foto.getPosicao());
                    RequestBody requestIdCategoria = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(foto.getIdCategoriaFoto()));
                    RequestBody requestInformacaoAdicional = RequestBody.create(MediaType.parse("multipart/form-data"), foto.getInformacaoAdicional() == null ? "" : String.valueOf(foto.getInformacaoAdicional()));
                    RequestBody requestIdFonteCapturaImagem = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(foto.getIdFonteCapturaImagem()));
                    RequestBody requestFotoAplicavel = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(foto.getAplicavel()));
                    RequestBody requestFotoReenvio = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(foto.isReenvio()));
                    // A null reuse flag is sent as "false".
                    RequestBody requestIsFotoReutilizada = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(foto.getReutilizada() != null && foto.getReutilizada()));
                    RequestBody requestNumeroAmostra = RequestBody.create(MediaType.parse("multipart/form-data"), Integer.toString(foto.getNumeroAmostra()));
                    // The file name falls back to the file path when the stored name is null or
                    // empty.
                    RequestBody requestNomeArquivo = RequestBody.create(MediaType.parse("multipart/form-data"), (foto.getNomeArquivo() != null && foto.getNomeArquivo() != "" && !foto.getNomeArquivo().isEmpty() ? foto.getNomeArquivo() : foto.getFilePath()));
                    // The reused inspection code is sent only when the photo is marked as reused
                    // and the record has such a code; otherwise the part is empty.
                    RequestBody requestCodInspecaoReutilizada = RequestBody.create(MediaType.parse("multipart/form-data"), foto.getReutilizada() != null && foto.getReutilizada() && mVistoria.getCodInspecaoReutilizada() != null ? mVistoria.getCodInspecaoReutilizada().toString() : "");
                    MultipartBody.Part body = null;
                    MultipartBody.Part bodyPathFileCropped = null;
                    byte[] image = null;
                    // File parts are attached only for applicable photos; a non-applicable photo
                    // is posted with metadata only and both file parts null.
                    if (foto.getAplicavel()) {
                        image = FileHelper.getByte(applicationContext, foto.getFilePath());

                        if (image != null) {
                            // The MD5 of the bytes read now must equal the stored hash; on a
                            // mismatch an error is recorded and the request below is still posted
                            // without the "file" part.
                            String hash = MD5Helper.getHashMD5(image);
                            if (hash.equals(foto.getHashImagem())) {
                                body = MultipartBody.Part.createFormData(
                                        "file", foto.getFilePath(),
                                        RequestBody.create(MediaType.parse("image/*"), image));
                            } else {
                                erros.add(getErroHash(foto.getDescricao(), false));
                            }
                        } else {
                            erros.add(getErroArquivo(foto.getDescricao(), false));
                        }
                        // The edited image is attached as "fileCropped" whenever its path is
                        // non-empty, and no hash check is done on it.
                        if (!foto.getFilePathImagemEditada().equals("")) {
                            byte[] imageEditada = FileHelper.getByte(applicationContext, foto.getFilePathImagemEditada());
                            if (imageEditada != null) {
                                bodyPathFileCropped = MultipartBody.Part.createFormData(
                                        "fileCropped", foto.getFilePathImagemEditada(),
                                        RequestBody.create(MediaType.parse("image/*"), imageEditada));
                            } else {
                                erros.add(getErroArquivo(foto.getDescricao(), true));
                            }
                        }
                    }
                    caller = api.PostFilesMultiPart(body, requestIdVistoria, requestDescricao, requestHashImagem, requestPosicao, requestIdCategoria, requestInformacaoAdicional, requestIdFonteCapturaImagem, requestFotoAplicavel, requestFotoReenvio, requestNumeroAmostra, requestNomeArquivo, requestIsFotoReutilizada, requestCodInspecaoReutilizada, bodyPathFileCropped);
                    // Incremented before enqueue, so the counter already covers this request when
                    // its reply arrives.
                    countPendentes++;
                    caller.enqueue(new Callback<RetornoWS>() {
                        @Override
                        public void onResponse(Call<RetornoWS> call, Response<RetornoWS> response) {
                            // A failed response marks the photo as not sent and adds an error; a
                            // successful one counts and marks it as sent in the database.
                            if (response.errorBody() != null && !response.isSuccessful()) {
                                DAOFoto.getInstace(applicationContext)
                                        .setStatusEnvio(foto.getCodFoto(), false);
                                String msgErro = "Erro ao enviar foto: " + foto.getDescricao() + ". ";
                                Log.e("ErrorSendFoto", msgErro);
                                erros.add(msgErro);
                            } else if (response.isSuccessful()) {
                                countSucess++;
                                DAOFoto.getInstace(applicationContext)
                                        .setStatusEnvio(foto.getCodFoto(), true);
                            }
                            // Retrofit on Android delivers these callbacks on the main thread, so
                            // the last reply to arrive is the one that finalizes.
                            if (--countPendentes == 0) {
                                finalizarVistoria(erros);
                            }
                        }

                        @Override
                        public void onFailure(Call<RetornoWS> call, Throwable t) {
                            // A network failure adds an error but leaves the photo's stored send
                            // status unchanged.
                            erros.add("Erro ao enviar foto: " + foto.getDescricao());
                            if (--countPendentes == 0) {
                                finalizarVistoria(erros);
                            }
                        }
                    });
                }
            }
        }
        // Covers the case where no request was queued, for example when every photo was already
        // sent or filtered out, so the dialog still closes.
        if (countPendentes == 0) {
            finalizarVistoria(erros);
        }
    }


    private void finalizarVistoria(ArrayList<String> erros) {
        // Relies on dialogEnvio having been created in finalizar before any sending started.
        dialogEnvio.dismiss();
        // Any error entry, even alongside successful uploads, shows the error dialog with one
        // message per line; otherwise the success dialog is shown.
        if (erros.size() > 0) {
            showError("Nenhuma foto foi enviada. Tente novamente: \n" + String.join("\n", erros));
        } else {
            showSucess();
        }

    }

    /**
     * Shows the message right away through ExceptionHelper and also returns it, so it appears
     * again in the final error list.
     */
    private String getErroHash(String descricao, boolean isEditada) {
        String erro = "Hash do arquivo " + descricao + (isEditada ? " editado" : "") + " não confere com o armazenado.";

        ExceptionHelper.showErrorMessage(erro, applicationContext, true);
        return erro;
    }

    /**
     * Same pattern as getErroHash: the message is shown at once and also returned to be added to
     * the error list.
     */
    private String getErroArquivo(String descricao, boolean isEditada) {
        String erro = "Arquivo de " + descricao + (isEditada ? " editada" : "") + " não existe.";

        ExceptionHelper.showErrorMessage(erro, applicationContext, true);

        return erro;
    }

}
