/*
 * Holds one inspection modality with its display and capture settings, and derives two values from
 * its code: a menu icon and the number of its inspections not yet sent. ModalidadeMovelDao fills
 * the stored fields through the twelve-argument constructor or the setters. The Fotos and Videos
 * lists are only held in memory here. getIcon resolves Codigo through TipoVistoriaEnum, and
 * getQuantidadeAberta asks DAOVistoria for the inspections under Codigo each time it runs.
 */
package br.com.branovia.db;

import android.content.Context;

import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.welvanix.branovia.mg.enumerators.TipoVistoriaEnum;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;

import java.util.ArrayList;
import java.util.List;

/**
 * Inspection modality shown in the menu, stored in MODALIDADE_MOVEL. Codigo is the modality's
 * TipoVistoriaEnum value and is what inspections keep in TipoVistoria. Fotos and Videos are not
 * stored here: DAOModalidade writes them to MODALIDADE_FOTO and MODALIDADE_VIDEO, linked by this
 * row's id.
 */
public class ModalidadeMovel {

    /**
     * Stays null until the row is inserted, when ModalidadeMovelDao.updateKeyAfterInsert fills it
     * with the new row id.
     */
    private Long id;
    /**
     * Nullable. getIcon and getQuantidadeAberta both check it for null before using it.
     */
    private Integer Codigo;
    private String Nome;
    private Integer Ordem;
    private Boolean Visivel;
    private String ValidacaoGeoPosicao;
    private Integer TipoPatio;
    private String Instituicao;
    private Boolean ReconhecimentoFacialInicial;
    private Boolean BloqueioBlackList;
    /**
     * These two flags are primitives, so they default to false and can never be null. This matches
     * the NOT NULL columns that ModalidadeMovelDao creates for them.
     */
    private boolean ExibeFilmagem;
    private boolean FilmagemObrigatoria;

    /**
     * Fotos starts as an empty list, so getFotos gives a non-null list unless setFotos(null) is
     * called. Videos has no initializer and stays null until setVideos runs.
     */
    private List<ModalidadeFoto> Fotos = new ArrayList<>();
    private List<ModalidadeVideo> Videos;

    public ModalidadeMovel() {
    }

    public ModalidadeMovel(Long id) {
        this.id = id;
    }

