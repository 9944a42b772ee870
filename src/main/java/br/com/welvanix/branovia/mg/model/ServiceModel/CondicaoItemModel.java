/*
 * Carries a group code, an item code and a condition code as public fields.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel;

public class CondicaoItemModel {

    public int Codigo;
    public int CodigoGrupo;
    public int CodigoItem;

    public CondicaoItemModel(int codigoGrupo, int codigoItem, int possuiCondicoes) {
        // Codigo is filled from the possuiCondicoes argument.
        this.Codigo = possuiCondicoes;
        this.CodigoGrupo = codigoGrupo;
        this.CodigoItem = codigoItem;
    }
}
