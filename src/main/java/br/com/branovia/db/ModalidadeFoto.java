/*
 * Holds one photo requirement of a modality: its photo type code, its position in the list, a
 * display name, the minimum and maximum photo counts, and four on/off options. Every field is a
 * nullable wrapper, so a NULL column comes back as null rather than 0 or false. ModalidadeFotoDao
 * builds instances through the eleven-argument constructor or fills existing ones through the
 * setters, and reads them back through the getters.
 */
package br.com.branovia.db;

/**
 * Photo category a modality asks for, stored in MODALIDADE_FOTO and linked to the modality by
 * CodModalidade (the ModalidadeMovel id).
 */
public class ModalidadeFoto {

    /**
     * Stays null until the row is inserted. ModalidadeFotoDao.updateKeyAfterInsert then sets it to
     * the new row id, and getKey returns it for later updates and deletes.
     */
    private Long id;
    private Long CodModalidade;
    /**
     * Integer, not int, so an absent type code survives a round trip as null instead of becoming
     * 0.
     */
    private Integer CodigoTipoFoto;
    private Integer Ordem;
    private String Nome;
    /**
     * QtdMinFotos and QtdMaxFotos are stored exactly as given. Nothing in this class compares the
     * two or keeps them in any range.
     */
    private Integer QtdMinFotos;
    private Integer QtdMaxFotos;
    /**
     * These four flags are persisted as 1 or 0. Null is kept as NULL, so each has three states:
     * true, false and unset.
     */
    private Boolean MinimaResolucao;
    private Boolean UtilizaBoroscopio;
    private Boolean UtilizaCameraIP;
    private Boolean Reutilizavel;

    public ModalidadeFoto() {
    }

    /**
     * Sets only the key and leaves every other field null. Binding such an instance writes NULL to
     * every column except _id.
     */
    public ModalidadeFoto(Long id) {
        this.id = id;
    }

    /**
     * ModalidadeFotoDao.readEntity passes values positionally in this exact order. Several
     * neighbours share a type (three Integers, four Booleans), so swapping two of them in either
     * place still compiles but stores values in the wrong fields.
     */
    public ModalidadeFoto(Long id, Long codModalidade, Integer codigoTipoFoto, Integer ordem, String nome, Integer qtdMinFotos, Integer qtdMaxFotos, Boolean minimaResolucao, Boolean utilizaBoroscopio, Boolean utilizaCameraIP, Boolean reutilizavel) {
        this.id = id;
        CodModalidade = codModalidade;
        CodigoTipoFoto = codigoTipoFoto;
        Ordem = ordem;
        Nome = nome;
        QtdMinFotos = qtdMinFotos;
        QtdMaxFotos = qtdMaxFotos;
        MinimaResolucao = minimaResolucao;
        UtilizaBoroscopio = utilizaBoroscopio;
        UtilizaCameraIP = utilizaCameraIP;
        Reutilizavel = reutilizavel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCodModalidade() {
        return CodModalidade;
    }

    public void setCodModalidade(Long codModalidade) {
        CodModalidade = codModalidade;
    }

    public Integer getCodigoTipoFoto() {
        return CodigoTipoFoto;
    }

    public void setCodigoTipoFoto(Integer codigoTipoFoto) {
        CodigoTipoFoto = codigoTipoFoto;
    }

    public Integer getOrdem() {
        return Ordem;
    }

    public void setOrdem(Integer ordem) {
        Ordem = ordem;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public Integer getQtdMinFotos() {
        return QtdMinFotos;
    }

    public void setQtdMinFotos(Integer qtdMinFotos) {
        QtdMinFotos = qtdMinFotos;
    }

    public Integer getQtdMaxFotos() {
        return QtdMaxFotos;
    }

    public void setQtdMaxFotos(Integer qtdMaxFotos) {
        QtdMaxFotos = qtdMaxFotos;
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

    public Boolean getReutilizavel() {
        return Reutilizavel;
    }

    public void setReutilizavel(Boolean reutilizavel) {
        Reutilizavel = reutilizavel;
    }
}
