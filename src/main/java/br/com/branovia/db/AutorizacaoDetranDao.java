/*
 * Maps AutorizacaoDetran entities to rows of AUTORIZACAO_DETRAN through greenDAO's AbstractDao.
 * Properties fixes each column's ordinal and name, createTable and dropTable manage the schema,
 * bindValues fills a prepared statement from an entity, and the two readEntity methods build or
 * refresh one from a cursor row. All of them must agree on column order: ordinal n is statement
 * index n + 1 and cursor column offset + n. The key is the autoincrement _id, copied back into the
 * entity after insert.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "AUTORIZACAO_DETRAN": plates DETRAN authorised at a site. CodPatio is kept as
 * text, as the server sends it.
 */
public class AutorizacaoDetranDao extends AbstractDao<AutorizacaoDetran, Long> {

    public static final String TABLENAME = "AUTORIZACAO_DETRAN";

    /**
     * Properties of entity AutorizacaoDetran.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Codigo = new Property(1, Integer.class, "Codigo", false, "CODIGO");
        public final static Property CodPatio = new Property(2, String.class, "CodPatio", false, "COD_PATIO");
        public final static Property Placa = new Property(3, String.class, "Placa", false, "PLACA");
    }


    public AutorizacaoDetranDao(DaoConfig config) {
        super(config);
    }
    
    public AutorizacaoDetranDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from giving a new row the id of a deleted one.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTORIZACAO_DETRAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODIGO\" INTEGER," + // 1: Codigo
                "\"COD_PATIO\" TEXT," + // 2: CodPatio
                "\"PLACA\" TEXT);"); // 3: Placa
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTORIZACAO_DETRAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AutorizacaoDetran entity) {
        // The statement is reused between entities, so clearing first makes every field skipped
        // below a NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the insert stores NULL and SQLite assigns the next id,
            // which updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }
 
        Integer Codigo = entity.getCodigo();
        if (Codigo != null) {
            // The Integer is widened to long; SQLite stores both as INTEGER.
            stmt.bindLong(2, Codigo);
        }
 
        String CodPatio = entity.getCodPatio();
        if (CodPatio != null) {
            stmt.bindString(3, CodPatio);
        }
 
        String Placa = entity.getPlaca();
        if (Placa != null) {
            stmt.bindString(4, Placa);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AutorizacaoDetran readEntity(Cursor cursor, int offset) {
        // The isNull checks keep a NULL column as null rather than the value getLong or getInt
        // would give for it.
        AutorizacaoDetran entity = new AutorizacaoDetran( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CodPatio
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Placa
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AutorizacaoDetran entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCodPatio(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlaca(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AutorizacaoDetran entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AutorizacaoDetran entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
