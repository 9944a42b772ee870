/*
 * Carries one face recognition photo to the server. It is filled only through its setters, since
 * it has no getters and no constructor that takes values, and Gson reads the private fields
 * directly.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel;

/**
 * JSON body for api/Vistoria/GravarReconhecimentoFacial: one face recognition photo of an
 * inspection, with its original and edited images in Base64. Gson uses the field names as keys.
 */
public class ReconhecimentoPost {
    /**
     * The codes are boxed types, so a code whose setter is never called stays null instead of
     * becoming 0.
     */
    private Integer CodInspecaoMovel;
    private Integer CodInspecaoMovelRecFacial;
    private String Descricao;
    private String HashImagem;
    private String Posicao;
    /**
     * Both dates are plain strings and are sent exactly as the caller formatted them.
     */
    private String DataInsercao;
    private String DataReconhecimento;
    private Integer CodTipoFotoInspecao;
    /**
     * Each Base64 field holds a whole image as text, about four thirds of the image's byte size,
     * so one instance can be large.
     */
    private String Base64ImagemOriginal;
    private String Base64ImagemEditada;

    public void setCodInspecaoMovel(Integer codInspecaoMovel) {
        CodInspecaoMovel = codInspecaoMovel;
    }

    public void setCodInspecaoMovelRecFacial(Integer codInspecaoMovelRecFacial) {
        CodInspecaoMovelRecFacial = codInspecaoMovelRecFacial;
    }

    public void setDescricao(String descricao) {
        Descricao = descricao;
    }

    public void setHashImagem(String hashImagem) {
        HashImagem = hashImagem;
    }

    public void setPosicao(String posicao) {
        Posicao = posicao;
    }

    public void setDataInsercao(String dataInsercao) {
        DataInsercao = dataInsercao;
    }

    public void setDataReconhecimento(String dataReconhecimento) {
        DataReconhecimento = dataReconhecimento;
    }

    public void setCodTipoFotoInspecao(Integer codTipoFotoInspecao) {
        CodTipoFotoInspecao = codTipoFotoInspecao;
    }

    public void setBase64ImagemOriginal(String base64ImagemOriginal) {
        Base64ImagemOriginal = base64ImagemOriginal;
    }

    public void setBase64ImagemEditada(String base64ImagemEditada) {
        Base64ImagemEditada = base64ImagemEditada;
    }
}
