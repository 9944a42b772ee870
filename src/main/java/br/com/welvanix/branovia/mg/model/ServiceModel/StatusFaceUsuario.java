/*
 * Holds one integer Id, zero until set or deserialized.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel;

public class StatusFaceUsuario {

    private int Id;

    public StatusFaceUsuario() {
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
