/*
 * Maps Instituicao to the INSTITUICAO table for greenDAO. createTable and dropTable manage the
 * schema, bindValues writes an entity into a prepared statement, and the two readEntity methods
 * rebuild one from a cursor row. Column positions must agree in four places: Properties ordinals,
 * the CREATE statement, the bind indices (one higher, since SQLite parameters start at 1) and the
 * cursor offsets. A null field is stored as NULL and read back as null.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "INSTITUICAO".
 */
public class InstituicaoDao extends AbstractDao<Instituicao, Long> {

    public static final String TABLENAME = "INSTITUICAO";

    /**
     * Properties of entity Instituicao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the cursor positions readEntity reads, and only Id has true for the
         * primary-key flag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Codigo = new Property(1, Integer.class, "Codigo", false, "CODIGO");
        public final static Property Nome = new Property(2, String.class, "Nome", false, "NOME");
        public final static Property Cnpj = new Property(3, String.class, "Cnpj", false, "CNPJ");
    }


    public InstituicaoDao(DaoConfig config) {
        super(config);
    }
    
    public InstituicaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "INSTITUICAO", so
        // running it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INSTITUICAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODIGO\" INTEGER," + // 1: Codigo
                "\"NOME\" TEXT," + // 2: Nome
                "\"CNPJ\" TEXT);"); // 3: Cnpj
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTITUICAO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Instituicao entity) {
        // The statement is reused, and a null field skips its bind, so without clearing, that
        // parameter would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so AUTOINCREMENT chooses the key on insert.
            stmt.bindLong(1, id);
        }
 
        Integer Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindLong(2, Codigo);
        }
 
        String Nome = entity.getNome();
        if (Nome != null) {
            stmt.bindString(3, Nome);
        }
 
        String Cnpj = entity.getCnpj();
        if (Cnpj != null) {
            stmt.bindString(4, Cnpj);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Instituicao readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: id, Codigo, Nome, Cnpj. The isNull checks matter because
        // getLong and getInt return 0 for NULL, which would turn a missing value into 0.
        Instituicao entity = new Instituicao( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Nome
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Cnpj
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Instituicao entity, int offset) {
        // Overwrites every field of an existing instance, so no value from an earlier row
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setNome(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCnpj(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Instituicao entity, long rowId) {
        // The insert's rowId becomes the entity id. For example, after the first insert the entity
        // holds id 1, and later updates address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Instituicao entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets update calls write changes back to existing rows.
        return true;
    }
    
}
