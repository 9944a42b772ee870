/*
 * Pairs a Vistoria id with a code, given directly or taken from a Vistoria's id and its
 * TipoVeiculoConsultado's getValue().
 */
package br.com.branovia.db;

public class VistoriaTipoVeiculo {

    private Long vistoria;
    private Long cod;

    public VistoriaTipoVeiculo(Long vistoria, Long cod) {
        this.vistoria = vistoria;
        this.cod = cod;
    }

    public VistoriaTipoVeiculo(Vistoria vistoria) {
        setVistoria(vistoria.getId());
        // getTipoVeiculoConsultado() must be non-null here, or getValue() is called on null.
        setCod(Long.valueOf(vistoria.getTipoVeiculoConsultado().getValue()));
    }

    public Long getVistoria() {
        return vistoria;
    }

    public void setVistoria(Long vistoria) {
        this.vistoria = vistoria;
    }

    public Long getCod() {
        return cod;
    }

    public void setCod(Long cod) {
        this.cod = cod;
    }

}
