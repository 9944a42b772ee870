/*
 * Stand-in for the devices the app reaches on the inspector's Wi-Fi, which cannot be had here: the
 * borescopes (BoroscopioHelper's models: GOTP F280 and TESLONG WF150-V1 on tcp port 7060, TESLONG
 * WF150-V3 on rtsp port 7070, CPL-W02 on http port 8081, Teslong Legado on http port 8080) and the
 * camera kit's panoramic IP cameras (the addresses the server gives, ports 8554-8556). On each port
 * it serves frames made from the picture files of a folder (or a generated picture when there are
 * none), about ten a second:
 * - a client that sends an HTTP request gets an MJPEG stream (multipart/x-mixed-replace), whatever
 *   the path;
 * - a client that sends nothing (the stand-in player's tcp/rtsp connection, or the Bfs relay) gets
 *   the JPEG frames back to back. The borescopes' own protocols and RTSP are not spoken.
 *
 * Run: java -cp <test classes> dispositivos.Dispositivos [address (default 127.0.0.1)] [picture folder]
 * The app finds it through its setting hostDispositivos (default 127.0.0.1). For the tcp models the
 * relay itself listens on 127.0.0.1:7060, so then bind another loopback address (e.g. 127.0.0.2) and
 * set hostDispositivos to it.
 * Tests: Dispositivos.iniciar(address, folder or null, ports...) ... parar().
 */
package dispositivos;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public final class Dispositivos {

    /** The ports of every model and kit camera. */
    public static final int[] PORTAS = {7060, 7070, 8080, 8081, 8554, 8555, 8556};

    private static final String LIMITE = "quadro";
    private static final long INTERVALO_MS = 100;

    private final List<byte[]> quadros;
    private final List<ServerSocket> servidores = new ArrayList<>();
    private volatile boolean parado;

    private Dispositivos(List<byte[]> quadros) {
        this.quadros = quadros;
    }

    public static void main(String[] args) throws IOException {
        String endereco = args.length > 0 ? args[0] : "127.0.0.1";
        File pasta = args.length > 1 ? new File(args[1]) : null;
        iniciar(endereco, pasta, PORTAS);
        System.out.println("Dispositivos em " + endereco + ", portas " + Arrays.toString(PORTAS));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts serving on the given ports of the address; the frames come from the folder's pictures. */
    public static Dispositivos iniciar(String endereco, File pasta, int... portas) throws IOException {
        Dispositivos dispositivos = new Dispositivos(lerQuadros(pasta));
        for (int porta : portas) {
            ServerSocket servidor = new ServerSocket();
            servidor.setReuseAddress(true);
            servidor.bind(new InetSocketAddress(InetAddress.getByName(endereco), porta));
            dispositivos.servidores.add(servidor);
            Thread aceitar = new Thread(() -> dispositivos.aceitar(servidor), "Dispositivo-" + porta);
            aceitar.setDaemon(true);
            aceitar.start();
        }
        return dispositivos;
    }

    public void parar() {
        parado = true;
        for (ServerSocket servidor : servidores) {
            try {
                servidor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void aceitar(ServerSocket servidor) {
        while (!parado) {
            try {
                Socket cliente = servidor.accept();
                Thread atender = new Thread(() -> atender(cliente), "Dispositivo-cliente");
                atender.setDaemon(true);
                atender.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void atender(Socket cliente) {
        try (Socket socket = cliente) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            boolean http;
            socket.setSoTimeout(500);
            try {
                http = lerPedido(in);
            } catch (SocketTimeoutException e) {
                http = false;
            }
            socket.setSoTimeout(0);
            if (http) {
                out.write(("HTTP/1.1 200 OK\r\nConnection: close\r\nCache-Control: no-cache\r\n"
                        + "Content-Type: multipart/x-mixed-replace; boundary=" + LIMITE + "\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
            }
            for (int i = 0; !parado; i = (i + 1) % quadros.size()) {
                byte[] jpeg = quadros.get(i);
                if (http) {
                    out.write(("--" + LIMITE + "\r\nContent-Type: image/jpeg\r\nContent-Length: "
                            + jpeg.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                }
                out.write(jpeg);
                if (http) out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                Thread.sleep(INTERVALO_MS);
            }
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    /** Reads an HTTP request's head; false when the client sent nothing but closed. */
    private static boolean lerPedido(InputStream in) throws IOException {
        int b;
        int fim = 0;
        boolean algum = false;
        while ((b = in.read()) >= 0) {
            algum = true;
            fim = (b == '\r' || b == '\n') ? fim + 1 : 0;
            if (fim == 4) return true;
        }
        return algum;
    }

    private static List<byte[]> lerQuadros(File pasta) throws IOException {
        List<byte[]> quadros = new ArrayList<>();
        File[] arquivos = pasta == null ? null : pasta.listFiles();
        if (arquivos != null) {
            Arrays.sort(arquivos);
            for (File arquivo : arquivos) {
                BufferedImage imagem = arquivo.isFile() ? ImageIO.read(arquivo) : null;
                if (imagem != null) quadros.add(jpeg(imagem));
            }
        }
        if (quadros.isEmpty()) {
            for (int i = 0; i < 10; i++) {
                quadros.add(jpeg(gerar(i)));
            }
        }
        return quadros;
    }

    /** A plain picture with a dark border, as a borescope shows its round image. */
    private static BufferedImage gerar(int numero) {
        BufferedImage imagem = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = imagem.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, 640, 480);
        g.setColor(new Color(90, 140, 200));
        g.fillOval(80, 0, 480, 480);
        g.setColor(Color.WHITE);
        g.fillRect(200 + numero * 20, 200, 40, 80);
        g.dispose();
        return imagem;
    }

    private static byte[] jpeg(BufferedImage imagem) throws IOException {
        BufferedImage rgb = imagem;
        if (imagem.getType() != BufferedImage.TYPE_INT_RGB) {
            rgb = new BufferedImage(imagem.getWidth(), imagem.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            g.drawImage(imagem, 0, 0, null);
            g.dispose();
        }
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        ImageIO.write(rgb, "jpg", saida);
        return saida.toByteArray();
    }
}
