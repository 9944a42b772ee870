/*
 * Writes one AVI file in phases. Each encoder registers through addEncoder when it is built.
 * prepare has each encoder declare its track. startRecording opens the file, writes a provisional
 * header with zero counts and starts the encoders. writeVideoFrame and writeAudio are
 * synchronized, since they come from different threads, and append chunks along with their index
 * entries. stopRecording stops the encoders, appends idx1 and rewrites the header in place. The
 * header's length depends only on which tracks exist, so the rewrite fits exactly, provided no
 * track is added after startRecording.
 */
package br.com.welvanix.branovia.mg.samsung.encoder;

import br.com.welvanix.branovia.mg.util.PathUtil;
import br.com.branovia.db.Video;
import br.com.branovia.db.Vistoria;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the inspection video into the inspection folder, named as PathUtil.getVideoFilename
 * with the given extension. Platform MediaMuxer/MediaCodec are native and do not run on the JVM,
 * so the file is written in the simplest real container: RIFF AVI with a Motion JPEG video track
 * and, when an audio encoder is added, a 16-bit PCM audio track. The frame rate written is the
 * one measured over the recording, so the length matches the time recorded.
 */
public class MediaMuxerWrapper {

    /**
     * Every idx1 entry is marked as a key frame. This holds for standalone JPEG frames and for PCM
     * blocks.
     */
    private static final int AVIIF_KEYFRAME = 0x10;
    private static final int AVIF_HASINDEX = 0x10;
    private static final int AVIF_ISINTERLEAVED = 0x100;

    private final String mOutputPath;
    /**
     * Filled by the MediaEncoder constructor, so construction order is the order of prepare, start
     * and stop.
     */
    private final List<MediaEncoder> mEncoders = new ArrayList<>();

    private boolean mTemVideo;
    private int mLargura;
    private int mAltura;
    private boolean mTemAudio;
    private int mTaxaAudio;
    private int mCanais;

    /**
     * Open only between startRecording and stopRecording; null before and after.
     */
    private RandomAccessFile mArquivo;
    private boolean mGravando;
    private long mInicio;
    private long mFim;
    /**
     * File offset of the "movi" fourcc. Index offsets and the movi size are both measured from it.
     */
    private long mPosicaoMovi;
    private int mQuadros;
    /**
     * Size of the largest JPEG. It becomes the suggested buffer size and feeds the byte-rate
     * estimate.
     */
    private int mMaiorQuadro;
    private long mBytesAudio;
    /**
     * idx1 entries are kept in memory, 16 bytes per chunk, until stopRecording. A failed chunk
     * leaves this size unchanged.
     */
    private final ByteArrayOutputStream mIndice = new ByteArrayOutputStream();

    public MediaMuxerWrapper(String ext, Video video, Vistoria vistoria) throws IOException {
        File pasta = new File(PathUtil.getVistoriaPath(vistoria));
        if (!pasta.isDirectory() && !pasta.mkdirs()) {
            throw new IOException("Não foi possível criar a pasta " + pasta);
        }
        String nome = PathUtil.getVideoFilename(vistoria, video);
        int ponto = nome.lastIndexOf('.');
        // The extension is appended as given, so it must include its dot. Example: "abc.mp4" with
        // ".avi" becomes "abc.avi", and a name with no dot is kept whole.
        mOutputPath = new File(pasta, (ponto >= 0 ? nome.substring(0, ponto) : nome) + ext).getAbsolutePath();
    }

    public String getOutputPath() {
        return mOutputPath;
    }

    void addEncoder(MediaEncoder encoder) {
        mEncoders.add(encoder);
    }

    void addVideoTrack(int largura, int altura) {
        mTemVideo = true;
        mLargura = largura;
        mAltura = altura;
    }

    void addAudioTrack(int taxa, int canais) {
        mTemAudio = true;
        mTaxaAudio = taxa;
        mCanais = canais;
    }

    /**
     * Must run before startRecording, because the header's size and fields depend on the tracks
     * declared here.
     */
    public void prepare() throws IOException {
        for (MediaEncoder encoder : mEncoders) {
            encoder.prepare();
        }
    }

    public void startRecording() throws IOException {
        synchronized (this) {
            File arquivo = new File(mOutputPath);
            // Deleting first keeps a longer old file from leaving trailing bytes after the new
            // data, since "rw" does not truncate.
            if (arquivo.exists()) arquivo.delete();
            mArquivo = new RandomAccessFile(arquivo, "rw");
            mQuadros = 0;
            mMaiorQuadro = 0;
            mBytesAudio = 0;
            mIndice.reset();
            mArquivo.write(cabecalho(0));
            // The header ends with "LIST", its size and "movi", so the "movi" fourcc starts 4
            // bytes before the pointer. With both tracks that is 326 - 4 = 322.
            mPosicaoMovi = mArquivo.getFilePointer() - 4;
            mInicio = System.currentTimeMillis();
            mGravando = true;
        }
        // Encoders start only after mGravando is true, so their first chunks are accepted.
        for (MediaEncoder encoder : mEncoders) {
            encoder.startRecording();
        }
    }

