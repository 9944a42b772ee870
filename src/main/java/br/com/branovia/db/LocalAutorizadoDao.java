/*
 * Maps LocalAutorizado to the LOCAL_AUTORIZADO table for greenDAO through nine columns, from id
 * through TEMPO_ENVIO. bindValues writes each non-null field to statement parameters 1 to 9, and
 * the readEntity methods read cursor columns offset to offset+8 in the same order.
 * PlacasAutorizadas and Distance have no column, so a loaded entity gets them from the class's
 * initial values and never from the database. Properties ordinals, the CREATE statement, bind
 * indices and cursor offsets must stay in step whenever a column is added or moved.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_AUTORIZADO". The authorised plates and the distance of a LocalAutorizado
 * are not columns of this table.
 */
public class LocalAutorizadoDao extends AbstractDao<LocalAutorizado, Long> {

    public static final String TABLENAME = "LOCAL_AUTORIZADO";

    /**
     * Properties of entity LocalAutorizado.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal gives each column's position relative to the entity's offset in a cursor
         * row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Codigo = new Property(1, Integer.class, "Codigo", false, "CODIGO");
        public final static Property Nome = new Property(2, String.class, "Nome", false, "NOME");
        public final static Property Cidade = new Property(3, String.class, "Cidade", false, "CIDADE");
        /**
         * Latitude, Longitude and Raio are Double and map to REAL columns, bound with bindDouble
         * and read with getDouble.
         */
        public final static Property Latitude = new Property(4, Double.class, "Latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, Double.class, "Longitude", false, "LONGITUDE");
        public final static Property Raio = new Property(6, Double.class, "Raio", false, "RAIO");
        /**
         * TIPO_PATIO holds the yard-type number that GetPatiosPesado and GetPatiosPorVistoria
         * compare against, so it has to round-trip unchanged.
         */
        public final static Property TipoPatio = new Property(7, Integer.class, "TipoPatio", false, "TIPO_PATIO");
        public final static Property TempoEnvio = new Property(8, Long.class, "TempoEnvio", false, "TEMPO_ENVIO");
    }


    public LocalAutorizadoDao(DaoConfig config) {
        super(config);
    }
    
    public LocalAutorizadoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so repeated schema
        // setup is harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_AUTORIZADO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODIGO\" INTEGER," + // 1: Codigo
                "\"NOME\" TEXT," + // 2: Nome
                "\"CIDADE\" TEXT," + // 3: Cidade
                "\"LATITUDE\" REAL," + // 4: Latitude
                "\"LONGITUDE\" REAL," + // 5: Longitude
                "\"RAIO\" REAL," + // 6: Raio
                "\"TIPO_PATIO\" INTEGER," + // 7: TipoPatio
                "\"TEMPO_ENVIO\" INTEGER);"); // 8: TempoEnvio
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists the statement becomes DROP TABLE IF EXISTS, which avoids an error when the
        // table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_AUTORIZADO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LocalAutorizado entity) {
        // The statement is reused across entities, so clearing keeps a null field from inheriting
        // the last bound value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the key unbound, so AUTOINCREMENT assigns the next one.
            stmt.bindLong(1, id);
        }
 
        Integer Codigo = entity.getCodigo();
        if (Codigo != null) {
            // The Integer is widened to long, and CODIGO stores it as INTEGER.
            stmt.bindLong(2, Codigo);
        }
 
        String Nome = entity.getNome();
        if (Nome != null) {
            stmt.bindString(3, Nome);
        }
 
        String Cidade = entity.getCidade();
        if (Cidade != null) {
            stmt.bindString(4, Cidade);
        }
 
        Double Latitude = entity.getLatitude();
        if (Latitude != null) {
            // Skipping a null coordinate stores NULL rather than 0.0, so a missing position stays
            // distinguishable from latitude or longitude zero.
            stmt.bindDouble(5, Latitude);
        }
 
        Double Longitude = entity.getLongitude();
        if (Longitude != null) {
            stmt.bindDouble(6, Longitude);
        }
 
        Double Raio = entity.getRaio();
        if (Raio != null) {
            stmt.bindDouble(7, Raio);
        }
 
        Integer TipoPatio = entity.getTipoPatio();
        if (TipoPatio != null) {
            stmt.bindLong(8, TipoPatio);
        }
 
        Long TempoEnvio = entity.getTempoEnvio();
        if (TempoEnvio != null) {
            // TempoEnvio is a Long and is stored in an INTEGER column at parameter 9, the last of
            // the nine.
            stmt.bindLong(9, TempoEnvio);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocalAutorizado readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. The isNull checks keep a NULL from
        // becoming 0 or 0.0, because getInt and getDouble return zero for NULL. The new instance
        // starts with an empty PlacasAutorizadas list and Distance 0.
        LocalAutorizado entity = new LocalAutorizado( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Nome
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Cidade
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // Latitude
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // Longitude
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // Raio
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // TipoPatio
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // TempoEnvio
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalAutorizado entity, int offset) {
        // Sets only the nine stored fields. A reused instance keeps its PlacasAutorizadas and
        // Distance, because neither comes from the table.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setNome(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCidade(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setRaio(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setTipoPatio(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTempoEnvio(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LocalAutorizado entity, long rowId) {
        // The generated rowId is written into the entity, so a later update or delete targets the
        // row just inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalAutorizado entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets update calls change stored sites in place.
        return true;
    }
    
}
