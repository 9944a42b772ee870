/*
 * Applies the edits from a continuous photo-capture session to the stored photos of one
 * inspection, off the UI thread. The constructor injects SharedPreferences and reads the target
 * resolution, the compression quality and the dark-mode flag from them. doInBackground then walks
 * the serialized FotoX list in the intent and skips entries not marked as changed. A default entry
 * is reset: its files are deleted and a placeholder image is stored. Any other entry has its
 * temporary file resized in place, and the resizer's callback then writes the image and updates
 * the photo and the inspection in the database. Progress and completion go to the listener.
 */
package br.com.welvanix.branovia.mg.tasks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.IAsyncTaskCompleted;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.util.BitmapHelper;
import br.com.welvanix.branovia.mg.util.CompreensaoUtil;
import br.com.welvanix.branovia.mg.util.ConfiguracoesCamera;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.IOUtil;
import br.com.welvanix.branovia.mg.util.MD5Helper;
import br.com.welvanix.branovia.mg.util.PathUtil;
import br.com.welvanix.branovia.mg.util.ProgressHelper;
import br.com.welvanix.branovia.mg.util.VistoriaUtil;
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil;
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosFotoUtil;
import br.com.branovia.camerax.models.FotoX;
import br.com.branovia.db.Foto;
import br.com.branovia.db.Vistoria;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import pyxis.uzuki.live.mediaresizer.MediaResizer;
import pyxis.uzuki.live.mediaresizer.data.ImageResizeOption;
import pyxis.uzuki.live.mediaresizer.data.ResizeOption;
import pyxis.uzuki.live.mediaresizer.model.ImageMode;
import pyxis.uzuki.live.mediaresizer.model.MediaType;
import pyxis.uzuki.live.mediaresizer.model.ScanRequest;

public class ModoContinuoTask extends AsyncTask<String, Integer, Boolean> {
    private static final String TAG = "RamboTask";

    private ApplicationContext context;
    private IAsyncTaskCompleted listener;
    private Vistoria vistoria;
    private Intent intent;

    @Inject
    public SharedPreferences sharedPreferences;
    int width;
    int height;
    int quality;
    private boolean isDarkAtivo;

