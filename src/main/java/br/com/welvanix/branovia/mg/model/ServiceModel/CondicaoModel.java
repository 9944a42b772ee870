/*
 * Wraps one CondicaoItemModel under the field CondicaoVistoria, passing all three constructor
 * arguments straight through.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel;

public class CondicaoModel {


    public CondicaoItemModel CondicaoVistoria;

    public CondicaoModel(int codigoGrupo, int codigoItem, int possuiCondicoes) {
        this.CondicaoVistoria = new CondicaoItemModel(codigoGrupo, codigoItem, possuiCondicoes) ;
    }
}
