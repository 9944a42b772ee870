/*
 * Groups cameras under a kit with a local id, kit code and name. deserialize parses a JSON array
 * into kits, filling each nested Cameras list with Camera objects by field name; the constructor
 * leaves Cameras null, so it stays null until set or parsed.
 */
package br.com.welvanix.branovia.mg.model;

import br.com.welvanix.branovia.mg.util.NetDateTimeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KitCamera {

    private Long id;
    private Long CodKit;
    private String Nome;

    private ArrayList<Camera> Cameras;

    public KitCamera(Long id, Long codKit, String nome) {
        this.id = id;
        CodKit = codKit;
        Nome = nome;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCodKit() {
        return CodKit;
    }

    public void setCodKit(Long codKit) {
        CodKit = codKit;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public ArrayList<Camera> getCameras() {
        return Cameras;
    }

    public void setCameras(ArrayList<Camera> cameras) {
        Cameras = cameras;
    }


    /**
     * Gson creates each KitCamera without running its constructor, since none takes no arguments,
     * and sets fields straight from the JSON keys.
     */
    public static List<KitCamera> deserialize(String vistoria) {
        Type collectionType = new TypeToken<List<KitCamera>>() {
        }.getType();
        GsonBuilder gBuilder = new GsonBuilder();
        gBuilder.registerTypeAdapter(Date.class, new NetDateTimeAdapter());
        Gson gson = gBuilder.create();
        List<KitCamera> obj = gson.fromJson(vistoria, collectionType);
        return obj;
    }
}