    public ModoContinuoTask(ApplicationContext context, Vistoria vistoria, Intent intent, IAsyncTaskCompleted taskCompleted) {
        // Injection must come first, because the next lines read sharedPreferences and it stays
        // null until the injector assigns it.
        ApplicationContext.getComponent().inject(this);

        // Index 0 is taken as width and index 1 as height; parseInt throws NumberFormatException
        // if either is not numeric.
        String[] resolutionPreferences = ConfiguracoesCamera.getResolutionPreferences(sharedPreferences);
        width = Integer.parseInt(resolutionPreferences[0]);
        height = Integer.parseInt(resolutionPreferences[1]);
        isDarkAtivo = DarkUtil.isAtivado(sharedPreferences);

        // Used only by the resize in processFoto; for example, if CompreensaoUtil returns 90, the
        // resize compresses at 85, while processPadrao and saveImage use the unreduced value.
        quality = CompreensaoUtil.get(width, height) - 5;

        listener = taskCompleted;
        this.context = context;
        this.vistoria = vistoria;
        this.intent = intent;
        setProgress(0);
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        try {
            finalizarRambo(intent);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return true;
    }

    private void finalizarRambo(Intent intent) throws InterruptedException {
        // The intent extra "list" carries the whole session as one serialized string of FotoX
        // entries.
        List<FotoX> fotos = FotoX.deserialize(intent.getStringExtra("list"));

        for (FotoX f : fotos) {
            setProgress(52);
            // Every entry reports progress and waits 200 ms, including unchanged ones; this sleep
            // is what can throw InterruptedException, which ends the loop early.
            Thread.sleep(200);

            if (!f.getChanged())
                continue;

            if (f.getPadrao()) {
                processPadrao(f.getId());
            } else {
                // toIntExact throws ArithmeticException if the id is outside the int range.
                processFoto(Math.toIntExact(f.getId()));
            }
        }
    }

    /**
     * Loads the photo by id, deletes its original and edited files under the app files directory,
     * and blanks both paths; it then stores the sem_foto drawable as the photo bytes, with its MD5
     * hash, marked not applicable and not sent.
     */
    private void processPadrao(long id) {
        Foto f = DAOFoto.getInstace(context).get(id);

        try {
            if (f.getCaminho() != null && !f.getCaminho().isEmpty()) {
                File file = new File(context.getFilesDir(), f.getCaminho());
                if (file.exists())
                    file.delete();

                f.setCaminho("");
            }

            if (f.getCaminhoEditada() != null && !f.getCaminhoEditada().isEmpty()) {
                File file = new File(context.getFilesDir(), f.getCaminhoEditada());
                if (file.exists())
                    file.delete();

                f.setCaminhoEditada("");
            }

            // The cast assumes the resource resolves to a BitmapDrawable; any other drawable type
            // throws ClassCastException.
            Bitmap foto = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.sem_foto)).getBitmap();

            int quality = CompreensaoUtil.get(this.width, this.height);
            byte[] buffer = IOUtil.readBitmap(foto, quality);

            f.setHash(MD5Helper.getHashMD5(buffer));
            f.setFoto(buffer);
            f.setNomeArquivo("");
            f.setAplicavel(Boolean.FALSE);
            f.setEnviada(Boolean.FALSE);

            // Odometer and engine photos also lose their no-number flag and extra information when
            // reset.
            if (VistoriaUtil.isHodometroOrMotor(f)) {
                f.setSemNumero(Boolean.FALSE);
                f.setInformacaoAdicional(null);
            }

            // The AI service state is reset only when AI validation is enabled in the
            // configuration.
            boolean validarIA = new ConfiguracoesUtil().getValidarIA(null);
            if (validarIA) {
                ServicosFotoUtil.padrao(f, context);
            }

            DAOFoto.getInstace(context).edit(f);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only if the temporary capture file exists; the target and output paths point to the
     * same file, so the resized JPEG overwrites it.
     */
    private void processFoto(int id) {
        Foto foto = DAOFoto.getInstace(context).get(id);

        File file = new File(PathUtil.getVistoriaPath(vistoria) + PathUtil.getFotoTempFilename(vistoria, foto));

        if (file.exists()) {
            ImageResizeOption imageResizeOption = new ImageResizeOption.Builder()
                    .setImageProcessMode(ImageMode.ResizeAndCompress)
                    .setImageResolution(width, height)
                    .setCompressQuality(quality)
                    .setBitmapFilter(false)
                    .setScanRequest(ScanRequest.FALSE)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .build();

            ResizeOption options = new ResizeOption.Builder()
                    .setMediaType(MediaType.IMAGE)
                    .setImageResizeOption(imageResizeOption)
                    .setTargetPath(file.getPath())
                    .setOutputPath(file.getAbsolutePath())
                    .setCallback((status, outputPath) -> {
                        // Runs whatever status the resizer reports; the database update happens
                        // here, not in processFoto, and saveImage checks the file again before
                        // reading it.
                        saveImage(id);
                    })
                    .build();

            MediaResizer.process(options);
        }
    }

    /**
     * Reloads the photo by id rather than reusing the copy from processFoto.
     */
    private void saveImage(int id) {

        Foto foto = DAOFoto.getInstace(context).get(id);

        File file = new File(PathUtil.getVistoriaPath(vistoria) + PathUtil.getFotoTempFilename(vistoria, foto));
        if (file.exists()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                BitmapHelper bitmapHelper = new BitmapHelper(context, sharedPreferences);
                // Quality is derived from the decoded bitmap's actual size, not from the
                // configured width and height.
                bitmapHelper.persistImage(bitmap, foto, vistoria, CompreensaoUtil.get(bitmap.getWidth(), bitmap.getHeight()), false);

                // The inspection's package size is recomputed after the image is persisted, so it
                // includes the new file.
                vistoria.setTamanhoPacote(ProgressHelper.getVistoriaSize(context, vistoria));
                DAOVistoria.getInstace(context).edit(vistoria);

                // A photo that was already sent is marked for resending and flagged as unsent.
                if (foto.getEnviada()) {
                    foto.setReenvio(true);
                    foto.setEnviada(false);
                }

                if (VistoriaUtil.isHodometroOrMotor(foto)) {
                    foto.setSemNumero(true);
                    foto.setInformacaoAdicional(null);
                }

                if (VistoriaUtil.isHodometroOrMotor(foto)) {
                    foto.setSemNumero(false);
                    foto.setInformacaoAdicional(null);
                }

                boolean validarIA = new ConfiguracoesUtil().getValidarIA(null);
                if (validarIA) {
                    ServicosFotoUtil.reset(foto, context);
                }

                foto.setAplicavel(true);

                DAOFoto.getInstace(context).edit(foto);

                // A new extra photo resets the send situation of all extra photos of this
                // inspection to 0.
                if (foto.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.EXTRA.getValue()) {
                    DAOFoto.getInstace(context).editSituacaoEnvioFotosExtrasByIdVistoria(foto.getCodVistoria(), 0);
                }

                // Recycled only after the image has been persisted and the database rows edited.
                if (!bitmap.isRecycled())
                    bitmap.recycle();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A missing temporary file is reported to the user instead of changing the record.
            DialogHelper dh = new DialogHelper(context, isDarkAtivo);
            dh.showErrorDialog("Não foi possível salvar a foto.");
        }
    }

    /**
     * Ignores progress updates when no listener was given.
     */
    void setProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Boolean result) {
        // Completion always reports 100% progress before handing the result to the listener.
        listener.onProgress(100);
        listener.onTaskCompleted(result);
        super.onPostExecute(result);
    }

}
