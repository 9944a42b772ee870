/*
 * Holds one Vistoria record as plain mutable state: codes and texts, dates, coordinate strings,
 * image byte arrays, lists of Foto and Video, a Checklist and a TipoVeiculoConsultadoEnum. Every
 * field is a reference type, so anything not set is null; only Expirado and QtdTentativaIa start
 * with values, false and 0. There are three constructors: an empty one, an id-only one, and one
 * that fills every scalar field but leaves Fotos, Videos, checklist and TipoVeiculoConsultado to
 * their setters. The accessors do no validation, conversion or copying: each getter returns the
 * stored reference and each setter replaces it.
 */
package br.com.branovia.db;

import br.com.welvanix.branovia.mg.enumerators.TipoVeiculoConsultadoEnum;

import java.util.Date;
import java.util.List;

public class Vistoria {

    /**
     * Long so an id not yet assigned stays null; VistoriaTipoVeiculo(Vistoria) copies this value
     * into its own vistoria field.
     */
    private Long id;
    /**
     * Reading any of these Integer, Long, Double or Boolean fields into a primitive at a call site
     * unboxes it and throws NullPointerException while the field is still null.
     */
    private Integer CodInspecaoMovelUGC;
    private Integer CodModalidadeMovel;
    private String Placa;
    private String Chassi;
    private String Renavam;
    private String OS;
    private Integer CodEmpresa;
    private Integer CodLocalAutorizado;
    private Integer CodConsultaVeiculo;
    private Integer TipoPatioVistoriaMovel;
    /**
     * Besides id, the only Long field; this class fixes no unit for it.
     */
    private Long TempoValidadeEnvio;
    private Integer Status;
    private Integer TipoVistoria;
    private Integer CodVistoriaMovel;
    /**
     * Dates are kept by reference, and java.util.Date is mutable, so changing a Date after passing
     * it in or getting it back changes this record too.
     */
    private Date DataInicio;
    private Date DataFim;
    /**
     * Coordinates are held as strings; any number parsing or formatting happens outside this
     * class.
     */
    private String Latitude;
    private String Longitude;
    private String LatitudeFaceInicio;
    private String LongitudeFaceInicio;
    private String LoginUsuario;
    /**
     * Boolean rather than boolean, so it has three states: true, false, and null when never set.
     */
    private Boolean AutorizaLocaisVistoriaMovel;
    /**
     * The byte arrays are stored and returned as the same array object, never copied, so writing
     * into one alters what every holder of it sees.
     */
    private byte[] FaceInicio;
    private byte[] FaceFim;
    private byte[] ImagemOCR;
    /**
     * PlacaOCR and Placa are separate fields; setting one never updates the other.
     */
    private String PlacaOCR;
    private String ErroEnvioVistoriaMovel;
    private Integer ProgressoEnvio;
    /**
     * The only floating-point field.
     */
    private Double TamanhoPacote;
    private Integer EmpresaDispositivo;
    private Integer CodInstituicao;
    private Integer FormaEnvio;
    private Integer TipoConsulta;
    private Integer MotivoCorrecao;
    private Boolean ReenvioCompleto;
    private Integer CodInspecaoReutilizada;
    private String ErroCamera;
    private Integer CodCamera;
    private Date DataCameraError;
    private String LatitudeFaceFim;
    private String LongitudeFaceFim;
    private Integer CodFaceInicio;
    private Integer CodFaceFinal;
    /**
     * DataExpiracao and Expirado are set independently; nothing here derives one from the other.
     */
    private Date DataExpiracao;

    /**
     * Starts false for the no-argument and id-only constructors; the full constructor overwrites
     * it with its argument, null included.
     */
    private Boolean Expirado = false;

    /**
     * Starts at 0 under the same rule: the short constructors keep it, and the full constructor
     * replaces it with whatever is passed.
     */
    private Integer QtdTentativaIa = 0;

    /**
     * No constructor fills Fotos or Videos; they stay null until their setters are called, so
     * callers must check for null rather than expect an empty list.
     */
    private List<Foto> Fotos;
    /**
     * Holds Video entities like those VideoDao maps, but nothing here loads them from the VIDEO
     * table.
     */
    private List<Video> Videos;

    /**
     * Like the lists, this stays null until setChecklist is called.
     */
    private Checklist checklist;

    /**
     * Set only through setTipoVeiculoConsultado; VistoriaTipoVeiculo(Vistoria) calls getValue() on
     * it, so it must be set before that constructor runs.
     */
    private TipoVeiculoConsultadoEnum TipoVeiculoConsultado;

    /**
     * Every field stays null except Expirado, which is false, and QtdTentativaIa, which is 0.
     */
    public Vistoria() {
    }

    /**
     * Sets only the id; the rest keep the no-argument defaults.
     */
    public Vistoria(Long id) {
        this.id = id;
    }

