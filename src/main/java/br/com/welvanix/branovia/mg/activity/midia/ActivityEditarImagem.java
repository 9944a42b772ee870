/*
 * Lets the user crop a stored inspection photo with the UCrop editor and save the cropped result.
 * onCreate checks the configured resolution against minimum and maximum bounds, loads the Foto and
 * Vistoria records named by intent extras, and calls callEditor, which copies the photo bytes to a
 * temp file and starts UCrop. The crop comes back through onActivityResult, is decoded to a bitmap
 * and handed to finalizarEdicao, which persists it, sets the activity result and finishes.
 * callEditor needs mFotoAtual to be loaded first, and onDestroy deletes both temp files whose
 * names come from the same PathUtil calls.
 */
package br.com.welvanix.branovia.mg.activity.midia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.activity.BaseActivity;
import br.com.welvanix.branovia.mg.databinding.LayoutEditarImagemBinding;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.util.BitmapHelper;
import br.com.welvanix.branovia.mg.util.CheckOptions;
import br.com.welvanix.branovia.mg.util.CompreensaoUtil;
import br.com.welvanix.branovia.mg.util.ConfiguracoesCamera;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.IOUtil;
import br.com.welvanix.branovia.mg.util.PathUtil;
import br.com.branovia.db.Foto;
import br.com.branovia.db.Vistoria;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import pyxis.uzuki.live.mediaresizer.MediaResizerGlobal;

public class ActivityEditarImagem extends BaseActivity implements View.OnClickListener {

    static String TAG = ActivityEditarImagem.class.getSimpleName();
    @Inject
    SharedPreferences sharedPreferences;
    LayoutEditarImagemBinding binding;
    /**
     * Decoded crop result, set in onActivityResult and read by finalizarEdicao for saving and for
     * its size.
     */
    public Bitmap imageCrop;
    private Context mContext;
    private Vistoria mVistoria;
    private Foto mFotoAtual;
    /**
     * Temp copy of the original photo that UCrop reads from; deleted in onDestroy.
     */
    private File fileOriginalTemp;
    private boolean isDarkMode;
    /**
     * Shown as soon as the activity is created and dismissed in onDestroy if still showing.
     */
    private ProgressDialog progressCamera;

    private boolean inPreview = false;

    /**
     * Width and height come from the resolution preference in onCreate; they are used for the
     * bounds check and as UCrop's maximum output size.
     */
    private Integer width = 0;

    private Integer height = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using ViewBinding
        binding = LayoutEditarImagemBinding.inflate(getLayoutInflater());
        binding.getRoot().setKeepScreenOn(true);
        setContentView(binding.getRoot());

        ApplicationContext.getComponent().inject(this);

        mContext = getApplicationContext();
        Intent intent = getIntent();

        isDarkMode = DarkUtil.isAtivado(sharedPreferences);

        DialogHelper dialog = new DialogHelper(ActivityEditarImagem.this, isDarkMode);
        progressCamera = dialog.showProgressDialog("", "Carregando...");

        darkMode();

        //Load base library
        MediaResizerGlobal.initializeApplication(this);

        String[] resolutionPreferences = ConfiguracoesCamera
                .getResolutionPreferences(sharedPreferences);
        // Index 0 is the width and index 1 the height; a non-numeric entry makes parseInt throw
        // NumberFormatException here, before any record is loaded.
        width = Integer.parseInt(resolutionPreferences[0]);
        height = Integer.parseInt(resolutionPreferences[1]);

