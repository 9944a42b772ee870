/*
 * Manages inspection modalities with their photo categories, video types and video settings, kept
 * in four tables reached through one DaoSession. inserirModalidadeMoveis replaces all four tables
 * from a list of modalities. Photos and videos are linked to the modality id and video settings to
 * the video type code, and the lookups read them back by those same keys into CategoriaFoto and
 * CategoriaVideo objects. Visibility and order are edited per modality code and drive the sorted
 * and filtered listings.
 */
package br.com.welvanix.branovia.mg.persistence;

import android.content.Context;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.model.CategoriaFoto;
import br.com.welvanix.branovia.mg.model.CategoriaVideo;
import br.com.branovia.db.DaoSession;
import br.com.branovia.db.ModalidadeFoto;
import br.com.branovia.db.ModalidadeFotoDao;
import br.com.branovia.db.ModalidadeMovel;
import br.com.branovia.db.ModalidadeMovelDao;
import br.com.branovia.db.ModalidadeVideo;
import br.com.branovia.db.ModalidadeVideoConfig;
import br.com.branovia.db.ModalidadeVideoConfigDao;
import br.com.branovia.db.ModalidadeVideoDao;

import java.util.ArrayList;
import java.util.List;

public class DAOModalidade implements IDAO<ModalidadeMovel> {

    private static DAOModalidade instance;
    private static Context mContext;
    /**
     * These DAO fields are static and are reassigned whenever a DAOModalidade is constructed, so
     * every instance shares the same set.
     */
    private static ModalidadeMovelDao mDao;
    private static ModalidadeFotoDao mDaoFoto;
    private static ModalidadeVideoDao mDaoVideo;
    private static ModalidadeVideoConfigDao mDaoVideoConfig;

    public static DAOModalidade getInstace(Context context) {
        if (instance == null) {
            mContext = context;
            instance = new DAOModalidade(context);
        }
        return instance;
    }

    public DAOModalidade(Context context) {
        mContext = context;

        DaoSession daoSession = ((ApplicationContext) mContext.getApplicationContext()).getDaoSession();
        mDao = daoSession.getModalidadeMovelDao();
        mDaoFoto = daoSession.getModalidadeFotoDao();
        mDaoVideo = daoSession.getModalidadeVideoDao();
        mDaoVideoConfig = daoSession.getModalidadeVideoConfigDao();
    }

    /**
     * Starts with deleteAll, so the call replaces every modality, photo, video and video setting
     * rather than merging. A modality without an id gets its codigo as id: codigo 12 becomes id
     * 12L. Its photos and videos then carry 12 in codModalidade, which is what
     * buscarCategoriasFoto(12) queries.
     */
    public void inserirModalidadeMoveis(List<ModalidadeMovel> modalidades) {
        deleteAll();

        for (ModalidadeMovel modalidade : modalidades) {
            if (modalidade.getId() == null)
                modalidade.setId((long) modalidade.getCodigo().intValue());

            mDao.insert(modalidade);

            // Videos may be absent, but fotos are iterated below without a check, so getFotos must
            // return a list.
            if (modalidade.getVideos() != null) {
                for (ModalidadeVideo video : modalidade.getVideos()) {
                    video.setCodModalidade(modalidade.getId());
                    mDaoVideo.insert(video);

                    // Settings are keyed by the video's type code, not a video row id. A video
                    // with codTipoVideoInspecao 3 stores its settings with codigoVideo 3, so
                    // settings of the same type under two modalities share one key.
                    for (ModalidadeVideoConfig videoConfig : video.getConfiguracaoModalidadeVideo()) {
                        videoConfig.setCodigoVideo(video.getCodTipoVideoInspecao().intValue());
                        mDaoVideoConfig.insert(videoConfig);
                    }
                }
            }

            for (ModalidadeFoto foto : modalidade.getFotos()) {
                foto.setCodModalidade(modalidade.getId());
                mDaoFoto.insert(foto);
            }
        }
    }

    @Override
    public List<ModalidadeMovel> buscarTodos() {
        return mDao.queryBuilder().orderAsc(ModalidadeMovelDao.Properties.Ordem).list();
    }

    @Override
    public void deleteAll() {
        // Unlike delete(ModalidadeMovel), which removes only the modality row, this also empties
        // the photo, video and video setting tables.
        mDaoVideoConfig.deleteAll();
        mDaoVideo.deleteAll();
        mDaoFoto.deleteAll();
        mDao.deleteAll();
    }

