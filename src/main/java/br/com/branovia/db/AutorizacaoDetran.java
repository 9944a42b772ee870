/*
 * Plain data holder for one AutorizacaoDetran record: a nullable Long id plus Codigo, CodPatio and
 * Placa, each with a getter and a setter.
 */
package br.com.branovia.db;

public class AutorizacaoDetran {

    private Long id;
    private Integer Codigo;
    private String CodPatio;
    private String Placa;

    /**
     * Leaves every field null, including id, so an instance can be built first and filled in
     * through the setters.
     */
    public AutorizacaoDetran() {
    }

    public AutorizacaoDetran(Long id) {
        this.id = id;
    }

    public AutorizacaoDetran(Long id, Integer codigo, String codPatio, String placa) {
        this.id = id;
        Codigo = codigo;
        CodPatio = codPatio;
        Placa = placa;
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

    public String getCodPatio() {
        return CodPatio;
    }

    public void setCodPatio(String codPatio) {
        CodPatio = codPatio;
    }

    public String getPlaca() {
        return Placa;
    }

    public void setPlaca(String placa) {
        Placa = placa;
    }
}
