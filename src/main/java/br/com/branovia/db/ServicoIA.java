package br.com.branovia.db;

/**
 * State of the AI check of one photo, stored in SERVICO_IA: one row per photo (IdFoto), with the
 * inspection id, a StatusServicoIaEnum value and the server's answer kept as JSON text.
 */
public class ServicoIA {

    private Long id;
    private Long IdFoto;
    private Long IdVistoria;
    private Long Status;
    private String ResultadoStr;

    public ServicoIA() {
    }

    public ServicoIA(Long id) {
        this.id = id;
    }

    public ServicoIA(Long id, Long idFoto, Long idVistoria, Long status, String resultadoStr) {
        this.id = id;
        IdFoto = idFoto;
        IdVistoria = idVistoria;
        Status = status;
        ResultadoStr = resultadoStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdFoto() {
        return IdFoto;
    }

    public void setIdFoto(Long idFoto) {
        IdFoto = idFoto;
    }

    public Long getIdVistoria() {
        return IdVistoria;
    }

    public void setIdVistoria(Long idVistoria) {
        IdVistoria = idVistoria;
    }

    public Long getStatus() {
        return Status;
    }

    public void setStatus(Long status) {
        Status = status;
    }

    public String getResultadoStr() {
        return ResultadoStr;
    }

    public void setResultadoStr(String resultadoStr) {
        ResultadoStr = resultadoStr;
    }
}
