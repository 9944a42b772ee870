// A stand-in for libboroscopio's native "Bfs" library (libBfs.so), which cannot load on the JVM.
// Like the native relay it serves the borescope's stream on tcp://127.0.0.1:7060 for the player:
// it connects to the borescope at the given address ("tcp:host:port") and copies bytes both ways
// between it and the one player that connects, until stopStream. The borescope's own protocol is
// not decoded.
package br.com.welvanix.libboroscopio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class Bfs {

    private static final int PORTA_LOCAL = 7060;

    private static volatile ServerSocket servidor;
    private static volatile Socket dispositivo;
    private static volatile Socket player;
    private static volatile boolean parado;

    private Bfs() {
    }

    /**
     * Blocks while relaying. Answers "ok." when the relay ends normally, or an error text.
     */
    public static String startStream(String url) {
        String endereco = url.replaceFirst("^tcp:(//)?", "");
        int separador = endereco.lastIndexOf(':');
        parado = false;
        try {
            String host = endereco.substring(0, separador);
            int porta = Integer.parseInt(endereco.substring(separador + 1).replaceAll("[^0-9].*$", ""));

            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORTA_LOCAL));
            servidor = server;

            Socket origem = new Socket();
            dispositivo = origem;
            origem.connect(new InetSocketAddress(host, porta), 5000);

            Socket destino = server.accept();
            player = destino;

            Thread volta = copiar(destino.getInputStream(), origem.getOutputStream());
            copiar(origem.getInputStream(), destino.getOutputStream()).join();
            volta.interrupt();
            return "ok.";
        } catch (Exception e) {
            return parado ? "ok." : "erro: " + e.getMessage();
        } finally {
            stopStream();
        }
    }

    public static String stopStream() {
        parado = true;
        fechar(player);
        fechar(dispositivo);
        try {
            if (servidor != null) servidor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        servidor = null;
        dispositivo = null;
        player = null;
        return "ok.";
    }

    private static Thread copiar(final InputStream in, final OutputStream out) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[16 * 1024];
                try {
                    int lidos;
                    while ((lidos = in.read(buffer)) >= 0) {
                        out.write(buffer, 0, lidos);
                        out.flush();
                    }
                } catch (IOException e) {
                    // the other side closed
                }
                stopStream();
            }
        }, "BfsRelay");
        thread.start();
        return thread;
    }

    private static void fechar(Socket socket) {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
