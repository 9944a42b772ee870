/*
 * Removes leftover files from an inspection's folder. verificarArquivos collects the file names of
 * applicable video and photo records whose names contain ".mp4". apagarVideos then deletes each
 * file listed by VideoModel.toList whose name matches none of those names. Deletion runs only when
 * at least one name was collected, so an inspection without applicable .mp4 records keeps its
 * folder untouched.
 */
package br.com.welvanix.branovia.mg.util;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.model.VideoModel;
import br.com.welvanix.branovia.mg.persistence.DAOFoto;
import br.com.welvanix.branovia.mg.persistence.DAOVideo;
import br.com.branovia.db.Foto;
import br.com.branovia.db.Video;
import br.com.branovia.db.Vistoria;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoHelper {

    private final Vistoria mVistoria;
    private final ApplicationContext mContext;

    public VideoHelper(Vistoria vistoria, ApplicationContext context){
        mVistoria = vistoria;
        mContext = context;
    }

    public void verificarArquivos() {

        List<Video> listaVideo = DAOVideo.getInstace(mContext).buscarVideosPorIdVistoria(mVistoria.getId());
        List<Foto> listaFoto = DAOFoto.getInstace(mContext).buscarFotosPorIdVistoria(mVistoria.getId());
        ArrayList<String> content = new ArrayList<>();

        if(listaVideo != null) {
            for (int i = 0; i < listaVideo.size(); i++) {
                Video video = listaVideo.get(i);
                // A record is kept only if it is both applicable and named with .mp4. For example,
                // "a.mp4" marked not applicable is not added, so its file is deleted later if any
                // other name was kept.
                if ((video.getNomeArquivo().contains(".mp4")) && video.getAplicavel()) {
                    content.add(video.getNomeArquivo());
                }
            }
        }
        for (int i = 0; i < listaFoto.size(); i++) {
            Foto foto = listaFoto.get(i);
            if((foto.getNomeArquivo().contains(".mp4"))&&foto.getAplicavel()){
                content.add(foto.getNomeArquivo());}
        }
        // With no names to keep, apagarVideos would mark nothing as kept and could remove every
        // listed file, so an empty list skips it.
        if (content.size() != 0) {
            apagarVideos(content);
        }
    }

    /**
     * Compares each directory entry's name with every kept name. contem is reassigned for each
     * pair and the inner loop stops at the first match, so afterwards the model's flag says
     * whether any kept name matched. Example: kept {"a.mp4"} and directory {"a.mp4", "b.mp4"}
     * leaves a.mp4 and deletes b.mp4.
     */
    private void apagarVideos(ArrayList<String> content) {
        boolean contem = false;
        try {
            // If the inspection path is not a directory, nothing happens. Any exception during
            // listing or deleting is printed and swallowed.
            File file = new File(PathUtil.getVistoriaPath(mVistoria));
            if (file.isDirectory()) {
                ArrayList<VideoModel> arquivos = VideoModel.toList(file.list());

                for (int i = 0; i < arquivos.size(); i++) {
                    VideoModel videoModel = arquivos.get(i);
                    for (int k = 0; k < content.size(); k++) {
                        String path = content.get(k);
                        if (videoModel.getNome().equals(path)) {
                            contem = true;
                        } else {
                            contem = false;
                        }
                        videoModel.setContem(contem);
                        if (contem) {
                            break;
                        }
                    }
                    if (!videoModel.isContem()) {
                        // The boolean result of delete() is ignored, so a file that cannot be
                        // removed stays without notice.
                        new File(file, videoModel.getNome()).delete();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