    /**
     * ModalidadeMovelDao.readEntity passes values positionally in this order. Codigo, Ordem and
     * TipoPatio are all Integers, so swapping any two of them still compiles but puts values in
     * the wrong fields.
     */
    public ModalidadeMovel(Long id, Integer codigo, String nome, Integer ordem, Boolean visivel, String validacaoGeoPosicao, Integer tipoPatio, String instituicao, Boolean reconhecimentoFacialInicial, Boolean bloqueioBlackList, boolean exibeFilmagem, boolean filmagemObrigatoria) {
        this.id = id;
        Codigo = codigo;
        Nome = nome;
        Ordem = ordem;
        Visivel = visivel;
        ValidacaoGeoPosicao = validacaoGeoPosicao;
        TipoPatio = tipoPatio;
        Instituicao = instituicao;
        ReconhecimentoFacialInicial = reconhecimentoFacialInicial;
        BloqueioBlackList = bloqueioBlackList;
        ExibeFilmagem = exibeFilmagem;
        FilmagemObrigatoria = filmagemObrigatoria;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCodigo() {
        return Codigo;
    }

    public void setCodigo(Integer codigo) {
        Codigo = codigo;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public Integer getOrdem() {
        return Ordem;
    }

    public void setOrdem(Integer ordem) {
        Ordem = ordem;
    }

    public Boolean getVisivel() {
        return Visivel;
    }

    public void setVisivel(Boolean visivel) {
        Visivel = visivel;
    }

    public String getValidacaoGeoPosicao() {
        return ValidacaoGeoPosicao;
    }

    public void setValidacaoGeoPosicao(String validacaoGeoPosicao) {
        ValidacaoGeoPosicao = validacaoGeoPosicao;
    }

    public Integer getTipoPatio() {
        return TipoPatio;
    }

    public void setTipoPatio(Integer tipoPatio) {
        TipoPatio = tipoPatio;
    }

    public String getInstituicao() {
        return Instituicao;
    }

    public void setInstituicao(String instituicao) {
        Instituicao = instituicao;
    }

    public Boolean getReconhecimentoFacialInicial() {
        return ReconhecimentoFacialInicial;
    }

    public void setReconhecimentoFacialInicial(Boolean reconhecimentoFacialInicial) {
        ReconhecimentoFacialInicial = reconhecimentoFacialInicial;
    }

    public Boolean getBloqueioBlackList() {
        return BloqueioBlackList;
    }

    public void setBloqueioBlackList(Boolean bloqueioBlackList) {
        BloqueioBlackList = bloqueioBlackList;
    }

    public boolean getExibeFilmagem() {
        return ExibeFilmagem;
    }

    public void setExibeFilmagem(boolean exibeFilmagem) {
        ExibeFilmagem = exibeFilmagem;
    }

    public boolean getFilmagemObrigatoria() {
        return FilmagemObrigatoria;
    }

    public void setFilmagemObrigatoria(boolean filmagemObrigatoria) {
        FilmagemObrigatoria = filmagemObrigatoria;
    }

    public List<ModalidadeFoto> getFotos() {
        // Returns the field itself, so adding to or removing from the returned list changes this
        // modality's list.
        return Fotos;
    }

    public void setFotos(List<ModalidadeFoto> fotos) {
        Fotos = fotos;
    }

    public List<ModalidadeVideo> getVideos() {
        return Videos;
    }

    public void setVideos(List<ModalidadeVideo> videos) {
        Videos = videos;
    }

    /**
     * Menu icon of the modality, picked by its code. A modality the app has no icon for gets the
     * custom-inspection icon.
     */
    public int getIcon() {
        // A null Codigo is checked before valueOf runs. Both a null code and a null result from
        // valueOf lead to the custom-inspection icon.
        TipoVistoriaEnum tipo = Codigo == null ? null : TipoVistoriaEnum.valueOf(Codigo.intValue());
        if (tipo == null)
            return R.drawable.icon_vistoria_customizada;

        // Each listed constant has its own drawable. Any TipoVistoriaEnum constant not listed
        // reaches default and gets the same custom icon as an unknown code.
        switch (tipo) {
            case VISTORIA:
                return R.drawable.ic_fixa;
            case VISTORIA_REVENDA:
                return R.drawable.ico_lista_revenda;
            case VISTORIA_MERA:
                return R.drawable.ico_lista_mera;
            case VISTORIA_MERA_SEM_MOTOR:
                return R.drawable.ico_lista_mera_sem_motor;
            case VISTORIA_SEGURADORA:
                return R.drawable.ico_lista_seguradora;
            case VISTORIA_FINANCEIRA:
                return R.drawable.ico_lista_financeira;
            case VISTORIA_PUBLICO:
                return R.drawable.ico_lista_patio_publico;
            case VISTORIA_PESADO:
                return R.drawable.ico_lista_veiculos_pesados;
            case VISTORIA_CIDADE_SEM_ECV:
                return R.drawable.ico_lista_cidade_sem_ecv;
            case VISTORIA_PESADO4A9:
                return R.drawable.ico_vistoria_pesado_4a9;
            case AUTORIZADODETRAN:
                return R.drawable.ico_autorizacao_detran;
            case TREINAMENTO:
                return R.drawable.ico_lista_treinamento;
            case VISTORIA_PROCEDIMENTO_ADMINISTRATIVO:
                return R.drawable.ico_processo_administrativo;
            case VISTORIA_PREPARACAO_LEILAO:
                return R.drawable.ico_preparacao_leilao;
            default:
                return R.drawable.icon_vistoria_customizada;
        }
    }

    /**
     * Number of this modality's inspections still on the device and not yet sent.
     */
    public int getQuantidadeAberta(Context context) {
        // With no Codigo the count is 0, and DAOVistoria is not called.
        int quantidade = 0;
        if (Codigo == null)
            return quantidade;

        // The lookup runs on every call and its result is not kept, so a menu that shows this
        // count for each modality makes one lookup per modality.
        for (Vistoria vistoria : DAOVistoria.getInstace(context).buscarVistorias(Codigo)) {
            // equals is called on the ENVIADA value, not on the status, so a null status never
            // matches and is counted as open. For example, statuses ENVIADA, ENVIADA, another and
            // null give a count of 2.
            if (!StatusVistoriaEnum.ENVIADA.getValue().equals(vistoria.getStatus()))
                quantidade++;
        }
        return quantidade;
    }
}
