package br.com.welvanix.branovia.mg.util.vlc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.videolan.libvlc.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * A stand-in for the libVLC player wrapper: libVLC decodes and draws natively, which cannot run on
 * the JVM. It keeps the wrapper's members and raises the VlcListener callbacks on the main thread
 * as the player would, but draws nothing on the Surface.
 * <p>
 * Streams (play): connects to the url (tcp:host:port, tcp://, rtsp:// or http://), retrying for
 * up to {@link #CONEXAO_MS} ms; once connected it reports buffering 100 and keeps reading until
 * stop. A failed or dropped connection raises onError.
 * <p>
 * Files (loadFile): reads the duration, starts playing and raises onComplete with the length
 * known, then onTimeChanging/onPositionChanging every {@link #PASSO_MS} ms of playback.
 */
public class VlcVideoLibrary {

    private static final int CONEXAO_MS = 5000;
    private static final int PASSO_MS = 100;

    private final VlcListener vlcListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int width;
    private int height;

    private volatile boolean playing = false;
    private volatile boolean parado = false;
    private volatile Thread streamThread;
    private volatile Socket streamSocket;
    private volatile InputStream streamInput;

    private String arquivo;
    private long lenght = 0;
    private long time = 0;
    private long ultimoTick;

    public VlcVideoLibrary(Context context, VlcListener vlcListener, Surface surface) {
        this.vlcListener = vlcListener;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Opens a network stream.
     */
    public void play(final String url) {
        stop();
        parado = false;
        streamThread = new Thread(new Runnable() {
            @Override
            public void run() {
                abrirStream(url);
            }
        }, "VlcStream");
        streamThread.start();
    }

    private void abrirStream(String url) {
        long limite = System.currentTimeMillis() + CONEXAO_MS;
        while (ativo()) {
            try {
                conectar(url);
                break;
            } catch (IOException e) {
                synchronized (this) {
                    if (!ativo()) return;
                    fecharConexao();
                }
                if (System.currentTimeMillis() >= limite) {
                    postError();
                    return;
                }
                try {
                    Thread.sleep(250);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
        if (!ativo()) return;

        playing = true;
        post(new Runnable() {
            @Override
            public void run() {
                vlcListener.onBuffering(evento(MediaPlayer.Event.Buffering, 100f));
            }
        });

        byte[] buffer = new byte[16 * 1024];
        InputStream entrada = streamInput;
        try {
            while (ativo() && entrada != null && entrada.read(buffer) >= 0) {
                // The media is consumed as a player would; nothing is decoded.
            }
        } catch (IOException e) {
            // handled below
        }
        synchronized (this) {
            if (!ativo()) return;
            playing = false;
            fecharConexao();
        }
        postError();
    }

    /**
     * False once stop (or a new play) has replaced this stream's thread.
     */
    private boolean ativo() {
        return !parado && Thread.currentThread() == streamThread;
    }

    private void conectar(String url) throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(2000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream entrada = connection.getInputStream();
            synchronized (this) {
                if (!ativo()) {
                    entrada.close();
                    connection.disconnect();
                    throw new IOException("stopped");
                }
                streamInput = entrada;
            }
            return;
        }
        // tcp:host:port has no "//", so it is parsed by hand; tcp:// and rtsp:// parse as URIs.
        String host;
        int port;
        if (url.startsWith("tcp:") && !url.startsWith("tcp://")) {
            String[] partes = url.substring(4).split(":");
            host = partes[0];
            port = Integer.parseInt(partes[1].replaceAll("[^0-9].*$", ""));
        } else {
            Uri uri = Uri.parse(url);
            host = uri.getHost();
            port = uri.getPort() != -1 ? uri.getPort() : ("rtsp".equals(uri.getScheme()) ? 554 : 80);
        }
        Socket socket = new Socket();
        synchronized (this) {
            if (!ativo()) throw new IOException("stopped");
            streamSocket = socket;
        }
        socket.connect(new InetSocketAddress(host, port), 2000);
        synchronized (this) {
            if (!ativo()) {
                socket.close();
                throw new IOException("stopped");
            }
            streamInput = socket.getInputStream();
        }
    }

    private void fecharConexao() {
        try {
            if (streamInput != null) streamInput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (streamSocket != null) streamSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        streamInput = null;
        streamSocket = null;
    }

    private void postError() {
        post(new Runnable() {
            @Override
            public void run() {
                vlcListener.onError();
            }
        });
    }

    /**
     * Opens a local file and starts playing it.
     */
    public void loadFile(String path) {
        stop();
        parado = false;
        arquivo = path;
        lenght = lerDuracao(path);
        time = 0;
        playing = true;
        ultimoTick = System.currentTimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                vlcListener.onComplete();
            }
        });
        handler.postDelayed(tick, PASSO_MS);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || parado) return;
            long agora = System.currentTimeMillis();
            time = Math.min(lenght, time + (agora - ultimoTick));
            ultimoTick = agora;
            vlcListener.onTimeChanging(evento(MediaPlayer.Event.TimeChanged, time));
            if (!playing) return;
            vlcListener.onPositionChanging(evento(MediaPlayer.Event.PositionChanged, lenght > 0 ? (float) time / lenght : 0f));
            if (time >= lenght) {
                // End reached: playback stops at the end.
                playing = false;
                return;
            }
            handler.postDelayed(this, PASSO_MS);
        }
    };

    /**
     * Toggles pause and play of the loaded file. Playing again after the end starts over.
     */
    public void playFile() {
        if (arquivo == null) return;
        handler.removeCallbacks(tick);
        if (playing) {
            playing = false;
        } else {
            if (time >= lenght) time = 0;
            playing = true;
            ultimoTick = System.currentTimeMillis();
            handler.postDelayed(tick, PASSO_MS);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Length of the loaded file in milliseconds; 0 for streams.
     */
    public long getLenght() {
        return lenght;
    }

    public void setTime(long time) {
        this.time = Math.max(0, Math.min(time, lenght));
        ultimoTick = System.currentTimeMillis();
    }

    public void stop() {
        synchronized (this) {
            parado = true;
            playing = false;
            handler.removeCallbacks(tick);
            fecharConexao();
        }
        if (streamThread != null) {
            streamThread.interrupt();
            streamThread = null;
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * The duration as the platform reads it; where it gives none (as under Robolectric), it is
     * read from the AVI header the recorder writes.
     */
    private static long lerDuracao(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duracao = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duracao != null) return Long.parseLong(duracao);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lerDuracaoAvi(new File(path));
    }

    /**
     * Reads dwMicroSecPerFrame and dwTotalFrames from the RIFF AVI main header.
     */
    private static long lerDuracaoAvi(File file) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] cabecalho = new byte[56];
            raf.readFully(cabecalho);
            if (!"RIFF".equals(new String(cabecalho, 0, 4, "US-ASCII"))
                    || !"avih".equals(new String(cabecalho, 24, 4, "US-ASCII"))) {
                return 0;
            }
            long microPorQuadro = lerInt(cabecalho, 32) & 0xffffffffL;
            long quadros = lerInt(cabecalho, 48) & 0xffffffffL;
            return microPorQuadro * quadros / 1000;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static int lerInt(byte[] b, int i) {
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8 | (b[i + 2] & 0xff) << 16 | (b[i + 3] & 0xff) << 24;
    }

    private static MediaPlayer.Event evento(int tipo, float valor) {
        return new MediaPlayer.Event(tipo, valor) {
        };
    }

    private static MediaPlayer.Event evento(int tipo, long valor) {
        return new MediaPlayer.Event(tipo, valor) {
        };
    }
}
