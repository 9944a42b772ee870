/*
 * Stores inspection videos as a singleton over the session's Video DAO. Besides the IDAO
 * pass-throughs it finds a video by id, lists one inspection's videos and flips a video's sent
 * flag. Each of these queries first and writes back through insertOrReplace only when something
 * changes.
 */
package br.com.welvanix.branovia.mg.persistence;

import android.content.Context;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.branovia.db.Video;
import br.com.branovia.db.VideoDao;

import java.util.ArrayList;
import java.util.List;

public class DAOVideo implements IDAO<Video> {
    private static DAOVideo instance;
    private static Context mContext;
    private static VideoDao mDao;

    public static DAOVideo getInstace(Context context) {
        if (instance == null)
            instance = new DAOVideo(context);
        return instance;
    }

    private DAOVideo(Context context) {
        mContext = context;
        mDao = ((ApplicationContext) mContext.getApplicationContext()).getDaoSession().getVideoDao();
    }

    @Override
    public List<Video> buscarTodos() {
        return mDao.queryBuilder().list();
    }

    @Override
    public void deleteAll() {
        mDao.deleteAll();
    }

    @Override
    public void delete(Video video) {
        mDao.delete(video);
    }

    @Override
    public void edit(Video video) {
        mDao.insertOrReplace(video);
    }

    @Override
    public long insert(Video video) {
        return mDao.insert(video);
    }

    /**
     * Queries by primary key, so at most one row is expected.
     */
    public Video buscarVideoPorId(long id) {
        return mDao.queryBuilder()
                .where(VideoDao.Properties.Id.eq(id))
                .unique();
    }

    /**
     * Returns every video whose CodVistoria equals the given code, or a new empty list when there
     * is none.
     */
    public List<Video> buscarVideosPorIdVistoria(long codVistoria) {
        List<Video> videos = mDao.queryBuilder()
                .where(VideoDao.Properties.CodVistoria.eq(codVistoria))
                .list();

        if (videos.size() > 0)
            return videos;
        else
            return new ArrayList<>();
    }

    /**
     * Finds the video by id and writes the new enviada flag back with insertOrReplace:
     * setStatusEnvio(5, true) marks video 5 as sent. An unknown id changes nothing.
     */
    public void setStatusEnvio(long idVideo, boolean status) {
        List<Video> videos = mDao.queryBuilder()
                .where(VideoDao.Properties.Id.eq(idVideo))
                .list();
        Video video = videos.size() > 0 ? videos.get(0) : null;

        if (video != null) {
            video.setEnviada(status);
            mDao.insertOrReplace(video);
        }
    }
}
