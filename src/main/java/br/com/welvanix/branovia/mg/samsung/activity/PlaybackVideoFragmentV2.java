/*
 * Plays back the recorded video whose URI the hosting ActivityVideoSP supplies, drawing it on a
 * TextureView through VlcVideoLibrary, and lets the user confirm or retry. The player is built
 * only once the texture's surface exists and is torn down with it, so vlcVideoLibrary and surface
 * follow the texture's lifetime. Player time events drive the seek bar and time labels, user drags
 * on the seek bar drive the player, and the player rewinds itself shortly before the end.
 * Confirming passes the URI back to the activity after its position check; retrying calls the
 * activity's reenviar.
 */
package br.com.welvanix.branovia.mg.samsung.activity;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import br.com.welvanix.branovia.mg.databinding.FragmentVideoplaybackBinding;
import br.com.welvanix.branovia.mg.util.DataHelper;
import br.com.welvanix.branovia.mg.util.vlc.VlcListener;
import br.com.welvanix.branovia.mg.util.vlc.VlcVideoLibrary;

import org.videolan.libvlc.MediaPlayer;

public class PlaybackVideoFragmentV2 extends Fragment {

    private FragmentVideoplaybackBinding binding;

    private boolean toReplay;
    private String mOutputUri;
    private Handler mCountdownHandler;

    private Surface surface;


    /**
     * Total length reported by the player in onComplete; it stays 0 until then, and both the seek
     * bar maximum and the near-end check depend on it.
     */
    private long timeLenght;
    /**
     * Recreated for each new surface texture and set to null when that texture is destroyed.
     */
    private VlcVideoLibrary vlcVideoLibrary;
    private static final String TAG = "PlaybackVideoFragV2";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentVideoplaybackBinding.inflate(inflater);

        binding.getRoot().setKeepScreenOn(true);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.txtVersao.setText("v2");

        // Read once here; the surface callback, the confirm action and the replay action all use
        // this copy.
        mOutputUri = ((ActivityVideoSP) getActivity()).getOutputUri();

        TextureView textureView = binding.textureView;

        // Inicializa Texture
        textureView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Registers the surface listener before the texture is available, so
        // onSurfaceTextureAvailable is where the player gets built.
        setPlayer();
        binding.layoutControllerPlayer.seekBarTime.setOnSeekBarChangeListener(onSeekBarChangeListener);

        binding.layoutControllerPlayer.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (vlcVideoLibrary != null) {

                    // The icon is chosen from the state before the call, pause if it was not
                    // playing and play if it was; playFile is called in both cases.
                    if (!vlcVideoLibrary.isPlaying()) {
                        binding.layoutControllerPlayer.imageButton.setImageDrawable(getActivity().getResources().getDrawable(android.R.drawable.ic_media_pause));
                    } else {
                        binding.layoutControllerPlayer.imageButton.setImageDrawable(getActivity().getResources().getDrawable(android.R.drawable.ic_media_play));
                    }
                    vlcVideoLibrary.playFile();
                }


            }
        });

        binding.layoutControllerPlayer.buttonConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finalizar();
            }
        });

        binding.layoutControllerPlayer.buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reEnviar();
            }
        });

    }

    private void setPlayer() {
        binding.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {

                // Stops the player and releases the Surface from an earlier texture, if any.
                if (vlcVideoLibrary != null)
                    vlcVideoLibrary.stop();
                if (surface != null)
                    surface.release();

                surface = new Surface(surfaceTexture);

                try {


                    // The player size comes from the full display metrics in pixels, not from the
                    // texture size passed to this callback.
                    DisplayMetrics metrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    // Inicializa VLC
                    vlcVideoLibrary = new VlcVideoLibrary(getActivity(), new VlcListener() {
                        @Override
                        public void onComplete() {
                            // The reported length becomes the seek bar maximum, so seek bar
                            // progress and player time share one unit.
                            timeLenght = vlcVideoLibrary.getLenght();
                            binding.layoutControllerPlayer.txtTimeTotal.setText(DataHelper.timePlayerFormat(timeLenght));
                            binding.layoutControllerPlayer.seekBarTime.setMax((int) timeLenght);

                        }

                        @Override
                        public void onError() {


                        }

                        @Override
                        public void onTimeChanging(MediaPlayer.Event event) {


                            try {

                                long currentPlayerTime = event.getTimeChanged();
                                binding.layoutControllerPlayer.seekBarTime.setProgress((int) currentPlayerTime);
                                binding.layoutControllerPlayer.txtTime.setText(DataHelper.timePlayerFormat(currentPlayerTime));


                                // With timeLenght 10000, an event at 9700 leaves 300, inside 180
                                // to 400, so the player is rewound to 0 and the play icon shown;
                                // at 9900 (100 left) nothing happens, and before onComplete the
                                // difference is negative, so no rewind occurs.
                                long currentPosition = currentPlayerTime;

                                // Perto do fim do vídeo, volta ao início
                                if ((timeLenght - currentPosition) >= 180 && (timeLenght - currentPosition) <= 400) {
                                    vlcVideoLibrary.playFile();
                                    vlcVideoLibrary.setTime(0);
                                    binding.layoutControllerPlayer.imageButton.setImageDrawable(getActivity().getResources().getDrawable(android.R.drawable.ic_media_play));

                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void onPositionChanging(MediaPlayer.Event event) {

                        }

                        @Override
                        public void onBuffering(MediaPlayer.Event event) {

                        }
                    }, surface);

                    // Define width e height do vídeo.
                    vlcVideoLibrary.setHeight(metrics.heightPixels);
                    vlcVideoLibrary.setWidth(metrics.widthPixels);

                    // Passa a URL do vídeo para iniciar
                    vlcVideoLibrary.loadFile(mOutputUri);

                    binding.layoutControllerPlayer.imageButton.setImageDrawable(getActivity().getResources().getDrawable(android.R.drawable.ic_media_pause));

                } catch (Exception e) {
                    // A failure while building or loading the player is only printed, and the view
                    // stays without playback.
                    e.printStackTrace();
                }


            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The player is stopped and the Surface released here. Returning true lets the
                // view release the SurfaceTexture.
                if (vlcVideoLibrary != null) {
                    vlcVideoLibrary.stop();
                    vlcVideoLibrary = null;
                }
                // Setting both fields to null lets a later onSurfaceTextureAvailable start from a
                // clean state.
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

    }

    @Override
    public void onResume() {

        super.onResume();
        if (getActivity() != null) {
            // Landscape is requested on every resume while an activity is attached.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    void finalizar() {

        // Confirmation is blocked when the activity's position check fails.
        if (!((ActivityVideoSP) getActivity()).validatePostion()) {
            return;
        }

        ((ActivityVideoSP) getActivity()).finalizar(mOutputUri);
    }

    @Override
    public void onDestroy() {
        // Exceptions while stopping or releasing are printed so super.onDestroy still runs.
        try {
            if (vlcVideoLibrary != null)
                vlcVideoLibrary.stop();

            surface.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Asks the activity to show the preview again for the same URI.
     */
    void replay() {
        ((ActivityVideoSP) getActivity()).videoPreview(mOutputUri);
    }

    void reEnviar() {
        ((ActivityVideoSP) getActivity()).reenviar();
    }

    /**
     * SeekBar progress change
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

            // Only user-made changes (the boolean is true) seek the player; the setProgress calls
            // from onTimeChanging arrive with false and are not sent back.
            if (vlcVideoLibrary != null && b)
                vlcVideoLibrary.setTime(progress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };



}
