/*
 * Describes one mobile inspection photo in camelCase JSON form, with @SerializedName mapping each
 * lower-case key onto a capitalized public field. Foto and FotoEditada are strings rather than
 * byte arrays, and each image has its own binary code. Aplicavel, Reuso and Reenvio are boxed, so
 * an absent key leaves them null, while the primitive flags default to false.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel;

import com.google.gson.annotations.SerializedName;

public class InspecaoMovelFotoApp {

    @SerializedName("codInspecaoMovel") public int CodInspecaoMovel;
    @SerializedName("codFonteCapturaImagem") public int CodFonteCapturaImagem ;
    @SerializedName("descricao") public String Descricao;
    @SerializedName("posicao") public String Posicao;
    @SerializedName("foto") public String Foto;
    @SerializedName("hashImagem") public String HashImagem;
    @SerializedName("codCategoriaFoto") public int CodCategoriaFoto ;
    @SerializedName("codBinarioImagem") public int CodBinarioImagem;
    @SerializedName("codBinarioImagemEditada") public int CodBinarioImagemEditada;
    @SerializedName("fotoEditada") public String FotoEditada;
    @SerializedName("informacaoAdicional") public String InformacaoAdicional;
    @SerializedName("aplicavel") public Boolean Aplicavel;
    @SerializedName("reuso") public Boolean Reuso;
    @SerializedName("reenvio") public Boolean Reenvio;
    @SerializedName("nomeArquivo") public String NomeArquivo;
    @SerializedName("numeroAmostra") public int NumeroAmostra;
    @SerializedName("naoPossuiImagem") public boolean NaoPossuiImagem;
    @SerializedName("processouEditada") public boolean ProcessouEditada;

}
