package br.com.branovia.db;

/**
 * Duration limits of a video type, stored in MODALIDADE_VIDEO_CONFIG under CodigoVideo (the
 * video's CodTipoVideoInspecao). The durations are kept as text, in seconds, and the Int getters
 * parse them on every call. A video type carries one row for light vehicles, then one for heavy
 * vehicles.
 */
public class ModalidadeVideoConfig {

    private Long id;
    private Integer CodigoConfiguracao;
    private String DuracaoMin;
    private String DuracaoMax;
    private Integer CodigoVideo;

    public ModalidadeVideoConfig() {
    }

    public ModalidadeVideoConfig(Long id) {
        this.id = id;
    }

    public ModalidadeVideoConfig(Long id, Integer codigoConfiguracao, String duracaoMin, String duracaoMax, Integer codigoVideo) {
        this.id = id;
        CodigoConfiguracao = codigoConfiguracao;
        DuracaoMin = duracaoMin;
        DuracaoMax = duracaoMax;
        CodigoVideo = codigoVideo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCodigoConfiguracao() {
        return CodigoConfiguracao;
    }

    public void setCodigoConfiguracao(Integer codigoConfiguracao) {
        CodigoConfiguracao = codigoConfiguracao;
    }

    public String getDuracaoMin() {
        return DuracaoMin;
    }

    public void setDuracaoMin(String duracaoMin) {
        DuracaoMin = duracaoMin;
    }

    /**
     * Parses as double and truncates toward zero, so "90.7" gives 90.
     */
    public int getDuracaoMinInt() {
        return (int) Double.parseDouble(DuracaoMin);
    }

    public String getDuracaoMax() {
        return DuracaoMax;
    }

    public void setDuracaoMax(String duracaoMax) {
        DuracaoMax = duracaoMax;
    }

    public int getDuracaoMaxInt() {
        return (int) Double.parseDouble(DuracaoMax);
    }

    public Integer getCodigoVideo() {
        return CodigoVideo;
    }

    public void setCodigoVideo(Integer codigoVideo) {
        CodigoVideo = codigoVideo;
    }
}
