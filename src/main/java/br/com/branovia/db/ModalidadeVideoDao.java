/*
 * Translates ModalidadeVideo objects to and from a four-column SQLite table for greenDAO's
 * AbstractDao. Writes go through bindValues, reads through readKey and the two readEntity methods,
 * and an insert ends with updateKeyAfterInsert storing the new _id in the entity. Properties,
 * createTable, the bind indices and the cursor offsets share one column order, so changing one of
 * them means changing all four.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MODALIDADE_VIDEO". CodModalidade holds the ModalidadeMovel id; the video's
 * duration settings are rows of MODALIDADE_VIDEO_CONFIG.
 */
public class ModalidadeVideoDao extends AbstractDao<ModalidadeVideo, Long> {

    public static final String TABLENAME = "MODALIDADE_VIDEO";

    /**
     * Properties of entity ModalidadeVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CodModalidade is Long and CodTipoVideoInspecao Integer, yet both columns are SQLite
         * INTEGER; the difference only decides which cursor getter reads them back.
         */
        public final static Property CodModalidade = new Property(1, Long.class, "CodModalidade", false, "COD_MODALIDADE");
        public final static Property CodTipoVideoInspecao = new Property(2, Integer.class, "CodTipoVideoInspecao", false, "COD_TIPO_VIDEO_INSPECAO");
        public final static Property NomeTipoVideoInspecao = new Property(3, String.class, "NomeTipoVideoInspecao", false, "NOME_TIPO_VIDEO_INSPECAO");
    }


    public ModalidadeVideoDao(DaoConfig config) {
        super(config);
    }
    
    public ModalidadeVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // createTable(db, false) on a database that already has MODALIDADE_VIDEO makes execSQL
        // throw; true leaves the table and its rows as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOME_TIPO_VIDEO_INSPECAO is the only TEXT column; the other three are INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"MODALIDADE_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COD_MODALIDADE\" INTEGER," + // 1: CodModalidade
                "\"COD_TIPO_VIDEO_INSPECAO\" INTEGER," + // 2: CodTipoVideoInspecao
                "\"NOME_TIPO_VIDEO_INSPECAO\" TEXT);"); // 3: NomeTipoVideoInspecao
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table deletes its rows with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODALIDADE_VIDEO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ModalidadeVideo entity) {
        // Clears what the previous entity bound, so each null field below reaches the row as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long CodModalidade = entity.getCodModalidade();
        if (CodModalidade != null) {
            stmt.bindLong(2, CodModalidade);
        }
 
        Integer CodTipoVideoInspecao = entity.getCodTipoVideoInspecao();
        if (CodTipoVideoInspecao != null) {
            // The Integer is bound through bindLong by widening and read back with getInt in
            // readEntity, matching the field's type.
            stmt.bindLong(3, CodTipoVideoInspecao);
        }
 
        String NomeTipoVideoInspecao = entity.getNomeTipoVideoInspecao();
        if (NomeTipoVideoInspecao != null) {
            // A null name leaves the column NULL rather than an empty string.
            stmt.bindString(4, NomeTipoVideoInspecao);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, from the same column readEntity maps to id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ModalidadeVideo readEntity(Cursor cursor, int offset) {
        // The offset lets these four columns start anywhere in the cursor; at offset 0 they are
        // columns 0 to 3.
        ModalidadeVideo entity = new ModalidadeVideo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // CodModalidade
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // CodTipoVideoInspecao
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // NomeTipoVideoInspecao
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ModalidadeVideo entity, int offset) {
        // Refreshes an existing instance, overwriting each field, with null for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodModalidade(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCodTipoVideoInspecao(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setNomeTipoVideoInspecao(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ModalidadeVideo entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the rowId from the insert is the new _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ModalidadeVideo entity) {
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
        // true allows updates by key and in-place refreshes.
        return true;
    }
    
}
