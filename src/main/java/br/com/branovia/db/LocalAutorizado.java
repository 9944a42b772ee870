package br.com.branovia.db;

import br.com.welvanix.branovia.mg.enumerators.TipoPatioVistoriaEnum;
import br.com.welvanix.branovia.mg.util.NetDateTimeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Authorised inspection site (pátio), stored in LOCAL_AUTORIZADO. Field names match the keys of
 * the server's JSON. PlacasAutorizadas and Distance are not stored: the plates go to their own
 * table, and the distance is set by PatiosHelper from the user's position.
 */
public class LocalAutorizado {

    private Long id;
    private Integer Codigo;
    private String Nome;
    private String Cidade;
    private Double Latitude;
    private Double Longitude;
    private Double Raio;
    private Integer TipoPatio;
    private Long TempoEnvio;

    private List<AutorizacaoDetran> PlacasAutorizadas = new ArrayList<>();
    private float Distance;

    public LocalAutorizado() {
    }

    public LocalAutorizado(Long id) {
        this.id = id;
    }

    public LocalAutorizado(Long id, Integer codigo, String nome, String cidade, Double latitude, Double longitude, Double raio, Integer tipoPatio, Long tempoEnvio) {
        this.id = id;
        Codigo = codigo;
        Nome = nome;
        Cidade = cidade;
        Latitude = latitude;
        Longitude = longitude;
        Raio = raio;
        TipoPatio = tipoPatio;
        TempoEnvio = tempoEnvio;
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

    public String getCidade() {
        return Cidade;
    }

    public void setCidade(String cidade) {
        Cidade = cidade;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }

    public Double getRaio() {
        return Raio;
    }

    public void setRaio(Double raio) {
        Raio = raio;
    }

    public Integer getTipoPatio() {
        return TipoPatio;
    }

    public void setTipoPatio(Integer tipoPatio) {
        TipoPatio = tipoPatio;
    }

    public Long getTempoEnvio() {
        return TempoEnvio;
    }

    public void setTempoEnvio(Long tempoEnvio) {
        TempoEnvio = tempoEnvio;
    }

    public List<AutorizacaoDetran> getPlacasAutorizadas() {
        return PlacasAutorizadas;
    }

    public void setPlacasAutorizadas(List<AutorizacaoDetran> placasAutorizadas) {
        PlacasAutorizadas = placasAutorizadas;
    }

    public float getDistance() {
        return Distance;
    }

    public void setDistance(float distance) {
        Distance = distance;
    }

    /**
     * Parses the server's JSON array of sites, each with its authorised plates. Null input yields
     * null.
     */
    public static List<LocalAutorizado> deserializeLocaisAutorizados(String json) {
        Type listType = new TypeToken<List<LocalAutorizado>>() {
        }.getType();
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new NetDateTimeAdapter()).create();
        return gson.fromJson(json, listType);
    }

    /**
     * Sites offered to a heavy-vehicle inspection: every site except the DETRAN-authorised ones,
     * which are reached only through a plate's special authorisation.
     */
    public static List<LocalAutorizado> GetPatiosPesado(List<LocalAutorizado> locais) {
        List<LocalAutorizado> patios = new ArrayList<>();
        for (LocalAutorizado local : locais) {
            if (!Objects.equals(local.getTipoPatio(), TipoPatioVistoriaEnum.AUTORIZADODETRAN.getValue())) {
                patios.add(local);
            }
        }
        return patios;
    }

    /**
     * Sites whose yard type is the one the modality works in.
     */
    public static List<LocalAutorizado> GetPatiosPorVistoria(List<LocalAutorizado> locais, ModalidadeMovel modalidadeMovel) {
        List<LocalAutorizado> patios = new ArrayList<>();
        for (LocalAutorizado local : locais) {
            if (Objects.equals(local.getTipoPatio(), modalidadeMovel.getTipoPatio())) {
                patios.add(local);
            }
        }
        return patios;
    }

    /**
     * First site with this codigo, or null.
     */
    public static LocalAutorizado getByCodigo(List<LocalAutorizado> locais, int codigo) {
        for (LocalAutorizado local : locais) {
            if (local.getCodigo() != null && local.getCodigo() == codigo) {
                return local;
            }
        }
        return null;
    }
}