    /**
     * Arguments map one to one onto fields, but in this signature's order, not the declaration
     * order: TipoConsulta follows FormaEnvio, and the tail runs Expirado, DataExpiracao,
     * QtdTentativaIa, so positional calls must match it. Fotos, Videos, checklist and
     * TipoVeiculoConsultado are not parameters.
     */
    public Vistoria(Long id, Integer CodInspecaoMovelUGC, Integer CodModalidadeMovel, String Placa, String Chassi, String Renavam,
                    String OS, Integer CodEmpresa, Integer CodLocalAutorizado, Integer CodConsultaVeiculo,
                    Integer TipoPatioVistoriaMovel, Long TempoValidadeEnvio, Integer Status, Integer TipoVistoria, Integer CodVistoriaMovel,
                    Date DataInicio, Date DataFim, String Latitude, String Longitude, String LatitudeFaceInicio, String LongitudeFaceInicio,
                    String LoginUsuario, Boolean AutorizaLocaisVistoriaMovel, byte[] FaceInicio, byte[] FaceFim, byte[] ImagemOCR,
                    String PlacaOCR, String ErroEnvioVistoriaMovel, Integer ProgressoEnvio, Double TamanhoPacote, Integer EmpresaDispositivo,
                    Integer CodInstituicao, Integer FormaEnvio, Integer TipoConsulta, Integer MotivoCorrecao, Boolean ReenvioCompleto,
                    Integer CodInspecaoReutilizada, String ErroCamera, Integer CodCamera, Date DataCameraError, String LatitudeFaceFim,
                    String LongitudeFaceFim, Integer CodFaceInicio, Integer CodFaceFinal, Boolean Expirado, Date DataExpiracao, Integer QtdTentativaIa) {

        this.id = id;
        this.CodInspecaoMovelUGC = CodInspecaoMovelUGC;
        this.CodModalidadeMovel = CodModalidadeMovel;
        this.Placa = Placa;
        this.Chassi = Chassi;
        this.Renavam = Renavam;
        this.OS = OS;
        this.CodEmpresa = CodEmpresa;
        this.CodLocalAutorizado = CodLocalAutorizado;
        this.CodConsultaVeiculo = CodConsultaVeiculo;
        this.TipoPatioVistoriaMovel = TipoPatioVistoriaMovel;
        this.TempoValidadeEnvio = TempoValidadeEnvio;
        this.Status = Status;
        this.TipoVistoria = TipoVistoria;
        this.CodVistoriaMovel = CodVistoriaMovel;
        this.DataInicio = DataInicio;
        this.DataFim = DataFim;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.LatitudeFaceInicio = LatitudeFaceInicio;
        this.LongitudeFaceInicio = LongitudeFaceInicio;
        this.LoginUsuario = LoginUsuario;
        this.AutorizaLocaisVistoriaMovel = AutorizaLocaisVistoriaMovel;
        this.FaceInicio = FaceInicio;
        this.FaceFim = FaceFim;
        this.ImagemOCR = ImagemOCR;
        this.PlacaOCR = PlacaOCR;
        this.ErroEnvioVistoriaMovel = ErroEnvioVistoriaMovel;
        this.ProgressoEnvio = ProgressoEnvio;
        this.TamanhoPacote = TamanhoPacote;
        this.EmpresaDispositivo = EmpresaDispositivo;
        this.CodInstituicao = CodInstituicao;
        this.FormaEnvio = FormaEnvio;
        this.TipoConsulta = TipoConsulta;
        this.MotivoCorrecao = MotivoCorrecao;
        this.ReenvioCompleto = ReenvioCompleto;
        this.CodInspecaoReutilizada = CodInspecaoReutilizada;
        this.ErroCamera = ErroCamera;
        this.CodCamera = CodCamera;
        this.DataCameraError = DataCameraError;
        this.LatitudeFaceFim = LatitudeFaceFim;
        this.LongitudeFaceFim = LongitudeFaceFim;
        this.CodFaceInicio = CodFaceInicio;
        this.CodFaceFinal = CodFaceFinal;
        this.Expirado = Expirado;
        this.DataExpiracao = DataExpiracao;
        this.QtdTentativaIa = QtdTentativaIa;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCodInspecaoMovelUGC() {
        return CodInspecaoMovelUGC;
    }

    /**
     * Setters assign the capitalised field without this., which works because the lower-case
     * parameter name differs from the field name.
     */
    public void setCodInspecaoMovelUGC(Integer codInspecaoMovelUGC) {
        CodInspecaoMovelUGC = codInspecaoMovelUGC;
    }

    public Integer getCodModalidadeMovel() {
        return CodModalidadeMovel;
    }

    public void setCodModalidadeMovel(Integer codModalidadeMovel) {
        CodModalidadeMovel = codModalidadeMovel;
    }

    public String getPlaca() {
        return Placa;
    }

    public void setPlaca(String placa) {
        Placa = placa;
    }

    public String getChassi() {
        return Chassi;
    }

    public void setChassi(String chassi) {
        Chassi = chassi;
    }

    public String getRenavam() {
        return Renavam;
    }

    public void setRenavam(String renavam) {
        Renavam = renavam;
    }

    public String getOS() {
        return OS;
    }

    /**
     * Here the parameter and the field share the name OS, so this. is required; without it the
     * parameter would be assigned to itself and the field left unchanged.
     */
    public void setOS(String OS) {
        this.OS = OS;
    }

    public Integer getCodEmpresa() {
        return CodEmpresa;
    }

    public void setCodEmpresa(Integer codEmpresa) {
        CodEmpresa = codEmpresa;
    }

    public Integer getCodLocalAutorizado() {
        return CodLocalAutorizado;
    }

    public void setCodLocalAutorizado(Integer codLocalAutorizado) {
        CodLocalAutorizado = codLocalAutorizado;
    }

    public Integer getCodConsultaVeiculo() {
        return CodConsultaVeiculo;
    }

    public void setCodConsultaVeiculo(Integer codConsultaVeiculo) {
        CodConsultaVeiculo = codConsultaVeiculo;
    }

    public Integer getTipoPatioVistoriaMovel() {
        return TipoPatioVistoriaMovel;
    }

    public void setTipoPatioVistoriaMovel(Integer tipoPatioVistoriaMovel) {
        TipoPatioVistoriaMovel = tipoPatioVistoriaMovel;
    }

    public Long getTempoValidadeEnvio() {
        return TempoValidadeEnvio;
    }

    public void setTempoValidadeEnvio(Long tempoValidadeEnvio) {
        TempoValidadeEnvio = tempoValidadeEnvio;
    }

    public Integer getTipoConsulta() {
        return TipoConsulta;
    }

    public void setTipoConsulta(Integer tipoConsulta) {
        TipoConsulta = tipoConsulta;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public Integer getTipoVistoria() {
        return TipoVistoria;
    }

    public void setTipoVistoria(Integer tipoVistoria) {
        TipoVistoria = tipoVistoria;
    }

    public Integer getCodVistoriaMovel() {
        return CodVistoriaMovel;
    }

    public void setCodVistoriaMovel(Integer codVistoriaMovel) {
        CodVistoriaMovel = codVistoriaMovel;
    }

    public Date getDataInicio() {
        return DataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        DataInicio = dataInicio;
    }

    public Date getDataFim() {
        return DataFim;
    }

    public void setDataFim(Date dataFim) {
        DataFim = dataFim;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitudeFaceInicio() {
        return LatitudeFaceInicio;
    }

    public void setLatitudeFaceInicio(String latitudeFaceInicio) {
        LatitudeFaceInicio = latitudeFaceInicio;
    }

    public String getLongitudeFaceInicio() {
        return LongitudeFaceInicio;
    }

    public void setLongitudeFaceInicio(String longitudeFaceInicio) {
        LongitudeFaceInicio = longitudeFaceInicio;
    }

    public String getLoginUsuario() {
        return LoginUsuario;
    }

    public void setLoginUsuario(String loginUsuario) {
        LoginUsuario = loginUsuario;
    }

    public Boolean getAutorizaLocaisVistoriaMovel() {
        return AutorizaLocaisVistoriaMovel;
    }

    public void setAutorizaLocaisVistoriaMovel(Boolean autorizaLocaisVistoriaMovel) {
        AutorizaLocaisVistoriaMovel = autorizaLocaisVistoriaMovel;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getFaceInicio() {
        return FaceInicio;
    }

    /**
     * Keeps the caller's array, so later writes to it show up here.
     */
    public void setFaceInicio(byte[] faceInicio) {
        FaceInicio = faceInicio;
    }

    public byte[] getFaceFim() {
        return FaceFim;
    }

    public void setFaceFim(byte[] faceFim) {
        FaceFim = faceFim;
    }

    public byte[] getImagemOCR() {
        return ImagemOCR;
    }

    public void setImagemOCR(byte[] imagemOCR) {
        ImagemOCR = imagemOCR;
    }

    public String getPlacaOCR() {
        return PlacaOCR;
    }

    public void setPlacaOCR(String placaOCR) {
        PlacaOCR = placaOCR;
    }

    public String getErroEnvioVistoriaMovel() {
        return ErroEnvioVistoriaMovel;
    }

    public void setErroEnvioVistoriaMovel(String erroEnvioVistoriaMovel) {
        ErroEnvioVistoriaMovel = erroEnvioVistoriaMovel;
    }

    public Integer getProgressoEnvio() {
        return ProgressoEnvio;
    }

    public void setProgressoEnvio(Integer progressoEnvio) {
        ProgressoEnvio = progressoEnvio;
    }

    public Double getTamanhoPacote() {
        return TamanhoPacote;
    }

    public void setTamanhoPacote(Double tamanhoPacote) {
        TamanhoPacote = tamanhoPacote;
    }

    public Integer getEmpresaDispositivo() {
        return EmpresaDispositivo;
    }

    public void setEmpresaDispositivo(Integer empresaDispositivo) {
        EmpresaDispositivo = empresaDispositivo;
    }

    public Integer getCodInstituicao() {
        return CodInstituicao;
    }

    public void setCodInstituicao(Integer codInstituicao) {
        CodInstituicao = codInstituicao;
    }

    public Integer getFormaEnvio() {
        return FormaEnvio;
    }

    public void setFormaEnvio(Integer formaEnvio) {
        FormaEnvio = formaEnvio;
    }

    public Integer getMotivoCorrecao() {
        return MotivoCorrecao;
    }

    public void setMotivoCorrecao(Integer motivoCorrecao) {
        MotivoCorrecao = motivoCorrecao;
    }

    public Boolean getReenvioCompleto() {
        return ReenvioCompleto;
    }

    public void setReenvioCompleto(Boolean reenvioCompleto) {
        ReenvioCompleto = reenvioCompleto;
    }

    public Integer getCodInspecaoReutilizada() {
        return CodInspecaoReutilizada;
    }

    public void setCodInspecaoReutilizada(Integer codInspecaoReutilizada) {
        CodInspecaoReutilizada = codInspecaoReutilizada;
    }

    public Date getDataExpiracao() {
        return DataExpiracao;
    }

    public void setDataExpiracao(Date dataExpiracao) {
        DataExpiracao = dataExpiracao;
    }

    /**
     * Returns the live list, so adding or removing through it changes this record's list.
     */
    public List<Foto> getFotos() {
        return Fotos;
    }

    /**
     * Stores the caller's list reference; null is accepted.
     */
    public void setFotos(List<Foto> fotos) {
        Fotos = fotos;
    }

    public List<Video> getVideos() {
        return Videos;
    }

    /**
     * Stores the caller's list reference as is.
     */
    public void setVideos(List<Video> videos) {
        Videos = videos;
    }

    public Checklist getChecklist() {
        return checklist;
    }

    public void setChecklist(Checklist checklist) {
        this.checklist = checklist;
    }

    public TipoVeiculoConsultadoEnum getTipoVeiculoConsultado() {
        return TipoVeiculoConsultado;
    }

    public void setTipoVeiculoConsultado(TipoVeiculoConsultadoEnum tipoVeiculoConsultado) {
        TipoVeiculoConsultado = tipoVeiculoConsultado;
    }

    public String getErroCamera() {
        return ErroCamera;
    }

    public void setErroCamera(String erroCamera) {
        ErroCamera = erroCamera;
    }

    public Integer getCodCamera() {
        return CodCamera;
    }

    public void setCodCamera(Integer codCamera) {
        CodCamera = codCamera;
    }

    /**
     * Returns the stored Date object, so mutating it changes this record.
     */
    public Date getDataCameraError() {
        return DataCameraError;
    }

    public void setDataCameraError(Date dataCameraError) {
        DataCameraError = dataCameraError;
    }

    public String getLatitudeFaceFim() {
        return LatitudeFaceFim;
    }

    public void setLatitudeFaceFim(String latitudeFaceFim) {
        LatitudeFaceFim = latitudeFaceFim;
    }

    public String getLongitudeFaceFim() {
        return LongitudeFaceFim;
    }

    public void setLongitudeFaceFim(String longitudeFaceFim) {
        LongitudeFaceFim = longitudeFaceFim;
    }

    public Integer getCodFaceInicio() {
        return CodFaceInicio;
    }

    public void setCodFaceInicio(Integer codFaceInicio) {
        CodFaceInicio = codFaceInicio;
    }

    public Integer getCodFaceFinal() {
        return CodFaceFinal;
    }

    public void setCodFaceFinal(Integer codFaceFinal) {
        CodFaceFinal = codFaceFinal;
    }

    /**
     * False on a fresh object from the short constructors, but null after the full constructor or
     * setExpirado receives null; an unboxing if on it would then throw.
     */
    public Boolean getExpirado() {
        return Expirado;
    }

    /**
     * Changes only this flag; DataExpiracao is left as is.
     */
    public void setExpirado(Boolean expirado) {
        Expirado = expirado;
    }

    /**
     * 0 from the short constructors, but null if the full constructor or the setter was given
     * null; a caller adding to it must handle that case.
     */
    public Integer getQtdTentativaIa() {
        return QtdTentativaIa;
    }

    public void setQtdTentativaIa(Integer qtdTentativaIa) {
        QtdTentativaIa = qtdTentativaIa;
    }
}