        boolean checkOption = CheckOptions.isActive();
        // When CheckOptions is inactive, !checkOption is true, so this check and the maximum check
        // below both pass whatever the sizes are; when it is active, a width below the minimum
        // leads to erro_resolucao and finish.
        if ((width >= ConfiguracoesCamera.getWidth() && height >= ConfiguracoesCamera.getHeight())
                || !checkOption) {
            if ((width <= ConfiguracoesCamera.getWidthMax() && height <= ConfiguracoesCamera.getHeightMax())
                    || !checkOption) {


                // getLongExtra defaults to 0L, and the description of the loaded photo is appended
                // to the additional-info title.
                if (intent.hasExtra("codFotoAtual")) {
                    DAOFoto daoFoto = DAOFoto.getInstace(getApplicationContext());
                    mFotoAtual = daoFoto.get(intent.getLongExtra("codFotoAtual",0L));
                    binding.txtTituloInformacaoAdicional.setText(
                            getString(R.string.txtInformacaoAdicional) + " "
                                    + mFotoAtual.getDescricao() );
                }

                if (intent.hasExtra("codVistoria")){
                    Long codVistoria = intent.getExtras().getLong("codVistoria");
                    DAOVistoria daoVistoria = DAOVistoria.getInstace(getApplicationContext());
                    mVistoria = daoVistoria.buscarVistoriaPorID(codVistoria);
                }

                // Starts UCrop as a separate activity; its outcome arrives later in
                // onActivityResult, not here.
                callEditor();

                binding.btnCancelarFoto.setOnClickListener(this);
                binding.btnVoltarFoto.setOnClickListener(this);
                binding.btnOkFoto.setOnClickListener(this);
                // The additional-info panel stays hidden until a crop result is received, where it
                // is made visible.
                binding.linearInformacaoAdicional.setVisibility(View.GONE);

            } else {
                showMsg(getString(R.string.erro_resolucao_max));
                finish();
            }
        } else {
            showMsg(getString (R.string.erro_resolucao));
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        // Removes the copy of the original that callEditor wrote for UCrop.
        FileHelper.deleteFile(getApplicationContext(),fileOriginalTemp);

        // Rebuilds the crop destination path with the same PathUtil call used in callEditor, so
        // the same edited temp file is deleted.
        File file = new File(PathUtil.getBranoViaPath(),
                PathUtil.getFotoFilenameEditadaTemp(mVistoria, mFotoAtual));
        FileHelper.deleteFile(getApplicationContext(), file);

        if (progressCamera != null && progressCamera.isShowing()) {
            progressCamera.dismiss();
        }

        //GC
        binding = null;
        super.onDestroy();
    }

    private void darkMode(){
        // Only when dark mode is on are buttons, texts, hint, tint and background recolored;
        // otherwise the layout's own colors stay.
        if (isDarkMode){
            binding.btnCancelarFoto.setTextColor(getResources().getColor(R.color.greyDark));
            binding.btnCapturarFoto.setTextColor(getResources().getColor(R.color.greyDark));
            binding.btnOkFoto.setTextColor(getResources().getColor(R.color.greyDark));
            binding.btnVoltarFoto.setTextColor(getResources().getColor(R.color.greyDark));

            binding.txtTituloInformacaoAdicional.setTextColor(getResources().getColor(R.color.greyLight));
            binding.txtInformacaoAdicional.setTextColor(getResources().getColor(R.color.greyLight));
            binding.txtInformacaoAdicional.setBackgroundTintList(ContextCompat.getColorStateList(this.getApplicationContext(), R.color.greyHint));
            binding.txtInformacaoAdicional.setHintTextColor(getResources().getColor(R.color.greyHint));

            binding.main.setBackgroundColor(getResources().getColor(R.color.greyDark));

            binding.btnCancelarFoto.setCompoundDrawableTintList(ContextCompat.getColorStateList(this.getApplicationContext(), R.color.greyDark));
            binding.btnCapturarFoto.setCompoundDrawableTintList(ContextCompat.getColorStateList(this.getApplicationContext(), R.color.greyDark));
            binding.btnOkFoto.setCompoundDrawableTintList(ContextCompat.getColorStateList(this.getApplicationContext(), R.color.greyDark));
            binding.btnVoltarFoto.setCompoundDrawableTintList(ContextCompat.getColorStateList(this.getApplicationContext(), R.color.greyDark));
        }
    }

