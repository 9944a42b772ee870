package br.com.welvanix.branovia.mg.persistence;

import android.content.Context;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.enumerators.CategoriaInspecaoMovelFotoEnum;
import br.com.welvanix.branovia.mg.model.ServiceModel.FotoModel;
import br.com.branovia.db.Foto;
import br.com.branovia.db.FotoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe de persistencia da API de entidades Fotos
 */
public class DAOFoto implements IDAO<Foto> {

    /**
     * Lazy singleton. Only the first call's context is used.
     */
    private static DAOFoto instance = null;
    private static Context mContext;
    private static FotoDao mDao;

    /**
     * Método de instância do DAO
     *
     * @param context - contexto da aplicação
     * @return retorna a instância atual ou uma nova
     */
    public static DAOFoto getInstace(Context context){
        if (instance == null) {
            instance = new DAOFoto(context);
        }
        return instance;

    }

    /**
     * Construtor da classe DAO
     *
     * @param context - contexto da aplicação
     */
    private DAOFoto(Context context) {
        // Atribui a variável mContext o context passado
        mContext = context;

        // Pega o DaoSession da instancia da aplicação no Context, contendo todos os DAOs do banco
        // Pega mDao contendo o DAO desta entidade
        mDao = ((ApplicationContext) context.getApplicationContext()).getDaoSession().getFotoDao();
    }

    /**
     * unique returns null when no row matches and throws when more than one does.
     */
    public Foto get(long id) {
        return mDao.queryBuilder().where(FotoDao.Properties.Id.eq(id)).unique();

    }

    /**
     * Expects at most one photo per category in a vistoria. A second match makes unique throw.
     */
    public Foto buscarFotosPorCodCategoria(long idVistoria, long codCategoria){
        return mDao.queryBuilder()
                .where(FotoDao.Properties.CodVistoria.eq(idVistoria))
                .where(FotoDao.Properties.CodCategoria.eq(codCategoria))
                .unique();
    }

    /**
     * Never returns null; an empty result becomes a new empty list.
     */
    public List<Foto> buscarFotosPorIdVistoria(long idVistoria) {
        List<Foto> lista = mDao.queryBuilder()
                .where(FotoDao.Properties.CodVistoria.eq(idVistoria))
                .list();

        if (lista.size() > 0)
            return lista;
        else
            return new ArrayList<>();
    }

    /**
     * Same as buscarFotosPorIdVistoria, but leaves out initial and final face photos.
     */
    public List<Foto> buscarFotosPorIdVistoriaWithoutFace(long idVistoria) {
        List<Foto> lista = mDao.queryBuilder()
                .where(FotoDao.Properties.CodVistoria.eq(idVistoria))
                .where(FotoDao.Properties.CodCategoria.notEq(CategoriaInspecaoMovelFotoEnum.FACE_FINAL.getValue()))
                .where(FotoDao.Properties.CodCategoria.notEq(CategoriaInspecaoMovelFotoEnum.FACE_INICIAL.getValue()))
                .list();

        if (lista.size() > 0)
            return lista;
        else
            return new ArrayList<>();
    }

    /**
     * Touches only photos of category 31 in the vistoria. A situacaoEnvio of 1 marks them sent,
     * and any other value marks them not sent.
     */
    public void editSituacaoEnvioFotosExtrasByIdVistoria(long apiCodVistoria, int situacaoEnvio){
        List<Foto> fotos = mDao.queryBuilder().where(FotoDao.Properties.CodVistoria.eq(apiCodVistoria)).where(FotoDao.Properties.CodCategoria.eq(31)).list();
        for (Foto foto : fotos) {
            foto.setEnviada(situacaoEnvio == 1);
            mDao.insertOrReplace(foto);
        }
    }

    /**
     * Nothing happens when no photo has this id.
     */
    public void setStatusEnvio(long codFoto, boolean statusEnvio) {
        List<Foto> fotos = mDao.queryBuilder().where(FotoDao.Properties.Id.eq(codFoto)).list();
        Foto foto = fotos.isEmpty() ? null : fotos.get(0);

        if (foto != null) {
            foto.setEnviada(statusEnvio);
            mDao.insertOrReplace(foto);
        }
    }

    /**
     * Only the original hash is copied from the model; the edited hash is left untouched. Nothing
     * happens when the id is not found.
     */
    public void setHash(FotoModel model) {
        List<Foto> fotos = mDao.queryBuilder().where(FotoDao.Properties.Id.eq(model.getCodFoto())).list();
        Foto foto = fotos.isEmpty() ? null : fotos.get(0);

        if (foto != null) {

            foto.setHash(model.getHashImagem());

            mDao.insertOrReplace(foto);
        }
    }

    /**
     * Método que busca todas as fotos
     *
     * @return retorna todas as fotos do banco
     */
    @Override
    public List<Foto> buscarTodos() {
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
     * Método para deletar uma foto
     *
     * @param foto - foto a ser deletada
     */
    @Override
    public void delete(Foto foto) {
        mDao.delete(foto);
    }

    /**
     * Método para editar uma foto
     *
     * @param foto - foto a ser editada
     */
    @Override
    public void edit(Foto foto) {
        mDao.insertOrReplace(foto);
    }

    /**
     * Método para inserir uma foto
     *
     * @param foto - foto a ser inserida
     */
    @Override
    public long insert(Foto foto) {
        return mDao.insert(foto);
    }
}
