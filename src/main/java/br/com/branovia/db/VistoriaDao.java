/*
 * Maps each Vistoria object to one row of the SQLite table VISTORIA and back, as a greenDAO
 * AbstractDao keyed by the Long "_id" column. One column order is shared by four places: the
 * Properties ordinals, the column list in createTable, the 1-based parameter indexes in
 * bindValues, and the cursor offsets in both readEntity methods. Property ordinal n is bound at
 * parameter n+1 and read at cursor column offset+n. Dates are stored as epoch milliseconds in
 * INTEGER columns and Booleans as 1 or 0; a null field is left unbound so its column holds SQL
 * NULL. After an insert, updateKeyAfterInsert writes the new row id back into the entity so that
 * later updates and deletes can find the row.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "VISTORIA".
*/
public class VistoriaDao extends AbstractDao<Vistoria, Long> {

    /**
     * Table name for callers and queries; createTable and dropTable spell the same name out in
     * their SQL, so a rename must change all three.
     */
    public static final String TABLENAME = "VISTORIA";

    /**
     * Properties of entity Vistoria.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the true flag, and maps to the "_id" column. Its
         * ordinal is also its cursor offset in readKey and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each Property holds its ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal must equal the column's position in createTable.
         */
        public final static Property CodInspecaoMovelUGC = new Property(1, Integer.class, "CodInspecaoMovelUGC", false, "COD_INSPECAO_MOVEL_UGC");
        public final static Property CodModalidadeMovel = new Property(2, Integer.class, "CodModalidadeMovel", false, "COD_MODALIDADE_MOVEL");
        public final static Property Placa = new Property(3, String.class, "Placa", false, "PLACA");
        public final static Property Chassi = new Property(4, String.class, "Chassi", false, "CHASSI");
        public final static Property Renavam = new Property(5, String.class, "Renavam", false, "RENAVAM");
        public final static Property OS = new Property(6, String.class, "OS", false, "OS");
        public final static Property CodEmpresa = new Property(7, Integer.class, "CodEmpresa", false, "COD_EMPRESA");
        public final static Property CodLocalAutorizado = new Property(8, Integer.class, "CodLocalAutorizado", false, "COD_LOCAL_AUTORIZADO");
        public final static Property CodConsultaVeiculo = new Property(9, Integer.class, "CodConsultaVeiculo", false, "COD_CONSULTA_VEICULO");
        public final static Property TipoPatioVistoriaMovel = new Property(10, Integer.class, "TipoPatioVistoriaMovel", false, "TIPO_PATIO_VISTORIA_MOVEL");
        /**
         * bindValues and both readEntity methods move this column with
         * getTempoValidadeEnvio/bindLong and getLong/setTempoValidadeEnvio.
         */
        public final static Property TempoValidadeEnvio = new Property(11, Integer.class, "TempoValidadeEnvio", false, "TEMPO_VALIDADE_ENVIO");
        public final static Property Status = new Property(12, Integer.class, "Status", false, "STATUS");
        public final static Property TipoVistoria = new Property(13, Integer.class, "TipoVistoria", false, "TIPO_VISTORIA");
        public final static Property CodVistoriaMovel = new Property(14, Integer.class, "CodVistoriaMovel", false, "COD_VISTORIA_MOVEL");
        /**
         * Date properties are kept in INTEGER columns as milliseconds from getTime and rebuilt
         * with new Date(long) on read.
         */
        public final static Property DataInicio = new Property(15, java.util.Date.class, "DataInicio", false, "DATA_INICIO");
        public final static Property DataFim = new Property(16, java.util.Date.class, "DataFim", false, "DATA_FIM");
        public final static Property Latitude = new Property(17, String.class, "Latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(18, String.class, "Longitude", false, "LONGITUDE");
        public final static Property LatitudeFaceInicio = new Property(19, String.class, "LatitudeFaceInicio", false, "LATITUDE_FACE_INICIO");
        public final static Property LongitudeFaceInicio = new Property(20, String.class, "LongitudeFaceInicio", false, "LONGITUDE_FACE_INICIO");
        public final static Property LoginUsuario = new Property(21, String.class, "LoginUsuario", false, "LOGIN_USUARIO");
        /**
         * Boolean properties are kept in INTEGER columns as 1 for true and 0 for false; null stays
         * NULL.
         */
        public final static Property AutorizaLocaisVistoriaMovel = new Property(22, Boolean.class, "AutorizaLocaisVistoriaMovel", false, "AUTORIZA_LOCAIS_VISTORIA_MOVEL");
        /**
         * byte[] properties go to BLOB columns and are bound and read as whole arrays.
         */
        public final static Property FaceInicio = new Property(23, byte[].class, "FaceInicio", false, "FACE_INICIO");
        public final static Property FaceFim = new Property(24, byte[].class, "FaceFim", false, "FACE_FIM");
        public final static Property ImagemOCR = new Property(25, byte[].class, "ImagemOCR", false, "IMAGEM_OCR");
        public final static Property PlacaOCR = new Property(26, String.class, "PlacaOCR", false, "PLACA_OCR");
        public final static Property ErroEnvioVistoriaMovel = new Property(27, String.class, "ErroEnvioVistoriaMovel", false, "ERRO_ENVIO_VISTORIA_MOVEL");
        public final static Property ProgressoEnvio = new Property(28, Integer.class, "ProgressoEnvio", false, "PROGRESSO_ENVIO");
        /**
         * The only Double property; it uses a REAL column and bindDouble/getDouble.
         */
        public final static Property TamanhoPacote = new Property(29, Double.class, "TamanhoPacote", false, "TAMANHO_PACOTE");
        public final static Property EmpresaDispositivo = new Property(30, Integer.class, "EmpresaDispositivo", false, "EMPRESA_DISPOSITIVO");
        public final static Property CodInstituicao = new Property(31, Integer.class, "CodInstituicao", false, "COD_INSTITUICAO");
        public final static Property FormaEnvio = new Property(32, Integer.class, "FormaEnvio", false, "FORMA_ENVIO");
        public final static Property TipoConsulta = new Property(33, Integer.class, "TipoConsulta", false, "TIPO_CONSULTA");
        public final static Property MotivoCorrecao = new Property(34, Integer.class, "MotivoCorrecao", false, "MOTIVO_CORRECAO");
        public final static Property ReenvioCompleto = new Property(35, Boolean.class, "ReenvioCompleto", false, "REENVIO_COMPLETO");
        public final static Property CodInspecaoReutilizada = new Property(36, Integer.class, "CodInspecaoReutilizada", false, "COD_INSPECAO_REUTILIZADA");
        public final static Property CameraError = new Property(37, String.class, "CameraError", false, "CAMERA_ERROR");
        public final static Property CameraId = new Property(38, Integer.class, "CameraId", false, "CAMERA_ID");
        public final static Property DataCameraError = new Property(39, java.util.Date.class, "DataCameraError", false, "DATA_CAMERA_ERROR");
        public final static Property LatitudeFaceFim = new Property(40, String.class, "LatitudeFaceFim", false, "LATITUDE_FACE_FIM");
        public final static Property LongitudeFaceFim = new Property(41, String.class, "LongitudeFaceFim", false, "LONGITUDE_FACE_FIM");
        public final static Property CodFaceInicio = new Property(42, Integer.class, "CodFaceInicio", false, "COD_FACE_INICIO");
        public final static Property CodFaceFim = new Property(43, Integer.class, "CodFaceFim", false, "COD_FACE_FIM");
        public final static Property Expirado = new Property(44, Boolean.class, "Expirado", false, "EXPIRADO");
        public final static Property DataExpirado = new Property(45, java.util.Date.class, "DataExpirado", false, "DATA_EXPIRADO");
        /**
         * Ordinal 46 is the last, so a row has 47 columns. A new property would take ordinal 47, a
         * new column at the end of the CREATE TABLE list, bind index 48 and cursor column
         * offset+47.
         */
        public final static Property QtdTentativaIa = new Property(46, Integer.class, "QtdTentativaIa", false, "QTD_TENTATIVA_IA");
    };


