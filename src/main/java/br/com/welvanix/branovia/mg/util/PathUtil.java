package br.com.welvanix.branovia.mg.util;

import android.content.Context;
import android.os.Environment;

import br.com.branovia.db.Foto;
import br.com.branovia.db.Video;
import br.com.branovia.db.Vistoria;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Builds the shared folder and file names for inspection data. Photo names share one stem, so the
 * original, the edited copy and its temp file sit side by side.
 */
public class PathUtil {

    /**
     * The root folder under the public Documents directory. It ends in a slash so callers can
     * append names directly.
     */
    public static String getBranoViaPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/branovia/";
    }

    /**
     * The public folder shared with the camera, face and registration screens: the same folder as
     * getBranoViaPath.
     */
    public static String getPublicPath() {
        return getBranoViaPath();
    }

    /**
     * Folder holding the face recognition model files (checked and downloaded by DlibUtil).
     */
    public static String getModelPath() {
        return getBranoViaPath() + "modelos/";
    }

    /**
     * Folder of the recognition test captures, cleared by SideBar two days after a test.
     */
    public static String getReconhecimentoTestePath() {
        return getBranoViaPath() + "reconhecimento_teste/";
    }

    public static String getFacePath() {
        return getPublicPath() + getFaceFilename();
    }

    public static String getFaceMiniPath() {
        return getPublicPath() + getFaceMiniFilename();
    }

    /**
     * One folder per inspection. For example, id 7, placa ABC1234, chassi X1 and OS 9 give
     * ".../branovia/Vistoria_7_ABC1234_X1_9/".
     */
    public static String getVistoriaPath(Vistoria vistoria) {
        return getBranoViaPath() + "Vistoria_" + getIdentificacaoArquivoVistoria(vistoria) + "/";
    }

    public static String getFotoFilename(Vistoria vistoria, Foto foto) {
        return vistoria.getDataInicio().getTime() + foto.getId() + "_" + foto.getId() + "_" + foto.getCodCategoria() + ".jpg";
    }

    /**
     * Same stem as getFotoFilename plus the "_croop" suffix, so the edited copy can be found from
     * the original's fields.
     */
    public static String getFotoFilenameEditada(Vistoria vistoria, Foto foto) {
        SimpleDateFormat dataNascimento = new SimpleDateFormat("dd-MM-yyyy");

        return vistoria.getDataInicio().getTime() + foto.getId() + "_" + foto.getId() + "_" + foto.getCodCategoria() + "_croop.jpg";
    }

    public static String getFotoFilenameEditadaTemp(Vistoria vistoria, Foto foto) {
        SimpleDateFormat dataNascimento = new SimpleDateFormat("dd-MM-yyyy");

        return vistoria.getDataInicio().getTime() + foto.getId() + "_" + foto.getId() + "_" + foto.getCodCategoria() + "_croop_temp.jpg";
    }

    /**
     * Profile images go in the app's private files directory, not under the shared branovia
     * root.
     */
    public static String getUserImagePath(Context applicationContext) {
        return new File(applicationContext.getFilesDir(), getUserImgName()).getAbsolutePath();
    }

    public static String getUserImageMiniPath(Context applicationContext) {
        return new File(applicationContext.getFilesDir(), getUserImgMiniName()).getAbsolutePath();
    }

    public static String getOcrPath() {
        return getBranoViaPath()+getOcrFilename();
    }

    /**
     * The name depends on inspection id, category and sample number, so each sample of a category
     * has its own temp file.
     */
    public static String getFotoTempFilename(Vistoria vistoria, Foto foto) {
        SimpleDateFormat dataNascimento = new SimpleDateFormat("dd-MM-yyyy");

        return vistoria.getId() + "_" + foto.getCodCategoria() + "_" + foto.getNumeroAmostra() + "_temp.jpg";
    }

    /**
     * The date is written as day-month-year with hyphens, so the name has no slashes that would
     * create subfolders.
     */
    public static String getVideoFilename(Vistoria vistoria, Video video) {
        SimpleDateFormat dataNascimento = new SimpleDateFormat("dd-MM-yyyy");
        return  vistoria.getPlaca() + "_" + dataNascimento.format(vistoria.getDataInicio()) + "_" + video.getCodCategoria() + ".mp4";
    }

    public static String getIdentificacaoArquivoVistoria(Vistoria vistoria) {
        return vistoria.getId() + "_" + vistoria.getPlaca() + "_" + vistoria.getChassi() + "_" + vistoria.getOS();
    }

    /**
     * The fixed name is used only when placa, chassi and OS are all empty. A null in any of them
     * throws on equals.
     */
    public static String getNomeArquivoDadosVistoria(Vistoria vistoria) {
        if (vistoria.getPlaca().equals("") && vistoria.getChassi().equals("") && vistoria.getOS().equals(""))
            return "DadosVistoria.xml";
        else
            return "DadosVistoria_" + getIdentificacaoArquivoVistoria(vistoria) + ".xml";
    }

    public static String getNomeArquivoChecklistVistoria(Vistoria vistoria) {
        return "CheckListVistoria_" + getIdentificacaoArquivoVistoria(vistoria) + ".xml";
    }

    public static String getUserImgName() {
        return "perfil_img.jpg";
    }

    public static String getUserImgMiniName() {
        return "perfil_img_mini.jpg";
    }

    public static String getOcrFilename() { return "ocr_temp.jpg"; }

    public static String getFaceFilename() { return "face_temp.jpg"; }

    public static String getFaceMaxFilename() { return "face_temp_max.jpg"; }

    public static String getFaceMiniFilename() { return "face_mini_temp.jpg"; }

    public static String getFaceCadastroFilename() { return "face_cadastro_temp.jpg"; }

    public static String getDocumentFileName() { return "documento_temp.jpg"; }
}
