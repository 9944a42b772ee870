package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "VISTORIA_TIPO_VEICULO". The entity has no primary key, so the key type is Void:
 * rows can be inserted and queried but not loaded, updated or deleted by key.
 */
public class VistoriaTipoVeiculoDao extends AbstractDao<VistoriaTipoVeiculo, Void> {

    public static final String TABLENAME = "VISTORIA_TIPO_VEICULO";

    /**
     * Properties of entity VistoriaTipoVeiculo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Vistoria = new Property(0, Long.class, "vistoria", false, "VISTORIA");
        public final static Property Cod = new Property(1, Long.class, "cod", false, "COD");
    }


    public VistoriaTipoVeiculoDao(DaoConfig config) {
        super(config);
    }
    
    public VistoriaTipoVeiculoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VISTORIA_TIPO_VEICULO\" (" + //
                "\"VISTORIA\" INTEGER," + // 0: vistoria
                "\"COD\" INTEGER);"); // 1: cod
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISTORIA_TIPO_VEICULO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VistoriaTipoVeiculo entity) {
        stmt.clearBindings();
 
        Long vistoria = entity.getVistoria();
        if (vistoria != null) {
            stmt.bindLong(1, vistoria);
        }
 
        Long cod = entity.getCod();
        if (cod != null) {
            stmt.bindLong(2, cod);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public VistoriaTipoVeiculo readEntity(Cursor cursor, int offset) {
        VistoriaTipoVeiculo entity = new VistoriaTipoVeiculo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vistoria
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // cod
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VistoriaTipoVeiculo entity, int offset) {
        entity.setVistoria(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCod(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(VistoriaTipoVeiculo entity, long rowId) {
        // Without a key column there is nothing to write back.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(VistoriaTipoVeiculo entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
