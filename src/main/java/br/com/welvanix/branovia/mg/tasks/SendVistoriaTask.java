/*
 * Uploads one stored inspection (vistoria) to a remote service on a background thread and records
 * the outcome locally. doInBackground builds a VistoriaModel from the entity and gathers its
 * videos and photos into one pending list. It posts the inspection data first when there is no
 * remote code yet or a full resend is requested. It then passes that remote code to SendFiles,
 * which posts recognition photos, each pending file as a multipart request, and finally a
 * completion call. Between steps the task rereads the inspection from the local database to see
 * whether the user cancelled it, and answers 407 in that case, while onPostExecute clears the
 * sending flag and hands the result to the listener.
 */
package br.com.welvanix.branovia.mg.tasks;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.IAsyncTaskCompleted;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.api.HeaderRetrofit;
import br.com.welvanix.branovia.mg.api.VistoriaApi;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.model.ServiceModel.FotoModel;
import br.com.welvanix.branovia.mg.model.ServiceModel.ReconhecimentoPost;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.model.ServiceModel.VistoriaModel;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOModalidade;
import br.com.welvanix.branovia.mg.persistence.DAOServicoIA;
import br.com.welvanix.branovia.mg.persistence.DAOVideo;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.util.CompreensaoUtil;
import br.com.welvanix.branovia.mg.util.ConfiguracoesCamera;
import br.com.welvanix.branovia.mg.util.DataHelper;
import br.com.welvanix.branovia.mg.util.ExceptionHelper;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.MD5Helper;
import br.com.welvanix.branovia.mg.util.NotificacaoStatus;
import br.com.welvanix.branovia.mg.util.PathUtil;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil;
import br.com.branovia.db.ModalidadeMovel;
import br.com.branovia.db.ServicoIA;
import br.com.branovia.db.Vistoria;

import com.glidebitmappool.GlideBitmapPool;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pyxis.uzuki.live.mediaresizer.MediaResizer;
import pyxis.uzuki.live.mediaresizer.data.ImageResizeOption;
import pyxis.uzuki.live.mediaresizer.data.ResizeOption;
import pyxis.uzuki.live.mediaresizer.model.ImageMode;

import retrofit2.Response;

/**
 * The String parameters are not read by doInBackground, and progress reaches the caller through
 * listener.onProgress rather than publishProgress; the RetornoWS result drives the stored status
 * and the notification shown.
 */
public class SendVistoriaTask extends AsyncTask<String, Integer, RetornoWS> {

    private static final String TAG = "SendVistoriaTask";

    /**
     * Receives progress percentages (5, 15, 25, per-file values and 100) and the final result in
     * onPostExecute.
     */
    private final IAsyncTaskCompleted listener;
    /**
     * Used for the DAO singletons, string resources, notifications and error messages.
     */
    private final ApplicationContext context;
    /**
     * The entity being sent; its remote code and status are written back to it and persisted
     * through DAOVistoria.
     */
    private final Vistoria vistoria;
    /**
     * Built at the start of doInBackground; its Fotos and Videos fields are nulled before SendData
     * posts it.
     */
    private VistoriaModel vistoriaModel;
    /**
     * Filled by the component injection in the constructor; supplies "login", "baseURL" and the
     * camera resolution.
     */
    @Inject
    public SharedPreferences sharedPreferences;
    /**
     * Holds videos first and then photos, which is the order the upload loop in SendFiles follows.
     */
    private final ArrayList<FotoModel> arquivosTemp = new ArrayList<>();
    /**
     * Set to true only when the completion call in SendFiles succeeds.
     */
    private boolean todasImagensEnviadas;
    /**
     * The number of entries in arquivosTemp, which index must reach before the completion call is
     * made; it is also the divisor of the progress formula.
     */
    private int totalArquivos = 0;
    /**
     * Output of resize, written by the resizer callback and returned to SendFiles.
     */
    byte[] newFoto = null;
    /**
     * Target width and height, read from preferences at the start of doInBackground; resize
     * compares the decoded bitmap with them.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Volatile so that a write from the resizer callback is seen by the polling loop in resize,
     * whichever thread runs the callback.
     */
    private volatile boolean processou = false;
    /**
     * MD5 of the resized image, set in the resizer callback and copied into the file's stored hash
     * by SendFiles.
     */
    private String hash;

