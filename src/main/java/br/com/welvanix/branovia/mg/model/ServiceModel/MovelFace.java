/*
 * Bundles ids, an inspection code, a CPF and a numeric face status, all set through the
 * constructor. There are no getters, so this class offers no way to read the values back.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel;

public class MovelFace {

    private String Ids;
    private String CodInspecaoMovel;
    private String CPF;
    private int StatusFaceUsuario;

    /**
     * Ids and the inspection code are taken as strings here, not as numbers.
     */
    public MovelFace(String ids, String codInspecaoMovel, String CPF , int statusFaceUsuario){
        setIds(ids);
        setCodInspecaoMovel(codInspecaoMovel);
        setCPF(CPF);
        setStatusFaceUsuario(statusFaceUsuario);
    }

    public void setIds(String ids) {
        Ids = ids;
    }

    public void setCodInspecaoMovel(String codInspecaoMovel) {CodInspecaoMovel = codInspecaoMovel;}

    public void setCPF(String CPF) { this.CPF = CPF; }

    public void setStatusFaceUsuario(int statusFaceUsuario) { StatusFaceUsuario = statusFaceUsuario; }
}
