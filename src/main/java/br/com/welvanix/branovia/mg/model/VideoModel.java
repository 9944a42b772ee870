package br.com.welvanix.branovia.mg.model;

import java.util.ArrayList;

/**
 * A file name found in an inspection folder, with a flag telling whether it is still referenced.
 */
public class VideoModel {

    private String nome;
    private boolean contem;

    public VideoModel(String nome) {
        this.nome = nome;
    }

    /**
     * One model per name, in the order given, each with contem false.
     */
    public static ArrayList<VideoModel> toList(String[] nomes) {
        ArrayList<VideoModel> lista = new ArrayList<>();
        for (String nome : nomes) {
            lista.add(new VideoModel(nome));
        }
        return lista;
    }

    public String getNome() {
        return nome;
    }

    public boolean isContem() {
        return contem;
    }

    public void setContem(boolean contem) {
        this.contem = contem;
    }
}
