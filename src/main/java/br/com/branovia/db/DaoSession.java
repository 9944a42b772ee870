/*
 * Builds one greenDAO session over a single SQLiteDatabase. The constructor takes a map of per-DAO
 * configurations and handles each entry in turn: it copies it, attaches an identity scope of the
 * requested type, creates the matching DAO on that copy and registers the DAO under its entity
 * class. That order matters, because each DAO is constructed with its finished config, and
 * registration is what lets the inherited generic session methods find a DAO from an entity class.
 * The configs remain shared between the DAOs and clear(), which empties their identity scopes. The
 * getters only hand out the DAOs built once in the constructor.
 */
package br.com.branovia.db;

import android.database.sqlite.SQLiteDatabase;

import br.com.welvanix.branovia.mg.model.Camera;
import br.com.welvanix.branovia.mg.model.KitCamera;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds seventeen config copies and the seventeen DAOs built on them. Every field is final and
 * assigned once in the constructor, so a session's set of DAOs cannot change after it is created.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Private copies of the map's configs. Each carries the identity scope in which this session's
     * DAO caches entities, and clear() reaches those scopes through these fields.
     */
    private final DaoConfig localAutorizadoDaoConfig;
    private final DaoConfig kitCameraDaoConfig;
    private final DaoConfig cameraDaoConfig;
    private final DaoConfig instituicaoDaoConfig;
    private final DaoConfig autorizacaoDetranDaoConfig;
    private final DaoConfig blackListDaoConfig;
    private final DaoConfig modalidadeMovelDaoConfig;
    private final DaoConfig modalidadeFotoDaoConfig;
    private final DaoConfig modalidadeVideoDaoConfig;
    private final DaoConfig vistoriaDaoConfig;
    private final DaoConfig vistoriaTipoVeiculoDaoConfig;
    private final DaoConfig fotoDaoConfig;
    private final DaoConfig videoDaoConfig;
    private final DaoConfig modalidadeVideoConfigDaoConfig;
    private final DaoConfig checklistDaoConfig;
    private final DaoConfig ordemServicoDaoConfig;
    private final DaoConfig servicoIADaoConfig;

    /**
     * One DAO per entity type, each bound to its config copy above and to this session.
     */
    private final KitCameraDao kitCameraDao;
    private final CameraDao cameraDao;
    private final LocalAutorizadoDao localAutorizadoDao;
    private final InstituicaoDao instituicaoDao;
    private final AutorizacaoDetranDao autorizacaoDetranDao;
    private final BlackListDao blackListDao;
    private final ModalidadeMovelDao modalidadeMovelDao;
    private final ModalidadeFotoDao modalidadeFotoDao;
    private final ModalidadeVideoDao modalidadeVideoDao;
    private final ModalidadeVideoConfigDao modalidadeVideoConfigDao;
    private final VistoriaDao vistoriaDao;
    private final VistoriaTipoVeiculoDao vistoriaTipoVeiculoDao;
    private final ChecklistDao checklistDao;
    private final OrdemServicoDao ordemServicoDao;
    private final FotoDao fotoDao;
    private final VideoDao videoDao;
    private final ServicoIADao servicoIADao;

    /**
     * The map must hold an entry for every DAO class read below; a missing key makes get return
     * null, and the clone call then throws NullPointerException before any DAO exists. The same
     * IdentityScopeType is applied to every config, so all DAOs of one session cache in the same
     * mode.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope puts the scope on this session's copy, so the map's
        // entry stays as it was for other sessions built from the same map.
        localAutorizadoDaoConfig = daoConfigMap.get(LocalAutorizadoDao.class).clone();
        localAutorizadoDaoConfig.initIdentityScope(type);

        kitCameraDaoConfig = daoConfigMap.get(KitCameraDao.class).clone();
        kitCameraDaoConfig.initIdentityScope(type);

        cameraDaoConfig = daoConfigMap.get(CameraDao.class).clone();
        cameraDaoConfig.initIdentityScope(type);

        instituicaoDaoConfig = daoConfigMap.get(InstituicaoDao.class).clone();
        instituicaoDaoConfig.initIdentityScope(type);

        autorizacaoDetranDaoConfig = daoConfigMap.get(AutorizacaoDetranDao.class).clone();
        autorizacaoDetranDaoConfig.initIdentityScope(type);

        blackListDaoConfig = daoConfigMap.get(BlackListDao.class).clone();
        blackListDaoConfig.initIdentityScope(type);

        modalidadeMovelDaoConfig = daoConfigMap.get(ModalidadeMovelDao.class).clone();
        modalidadeMovelDaoConfig.initIdentityScope(type);

        modalidadeFotoDaoConfig = daoConfigMap.get(ModalidadeFotoDao.class).clone();
        modalidadeFotoDaoConfig.initIdentityScope(type);

        modalidadeVideoDaoConfig = daoConfigMap.get(ModalidadeVideoDao.class).clone();
        modalidadeVideoDaoConfig.initIdentityScope(type);

        vistoriaDaoConfig = daoConfigMap.get(VistoriaDao.class).clone();
        vistoriaDaoConfig.initIdentityScope(type);

        vistoriaTipoVeiculoDaoConfig = daoConfigMap.get(VistoriaTipoVeiculoDao.class).clone();
        vistoriaTipoVeiculoDaoConfig.initIdentityScope(type);

        fotoDaoConfig = daoConfigMap.get(FotoDao.class).clone();
        fotoDaoConfig.initIdentityScope(type);

        videoDaoConfig = daoConfigMap.get(VideoDao.class).clone();
        videoDaoConfig.initIdentityScope(type);

        modalidadeVideoConfigDaoConfig = daoConfigMap.get(ModalidadeVideoConfigDao.class).clone();
        modalidadeVideoConfigDaoConfig.initIdentityScope(type);

        checklistDaoConfig = daoConfigMap.get(ChecklistDao.class).clone();
        checklistDaoConfig.initIdentityScope(type);

        ordemServicoDaoConfig = daoConfigMap.get(OrdemServicoDao.class).clone();
        ordemServicoDaoConfig.initIdentityScope(type);

        servicoIADaoConfig = daoConfigMap.get(ServicoIADao.class).clone();
        servicoIADaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has been cloned and scoped, since each
        // constructor receives its config ready to use; passing this ties each DAO back to the
        // session.
        kitCameraDao = new KitCameraDao(kitCameraDaoConfig, this);
        cameraDao = new CameraDao(cameraDaoConfig, this);
        localAutorizadoDao = new LocalAutorizadoDao(localAutorizadoDaoConfig, this);
        instituicaoDao = new InstituicaoDao(instituicaoDaoConfig, this);
        autorizacaoDetranDao = new AutorizacaoDetranDao(autorizacaoDetranDaoConfig, this);
        blackListDao = new BlackListDao(blackListDaoConfig, this);
        modalidadeMovelDao = new ModalidadeMovelDao(modalidadeMovelDaoConfig, this);
        modalidadeFotoDao = new ModalidadeFotoDao(modalidadeFotoDaoConfig, this);
        modalidadeVideoDao = new ModalidadeVideoDao(modalidadeVideoDaoConfig, this);
        modalidadeVideoConfigDao = new ModalidadeVideoConfigDao(modalidadeVideoConfigDaoConfig, this);
        vistoriaDao = new VistoriaDao(vistoriaDaoConfig, this);
        vistoriaTipoVeiculoDao = new VistoriaTipoVeiculoDao(vistoriaTipoVeiculoDaoConfig, this);
        fotoDao = new FotoDao(fotoDaoConfig, this);
        videoDao = new VideoDao(videoDaoConfig, this);
        checklistDao = new ChecklistDao(checklistDaoConfig, this);
        ordemServicoDao = new OrdemServicoDao(ordemServicoDaoConfig, this);
        servicoIADao = new ServicoIADao(servicoIADaoConfig, this);

        // Maps each entity class to its DAO for the base class's class-keyed generic operations.
        // An entity class left out here would have no DAO for those operations, even though its
        // getter below would still work.
        registerDao(KitCamera.class, kitCameraDao);
        registerDao(Camera.class, cameraDao);
        registerDao(LocalAutorizado.class, localAutorizadoDao);
        registerDao(Instituicao.class, instituicaoDao);
        registerDao(AutorizacaoDetran.class, autorizacaoDetranDao);
        registerDao(BlackList.class, blackListDao);
        registerDao(ModalidadeMovel.class, modalidadeMovelDao);
        registerDao(ModalidadeFoto.class, modalidadeFotoDao);
        registerDao(ModalidadeVideo.class, modalidadeVideoDao);
        registerDao(ModalidadeVideoConfig.class, modalidadeVideoConfigDao);
        registerDao(Vistoria.class, vistoriaDao);
        registerDao(VistoriaTipoVeiculo.class, vistoriaTipoVeiculoDao);
        registerDao(Foto.class, fotoDao);
        registerDao(Video.class, videoDao);
        registerDao(Checklist.class, checklistDao);
        registerDao(OrdemServico.class, ordemServicoDao);
        registerDao(ServicoIA.class, servicoIADao);
    }
    
    /**
     * Empties the identity scope of every config, so later loads through any DAO of this session
     * read rows again instead of returning cached instances. The DAOs and the database connection
     * stay as they are.
     */
    public void clear() {
        kitCameraDaoConfig.getIdentityScope().clear();
        cameraDaoConfig.getIdentityScope().clear();
        localAutorizadoDaoConfig.getIdentityScope().clear();
        instituicaoDaoConfig.getIdentityScope().clear();
        autorizacaoDetranDaoConfig.getIdentityScope().clear();
        blackListDaoConfig.getIdentityScope().clear();
        modalidadeMovelDaoConfig.getIdentityScope().clear();
        modalidadeFotoDaoConfig.getIdentityScope().clear();
        modalidadeVideoDaoConfig.getIdentityScope().clear();
        modalidadeVideoConfigDaoConfig.getIdentityScope().clear();
        vistoriaDaoConfig.getIdentityScope().clear();
        vistoriaTipoVeiculoDaoConfig.getIdentityScope().clear();
        fotoDaoConfig.getIdentityScope().clear();
        videoDaoConfig.getIdentityScope().clear();
        checklistDaoConfig.getIdentityScope().clear();
        ordemServicoDaoConfig.getIdentityScope().clear();
        servicoIADaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO created in the constructor, so every call gives the same
     * instance for the life of the session.
     */
    public LocalAutorizadoDao getLocalAutorizadoDao() {
        return localAutorizadoDao;
    }

    public KitCameraDao getKitCameraDao() {
        return kitCameraDao;
    }

    public InstituicaoDao getInstituicaoDao() {
        return instituicaoDao;
    }

    public AutorizacaoDetranDao getAutorizacaoDetranDao() {
        return autorizacaoDetranDao;
    }

    public CameraDao getCameraDao() {
        return cameraDao;
    }

    public BlackListDao getBlackListDao() {
        return blackListDao;
    }

    public ModalidadeMovelDao getModalidadeMovelDao() {
        return modalidadeMovelDao;
    }

    public ModalidadeFotoDao getModalidadeFotoDao() {
        return modalidadeFotoDao;
    }

    public VistoriaDao getVistoriaDao() {
        return vistoriaDao;
    }

    public FotoDao getFotoDao() {
        return fotoDao;
    }

    public ServicoIADao getServicoIADao() {
        return servicoIADao;
    }

    public ModalidadeVideoDao getModalidadeVideoDao() {
        return modalidadeVideoDao;
    }

    public VideoDao getVideoDao() {
        return videoDao;
    }

    public ModalidadeVideoConfigDao getModalidadeVideoConfigDao() {
        return modalidadeVideoConfigDao;
    }

    public VistoriaTipoVeiculoDao getVistoriaTipoVeiculoDao() {
        return vistoriaTipoVeiculoDao;
    }

    public ChecklistDao getChecklistDao() {
        return checklistDao;
    }

    public OrdemServicoDao getOrdemServicoDao() {
        return ordemServicoDao;
    }
}