    @Override
    public void delete(ModalidadeMovel modalidadeMovel) {
        mDao.delete(modalidadeMovel);
    }

    @Override
    public void edit(ModalidadeMovel modalidadeMovel) {
        mDao.insertOrReplace(modalidadeMovel);
    }

    @Override
    public long insert(ModalidadeMovel modalidadeMovel) {
        return mDao.insert(modalidadeMovel);
    }

    /**
     * On a miss it returns a fresh empty ModalidadeMovel instead of null, so callers detect an
     * unknown code by the object's fields.
     */
    public ModalidadeMovel buscarModalidade(int codigo) {
        List<ModalidadeMovel> modalidadeMoveis = mDao.queryBuilder()
                .where(ModalidadeMovelDao.Properties.Codigo.eq(codigo))
                .list();

        if (modalidadeMoveis.size() > 0)
            return modalidadeMoveis.get(0);
        else
            return new ModalidadeMovel();
    }

    /**
     * Takes the first row of an unsorted query, so which modality comes back depends on the
     * database; an empty table gives a new empty ModalidadeMovel.
     */
    public ModalidadeMovel listarModalidade() {
        List<ModalidadeMovel> modalidadeMoveis = mDao.queryBuilder().list();

        if (modalidadeMoveis.size() > 0)
            return modalidadeMoveis.get(0);
        else
            return new ModalidadeMovel();
    }

    public List<ModalidadeMovel> buscarTodosVisiveis(){
        List<ModalidadeMovel> modalidadeMoveis = mDao.queryBuilder()
                .where(ModalidadeMovelDao.Properties.Visivel.eq(true))
                .orderAsc(ModalidadeMovelDao.Properties.Ordem)
                .list();

        if (modalidadeMoveis.size() > 0)
            return modalidadeMoveis;
        else
            return new ArrayList<>();
    }

