/*
 * Maps ModalidadeVideoConfig objects to rows of a five-column SQLite table and back, as the hooks
 * greenDAO's AbstractDao calls for inserts, updates, loads and refreshes. Properties ordinals, the
 * CREATE TABLE column order, the 1-based bind indices and the cursor offsets all describe one
 * layout: property n is bound at index n + 1 and read at offset + n. createTable and dropTable are
 * static and take the database directly, so the schema can be built before any DAO instance
 * exists. Both duration columns are TEXT and pass through unchanged; only the entity parses them.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MODALIDADE_VIDEO_CONFIG". CodigoVideo holds the CodTipoVideoInspecao of the
 * video the limits belong to.
 */
public class ModalidadeVideoConfigDao extends AbstractDao<ModalidadeVideoConfig, Long> {

    public static final String TABLENAME = "MODALIDADE_VIDEO_CONFIG";

    /**
     * Properties of entity ModalidadeVideoConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as key; its column _id is the one readKey,
         * getKey and updateKeyAfterInsert work with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CodigoConfiguracao = new Property(1, Integer.class, "CodigoConfiguracao", false, "CODIGO_CONFIGURACAO");
        /**
         * The limits are String properties in TEXT columns, so QueryBuilder comparisons on them
         * compare text, where "120" sorts before "90".
         */
        public final static Property DuracaoMin = new Property(2, String.class, "DuracaoMin", false, "DURACAO_MIN");
        public final static Property DuracaoMax = new Property(3, String.class, "DuracaoMax", false, "DURACAO_MAX");
        public final static Property CodigoVideo = new Property(4, Integer.class, "CodigoVideo", false, "CODIGO_VIDEO");
    }


    public ModalidadeVideoConfigDao(DaoConfig config) {
        super(config);
    }
    
    public ModalidadeVideoConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // createTable(db, true) issues CREATE TABLE IF NOT EXISTS "MODALIDADE_VIDEO_CONFIG" (...)
        // and leaves an existing table alone; with false, execSQL throws if the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id keeps SQLite from reusing ids of deleted rows; an insert with _id
        // unbound gets the next one.
        db.execSQL("CREATE TABLE " + constraint + "\"MODALIDADE_VIDEO_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODIGO_CONFIGURACAO\" INTEGER," + // 1: CodigoConfiguracao
                "\"DURACAO_MIN\" TEXT," + // 2: DuracaoMin
                "\"DURACAO_MAX\" TEXT," + // 3: DuracaoMax
                "\"CODIGO_VIDEO\" INTEGER);"); // 4: CodigoVideo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With false a missing table makes execSQL throw; with true it is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODALIDADE_VIDEO_CONFIG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ModalidadeVideoConfig entity) {
        // The statement can be reused for several entities, so earlier bindings are cleared;
        // otherwise a null field would keep the previous entity's value instead of being written
        // as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, which SQLite treats as NULL, so the insert gets a new
        // _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer CodigoConfiguracao = entity.getCodigoConfiguracao();
        if (CodigoConfiguracao != null) {
            // The Integer is widened to long, the only whole-number type SQLiteStatement binds.
            stmt.bindLong(2, CodigoConfiguracao);
        }
 
        String DuracaoMin = entity.getDuracaoMin();
        if (DuracaoMin != null) {
            // Durations are written as the entity holds them, with no parsing, so a malformed
            // value is stored and only fails when getDuracaoMinInt or getDuracaoMaxInt parses it.
            stmt.bindString(3, DuracaoMin);
        }
 
        String DuracaoMax = entity.getDuracaoMax();
        if (DuracaoMax != null) {
            stmt.bindString(4, DuracaoMax);
        }
 
        Integer CodigoVideo = entity.getCodigoVideo();
        if (CodigoVideo != null) {
            stmt.bindLong(5, CodigoVideo);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ModalidadeVideoConfig readEntity(Cursor cursor, int offset) {
        // The offset lets the entity start at any column of the cursor; with offset 0 its columns
        // are 0 to 4.
        ModalidadeVideoConfig entity = new ModalidadeVideoConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // CodigoConfiguracao
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // DuracaoMin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // DuracaoMax
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // CodigoVideo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ModalidadeVideoConfig entity, int offset) {
        // Sets all five fields, including null for NULL columns, so a refreshed instance keeps no
        // stale values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodigoConfiguracao(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDuracaoMin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuracaoMax(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCodigoVideo(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ModalidadeVideoConfig entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the rowId SQLite returns for the insert is the _id,
        // so the entity now carries its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ModalidadeVideoConfig entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets the base class update rows by key and refresh instances through the second
        // readEntity.
        return true;
    }
    
}
