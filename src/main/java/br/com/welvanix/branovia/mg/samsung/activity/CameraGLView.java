package br.com.welvanix.branovia.mg.samsung.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import br.com.branovia.camerax.device.CameraSimulada;
import br.com.welvanix.branovia.mg.samsung.encoder.MediaVideoEncoder;

import java.io.ByteArrayOutputStream;

/**
 * The camera preview of the video recorder. The phone's camera and the OpenGL renderer that drew
 * its preview are devices and do not run on the JVM: here the frames come from the camera
 * stand-in (CameraSimulada, the pictures of the "camera" folder) at {@link #QUADROS_POR_SEGUNDO}
 * frames per second while resumed. Each frame is shown in the view and, while a video encoder is
 * set, handed to it as JPEG.
 */
public class CameraGLView extends ImageView {

    private static final int QUADROS_POR_SEGUNDO = 5;
    private static final int QUALIDADE_JPEG = 60;

    private int mVideoWidth = 1280;
    private int mVideoHeight = 720;
    private volatile MediaVideoEncoder mVideoEncoder;
    private volatile boolean mAtiva;
    private Thread mCamera;

    public CameraGLView(Context context) {
        super(context);
    }

    public CameraGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraGLView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    public void setVideoEncoder(MediaVideoEncoder encoder) {
        mVideoEncoder = encoder;
    }

    public void onResume() {
        if (mCamera != null) return;
        mAtiva = true;
        final CameraSimulada camera = new CameraSimulada(getContext());
        mCamera = new Thread(new Runnable() {
            @Override
            public void run() {
                long intervalo = 1000L / QUADROS_POR_SEGUNDO;
                long proximo = System.currentTimeMillis();
                while (mAtiva) {
                    final Bitmap quadro = camera.capturar(mVideoWidth, mVideoHeight);
                    MediaVideoEncoder encoder = mVideoEncoder;
                    if (encoder != null) {
                        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                        quadro.compress(Bitmap.CompressFormat.JPEG, QUALIDADE_JPEG, jpeg);
                        encoder.encodeFrame(jpeg.toByteArray());
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(quadro);
                        }
                    });
                    proximo += intervalo;
                    long espera = proximo - System.currentTimeMillis();
                    if (espera > 0) {
                        try {
                            Thread.sleep(espera);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        }, "CameraGLView");
        mCamera.start();
    }

    public void onPause() {
        mAtiva = false;
        if (mCamera != null) {
            mCamera.interrupt();
            try {
                mCamera.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mCamera = null;
        }
    }
}
