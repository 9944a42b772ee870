/*
 * Applies photo changes carried back in an Intent to a vistoria's stored photos, in the
 * background. finalizarRambo deserializes the FotoX list and handles each changed entry. An
 * ordinary entry has its temp file resized in place and then persisted through saveImage. A padrão
 * entry has its files deleted and the sem_foto placeholder stored instead. The constructor reads
 * resolution, JPEG quality and dark mode from the injected SharedPreferences, so injection has to
 * come first.
 */
package br.com.welvanix.branovia.mg.tasks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;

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
import br.com.branovia.camerax.models.FotoX;
import br.com.branovia.db.Foto;
import br.com.branovia.db.Vistoria;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import pyxis.uzuki.live.mediaresizer.MediaResizer;
import pyxis.uzuki.live.mediaresizer.data.ImageResizeOption;
import pyxis.uzuki.live.mediaresizer.data.ResizeOption;
import pyxis.uzuki.live.mediaresizer.model.ImageMode;
import pyxis.uzuki.live.mediaresizer.model.MediaType;
import pyxis.uzuki.live.mediaresizer.model.ScanRequest;

public class RamboTask extends AsyncTask<String, Integer, Boolean> {
    private final static String TAG = "RamboTask";

    private IAsyncTaskCompleted listener;
    private ApplicationContext context;
    private Vistoria vistoria;
    @Inject
    public SharedPreferences sharedPreferences;

    int width;
    int height;
    int quality;
    private boolean isDarkAtivo;
    private Intent intent;

