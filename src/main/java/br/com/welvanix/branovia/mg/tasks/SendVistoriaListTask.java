/*
 * Uploads a list of locally stored inspections to a remote service on a background thread, one
 * after another, and records each one's progress and final status in the local database. For each
 * inspection, doInBackground loads its photos, videos and checklist and posts the inspection data
 * through SendData to get a server inspection code. It then passes that code to SendFiles, which
 * uploads recognition images, then each photo or video as a multipart request, and finally marks
 * the image upload as complete. The cancellation check rereads the inspection from the DAO between
 * steps, so a cancel saved elsewhere stops the upload at the next check. When the loop ends,
 * onPostExecute reports to the ReenvioCallback given to the constructor.
 */
package br.com.welvanix.branovia.mg.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.api.HeaderRetrofit;
import br.com.welvanix.branovia.mg.api.VistoriaApi;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.model.ServiceModel.FotoModel;
import br.com.welvanix.branovia.mg.model.ServiceModel.ReconhecimentoPost;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.model.ServiceModel.VistoriaModel;
import br.com.welvanix.branovia.mg.persistence.DAOChecklist;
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
import br.com.welvanix.branovia.mg.util.ProgressHelper;
import br.com.welvanix.branovia.mg.util.ReenvioCallback;
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil;
import br.com.branovia.db.ModalidadeMovel;
import br.com.branovia.db.ServicoIA;
import br.com.branovia.db.Vistoria;

import com.glidebitmappool.GlideBitmapPool;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
 * The String params are not read, and the result is always the empty string, which is only passed
 * on to the callback.
 */
