/*
 * Central entry point to the greenDAO schema. createAllTables and dropAllTables run every DAO's
 * create or drop step. OpenHelper creates the tables on a new database file, and DevOpenHelper
 * patches older ones. The constructor registers every DAO class so that newSession can hand their
 * configurations to a DaoSession. checkTableExists and checkColumnExists let the upgrade code
 * inspect the existing schema before changing it.
 */
package br.com.branovia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster; opening a database file that carries
     * a lower version runs the helper's onUpgrade.
     */
    public static final int SCHEMA_VERSION = 23;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, each statement becomes CREATE TABLE IF NOT EXISTS, so tables
        // already present are skipped instead of causing an error.
        LocalAutorizadoDao.createTable(db, ifNotExists);
        InstituicaoDao.createTable(db, ifNotExists);
        AutorizacaoDetranDao.createTable(db, ifNotExists);
        BlackListDao.createTable(db, ifNotExists);
        ModalidadeMovelDao.createTable(db, ifNotExists);
        ModalidadeFotoDao.createTable(db, ifNotExists);
        ModalidadeVideoDao.createTable(db, ifNotExists);
        ModalidadeVideoConfigDao.createTable(db, ifNotExists);
        VistoriaDao.createTable(db, ifNotExists);
        VistoriaTipoVeiculoDao.createTable(db, ifNotExists);
        FotoDao.createTable(db, ifNotExists);
        VideoDao.createTable(db, ifNotExists);
        KitCameraDao.createTable(db, ifNotExists);
        CameraDao.createTable(db, ifNotExists);
        ChecklistDao.createTable(db, ifNotExists);
        OrdemServicoDao.createTable(db, ifNotExists);
        ServicoIADao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        LocalAutorizadoDao.dropTable(db, ifExists);
        InstituicaoDao.dropTable(db, ifExists);
        AutorizacaoDetranDao.dropTable(db, ifExists);
        BlackListDao.dropTable(db, ifExists);
        ModalidadeMovelDao.dropTable(db, ifExists);
        ModalidadeFotoDao.dropTable(db, ifExists);
        ModalidadeVideoDao.dropTable(db, ifExists);
        ModalidadeVideoConfigDao.dropTable(db, ifExists);
        VistoriaDao.dropTable(db, ifExists);
        VistoriaTipoVeiculoDao.dropTable(db, ifExists);
        FotoDao.dropTable(db, ifExists);
        VideoDao.dropTable(db, ifExists);
        KitCameraDao.dropTable(db, ifExists);
        CameraDao.dropTable(db, ifExists);
        ChecklistDao.dropTable(db, ifExists);
        OrdemServicoDao.dropTable(db, ifExists);
        ServicoIADao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only for a new database file, so plain CREATE TABLE is used.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // A DAO class missing from this list gets no configuration in daoConfigMap, which
        // newSession passes on to DaoSession.
        registerDaoClass(LocalAutorizadoDao.class);
        registerDaoClass(InstituicaoDao.class);
        registerDaoClass(AutorizacaoDetranDao.class);
        registerDaoClass(BlackListDao.class);
        registerDaoClass(ModalidadeMovelDao.class);
        registerDaoClass(ModalidadeFotoDao.class);
        registerDaoClass(ModalidadeVideoDao.class);
        registerDaoClass(ModalidadeVideoConfigDao.class);
        registerDaoClass(VistoriaDao.class);
        registerDaoClass(VistoriaTipoVeiculoDao.class);
        registerDaoClass(FotoDao.class);
        registerDaoClass(VideoDao.class);
        registerDaoClass(KitCameraDao.class);
        registerDaoClass(CameraDao.class);
        registerDaoClass(ChecklistDao.class);
        registerDaoClass(OrdemServicoDao.class);
        registerDaoClass(ServicoIADao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope, which in greenDAO caches loaded entities by key for the
        // life of the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
     /**
     * Verifica se uma tabela existe no banco de dados.
     *
     * @param db        Banco de dados
     * @param tableName Nome da tabela a verificar
     * @return True se a tabela existe
     */
    public static boolean checkTableExists(SQLiteDatabase db, String tableName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // COUNT(*) always returns exactly one row, so the result depends only on whether that
            // count is above zero; type and name are bound as parameters.
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", tableName});
            if (cursor.moveToFirst()) {
                if (cursor.getInt(0) > 0) {
                    result = true;
                }
            }
        } finally {
            // Closing in finally releases the cursor even if rawQuery or the read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Verifica se um campo existe numa tabela.
     *
     * @param db        Banco de dados
     * @param tableName Nome da tabela a verificar
     * @param columnName Nome da campo a verificar
     * @return True se o campo existe
     */
    public static boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")",null);
            int nameColumnIndex = cursor.getColumnIndex("name");

            if(cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(nameColumnIndex);

                    // String.equals makes the match exact and case-sensitive, so SEM_NUMERO does
                    // not match sem_numero.
                    if(name.equals(columnName)) {
                        // Returning from inside try still runs the finally block, so the cursor is
                        // closed on this path too.
                        return true;
                    }

                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /** Upgrades the schema by adding missing columns and tables, keeping existing data. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }        
        
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each change first checks whether it is already present, so the same steps can run
            // from any older version without failing on columns or tables that already exist.
            // ALTER TABLE fills the new column with NULL for existing rows, so the UPDATE then
            // sets them to 0.
            if(!checkColumnExists(db,"FOTO","SEM_NUMERO")) {
                db.execSQL("ALTER TABLE 'FOTO' ADD COLUMN 'SEM_NUMERO' INTEGER;");
                db.execSQL("UPDATE FOTO SET SEM_NUMERO = 0;");
            }
            if(!checkColumnExists(db,"VISTORIA","QTD_TENTATIVA_IA")) {
                db.execSQL("ALTER TABLE 'VISTORIA' ADD COLUMN 'QTD_TENTATIVA_IA' INTEGER;");
                db.execSQL("UPDATE VISTORIA SET QTD_TENTATIVA_IA = 0;");
            }
            if (!checkTableExists(db, "SERVICO_IA")) {
                // true adds IF NOT EXISTS as a second guard alongside the check above.
                ServicoIADao.createTable(db,true);
            }
        }
    }
    
}
