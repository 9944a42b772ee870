/*
 * Maps Checklist objects to the CHECKLIST SQLite table for greenDAO. Properties, createTable,
 * bindValues and readEntity all use the same five columns in the same order: ordinals 0 to 4 in
 * Properties and in the cursor offsets, and positions 1 to 5 in the bound statement. Only the Json
 * text is stored, and the GrupoVistoria list is rebuilt from it whenever an entity is read,
 * through Checklist's constructor or setJson.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ChecklistDao extends AbstractDao<Checklist, Long> {

    public static final String TABLENAME = "CHECKLIST";

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and column name,
     * and greenDAO builds query conditions from them, so they must stay in step with the column
     * order in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Versao = new Property(1, Integer.class, "Versao", false, "VERSAO");
        public final static Property CodVistoria = new Property(2, Integer.class, "CodVistoria", false, "COD_VISTORIA");
        public final static Property TipoVeiculo = new Property(3, Integer.class, "TipoVeiculo", false, "TIPO_VEICULO");
        public final static Property Json = new Property(4, String.class, "Json", false, "JSON");
    }


    public ChecklistDao(DaoConfig config) {
        super(config);
    }
    
    public ChecklistDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHECKLIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSAO\" INTEGER," + // 1: Versao
                "\"COD_VISTORIA\" INTEGER," + // 2: CodVistoria
                "\"TIPO_VEICULO\" INTEGER," + // 3: TipoVeiculo
                "\"JSON\" TEXT);"); // 4: Json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECKLIST\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Checklist entity) {
        // Clearing first means a null field leaves its slot NULL instead of keeping a value bound
        // earlier on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Bind positions are the ordinal plus one; with no id, _id is left NULL and SQLite picks
        // the next key through AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer Versao = entity.getVersao();
        if (Versao != null) {
            stmt.bindLong(2, Versao);
        }
 
        Integer CodVistoria = entity.getCodVistoria();
        if (CodVistoria != null) {
            stmt.bindLong(3, CodVistoria);
        }
 
        Integer TipoVeiculo = entity.getTipoVeiculo();
        if (TipoVeiculo != null) {
            stmt.bindLong(4, TipoVeiculo);
        }
 
        String Json = entity.getJson();
        if (Json != null) {
            stmt.bindString(5, Json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the column with
        // ordinal 0 is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Checklist readEntity(Cursor cursor, int offset) {
        // The constructor calls setJson, so every loaded entity has its group list parsed from the
        // JSON, and a NULL column gives a null list.
        Checklist entity = new Checklist(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Versao
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // CodVistoria
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // TipoVeiculo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Json
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Checklist entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersao(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCodVistoria(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTipoVeiculo(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Checklist entity, long rowId) {
        // Writes the row id assigned by the insert back into the entity, so getKey returns it and
        // later updates and deletes reach the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Checklist entity) {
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
