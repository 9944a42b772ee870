/*
 * Describes a device and its company link, filled mostly from JSON by
 * deserializeEmpresaDispositivo and partly by setters for the identifying fields. The company
 * code, active flag, network share settings, camera kit and panoramic cameras have no setters
 * here, so they are set only by deserialization or keep their defaults. toString joins every field
 * into one line.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel;

import br.com.welvanix.branovia.mg.util.NetDateTimeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Date;

public class DispositivoModel {

    private int Codigo;
    private int CodigoEmpresa;
    private String ChaveAcesso;
    private boolean Ativo;
    private String Nome;
    private String Modelo;
    /**
     * Boxed, so a missing value stays null; unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer VersionSdk;
    private String SistemaOperacional;
    /**
     * These four are set once to empty strings in the constructor and never reassigned by this
     * class; toString is their only reader.
     */
    private final String Memoria;
    private final String EnderecoIP;
    private final String VersaoCaptura;
    private final String VersaoCertificados;
    private String Processador;
    private String VersaoMobile;
    private boolean PermiteInspecaoMovel;
    private String DiretorioCompartilhado;
    private String DominioRede;
    private String UsuarioRede;
    private String SenhaRede;
    private Integer CodKitCamera;
    /**
     * Stays null when the JSON has no such key.
     */
    private String[] CameraPanoramica;

    /**
     * Gson calls this no-arg constructor, so keys absent from the JSON keep these defaults: empty
     * strings and PermiteInspecaoMovel false.
     */
    public DispositivoModel() {
        Memoria =  "";
        EnderecoIP = "";
        VersaoCaptura = "";
        VersaoCertificados = "";
        VersaoMobile = "";
        PermiteInspecaoMovel = false;
    }

    /**
     * The same Gson setup as the blacklist parser: Date values go through NetDateTimeAdapter, and
     * JSON keys must match the capitalized field names exactly. A null or empty string returns
     * null.
     */
    public static DispositivoModel deserializeEmpresaDispositivo(String dispositivoString){
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new NetDateTimeAdapter()).create();
        return gson.fromJson(dispositivoString, DispositivoModel.class);
    }

    public void setCodigo(int codigo) {Codigo = codigo;}

    public void setChaveAcesso(String chaveAcesso) {ChaveAcesso = chaveAcesso;}

    public void setNome(String nome) {Nome = nome;}

    public void setModelo(String modelo) {Modelo = modelo;}

    public void setSistemaOperacional(String sistemaOperacional) {SistemaOperacional = sistemaOperacional;}

    public void setProcessador(String processador) {Processador = processador;}

    public String getChaveAcesso() { return ChaveAcesso; }

    public boolean isAtivo() { return Ativo; }

    public String getNome() { return Nome; }

    public String getModelo() { return Modelo; }

    public String getVersaoMobile() { return VersaoMobile; }

    public void setVersaoMobile(String versaoMobile) { VersaoMobile = versaoMobile; }

    public int getCodigoEmpresa() { return CodigoEmpresa; }

    /**
     * Returns the internal array itself, so changes made by a caller also change this object.
     */
    public String[] getCameraPanoramica() { return CameraPanoramica; }

    public boolean isPermiteInspecaoMovel() { return PermiteInspecaoMovel; }

    public String getDiretorioCompartilhado() { return DiretorioCompartilhado; }

    public String getUsuarioRede() { return UsuarioRede; }

    public String getSenhaRede() { return SenhaRede; }

    public String getDominioRede() { return DominioRede; }

    public int getCodigo() { return Codigo; }

    /**
     * May be null, as with VersionSdk.
     */
    public Integer getCodKitCamera() {
        return CodKitCamera;
    }

    public Integer getVersionSdk() {
        return VersionSdk;
    }

    public void setVersionSdk(Integer versionSdk) {
        VersionSdk = versionSdk;
    }

    @Override
    public String toString() {
        return "DispositivoModel{" +
                "Codigo=" + Codigo +
                ", CodigoEmpresa=" + CodigoEmpresa +
                ", ChaveAcesso='" + ChaveAcesso + '\'' +
                ", Ativo=" + Ativo +
                ", Nome='" + Nome + '\'' +
                ", Modelo='" + Modelo + '\'' +
                ", VersionSdk='" + VersionSdk + '\'' +
                ", SistemaOperacional='" + SistemaOperacional + '\'' +
                ", Memoria='" + Memoria + '\'' +
                ", EnderecoIP='" + EnderecoIP + '\'' +
                ", VersaoCaptura='" + VersaoCaptura + '\'' +
                ", VersaoCertificados='" + VersaoCertificados + '\'' +
                ", Processador='" + Processador + '\'' +
                ", VersaoMobile='" + VersaoMobile + '\'' +
                ", PermiteInspecaoMovel=" + PermiteInspecaoMovel +
                ", DiretorioCompartilhado='" + DiretorioCompartilhado + '\'' +
                ", DominioRede='" + DominioRede + '\'' +
                ", UsuarioRede='" + UsuarioRede + '\'' +
                ", SenhaRede='" + SenhaRede + '\'' +
                ", CodKitCamera=" + CodKitCamera +
                ", CameraPanoramica=" + Arrays.toString(CameraPanoramica) +
                '}';
    }
}
