package br.com.welvanix.branovia.mg.samsung.encoder;

import java.io.IOException;

/**
 * The video track: the camera view hands it each frame as JPEG (the muxer writes Motion JPEG).
 */
public class MediaVideoEncoder extends MediaEncoder {

    private final int mWidth;
    private final int mHeight;

    public MediaVideoEncoder(final MediaMuxerWrapper muxer, final MediaEncoderListener listener, final int width, final int height) {
        super(muxer, listener);
        mWidth = width;
        mHeight = height;
    }

    @Override
    void prepare() throws IOException {
        mMuxer.addVideoTrack(mWidth, mHeight);
        mListener.onPrepared(this);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * One camera frame; ignored while not recording.
     */
    public void encodeFrame(final byte[] jpeg) {
        if (mIsCapturing) {
            mMuxer.writeVideoFrame(jpeg);
        }
    }
}
