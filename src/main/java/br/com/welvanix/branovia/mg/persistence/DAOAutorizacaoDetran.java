package br.com.welvanix.branovia.mg.persistence;

import android.content.Context;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.branovia.db.AutorizacaoDetran;
import br.com.branovia.db.AutorizacaoDetranDao;

import java.util.List;

/**
 * Classe de persistencia da API de entidades Autorizações de Detran
 */
public class DAOAutorizacaoDetran implements IDAO<AutorizacaoDetran>{

    /**
     * Lazy singleton. Only the first call's context is used, and later contexts are ignored.
     */
    private static DAOAutorizacaoDetran instance = null;
    private static Context mContext;
    private static AutorizacaoDetranDao mDao;

    /**
     * Método de instância do DAO
     * @param context - contexto da aplicação
     * @return retorna a instância atual ou uma nova
     */
    public static DAOAutorizacaoDetran getInstace(Context context)
    {
        if(instance == null)
            instance = new DAOAutorizacaoDetran(context);
        return instance;
    }

    /**
     * Construtor da classe DAO
     * @param context - contexto da aplicação
     */
    private DAOAutorizacaoDetran(Context context)
    {
        mContext = context;
        // Pega o DaoSession da instancia da aplicação no Context, contendo todos os DAOs do banco
        // Pega mDao contendo o DAO desta entidade
        mDao = ((ApplicationContext) context.getApplicationContext()).getDaoSession().getAutorizacaoDetranDao();
    }

    /**
     * Counts the authorizations for one yard code by loading every matching row.
     */
    public int getNumeroAutorizacao(int codPatio){
        return mDao.queryBuilder().where(AutorizacaoDetranDao.Properties.CodPatio.eq(codPatio)).list().size();
    }
    /**
     * Método para buscar todos os registros
     * @return retorna uma lista de AutorizacaoDetran
     */
    @Override
    public List<AutorizacaoDetran> buscarTodos() {
        return mDao.queryBuilder().list();
    }

    /**
     * Método para deletar todos os registros do banco
     */
    @Override
    public void deleteAll() {
        mDao.deleteAll();
    }

    /**
     * Método para deletar um registro do banco
     * @param autorizacaoDetran - entidade a ser deletada
     */
    @Override
    public void delete(AutorizacaoDetran autorizacaoDetran) {
        mDao.delete(autorizacaoDetran);
    }

    /**
     * Método para inserção e edição de um registro
     * @param autorizacaoDetran - entidade a ser inserida ou atualizada
     */
    @Override
    public void edit(AutorizacaoDetran autorizacaoDetran) {
        // Inserts when the key is absent and replaces the row otherwise.
        mDao.insertOrReplace(autorizacaoDetran);
    }

    /**
     * Método de insercção de uma entidade no banco de dados
     * @param autorizacaoDetran - entidade a ser inserida
     * @return retorna o Id da inserção
     */
    @Override
    public long insert(AutorizacaoDetran autorizacaoDetran) {
        // Plain insert, so a row whose key already exists fails instead of being replaced.
        return mDao.insert(autorizacaoDetran);
    }
}
