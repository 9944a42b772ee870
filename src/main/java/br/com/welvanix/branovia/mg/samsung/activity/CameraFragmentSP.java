/*
 * Records a video clip from the camera preview into an MP4 file and hands the result to the
 * hosting ActivityVideoSP for preview. Tapping the record button builds a MediaMuxerWrapper with a
 * video encoder. It adds an audio encoder when the photo description mentions "motor", and the
 * encoder listener then links the video encoder to the CameraGLView. A one-second Timer, run on
 * the UI thread, counts elapsed seconds into tempoCresc, shows them, and stops the recording at
 * tempoMaximo. Minimum and maximum durations come from the activity's ModalidadeVideoConfig list,
 * chosen by vehicle type in onViewCreated, and a non-null mMuxer marks a recording in progress.
 */
package br.com.welvanix.branovia.mg.samsung.activity;

import android.app.Fragment;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.TipoVeiculoConsultadoEnum;
import br.com.welvanix.branovia.mg.samsung.CameraUtil;
import br.com.welvanix.branovia.mg.samsung.encoder.MediaAudioEncoder;
import br.com.welvanix.branovia.mg.samsung.encoder.MediaEncoder;
import br.com.welvanix.branovia.mg.samsung.encoder.MediaMuxerWrapper;
import br.com.welvanix.branovia.mg.samsung.encoder.MediaVideoEncoder;
import br.com.branovia.db.ModalidadeVideoConfig;

