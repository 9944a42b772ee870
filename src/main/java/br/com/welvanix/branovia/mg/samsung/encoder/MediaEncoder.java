package br.com.welvanix.branovia.mg.samsung.encoder;

import java.io.IOException;

/**
 * One track of a recording. It registers itself with the muxer when built; the muxer then calls
 * prepare, startRecording and stopRecording on every track it holds.
 */
public abstract class MediaEncoder {

    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    protected final MediaMuxerWrapper mMuxer;
    protected final MediaEncoderListener mListener;
    protected volatile boolean mIsCapturing;

    public MediaEncoder(final MediaMuxerWrapper muxer, final MediaEncoderListener listener) {
        if (listener == null) throw new NullPointerException("MediaEncoderListener is null");
        if (muxer == null) throw new NullPointerException("MediaMuxerWrapper is null");
        mMuxer = muxer;
        mListener = listener;
        muxer.addEncoder(this);
    }

    /**
     * Declares the track to the muxer, then reports onPrepared.
     */
    abstract void prepare() throws IOException;

    void startRecording() {
        mIsCapturing = true;
    }

    /**
     * Stops the track; once this returns no more data reaches the muxer.
     */
    void stopRecording() {
        mIsCapturing = false;
        mListener.onStopped(this);
    }
}
