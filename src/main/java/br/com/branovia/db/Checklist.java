/*
 * Keeps a checklist's groups in two forms, the Json string and the parsed GrupoVistoria list. The
 * five-value constructor and setJson parse the string into the list, while the constructor taking
 * the groups serializes them into Json. setGrupoVistorias changes only the list and leaves Json as
 * it was.
 */
package br.com.branovia.db;

import br.com.welvanix.branovia.checklist.dto.restugc.GrupoVistoria;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Checklist {

    private Long id;
    private Integer Versao;
    private Integer CodVistoria;
    private Integer TipoVeiculo;
    private String Json;
    private ArrayList<GrupoVistoria> GrupoVistorias;

    public Checklist(Long id, Integer versao, Integer codVistoria, Integer tipoVeiculo, String json) {
        this.id = id;
        Versao = versao;
        CodVistoria = codVistoria;
        TipoVeiculo = tipoVeiculo;
        setJson(json);
    }


    /**
     * id stays null in this constructor.
     */
    public Checklist(Integer versao, ArrayList<GrupoVistoria> grupos, Vistoria vistoria, int codVeiculo) {
        Versao = versao;
        // Takes the vistoria's Long id as an int, so vistoria and its id must be non-null; an id
        // of 42 gives CodVistoria 42.
        CodVistoria = Integer.valueOf(vistoria.getId().intValue());
        TipoVeiculo = Integer.valueOf(codVeiculo);
        GrupoVistorias = grupos;
        Json = new Gson().toJson(getGrupoVistorias());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersao() {
        return Versao;
    }

    public void setVersao(Integer versao) {
        Versao = versao;
    }

    public Integer getCodVistoria() {
        return CodVistoria;
    }

    public void setCodVistoria(Integer codVistoria) {
        CodVistoria = codVistoria;
    }

    public Integer getTipoVeiculo() {
        return TipoVeiculo;
    }
    public void setTipoVeiculo(Integer tipoVeiculo) {
        TipoVeiculo = tipoVeiculo;
    }

    public String getJson() {
        return Json;
    }

    public void setJson(String json) {
        Json = json;
        Type tipoListaGrupoVistoria = new TypeToken<ArrayList<GrupoVistoria>>() {
        }.getType();
        // A null Json makes Gson return null, so the group list becomes null, and JSON that does
        // not match a GrupoVistoria array makes Gson throw.
        setGrupoVistorias((ArrayList<GrupoVistoria>) new Gson().fromJson(getJson(), tipoListaGrupoVistoria));
    }

    public ArrayList<GrupoVistoria> getGrupoVistorias() {
        return this.GrupoVistorias;
    }

    public void setGrupoVistorias(ArrayList<GrupoVistoria> grupos) {
        this.GrupoVistorias = grupos;
    }

}