    /**
     * Each photo row of the modality becomes a CategoriaFoto whose id is the photo type code, not
     * the row id. The minimum count becomes obrigatorios and the maximum becomes
     * quantidadeAmostras, and rows keep query order, with ordem only copied.
     */
    public List<CategoriaFoto> buscarCategoriasFoto(long codModalidade) {
        List<ModalidadeFoto> modalidadeFotos = mDaoFoto.queryBuilder().where(ModalidadeFotoDao.Properties.CodModalidade.eq(codModalidade)).list();

        if (modalidadeFotos.size() > 0) {
            ArrayList<CategoriaFoto> categorias = new ArrayList<>(modalidadeFotos.size());
            for (ModalidadeFoto modalidadeFoto : modalidadeFotos) {
                CategoriaFoto categoriaFoto = new CategoriaFoto();

                categoriaFoto.setId(modalidadeFoto.getCodigoTipoFoto());
                categoriaFoto.setOrdem(modalidadeFoto.getOrdem());
                categoriaFoto.setDescricao(modalidadeFoto.getNome());
                categoriaFoto.setObrigatorios(modalidadeFoto.getQtdMinFotos());
                categoriaFoto.setQuantidadeAmostras(modalidadeFoto.getQtdMaxFotos());
                categoriaFoto.setMinimaResolucao(modalidadeFoto.getMinimaResolucao());
                categoriaFoto.setUtilizaBoroscopio(modalidadeFoto.getUtilizaBoroscopio());
                categoriaFoto.setUtilizaCameraIP(modalidadeFoto.getUtilizaCameraIP());
                categoriaFoto.setReutilizavel(modalidadeFoto.getReutilizavel());
                categorias.add(categoriaFoto);
            }
            return categorias;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Searches across all modalities by photo type code and returns the first matching row, or
     * null when there is none.
     */
    public ModalidadeFoto buscarCategoriaFoto(long codigoTipoFoto) {

        List<ModalidadeFoto> modalidadeFoto = mDaoFoto.queryBuilder().where(ModalidadeFotoDao.Properties.CodigoTipoFoto.eq(codigoTipoFoto)).list();

        if (modalidadeFoto.size() > 0)
            return modalidadeFoto.get(0);
        else
            return null;
    }

    /**
     * Keeps only the modality's videos whose type code equals codTipoVideo and returns the first
     * of them, so the returned ordem is always 0. A modality with no videos, or none of that type,
     * yields a new empty CategoriaVideo.
     */
    public CategoriaVideo buscarCategoriaVideos(long codModalidade, long codTipoVideo) {
        List<ModalidadeVideo> modalidadeVideos = mDaoVideo.queryBuilder().where(ModalidadeVideoDao.Properties.CodModalidade.eq(codModalidade)).list();

        if (modalidadeVideos.size() > 0) {
            ArrayList<CategoriaVideo> categorias = new ArrayList<>(modalidadeVideos.size());
            int count = 0;
            for (ModalidadeVideo modalidadeVideo : modalidadeVideos) {
                if (codTipoVideo == modalidadeVideo.getCodTipoVideoInspecao().intValue()) {
                    CategoriaVideo categoriaVideo = new CategoriaVideo();

                    categoriaVideo.setId(modalidadeVideo.getCodTipoVideoInspecao());
                    categoriaVideo.setDescricao(modalidadeVideo.getNomeTipoVideoInspecao());
                    categoriaVideo.setOrdem(count);
                    categorias.add(categoriaVideo);
                    count = count + 1;
                }
            }
            // No video of the requested type for this modality
            if (categorias.isEmpty())
                return new CategoriaVideo();
            return categorias.get(0);
        } else {
            return new CategoriaVideo();
        }
    }


    /**
     * Returns the settings stored under this video type code by inserirModalidadeMoveis.
     */
    public List<ModalidadeVideoConfig> buscarConfiguracoesVideo(long codigoVideo) {
        List<ModalidadeVideoConfig> videoConfigs = mDaoVideoConfig.queryBuilder().where(ModalidadeVideoConfigDao.Properties.CodigoVideo.eq(codigoVideo)).list();
        buscarConfiguracoesVideo();
        return videoConfigs;
    }

    public List<ModalidadeVideoConfig> buscarConfiguracoesVideo() {
        return mDaoVideoConfig.queryBuilder().list();
    }

    /**
     * Unlike the two-argument overload, this keeps every video of the modality and numbers ordem
     * by position: three rows get 0, 1 and 2.
     */
    public List<CategoriaVideo> buscarCategoriaVideos(long codModalidade) {
        List<ModalidadeVideo> modalidadeVideos = mDaoVideo.queryBuilder().where(ModalidadeVideoDao.Properties.CodModalidade.eq(codModalidade)).list();

        if (modalidadeVideos.size() > 0) {
            ArrayList<CategoriaVideo> categorias = new ArrayList<>(modalidadeVideos.size());
            int count = 0;
            for (ModalidadeVideo modalidadeVideo : modalidadeVideos) {
                CategoriaVideo categoriaVideo = new CategoriaVideo();

                categoriaVideo.setId(modalidadeVideo.getCodTipoVideoInspecao());
                categoriaVideo.setDescricao(modalidadeVideo.getNomeTipoVideoInspecao());
                categoriaVideo.setOrdem(count);
                categorias.add(categoriaVideo);
                count = count + 1;
            }
            return categorias;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Sorted by Nome, not by Ordem as in buscarTodos, so positions here need not match positions
     * there.
     */
    public ArrayList<String> getArrayList() {
        List<ModalidadeMovel> modalidades = mDao.queryBuilder()
                .orderAsc(ModalidadeMovelDao.Properties.Nome)
                .list();

        ArrayList<String> modalidadesString = new ArrayList<>();

        for (ModalidadeMovel modalidade : modalidades)
            modalidadesString.add(modalidade.getNome());

        return modalidadesString;
    }

    /**
     * Changes only the first modality with this code and writes it back with insertOrReplace; an
     * unknown code does nothing.
     */
    public void AlterarVisibilidade(int codigo, boolean visivel) {
        List<ModalidadeMovel> modalidadeMoveis = mDao.queryBuilder()
                .where(ModalidadeMovelDao.Properties.Codigo.eq(codigo))
                .list();

        if (modalidadeMoveis.size() > 0) {
            ModalidadeMovel modalidadeMovel = modalidadeMoveis.get(0);
            modalidadeMovel.setVisivel(visivel);
            mDao.insertOrReplace(modalidadeMovel);
        }
    }

    /**
     * Same lookup and write-back as AlterarVisibilidade. The new ordem moves the modality within
     * buscarTodos and buscarTodosVisiveis, which both sort by Ordem.
     */
    public void AlterarOrdem(int codigo, int ordem) {
        List<ModalidadeMovel> modalidadeMoveis = mDao.queryBuilder()
                .where(ModalidadeMovelDao.Properties.Codigo.eq(codigo))
                .list();

        if (modalidadeMoveis.size() > 0) {
            ModalidadeMovel modalidadeMovel = modalidadeMoveis.get(0);
            modalidadeMovel.setOrdem(ordem);
            mDao.insertOrReplace(modalidadeMovel);
        }
    }
}
