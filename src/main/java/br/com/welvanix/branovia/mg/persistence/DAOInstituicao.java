/*
 * Stores and looks up institution records through the Instituicao DAO taken from the application's
 * DaoSession, exposed as a lazily created singleton. getInstace builds the instance on its first
 * call and ignores the context passed on later calls. The IDAO methods go straight to the DAO,
 * while the two lookups turn rows into a CNPJ string or a list of names.
 */
package br.com.welvanix.branovia.mg.persistence;

import android.content.Context;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.branovia.db.Instituicao;
import br.com.branovia.db.InstituicaoDao;

import java.util.ArrayList;
import java.util.List;

public class DAOInstituicao implements IDAO<Instituicao> {
    private static DAOInstituicao instance;
    private static Context mContext;
    private static InstituicaoDao mDao;

    /**
     * The first caller's context is the one kept; later calls return the existing instance without
     * using their argument.
     */
    public static DAOInstituicao getInstace(Context context) {
        if (instance == null)
            instance = new DAOInstituicao(context);
        return instance;
    }

    private DAOInstituicao(Context context) {
        mContext = context;
        mDao = ((ApplicationContext) mContext.getApplicationContext()).getDaoSession().getInstituicaoDao();
    }

    @Override
    public List<Instituicao> buscarTodos() {
        return mDao.queryBuilder().list();
    }

    @Override
    public void deleteAll() {
        mDao.deleteAll();
    }

    @Override
    public void delete(Instituicao object) {
        mDao.delete(object);
    }

    @Override
    public void edit(Instituicao object) {
        mDao.insertOrReplace(object);
    }

    @Override
    public long insert(Instituicao object) {
        return mDao.insert(object);
    }

    /**
     * Takes the first row whose Codigo equals codigo. When nothing matches it returns an empty
     * string rather than null, so callers need no null check.
     */
    public String buscarInstituicaoCNPJ(int codigo) {
        List<Instituicao> instituicao = mDao.queryBuilder()
                .where(InstituicaoDao.Properties.Codigo.eq(codigo))
                .list();

        if (instituicao.size() > 0)
            return instituicao.get(0).getCnpj();
        else
            return "";
    }

    /**
     * Names follow the order buscarTodos returns rows in, and that query applies no sort; an empty
     * table gives an empty list.
     */
    public ArrayList<String> buscarTodasInstituicoes() {
        List<Instituicao> instituicoes = buscarTodos();

        ArrayList<String> instituicoesString = new ArrayList<>();

        for (Instituicao i : instituicoes)
            instituicoesString.add(i.getNome());

        return instituicoesString;
    }
}