    /**
     * Stops every track and completes the file, so it can be played when this returns.
     */
    public void stopRecording() {
        for (MediaEncoder encoder : mEncoders) {
            encoder.stopRecording();
        }
        synchronized (this) {
            // A second call, or a call without a start, leaves the file untouched.
            if (!mGravando) return;
            mGravando = false;
            mFim = System.currentTimeMillis();
            try {
                long fimMovi = mArquivo.getFilePointer();
                byte[] indice = mIndice.toByteArray();
                mArquivo.write(fourcc("idx1"));
                mArquivo.write(int32(indice.length));
                mArquivo.write(indice);
                long tamanho = mArquivo.getFilePointer();
                mArquivo.seek(0);
                // The movi size counts only the data after the "movi" fourcc. A write failure here
                // is only logged, and the file is still closed.
                mArquivo.write(cabecalho(fimMovi - mPosicaoMovi - 4));
                mArquivo.seek(4);
                // The RIFF size excludes the "RIFF" id and the size field itself; a 1,000,000-byte
                // file gets 999,992.
                mArquivo.write(int32((int) (tamanho - 8)));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    mArquivo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mArquivo = null;
        }
    }

    synchronized void writeVideoFrame(byte[] jpeg) {
        if (!mGravando) return;
        int antes = mIndice.size();
        escreverChunk("00dc", jpeg);
        // An unchanged index size means escreverChunk failed and rolled back, so the frame is not
        // counted.
        if (mIndice.size() == antes) return;
        mQuadros++;
        mMaiorQuadro = Math.max(mMaiorQuadro, jpeg.length);
    }

    synchronized void writeAudio(byte[] pcm) {
        if (!mGravando) return;
        int antes = mIndice.size();
        // Video is stream 00 when present, which makes audio 01; "dc" marks compressed video and
        // "wb" marks audio data.
        escreverChunk(mTemVideo ? "01wb" : "00wb", pcm);
        if (mIndice.size() == antes) return;
        mBytesAudio += pcm.length;
    }

    private void escreverChunk(String id, byte[] dados) {
        long posicao = -1;
        try {
            posicao = mArquivo.getFilePointer();
            mArquivo.write(fourcc(id));
            mArquivo.write(int32(dados.length));
            mArquivo.write(dados);
            // RIFF chunks start on even offsets, so an odd payload gets one pad byte, while the
            // size field keeps the real length.
            if (dados.length % 2 != 0) mArquivo.write(0);

            mIndice.write(fourcc(id));
            mIndice.write(int32(AVIIF_KEYFRAME));
            // The first chunk, right after "movi", gets offset 4.
            mIndice.write(int32((int) (posicao - mPosicaoMovi)));
            mIndice.write(int32(dados.length));
        } catch (IOException e) {
            e.printStackTrace();
            if (posicao >= 0) {
                try {
                    // Cuts the file back to where the chunk began, so the next chunk overwrites
                    // the partial one. The index is untouched, because only the file writes can
                    // fail.
                    mArquivo.setLength(posicao);
                    mArquivo.seek(posicao);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Everything before the first chunk: RIFF header, hdrl list and the movi list header.
     * tamanhoMovi is the size of the movi list's data (0 while recording).
     */
    private byte[] cabecalho(long tamanhoMovi) {
        int microPorQuadro = 0;
        if (mQuadros > 0) {
            // Measured over the recording: 10,000 ms and 50 frames give 200,000 µs per frame,
            // which is 5 fps. It stays 0 until a frame exists.
            microPorQuadro = (int) Math.max(1, (mFim - mInicio) * 1000L / mQuadros);
        }
        // Two bytes per 16-bit sample per channel; mono gives 2.
        int alinhamento = 2 * Math.max(1, mCanais);
        int streams = (mTemVideo ? 1 : 0) + (mTemAudio ? 1 : 0);
        // Each strl holds "strl" (4), the strh header (8+56) and the strf header (8) with a
        // 40-byte video format or an 18-byte audio format: 116 for video and 94 for audio.
        int tamanhoStrlVideo = 4 + 8 + 56 + 8 + 40;
        int tamanhoStrlAudio = 4 + 8 + 56 + 8 + 18;
        // With both tracks: 68 + 124 + 102 = 294.
        int tamanhoHdrl = 4 + 8 + 56
                + (mTemVideo ? 8 + tamanhoStrlVideo : 0)
                + (mTemAudio ? 8 + tamanhoStrlAudio : 0);

        // RIFF header 12, hdrl LIST header 8, hdrl data and movi LIST header 12: 326 bytes with
        // both tracks.
        ByteBuffer b = ByteBuffer.allocate(12 + 8 + tamanhoHdrl + 12).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size stays 0 here and is patched at offset 4 by stopRecording.
        b.put(fourcc("RIFF")).putInt(0).put(fourcc("AVI "));
        b.put(fourcc("LIST")).putInt(tamanhoHdrl).put(fourcc("hdrl"));

        b.put(fourcc("avih")).putInt(56);
        b.putInt(microPorQuadro);
        // Example: a 40,000-byte largest frame at 200,000 µs gives 200,000 B/s, plus 32,000 B/s of
        // 16 kHz mono audio.
        long bytesPorSegundo = (microPorQuadro > 0 ? (long) mMaiorQuadro * 1000000L / microPorQuadro : 0)
                + (mTemAudio ? (long) mTaxaAudio * alinhamento : 0);
        b.putInt((int) bytesPorSegundo);
        b.putInt(0);
        b.putInt(AVIF_HASINDEX | AVIF_ISINTERLEAVED);
        b.putInt(mQuadros);
        b.putInt(0);
        b.putInt(streams);
        b.putInt(mMaiorQuadro);
        b.putInt(mLargura);
        b.putInt(mAltura);
        b.putInt(0).putInt(0).putInt(0).putInt(0);

        if (mTemVideo) {
            b.put(fourcc("LIST")).putInt(tamanhoStrlVideo).put(fourcc("strl"));
            b.put(fourcc("strh")).putInt(56);
            b.put(fourcc("vids")).put(fourcc("MJPG"));
            b.putInt(0);
            b.putShort((short) 0).putShort((short) 0);
            b.putInt(0);
            // The rate is 1,000,000 divided by the scale, so a scale of 200,000 means 5 fps;
            // max(1) avoids a zero scale before any frame exists.
            b.putInt(Math.max(1, microPorQuadro));
            b.putInt(1000000);
            b.putInt(0);
            b.putInt(mQuadros);
            b.putInt(mMaiorQuadro);
            b.putInt(-1);
            b.putInt(0);
            b.putShort((short) 0).putShort((short) 0).putShort((short) mLargura).putShort((short) mAltura);

            b.put(fourcc("strf")).putInt(40);
            b.putInt(40);
            b.putInt(mLargura);
            b.putInt(mAltura);
            b.putShort((short) 1);
            b.putShort((short) 24);
            b.put(fourcc("MJPG"));
            // Size of a 24-bit image: 1280x720 gives 2,764,800.
            b.putInt(mLargura * mAltura * 3);
            b.putInt(0).putInt(0).putInt(0).putInt(0);
        }

        if (mTemAudio) {
            b.put(fourcc("LIST")).putInt(tamanhoStrlAudio).put(fourcc("strl"));
            b.put(fourcc("strh")).putInt(56);
            b.put(fourcc("auds")).putInt(0);
            b.putInt(0);
            b.putShort((short) 0).putShort((short) 0);
            b.putInt(0);
            // Scale is the block align and rate is bytes per second, so rate/scale equals the
            // sample rate.
            b.putInt(alinhamento);
            b.putInt(mTaxaAudio * alinhamento);
            b.putInt(0);
            // Length in sample blocks.
            b.putInt((int) (mBytesAudio / alinhamento));
            // Suggested buffer of a tenth of a second: 3,200 bytes at 16 kHz mono.
            b.putInt(mTaxaAudio * alinhamento / 10);
            b.putInt(-1);
            b.putInt(alinhamento);
            b.putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0);

            b.put(fourcc("strf")).putInt(18);
            // Format tag 1 means PCM; bits per sample 16 and no extra format bytes follow.
            b.putShort((short) 1);
            b.putShort((short) mCanais);
            b.putInt(mTaxaAudio);
            b.putInt(mTaxaAudio * alinhamento);
            b.putShort((short) alinhamento);
            b.putShort((short) 16);
            b.putShort((short) 0);
        }

        // The list size counts the "movi" fourcc plus the chunk data.
        b.put(fourcc("LIST")).putInt((int) (4 + tamanhoMovi)).put(fourcc("movi"));
        return b.array();
    }

    private static byte[] fourcc(String id) {
        return new byte[]{(byte) id.charAt(0), (byte) id.charAt(1), (byte) id.charAt(2), (byte) id.charAt(3)};
    }

    /**
     * RIFF stores all integers little-endian.
     */
    private static byte[] int32(int valor) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(valor).array();
    }
}
