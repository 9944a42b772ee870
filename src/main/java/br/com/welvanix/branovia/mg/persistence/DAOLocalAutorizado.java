/*
 * Keeps authorized locations and the plates authorized for each, as a singleton over the session's
 * LocalAutorizado DAO. inserirLocaisAutorizados replaces the whole location table with a new list
 * and stores each location's AutorizacaoDetran entries through DAOAutorizacaoDetran, using the
 * context saved at construction. get looks up one location by code, and the rest delegates to the
 * generated DAO.
 */
package br.com.welvanix.branovia.mg.persistence;

import android.content.Context;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.branovia.db.AutorizacaoDetran;
import br.com.branovia.db.LocalAutorizado;
import br.com.branovia.db.LocalAutorizadoDao;

import java.util.List;

public class DAOLocalAutorizado implements IDAO<LocalAutorizado> {

    private static DAOLocalAutorizado instance;
    private static Context mContext;
    private static LocalAutorizadoDao mDao;

    public static DAOLocalAutorizado getInstace(Context context) {
        if (instance == null)
            instance = new DAOLocalAutorizado(context);
        return instance;
    }

    private DAOLocalAutorizado(Context context) {
        mContext = context;
        mDao = ((ApplicationContext) mContext.getApplicationContext()).getDaoSession().getLocalAutorizadoDao();
    }

    /**
     * Clears locations only, not the authorization table, so plates stored by an earlier load stay
     * beside the new ones. getPlacasAutorizadas is iterated without a null check, so each location
     * must carry a list, even an empty one.
     */
    public void inserirLocaisAutorizados(List<LocalAutorizado> autorizados){
        mDao.deleteAll();

        for ( LocalAutorizado autorizado : autorizados){
            mDao.insert(autorizado);

            for(AutorizacaoDetran  placa : autorizado.getPlacasAutorizadas()) {
                DAOAutorizacaoDetran.getInstace(mContext).insert(placa);
            }
        }
    }

    /**
     * Returns the first location whose Codigo matches, or null when none does.
     */
    public LocalAutorizado get(Integer codigo) {
        List<LocalAutorizado> modalidadeMoveis = mDao.queryBuilder()
                .where(LocalAutorizadoDao.Properties.Codigo.eq(codigo))
                .list();

        if (modalidadeMoveis.size() > 0)
            return modalidadeMoveis.get(0);
        else
            return null;
    }

    @Override
    public List<LocalAutorizado> buscarTodos() {
        return mDao.queryBuilder().list();
    }

    @Override
    public void deleteAll() {mDao.deleteAll();}

    @Override
    public void delete(LocalAutorizado localAutorizado) {
        mDao.delete(localAutorizado);
    }

    @Override
    public void edit(LocalAutorizado localAutorizado) {
        mDao.insertOrReplace(localAutorizado);
    }

    @Override
    public long insert(LocalAutorizado localAutorizado) {
        return mDao.insert(localAutorizado);
    }
}
