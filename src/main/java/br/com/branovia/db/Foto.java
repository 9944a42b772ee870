/*
 * Holds one photo record as a plain bean of nullable and primitive fields, plus two static helpers
 * that move lists of these records in and out of JSON. deserializeFotos reads a JSON array into
 * Foto objects through Gson, parsing dates with a registered adapter. toCameraXformat skips the
 * special capture categories, turns each remaining record into a FotoX entry that points at its
 * temporary file, and serializes the result. Neither helper keeps state between calls.
 */
package br.com.branovia.db;

import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum;
import br.com.welvanix.branovia.mg.util.NetDateTimeAdapter;
import br.com.welvanix.branovia.mg.util.PathUtil;
import br.com.branovia.camerax.models.FotoX;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Boxed fields (Long, Integer, Boolean) may be null to mean unset, while the primitive flags and
 * codes start at false or 0 after the no-argument constructor.
 */
public class Foto {
    /**
     * id is a Long, so a photo that has not been stored can carry null; toCameraXformat unboxes it
     * and therefore needs it set.
     */
    private Long id;
    private String NomeArquivo;
    private String Caminho;
    private String CaminhoEditada;
    private String Descricao;
    private Integer NumeroAmostra;
    private String InformacaoAdicional;
    private int CodCategoria;
    private long CodVistoria;
    private String Latitude;
    private String Longitude;
    private Boolean Aplicavel;
    private Boolean MinimaResolucao;
    private Boolean UtilizaBoroscopio;
    private Boolean UtilizaCameraIP;
    private Boolean Reenvio;
    private boolean Enviada;
    private String Hash;
    /**
     * Image bytes are held by reference: getFoto and getFotoEditada return the stored arrays
     * themselves, and the setters keep the caller's array. Writes through either side therefore
     * show up on the entity.
     */
    private byte[] Foto;
    private byte[] FotoEditada;
    private Integer FonteCapturaImagem;
    private Boolean Reutilizada;
    private String HashEditada;
    private Date dataCadastro;
    private boolean Editada;
    private boolean SemNumero;
    private boolean VeiculoPesado;

    public Foto() {
    }

    public Foto(Long id) {
        this.id = id;
    }

