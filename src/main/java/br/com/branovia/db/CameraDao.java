/*
 * Maps the Camera model class to the CAMERA table with greenDAO's AbstractDao. Properties defines
 * five columns, createTable and dropTable manage the table, and bindValues and readEntity convert
 * between Camera objects and rows, all in one column order, so adding a column means changing each
 * of them at the same position. The autoincrement _id is the key and is written back to the Camera
 * after insert.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.welvanix.branovia.mg.model.Camera;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CAMERA", over the model class Camera. COD_KIT links a camera to its kit.
 */
public class CameraDao extends AbstractDao<Camera, Long> {

    public static final String TABLENAME = "CAMERA";

    /**
     * Properties of entity Camera.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Unlike the other properties its name starts in lower case; QueryBuilder refers to it as
         * Properties.codCamera and the column is COD_CAMERA.
         */
        public final static Property codCamera = new Property(1, Long.class, "codCamera", false, "COD_CAMERA");
        public final static Property CodKit = new Property(2, Long.class, "CodKit", false, "COD_KIT");
        public final static Property Descricao = new Property(3, String.class, "Descricao", false, "DESCRICAO");
        /**
         * Kept as TEXT and read back as the same string.
         */
        public final static Property EnderecoIP = new Property(4, String.class, "EnderecoIP", false, "ENDERECO_IP");
    }


    public CameraDao(DaoConfig config) {
        super(config);
    }
    
    public CameraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps the ids of deleted cameras from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"CAMERA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COD_CAMERA\" INTEGER," + // 1: codCamera
                "\"COD_KIT\" INTEGER," + // 2: CodKit
                "\"DESCRICAO\" TEXT," + // 3: Descricao
                "\"ENDERECO_IP\" TEXT);"); // 4: EnderecoIP
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAMERA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Camera entity) {
        // The statement is reused, so clearing first means a null Descricao or EnderecoIP is
        // stored as NULL, not as the value of the previously bound Camera.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Without an id nothing is bound at index 1, so SQLite generates the key on insert.
            stmt.bindLong(1, id);
        }
 
        Long codCamera = entity.getCodCamera();
        if (codCamera != null) {
            stmt.bindLong(2, codCamera);
        }
 
        Long CodKit = entity.getCodKit();
        if (CodKit != null) {
            stmt.bindLong(3, CodKit);
        }
 
        String Descricao = entity.getDescricao();
        if (Descricao != null) {
            stmt.bindString(4, Descricao);
        }
 
        String EnderecoIP = entity.getEnderecoIP();
        if (EnderecoIP != null) {
            // Index 5 is ordinal 4 plus one, the last column of the table.
            stmt.bindString(5, EnderecoIP);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Camera readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinals in Properties; each column is checked for NULL
        // so missing values stay null in the Camera.
        Camera entity = new Camera( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // codCamera
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // CodKit
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Descricao
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // EnderecoIP
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Camera entity, int offset) {
        // Same mapping as above, applied to an existing Camera through its setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodCamera(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCodKit(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDescricao(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnderecoIP(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Camera entity, long rowId) {
        // The row id from the insert is both the Camera's new id and the key returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Camera entity) {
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
