/*
 * Keeps one shared CameraDao, taken from the application's DaoSession, and passes lookups,
 * listings, inserts, replaces and deletes of Camera rows to it. The DAO sits in a static field set
 * by the private constructor, so getInstace must be called before any other method.
 */
package br.com.welvanix.branovia.mg.persistence;

import android.content.Context;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.model.Camera;
import br.com.branovia.db.CameraDao;

import java.util.ArrayList;
import java.util.List;

public class DAOCamera implements IDAO<Camera> {

    /**
     * Lazy singleton. Only the first call's context is used.
     */
    private static DAOCamera instance = null;
    private static Context mContext;
    private static CameraDao mDao;

    public static DAOCamera getInstace(Context context) {
        if (instance == null)
            instance = new DAOCamera(context);
        return instance;
    }

    /**
     * Construtor da classe DAO
     *
     * @param context - contexto da aplicação
     */
    private DAOCamera(Context context) {
        mContext = context;

        // The cast only works when the context's getApplicationContext() returns an
        // ApplicationContext; otherwise it throws ClassCastException.
        mDao = ((ApplicationContext) context.getApplicationContext()).getDaoSession().getCameraDao();
    }


    /**
     * Queries by codCamera and returns the first row of the result, or null when no camera
     * matches; any further matches are ignored.
     */
    public Camera get(int codCamera) {
        List<Camera> listaCamera = mDao.queryBuilder()
                .where(CameraDao.Properties.codCamera.eq(codCamera))
                .list();

        if (listaCamera.size() != 0) {
            return listaCamera.get(0);
        } else {
            return null;
        }
    }

    @Override
    public List<Camera> buscarTodos() {
        List<Camera> listaCamera = mDao.queryBuilder().list();
        // A null result becomes an empty list, so callers can iterate without a null check.
        if (listaCamera == null) {
            listaCamera = new ArrayList<>();
        }
        return listaCamera;
    }

    @Override
    public void deleteAll() {
        mDao.deleteAll();
    }

    @Override
    public void delete(Camera object) {
        mDao.delete(object);
    }

    @Override
    public void edit(Camera object) {
        mDao.insertOrReplace(object);
    }

    @Override
    public long insert(Camera object) {
        return mDao.insert(object);
    }

}
