/*
 * Reads and removes checklists by the inspection they belong to, through one shared ChecklistDao
 * taken from the application's DaoSession. Deleting by Vistoria reuses the lookup by inspection
 * code, so both paths work with at most one checklist per inspection.
 */
package br.com.welvanix.branovia.mg.persistence;

import android.content.Context;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.branovia.db.Checklist;
import br.com.branovia.db.ChecklistDao;
import br.com.branovia.db.Vistoria;

import java.util.List;

public class DAOChecklist implements IDAO<Checklist> {

    /**
     * Lazy singleton. Only the first call's context is used.
     */
    private static DAOChecklist instance = null;
    private static Context mContext;
    private static ChecklistDao mDao;

    /**
     * Método de instância do DAO
     *
     * @param context - contexto da aplicação
     * @return retorna a instância atual ou uma nova
     */
    public static DAOChecklist getInstace(Context context){
        if (instance == null) {
            instance = new DAOChecklist(context);
        }
        return instance;

    }

    /**
     * Construtor da classe DAO
     *
     * @param context - contexto da aplicação
     */
    private DAOChecklist(Context context) {
        mContext = context;
        mDao = ((ApplicationContext) context.getApplicationContext()).getDaoSession().getChecklistDao();
    }

    /**
     * Filters on CodVistoria and returns the first row or null; a second checklist with the same
     * code is never returned here.
     */
    public Checklist getByCodVistoria(long codVistoria) {
        List<Checklist> lista = mDao.queryBuilder()
                .where(ChecklistDao.Properties.CodVistoria.eq(codVistoria))
                .list();

        if (lista.size() != 0) return lista.get(0);
        else return null;
    }

    @Override
    public List<Checklist> buscarTodos() {
        return null;
    }

    @Override
    public void deleteAll() {
        mDao.deleteAll();
    }

    @Override
    public void delete(Checklist checklist) {
        mDao.delete(checklist);
    }

    /**
     * This overload is chosen by argument type: it finds the checklist through the inspection's id
     * and deletes only that first match. When the inspection has no checklist, nothing happens.
     */
    public void delete(Vistoria vistoria) {
        Checklist checklist = getByCodVistoria(vistoria.getId());

        if (checklist != null) {
            mDao.delete(checklist);
        }
    }

    @Override
    public void edit(Checklist checklist) {
        // insertOrReplace overwrites a row that has the same key instead of adding a second row.
        mDao.insertOrReplace(checklist);
    }

    @Override
    public long insert(Checklist checklist) {
        return mDao.insert(checklist);
    }
}
