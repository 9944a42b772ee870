/*
 * Declares callbacks for playback completion, errors, and MediaPlayer buffering, position and time
 * events.
 */
package br.com.welvanix.branovia.mg.util.vlc;

import org.videolan.libvlc.MediaPlayer;

public interface VlcListener {

	void onComplete();

	void onError();

	void onBuffering(MediaPlayer.Event event);

	void onPositionChanging(MediaPlayer.Event event);

	void onTimeChanging(MediaPlayer.Event event);
}
