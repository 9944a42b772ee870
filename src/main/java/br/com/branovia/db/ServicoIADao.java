/*
 * Maps ServicoIA objects to a five-column SQLite table for greenDAO's AbstractDao: key, photo id,
 * inspection id, status number and the result text. bindValues writes an entity's fields into a
 * reusable statement, the readEntity pair and readKey read them back by cursor offset, and
 * updateKeyAfterInsert writes the new _id into the entity. createTable declares no UNIQUE
 * constraint or index on ID_FOTO, so keeping one row per photo is left to the code that writes
 * rows.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SERVICO_IA". DevOpenHelper.onUpgrade creates this table through createTable when
 * an older database lacks it.
 */
public class ServicoIADao extends AbstractDao<ServicoIA, Long> {

    public static final String TABLENAME = "SERVICO_IA";

    /**
     * Properties of entity ServicoIA.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * IdFoto, IdVistoria and Status are Long properties on INTEGER columns; ResultadoStr is
         * the only text one.
         */
        public final static Property IdFoto = new Property(1, Long.class, "IdFoto", false, "ID_FOTO");
        public final static Property IdVistoria = new Property(2, Long.class, "IdVistoria", false, "ID_VISTORIA");
        public final static Property Status = new Property(3, Long.class, "Status", false, "STATUS");
        public final static Property ResultadoStr = new Property(4, String.class, "ResultadoStr", false, "RESULTADO_STR");
    }


    public ServicoIADao(DaoConfig config) {
        super(config);
    }
    
    public ServicoIADao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, calling this on a database that already has SERVICO_IA does nothing; with
        // false, execSQL throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is indexed, so queries filtering on ID_FOTO or ID_VISTORIA scan the table.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVICO_IA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_FOTO\" INTEGER," + // 1: IdFoto
                "\"ID_VISTORIA\" INTEGER," + // 2: IdVistoria
                "\"STATUS\" INTEGER," + // 3: Status
                "\"RESULTADO_STR\" TEXT);"); // 4: ResultadoStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // true tolerates a missing table; false makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVICO_IA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ServicoIA entity) {
        // Clearing first makes each null field below reach the row as NULL, not the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id means SQLite picks the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long IdFoto = entity.getIdFoto();
        if (IdFoto != null) {
            stmt.bindLong(2, IdFoto);
        }
 
        Long IdVistoria = entity.getIdVistoria();
        if (IdVistoria != null) {
            stmt.bindLong(3, IdVistoria);
        }
 
        Long Status = entity.getStatus();
        if (Status != null) {
            // A null Status is stored as NULL and reads back as a null Long, not 0.
            stmt.bindLong(4, Status);
        }
 
        String ResultadoStr = entity.getResultadoStr();
        if (ResultadoStr != null) {
            // The result text is stored exactly as held; a null leaves RESULTADO_STR NULL.
            stmt.bindString(5, ResultadoStr);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key alone from column offset, the column readEntity maps to id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ServicoIA readEntity(Cursor cursor, int offset) {
        // The offset lets these five columns start anywhere in the cursor; at offset 0 they are 0
        // to 4.
        ServicoIA entity = new ServicoIA( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // IdFoto
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // IdVistoria
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // Status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ResultadoStr
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ServicoIA entity, int offset) {
        // Overwrites all five fields, with null for NULL columns, so a refresh leaves no stale
        // data.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdFoto(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdVistoria(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setResultadoStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ServicoIA entity, long rowId) {
        // As _id is INTEGER PRIMARY KEY, the insert's rowId is the stored _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ServicoIA entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets rows be updated by key, for example to change Status or ResultadoStr.
        return true;
    }
    
}
