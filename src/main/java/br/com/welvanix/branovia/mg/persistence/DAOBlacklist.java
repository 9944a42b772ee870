package br.com.welvanix.branovia.mg.persistence;

import android.content.Context;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.branovia.db.BlackList;
import br.com.branovia.db.BlackListDao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Classe de persistencia da API de entidades Blacklist
 */
public class DAOBlacklist implements IDAO<BlackList>{

    /**
     * Lazy singleton. Only the first call's context is used.
     */
    private static DAOBlacklist instance = null;
    private static Context mContext;
    private static BlackListDao mDao;

    /**
     * Método de Instancia do DAO
     * @param context - contexto da aplicação
     * @return - retorna a instancia ou uma nova a ser criada caso esta seja nula
     */
    public static DAOBlacklist getInstace(Context context)
    {
        if(instance == null)
            instance = new DAOBlacklist(context);
        return instance;
    }

    /**
     * Construtor da classe
     * @param context - contexto da aplicação
     */
    private DAOBlacklist(Context context)
    {
        mContext = context;
        // Pega o DaoSession da instancia da aplicação no Context, contendo todos os DAOs do banco
        // Pega mDao contendo o DAO desta entidade
        mDao = ((ApplicationContext) context.getApplicationContext()).getDaoSession().getBlackListDao();
    }

    /**
     * Método que busca todos os registros não permitidos na Blacklist
     * @return - retorna uma lista de Blacklist
     */
    public List<BlackList> buscarTodosNaoPermitidos(){

        // Only entries whose Instalado flag equals 1 are returned.
        List<BlackList> lista = mDao.queryBuilder().where(BlackListDao.Properties.Instalado.eq(1)).list();

        // The list is sorted in memory by name, ignoring case. A null name makes the comparison
        // throw.
        Collections.sort(lista, new Comparator<BlackList>(){
            public int compare(BlackList r1, BlackList r2) {
                return r1.getNome().compareToIgnoreCase(r2.getNome());
            }});
        return lista;
    }

    /**
     * Método que busca todos os registros da Blacklist
     * @return - retorna uma lista de Blacklist
     */
    @Override
    public List<BlackList> buscarTodos() {
        return mDao.queryBuilder().list();
    }

    /**
     * Método para deletar todos os registros
     */
    @Override
    public void deleteAll() {
        mDao.deleteAll();
    }

    /**
     * Método para deletar um registro
     * @param blackList
     */
    @Override
    public void delete(BlackList blackList) {
        mDao.delete(blackList);
    }

    /**
     * Método para editar ou inserir um registro
     * @param blackList
     */
    @Override
    public void edit(BlackList blackList) {
        mDao.insertOrReplace(blackList);
    }

    /**
     * Método para inserir um registro
     * @param blackList
     * @return
     */
    @Override
    public long insert(BlackList blackList) {
        return mDao.insert(blackList);
    }

    /**
     * All rows are inserted in one transaction, and the same list passed in is returned.
     */
    public List<BlackList> insertAll(List<BlackList> lists){
        mDao.insertInTx(lists);
        return lists;
    }
}
