package br.com.welvanix.branovia.mg.activity.vistoria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import br.com.branovia.db.Checklist;
import br.com.branovia.db.Foto;
import br.com.branovia.db.ModalidadeMovel;
import br.com.branovia.db.OrdemServico;
import br.com.branovia.db.Video;
import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.checklist.dto.restugc.GrupoVistoria;
import br.com.welvanix.branovia.checklist.helper.ChecklistHelper;
import br.com.welvanix.branovia.mg.AbrirVistoria;
import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.FormaEnvioDadosVistoriaEnum;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.model.CategoriaFoto;
import br.com.welvanix.branovia.mg.model.CategoriaVideo;
import br.com.welvanix.branovia.mg.model.os.OrdemServicoItem;
import br.com.welvanix.branovia.mg.persistence.DAOChecklist;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOModalidade;
import br.com.welvanix.branovia.mg.persistence.DAOOrdemServico;
import br.com.welvanix.branovia.mg.persistence.DAOVideo;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.welvanix.branovia.mg.util.BitmapHelper;
import br.com.welvanix.branovia.mg.util.EndpointUtil;
import br.com.welvanix.branovia.mg.util.MD5Helper;
import br.com.welvanix.branovia.mg.util.NotificacaoStatus;
import br.com.welvanix.branovia.mg.util.PathUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Test setup for the jobs that start from an existing inspection: the inspection made as
 * ActivityNovaVistoria makes it (its record and one empty photo row per sample), its photos stored
 * by the app's BitmapHelper, its video stored as ActivityVideoSP stores one, its checklist made as
 * FragmentChecklist makes it; and the device's position, the inspection list and what the stand-in
 * server holds.
 */
public final class Vistorias {

    /** Modality 2 (stand-in server): photos, a video, a yard (local 10, "Revenda Centro"). */
    public static final int REVENDA = 2;
    public static final int LOCAL_REVENDA = AbrirVistoria.PATIO;
    public static final double LATITUDE = AbrirVistoria.LATITUDE, LONGITUDE = AbrirVistoria.LONGITUDE;

    private Vistorias() {}

