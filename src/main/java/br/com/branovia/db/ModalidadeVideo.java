/*
 * Holds one video requirement of a modality, made of its video inspection type code and name,
 * together with an in-memory list of ModalidadeVideoConfig entries. The four-argument constructor
 * sets only the stored fields and leaves the config list at its initial empty value.
 */
package br.com.branovia.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Video type a modality asks for, stored in MODALIDADE_VIDEO and linked to the modality by
 * CodModalidade. Its duration settings are not stored here: DAOModalidade writes them to
 * MODALIDADE_VIDEO_CONFIG under this video's CodTipoVideoInspecao.
 */
public class ModalidadeVideo {

    /**
     * Null until a key is assigned, for example through the one-argument or four-argument
     * constructor or setId.
     */
    private Long id;
    private Long CodModalidade;
    /**
     * Nullable. The duration settings for this video are filed under this code.
     */
    private Integer CodTipoVideoInspecao;
    private String NomeTipoVideoInspecao;

    /**
     * Starts as an empty list, so getConfiguracaoModalidadeVideo is non-null unless
     * setConfiguracaoModalidadeVideo(null) is called.
     */
    private List<ModalidadeVideoConfig> ConfiguracaoModalidadeVideo = new ArrayList<>();

    public ModalidadeVideo() {
    }

    public ModalidadeVideo(Long id) {
        this.id = id;
    }

    public ModalidadeVideo(Long id, Long codModalidade, Integer codTipoVideoInspecao, String nomeTipoVideoInspecao) {
        this.id = id;
        CodModalidade = codModalidade;
        CodTipoVideoInspecao = codTipoVideoInspecao;
        NomeTipoVideoInspecao = nomeTipoVideoInspecao;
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

    public Integer getCodTipoVideoInspecao() {
        return CodTipoVideoInspecao;
    }

    public void setCodTipoVideoInspecao(Integer codTipoVideoInspecao) {
        CodTipoVideoInspecao = codTipoVideoInspecao;
    }

    public String getNomeTipoVideoInspecao() {
        return NomeTipoVideoInspecao;
    }

    public void setNomeTipoVideoInspecao(String nomeTipoVideoInspecao) {
        NomeTipoVideoInspecao = nomeTipoVideoInspecao;
    }

    public List<ModalidadeVideoConfig> getConfiguracaoModalidadeVideo() {
        // Returns the field itself, so edits to the returned list change this video's
        // configuration list.
        return ConfiguracaoModalidadeVideo;
    }

    public void setConfiguracaoModalidadeVideo(List<ModalidadeVideoConfig> configuracaoModalidadeVideo) {
        ConfiguracaoModalidadeVideo = configuracaoModalidadeVideo;
    }
}
