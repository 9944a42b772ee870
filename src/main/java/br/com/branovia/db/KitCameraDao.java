/*
 * Maps the model class KitCamera to the KIT_CAMERA table for greenDAO through three columns: id,
 * COD_KIT and NOME. bindValues writes an entity's fields into statement parameters 1 to 3, and the
 * readEntity methods read cursor columns offset to offset+2 in the same order. Any new column has
 * to be added at the same position in Properties, createTable, bindValues and both readEntity
 * methods.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.welvanix.branovia.mg.model.KitCamera;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "KIT_CAMERA", over the model class KitCamera. The kit's cameras are rows of
 * CAMERA with the same COD_KIT.
 */
public class KitCameraDao extends AbstractDao<KitCamera, Long> {

    public static final String TABLENAME = "KIT_CAMERA";

    /**
     * Properties of entity KitCamera.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position within the entity's part of a cursor row, and Id
         * carries the primary-key flag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CodKit = new Property(1, Long.class, "CodKit", false, "COD_KIT");
        public final static Property Nome = new Property(2, String.class, "Nome", false, "NOME");
    }


    public KitCameraDao(DaoConfig config) {
        super(config);
    }
    
    public KitCameraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so creating an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"KIT_CAMERA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COD_KIT\" INTEGER," + // 1: CodKit
                "\"NOME\" TEXT);"); // 2: Nome
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KIT_CAMERA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, KitCamera entity) {
        // Clearing first makes a skipped null field bind as NULL, not as the previous entity's
        // value on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long CodKit = entity.getCodKit();
        if (CodKit != null) {
            // A null CodKit is left unbound and stored as NULL, which readEntity turns back into
            // null.
            stmt.bindLong(2, CodKit);
        }
 
        String Nome = entity.getNome();
        if (Nome != null) {
            stmt.bindString(3, Nome);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public KitCamera readEntity(Cursor cursor, int offset) {
        // isNull is checked before each read because getLong on a NULL column returns 0, which
        // would look like a real id or kit code.
        KitCamera entity = new KitCamera( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // CodKit
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Nome
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, KitCamera entity, int offset) {
        // Sets all three fields, so a reused instance keeps nothing from the row it held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodKit(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNome(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(KitCamera entity, long rowId) {
        // Stores the generated rowId as the id, so the same object can later be updated or deleted
        // by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(KitCamera entity) {
        // Returns null for a null entity and also for an entity not yet inserted, whose id is
        // still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true allows update operations on existing rows.
        return true;
    }
    
}