    public static ApplicationContext app() {
        return (ApplicationContext) RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences preferencias() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** The device stands at the yard. */
    public static void posicionar() {
        AbrirVistoria.localizar(LATITUDE, LONGITUDE);
    }

    /** Logs in at the yard and returns the menu, once it has downloaded the state's checklist. */
    public static Activity entrar() {
        posicionar();
        Activity menu = Inicio.logar(Inicio.LOGIN, Inicio.SENHA);
        if (!Inicio.esperar(() -> new File(app().getFilesDir(), "checklist.json").exists(), 10000))
            throw new AssertionError("checklist não baixado");
        return menu;
    }

    /** A new inspection of the modality at the yard, with its service order, as ActivityNovaVistoria stores it. */
    public static Vistoria criar(int tipoVistoria) {
        SharedPreferences sp = preferencias();
        ModalidadeMovel modalidade = DAOModalidade.getInstace(app()).buscarModalidade(tipoVistoria);
        OrdemServicoItem os = OrdemServicoItem.Companion.deserialize("{\"Codigo\":7001,\"Numero\":7001,\"Data\":\"/Date(1700000000000)/\","
                + "\"Situacao\":1,\"MotivoVistoria\":1,\"Placa\":\"ABC1D23\",\"Chassi\":\"9BWZZZ377VT004251\",\"RENAVAM\":\"00123456789\","
                + "\"AnoFabricacao\":2019,\"AnoModelo\":2020,\"CapacidadePassageiros\":5,\"Potencia\":101,\"Cilindradas\":1600,"
                + "\"MarcaModelo\":{\"Nome\":\"VW/GOL 1.6\"},\"Cor\":{\"Nome\":\"PRATA\"},\"TipoVeiculo\":{\"Nome\":\"AUTOMOVEL\"}}");

        Vistoria v = new Vistoria();
        v.setCodEmpresa(sp.getInt("empresaSelecionada", -1));
        v.setPlaca("ABC1D23");
        v.setChassi("9BWZZZ377VT004251");
        v.setRenavam("00123456789");
        v.setOS(String.valueOf(os.getCodigo()));
        v.setCodLocalAutorizado(LOCAL_REVENDA);
        v.setTipoPatioVistoriaMovel(1);
        v.setLatitude(String.valueOf(LATITUDE));
        v.setLongitude(String.valueOf(LONGITUDE));
        v.setCodModalidadeMovel(modalidade.getCodigo());
        v.setTipoVistoria(tipoVistoria);
        v.setLoginUsuario(sp.getString("login", null));
        v.setStatus(StatusVistoriaEnum.INCOMPLETA.getValue());
        v.setDataInicio(new Date());
        v.setExpirado(false);
        long id = DAOVistoria.getInstace(app()).insert(v);
        DAOOrdemServico.getInstace(app()).insert(new OrdemServico(id, os));

        List<CategoriaFoto> categorias = DAOModalidade.getInstace(app()).buscarCategoriasFoto(modalidade.getId());
        Collections.sort(categorias);
        for (CategoriaFoto c : categorias) {
            for (int n = 0; n < c.getQuantidadeAmostras(); n++) {
                Foto f = new Foto();
                f.setNumeroAmostra(n + 1);
                f.setCodCategoria(c.getId());
                f.setCodVistoria(id);
                f.setDescricao(c.getDescricao());
                f.setCaminho("");
                f.setCaminhoEditada("");
                f.setNomeArquivo("");
                f.setEditada(false);
                f.setHash("");
                f.setEnviada(false);
                f.setAplicavel(true);
                f.setReutilizada(false);
                f.setMinimaResolucao(c.isMinimaResolucao());
                f.setUtilizaCameraIP(c.isUtilizaCameraIP());
                f.setUtilizaBoroscopio(c.isUtilizaBoroscopio());
                DAOFoto.getInstace(app()).insert(f);
            }
        }
        return v;
    }

    /**
     * Takes the first sample of each category chosen, each a real picture stored by
     * BitmapHelper.persistImage, as FragmentFotos stores a camera result. Returns the photos taken.
     */
    public static List<Foto> fotografar(Vistoria v, Predicate<CategoriaFoto> quais) {
        List<CategoriaFoto> categorias = DAOModalidade.getInstace(app()).buscarCategoriasFoto(v.getCodModalidadeMovel());
        List<Foto> tiradas = new ArrayList<>();
        for (Foto f : DAOFoto.getInstace(app()).buscarFotosPorIdVistoria(v.getId())) {
            for (CategoriaFoto c : categorias) {
                if (c.getId() == f.getCodCategoria() && f.getNumeroAmostra() == 1 && quais.test(c)) {
                    new BitmapHelper(app(), preferencias()).persistImage(imagem(f.getCodCategoria()), f, v, 90, false);
                    tiradas.add(f);
                }
            }
        }
        return tiradas;
    }

    /** A picture of its own for each category: bands whose shade depends on it. */
    private static Bitmap imagem(int categoria) {
        int largura = 640, altura = 480;
        int[] pixels = new int[largura * altura];
        for (int y = 0; y < altura; y++)
            for (int x = 0; x < largura; x++)
                pixels[y * largura + x] = Color.rgb((x * categoria) % 256, (y * 3) % 256, (x + y + 40 * categoria) % 256);
        Bitmap b = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
        b.setPixels(pixels, 0, largura, 0, 0, largura, altura);
        return b;
    }

    /** Records every video of the modality as ActivityVideoSP.finalizar stores a recording. */
    public static List<Video> filmar(Vistoria v) throws Exception {
        List<Video> videos = new ArrayList<>();
        for (CategoriaVideo c
                : DAOModalidade.getInstace(app()).buscarCategoriaVideos(v.getCodModalidadeMovel())) {
            Video video = new Video();
            video.setCodCategoria((int) c.getId());
            video.setCodVistoria(v.getId());
            video.setDescricao(c.getDescricao());
            video.setEnviada(false);
            video.setAplicavel(true);
            video.setLatitude(String.valueOf(LATITUDE));
            video.setLongitude(String.valueOf(LONGITUDE));
            File arquivo = new File(PathUtil.getVistoriaPath(v), PathUtil.getVideoFilename(v, video));
            arquivo.getParentFile().mkdirs();
            byte[] dados = ("video " + c.getDescricao() + " " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
            Files.write(arquivo.toPath(), dados);
            video.setCaminho(arquivo.getAbsolutePath());
            video.setNomeArquivo(arquivo.getName());
            video.setHash(MD5Helper.getHashMD5(dados));
            DAOVideo.getInstace(app()).insert(video);
            videos.add(video);
        }
        return videos;
    }

    /** The checklist of the first vehicle type with every item approved, as FragmentChecklist stores it. */
    public static Checklist aprovarChecklist(Vistoria v) {
        ChecklistHelper helper = new ChecklistHelper(app(), preferencias(), "MG", EndpointUtil.getEndpoint(app()), null);
        int tipo = 1;
        ArrayList<GrupoVistoria> grupos = helper.getByTipoVeiculo(tipo);
        for (GrupoVistoria g : grupos) {
            g.setItens(ChecklistHelper.Companion.aprovarItens(g.getItens()));
        }
        Checklist checklist = new Checklist(helper.get().getCodigo(), ChecklistHelper.Companion.setGrupoSituacao(grupos), v, tipo);
        DAOChecklist.getInstace(app()).insert(checklist);
        return checklist;
    }

    /**
     * A complete inspection (required photos, approved checklist), finished as the Finalizar tab
     * stores it, but not sent: its send left it in the given status with the given message.
     */
    public static Vistoria finalizada(StatusVistoriaEnum status, String mensagem) {
        Vistoria v = criar(REVENDA);
        fotografar(v, c -> c.getObrigatorios() > 0);
        aprovarChecklist(v);
        v.setReenvioCompleto(false);
        v.setDataFim(new Date());
        v.setEmpresaDispositivo(preferencias().getInt("CodigoDispositivo", 0));
        v.setFormaEnvio(FormaEnvioDadosVistoriaEnum.INTERNET.getValue());
        NotificacaoStatus.notificarStatus(app(), v, mensagem, status);
        return v;
    }

    /** The inspection as stored now. */
    public static Vistoria recarregar(Vistoria v) {
        return DAOVistoria.getInstace(app()).buscarVistoriaPorID(v.getId());
    }

    /** Taps the modality's tile on the menu and returns the inspection list it opens. */
    public static Activity abrirLista(Activity menu, int tipoVistoria) {
        String nome = DAOModalidade.getInstace(app()).buscarModalidade(tipoVistoria).getNome();
        View tile = item(menu.findViewById(R.id.listMenu), R.id.txtDescricao, nome);
        tile.findViewById(R.id.btnMenu).performClick();
        return Inicio.iniciar(shadowOf(menu).getNextStartedActivity());
    }

    /** Taps the inspection's row in the list and returns the tabs it opens. */
    public static Activity abrirVistoria(Activity lista, Vistoria v) {
        linha(lista, v).findViewById(R.id.relativeLayout).performClick();
        return Inicio.iniciar(shadowOf(lista).getNextStartedActivity());
    }

    /** The view of the tab (fragment) of this class in the inspection's tabs. */
    public static View aba(Activity tabs, Class<? extends Fragment> classe) {
        return AbrirVistoria.fragmento((FragmentActivity) tabs, classe).getView();
    }

    /** The row of the inspection in the list screen, once the list shows it. */
    public static View linha(Activity lista, Vistoria v) {
        return item(lista.findViewById(R.id.recyclerView), R.id.hiddenItemId, String.valueOf(v.getId()));
    }

    /** The child of the list whose text view (id) reads texto, once the list shows it. */
    public static View item(RecyclerView rv, int id, String texto) {
        View[] achada = new View[1];
        Inicio.esperar(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View filho = rv.getChildAt(i);
                TextView tv = filho.findViewById(id);
                if (tv != null && texto.contentEquals(tv.getText())) {
                    achada[0] = filho;
                    return true;
                }
            }
            return false;
        }, 5000);
        return achada[0];
    }

    /** The status text the row of the inspection shows. */
    public static String statusNaLista(Activity lista, Vistoria v) {
        View linha = linha(lista, v);
        return linha == null ? null : ((TextView) linha.findViewById(R.id.lblVistoriaEnviada)).getText().toString();
    }

    /** The inspection with this server code, as the stand-in server holds it (null when it has none). */
    public static JsonObject noServidor(Integer codInspecaoMovel) throws Exception {
        if (codInspecaoMovel == null) return null;
        JsonObject estado = JsonParser.parseString(Files.readString(Inicio.pastaServidor.resolve("estado.json"))).getAsJsonObject();
        for (JsonElement e : estado.getAsJsonArray("vistorias")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("CodInspecaoMovel") && o.get("CodInspecaoMovel").getAsInt() == codInspecaoMovel) return o;
        }
        return null;
    }

    /** All inspections the stand-in server holds. */
    public static int quantidadeNoServidor() throws Exception {
        JsonObject estado = JsonParser.parseString(Files.readString(Inicio.pastaServidor.resolve("estado.json"))).getAsJsonObject();
        return estado.getAsJsonArray("vistorias").size();
    }
}
