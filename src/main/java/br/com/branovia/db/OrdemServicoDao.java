/*
 * Stores OrdemServico objects in a three-column SQLite table for greenDAO's AbstractDao: the key,
 * the inspection id and the service order as JSON text. bindValues writes the fields, readKey and
 * the readEntity pair rebuild them from a cursor, and updateKeyAfterInsert copies the generated
 * _id back after an insert. The JSON passes through as an opaque string; building and parsing it
 * is done by OrdemServico.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ORDEM_SERVICO". Json holds the OrdemServicoItem; CodVistoria the inspection id.
 */
public class OrdemServicoDao extends AbstractDao<OrdemServico, Long> {

    public static final String TABLENAME = "ORDEM_SERVICO";

    /**
     * Properties of entity OrdemServico.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CodVistoria = new Property(1, Long.class, "CodVistoria", false, "COD_VISTORIA");
        /**
         * JSON is a plain String property, so queries can match it only as text, not by fields
         * inside it.
         */
        public final static Property Json = new Property(2, String.class, "Json", false, "JSON");
    }


    public OrdemServicoDao(DaoConfig config) {
        super(config);
    }
    
    public OrdemServicoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Three columns in the order of Properties; only _id has a constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDEM_SERVICO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COD_VISTORIA\" INTEGER," + // 1: CodVistoria
                "\"JSON\" TEXT);"); // 2: Json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDEM_SERVICO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrdemServico entity) {
        // Earlier bindings are cleared so a null field is written as NULL, not as the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With id null, SQLite assigns a new _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long CodVistoria = entity.getCodVistoria();
        if (CodVistoria != null) {
            // A null CodVistoria leaves COD_VISTORIA NULL, and such a row never matches an
            // equality query on that column.
            stmt.bindLong(2, CodVistoria);
        }
 
        String Json = entity.getJson();
        if (Json != null) {
            // The whole JSON document is bound as one string, whatever its size.
            stmt.bindString(3, Json);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrdemServico readEntity(Cursor cursor, int offset) {
        // Rows are rebuilt through the three-argument constructor, not the one taking an
        // OrdemServicoItem, so the stored JSON is kept as read and not re-encoded.
        OrdemServico entity = new OrdemServico( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // CodVistoria
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Json
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrdemServico entity, int offset) {
        // Overwrites all three fields of an existing instance, with null for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodVistoria(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OrdemServico entity, long rowId) {
        // The rowId SQLite returns equals _id, since _id is INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrdemServico entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true allows updates by key and refreshes.
        return true;
    }
    
}
