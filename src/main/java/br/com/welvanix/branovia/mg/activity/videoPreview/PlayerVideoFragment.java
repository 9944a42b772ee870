/*
 * Plays one video URL in a full-screen TextureView through VlcVideoLibrary, with a play/pause
 * button, a seek bar and elapsed and total time labels. onViewCreated reads the URL from the host
 * activity and registers a surface listener. The player itself is built only once the texture's
 * surface exists, so the controls guard against a null player until then. The player's callbacks
 * drive the UI: onComplete sets the total length and the seek bar maximum, and onTimeChanging
 * moves the seek bar and time label. onDestroy stops the player and releases the surface.
 */
package br.com.welvanix.branovia.mg.activity.videoPreview;

import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import br.com.welvanix.branovia.mg.databinding.FragmentVideoplaybackBinding;
import br.com.welvanix.branovia.mg.util.DataHelper;
import br.com.welvanix.branovia.mg.util.vlc.VlcListener;
import br.com.welvanix.branovia.mg.util.vlc.VlcVideoLibrary;

import org.videolan.libvlc.MediaPlayer;

public class PlayerVideoFragment extends Fragment {

    private static final String TAG = "PlaybackVideoFragV2";

    /**
     * Wraps the SurfaceTexture handed to onSurfaceTextureAvailable; it is passed to the player,
     * released in onDestroy, and stays null if the texture never becomes available.
     */
    private Surface surface;
    private VlcVideoLibrary vlcVideoLibrary;
    private FragmentVideoplaybackBinding binding;
    private String mOutputUri;
    /**
     * Video length read from the player in onComplete, in the same units as the seek bar and event
     * times; it is 0 until then, so the near-end check in onTimeChanging cannot match before it is
     * set.
     */
    private long timeLenght;

    /**
     * Only user drags seek the player; setProgress calls from onTimeChanging arrive with fromUser
     * false and are ignored, so the player is not sent back to the position it just reported.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener  = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            if(vlcVideoLibrary != null && fromUser)
                vlcVideoLibrary.setTime(progress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root itself;
        // keep-screen-on applies only while this view is shown.
        binding = FragmentVideoplaybackBinding.inflate(inflater, container, false);
        binding.getRoot().setKeepScreenOn(true);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.txtVersao.setText("v2");

        // The cast assumes the host is PlayerVideoActivity; any failure is printed and mOutputUri
        // stays null, and that null is later passed to loadFile.
        try {
            mOutputUri = ((PlayerVideoActivity) getActivity()).getUrl();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Configura a seekbar
        binding.layoutControllerPlayer.seekBarTime.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Only registers the surface listener; the player may not exist yet when the listeners
        // below are attached.
        setPlayer();

        binding.layoutControllerPlayer.seekBarTime.setOnSeekBarChangeListener(onSeekBarChangeListener);

        binding.layoutControllerPlayer.imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isPlaying is read before playFile, so the icon becomes pause when playback was
                // stopped and play when it was running; playFile is called in both cases.
                if (vlcVideoLibrary != null) {

                    if (!vlcVideoLibrary.isPlaying()) {
                        binding.layoutControllerPlayer.imageButton.setImageDrawable(getActivity().getResources().getDrawable(android.R.drawable.ic_media_pause));
                    } else {
                        binding.layoutControllerPlayer.imageButton.setImageDrawable(getActivity().getResources().getDrawable(android.R.drawable.ic_media_play));
                    }

                    vlcVideoLibrary.playFile();
                }
            }
        });

        binding.btnFechar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Confirm, retry and the version label are hidden here, leaving the close button besides
        // the playback controls.
        binding.layoutControllerPlayer.buttonConfirmar.setVisibility(View.GONE);
        binding.layoutControllerPlayer.buttonRetry.setVisibility(View.GONE);
        binding.txtVersao.setVisibility(View.GONE);
        binding.btnFechar.setVisibility(View.VISIBLE);

    }

    private void setPlayer() {

        binding.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The player is constructed with this Surface, so this callback is the earliest
                // point at which it can exist.
                PlayerVideoFragment.this.surface = new Surface(surface);

                try {

                    DisplayMetrics metrics = new DisplayMetrics();
                    // Screen size in pixels, passed to the player as its width and height after
                    // construction.
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    vlcVideoLibrary = new VlcVideoLibrary(getActivity(), new VlcListener() {
                        @Override
                        public void onComplete() {
                            // Length is fetched when onComplete fires and used as the seek bar
                            // maximum, so progress values and setTime arguments share the player's
                            // time units.
                            timeLenght = vlcVideoLibrary.getLenght();
                            binding.layoutControllerPlayer.txtTimeTotal.setText(DataHelper.timePlayerFormat(timeLenght));
                            binding.layoutControllerPlayer.seekBarTime.setMax((int) timeLenght);
                        }

                        @Override
                        public void onBuffering(MediaPlayer.Event event) {
                        }

                        @Override
                        public void onTimeChanging(MediaPlayer.Event event) {
                            try {
                                // Each event carries the current play time, which drives the seek
                                // bar and label and then the end check below. Example: with
                                // timeLenght 10000 and timeChanged 9700 the remaining 300 lies in
                                // the 180 to 400 window, so playFile and setTime(0) are called; at
                                // 9900 (remaining 100) or 9500 (remaining 500) nothing happens.
                                long timeChanged = event.getTimeChanged();
                                binding.layoutControllerPlayer.seekBarTime.setProgress((int) timeChanged);
                                binding.layoutControllerPlayer.txtTime.setText(DataHelper.timePlayerFormat(timeChanged));

                                // Perto do fim do vídeo, volta ao início e mostra o botão de play
                                if (timeLenght - timeChanged >= 180 && timeLenght - timeChanged <= 400) {
                                    vlcVideoLibrary.playFile();
                                    vlcVideoLibrary.setTime(0l);
                                    binding.layoutControllerPlayer.imageButton.setImageDrawable(getActivity().getResources().getDrawable(android.R.drawable.ic_media_play));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onPositionChanging(MediaPlayer.Event event) {
                        }

                        @Override
                        public void onError() {
                        }
                    }, PlayerVideoFragment.this.surface);
                    vlcVideoLibrary.setHeight(metrics.heightPixels);
                    vlcVideoLibrary.setWidth(metrics.widthPixels);
                    // The button shows pause right after loadFile, matching the icon the click
                    // handler uses for a running player.
                    vlcVideoLibrary.loadFile(mOutputUri);
                    binding.layoutControllerPlayer.imageButton.setImageDrawable(getActivity().getResources().getDrawable(android.R.drawable.ic_media_pause));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // Landscape is requested on every resume, so it is reapplied after returning from
            // another screen.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onDestroy() {
        // If the surface never became available, surface is null and the exception from release is
        // caught here, so super.onDestroy still runs.
        try {
            if (vlcVideoLibrary != null) {
                vlcVideoLibrary.stop();
            }
            surface.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

}