    public RamboTask(ApplicationContext context, Vistoria vistoria, Intent intent, IAsyncTaskCompleted listener) {
        ApplicationContext.getComponent().inject(this);
        // res[0] is the width and res[1] the height; a non-numeric entry makes Integer.parseInt
        // throw NumberFormatException out of the constructor.
        String res[] = ConfiguracoesCamera.getResolutionPreferences(sharedPreferences);   // pegar as configurações da camera nas preferences.
        width = Integer.parseInt(res[0]);
        height = Integer.parseInt(res[1]);

        isDarkAtivo = DarkUtil.isAtivado(sharedPreferences);

        // Resized JPEGs use five points less than the value CompreensaoUtil gives for the
        // configured resolution, so 90 becomes 85. The placeholder in processPadrao uses the value
        // unreduced.
        quality = CompreensaoUtil.get(width, height) - 5;

        this.listener = listener;
        this.context = context;
        this.vistoria = vistoria;
        this.intent = intent;

        setProgress(0);
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // An interruption during the per-item sleep stops the loop and leaves the remaining
        // entries unprocessed, and the task still returns true.
        try {
            finalizarRambo(intent);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void finalizarRambo(Intent intent) throws InterruptedException {
        // The "list" extra holds the serialized FotoX entries; if the extra is absent,
        // getStringExtra yields null and that is what deserialize receives.
        ArrayList<FotoX> list = FotoX.deserialize(intent.getStringExtra("list"));

        for (FotoX fotox : list) {
            setProgress(52);
            // Progress stays at 52 for every entry, and each entry, changed or not, costs a 200 ms
            // pause.
            Thread.sleep(200);
            Log.i(TAG, "finalizarRambo: ");
            if (fotox.getChanged()) {
                if (!fotox.getPadrao()) {
                    // Math.toIntExact throws ArithmeticException for an id outside the int range,
                    // and nothing here catches it.
                    processFoto(Math.toIntExact(fotox.getId()));
                } else {
                    processPadrao(fotox.getId());
                }
            }
        }
    }

    private void processPadrao(long codfoto) {
        // Each stored file is deleted and its path cleared only when the path is non-null and
        // non-empty; a null path is left null.
        Foto foto = DAOFoto.getInstace(context).get(codfoto);
        try {
            if (foto.getCaminho() != null) {
                if (!foto.getCaminho().isEmpty()) {
                    File antigo = new File(foto.getCaminho());
                    if (antigo.exists()) {
                        antigo.delete();
                    }
                    foto.setCaminho("");
                }
            }

            if (foto.getCaminhoEditada() != null) {
                if (!foto.getCaminhoEditada().isEmpty()) {
                    File antigo = new File(foto.getCaminhoEditada());
                    if (antigo.exists()) {
                        antigo.delete();
                    }
                    foto.setCaminhoEditada("");
                }
            }

            // The sem_foto bitmap is compressed and its MD5 hash is stored with the bytes. An
            // IOException from readBitmap ends the method before the record is saved.
            BitmapDrawable semFoto = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.sem_foto);
            byte[] bitmap = IOUtil.readBitmap(semFoto.getBitmap(), CompreensaoUtil.get(width, height));

            String hash = MD5Helper.getHashMD5(bitmap);
            foto.setHash(hash);
            foto.setFoto(bitmap);
            foto.setNomeArquivo("");
            foto.setAplicavel(false);
            foto.setEnviada(false);
            DAOFoto.getInstace(context).edit(foto);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void processFoto(int codFoto) {
        Log.i(TAG, "processFoto: ");
        Foto fotoDaVez = DAOFoto.getInstace(context).get(codFoto);
        // The temp path is the vistoria folder plus a name built from the vistoria and the photo.
        // saveImage rebuilds the same path, so both methods must keep building it the same way.
        File tempFileImage = new File(
                PathUtil.getVistoriaPath(vistoria) +
                        PathUtil.getFotoTempFilename(vistoria, fotoDaVez));

        if (tempFileImage.exists()) {
            ImageResizeOption resizeOption = new ImageResizeOption.Builder()
                    .setImageProcessMode(ImageMode.ResizeAndCompress) // set resizing option.
                    .setImageResolution(width, height) // set resize resolution.
                    .setCompressQuality(quality) // set compress quality.
                    .setBitmapFilter(false) // enable or disable bitmap filter.
                    .setScanRequest(ScanRequest.FALSE) // if you want to scan request using media scanner.
                    .setCompressFormat(Bitmap.CompressFormat.JPEG) // set compress format.
                    .build();
            // Target and output point at the same file, so the resized JPEG replaces the temp file
            // in place at the configured width, height and quality.
            ResizeOption resizeOp = new ResizeOption.Builder()
                    .setMediaType(MediaType.IMAGE)
                    .setImageResizeOption(resizeOption) // image resizing option.
                    .setTargetPath(tempFileImage.getPath()) // source file path.
                    .setOutputPath(tempFileImage.getAbsolutePath()) // output file path.
                    .setCallback((resultCode, data) -> {
                        // The callback ignores resultCode and data; saveImage runs whatever the
                        // outcome and checks for the temp file itself.
                        Log.i(TAG, "ta indo salvar foto: ");
                        saveImage(codFoto); // persist the resized image.
                    }).build();

            MediaResizer.process(resizeOp);
        } else {
            Log.i(TAG, "processFoto: ");
        }
    }

    private void saveImage(int codFoto) {
        Foto foto = DAOFoto.getInstace(context).get(codFoto);
        File tempFile =
                new File(
                        PathUtil.getVistoriaPath(vistoria) + PathUtil.getFotoTempFilename(vistoria, foto)
                );

        if (tempFile.exists()) {
            try {

                // decodeFile returns null for an unreadable file, and the resulting
                // NullPointerException lands in the catch below, which shows the error dialog.
                Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());

                BitmapHelper bitmapHelper = new BitmapHelper(context, sharedPreferences);
                // The compression value here comes from the decoded bitmap's own dimensions rather
                // than the configured width and height.
                bitmapHelper.persistImage(
                        bitmap,
                        foto,
                        vistoria,
                        CompreensaoUtil.get(bitmap.getWidth(), bitmap.getHeight()),
                        false
                );

                // The package size is recalculated after persisting so that it includes the new
                // image.
                vistoria.setTamanhoPacote(ProgressHelper.getVistoriaSize(context, vistoria));
                DAOVistoria.getInstace(context).edit(vistoria);


                // A photo already sent is flagged for resending and marked unsent, so it goes out
                // again with the new image.
                if (foto.getEnviada()) {
                    foto.setReenvio(true);
                    foto.setEnviada(false);
                }

                foto.setAplicavel(true);
                DAOFoto.getInstace(context).edit(foto);

                // For an extra photo, DAOFoto is told to set the extra photos' sending situation
                // for this vistoria to 0.
                if (foto.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.EXTRA.getValue()) {
                    DAOFoto.getInstace(context).editSituacaoEnvioFotosExtrasByIdVistoria(foto.getCodVistoria(), 0);
                }

                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogHelper dialogHelper = new DialogHelper(context, isDarkAtivo);
                dialogHelper.showErrorDialog("Não foi possível salvar a foto.");
            }
        } else {
            DialogHelper dialogHelper = new DialogHelper(context, isDarkAtivo);
            dialogHelper.showErrorDialog("Não foi possível salvar a foto.");
        }
    }

    /**
     * Calls the listener directly, so progress from finalizarRambo reaches it on the worker thread
     * rather than through publishProgress.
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
        listener.onProgress(100);
        listener.onTaskCompleted(result);
        super.onPostExecute(result);
    }
}
