/*
 * Holds one INSTITUICAO row as four nullable fields. InstituicaoDao builds it through the
 * four-argument constructor when reading rows and reads the getters back when writing. The
 * no-argument and id-only constructors leave the other fields null.
 */
package br.com.branovia.db;

/**
 * Institution a modality may require the inspection to name, stored in INSTITUICAO.
 */
public class Instituicao {

    private Long id;
    private Integer Codigo;
    private String Nome;
    private String Cnpj;

    public Instituicao() {
    }

    public Instituicao(Long id) {
        this.id = id;
    }

    public Instituicao(Long id, Integer codigo, String nome, String cnpj) {
        this.id = id;
        Codigo = codigo;
        Nome = nome;
        Cnpj = cnpj;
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

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public String getCnpj() {
        return Cnpj;
    }

    public void setCnpj(String cnpj) {
        Cnpj = cnpj;
    }
}