import com.polyak.iconswitch.IconSwitch;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraFragmentSP extends Fragment {

    private static final boolean DEBUG = false;
    private static final String TAG = "CameraFragment";
    Handler handler;
    private TextView txtTime;

    private IconSwitch mTipoVeiculo1;
    private ImageView mImgCarro1;
    private TipoVeiculoConsultadoEnum mTipoVeiculoEnum;
    private TextView txtAviso;

    /**
     * whether is it now recording?
     */
    private boolean isRecording;
    private CameraGLView mCameraView;
    private ImageButton mRecordButton;
    /**
     * Non-null only while a recording runs; the click handler uses it to choose between starting
     * and stopping.
     */
    private MediaMuxerWrapper mMuxer;
    /**
     * Seconds counted by the timer for the current recording, reset to 0 in startRecording.
     */
    int tempoCresc;
    /**
     * Duration limits in seconds, set in onViewCreated: reaching tempoMaximo stops the recording,
     * and a user stop below tempoMinimo also finishes the activity.
     */
    int tempoMaximo = 0;
    int tempoMinimo = 0;
    /**
     * Copy of tempoMaximo taken in onViewCreated.
     */
    int tempoRaiz;
    Timer timer;


    CamcorderProfile profile;
    private List<ModalidadeVideoConfig> modalidadeVideoConfigList;
    private boolean mIsVeiculoPesado = false;
    private final boolean isDelivery = false;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Registered on both the camera view and the record button, but only the record_button
            // id acts: with no muxer it starts a recording, otherwise it asks for a user stop.
            switch (view.getId()) {
                case R.id.record_button:
                    if (mMuxer == null) {
                        startRecording();
                    } else {
                        stopRecording(true, false);
                    }
                    break;
            }
        }
    };

    /**
     * callback methods from encoder
     */
    private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onPrepared(final MediaEncoder encoder) {
            // Gives the prepared video encoder to the camera view; audio encoders are not passed
            // on.
            if (encoder instanceof MediaVideoEncoder)
                mCameraView.setVideoEncoder((MediaVideoEncoder) encoder);
        }

        @Override
        public void onStopped(final MediaEncoder encoder) {
            // Detaches the encoder from the view once video encoding has stopped.
            if (encoder instanceof MediaVideoEncoder)
                mCameraView.setVideoEncoder(null);
        }
    };

    public CameraFragmentSP() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_samsung_camera, container, false);
        rootView.setKeepScreenOn(true);

        // 720p is asked for first, and if CamcorderProfile.get throws, the 1080p profile is used;
        // its frame size later sets both the preview and the encoder.
        try {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
        } catch (Exception e) {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
            e.printStackTrace();
        }

        mCameraView = (CameraGLView) rootView.findViewById(R.id.cameraView);
        mTipoVeiculo1 = (IconSwitch) rootView.findViewById(R.id.switch_tipo_veiculo);
        mImgCarro1 = (ImageView) rootView.findViewById(R.id.imgCarro2);
        txtAviso = (TextView) rootView.findViewById(R.id.txtAviso);

        // Matches the size given to MediaVideoEncoder in startRecording, since both come from the
        // same profile.
        mCameraView.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);

        handler = new Handler(Looper.getMainLooper());

        mCameraView.setOnClickListener(mOnClickListener);

        mRecordButton = (ImageButton) rootView.findViewById(R.id.record_button);
        txtTime = (TextView) rootView.findViewById(R.id.txtTime);

        mRecordButton.setOnClickListener(mOnClickListener);

        // The activity must be an ActivityVideoSP whose getConsultado returns a
        // TipoVeiculoConsultadoEnum constant name, or valueOf throws.
        mTipoVeiculoEnum = TipoVeiculoConsultadoEnum.valueOf(((ActivityVideoSP) getActivity()).getConsultado());
        modalidadeVideoConfigList = ((ActivityVideoSP) getActivity()).getModalidadeVideoConfigList();

        //              Switch de leve / pesado
        mTipoVeiculo1.setVisibility(View.GONE);

        mImgCarro1.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Index 0 of the config list holds light-vehicle limits and index 1 heavy ones, so the
        // list needs at least two entries; OUTROS and any other type take the maximum from index 1
        // and the minimum from index 0.
        if (mTipoVeiculoEnum == TipoVeiculoConsultadoEnum.PESADO) {
            tempoMaximo = modalidadeVideoConfigList.get(1).getDuracaoMaxInt();
            tempoMinimo = modalidadeVideoConfigList.get(1).getDuracaoMinInt();
            mIsVeiculoPesado = true;
        } else if (mTipoVeiculoEnum == TipoVeiculoConsultadoEnum.LEVE) {
            tempoMaximo = modalidadeVideoConfigList.get(0).getDuracaoMaxInt();
            tempoMinimo = modalidadeVideoConfigList.get(0).getDuracaoMinInt();
            mIsVeiculoPesado = false;
        } else if (mTipoVeiculoEnum == TipoVeiculoConsultadoEnum.OUTROS) {
            tempoMaximo = modalidadeVideoConfigList.get(1).getDuracaoMaxInt();
            tempoMinimo = modalidadeVideoConfigList.get(0).getDuracaoMinInt();
            mIsVeiculoPesado = false;
        } else {
            tempoMaximo = modalidadeVideoConfigList.get(1).getDuracaoMaxInt();
            tempoMinimo = modalidadeVideoConfigList.get(0).getDuracaoMinInt();
            mIsVeiculoPesado = false;
        }

        txtAviso.setText("O vídeo pode ser finalizado após " + tempoMinimo + " segundos.");

        tempoRaiz = tempoMaximo;
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen counts as a non-user stop, so the under-3-second guard does not
        // apply; with no recording running, this path finishes the activity.
        stopRecording(false, true);
        mCameraView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a timer still running when the fragment is destroyed mid-recording; after
        // stopRecording has cleared it, this does nothing.
        fecharTimer();

    }

    /**
     * start recording
     */
    private void startRecording() {
        // Recording only starts when the activity's position check passes; otherwise the tap is
        // ignored.
        if (!((ActivityVideoSP) getActivity()).validatePostion()) {
            return;
        }

        try {
            tempoCresc = 0;

            mRecordButton.setColorFilter(0xffff0000);    // turn red
            mMuxer = new MediaMuxerWrapper(".mp4", ((ActivityVideoSP) getActivity()).getmVideo(), ((ActivityVideoSP) getActivity()).getmVistoria());

            // Only the muxer reference is kept; the encoders are created with it and with the
            // shared listener.
            new MediaVideoEncoder(mMuxer, mMediaEncoderListener, profile.videoFrameWidth, profile.videoFrameHeight);


            // Audio is recorded only when the photo description contains "motor", compared in
            // lower case.
            if (((ActivityVideoSP) getActivity()).getDescricaoFoto().toLowerCase().contains("motor"))
                new MediaAudioEncoder(mMuxer, mMediaEncoderListener);

            mMuxer.prepare();
            mMuxer.startRecording();

            // The first tick runs at once, so tempoCresc is 1 at the start: with tempoMaximo 30,
            // the 30th tick, about 29 seconds in, stops the recording. Ticks are posted to the UI
            // thread, so the counter, the text and the stop all run there.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            tempoCresc++;

                            if (tempoCresc >= 0)
                                setTextTime(tempoCresc);

                            if (tempoCresc == tempoMaximo)
                                stopRecording(false, true);

                        }
                    });

                }
            }, 0, 1000);

            setImageRes(mRecordButton, getActivity().getResources().getDrawable(R.drawable.mcam_action_stop));
            isRecording = true;
        } catch (final IOException e) {
            // Clearing the muxer lets the next tap try to start again, and the button goes back to
            // the capture icon.
            mMuxer = null;
            setImageRes(mRecordButton, getActivity().getResources().getDrawable(R.drawable.mcam_action_capture));
            Log.e(TAG, "startCapture:", e);
        }
    }

    /**
     * Tints the drawable with mcam_color_light, using mutate so other users of the same drawable
     * keep their tint; a ripple background gets the same color at 30% alpha.
     */
    protected void setImageRes(ImageView image, Drawable res) {
        int color = ContextCompat.getColor(getActivity(), R.color.mcam_color_light);
        if (image.getBackground() instanceof RippleDrawable) {
            RippleDrawable rippleBg = (RippleDrawable) image.getBackground();
            rippleBg.setColor(ColorStateList.valueOf(CameraUtil.adjustAlpha(color, 0.3f)));
        }
        Drawable drawable = DrawableCompat.wrap(res.mutate());
        DrawableCompat.setTint(drawable, color);
        image.setImageDrawable(drawable);
    }

    /**
     * Can be called repeatedly: the null check and the reset turn later calls into no-ops.
     */
    void fecharTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * request stop recording
     */
    private void stopRecording(boolean porUsuario, boolean pausando) {

        // With tempoMinimo 10, a user tap at tempoCresc 2 is ignored and recording goes on; at 5
        // it stops, requests the preview and then finishes the activity; at 12 it only stops and
        // previews.
        if (porUsuario && tempoCresc < 3)
            return;

        boolean precisaFinalizar = (porUsuario && tempoCresc > 2 && tempoCresc < tempoMinimo);

        // The timer is stopped first so no further tick can reach stopRecording again.
        fecharTimer();

        setImageRes(mRecordButton, getActivity().getResources().getDrawable(R.drawable.mcam_action_capture));
        mRecordButton.setColorFilter(0);    // return to default color

        if (mMuxer != null) {
            mMuxer.stopRecording();
            // Shows the maximum time whatever length was actually recorded.
            setTextTime(tempoMaximo);

            ((ActivityVideoSP) getActivity()).videoPreview(mMuxer.getOutputPath());
            // Cleared after the preview is requested so the next tap starts a new recording.
            mMuxer = null;
            isRecording = false;

            if (precisaFinalizar)
                getActivity().finish();

        } else {
            ((ActivityVideoSP) getActivity()).finish();
        }
    }

    /**
     * Formats seconds as mm:ss, for example 75 gives 01:15; a negative count gives negative
     * seconds and leaves the text unchanged.
     */
    void setTextTime(final int tempoCrescNew) {
        int mins = tempoCrescNew / 60;
        int secs = tempoCrescNew % 60;
        String timeStr = String.format("%02d:%02d", mins, secs);

        if (secs >= 0)
            txtTime.setText(timeStr);
    }


}
