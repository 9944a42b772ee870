/*
 * Describes a company linked to a portal user: CNPJ, codes, city, state, name, latitude,
 * longitude, radius and an agency code. Lists of these turn into JSON and back through a matching
 * pair of static methods, both using Gson with NetDateTimeAdapter for Date values, so text written
 * by one can be read by the other.
 */
package br.com.welvanix.branovia.mg.model;

import br.com.welvanix.branovia.mg.util.NetDateTimeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class EmpresaUsuario implements Serializable {

    private String CNPJEmpresa;
    private int CodigoEmpresa;
    private int CodigoUsuarioPortal;
    private String Cidade;
    private String UF;
    private String NomeEmpresa;
    public Double Latitude;
    public Double Longitude;
    public Long Raio;
    public Integer CodigoOrgao;

    public int getCodigoEmpresa() {
        return CodigoEmpresa;
    }

    public int getCodigoUsuarioPortal() {
        return CodigoUsuarioPortal;
    }

    public String getCidade() {
        return Cidade;
    }

    public String getUF() {
        return UF;
    }

    public String getNomeEmpresa() {
        return NomeEmpresa;
    }

    /**
     * Converts with String.valueOf, so 12 gives "12" and a null code gives the text "null".
     */
    public String getCodigoOrgao() {
        return String.valueOf(CodigoOrgao);
    }

    public String getCNPJEmpresa() {
        return CNPJEmpresa;
    }

    public static String serializeUsuarioPortalEmpresa(List<EmpresaUsuario> obj) {
        GsonBuilder gBuilder = new GsonBuilder();
        gBuilder.registerTypeAdapter(Date.class, new NetDateTimeAdapter());
        Gson gson = gBuilder.create();
        return gson.toJson(obj);
    }

    /**
     * The TypeToken keeps the List element type at runtime so Gson builds EmpresaUsuario objects
     * rather than generic maps.
     */
    public static List<EmpresaUsuario> deserializeUsuarioPortalEmpresa(String vistoria) {
        Type collectionType = new TypeToken<List<EmpresaUsuario>>() {}.getType();
        GsonBuilder gBuilder = new GsonBuilder();
        gBuilder.registerTypeAdapter(Date.class, new NetDateTimeAdapter());
        Gson gson = gBuilder.create();
        List<EmpresaUsuario> obj = gson.fromJson(vistoria, collectionType);
        return obj;
    }

}
