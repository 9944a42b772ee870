/*
 * Shows a stored photo full-screen with pinch-to-zoom. onCreate reads the file named by the
 * "fotoVistoria" extra, loads the bytes through Glide with disk and memory caching turned off, and
 * attaches a touch handler that zooms and pans the image matrix. Any exception while reading or
 * loading shows an error toast and closes the screen, and the back button simply finishes.
 */
package br.com.welvanix.branovia.mg.activity.midia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.databinding.ActivityImagemBinding;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.FileHelper;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

import javax.inject.Inject;

public class ActivityImagem extends AppCompatActivity {

    private Context context;
    private ActivityImagemBinding binding;
    @Inject
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using ViewBinding
        binding = ActivityImagemBinding.inflate(getLayoutInflater());
        binding.getRoot().setKeepScreenOn(true);
        setContentView(binding.getRoot());

        ApplicationContext.getComponent().inject(this);

        Intent intent = getIntent();
        // Kept for showMsg, which builds its toast from this activity context.
        context = this;

        RequestOptions options = new RequestOptions();
        // With no disk cache and no memory cache, Glide decodes the bytes anew each time the
        // screen opens.
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .signature(new Key() {
                    @Override
                    public void updateDiskCacheKey(MessageDigest messageDigest) {
                        String sData = String.valueOf(System.currentTimeMillis());
                    }
                });

        boolean isDarkMode = DarkUtil.isAtivado(sharedPreferences);

        if (isDarkMode) {
            binding.btnVoltarFoto.setTextColor(getResources().getColor(R.color.greyDark));
        }

        try {
            // A missing extras bundle or unreadable file throws inside this try and leads to the
            // error message and finish.
            byte[] originalImageData = FileHelper.getByte(this
                    , intent.getExtras().getString("fotoVistoria"));

            // When no bytes are returned, nothing is loaded and the view stays empty without any
            // message.
            if (originalImageData != null) {

                Glide.with(this).load(originalImageData)
                        .apply(options)
                        .into(binding.fotoImageView);

                // The handler changes the image view's matrix on touch, giving pinch zoom and
                // drag.
                binding.fotoImageView.setOnTouchListener(new ImageMatrixTouchHandler(getApplicationContext()));
            }
        } catch (Exception e) {
            showMsg(getString(R.string.msg_erro_imagem));
            finish();
        }

        binding.btnVoltarFoto.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showMsg(String msg) {

        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
