/*
 * Carries a list of integer ids, set through setIds and never read in this class.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel;

import java.util.ArrayList;

public class VerificacaoVistorias {

    private ArrayList<Integer> Ids;

    public VerificacaoVistorias() {
    }

    public void setIds(ArrayList<Integer> ids){
        Ids = ids;
    }
}
