/*
 * Holds an access key, a list of package names and a first-send flag. With only setters and no
 * getters, this class offers no way to read the values back.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel;

import java.util.List;

public class DispositivoPacotesModel {

    private String ChaveAcesso;
    private boolean PrimeiroEnvio;
    private List<String> Pacotes;

    public DispositivoPacotesModel() {
    }

    public void setChaveAcesso(String chaveAcesso) {
        ChaveAcesso = chaveAcesso;
    }

    public void setPacotes(List<String> pacotes){Pacotes = pacotes;}

    public void setPrimeiroEnvio(boolean primeiroEnvio){PrimeiroEnvio = primeiroEnvio;}

}
