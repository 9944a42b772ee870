/*
 * Holds one photo category's settings as a persistable, serializable entity that sorts by its
 * ordem value. getObrigatorio/getObrigatorios and their setters both read and write the single
 * obrigatorio field, so either pair sees the other's changes.
 */
package br.com.welvanix.branovia.mg.model;

import java.io.Serializable;

public class CategoriaFoto implements EntidadePersistivel, Serializable, Comparable<CategoriaFoto> {


    private int id;
    private String descricao;
    /**
     * Kept as an int rather than a boolean, and printed as a number by toString.
     */
    private int obrigatorio;
    private int quantidadeAmostras;
    private int ordem;
    private boolean MinimaResolucao;
    private boolean UtilizaBoroscopio;
    private boolean UtilizaCameraIP;
    private boolean Reutilizavel;


    /**
     * getId and setId satisfy EntidadePersistivel.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getObrigatorios() {
        return obrigatorio;
    }

    public void setObrigatorios(int obrigatorios) {
        this.obrigatorio = obrigatorios;
    }


    public int getQuantidadeAmostras() {
        return quantidadeAmostras;
    }

    public void setQuantidadeAmostras(int quantidadeAmostras) {
        this.quantidadeAmostras = quantidadeAmostras;
    }


    /**
     * Only id, descricao and obrigatorio appear in the text. Ordem and the four boolean settings
     * are left out.
     */
    @Override
    public String toString() {
        return "CategoriaFoto [id=" + id + ", descricao=" + descricao
                + ", obrigatorio=" + obrigatorio + "]";
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    /**
     * Sorts ascending by ordem through subtraction: ordem 3 against 1 gives 2, so the first goes
     * after the second. Equal ordem gives 0 whatever the ids, so a stable sort such as
     * Collections.sort keeps those categories in input order. A null argument throws
     * NullPointerException.
     */
    @Override
    public int compareTo(final CategoriaFoto another) {
        return this.getOrdem() - another.getOrdem();
    }

    public boolean isMinimaResolucao() {
        return MinimaResolucao;
    }

    public void setMinimaResolucao(boolean minimaResolucao) {
        MinimaResolucao = minimaResolucao;
    }

    public boolean isUtilizaBoroscopio() {
        return UtilizaBoroscopio;
    }

    public void setUtilizaBoroscopio(boolean utilizaBoroscopio) {
        UtilizaBoroscopio = utilizaBoroscopio;
    }

    public boolean isUtilizaCameraIP() {
        return UtilizaCameraIP;
    }

    public void setUtilizaCameraIP(boolean utilizaCameraIP) {
        UtilizaCameraIP = utilizaCameraIP;
    }

    public int getObrigatorio() {
        return obrigatorio;
    }

    public void setObrigatorio(int obrigatorio) {
        this.obrigatorio = obrigatorio;
    }

    public boolean isReutilizavel() {
        return Reutilizavel;
    }

    public void setReutilizavel(boolean reutilizavel) {
        Reutilizavel = reutilizavel;
    }
}
