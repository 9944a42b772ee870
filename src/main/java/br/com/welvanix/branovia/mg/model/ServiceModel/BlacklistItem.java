/*
 * Holds one blacklist entry, a package name and a display name with a local id and an installed
 * flag, and builds a list of such entries from a JSON array through Gson. The id accessors
 * override the EntidadePersistivel contract, so the entry can be handled wherever that interface
 * is expected.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel;

import br.com.welvanix.branovia.mg.model.EntidadePersistivel;
import br.com.welvanix.branovia.mg.util.NetDateTimeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class BlacklistItem implements EntidadePersistivel, Serializable {

    private String Pacote;
    private String Nome;
    private int id;
    private int instalado;
    
    public String getPacote() {
        return Pacote;
    }

    public void setPacote(String pacote) {
        Pacote = pacote;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    /**
     * Gson matches JSON keys to the declared field names exactly, so keys must read Pacote, Nome,
     * id and instalado. A null or empty input string returns null rather than an empty list.
     */
    public static List<BlacklistItem> deserializeBlacklistItens(String blacklistString){
        Type type = new TypeToken<List<BlacklistItem>>() {}.getType();
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new NetDateTimeAdapter()).create();
        return gson.fromJson(blacklistString, type);
    }

    @Override
    public void setId(int id) {

        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }
    public int getInstalado() {
        return instalado;
    }

    public void setInstalado(int instalado) {
        this.instalado = instalado;
    }
}