    private void showMsg(String msg) {

        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    // UCROP EDITOR
    private void callEditor() {

        // Reads the photo's stored file; when this returns null, no temp file is written and no
        // editor is started.
        byte[] originalImageData = FileHelper.getByte(getApplicationContext(), mFotoAtual.getCaminho());

        if (originalImageData != null) {
            // create temp file that will hold byte array
            fileOriginalTemp = new File(PathUtil.getBranoViaPath(),
                    PathUtil.getFotoTempFilename(mVistoria, mFotoAtual));
            // UCrop takes a Uri, so the bytes are written to a real file first; a second call from
            // the cancel button overwrites the same file.
            IOUtil.writeToFile(fileOriginalTemp, originalImageData);

            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
            // A fixed 16:9 ratio with free-style crop disabled means the user cannot change the
            // crop ratio.
            options.withAspectRatio(16,9);
            options.setActiveWidgetColor(getResources().getColor(R.color.colorPrimaryDark));
            options.setFreeStyleCropEnabled(false);
            options.setMg(true);
            // Caps the result at the configured size, so with a 1920 by 1080 preference a larger
            // crop is scaled down to fit within it.
            options.withMaxResultSize(width, height);
            options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

            // Any exception while building or starting the crop request is printed and otherwise
            // ignored.
            try {
                UCrop.of(Uri.fromFile(fileOriginalTemp),
                        Uri.fromFile(new File(PathUtil.getBranoViaPath(), PathUtil.getFotoFilenameEditadaTemp(mVistoria, mFotoAtual)))
                )
                        .withOptions(options)
                        .start(ActivityEditarImagem.this);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The three branches cover a successful crop, a UCrop error and a user cancel; the last
        // two only close the screen.
        if(resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                // UCrop returns the destination Uri given in callEditor, which points at the
                // edited temp file.
                final Uri imageUri = UCrop.getOutput(data);
                try {
                    imageCrop = MediaStore.Images.Media.getBitmap(getContentResolver(),imageUri);
                    if(imageCrop != null) {
                        // Saving and finishing happen right here when decoding succeeds; a null
                        // bitmap instead shows an attention dialog whose run() closes the
                        // activity.
                        finalizarEdicao();
                    } else {
                        new DialogHelper(this, isDarkMode) {
                            @Override
                            public void run() {
                                ActivityEditarImagem.this.finish();
                            }
                        }.showAttencionMessageDialog(getString(R.string.erro_edicao));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Switches the layout to review mode: capture and back are hidden, cancel (which
                // restarts the crop) and OK are shown, and the preview displays the crop.
                binding.btnCapturarFoto.setVisibility(View.GONE);
                binding.btnVoltarFoto.setVisibility(View.GONE);
                binding.btnCancelarFoto.setVisibility(View.VISIBLE);
                binding.btnOkFoto.setVisibility(View.VISIBLE);
                binding.imageViewVisualizar.setImageBitmap(imageCrop);
                binding.imageViewVisualizar.setVisibility(View.VISIBLE);
                binding.linearInformacaoAdicional.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            showMsg(getString(R.string.erro_edicao));
            finish();
        } else if(resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    private void salvarEdicao() {

        // A Handler created here binds to the current thread's Looper, so finalizarEdicao runs
        // later on that thread's message queue instead of inside this call.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                finalizarEdicao();
            }
        });
    }

    private void finalizarEdicao(){
        try {
            BitmapHelper bitmapHelper = new BitmapHelper(
                    (ApplicationContext) getApplicationContext(),sharedPreferences );

            // The compression value is derived from the cropped bitmap's own width and height by
            // CompreensaoUtil.
            bitmapHelper.persistirEditada(imageCrop, mFotoAtual, mVistoria,
                    CompreensaoUtil.get(imageCrop.getWidth(), imageCrop.getHeight()));
            // RESULT_FIRST_USER tells the caller the edited photo was saved; any exception during
            // saving reports RESULT_CANCELED instead.
            setResult(RESULT_FIRST_USER);
        }catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }finally {
            // In finally, so the screen closes after both success and failure.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel discards the current crop by starting the editor again from the original
            // file.
            case R.id.btnCancelarFoto:
                callEditor();
                break;
            case R.id.btnVoltarFoto:
                finish();
                break;
        }
    }
}