    /**
     * Builds the DAO from its config alone, with no session passed to AbstractDao.
     */
    public VistoriaDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the session to AbstractDao, which keeps it with this DAO.
     */
    public VistoriaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "VISTORIA" (...), so a
        // call on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Property ordinal order, which the bind and read code rely on.
        // AUTOINCREMENT on "_id" makes SQLite pick ids that are never reused, even after deletes.
        // No other column has NOT NULL, so any field may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"VISTORIA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COD_INSPECAO_MOVEL_UGC\" INTEGER," + // 1: CodInspecaoMovelUGC
                "\"COD_MODALIDADE_MOVEL\" INTEGER," + // 2: CodModalidadeMovel
                "\"PLACA\" TEXT," + // 3: Placa
                "\"CHASSI\" TEXT," + // 4: Chassi
                "\"RENAVAM\" TEXT," + // 5: Renavam
                "\"OS\" TEXT," + // 6: OS
                "\"COD_EMPRESA\" INTEGER," + // 7: CodEmpresa
                "\"COD_LOCAL_AUTORIZADO\" INTEGER," + // 8: CodLocalAutorizado
                "\"COD_CONSULTA_VEICULO\" INTEGER," + // 9: CodConsultaVeiculo
                "\"TIPO_PATIO_VISTORIA_MOVEL\" INTEGER," + // 10: TipoPatioVistoriaMovel
                "\"TEMPO_VALIDADE_ENVIO\" INTEGER," + // 11: TempoValidadeEnvio
                "\"STATUS\" INTEGER," + // 12: Status
                "\"TIPO_VISTORIA\" INTEGER," + // 13: TipoVistoria
                "\"COD_VISTORIA_MOVEL\" INTEGER," + // 14: CodVistoriaMovel
                "\"DATA_INICIO\" INTEGER," + // 15: DataInicio
                "\"DATA_FIM\" INTEGER," + // 16: DataFim
                "\"LATITUDE\" TEXT," + // 17: Latitude
                "\"LONGITUDE\" TEXT," + // 18: Longitude
                "\"LATITUDE_FACE_INICIO\" TEXT," + // 19: LatitudeFaceInicio
                "\"LONGITUDE_FACE_INICIO\" TEXT," + // 20: LongitudeFaceInicio
                "\"LOGIN_USUARIO\" TEXT," + // 21: LoginUsuario
                "\"AUTORIZA_LOCAIS_VISTORIA_MOVEL\" INTEGER," + // 22: AutorizaLocaisVistoriaMovel
                "\"FACE_INICIO\" BLOB," + // 23: FaceInicio
                "\"FACE_FIM\" BLOB," + // 24: FaceFim
                "\"IMAGEM_OCR\" BLOB," + // 25: ImagemOCR
                "\"PLACA_OCR\" TEXT," + // 26: PlacaOCR
                "\"ERRO_ENVIO_VISTORIA_MOVEL\" TEXT," + // 27: ErroEnvioVistoriaMovel
                "\"PROGRESSO_ENVIO\" INTEGER," + // 28: ProgressoEnvio
                "\"TAMANHO_PACOTE\" REAL," + // 29: TamanhoPacote
                "\"EMPRESA_DISPOSITIVO\" INTEGER," + // 30: EmpresaDispositivo
                "\"COD_INSTITUICAO\" INTEGER," + // 31: CodInstituicao
                "\"FORMA_ENVIO\" INTEGER," + // 32: FormaEnvio
                "\"TIPO_CONSULTA\" INTEGER," + // 33: TipoConsulta
                "\"MOTIVO_CORRECAO\" INTEGER," + // 34: MotivoCorrecao
                "\"REENVIO_COMPLETO\" INTEGER," + // 35: ReenvioCompleto
                "\"COD_INSPECAO_REUTILIZADA\" INTEGER," + // 36: CodInspecaoReutilizada
                "\"CAMERA_ERROR\" TEXT," + // 37: CameraError
                "\"CAMERA_ID\" INTEGER," + // 38: CameraId
                "\"DATA_CAMERA_ERROR\" INTEGER," + // 39: DataCameraError
                "\"LATITUDE_FACE_FIM\" TEXT," + // 40: LatitudeFaceFim
                "\"LONGITUDE_FACE_FIM\" TEXT," + // 41: LongitudeFaceFim
                "\"COD_FACE_INICIO\" INTEGER," + // 42: CodFaceInicio
                "\"COD_FACE_FIM\" INTEGER," + // 43: CodFaceFim
                "\"EXPIRADO\" INTEGER," + // 44: Expirado
                "\"DATA_EXPIRADO\" INTEGER," + // 45: DataExpirado
                "\"QTD_TENTATIVA_IA\" INTEGER);"); // 46: QtdTentativaIa
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS "VISTORIA", which does nothing if
        // the table is gone. With false it builds DROP TABLE "VISTORIA", which fails when the
        // table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISTORIA\"";
        // Dropping removes every stored row and its blobs. createTable must run before this DAO is
        // used again.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Vistoria entity) {
        // The statement is reused for many entities, and null fields below are skipped instead of
        // bound. Clearing first turns every skipped parameter into NULL; without it, a null field
        // would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL. On insert SQLite then assigns the next
        // AUTOINCREMENT value, which updateKeyAfterInsert copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each parameter index is the Property ordinal plus one. For example, CodInspecaoMovelUGC
        // has ordinal 1 and binds at index 2; Status has ordinal 12 and binds at 13.
        Integer CodInspecaoMovelUGC = entity.getCodInspecaoMovelUGC();
        if (CodInspecaoMovelUGC != null) {
            stmt.bindLong(2, CodInspecaoMovelUGC);
        }
 
        Integer CodModalidadeMovel = entity.getCodModalidadeMovel();
        if (CodModalidadeMovel != null) {
            stmt.bindLong(3, CodModalidadeMovel);
        }
 
        String Placa = entity.getPlaca();
        if (Placa != null) {
            stmt.bindString(4, Placa);
        }
 
        String Chassi = entity.getChassi();
        if (Chassi != null) {
            stmt.bindString(5, Chassi);
        }
 
        String Renavam = entity.getRenavam();
        if (Renavam != null) {
            stmt.bindString(6, Renavam);
        }
 
        String OS = entity.getOS();
        if (OS != null) {
            stmt.bindString(7, OS);
        }
 
        Integer CodEmpresa = entity.getCodEmpresa();
        if (CodEmpresa != null) {
            stmt.bindLong(8, CodEmpresa);
        }
 
        Integer CodLocalAutorizado = entity.getCodLocalAutorizado();
        if (CodLocalAutorizado != null) {
            stmt.bindLong(9, CodLocalAutorizado);
        }
 
        Integer CodConsultaVeiculo = entity.getCodConsultaVeiculo();
        if (CodConsultaVeiculo != null) {
            stmt.bindLong(10, CodConsultaVeiculo);
        }
 
        Integer TipoPatioVistoriaMovel = entity.getTipoPatioVistoriaMovel();
        if (TipoPatioVistoriaMovel != null) {
            stmt.bindLong(11, TipoPatioVistoriaMovel);
        }
 
        // The getter returns a Long, which bindLong takes without narrowing.
        Long TempoValidadeEnvio = entity.getTempoValidadeEnvio();
        if (TempoValidadeEnvio != null) {
            stmt.bindLong(12, TempoValidadeEnvio);
        }
 
        Integer Status = entity.getStatus();
        if (Status != null) {
            stmt.bindLong(13, Status);
        }
 
        Integer TipoVistoria = entity.getTipoVistoria();
        if (TipoVistoria != null) {
            stmt.bindLong(14, TipoVistoria);
        }
 
        Integer CodVistoriaMovel = entity.getCodVistoriaMovel();
        if (CodVistoriaMovel != null) {
            stmt.bindLong(15, CodVistoriaMovel);
        }
 
        // The Date is stored as epoch milliseconds. A Date one second after the epoch is bound as
        // 1000; readEntity turns 1000 back into the same instant.
        java.util.Date DataInicio = entity.getDataInicio();
        if (DataInicio != null) {
            stmt.bindLong(16, DataInicio.getTime());
        }
 
        java.util.Date DataFim = entity.getDataFim();
        if (DataFim != null) {
            stmt.bindLong(17, DataFim.getTime());
        }
 
        String Latitude = entity.getLatitude();
        if (Latitude != null) {
            stmt.bindString(18, Latitude);
        }
 
        String Longitude = entity.getLongitude();
        if (Longitude != null) {
            stmt.bindString(19, Longitude);
        }
 
        String LatitudeFaceInicio = entity.getLatitudeFaceInicio();
        if (LatitudeFaceInicio != null) {
            stmt.bindString(20, LatitudeFaceInicio);
        }
 
        String LongitudeFaceInicio = entity.getLongitudeFaceInicio();
        if (LongitudeFaceInicio != null) {
            stmt.bindString(21, LongitudeFaceInicio);
        }
 
        String LoginUsuario = entity.getLoginUsuario();
        if (LoginUsuario != null) {
            stmt.bindString(22, LoginUsuario);
        }
 
        // true is stored as 1 and false as 0. The readers test getShort != 0, so any nonzero
        // stored value reads back as true.
        Boolean AutorizaLocaisVistoriaMovel = entity.getAutorizaLocaisVistoriaMovel();
        if (AutorizaLocaisVistoriaMovel != null) {
            stmt.bindLong(23, AutorizaLocaisVistoriaMovel ? 1L: 0L);
        }
 
        // The array is bound in full as a BLOB. Large images make the row and every full-row read
        // larger.
        byte[] FaceInicio = entity.getFaceInicio();
        if (FaceInicio != null) {
            stmt.bindBlob(24, FaceInicio);
        }
 
        byte[] FaceFim = entity.getFaceFim();
        if (FaceFim != null) {
            stmt.bindBlob(25, FaceFim);
        }
 
        byte[] ImagemOCR = entity.getImagemOCR();
        if (ImagemOCR != null) {
            stmt.bindBlob(26, ImagemOCR);
        }
 
        String PlacaOCR = entity.getPlacaOCR();
        if (PlacaOCR != null) {
            stmt.bindString(27, PlacaOCR);
        }
 
        String ErroEnvioVistoriaMovel = entity.getErroEnvioVistoriaMovel();
        if (ErroEnvioVistoriaMovel != null) {
            stmt.bindString(28, ErroEnvioVistoriaMovel);
        }
 
        Integer ProgressoEnvio = entity.getProgressoEnvio();
        if (ProgressoEnvio != null) {
            stmt.bindLong(29, ProgressoEnvio);
        }
 
        // bindDouble stores the value in the REAL column.
        Double TamanhoPacote = entity.getTamanhoPacote();
        if (TamanhoPacote != null) {
            stmt.bindDouble(30, TamanhoPacote);
        }
 
        Integer EmpresaDispositivo = entity.getEmpresaDispositivo();
        if (EmpresaDispositivo != null) {
            stmt.bindLong(31, EmpresaDispositivo);
        }
 
        Integer CodInstituicao = entity.getCodInstituicao();
        if (CodInstituicao != null) {
            stmt.bindLong(32, CodInstituicao);
        }
 
        Integer FormaEnvio = entity.getFormaEnvio();
        if (FormaEnvio != null) {
            stmt.bindLong(33, FormaEnvio);
        }
 
        Integer TipoConsulta = entity.getTipoConsulta();
        if (TipoConsulta != null) {
            stmt.bindLong(34, TipoConsulta);
        }
 
        Integer MotivoCorrecao = entity.getMotivoCorrecao();
        if (MotivoCorrecao != null) {
            stmt.bindLong(35, MotivoCorrecao);
        }
 
        Boolean ReenvioCompleto = entity.getReenvioCompleto();
        if (ReenvioCompleto != null) {
            stmt.bindLong(36, ReenvioCompleto ? 1L: 0L);
        }
 
        Integer CodInspecaoReutilizada = entity.getCodInspecaoReutilizada();
        if (CodInspecaoReutilizada != null) {
            stmt.bindLong(37, CodInspecaoReutilizada);
        }
 
        // CAMERA_ERROR is filled from getErroCamera, and both readEntity methods refill it with
        // setErroCamera.
        String CameraError = entity.getErroCamera();
        if (CameraError != null) {
            stmt.bindString(38, CameraError);
        }
 
        // CAMERA_ID is filled from getCodCamera and read back with setCodCamera.
        Integer CameraId = entity.getCodCamera();
        if (CameraId != null) {
            stmt.bindLong(39, CameraId);
        }
 
        java.util.Date DataCameraError = entity.getDataCameraError();
        if (DataCameraError != null) {
            stmt.bindLong(40, DataCameraError.getTime());
        }
 
        String LatitudeFaceFim = entity.getLatitudeFaceFim();
        if (LatitudeFaceFim != null) {
            stmt.bindString(41, LatitudeFaceFim);
        }
 
        String LongitudeFaceFim = entity.getLongitudeFaceFim();
        if (LongitudeFaceFim != null) {
            stmt.bindString(42, LongitudeFaceFim);
        }
 
        Integer CodFaceInicio = entity.getCodFaceInicio();
        if (CodFaceInicio != null) {
            stmt.bindLong(43, CodFaceInicio);
        }
 
        // COD_FACE_FIM (ordinal 43) is filled from getCodFaceFinal and read back with
        // setCodFaceFinal.
        Integer CodFaceFim = entity.getCodFaceFinal();
        if (CodFaceFim != null) {
            stmt.bindLong(44, CodFaceFim);
        }
 
        Boolean Expirado = entity.getExpirado();
        if (Expirado != null) {
            stmt.bindLong(45, Expirado ? 1L: 0L);
        }
 
        // DATA_EXPIRADO is filled from getDataExpiracao as milliseconds and read back with
        // setDataExpiracao.
        java.util.Date DataExpirado = entity.getDataExpiracao();
        if (DataExpirado != null) {
            stmt.bindLong(46, DataExpirado.getTime());
        }
 
        // Index 47 is the last parameter and matches the 47 columns in createTable.
        Integer QtdTentativaIa = entity.getQtdTentativaIa();
        if (QtdTentativaIa != null) {
            stmt.bindLong(47, QtdTentativaIa);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which may be above zero when
        // the query returns other columns first. A NULL id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Vistoria readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order; the trailing comments name each column. Each column is
        // checked with isNull first, because primitive getters such as getInt cannot report NULL,
        // and the null check keeps an unset field null instead of 0 or false.
        Vistoria entity = new Vistoria( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // CodInspecaoMovelUGC
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // CodModalidadeMovel
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Placa
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Chassi
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Renavam
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // OS
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // CodEmpresa
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // CodLocalAutorizado
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // CodConsultaVeiculo
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // TipoPatioVistoriaMovel
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // TempoValidadeEnvio
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // Status
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // TipoVistoria
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // CodVistoriaMovel
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // DataInicio
            cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // DataFim
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Latitude
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Longitude
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // LatitudeFaceInicio
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // LongitudeFaceInicio
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // LoginUsuario
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // AutorizaLocaisVistoriaMovel
            cursor.isNull(offset + 23) ? null : cursor.getBlob(offset + 23), // FaceInicio
            cursor.isNull(offset + 24) ? null : cursor.getBlob(offset + 24), // FaceFim
            cursor.isNull(offset + 25) ? null : cursor.getBlob(offset + 25), // ImagemOCR
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // PlacaOCR
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // ErroEnvioVistoriaMovel
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // ProgressoEnvio
            cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29), // TamanhoPacote
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // EmpresaDispositivo
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // CodInstituicao
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // FormaEnvio
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // TipoConsulta
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // MotivoCorrecao
            cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0, // ReenvioCompleto
            cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // CodInspecaoReutilizada
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // CameraError
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // CameraId
            cursor.isNull(offset + 39) ? null : new java.util.Date(cursor.getLong(offset + 39)), // DataCameraError
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // LatitudeFaceFim
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // LongitudeFaceFim
            cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42), // CodFaceInicio
            cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43), // CodFaceFim
            cursor.isNull(offset + 44) ? null : cursor.getShort(offset + 44) != 0, // Expirado
            cursor.isNull(offset + 45) ? null : new java.util.Date(cursor.getLong(offset + 45)), // DataExpirado
            cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46) // QtdTentativaIa
        );
        // The new entity holds a reference to every array returned by getBlob, so its blob fields
        // are filled on every read.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Vistoria entity, int offset) {
        // Refills an existing entity in place, setting every field, nulls included, so no value
        // from the entity's previous state survives. The column order matches the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodInspecaoMovelUGC(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCodModalidadeMovel(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPlaca(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChassi(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRenavam(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOS(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCodEmpresa(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCodLocalAutorizado(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCodConsultaVeiculo(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTipoPatioVistoriaMovel(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTempoValidadeEnvio(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTipoVistoria(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setCodVistoriaMovel(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        // Milliseconds become a new Date; NULL gives null rather than a Date at the epoch.
        entity.setDataInicio(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setDataFim(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setLatitude(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLongitude(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLatitudeFaceInicio(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLongitudeFaceInicio(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLoginUsuario(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Reads the stored 1/0 as a Boolean through getShort != 0; NULL gives null rather than
        // false.
        entity.setAutorizaLocaisVistoriaMovel(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        // Blob columns are read whole and replace any array the entity held.
        entity.setFaceInicio(cursor.isNull(offset + 23) ? null : cursor.getBlob(offset + 23));
        entity.setFaceFim(cursor.isNull(offset + 24) ? null : cursor.getBlob(offset + 24));
        entity.setImagemOCR(cursor.isNull(offset + 25) ? null : cursor.getBlob(offset + 25));
        entity.setPlacaOCR(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setErroEnvioVistoriaMovel(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setProgressoEnvio(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setTamanhoPacote(cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29));
        entity.setEmpresaDispositivo(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setCodInstituicao(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setFormaEnvio(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setTipoConsulta(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setMotivoCorrecao(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setReenvioCompleto(cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0);
        entity.setCodInspecaoReutilizada(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        // CAMERA_ERROR (offset+37) goes to setErroCamera, matching getErroCamera in bindValues.
        entity.setErroCamera(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setCodCamera(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setDataCameraError(cursor.isNull(offset + 39) ? null : new java.util.Date(cursor.getLong(offset + 39)));
        entity.setLatitudeFaceFim(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setLongitudeFaceFim(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setCodFaceInicio(cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42));
        entity.setCodFaceFinal(cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43));
        entity.setExpirado(cursor.isNull(offset + 44) ? null : cursor.getShort(offset + 44) != 0);
        // Column DATA_EXPIRADO goes to setDataExpiracao, matching getDataExpiracao in bindValues.
        entity.setDataExpiracao(cursor.isNull(offset + 45) ? null : new java.util.Date(cursor.getLong(offset + 45)));
        // offset+46 is the last column read; a row from this table has nothing beyond it.
        entity.setQtdTentativaIa(cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Vistoria entity, long rowId) {
        // "_id" is declared INTEGER PRIMARY KEY, so the SQLite rowId from the insert is the row's
        // "_id". Storing it in the entity lets later updates and deletes, which find the row
        // through getKey, reach it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Vistoria entity) {
        // A null entity gives a null key, as does an entity that has not been inserted and so
        // still has a null id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks Vistoria entities as updateable, so AbstractDao allows update calls
        // for them, each of which uses bindValues and the key from getKey.
        return true;
    }
    
}
