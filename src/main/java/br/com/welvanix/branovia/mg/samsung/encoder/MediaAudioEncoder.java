package br.com.welvanix.branovia.mg.samsung.encoder;

import java.io.IOException;

/**
 * The audio track: 16-bit mono PCM at {@link #SAMPLE_RATE} Hz, written as it is captured. The
 * microphone here is a stand-in that captures silence, in real time, in blocks of
 * {@link #BLOCO_MS} ms.
 */
public class MediaAudioEncoder extends MediaEncoder implements Runnable {

    public static final int SAMPLE_RATE = 16000;
    private static final int BLOCO_MS = 100;

    private Thread mThread;

    public MediaAudioEncoder(final MediaMuxerWrapper muxer, final MediaEncoderListener listener) {
        super(muxer, listener);
    }

    @Override
    void prepare() throws IOException {
        mMuxer.addAudioTrack(SAMPLE_RATE, 1);
        mListener.onPrepared(this);
    }

    @Override
    void startRecording() {
        super.startRecording();
        mThread = new Thread(this, "AudioEncoder");
        mThread.start();
    }

    @Override
    void stopRecording() {
        mIsCapturing = false;
        if (mThread != null) {
            mThread.interrupt();
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
        super.stopRecording();
    }

    @Override
    public void run() {
        long inicio = System.currentTimeMillis();
        long amostrasEscritas = 0;
        while (mIsCapturing) {
            try {
                Thread.sleep(BLOCO_MS);
            } catch (InterruptedException e) {
                // stopping: the time up to now is still written below
            }
            long amostras = (System.currentTimeMillis() - inicio) * SAMPLE_RATE / 1000 - amostrasEscritas;
            if (amostras > 0) {
                mMuxer.writeAudio(lerMicrofone((int) amostras));
                amostrasEscritas += amostras;
            }
        }
    }

    /**
     * The microphone stand-in: the given number of silent 16-bit samples.
     */
    private static byte[] lerMicrofone(int amostras) {
        return new byte[amostras * 2];
    }
}