public class SendVistoriaListTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = "SendVistoriaTask";
    private final int countTry = 0;
    /**
     * Filled by the resize callback with the re-encoded image bytes and returned by resize; reset
     * to null at the start of each resize, so resize returns null when the callback never ran.
     */
    byte[] newFoto = null;
    /**
     * Set to true by the resizer callback and polled by resize; volatile so that the callback's
     * write is seen by the polling loop even when they run on different threads.
     */
    volatile boolean processou;
    /**
     * Filled by the injection call in the constructor; supplies the camera resolution, the "login"
     * value and the "baseURL" used for every request.
     */
    @Inject
    public SharedPreferences sharedPreferences;
    private Context context;
    /**
     * MD5 of the last resized image, set by the resize callback; SendFiles copies it into the
     * photo record after a successful resize.
     */
    private String hash;
    private ArrayList<Vistoria> vistoriaArrayList;
    /**
     * Set to true only when the final completion call in SendFiles succeeds.
     */
    private boolean todasImagensEnviadas;
    /**
     * Target resolution read from preferences at the start of doInBackground; resize uses it to
     * choose compress-only or resize mode and to derive the compression quality.
     */
    private int width = 0;
    private int height = 0;
    private ReenvioCallback reenvioCallback;


    /**
     * Injection must run first so that sharedPreferences is set before doInBackground reads it;
     * each Vistoria in the list is changed in place during the upload.
     */
    public SendVistoriaListTask(ArrayList<Vistoria> list, Context context, ReenvioCallback callback) {
        ApplicationContext.getComponent().inject(this);
        this.context = context;
        vistoriaArrayList = list;
        todasImagensEnviadas = false;
        reenvioCallback = callback;
    }

    /**
     * Reloads the inspection by id instead of reading the passed object, so it sees a cancellation
     * stored after the upload started; cancellation is recognised only by this exact error text.
     */
    private boolean isVistoriaCancelada(Vistoria vistoria) {
        DAOVistoria dao = DAOVistoria.getInstace(context);
        Vistoria retornoVistoria = dao.buscarVistoriaPorID(vistoria.getId());
        return retornoVistoria.getErroEnvioVistoriaMovel().equals("Vistoria cancelada pelo usuário");
    }

    @Override
    protected String doInBackground(String... params) {

        //pegamos a resolução nas configurações:
        SharedPreferences preferences = sharedPreferences;
        // Two strings, width then height; they are parsed once per run, so a settings change
        // during the run does not apply to it.
        String[] resolucao = ConfiguracoesCamera.getResolutionPreferences(preferences);
        width = Integer.parseInt(resolucao[0]);
        height = Integer.parseInt(resolucao[1]);

        for (Vistoria vistoria : vistoriaArrayList) {
            // Progress is reset to 0 and the total package size stored before any request, so the
            // progress shown starts fresh on every run.
            vistoria.setProgressoEnvio(0);
            vistoria.setTamanhoPacote(ProgressHelper.getVistoriaSize(context, vistoria));
            DAOVistoria.getInstace(context).edit(vistoria);

            vistoria.setLoginUsuario(sharedPreferences.getString("login", null));

            // Attachments are loaded fresh from the DAOs, so the model built below reflects what
            // is stored, including each file's sent flag.
            vistoria.setFotos(DAOFoto.getInstace(context).buscarFotosPorIdVistoria(vistoria.getId()));
            vistoria.setVideos(DAOVideo.getInstace(context).buscarVideosPorIdVistoria(vistoria.getId()));
            vistoria.setChecklist(DAOChecklist.getInstace(context).getByCodVistoria(vistoria.getId()));

            NotificacaoStatus.notificarStatus(context, vistoria, "", StatusVistoriaEnum.ENVIANDO);

            VistoriaModel postModel = null;
            RetornoWS ret = new RetornoWS();
            try {

                // If the constructor throws ParseException, postModel stays null, and the next use
                // of postModel fails inside the try below and is recorded as a 500 with the
                // exception message.
                postModel = new VistoriaModel(vistoria);
                postModel.Condicoes = null;

            } catch (ParseException e) {
                e.printStackTrace();
            }

            String ret2 = null;

            try {

                //enviar os dados da vistoria só se ainda não houver código de inspeção ou se for reenvio completo.
                if (!(vistoria.getCodInspecaoMovelUGC() != null && !vistoria.getReenvioCompleto())) {
                    // A cancelled inspection moves straight on to the next one, with no status
                    // notification and no final progress update.
                    if (!isVistoriaCancelada(vistoria)) {
                        ret = SendData(vistoria, postModel);
                        if (ret.getData() != null)
                            ret2 = ret.getData().toString();
                        // The data is accepted only as a non-empty value other than the text
                        // "null"; the parsed server code is saved so that a later run can skip
                        // resending the data.
                        if (ret2 != null && !ret2.equals("null") && !ret2.equals("")) {
                            vistoria.setCodInspecaoMovelUGC(Integer.parseInt(ret2));
                            DAOVistoria.getInstace(context).edit(vistoria);
                        }
                    } else
                        continue;
                } else {
                    ret2 = String.valueOf(vistoria.getCodInspecaoMovelUGC());
                    // SendData, which queues the videos with the photos, is skipped here.
                    if (postModel.Videos != null)
                        postModel.Fotos.addAll(0, postModel.Videos);
                }
                // Files are sent only once a code exists; if SendData failed, ret2 stays null and
                // ret keeps SendData's error.
                if (ret2 != null && !ret2.equals("null") && !ret2.equals("")) {
                    //setar a vistoria no caso de ter acontecido da vistoria ter sido enviada e no meio do processo
                    //tentou reenviar.
                    if (postModel.Fotos.size() > 0) {
                        vistoria.setCodInspecaoMovelUGC(Integer.parseInt(ret2));
                        // SendFiles can return null, and that case is handled by the else branch
                        // further down.
                        ret = SendFiles(vistoria, postModel);
                    }
                }

            } catch (Exception e) {
                // Any exception from SendData or SendFiles becomes code 500 with its message,
                // which leads to the ERRO status below.
                ret.setCodRetorno(500);
                ret.setMensagemRetorno(e.getMessage());
                e.printStackTrace();
            }


            // Progress is set to 100 whatever the outcome, including errors.
            setVistoriaProgresso(vistoria, 100);

            if (ret != null) {
                // Only 200 saves the ENVIADA status here. For 407 and other codes NotificacaoStatus
                // stores CANCELADA or ERRO with the message.
                if (ret.getCodRetorno() == 200) {
                    vistoria.setStatus(StatusVistoriaEnum.ENVIADA.getValue());
                    DAOVistoria.getInstace(context).edit(vistoria);
                    NotificacaoStatus.notificarStatus(context, vistoria, "", StatusVistoriaEnum.ENVIADA);
                } else if (ret.getCodRetorno() == 407) {
                    NotificacaoStatus.notificarStatus(context, vistoria, ret.getMensagemRetorno(), StatusVistoriaEnum.CANCELADA);
                } else {
                    NotificacaoStatus.notificarStatus(context, vistoria, ret.getMensagemRetorno(), StatusVistoriaEnum.ERRO);
                }

                try {

                    // Memory is released after each inspection because its image bytes were held
                    // during the upload.
                    System.gc();
                    GlideBitmapPool.clearMemory();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached only when SendFiles returned null, which happens after an exception
                // inside it or a failed final lookup.
                NotificacaoStatus.notificarStatus(context, vistoria, context.getString(R.string.msg_erro_envio_arquivos_vistoria_internet), StatusVistoriaEnum.ERRO);
            }
        }

        return "";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Each update writes the whole record through the DAO, so other readers of the database see
     * the progress during the upload.
     */
    private void setVistoriaProgresso(Vistoria vistoria, int progresso) {
        vistoria.setProgressoEnvio(progresso);
        DAOVistoria.getInstace(context).edit(vistoria);
    }

    /**
     * Posts the inspection data without media and returns the server result, moving progress to 5
     * and then 10. It returns 407 when the inspection is cancelled or its type is 0, and 400 with
     * a localized message on an HTTP error. Any exception is rethrown as a plain Exception that
     * carries only the message, which doInBackground stores as the 500 message.
     */
    private RetornoWS SendData(Vistoria vistoria, VistoriaModel postModel) throws Exception {

        RetornoWS retornoWS;
        try {

            setVistoriaProgresso(vistoria, 5);

            VistoriaApi service =
                    new HeaderRetrofit()
                            .headerRetrofitMedia(sharedPreferences.getString("baseURL", ""), true)
                            .create(VistoriaApi.class);

            // Remove imagens antes de enviar os dados da vistoria
            List<FotoModel> fotos = new ArrayList<>();
            // Media are kept in a local list, videos first, and detached from the model so that
            // the request carries no files; they are put back after the call.
            if (postModel.Videos != null)
                fotos.addAll(postModel.Videos);
            fotos.addAll(postModel.Fotos);

            postModel.Fotos = null;
            postModel.Videos = null;

            // A zero inspection type returns 407 without any request, which doInBackground turns
            // into the CANCELADA status.
            if (postModel.CodTipoInspecaoMovel == 0) {
                Log.e(TAG, "SendData: VISTORIA ZEROU");
                return new RetornoWS(407, "Vistoria ZEROU");
            }

            Response<RetornoWS> response = service.Post(postModel).execute();
            // The body can be null on an HTTP error, so it is only read in the success branch.
            retornoWS = response.body();

            postModel.Fotos = fotos;
            setVistoriaProgresso(vistoria, 10);
            // A cancellation found right after the post returns 407 even if the post succeeded,
            // and the server code is then not stored.
            if (isVistoriaCancelada(vistoria))
                return new RetornoWS(407, "Vistoria Cancelada");
            if (response.errorBody() == null && response.isSuccessful()) {
                if (retornoWS.getCodRetorno() == 200 && response.isSuccessful()) {
                    // The server code is expected as a string in data; it is set only on the
                    // object here, and doInBackground saves it.
                    vistoria.setCodInspecaoMovelUGC(Integer.parseInt((String) retornoWS.getData()));
                }
            } else {
                // The result carries code 400 with the generic localized message and no data, so
                // doInBackground skips the file upload.
                ExceptionHelper.getErrorMessage(response.errorBody().string().trim());
                retornoWS = new RetornoWS();
                retornoWS.setData(null);
                retornoWS.setCodRetorno(400);
                retornoWS.setMensagemRetorno(context.getString(R.string.msg_erro_envio_vistoria));
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }

        // This second check also catches a cancellation made while the response was being handled.
        if (isVistoriaCancelada(vistoria))
            return new RetornoWS(407, "Vistoria Cancelada");
        return retornoWS;

    }

    /**
     * Runs in three phases: recognition images, one multipart upload per file with up to three
     * attempts each, and a completion call. It returns 200 only when the completion call succeeds,
     * and 400 or 407 on a hash mismatch, a missing file, a failed recognition post or a
     * cancellation. Exceptions are caught inside, so a failure before the completion call usually
     * results in null.
     */
    private RetornoWS SendFiles(Vistoria vistoria, VistoriaModel postModel) throws Exception {
        RetornoWS ret = null;
        try {

            setVistoriaProgresso(vistoria, 25);

            VistoriaApi service =
                    new HeaderRetrofit()
                            .headerRetrofitMedia(sharedPreferences.getString("baseURL", ""), true)
                            .create(VistoriaApi.class);

            Response<RetornoWS> response = null;
            int envioFotos = 0;
            // Read right after progress was set to 25, so the per-file progress below runs from 25
            // up to 100.
            int progressoEnvio = vistoria.getProgressoEnvio();

            //Pegar modalidade para verificar se a vistoria tem validação de IA

            ModalidadeMovel modalidadeMovel = DAOModalidade.getInstace(context).buscarModalidade(vistoria.getTipoVistoria());

            // Envio da Matricula e Foto Original e Editada
            for (FotoModel fotoRec : postModel.FotosReconhecimento) {
                // A cancellation is checked before each recognition image.
                if (isVistoriaCancelada(vistoria)) return new RetornoWS(407, "Vistoria Cancelada");

                // Entries with an empty hash are skipped and are not sent.
                if (fotoRec.getHashImagem().equals(""))
                    continue;

                // For example, "Matrícula Veículo" becomes "MatriculaVeiculo".
                String filter = fotoRec.getDescricao().replace("í", "i").replace(" ", "");

                byte[] rec = FileHelper.getByte(context, fotoRec.getFilePath());
                byte[] imageEdited = FileHelper.getByte(context, fotoRec.getFilePathImagemEditada());

                // Both the original and the edited file must exist; a missing one returns 407,
                // which ends as CANCELADA rather than ERRO.
                if (imageEdited == null || rec == null) {
                    return new RetornoWS(407, "Imagens de reconhecimento não encontradas.");
                }

                ReconhecimentoPost recPost = new ReconhecimentoPost();
                recPost.setCodInspecaoMovel(vistoria.getCodInspecaoMovelUGC());
                recPost.setCodInspecaoMovelRecFacial(0);
                recPost.setDescricao(filter);
                recPost.setHashImagem(fotoRec.getHashImagem());
                recPost.setPosicao(fotoRec.getPosicao());
                recPost.setDataInsercao(DataHelper.dateToString(new Date()));
                recPost.setDataReconhecimento(DataHelper.dateToString(fotoRec.getDataCadastro()));
                recPost.setCodTipoFotoInspecao(fotoRec.getIdCategoriaFoto());

                // The MD5 of each file must match the stored hash, so any file changed since
                // capture stops the whole upload with a 400.
                String hash1 = MD5Helper.getHashMD5(rec);
                String hash2 = MD5Helper.getHashMD5(imageEdited);
                if (!hash1.equals(fotoRec.getHashImagem()) || !hash2.equals(fotoRec.getHashImagemEditada()))
                    return new RetornoWS(400, getErroHash(fotoRec.getDescricao(), false));


                // Recognition images travel inline as Base64 in the request body rather than as
                // multipart files.
                recPost.setBase64ImagemOriginal(Base64.encodeToString(rec, Base64.DEFAULT));
                recPost.setBase64ImagemEditada(Base64.encodeToString(imageEdited, Base64.DEFAULT));

                Response responseRec = service.PostRec(recPost).execute();
                // A failure marks the photo as not sent and aborts the whole upload with 400,
                // while a success marks it as sent. An unsuccessful response without an error body
                // changes nothing and moves on to the next entry.
                if (responseRec.errorBody() != null && !responseRec.isSuccessful()) {
                    //setar como não enviada no db.
                    DAOFoto.getInstace(context).setStatusEnvio(fotoRec.getCodFoto(), false);
                    return new RetornoWS(400, "Erro Envio Reconhecimento: " + ExceptionHelper.getErrorMessage(responseRec.errorBody()));
                } else if (responseRec.isSuccessful()) {
                    DAOFoto.getInstace(context).setStatusEnvio(fotoRec.getCodFoto(), true);
                    continue;
                }
            }


            // Envio das Fotos
            for (FotoModel imagem : postModel.Fotos) {

                // A cancellation is checked before each file.
                if (isVistoriaCancelada(vistoria))
                    return new RetornoWS(407, "Vistoria Cancelada");

                // imagens já enviadas ou sem hash contam como enviadas
                if (!imagem.getEnviada() && !imagem.getHashImagem().equals("")) {

                    String filter = "";
                    // Video names get a leading underscore and lose their spaces; photo names keep
                    // their spaces, so a photo "Placa Traseira" stays "Placa Traseira".
                    if (imagem.getVideo()) {
                        filter += "_";
                    }
                    filter += imagem.getDescricao().replace("í", "i");


                    if (filter.contains(" ") && imagem.getVideo()) {
                        filter = filter.replace(" ", "");
                    }
                    // Each text field goes as a separate multipart form-data part.
                    RequestBody cod = RequestBody.create(MediaType.parse("multipart/form-data"), Integer.toString(vistoria.getCodInspecaoMovelUGC()));
                    // The reused inspection code is sent only when the file is flagged as reused
                    // and the inspection has such a code; otherwise an empty string is sent.
                    String codInspecao = imagem.getReutilizada() != null && imagem.getReutilizada() && vistoria.getCodInspecaoReutilizada() != null ? vistoria.getCodInspecaoReutilizada().toString() : "";
                    RequestBody reutilizada = RequestBody.create(MediaType.parse("multipart/form-data"), codInspecao);
                    RequestBody customFileName = RequestBody.create(MediaType.parse("multipart/form-data"), filter);
                    RequestBody hashImagem = RequestBody.create(MediaType.parse("multipart/form-data"), imagem.getHashImagem());
                    RequestBody posicao = RequestBody.create(MediaType.parse("multipart/form-data"), imagem.getPosicao());
                    RequestBody idCategoriaFoto = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(imagem.getIdCategoriaFoto()));
                    RequestBody informacaoAdicional = RequestBody.create(MediaType.parse("multipart/form-data"), imagem.getInformacaoAdicional() == null ? "" : String.valueOf(imagem.getInformacaoAdicional()));
                    RequestBody idFonteCapturaImagem = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(imagem.getIdFonteCapturaImagem()));
                    RequestBody aplicavel = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(imagem.getAplicavel()));
                    RequestBody reenvio = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(imagem.isReenvio()));
                    RequestBody reutilizadaBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(imagem.getReutilizada()));
                    RequestBody numeroAmostra = RequestBody.create(MediaType.parse("multipart/form-data"), Integer.toString(imagem.getNumeroAmostra()));

                    //Nome do arquivo real.
                    RequestBody nomeArquivo = RequestBody.create(MediaType.parse("multipart/form-data"), imagem.getNomeArquivo() != null && !imagem.getNomeArquivo().isEmpty() ? imagem.getNomeArquivo() : imagem.getFilePath());

                    RequestBody resultadoIA = null;

                    // verificar se a modalidade é de vistoria com validação de IA
                    boolean validaIA = new ConfiguracoesUtil().getValidarIA(modalidadeMovel);

                    //destinar resultado da IA para a inspeção.
                    if (validaIA && !imagem.getVideo()) {
                        ServicoIA servicoIA = DAOServicoIA.getInstace(context).buscar(imagem.getCodFoto());
                        if (servicoIA != null) {
                            String resultadoServIA = servicoIA.getResultadoStr();
                            if (resultadoServIA == null)
                                resultadoServIA = "";

                            resultadoIA = RequestBody.create(MediaType.parse("multipart/form-data"), resultadoServIA);
                        } else {
                            resultadoIA = RequestBody.create(MediaType.parse("multipart/form-data"), "");
                        }
                    } else {
                        resultadoIA = RequestBody.create(MediaType.parse("multipart/form-data"), "");
                    }

                    // The description part is the same body as the custom file name.
                    RequestBody descricao = customFileName;
                    MultipartBody.Part body = null;
                    MultipartBody.Part bodyCropped = null;

                    byte[] image;
                    // A video is recognised by ".mp4" in its path; its bytes are read only to
                    // check the hash, and the part itself streams from the file.
                    if (imagem.getFilePath().contains(".mp4")) {
                        File imgFile = new File(imagem.getFilePath());
                        image = FileHelper.getByte(imgFile);
                        if (imgFile.exists()) {
                            String hash1 = MD5Helper.getHashMD5(image);
                            if (!hash1.equals(imagem.getHashImagem()))
                                return new RetornoWS(400, getErroHash(imagem.getDescricao(), false));
                        } else {
                            return new RetornoWS(400, getErroArquivo(imagem.getDescricao(), false));
                        }
                        RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), imgFile);
                        body = MultipartBody.Part.createFormData("file", imgFile.getName(), requestBody);

                    } else {

                        // imagem não aplicável é enviada sem arquivo
                        if (imagem.getAplicavel()) {
                            //Pegar estrutura como bytes
                            image = FileHelper.getByte(context, imagem.getFilePath());

                            if (image == null)
                                return new RetornoWS(400, getErroArquivo(imagem.getDescricao(), false));

                            // Images of 550000 bytes or more are re-encoded. On success, the new
                            // MD5 becomes the stored hash, so the check below compares against the
                            // re-encoded bytes. When resize returns null, the original bytes and
                            // hash are used.
                            if (image.length >= 550000) {
                                byte[] resized = resize(image, imagem.getFilePath());
                                if (resized != null) {
                                    image = resized;
                                    imagem.setHashImagem(hash);
                                    DAOFoto.getInstace(context).setHash(imagem);
                                }
                            }

                            // se hash não confere não envia a imagem.
                            String hash1 = MD5Helper.getHashMD5(image);
                            // A hash mismatch stops the whole upload with 400, not just this file.
                            if (!hash1.equals(imagem.getHashImagem())) {
                                return new RetornoWS(400, getErroHash(imagem.getDescricao(), false));
                            }

                            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), image);
                            // The stored path is used as the part's file name.
                            body = MultipartBody.Part.createFormData("file", imagem.getFilePath(), requestBody);

                            // The edited version goes as "fileCropped" when its path is not empty;
                            // a missing edited file stops the upload.
                            if (!imagem.getFilePathImagemEditada().equals("")) {
                                byte[] imageEdited = null;
                                imageEdited = FileHelper.getByte(context, imagem.getFilePathImagemEditada());
                                if (imageEdited == null)
                                    return new RetornoWS(400, getErroArquivo(imagem.getDescricao(), true));

                                requestBody = RequestBody.create(MediaType.parse("image/*"), imageEdited);
                                bodyCropped = MultipartBody.Part.createFormData("fileCropped", imagem.getFilePathImagemEditada(), requestBody);
                            }
                        }
                    }

                    // Progress comes from the files counted before this one; for example, 2 of 4
                    // counted gives 2/4*75 = 37, stored as 37 + 25 = 62.
                    double pctTotal = envioFotos;
                    int progresso = (int) (pctTotal / postModel.Fotos.size() * 75.0);
                    setVistoriaProgresso(vistoria, progresso + progressoEnvio);
                    boolean enviada = false;
                    // até 3 tentativas de envio
                    for (int i = 0; i < 3; i++) {
                        // The two calls differ only in whether the IA result part is included.
                        if (resultadoIA != null) {

                            response = service.PostFilesMultiPart(body, cod, descricao, hashImagem, posicao, idCategoriaFoto,
                                    informacaoAdicional, idFonteCapturaImagem, aplicavel, reenvio, numeroAmostra, nomeArquivo, reutilizadaBody, resultadoIA, reutilizada, bodyCropped).execute();
                        } else {
                            response = service.PostFilesMultiPart(body, cod, descricao, hashImagem, posicao, idCategoriaFoto,
                                    informacaoAdicional, idFonteCapturaImagem, aplicavel, reenvio, numeroAmostra, nomeArquivo, reutilizadaBody, reutilizada, bodyCropped).execute();
                        }


                        // The sent flag is cleared in the video or photo DAO, depending on the
                        // file type.
                        if (response.errorBody() != null && !response.isSuccessful()) {
                            if (imagem.getVideo()) {
                                DAOVideo.getInstace(context).setStatusEnvio(imagem.getCodFoto(), false);
                            } else {
                                DAOFoto.getInstace(context).setStatusEnvio(imagem.getCodFoto(), false);
                            }

                            continue;
                        } else if (response.isSuccessful()) {
                            if (imagem.getVideo()) {
                                DAOVideo.getInstace(context).setStatusEnvio(imagem.getCodFoto(), true);
                            } else {
                                DAOFoto.getInstace(context).setStatusEnvio(imagem.getCodFoto(), true);
                            }

                            enviada = true;
                            break;
                        }

                    }

                    // falhou nas 3 tentativas: não conta como enviada
                    if (!enviada)
                        continue;
                }
                // Files skipped by the condition above, because they were already sent or have no
                // hash, are counted too, so the count matches the size only when every remaining
                // file succeeded.
                envioFotos++;
            }
            // The mismatch is caught by the catch below, so the method returns null and
            // doInBackground reports ERRO with the internet message.
            if (postModel.Fotos.size() != envioFotos)
                throw new Exception(context.getString(R.string.msg_erro_envio_imagens_vistoria));

            if (isVistoriaCancelada(vistoria))
                return new RetornoWS(407, "Vistoria Cancelada");
            // Tells the server that all images were sent; it is reached only after every file was
            // counted.
            Response<RetornoWS> responseAtualizacao = service.AtualizarEnvioImagensCompleto(vistoria.getCodInspecaoMovelUGC()).execute();
            ret = new RetornoWS();
            // On failure the user sees the message, the result is 400, and the parsed error body
            // is logged.
            if (responseAtualizacao.errorBody() != null && !responseAtualizacao.isSuccessful()) {
                ret.setCodRetorno(400);
                ret.setMensagemRetorno("Erro ao atualizar o envio de vistoria.");
                ExceptionHelper.showErrorMessage(ret.getMensagemRetorno(), context, true);
                new Exception(ExceptionHelper.getErrorMessage(responseAtualizacao.errorBody().string().trim())).printStackTrace();
            } else {
                todasImagensEnviadas = true;
                ret.setCodRetorno(200);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // A final cancellation check overrides even a 200 result; if the lookup itself throws,
            // null is returned.
            if (isVistoriaCancelada(vistoria))
                return new RetornoWS(407, "Vistoria Cancelada");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return ret;
    }

    /**
     * Writes the bytes to a file under the public path and decodes it to read its size. It then
     * runs MediaResizer, whose callback reads the output, hashes it, saves it privately under the
     * same name, deletes the public copy and sets processou. The method polls every 250 ms until
     * the callback has run, then returns newFoto.
     */
    private byte[] resize(byte[] image, String name) {
        FileHelper.savePublic(PathUtil.getBranoViaPath() + name, image);
        File file = new File(PathUtil.getBranoViaPath() + name);

        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        // Only compression is applied when the image already has the target size; for example,
        // with a 1280x720 target, a 1280x720 bitmap gets CompressOnly.
        boolean checkResize = bitmap.getHeight() == height && bitmap.getWidth() == width ? true : false;

        // The shared fields are reset so that values from a previous call do not carry over.
        newFoto = null;
        hash = null;
        processou = false;
        if (file.exists()) {
            try {
                ImageResizeOption option = new ImageResizeOption.Builder()
                        .setImageProcessMode(checkResize ? ImageMode.CompressOnly : ImageMode.ResizeAndCompress)
                        .setBitmapFilter(false)
                        // resolução alvo configurada
                        .setImageResolution(width, height)
                        // compress setting
                        .setCompressQuality(CompreensaoUtil.get(width, height) - 5)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG).build();

                ResizeOption resizeOption = new ResizeOption.Builder()
                        .setMediaType(pyxis.uzuki.live.mediaresizer.model.MediaType.IMAGE)
                        .setImageResizeOption(option)
                        .setTargetPath(file.getPath())
                        .setOutputPath(file.getAbsolutePath())
                        .setCallback((progress, outputPath) -> {
                            newFoto = FileHelper.getByte(file);
                            hash = MD5Helper.getHashMD5(newFoto);
                            FileHelper.savePrivate(context, name, newFoto);
                            FileHelper.deleteFile(context, file.getAbsolutePath());
                            processou = true;
                        }).build();

                MediaResizer.process(resizeOption);
                // aguarda o callback do processamento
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
     * Builds "Arquivo de <descricao> não existe." or, for an edited file, "... editada não
     * existe.", shows it through ExceptionHelper and returns it as the result message.
     */
    private String getErroArquivo(String descricao, boolean edit) {
        String msg = "Arquivo de ";
        msg += descricao;
        if (!edit) {
            msg += " não existe.";
        } else {
            msg += " editada não existe.";
        }
        ExceptionHelper.showErrorMessage(msg, context, true);
        return msg;
    }

    /**
     * Builds "Hash do arquivo <descricao> não confere com o armazenado.", inserting " editado"
     * when edit is true, shows it and returns it.
     */
    private String getErroHash(String descricao, boolean edit) {
        String msg = "Hash do arquivo ";
        msg += descricao;
        if (edit) {
            msg += " editado";
        }
        msg += " não confere com o armazenado.";
        ExceptionHelper.showErrorMessage(msg, context, true);
        return msg;
    }


    /**
     * Runs after every inspection has been processed and always reports true with the empty
     * result; the outcome for each inspection is only in the database and the notifications.
     */
    @Override
    public void onPostExecute(String ret) {
        super.onPostExecute(ret);
        reenvioCallback.onResponse(true, ret);
    }
}
