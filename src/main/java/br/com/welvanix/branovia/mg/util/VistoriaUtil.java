/*
 * Static helpers around an inspection (Vistoria). Two SharedPreferences flags mark an upload in
 * progress. The position is captured from GPS, validations list which required photos or readings
 * are still missing, and an inspection can be deleted with its records and files or prepared for a
 * complete resend. No state is shared beyond the preference keys, and database access goes through
 * the DAO singletons obtained with the given context.
 */
package br.com.welvanix.branovia.mg.util;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum;
import br.com.welvanix.branovia.mg.model.CategoriaFoto;
import br.com.welvanix.branovia.mg.persistence.DAOChecklist;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOOrdemServico;
import br.com.welvanix.branovia.mg.persistence.DAOServicoIA;
import br.com.welvanix.branovia.mg.persistence.DAOVideo;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;
import br.com.branovia.db.Foto;
import br.com.branovia.db.ServicoIA;
import br.com.branovia.db.Video;
import br.com.branovia.db.Vistoria;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VistoriaUtil {
    private static final String TAG = "VistoriaUtil";
    /**
     * Preference key for the single-inspection sending flag, used by isEnviandoVistoria and
     * setEnviandoVistoria.
     */
    private static final String shared = "isEnviandoVistoria";
    /**
     * Preference key for the list sending flag. isEnviando reads only this key, not the
     * single-inspection one.
     */
    private static final String sharedList = "isEnviandoVistoriaList";

    public static boolean isEnviando(SharedPreferences sharedPreferences) {
        return isEnviandoList(sharedPreferences);
    }

    public static void setEnviandoList(SharedPreferences sharedPreferences, boolean value) {
        // apply() writes to disk asynchronously, but the in-memory value changes at once, so a
        // following read already sees it.
        sharedPreferences.edit().putBoolean(sharedList, value).apply();
    }

    public static boolean isEnviandoList(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(sharedList, false);
    }

    public static boolean isEnviandoVistoria(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(shared, false);
    }

    /**
     * True for photos in the engine-number or odometer category, the same two categories that
     * validarInformacaoAdicional checks.
     */
    public static boolean isHodometroOrMotor(Foto foto) {

        return foto.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.NUMERO_MOTOR.getValue()
                || foto.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.HODOMETRO.getValue();
    }

    public static void setEnviandoVistoria(SharedPreferences sharedPreferences, boolean value) {
        sharedPreferences.edit().putBoolean(shared, value).apply();

    }

    /**
     * When location is unavailable, this shows the GPS settings dialog and returns false, leaving
     * the inspection unchanged. Otherwise it stores latitude and longitude as strings passed
     * through GpsUtil.recortar with 11, then stops the tracker. Callers should check the result
     * before relying on the coordinates.
     */
    public static boolean setPosition(Vistoria mVistoria, Context context) {
        GPSTracker gps = new GPSTracker(context);
        if (!gps.canGetLocation()) {
            new DialogHelper(context, new SharedUtil().sharedPreferences)
                    .showGPSSettingDialog();
            return false;
        }

        mVistoria.setLatitude(GpsUtil.recortar(
                String.valueOf(gps.getLatitude()), 11));
        mVistoria.setLongitude(GpsUtil.recortar(
                String.valueOf(gps.getLongitude()), 11));
        gps.stopUsingGPS();

        return true;
    }
    /**
     * Returns descriptions of engine-number or odometer photos that are applicable, have a
     * non-empty path, have a ServicoIA record and are not marked semNumero, yet lack additional
     * information. Example: an applicable odometer photo with a path and an AI record but empty
     * informacaoAdicional is listed, while the same photo marked semNumero is not.
     */
    public static List<String> validarInformacaoAdicional(Context context, List<Foto> fotos) {
        List<String> listaAmostras = new ArrayList<>();

        for(Foto foto : fotos){
            if (foto.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.NUMERO_MOTOR.getValue() || foto.getCodCategoria() == CategoriaInspecaoMovelFotoEnum.HODOMETRO.getValue()){
                ServicoIA servicoIa = DAOServicoIA.getInstace(context).buscar(foto.getId());
                if(foto.getAplicavel() && foto.getCaminho() != null && foto.getCaminho().length() != 0 && servicoIa!= null && !foto.isSemNumero()){
                    if(foto.getInformacaoAdicional() == null|| foto.getInformacaoAdicional().isEmpty()){
                     listaAmostras.add(foto.getDescricao());
                }}}
        }
    return listaAmostras;


    }


    /**
     * First lists video-category photos among the first six that have an empty path. Then, for
     * each category, it adds the description when fewer than obrigatorios photos are filled or not
     * applicable. Example: a category needing 3, whose photos are path set, empty but not
     * applicable, and empty but applicable, counts 2 and is listed. A null photo list is treated
     * as empty.
     */
    public static List<String> validaQuantidadeAmostras(List<CategoriaFoto> listaCategoria, List<Foto> fotos) {
        if (fotos == null) {
            fotos = new ArrayList<Foto>();
        }
        List<String> listaAmostras = new ArrayList<>();
        int cont = 0;
        // Checks the first six samples for missing videos
        for (int i = 0; i <= 5 && i < fotos.size(); i++) {
            if(fotos.get(i).getCodCategoria() == CategoriaInspecaoMovelFotoEnum.VIDEO.getValue() && fotos.get(i).getCaminho().equals("")){
                listaAmostras.add(fotos.get(i).getDescricao());
            }
        }
        for (CategoriaFoto categoria : listaCategoria) {
            for (Foto foto : fotos) {
                if (foto.getCodCategoria() == categoria.getId())
                    if (!foto.getCaminho().equals("") || !foto.getAplicavel())
                        cont++;
            }
            if (cont < categoria.getObrigatorios()) {
                listaAmostras.add(categoria.getDescricao());
            }
            // The count is reset so photos of one category never count toward the next.
            cont = 0;
        }
        return listaAmostras;
    }
    /**
     * Deletes in order: AI records, photo and video rows, then their files and the folder, then
     * the inspection, service order and checklist rows. Only non-empty paths go to
     * FileHelper.deleteFiles. A checklist failure is printed and ignored, while an earlier
     * exception stops the remaining steps.
     */
    public static void delete(Vistoria entity, ApplicationContext context) {
        ArrayList<String> arquivos = new ArrayList<>();

        List<Foto> fotos = DAOFoto.getInstace(context).buscarFotosPorIdVistoria(entity.getId());
        List<Video> videos = DAOVideo.getInstace(context).buscarVideosPorIdVistoria(entity.getId());

        for (Foto foto:fotos) {
            if(foto.getCaminho().length() > 0){
                arquivos.add(foto.getCaminho());
            }
            DAOServicoIA.getInstace(context).delete(foto.getId());
            DAOFoto.getInstace(context).delete(foto);
        }

        for(Video video : videos){
            if(video.getCaminho().length() > 0){
                arquivos.add(video.getCaminho());
            }
            DAOVideo.getInstace(context).delete(video);
        }

        FileHelper.deleteFiles(context, arquivos);
        FileHelper.deleteVistoriaFolder(entity, context);
        DAOVistoria.getInstace(context).delete(entity);
        DAOOrdemServico.getInstace(context).delete(entity);
        try {
            DAOChecklist.getInstace(context).delete(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Resets every photo and video to not sent and not resend, and saves each one. It then sets
     * the end date to now and attaches both lists to the same inspection object it returns. The
     * inspection's own changes are not saved here, only set in memory.
     */
    public static Vistoria getReenvioCompleto(ApplicationContext context, Vistoria vistoria) {
        List<Foto> fotos = DAOFoto.getInstace(context).buscarFotosPorIdVistoria(vistoria.getId());
        List<Video> videos = DAOVideo.getInstace(context).buscarVideosPorIdVistoria(vistoria.getId());
        vistoria.setCodInspecaoMovelUGC(vistoria.getCodInspecaoMovelUGC());

        vistoria.setReenvioCompleto(true);

        for (Foto foto:fotos){
            foto.setEnviada(false);
            foto.setReenvio(false);
            DAOFoto.getInstace(context).edit(foto);
        }
        for(Video video : videos){
            video.setEnviada(false);
            video.setReenvio(false);
            DAOVideo.getInstace(context).edit(video);
        }
        vistoria.setDataFim(new Date());
        vistoria.setFotos(fotos);
        vistoria.setVideos(videos);
        return vistoria;
    }

}
