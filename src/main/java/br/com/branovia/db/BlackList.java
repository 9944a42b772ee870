/*
 * Holds one entry with id, Nome, Pacote and an instalado value, and adds two static helpers:
 * deserializeBlackList builds a list of entries from a JSON array, and getAppsInstalados takes
 * such a list and keeps only the entries whose instalado equals 1.
 */
package br.com.branovia.db;

import br.com.welvanix.branovia.mg.util.NetDateTimeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BlackList {

    private Long id;
    private String Nome;
    private String Pacote;
    private Long instalado;

    public BlackList() {
    }

    public BlackList(Long id) {
        this.id = id;
    }

    public BlackList(Long id, String nome, String pacote, Long instalado) {
        this.id = id;
        Nome = nome;
        Pacote = pacote;
        this.instalado = instalado;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public String getPacote() {
        return Pacote;
    }

    public void setPacote(String pacote) {
        Pacote = pacote;
    }

    public Long getInstalado() {
        return instalado;
    }

    public void setInstalado(Long instalado) {
        this.instalado = instalado;
    }

    public static List<BlackList> deserializeBlackList(String json) {

        Type t = new TypeToken<List<BlackList>>() {
        }.getType();
        // Date fields go through NetDateTimeAdapter instead of Gson's default date parsing.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new NetDateTimeAdapter()).create();
        return gson.fromJson(json, t);
    }

    public static List<BlackList> getAppsInstalados(List<BlackList> lista) {
        List<BlackList> listaInstalados = new ArrayList<>();
        for (int i = 0; i < lista.size(); i++) {
            BlackList app = lista.get(i);
            // Compares the unboxed Long, so an entry with a null instalado throws
            // NullPointerException here, and 0 or any other value than 1 is skipped.
            if (app.getInstalado() == 1) {
                // The same objects as in lista are added rather than copies, so their ids are
                // cleared in the input list as well.
                app.setId(null);
                listaInstalados.add(app);
            }

        }
        return listaInstalados;
    }

}
