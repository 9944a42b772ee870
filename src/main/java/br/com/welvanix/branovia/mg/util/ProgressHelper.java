/*
 * Tints progress bars and estimates how much storage an inspection uses, in KiB, by adding up the
 * sizes of its photos, videos, XML files and face images.
 */
package br.com.welvanix.branovia.mg.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOVideo;
import br.com.branovia.db.Foto;
import br.com.branovia.db.Video;
import br.com.branovia.db.Vistoria;

import java.io.File;
import java.util.List;

public class ProgressHelper {

    /**
     * The indeterminate drawable is always tinted. The progress drawable is tinted only when the
     * bar is determinate.
     */
    public static void setColorOfProgressBar(ProgressBar progressBar, int color) {
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        if (!progressBar.isIndeterminate()) {
            progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Paths containing "mp4" are measured with File.length. Other paths are read in full through
     * FileHelper.getByte and their byte count is used, so the whole file is loaded into memory.
     * For photos, the edited image is counted as well as the original. Empty paths are skipped.
     */
    public static double getVistoriaSize(Context context, Vistoria vistoria) {
        long vistoriaSize = 0;
        List<Foto> listaFotos = DAOFoto.getInstace(context).buscarFotosPorIdVistoria(vistoria.getId());
        if (listaFotos != null) {
            for (Foto foto : listaFotos) {
                if (foto.getCaminho().contains("mp4"))
                    vistoriaSize = vistoriaSize + new File(foto.getCaminho()).length();
                else {
                    if (!foto.getCaminho().equals(""))
                        vistoriaSize = vistoriaSize + FileHelper.getByte(context, foto.getCaminho()).length;
                    if (!foto.getCaminhoEditada().equals(""))
                        vistoriaSize = vistoriaSize + FileHelper.getByte(context, foto.getCaminhoEditada()).length;
                }
            }
        }
        // Only the video loop sits inside the try, so a failure there still keeps the photo total
        // already summed.
        try {
            List<Video> listaVideos = DAOVideo.getInstace(context).buscarVideosPorIdVistoria(vistoria.getId());
            if (listaVideos != null) {
                for (Video video : listaVideos) {
                    if (video.getCaminho().contains("mp4"))
                        vistoriaSize = vistoriaSize + new File(video.getCaminho()).length();
                    else {
                        if (!video.getCaminho().equals(""))
                            vistoriaSize = vistoriaSize + FileHelper.getByte(context, video.getCaminho()).length;

                    }
                }
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // File.length returns 0 for a file that does not exist, so a missing XML file adds
        // nothing.
        if (PathUtil.getNomeArquivoChecklistVistoria(vistoria) != null &&
                PathUtil.getNomeArquivoChecklistVistoria(vistoria) != "") {
            vistoriaSize = vistoriaSize + new File(PathUtil.getNomeArquivoChecklistVistoria(vistoria)).length();
        }

        if (PathUtil.getNomeArquivoDadosVistoria(vistoria) != null &&
                PathUtil.getNomeArquivoDadosVistoria(vistoria) != "") {
            vistoriaSize = vistoriaSize + new File(PathUtil.getNomeArquivoDadosVistoria(vistoria)).length();
        }
        // Face images stored as byte arrays on the inspection add their lengths directly.
        if (vistoria.getFaceInicio() != null)
            vistoriaSize = vistoriaSize + vistoria.getFaceInicio().length;
        if (vistoria.getFaceFim() != null)
            vistoriaSize = vistoriaSize + vistoria.getFaceFim().length;

        // Floating-point division keeps the fractional KiB. For example, 5000 bytes gives about 4.88.
        return vistoriaSize > 0 ? vistoriaSize / 1024.0 : 0;
    }

}
