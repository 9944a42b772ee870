/*
 * Holds the fields of one inspection video with no logic beyond getters and setters. CodCategoria,
 * CodVistoria and Enviada are primitives, so they start at 0 or false and can never be null, while
 * Aplicavel, Reenvio and Reutilizada are Boolean and may be null.
 */
package br.com.branovia.db;

/**
 * One video slot of an inspection, stored in the VIDEO table. The recorded bytes travel in the
 * FOTO column through getFoto/setFoto, and CodVistoria links the row to its Vistoria id.
 */
public class Video {

    /**
     * Stays null for objects built with the no-argument constructor until set.
     */
    private Long id;
    private String NomeArquivo;
    private String Caminho;
    private String Descricao;
    /**
     * A primitive, so a Video built without it has category 0.
     */
    private int CodCategoria;
    /**
     * A primitive, so a Video built without setCodVistoria carries inspection id 0, not null.
     */
    private long CodVistoria;
    /**
     * Coordinates are kept as text, with no parsing or range check here.
     */
    private String Latitude;
    private String Longitude;
    /**
     * Null means unset; unboxing a null Boolean in a condition throws NullPointerException.
     */
    private Boolean Aplicavel;
    private Boolean Reenvio;
    /**
     * Primitive flag, false until set.
     */
    private boolean Enviada;
    private String Hash;
    /**
     * The array reference is kept as given, not copied.
     */
    private byte[] Foto;
    private Boolean Reutilizada;

    /**
     * Leaves references null, both codes 0 and Enviada false.
     */
    public Video() {
    }

    /**
     * Sets only id; every other field keeps its default.
     */
    public Video(Long id) {
        this.id = id;
    }

    /**
     * Argument order is the column order of VideoDao.
     */
    public Video(Long id, String NomeArquivo, String Caminho, String Descricao, int CodCategoria, long CodVistoria, String Latitude, String Longitude, Boolean Aplicavel, Boolean Reenvio, boolean Enviada, String Hash, byte[] Foto, Boolean Reutilizada) {
        this.id = id;
        this.NomeArquivo = NomeArquivo;
        this.Caminho = Caminho;
        this.Descricao = Descricao;
        this.CodCategoria = CodCategoria;
        this.CodVistoria = CodVistoria;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.Aplicavel = Aplicavel;
        this.Reenvio = Reenvio;
        this.Enviada = Enviada;
        this.Hash = Hash;
        this.Foto = Foto;
        this.Reutilizada = Reutilizada;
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

    public String getDescricao() {
        return Descricao;
    }

    public void setDescricao(String descricao) {
        Descricao = descricao;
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

    public Boolean getReenvio() {
        return Reenvio;
    }

    public void setReenvio(Boolean reenvio) {
        Reenvio = reenvio;
    }

    public boolean isEnviada() {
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

    /**
     * Returns the held array itself, so changing its bytes changes this entity.
     */
    public byte[] getFoto() {
        return Foto;
    }

    /**
     * Stores the caller's array; later changes to it show up here.
     */
    public void setFoto(byte[] foto) {
        Foto = foto;
    }

    public Boolean getReutilizada() {
        return Reutilizada;
    }

    public void setReutilizada(Boolean reutilizada) {
        Reutilizada = reutilizada;
    }
}
