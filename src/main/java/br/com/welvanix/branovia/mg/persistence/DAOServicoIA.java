/*
 * Tracks AI-service records tied to photos and inspections, as a singleton over the session's
 * ServicoIA DAO. Records are found by photo id, by inspection id, or by inspection id and status
 * together. delete(Long) reuses the photo lookup, so a record can be removed knowing only its
 * photo.
 */
package br.com.welvanix.branovia.mg.persistence;

import android.content.Context;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.branovia.db.ServicoIA;
import br.com.branovia.db.ServicoIADao;

import java.util.List;

public class DAOServicoIA implements IDAO<ServicoIA> {
    private static DAOServicoIA instance;
    private static Context mContext;
    private static ServicoIADao mDao;

    public static DAOServicoIA getInstace(Context context) {
        if (instance == null)
            instance = new DAOServicoIA(context);
        return instance;
    }

    private DAOServicoIA(Context context) {
        mContext = context;
        mDao = ((ApplicationContext) mContext.getApplicationContext()).getDaoSession().getServicoIADao();
    }

    /**
     * unique expects at most one record per photo id; delete(Long) treats a null result as nothing
     * to delete.
     */
    public ServicoIA buscar(long idFoto) {
        return mDao.queryBuilder().where(ServicoIADao.Properties.IdFoto.eq(idFoto)).unique();
    }

    @Override
    public List<ServicoIA> buscarTodos() {
        return mDao.queryBuilder().list();
    }

    /**
     * The two where conditions both apply, so only records of that inspection with exactly that
     * status are returned.
     */
    public List<ServicoIA> buscarPorStatus(Long idVistoria, Long status) {
        return mDao.queryBuilder()
                .where(ServicoIADao.Properties.IdVistoria.eq(idVistoria))
                .where(ServicoIADao.Properties.Status.eq(status))
                .list();
    }

    public List<ServicoIA> buscarPorCodVistoria(Long idVistoria) {
        return mDao.queryBuilder()
                .where(ServicoIADao.Properties.IdVistoria.eq(idVistoria))
                .list();
    }

    @Override
    public void deleteAll() {
        mDao.deleteAll();
    }

    @Override
    public void delete(ServicoIA servicoIA) {
        mDao.delete(servicoIA);
    }

    /**
     * The Long is unboxed when passed to buscar, so a null idFoto throws NullPointerException. A
     * photo without a record leaves the table unchanged.
     */
    public void delete(Long idFoto) {
        ServicoIA ordemServico = buscar(idFoto);
        if (ordemServico != null)
            mDao.delete(ordemServico);
    }

    @Override
    public void edit(ServicoIA servicoIA) {
        mDao.insertOrReplace(servicoIA);
    }

    @Override
    public long insert(ServicoIA servicoIA) {
        return mDao.insert(servicoIA);
    }
}
