/*
 * Converts a locally stored Vistoria into the payload that VistoriaApi.Post sends through Gson.
 * The constructor copies identifiers and coordinates, formats the start and end dates, and
 * Base64-encodes the OCR image. It flattens the checklist into marked condition codes. Each photo
 * then goes into either the facial-recognition list or the regular list, and each video into the
 * video list, skipping media without the needed hashes. Gson writes every field under its exact
 * name, private ones included, so renaming a field changes the JSON key the server receives.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel;

import android.util.Base64;

import br.com.welvanix.branovia.checklist.dto.restugc.GrupoVistoria;
import br.com.welvanix.branovia.checklist.dto.restugc.Item;
import br.com.welvanix.branovia.checklist.helper.ChecklistHelper;
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum;
import br.com.welvanix.branovia.mg.util.DataHelper;
import br.com.branovia.db.Foto;
import br.com.branovia.db.Video;
import br.com.branovia.db.Vistoria;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VistoriaModel {
    public Integer CodInspecaoMovelUGC;
    public String Placa;
    public String Chassi;
    public String OrdemServico;
    public String RENAVAM;
    public Integer QuantidadeEixos;
    public Integer CodPatioVistoriaMovel;
    public Integer CodInstituicaoVistoriaMovel;
    public Integer CodTipoInspecaoMovel;
    public Integer CodConsultaVeiculo;
    public Integer CodTipoPatioVistoria;
    /**
     * Private final fields are set once here and have no accessors, yet Gson still serializes
     * them.
     */
    private final Integer FormaEnvio;
    public boolean EhReenvioCompleto;
    private final Integer CodEmpresaDispositivo;

    public Integer CodConfiguracaoModalidadeMovel;

    public Integer Codigo;
    public String DataInicio;
    public String DataFim;
    public Integer MotivoCorrecaoPlaca;
    public String Latitude;
    public String Longitude;
    public String LatitudeFaceInicio;
    public String LongitudeFaceInicio;
    public String LatitudeFaceFim;
    public String LongitudeFaceFim;

    private final String LoginUsuario;
    private String ImagemOCR;
    private final String PlacaOCR;
    public Integer CodEmpresa;
    public Integer CodCamera;
    public String ErroCamera;
    public Date DataHoraConfirmacaoErroCamera;
    public List<FotoModel> Fotos;
    public List<FotoModel> FotosReconhecimento;

    public List<FotoModel> Videos;
    public Integer VersaoDadosBasicos;
    public Integer CodigoTipoVeiculo;
    public ArrayList<Integer> CodigosCondicoes;
    public List<CondicaoModel> Condicoes;
    public Integer CodInspecaoReutilizada;
    public boolean FotosReutilizaveis;
    public Integer StatusReconhecimentoFacial;
    public Integer QuantidadeFotos;


    public VistoriaModel(Vistoria vistoria) throws ParseException {
        // The pattern uses the device's default locale and time zone, so both dates are formatted
        // in local time before DataHelper.PtBRToUsUS receives the string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        this.Codigo = vistoria.getCodInspecaoMovelUGC();
        this.CodInspecaoMovelUGC = vistoria.getCodInspecaoMovelUGC();
        this.Placa = vistoria.getPlaca();
        this.Chassi = vistoria.getChassi();
        this.OrdemServico = vistoria.getOS();
        this.RENAVAM = vistoria.getRenavam();
        this.CodPatioVistoriaMovel = vistoria.getCodLocalAutorizado() == null ? null : vistoria.getCodLocalAutorizado();
        this.CodInstituicaoVistoriaMovel = vistoria.getCodInstituicao();
        this.CodTipoInspecaoMovel = vistoria.getTipoVistoria();
        this.CodConsultaVeiculo = vistoria.getCodConsultaVeiculo() == null ? null : vistoria.getCodConsultaVeiculo();
        this.CodTipoPatioVistoria = vistoria.getTipoPatioVistoriaMovel();
        this.FormaEnvio = vistoria.getFormaEnvio();
        this.EhReenvioCompleto = vistoria.getReenvioCompleto();
        this.CodEmpresaDispositivo = vistoria.getEmpresaDispositivo();

        // Only modality codes above 100 are sent. For example, 150 is copied, while 100 or 5
        // leaves the field null, and Gson's default settings then drop it from the JSON.
        if (vistoria.getCodModalidadeMovel() > 100) {
            this.CodConfiguracaoModalidadeMovel = vistoria.getCodModalidadeMovel();
        } else {
            this.CodConfiguracaoModalidadeMovel = null;
        }

        this.DataInicio = DataHelper.PtBRToUsUS(simpleDateFormat.format(vistoria.getDataInicio()));
        this.DataFim = DataHelper.PtBRToUsUS(simpleDateFormat.format(vistoria.getDataFim()));
        this.MotivoCorrecaoPlaca = vistoria.getMotivoCorrecao();
        this.Latitude = vistoria.getLatitude();
        this.Longitude = vistoria.getLongitude();
        this.LatitudeFaceInicio = vistoria.getLatitudeFaceInicio();
        this.LongitudeFaceInicio = vistoria.getLongitudeFaceInicio();
        this.LatitudeFaceFim = vistoria.getLatitudeFaceFim();
        this.LongitudeFaceFim = vistoria.getLongitudeFaceFim();
        this.LoginUsuario = vistoria.getLoginUsuario();

        if (vistoria.getImagemOCR() != null) {
            // Base64.DEFAULT inserts line breaks every 76 characters. Without an OCR image, the
            // field stays null and is omitted.
            this.ImagemOCR = Base64.encodeToString(vistoria.getImagemOCR(), Base64.DEFAULT);
        }

        this.PlacaOCR = vistoria.getPlacaOCR();
        this.CodEmpresa = vistoria.getCodEmpresa();

        if (vistoria.getCodCamera() != null) {
            this.CodCamera = vistoria.getCodCamera();
        }
        if (vistoria.getErroCamera() != null) {
            this.ErroCamera = vistoria.getErroCamera();
        }
        if (vistoria.getDataCameraError() != null) {
            this.DataHoraConfirmacaoErroCamera = vistoria.getDataCameraError();
        }

        // The lists start empty, so Gson sends [] for them even when there are no photos or
        // videos.
        this.Fotos = new ArrayList<>();
        this.FotosReconhecimento = new ArrayList<>();
        this.Videos = new ArrayList<>();
        // Items from every group are flattened so ChecklistHelper can collect marked conditions
        // across groups. Without a checklist, VersaoDadosBasicos, CodigoTipoVeiculo and
        // CodigosCondicoes stay null.
        if(vistoria.getChecklist()!= null){
            this.VersaoDadosBasicos = vistoria.getChecklist().getVersao();
            this.CodigoTipoVeiculo = vistoria.getChecklist().getTipoVeiculo();
            ArrayList<Item> itens = new ArrayList<>();
            for (GrupoVistoria grupo : vistoria.getChecklist().getGrupoVistorias()) {
                for (Item i : grupo.getItens()) {
                    itens.add(i);
                }
            }
            this.CodigosCondicoes = ChecklistHelper.Companion.getCondicoesMarcadas(itens);
        }

        if (vistoria.getFotos() != null) {
            boolean possuiReutilizada = false;
            for (Foto foto : vistoria.getFotos()) {
                // A photo is kept only when both the original and edited hashes are non-empty. One
                // with a hash but an empty edited hash lands in neither list.
                if (foto.getHash() == null || foto.getHash().equals("") || (foto.getHashEditada() == null || foto.getHashEditada().equals(""))) {
                    continue;
                }

                // String concatenation turns null coordinates into "null", giving "null;null",
                // while 1.5 and 2.5 give "1.5;2.5".
                String posicao = foto.getLatitude() + ";" + foto.getLongitude();
                // A null Boolean counts as false, and a null capture source becomes 0 below.
                boolean aplicavel = foto.getAplicavel() != null && foto.getAplicavel();
                boolean reenvio = foto.getReenvio() != null && foto.getReenvio();
                FotoModel fotoModel = new FotoModel();
                fotoModel.setCodFoto(foto.getId());
                fotoModel.setIdCategoriaFoto(foto.getCodCategoria());
                fotoModel.setfilePath(foto.getCaminho());
                fotoModel.setDescricao(foto.getDescricao());
                fotoModel.setPosicao(posicao);
                fotoModel.setIdCategoriaFoto(foto.getCodCategoria());
                fotoModel.setFilePathImagemEditada(foto.getCaminhoEditada());
                fotoModel.setInformacaoAdicional(foto.getInformacaoAdicional());
                fotoModel.setAplicavel(aplicavel);
                fotoModel.setEnviada(foto.getEnviada());
                fotoModel.setIdFonteCapturaImagem(foto.getFonteCapturaImagem() == null ? 0 : foto.getFonteCapturaImagem());
                fotoModel.setReenvio(reenvio);
                fotoModel.setNumeroAmostra(foto.getNumeroAmostra());
                fotoModel.setNomeArquivo(foto.getNomeArquivo());
                fotoModel.setHashImagem(foto.getHash());
                fotoModel.setFotoEditada(foto.getFotoEditada());
                fotoModel.setReutilizada(foto.getReutilizada());
                fotoModel.setHashImagemEditada(foto.getHashEditada());
                // One reused photo among those kept is enough to send the reused inspection code
                // and set FotosReutilizaveis for the whole inspection.
                if(foto.getReutilizada() != null && foto.getReutilizada()){
                    possuiReutilizada = true;
                }

                // Start and finish face photos go to FotosReconhecimento with their capture date
                // and are not counted in QuantidadeFotos.
                if(foto.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.FACE_INICIAL.getValue() || foto.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.FACE_FINAL.getValue()){
                    fotoModel.setDataCadastro(foto.getDataCadastro());
                    this.FotosReconhecimento.add(fotoModel);
                } else {
                    this.Fotos.add(fotoModel);
                }
            }

            if(possuiReutilizada){
                this.CodInspecaoReutilizada = vistoria.getCodInspecaoReutilizada();
                this.FotosReutilizaveis = true;
            }

            // Counts only the regular photos kept. For example, five stored photos with one face
            // photo and one missing a hash give 3. The count stays null when the inspection has no
            // photo list.
            this.QuantidadeFotos = this.Fotos.size();
        }
        if (vistoria.getVideos() != null) {
            for (Video video : vistoria.getVideos()) {
                // Videos need only the original hash; the edited hash is not checked.
                if (video.getHash() == null || video.getHash().equals("")) {
                    continue;
                }
                String posicao = video.getLatitude() + ";" + video.getLongitude();
                boolean aplicavel = video.getAplicavel() != null && video.getAplicavel();
                boolean reenvio = video.getReenvio() != null && video.getReenvio();
                FotoModel fotoModel = new FotoModel();
                fotoModel.setCodFoto(video.getId());
                fotoModel.setIdCategoriaFoto(video.getCodCategoria());
                fotoModel.setfilePath(video.getCaminho());
                fotoModel.setDescricao(video.getDescricao());
                fotoModel.setPosicao(posicao);
                fotoModel.setIdCategoriaFoto(video.getCodCategoria());
                fotoModel.setAplicavel(aplicavel);
                fotoModel.setReenvio(reenvio);
                // The sample number is set to 1 only for an applicable video with a non-empty
                // path. Otherwise it keeps FotoModel's own value.
                if (fotoModel.isAplicavel() && fotoModel.getFilePath() != null && !fotoModel.getFilePath().equals("")) {
                    fotoModel.setNumeroAmostra(1);
                }
                fotoModel.setNomeArquivo(video.getNomeArquivo());
                fotoModel.setHashImagem(video.getHash());
                fotoModel.setReutilizada(video.getReutilizada());
                // Videos share FotoModel with photos, so this flag is what sets them apart.
                fotoModel.setVideo(true);

                this.Videos.add(fotoModel);
            }
        }

    }
}
