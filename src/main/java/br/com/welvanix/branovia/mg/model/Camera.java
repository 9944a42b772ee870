/*
 * Holds one camera of a kit: its local id, camera code, owning kit code, description and IP
 * address. KitCamera keeps a list of these, and since Gson matches fields by name by default, the
 * capitalized field names are the JSON keys when a kit is parsed.
 */
package br.com.welvanix.branovia.mg.model;

public class Camera {

    private Long id;
    private Long CodCamera;
    private Long CodKit;
    private String Descricao;
    private String EnderecoIP;

    /**
     * Sets every field as given; none is checked for null.
     */
    public Camera(Long id, Long codCamera, Long codKit, String descricao, String enderecoIP) {
        this.id = id;
        CodCamera = codCamera;
        CodKit = codKit;
        Descricao = descricao;
        EnderecoIP = enderecoIP;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCodCamera() {
        return CodCamera;
    }

    public void setCodCamera(Long codCamera) {
        CodCamera = codCamera;
    }

    public Long getCodKit() {
        return CodKit;
    }

    public void setCodKit(Long codKit) {
        CodKit = codKit;
    }

    public String getDescricao() {
        return Descricao;
    }

    public void setDescricao(String descricao) {
        Descricao = descricao;
    }

    public String getEnderecoIP() {
        return EnderecoIP;
    }

    public void setEnderecoIP(String enderecoIP) {
        EnderecoIP = enderecoIP;
    }
}
