/*
 * Persists camera kits and their cameras as a singleton over the session's KitCamera DAO. The bulk
 * loader replaces the stored kits and hands each kit's cameras to the DAOCamera singleton, using
 * the context kept from construction. The remaining methods delegate directly to the generated
 * DAO.
 */
package br.com.welvanix.branovia.mg.persistence;

import android.content.Context;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.model.Camera;
import br.com.welvanix.branovia.mg.model.KitCamera;
import br.com.branovia.db.KitCameraDao;

import java.util.List;

public class DAOKitCamera implements IDAO<KitCamera> {

    private static DAOKitCamera instance;
    private static Context mContext;
    private static KitCameraDao mDao;

    public static DAOKitCamera getInstace(Context context) {
        if (instance == null)
            instance = new DAOKitCamera(context);
        return instance;
    }

    private DAOKitCamera(Context context) {
        mContext = context;
        mDao = ((ApplicationContext) mContext.getApplicationContext()).getDaoSession().getKitCameraDao();
    }

    /**
     * Only the kit table is emptied before the loop, so cameras are inserted on top of whatever
     * DAOCamera already holds. Each kit's getCameras must return a list, even an empty one,
     * because it is iterated without a null check.
     */
    public void inserirLocaisAutorizados(List<KitCamera> kitCameras){
        mDao.deleteAll();

        for ( KitCamera kitCamera : kitCameras){
            mDao.insert(kitCamera);

            for(Camera camera : kitCamera.getCameras()) {
                DAOCamera.getInstace(mContext).insert(camera);
            }
        }
    }

    @Override
    public List<KitCamera> buscarTodos() {
        return mDao.queryBuilder().list();
    }

    @Override
    public void deleteAll() {mDao.deleteAll();}

    @Override
    public void delete(KitCamera kitCamera) {
        mDao.delete(kitCamera);
    }

    @Override
    public void edit(KitCamera kitCamera) {
        mDao.insertOrReplace(kitCamera);
    }

    @Override
    public long insert(KitCamera kitCamera) {
        return mDao.insert(kitCamera);
    }
}