    public SendVistoriaTask(Vistoria vistoria, IAsyncTaskCompleted asyncResponse,
                            ApplicationContext context) {
        // Injection must come first because the login fallback just below reads sharedPreferences.
        ApplicationContext.getComponent().inject(this);

        // A login is filled in only when the entity has none; it stays null if preferences hold no
        // "login".
        if (vistoria.getLoginUsuario() == null) {
            vistoria.setLoginUsuario(this.sharedPreferences.getString("login",
                    null));
        }
        this.context = context;
        this.listener = asyncResponse;
        this.vistoria = vistoria;
        this.todasImagensEnviadas = false;

    }

    @Override
    protected RetornoWS doInBackground(String... params) {
        // Returned unchanged when neither SendData nor SendFiles runs, for example for an
        // inspection that already has a remote code but no files.
        RetornoWS result = new RetornoWS();

        // Index 0 is taken as the width and index 1 as the height.
        String[] resolution =
                ConfiguracoesCamera.getResolutionPreferences(this.sharedPreferences);
        width = Integer.parseInt(resolution[0]);
        height = Integer.parseInt(resolution[1]);

        try {
            // A ParseException from building the model yields a 500 result before anything is
            // sent.
            this.vistoriaModel = new VistoriaModel(this.vistoria);
        } catch (ParseException e) {
            e.printStackTrace();
            return new RetornoWS(500, e.getMessage());
        }

        try {
            // Null lists are skipped, so the pending list and totalArquivos can be zero.
            if (this.vistoriaModel.Videos != null) {
                arquivosTemp.addAll(this.vistoriaModel.Videos);
            }

            if (this.vistoriaModel.Fotos != null) {
                arquivosTemp.addAll(this.vistoriaModel.Fotos);
            }

            // For example, 2 videos and 5 photos give 7, the count index must reach at the end of
            // SendFiles.
            totalArquivos = this.arquivosTemp.size();

            String dados = null;

            // arquivosTemp already holds the entries, so clearing these fields only keeps the file
            // lists out of the data that SendData posts.
            vistoriaModel.Fotos = null;
            vistoriaModel.Videos = null;

            // The data post runs when the inspection has no remote code yet or when a full resend
            // is flagged; otherwise the stored code is reused.
            if (this.vistoria.getCodInspecaoMovelUGC() == null || this.vistoria.getReenvioCompleto()) {
                if (isVistoriaCancelada()) {
                    return new RetornoWS(407,"Vistoria Cancelada");
                }
                result = SendData();
                dados = result.getData() != null ? result.getData().toString() : null;
                // Only usable text is stored as the code: data "1234" becomes 1234 and is
                // persisted, so a later run takes the else branch and does not post the data
                // again.
                if (dados != null && !dados.equals("null") && !dados.equals("")) {
                    this.vistoria.setCodInspecaoMovelUGC(Integer.parseInt(dados));
                    DAOVistoria.getInstace(context).edit(vistoria);
                }
            } else {
                dados = String.valueOf(this.vistoria.getCodInspecaoMovelUGC());
            }

            // Files are uploaded only with a usable code and at least one pending file; otherwise
            // the result of SendData, or the default one, is what gets reported.
            if (dados != null && !dados.equals("null") && !dados.equals("") && totalArquivos > 0) {
                this.vistoria.setCodInspecaoMovelUGC(Integer.parseInt(dados));
                result = SendFiles(dados);
            }

            // SendFiles returns a 500 result when it catches an exception. A null result skips the status
            // update and notification and reaches onPostExecute as null.
            if (result != null) {
                // Only a 200 result marks the inspection as ENVIADA and persists it; every other
                // code leaves the stored status as it was.
                if (result.getCodRetorno() == 200) {
                    this.vistoria.setStatus(StatusVistoriaEnum.ENVIADA.getValue());
                    DAOVistoria.getInstace(context).edit(this.vistoria);
                    NotificacaoStatus.notificarStatus(context, this.vistoria, "", StatusVistoriaEnum.ENVIADA);
                } else {
                    // 407 is the code the task itself uses for a cancellation detected between
                    // steps.
                    if (result.getCodRetorno() == 407) {
                        NotificacaoStatus.notificarStatus(context, this.vistoria, result.getMensagemRetorno(),
                                StatusVistoriaEnum.CANCELADA);
                    } else {
                        NotificacaoStatus.notificarStatus(context, this.vistoria, result.getMensagemRetorno(),
                                StatusVistoriaEnum.ERRO);
                    }
                }
                try {
                    // Asks for a garbage collection and clears the Glide bitmap pool after the
                    // image work of this run; failures here are only printed.
                    System.gc();
                    GlideBitmapPool.clearMemory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            // Any other exception becomes a 500 with its message, set on whatever result object is
            // current, which may be the one returned by SendData.
            result.setCodRetorno(500);
            result.setMensagemRetorno(e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Posts the model synchronously to the base URL from preferences and returns the service
     * reply. On an HTTP error the reply is replaced by a 400 result with a resource message. On a
     * 200 reply the returned data is parsed as the remote code and set on the entity without
     * persisting it, since doInBackground does the persisting. Any exception is rethrown as a
     * plain Exception carrying only the message.
     */
    private RetornoWS SendData() throws Exception {
        try {
            listener.onProgress(5);
            VistoriaApi vistoriaApi = new HeaderRetrofit().headerRetrofitMedia(this.sharedPreferences.getString("baseURL",""), true).create(VistoriaApi.class);

            Gson g = new Gson();
            g.toJson(vistoriaModel);

            Response<RetornoWS> responseCall =
                    vistoriaApi.Post(this.vistoriaModel).execute();
            RetornoWS retorno = responseCall.body();

            listener.onProgress(15);
            // Cancellation is checked after the reply arrives, so a cancel made during the request
            // wins over a successful reply and the code from that reply is not stored here.
            if (isVistoriaCancelada()) {
                return new RetornoWS(407,"Vistoria Cancelada");
            }

            if (responseCall.errorBody() != null ||
                    !responseCall.isSuccessful()) {

                ExceptionHelper.getErrorMessage(responseCall.errorBody().string().trim());
                // The replacement result carries no data, so doInBackground stores no code and
                // uploads no files.
                retorno = new RetornoWS();
                retorno.setData(null);
                retorno.setCodRetorno(400);
                retorno.setMensagemRetorno(context.getString(R.string.msg_erro_envio_vistoria));
            } else {
                if (retorno.getCodRetorno() == 200 && responseCall.isSuccessful()) {
                    // The data is expected to be numeric text; otherwise parseInt throws and the
                    // caller reports a 500.
                    String dados = (String) retorno.getData();
                    this.vistoria.setCodInspecaoMovelUGC(Integer.parseInt(dados));
                }
            }

            return retorno;
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Rereads the inspection by id on every call, so a cancellation recorded elsewhere in the app
     * is seen between steps; a cancellation is recognised only by this exact error text.
     */
    private boolean isVistoriaCancelada() {
        return DAOVistoria
                .getInstace(context)
                .buscarVistoriaPorID(vistoria.getId())
                .getErroEnvioVistoriaMovel()
                .equals("Vistoria cancelada pelo usuário");
    }

    /**
     * Uploads recognition photos first and then every pending file, each request run
     * synchronously. Any missing file or hash mismatch stops the upload with a 400, and a detected
     * cancellation stops it with a 407. When every file is counted, it calls the completion
     * endpoint; exceptions become a 500 result.
     */
    private RetornoWS SendFiles(String dados) throws Exception {
        try {
            listener.onProgress(25);
            VistoriaApi vistoriaApi =
                    new HeaderRetrofit().headerRetrofitMedia(this.sharedPreferences.getString("baseURL",""), true)
                            .create(VistoriaApi.class);

            Response<RetornoWS> responseCall = null;

            RequestBody mFile = null;
            MultipartBody.Part fileToUpload = null;
            // The stored send progress is the base, and the per-file progress adds up to 75 on top
            // of it.
            int progress = vistoria.getProgressoEnvio();
            String nomeArquivo = "";
            // Counts files that are already sent, skipped for an empty hash, or sent successfully
            // in this run.
            int index = 0;

            ModalidadeMovel modalidade = DAOModalidade.getInstace(context)
                    .buscarModalidade(vistoria.getTipoVistoria());

            // Decides whether the IA result stored for each photo is sent along with it.
            boolean validarIA = new ConfiguracoesUtil().getValidarIA(modalidade);

            for (FotoModel file : vistoriaModel.FotosReconhecimento) {
                if (isVistoriaCancelada()) {
                    return new RetornoWS(407, "Vistoria Cancelada");
                }

                // Entries with an empty hash are skipped without being sent.
                if (file.getHashImagem().equals("")) {
                    continue;
                }

                // For example, "Foto Frontal" becomes "FotoFrontal": the accented "í" becomes "i"
                // and spaces are removed.
                nomeArquivo = file.getDescricao().replace("í", "i").replace(" ", "");

                byte[] fotoOriginal =
                        FileHelper.getByte(context, file.getFilePath());

                byte[] fotoEditada =
                        FileHelper.getByte(context, file.getFilePathImagemEditada());

                // A missing original or edited image is reported as a 407 cancellation rather than
                // as a file error.
                if (fotoEditada == null || fotoOriginal == null) {
                    return new RetornoWS(407, "Vistoria Cancelada");
                }

                ReconhecimentoPost reconhecimentoPost = new ReconhecimentoPost();
                reconhecimentoPost.setCodInspecaoMovel(Integer.parseInt(dados));
                reconhecimentoPost.setCodInspecaoMovelRecFacial(0);
                reconhecimentoPost.setDescricao(nomeArquivo);
                reconhecimentoPost.setHashImagem(file.getHashImagem());
                reconhecimentoPost.setPosicao(file.getPosicao());
                reconhecimentoPost.setDataInsercao(DataHelper.dateToString(new Date()));
                reconhecimentoPost.setDataReconhecimento(
                        DataHelper.dateToString(file.getDataCadastro()));
                reconhecimentoPost
                        .setCodTipoFotoInspecao(file.getIdCategoriaFoto());

                // Both images must match their stored MD5 hashes before they are embedded as
                // Base64; otherwise the upload stops with 400, and getErroHash also shows the
                // message.
                if (MD5Helper.getHashMD5(fotoOriginal).equals(file.getHashImagem())
                        && MD5Helper.getHashMD5(fotoEditada).equals(file.getHashImagemEditada())) {
                    reconhecimentoPost.setBase64ImagemOriginal(Base64.encodeToString(fotoOriginal, Base64.DEFAULT));
                    reconhecimentoPost.setBase64ImagemEditada(Base64.encodeToString(fotoEditada, Base64.DEFAULT));
                } else {
                    return new RetornoWS(400, getErroHash(file.getDescricao(), false));
                }

                // An error reply marks the photo unsent and stops the whole upload with 400, while
                // a successful reply marks it sent.
                Response reconhecimentoResponse = vistoriaApi.PostRec(reconhecimentoPost).execute();
                if (reconhecimentoResponse.errorBody() != null && !reconhecimentoResponse.isSuccessful()) {
                    DAOFoto.getInstace(context).setStatusEnvio(file.getCodFoto(), false);
                    return new RetornoWS(400, "Erro Envio Reconhecimento: " +
                            ExceptionHelper.getErrorMessage(reconhecimentoResponse.errorBody()));
                } else {
                    if (reconhecimentoResponse.isSuccessful()) {
                        DAOFoto.getInstace(context).setStatusEnvio(file.getCodFoto(), true);
                    }
                }
            }

            for (FotoModel file : arquivosTemp) {
                if (isVistoriaCancelada()) {
                    return new RetornoWS(407, "Vistoria Cancelada");
                }

                // Already-sent files and files with an empty hash still count toward index, so the
                // final total check can pass.
                if (file.getEnviada() || file.getHashImagem().equals("")) {
                    index++;
                    continue;
                }

                // Resets per-file state so that no part or flag from the previous file leaks into
                // this request.
                processou = false;
                mFile = null;
                fileToUpload = null;
                byte[] fotoProcessar = null;
                MultipartBody.Part fileCroppedToUpload = null;
                // Video names get a "_" prefix and lose their spaces, while photos keep spaces:
                // "Vídeo Frente" becomes "_VideoFrente", but "Foto Lateral" stays "Foto Lateral".
                nomeArquivo = file.getVideo() ? "_" : "";
                nomeArquivo = nomeArquivo + file.getDescricao().replace("í", "i");
                if (nomeArquivo.contains(" ") && file.getVideo()) {
                    nomeArquivo = nomeArquivo.replace(" ", "");
                }

                // Every field is sent as a separate multipart text part alongside the file parts.
                RequestBody codInspecao = RequestBody.create(MediaType.parse("multipart/form-data"),
                        dados);

                String valorReutilizada = "";
                // The reuse code is sent only when the file is marked as reused and the inspection
                // has a reuse code; otherwise the part holds empty text.
                if (file.getReutilizada() != null && file.getReutilizada() && vistoria.getCodInspecaoReutilizada() != null) {
                    valorReutilizada = vistoria.getCodInspecaoReutilizada().toString();
                }

                RequestBody valorReutilizadaBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), valorReutilizada);

                RequestBody descricao = RequestBody.create(MediaType.parse("multipart/form-data"),
                        nomeArquivo);

                RequestBody hash = RequestBody.create(MediaType.parse("multipart/form-data"),
                        file.getHashImagem());

                RequestBody posicao =
                        RequestBody.create(MediaType.parse("multipart/form-data"),
                                file.getPosicao());

                RequestBody codCategoria =
                        RequestBody.create(MediaType.parse("multipart/form-data"),
                                String.valueOf(file.getIdCategoriaFoto()));

                RequestBody infoAdicional =
                        RequestBody.create(MediaType.parse("multipart/form-data"),
                                file.getInformacaoAdicional() == null ? "" :
                                        String.valueOf(file.getInformacaoAdicional()));

                RequestBody codFonteCapturarImagem =
                        RequestBody.create(MediaType.parse("multipart/form-data"),
                                String.valueOf(file.getIdFonteCapturaImagem()));

                RequestBody aplicavel = RequestBody.create(MediaType.parse("multipart/form-data"),
                        String.valueOf(file.getAplicavel()));

                RequestBody isReenvio = RequestBody.create(MediaType.parse("multipart/form-data"),
                        String.valueOf(file.isReenvio()));

                RequestBody isReutilizada = RequestBody.create(MediaType.parse("multipart/form-data"),
                        String.valueOf(file.getReutilizada() != null && file.getReutilizada()));

                RequestBody numeroAmostra = RequestBody.create(MediaType.parse("multipart/form-data"),
                        Integer.toString(file.getNumeroAmostra()));

                // Falls back to the file path when the file has no name.
                RequestBody nomeArquivoBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                        file.getNomeArquivo() != null &&
                                file.getNomeArquivo() != "" &&
                                !file.getNomeArquivo().isEmpty() ? file.getNomeArquivo() :
                                file.getFilePath());

                // Each branch below assigns a body, with empty text when IA validation is off, for
                // videos, or when no IA result is stored.
                RequestBody servicoIAStr = null;
                if (validarIA && !file.getVideo()) {
                    ServicoIA servicoIA = DAOServicoIA.getInstace(context).buscar(file.getCodFoto());
                    if (servicoIA != null) {
                        String resultado = servicoIA.getResultadoStr() == null ? "" : servicoIA.getResultadoStr();
                        servicoIAStr = RequestBody.create(MediaType.parse("multipart/form-data"), resultado);
                    } else {
                        servicoIAStr = RequestBody.create(MediaType.parse("multipart/form-data"), "");
                    }
                } else {
                    servicoIAStr = RequestBody.create(MediaType.parse("multipart/form-data"), "");
                }

                // Any path containing ".mp4" takes the video branch, and the video is read whole
                // to compare its MD5 with the stored hash.
                if (file.getFilePath().contains(".mp4")) {
                    File diskFile = new File(file.getFilePath());
                    byte[] arquivo = FileHelper.getByte(diskFile);
                    if (!diskFile.exists()) {
                        return new RetornoWS(400, getErroArquivo(file.getDescricao(), false));
                    }

                    String hashImagem = MD5Helper.getHashMD5(arquivo);
                    if (!hashImagem.equals(file.getHashImagem())) {
                        return new RetornoWS(400, getErroHash(file.getDescricao(), false));
                    }

                    // The video is streamed from disk as the "file" part, named by its disk file
                    // name.
                    mFile = RequestBody.create(MediaType.parse("video/*"), diskFile);
                    fileToUpload =
                            MultipartBody.Part.createFormData("file", diskFile.getName(), mFile);
                } else {
                    // A non-applicable photo is sent with no file part, only the text fields.
                    if (!file.getAplicavel()) {
                        mFile = null;
                    } else {
                        fotoProcessar = FileHelper.getByte(context, file.getFilePath());
                        if (fotoProcessar == null) {
                            return new RetornoWS(400, getErroArquivo(file.getDescricao(), false));
                        }

                        // Photos of 550000 bytes or more are resized. The new hash is stored on
                        // the entry and in the database, so the check below compares it with the
                        // resized bytes. If resize returns null, the original bytes and hash are
                        // used.
                        if (fotoProcessar.length >= 550000) {
                            byte[] reduzida = resize(fotoProcessar, file.getFilePath());
                            if (reduzida != null) {
                                fotoProcessar = reduzida;
                                file.setHashImagem(this.hash);
                                DAOFoto.getInstace(context).setHash(file);
                            }
                        }

                        String hashImagem = MD5Helper.getHashMD5(fotoProcessar);
                        if (!hashImagem.equals(file.getHashImagem())) {
                            return new RetornoWS(400, getErroHash(file.getDescricao(), false));
                        }

                        mFile = RequestBody.create(MediaType.parse("image/*"), fotoProcessar);
                        fileToUpload =
                                MultipartBody.Part.createFormData("file", file.getFilePath(), mFile);

                        // The edited image is optional and goes as a second part, "fileCropped",
                        // when a path is stored.
                        if (!file.getFilePathImagemEditada().equals("")) {
                            byte[] fotoEditada = FileHelper.getByte(context, file.getFilePathImagemEditada());
                            if (fotoEditada == null) {
                                return new RetornoWS(400, getErroArquivo(file.getDescricao(), true));
                            }

                            mFile = RequestBody.create(MediaType.parse("image/*"), fotoEditada);
                            fileCroppedToUpload = MultipartBody.Part.createFormData("fileCropped", file.getFilePathImagemEditada(), mFile);
                        }
                    }
                }

                // For example, with a base of 10, index 3 and 7 files: 3/7 × 75 ≈ 32.1, plus 10
                // gives 42. totalArquivos is never zero here because SendFiles runs only when
                // there are files.
                int progressoEnvioAtual = (int) ((((double) index / totalArquivos) * 75.0) + progress);

                listener.onProgress(progressoEnvioAtual);

                // Up to three attempts; a file that never succeeds is not counted
                boolean enviado = false;
                for (int i = 0; i < 3; i++) {
                    if (servicoIAStr != null) {
                        responseCall = vistoriaApi.PostFilesMultiPart(fileToUpload, codInspecao,
                                descricao, hash, posicao,
                                codCategoria, infoAdicional, codFonteCapturarImagem, aplicavel, isReenvio, numeroAmostra, nomeArquivoBody,
                                isReutilizada, servicoIAStr, valorReutilizadaBody, fileCroppedToUpload).execute();
                    } else {
                        responseCall = vistoriaApi.PostFilesMultiPart(fileToUpload, codInspecao,
                                descricao, hash, posicao,
                                codCategoria, infoAdicional, codFonteCapturarImagem, aplicavel, isReenvio, numeroAmostra, nomeArquivoBody,
                                isReutilizada, valorReutilizadaBody, fileCroppedToUpload).execute();
                    }

                    // An error reply shows the error and marks the file unsent in the table
                    // matching its kind, and then the next attempt runs.
                    if (responseCall.errorBody() != null && !responseCall.isSuccessful()) {
                        ExceptionHelper
                                .showErrorMessage(responseCall.errorBody(),
                                        context, true);
                        if (file.getVideo()) {
                            DAOVideo.getInstace(context).setStatusEnvio(file.getCodFoto(), false);
                        } else {
                            DAOFoto.getInstace(context).setStatusEnvio(file.getCodFoto(), false);
                        }
                    } else {
                        // A successful reply marks the video or photo as sent, keyed by getCodFoto
                        // in both tables.
                        if (responseCall.isSuccessful()) {
                            if (file.getVideo()) {
                                DAOVideo.getInstace(context).setStatusEnvio(file.getCodFoto(), true);
                            } else {
                                DAOFoto.getInstace(context).setStatusEnvio(file.getCodFoto(), true);
                            }

                            enviado = true;
                            break;
                        }
                    }
                }

                // The loop goes on to the next file, so the remaining files still upload, and the
                // shortfall in index fails the run at the end.
                if (!enviado) {
                    continue;
                }

                index++;
            }

            // The completion call is made only when every collected file was counted. The
            // exception thrown here is caught by this method's own handler, which turns it into a
            // 500 result.
            if (totalArquivos != index) {
                throw new Exception(context.getString(R.string.msg_erro_envio_imagens_vistoria));
            } else {
                // Cancellation is checked again before the service is told that all images were
                // sent.
                if (isVistoriaCancelada()) {
                    return new RetornoWS(407, "Vistoria Cancelada");
                }

                // Uses the remote code stored on the entity, which doInBackground set from the
                // same text passed in as dados.
                responseCall = vistoriaApi
                        .AtualizarEnvioImagensCompleto(this.vistoria.getCodInspecaoMovelUGC())
                        .execute();

                RetornoWS retorno = new RetornoWS();

                // A failed completion call gives a 400 with a fixed message that is also shown to
                // the user.
                if (responseCall.errorBody() != null && !responseCall.isSuccessful()) {
                    retorno.setCodRetorno(400);
                    retorno.setMensagemRetorno("Erro ao atualizar o envio de vistoria.");
                    ExceptionHelper.
                            showErrorMessage(retorno.getMensagemRetorno() ,
                                    context, true);
                } else {
                    todasImagensEnviadas = true;
                    retorno.setCodRetorno(200);
                }

                // A cancel detected now still returns 407, even when the completion call
                // succeeded.
                if (isVistoriaCancelada()) {
                    return new RetornoWS(407, "Vistoria Cancelada");
                }

                return retorno;
            }
        } catch (Exception exception) {
            // The log uses String.valueOf because an exception message can be null.
            Log.e("exceptionsendvistoria" , String.valueOf(exception.getMessage()));
            return new RetornoWS(500, exception.getMessage());
        }
    }

    /**
     * Writes the bytes to a public copy under the BranoVia path and decodes it to choose the
     * processing mode. MediaResizer then rewrites that copy in place. The callback reads the
     * result, hashes it, saves it privately under the same relative path and deletes the public
     * copy. The method polls every 250 ms until the callback has run and returns the new bytes, or
     * null if the file did not exist or processing threw.
     */
    private byte[] resize(byte[] byteImage, String filePath) {
        FileHelper.savePublic(PathUtil.getBranoViaPath() + filePath, byteImage);

        File file = new File(PathUtil.getBranoViaPath() + filePath);

        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        // For example, with preferences of 1280×720 and a decoded bitmap of 1280×720, the image is
        // only compressed; any other size is resized to width × height and then compressed.
        boolean apenasCompressao = bitmap.getHeight() == height && bitmap.getWidth() == width;

        // Cleared so that a result from an earlier file is never returned for this one.
        newFoto = null;
        hash = null;

        processou = false;

        if (file.exists()) {
            try {
                final ImageResizeOption option =
                        new ImageResizeOption.Builder().setImageProcessMode(apenasCompressao ?
                                        ImageMode.CompressOnly : ImageMode.ResizeAndCompress)
                                .setBitmapFilter(false)
                                .setImageResolution(width, height)
                                .setCompressQuality(CompreensaoUtil.get(width, height) - 5)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .build();

                ResizeOption resizeOption =
                        new ResizeOption.Builder()
                                .setMediaType(pyxis.uzuki.live.mediaresizer.model.MediaType.IMAGE)
                                .setImageResizeOption(option)
                                .setTargetPath(file.getPath())
                                .setOutputPath(file.getAbsolutePath())
                                .setCallback((progress, message) -> {
                                    newFoto = FileHelper.getByte(file);
                                    hash = MD5Helper.getHashMD5(newFoto);
                                    // The private copy replaces the stored photo under the same
                                    // relative path, so later reads of that path get the resized
                                    // image.
                                    FileHelper.savePrivate(context, filePath, newFoto);
                                    FileHelper.deleteFile(context, file.getAbsolutePath());
                                    processou = true;
                                })
                                .build();

                MediaResizer.process(resizeOption);
                // Wait for the resizer callback to finish
                while (!processou) {
                    Thread.sleep(250);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return newFoto;
    }

    /**
     * Builds the "file does not exist" message, shows it and returns it for the result; for
     * example, ("Frente", true) gives "Arquivo de Frente editada não existe."
     */
    private String getErroArquivo(String descricao, boolean isFotoEditada) {
        String mensagem = "Arquivo de " + descricao + (!isFotoEditada ? " não existe." : " editada " +
                "não existe.");
        ExceptionHelper.showErrorMessage(mensagem, context, true);
        return mensagem;
    }

    /**
     * Builds the hash mismatch message, shows it and returns it; for example, ("Frente", false)
     * gives "Hash do arquivo Frente não confere com o armazenado."
     */
    private String getErroHash(String descricao, boolean isFotoEditada) {
        String mensagem =
                "Hash do arquivo " + descricao + (!isFotoEditada ? "" : " " +
                        "editado") + " não confere com o armazenado.";
        ExceptionHelper.showErrorMessage(mensagem, context, true);
        return mensagem;
    }

    @Override
    public void onPostExecute(RetornoWS retorno) {
        // The sending flag is cleared before the listener hears of completion, so a new send can
        // start from the callback; the result is passed on unchanged.
        VistoriaUtil.setEnviandoVistoria(this.sharedPreferences, false);
        listener.onProgress(100);
        listener.onTaskCompleted(retorno);
        super.onPostExecute(retorno);
    }
}
