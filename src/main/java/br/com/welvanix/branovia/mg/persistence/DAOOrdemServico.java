/*
 * Stores service orders as a singleton over the session's OrdemServico DAO and finds them by the
 * inspection code they belong to. getByCodVistoria serves both lookup and delete(Vistoria), so an
 * inspection's order can be removed given only the Vistoria. Insert, edit and the other delete go
 * straight to the generated DAO.
 */
package br.com.welvanix.branovia.mg.persistence;

import android.content.Context;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.branovia.db.OrdemServico;
import br.com.branovia.db.OrdemServicoDao;
import br.com.branovia.db.Vistoria;

import java.util.List;

public class DAOOrdemServico implements IDAO<OrdemServico> {

    private static DAOOrdemServico instance;
    private static Context mContext;
    private static OrdemServicoDao mDao;

    public static DAOOrdemServico getInstace(Context context) {
        if (instance == null)
            instance = new DAOOrdemServico(context);
        return instance;
    }

    private DAOOrdemServico(Context context) {
        mContext = context;
        mDao = ((ApplicationContext) mContext.getApplicationContext()).getDaoSession().getOrdemServicoDao();
    }

    @Override
    public List<OrdemServico> buscarTodos() {
        return null;
    }

    /**
     * Returns the first order whose CodVistoria equals id, or null when the inspection has none.
     */
    public OrdemServico getByCodVistoria(long id) {
        List<OrdemServico> ordemServicos = mDao.queryBuilder()
                .where(OrdemServicoDao.Properties.CodVistoria.eq(id))
                .list();

        if (ordemServicos.size() != 0)
            return ordemServicos.get(0);
        else
            return null;
    }

    @Override
    public void deleteAll() {
        mDao.deleteAll();
    }

    @Override
    public void delete(OrdemServico ordemServico) {
        mDao.delete(ordemServico);
    }

    /**
     * Uses the inspection's own id as CodVistoria and removes at most one matching order; when
     * none exists the call does nothing.
     */
    public void delete(Vistoria vistoria) {
        OrdemServico ordemServico = getByCodVistoria(vistoria.getId());

        if (ordemServico != null)
            mDao.delete(ordemServico);
    }

    @Override
    public void edit(OrdemServico ordemServico) {
        mDao.insertOrReplace(ordemServico);
    }

    @Override
    public long insert(OrdemServico ordemServico) {
        return mDao.insert(ordemServico);
    }
}
