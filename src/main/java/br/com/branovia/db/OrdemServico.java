package br.com.branovia.db;

import br.com.welvanix.branovia.mg.model.os.OrdemServicoItem;

import com.google.gson.Gson;

/**
 * Service order an inspection was started from, stored in ORDEM_SERVICO as the JSON of its
 * OrdemServicoItem and linked to the inspection by CodVistoria.
 */
public class OrdemServico {

    private Long id;
    private Long CodVistoria;
    private String Json;

    public OrdemServico() {
    }

    public OrdemServico(Long id, Long codVistoria, String json) {
        this.id = id;
        CodVistoria = codVistoria;
        Json = json;
    }

    /**
     * Builds a new, unsaved row for the inspection id, serialising the item with the same keys
     * OrdemServicoItem.deserialize reads.
     */
    public OrdemServico(Long codVistoria, OrdemServicoItem ordemServicoItem) {
        CodVistoria = codVistoria;
        Json = new Gson().toJson(ordemServicoItem);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCodVistoria() {
        return CodVistoria;
    }

    public void setCodVistoria(Long codVistoria) {
        CodVistoria = codVistoria;
    }

    public String getJson() {
        return Json;
    }

    public void setJson(String json) {
        Json = json;
    }

    /**
     * Parses the stored JSON on every call. Null JSON or a parse failure gives null.
     */
    public OrdemServicoItem getOrdemServicoItem() {
        return OrdemServicoItem.Companion.deserialize(Json);
    }
}
