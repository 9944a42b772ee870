package br.com.welvanix.branovia.mg.persistence;

import android.content.Context;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;
import br.com.branovia.db.Vistoria;
import br.com.branovia.db.VistoriaDao;

import java.util.List;

/**
 * Classe de persistencia da API de entidades Vistoria
 */
public class DAOVistoria implements IDAO<Vistoria> {

    /**
     * Lazy singleton. Only the first call's context is used; any Context works, since the
     * application context is taken from it.
     */
    private static DAOVistoria instance = null;
    private static Context mContext;
    private static VistoriaDao mDao;

    /**
     * Método de instância do DAO
     *
     * @param context - contexto da aplicação
     * @return retorna a instância atual ou uma nova
     */
    public static DAOVistoria getInstace(Context context) {
        if (instance == null) {
            instance = new DAOVistoria(context);
        }
        return instance;
    }

    /**
     * Construtor da classe DAO
     *
     * @param context - contexto da aplicação
     */
    private DAOVistoria(Context context) {
        mContext = context.getApplicationContext();
        mDao = ((ApplicationContext) mContext).getDaoSession().getVistoriaDao();
    }

    /**
     * Returns null when no inspection has this id.
     */
    public Vistoria buscarVistoriaPorID(long id) {
        return mDao.queryBuilder()
                .where(VistoriaDao.Properties.Id.eq(id))
                .unique();
    }

    /**
     * Looks an inspection up by the code the server gave it. The first match is returned, or null
     * when there is none.
     */
    public Vistoria buscarVistoriaPorCodInspecaoMovel(int codInspecaoMovel) {
        List<Vistoria> vistorias = mDao.queryBuilder()
                .where(VistoriaDao.Properties.CodInspecaoMovelUGC.eq(codInspecaoMovel))
                .list();

        return vistorias.isEmpty() ? null : vistorias.get(0);
    }

    /**
     * Inspections of every modality with the given StatusVistoriaEnum value.
     */
    public List<Vistoria> buscarVistoriasStatus(int status) {
        return mDao.queryBuilder()
                .where(VistoriaDao.Properties.Status.eq(status))
                .list();
    }

    /**
     * Inspections of one modality; tipoVistoria is the modality's codigo.
     */
    public List<Vistoria> buscarVistorias(int tipoVistoria) {
        return mDao.queryBuilder()
                .where(VistoriaDao.Properties.TipoVistoria.eq(tipoVistoria))
                .list();
    }

    public List<Vistoria> buscarVistorias() {
        return buscarTodos();
    }

    /**
     * Inspections of one modality already marked as expired.
     */
    public List<Vistoria> buscarVistoriasExpiradas(int tipoVistoria) {
        return mDao.queryBuilder()
                .where(VistoriaDao.Properties.TipoVistoria.eq(tipoVistoria))
                .where(VistoriaDao.Properties.Expirado.eq(true))
                .list();
    }

    public List<Vistoria> buscarVistoriasExpiradas() {
        return mDao.queryBuilder()
                .where(VistoriaDao.Properties.Expirado.eq(true))
                .list();
    }

    /**
     * Inspections of one modality waiting to go to the server: ready (PRONTA) or failed (ERRO).
     */
    public List<Vistoria> buscarVistoriasParaReenvio(int tipoVistoria) {
        return mDao.queryBuilder()
                .where(VistoriaDao.Properties.TipoVistoria.eq(tipoVistoria))
                .where(VistoriaDao.Properties.Status.in(StatusVistoriaEnum.PRONTA.getValue(), StatusVistoriaEnum.ERRO.getValue()))
                .list();
    }

    @Override
    public List<Vistoria> buscarTodos() {
        return mDao.queryBuilder().list();
    }

    @Override
    public void deleteAll() {
        mDao.deleteAll();
    }

    @Override
    public void delete(Vistoria vistoria) {
        mDao.delete(vistoria);
    }

    /**
     * Inserts when the id is new and replaces the row otherwise.
     */
    @Override
    public void edit(Vistoria vistoria) {
        mDao.insertOrReplace(vistoria);
    }

    /**
     * @return the id SQLite gave the new row, which is also written into the entity
     */
    @Override
    public long insert(Vistoria vistoria) {
        return mDao.insert(vistoria);
    }
}
