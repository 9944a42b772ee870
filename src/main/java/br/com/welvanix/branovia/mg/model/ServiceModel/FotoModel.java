/*
 * Holds one inspection photo: its original and edited file paths, image bytes and hashes, together
 * with category, capture source, sample number, sent, applicable, resend, reuse and video flags.
 * The long constructor fills most fields through the setters. getQuantidade turns a list of these
 * into a count of image files, where every photo counts once and every edited image counts once
 * more.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel;

import java.util.Date;
import java.util.List;

public class FotoModel {

    /**
     * Boxed, so an instance built with the no-arg constructor returns null here until a value is
     * set.
     */
    private Long CodigoInspecaoMovel;
    private Long CodFoto;
    private String FilePath;
    private String Descricao;
    private String Posicao;
    private int IdCategoriaFoto;
    private String FilePathImagemEditada;
    private String InformacaoAdicional;
    private boolean aplicavel;
    private boolean Enviada;
    private int IdFonteCapturaImagem;
    private boolean Reenvio;
    /**
     * The byte array getters and setters pass the same array through without copying it, so caller
     * and model share it.
     */
    private byte[] Foto;
    private byte[] FotoEditada;
    private String NomeArquivo;
    private int NumeroAmostra;
    private String HashImagem;
    private String HashImagemEditada;
    /**
     * Boxed, so null can mean not informed; the constructor stores whatever it is given.
     */
    private Boolean Reutilizada;
    /**
     * The initializer makes the no-arg constructor yield false, but setVideo(null) can still make
     * getVideo return null.
     */
    private Boolean isVideo = false;
    private Date dataCadastro;


    public FotoModel() {
    }

    /**
     * Leaves HashImagemEditada, dataCadastro and the video flag at their defaults, since none of
     * them is among the parameters. The two long codes are boxed into the Long fields.
     */
    public FotoModel(long CodigoFoto, long CodigoImagemMovel, String filePath, String filePathEditada, String Descricao, String posicao, int IdCategoriaFoto,
                     String InformacaoAdicional, Boolean enviada, Boolean aplicavel, int IdFonteCapturaImagem, boolean Reenvio, int NumeroAmostra,
                     String NomeArquivo, String HashImagem, byte[] Foto, byte[] FotoEditada, Boolean Reutilizada) {
        setCodFoto(CodigoFoto);
        setCodigoInspecaoMovel(CodigoImagemMovel);
        setfilePath(filePath);
        setDescricao(Descricao);
        setPosicao(posicao);
        setIdCategoriaFoto(IdCategoriaFoto);
        setFilePathImagemEditada(filePathEditada);
        setInformacaoAdicional(InformacaoAdicional);
        // A null Boolean becomes false here because the primitive fields cannot hold null.
        setAplicavel(aplicavel != null && aplicavel);
        setEnviada(enviada != null && enviada);
        setIdFonteCapturaImagem(IdFonteCapturaImagem);
        setReenvio(Reenvio);
        setNumeroAmostra(NumeroAmostra);
        setNomeArquivo(NomeArquivo);
        setHashImagem(HashImagem);
        setFoto(Foto);
        setFotoEditada(FotoEditada);
        setReutilizada(Reutilizada);
    }


    public void setCodFoto(Long cod) {
        this.CodFoto = cod;
    }

    public Long getCodFoto() {
        return this.CodFoto;
    }

    public void setCodigoInspecaoMovel(Long Cod) {
        this.CodigoInspecaoMovel = Cod;
    }

    public String getFilePath() {
        return this.FilePath;
    }

    /**
     * Writes the same FilePath field as setFilePath further down; the constructor calls this one.
     */
    public void setfilePath(String filePath) {
        this.FilePath = filePath;
    }

    public String getDescricao() {
        return Descricao;
    }

    public void setDescricao(String descricao) {
        this.Descricao = descricao;
    }

    public String getPosicao() {
        return Posicao;
    }

    public void setPosicao(String posicao) {
        this.Posicao = posicao;
    }

    public int getIdCategoriaFoto() {
        return IdCategoriaFoto;
    }

    public void setIdCategoriaFoto(int idCategoriaFoto) {
        this.IdCategoriaFoto = idCategoriaFoto;
    }

    public void setFilePathImagemEditada(String editada) {
        this.FilePathImagemEditada = editada;
    }

    public String getInformacaoAdicional() {
        return InformacaoAdicional;
    }

    public void setInformacaoAdicional(String informacaoAdicional) {
        this.InformacaoAdicional = informacaoAdicional;
    }

    /**
     * getAplicavel and isAplicavel return the same field, and so do getEnviada and isEnviada.
     */
    public boolean getAplicavel() {
        return aplicavel;
    }

    public void setAplicavel(boolean aplicavel) {
        this.aplicavel = aplicavel;
    }

    public boolean getEnviada() {
        return Enviada;
    }

    public void setEnviada(boolean Enviada) {
        this.Enviada = Enviada;
    }

    public void setIdFonteCapturaImagem(int id) { this.IdFonteCapturaImagem = id; }

    public int getIdFonteCapturaImagem() { return this.IdFonteCapturaImagem; }

    public boolean isReenvio() { return Reenvio; }

    public void setReenvio( boolean reenvio) { this.Reenvio = reenvio; }

    public int getNumeroAmostra() { return NumeroAmostra; }

    public void setNumeroAmostra(int numeroAmostra) {this.NumeroAmostra = numeroAmostra; }

    public String getNomeArquivo() { return NomeArquivo; }

    public void setNomeArquivo(String nomeArquivo) {this.NomeArquivo = nomeArquivo;}

    public String getHashImagem() { return HashImagem; }

    public void setHashImagem(String hashImagem) {this.HashImagem = hashImagem; }

    public byte[] getFoto(){return Foto;}

    public void setFoto(byte[] foto){Foto = foto;}

    public byte[] getFotoEditada() {
        return FotoEditada;
    }

    public void setFotoEditada(byte[] fotoEditada) {
        FotoEditada = fotoEditada;
    }

    public Boolean getReutilizada() {
        return Reutilizada;
    }

    public void setReutilizada(Boolean reutilizada) {
        Reutilizada = reutilizada;
    }

    public String getFilePathImagemEditada() {
        return FilePathImagemEditada;
    }

    // get quantidades de fotos e editadas
    public static Integer getQuantidade(List<FotoModel> fotos){
        // Starts from the list size and adds one for each entry whose edited path is neither null
        // nor empty. For example, three photos with edited paths x.jpg, "" and null give 3 + 1 =
        // 4. A null list throws NullPointerException at size().
        Integer quant = fotos.size();
        for (int i = 0; i < fotos.size(); i++)
            if (fotos.get(i).getFilePathImagemEditada() != null && !fotos.get(i).getFilePathImagemEditada().equals(""))
                quant++;
        return quant;
    }

    public Long getCodigoInspecaoMovel() {
        return CodigoInspecaoMovel;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public boolean isEnviada() {
        return Enviada;
    }

    public boolean isAplicavel() {
        return aplicavel;
    }

    public Boolean getVideo() {
        return isVideo;
    }

    public void setVideo(Boolean video) {
        isVideo = video;
    }


    public String getHashImagemEditada() {
        return HashImagemEditada;
    }

    public void setHashImagemEditada(String hashImagemEditada) {
        this.HashImagemEditada = hashImagemEditada;
    }

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }
}