    /**
     * Fills every field except VeiculoPesado, which stays false until setVeiculoPesado is called.
     * editada and semNumero arrive as Boolean and are unboxed into boolean fields, so passing null
     * for either throws NullPointerException. The parameter Foto_Editada is stored in FotoEditada.
     */
    public Foto(Long id, String NomeArquivo, String Caminho, String CaminhoEditada, String Descricao, Integer NumeroAmostra, String InformacaoAdicional, int CodCategoria, long CodVistoria, String Latitude, String Longitude, Boolean Aplicavel, Boolean MinimaResolucao, Boolean UtilizaBoroscopio, Boolean UtilizaCameraIP, Boolean Reenvio, boolean Enviada, String Hash, byte[] Foto, byte[] Foto_Editada, Integer FonteCapturaImagem, Boolean Reutilizada, String HashEditada, Date dataCadastro, Boolean editada, Boolean semNumero) {
        this.id = id;
        this.NomeArquivo = NomeArquivo;
        this.Caminho = Caminho;
        this.CaminhoEditada = CaminhoEditada;
        this.Descricao = Descricao;
        this.NumeroAmostra = NumeroAmostra;
        this.InformacaoAdicional = InformacaoAdicional;
        this.CodCategoria = CodCategoria;
        this.CodVistoria = CodVistoria;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.Aplicavel = Aplicavel;
        this.MinimaResolucao = MinimaResolucao;
        this.UtilizaBoroscopio = UtilizaBoroscopio;
        this.UtilizaCameraIP = UtilizaCameraIP;
        this.Reenvio = Reenvio;
        this.Enviada = Enviada;
        this.Hash = Hash;
        this.Foto = Foto;
        this.FotoEditada = Foto_Editada;
        this.FonteCapturaImagem = FonteCapturaImagem;
        this.Reutilizada = Reutilizada;
        this.HashEditada = HashEditada;
        this.dataCadastro = dataCadastro;
        this.Editada = editada;
        this.SemNumero = semNumero;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNomeArquivo() {
        return NomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        NomeArquivo = nomeArquivo;
    }

    public String getCaminho() {
        return Caminho;
    }

    public void setCaminho(String caminho) {
        Caminho = caminho;
    }

    public String getCaminhoEditada() {
        return CaminhoEditada;
    }

    public void setCaminhoEditada(String caminhoEditada) {
        CaminhoEditada = caminhoEditada;
    }

    public String getDescricao() {
        return Descricao;
    }

    public void setDescricao(String descricao) {
        Descricao = descricao;
    }

    public Integer getNumeroAmostra() {
        return NumeroAmostra;
    }

    public void setNumeroAmostra(Integer numeroAmostra) {
        NumeroAmostra = numeroAmostra;
    }

    public String getInformacaoAdicional() {
        return InformacaoAdicional;
    }

    public void setInformacaoAdicional(String informacaoAdicional) {
        InformacaoAdicional = informacaoAdicional;
    }

    public int getCodCategoria() {
        return CodCategoria;
    }

    public void setCodCategoria(int codCategoria) {
        CodCategoria = codCategoria;
    }

    public long getCodVistoria() {
        return CodVistoria;
    }

    public void setCodVistoria(long codVistoria) {
        CodVistoria = codVistoria;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public Boolean getAplicavel() {
        return Aplicavel;
    }

    public void setAplicavel(Boolean aplicavel) {
        Aplicavel = aplicavel;
    }

    public Boolean getMinimaResolucao() {
        return MinimaResolucao;
    }

    public void setMinimaResolucao(Boolean minimaResolucao) {
        MinimaResolucao = minimaResolucao;
    }

    public Boolean getUtilizaBoroscopio() {
        return UtilizaBoroscopio;
    }

    public void setUtilizaBoroscopio(Boolean utilizaBoroscopio) {
        UtilizaBoroscopio = utilizaBoroscopio;
    }

    public Boolean getUtilizaCameraIP() {
        return UtilizaCameraIP;
    }

    public void setUtilizaCameraIP(Boolean utilizaCameraIP) {
        UtilizaCameraIP = utilizaCameraIP;
    }

    public Boolean getReenvio() {
        return Reenvio;
    }

    public void setReenvio(Boolean reenvio) {
        Reenvio = reenvio;
    }

    public boolean getEnviada() {
        return Enviada;
    }

    public void setEnviada(boolean enviada) {
        Enviada = enviada;
    }

    public String getHash() {
        return Hash;
    }

    public void setHash(String hash) {
        Hash = hash;
    }

    public byte[] getFoto() {
        return Foto;
    }

    public void setFoto(byte[] foto) {
        Foto = foto;
    }

    public byte[] getFotoEditada() {
        return FotoEditada;
    }

    public void setFotoEditada(byte[] fotoEditada) {
        FotoEditada = fotoEditada;
    }

    public boolean getEditada() {
        return Editada;
    }

    public void setEditada(boolean editada) {
        Editada = editada;
    }

    public Integer getFonteCapturaImagem() {
        return FonteCapturaImagem;
    }

    public void setFonteCapturaImagem(Integer fonteCapturaImagem) {
        FonteCapturaImagem = fonteCapturaImagem;
    }

    public Boolean getReutilizada() {
        return Reutilizada;
    }

    public void setReutilizada(Boolean reutilizada) {
        Reutilizada = reutilizada;
    }

    public boolean isVeiculoPesado() {
        return VeiculoPesado;
    }

    public void setVeiculoPesado(boolean veiculoPesado) {
        VeiculoPesado = veiculoPesado;
    }

    /**
     * The anonymous TypeToken subclass keeps the List<Foto> element type that erasure would
     * otherwise drop, so Gson builds Foto objects rather than maps. A new Gson instance is built
     * on each call with NetDateTimeAdapter registered for Date, so dataCadastro is read in that
     * adapter's format. Under Gson's default naming, JSON keys must match the field names exactly
     * as written, for example NomeArquivo and CodVistoria.
     */
    public static List<Foto> deserializeFotos(String json) {
        Type listType = new TypeToken<List<Foto>>(){}.getType();
        Gson mGson = new GsonBuilder().registerTypeAdapter(Date.class,
                new NetDateTimeAdapter()).create();

        return mGson.fromJson(json, listType);
    }

    public String getHashEditada() {
        return HashEditada;
    }

    public void setHashEditada(String hashEditada) {
        HashEditada = hashEditada;
    }

    public java.util.Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(java.util.Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public boolean isSemNumero() {
        return SemNumero;
    }

    public void setSemNumero(boolean semNumero) {
        SemNumero = semNumero;
    }

    /**
     * Returns the JSON for the photos outside the special categories, in list order. An empty
     * input, or one holding only special photos, yields the serialization of an empty list.
     */
    public static String toCameraXformat(List<Foto> fotoList, Vistoria vistoria){
        List<FotoX> fotos = new ArrayList<>();
        for (Foto f: fotoList) {
            // getId is unboxed into a long here, so a photo without an id throws
            // NullPointerException and stops the whole conversion.
            long id = f.getId();
            boolean areaEditada = false;
            // A photo counts as special when its category code equals the value of VIDEO, EXTRA,
            // CONDUTOR, PANORAMICA, FACE_FINAL or FACE_INICIAL; special photos are left out of the
            // result.
            boolean especial = f.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.VIDEO.getValue() ||
                    f.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.EXTRA.getValue() ||
                    f.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.CONDUTOR.getValue() ||
                    f.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.PANORAMICA.getValue() ||
                    f.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.FACE_FINAL.getValue() ||
                    f.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.CONDUTOR.getValue() ||
                    f.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.FACE_INICIAL.getValue();
            if(!especial) {
                // The path comes from PathUtil for this inspection and photo, with every ".jpg"
                // removed by replace; for example, a name ending in foto_12.jpg becomes foto_12.
                String caminho = PathUtil.getFotoTempFilename(vistoria, f).replace(".jpg", "");
                String descricao = f.getDescricao();
                boolean ativo = true;
                // Each kept entry gets areaEditada false, the following flag false and ativo true,
                // whatever the photo's own Editada or Aplicavel values are.
                fotos.add(new FotoX(id, caminho, descricao, areaEditada, false, ativo));
            }
        }
        // The collected FotoX list, possibly empty, is turned into the returned string by
        // FotoX.serialize.
        return FotoX.serialize(fotos);
    }

}
