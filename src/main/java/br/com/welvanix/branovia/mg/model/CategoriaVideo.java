/*
 * Holds a video category's id, description and sort position, and orders categories by that
 * position.
 */
package br.com.welvanix.branovia.mg.model;

import java.io.Serializable;

/**
 * A video slot of a modality. Categories sort by ordem only, as CategoriaFoto does.
 */
public class CategoriaVideo implements EntidadePersistivel, Serializable, Comparable<CategoriaVideo> {

    /**
     * It is exposed through the overridden getId and setId.
     */
    private int id;
    private String descricao;
    private int ordem;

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

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    @Override
    public int compareTo(final CategoriaVideo another) {
        // Sorting is ascending by ordem: ordem 2 against 5 gives -3, so the first sorts earlier,
        // and equal ordem gives 0 whatever the ids are.
        return this.getOrdem() - another.getOrdem();
    }
}
