/*
 * Maps Video entities to and from the VIDEO SQLite table for greenDAO's AbstractDao, keyed by a
 * Long id. Each Properties ordinal is also that column's position in createTable, its cursor
 * offset in both readEntity methods and, plus one, its bind index in bindValues, so all four must
 * change together. On insert the base class fills a compiled statement through bindValues and then
 * hands the new row id to updateKeyAfterInsert. On load it calls readKey and readEntity with the
 * offset where this table's columns begin. createTable and dropTable are static and act on a raw
 * SQLiteDatabase.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class VideoDao extends AbstractDao<Video, Long> {

    public static final String TABLENAME = "VIDEO";

    /**
     * Properties of entity Video.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NomeArquivo = new Property(1, String.class, "NomeArquivo", false, "NOME_ARQUIVO");
        public final static Property Caminho = new Property(2, String.class, "Caminho", false, "CAMINHO");
        public final static Property Descricao = new Property(3, String.class, "Descricao", false, "DESCRICAO");
        /**
         * CodCategoria, CodVistoria and Enviada are primitive-typed; their columns are NOT NULL
         * and bindValues binds them without a null check.
         */
        public final static Property CodCategoria = new Property(4, int.class, "CodCategoria", false, "COD_CATEGORIA");
        public final static Property CodVistoria = new Property(5, long.class, "CodVistoria", false, "COD_VISTORIA");
        public final static Property Latitude = new Property(6, String.class, "Latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(7, String.class, "Longitude", false, "LONGITUDE");
        public final static Property Aplicavel = new Property(8, Boolean.class, "Aplicavel", false, "APLICAVEL");
        public final static Property Reenvio = new Property(9, Boolean.class, "Reenvio", false, "REENVIO");
        public final static Property Enviada = new Property(10, boolean.class, "Enviada", false, "ENVIADA");
        public final static Property Hash = new Property(11, String.class, "Hash", false, "HASH");
        /**
         * The byte array property named Video lives in column FOTO and is read and written on the
         * entity through getFoto and setFoto, so a query on Properties.Video filters FOTO.
         */
        public final static Property Video = new Property(12, byte[].class, "Video", false, "FOTO");
        public final static Property Reutilizada = new Property(13, Boolean.class, "Reutilizada", false, "REUTILIZADA");

    }


    public VideoDao(DaoConfig config) {
        super(config);
    }
    
    public VideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "VIDEO" (...), so
        // running it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOME_ARQUIVO\" TEXT," + // 1: NomeArquivo
                "\"CAMINHO\" TEXT," + // 2: Caminho
                "\"DESCRICAO\" TEXT," + // 3: Descricao
                "\"COD_CATEGORIA\" INTEGER NOT NULL ," + // 4: CodCategoria
                "\"COD_VISTORIA\" INTEGER NOT NULL ," + // 5: CodVistoria
                "\"LATITUDE\" TEXT," + // 6: Latitude
                "\"LONGITUDE\" TEXT," + // 7: Longitude
                "\"APLICAVEL\" INTEGER," + // 8: Aplicavel
                "\"REENVIO\" INTEGER," + // 9: Reenvio
                "\"ENVIADA\" INTEGER NOT NULL ," + // 10: Enviada
                "\"HASH\" TEXT," + // 11: Hash
                "\"FOTO\" BLOB," + // 12: Video
                "\"REUTILIZADA\" INTEGER);"); // 13: Reutilizada
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "VIDEO", which does nothing when the
        // table is absent; with false, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Video entity) {
        // Compiled statements are reused across entities, so old values are cleared first; without
        // this, a field that is null here and skipped below would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // id, which updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String NomeArquivo = entity.getNomeArquivo();
        if (NomeArquivo != null) {
            stmt.bindString(2, NomeArquivo);
        }
 
        String Caminho = entity.getCaminho();
        if (Caminho != null) {
            stmt.bindString(3, Caminho);
        }
 
        String Descricao = entity.getDescricao();
        if (Descricao != null) {
            stmt.bindString(4, Descricao);
        }
        // SQLite parameters start at 1, so each bind index is the ordinal plus one: CodCategoria,
        // ordinal 4, binds at 5.
        stmt.bindLong(5, entity.getCodCategoria());
        stmt.bindLong(6, entity.getCodVistoria());
 
        String Latitude = entity.getLatitude();
        if (Latitude != null) {
            stmt.bindString(7, Latitude);
        }
 
        String Longitude = entity.getLongitude();
        if (Longitude != null) {
            stmt.bindString(8, Longitude);
        }
 
        Boolean Aplicavel = entity.getAplicavel();
        if (Aplicavel != null) {
            // Booleans go in as integers: true binds 1, false binds 0, and null is left unbound,
            // keeping the column three-state.
            stmt.bindLong(9, Aplicavel ? 1L: 0L);
        }
 
        Boolean Reenvio = entity.getReenvio();
        if (Reenvio != null) {
            stmt.bindLong(10, Reenvio ? 1L: 0L);
        }
        stmt.bindLong(11, entity.isEnviada() ? 1L: 0L);
 
        String Hash = entity.getHash();
        if (Hash != null) {
            stmt.bindString(12, Hash);
        }
 
        // The value comes from getFoto and is stored as a BLOB in FOTO; a null array stays NULL.
        byte[] Video = entity.getFoto();
        if (Video != null) {
            stmt.bindBlob(13, Video);
        }
 
        Boolean Reutilizada = entity.getReutilizada();
        if (Reutilizada != null) {
            stmt.bindLong(14, Reutilizada ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's slice of the row; a NULL _id yields null,
        // not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Video readEntity(Cursor cursor, int offset) {
        // Values go to the Video constructor positionally in column order, so its parameter order
        // must follow the ordinals; here every column, NOT NULL ones included, passes through an
        // isNull check.
        Video entity = new Video( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // NomeArquivo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Caminho
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Descricao
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // CodCategoria
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // CodVistoria
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Latitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Longitude
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // Aplicavel
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // Reenvio
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // Enviada
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Hash
            cursor.isNull(offset + 12) ? null : cursor.getBlob(offset + 12), // Video
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // Reutilizada
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Video entity, int offset) {
        // Refills an existing entity in place from the same column layout instead of building a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNomeArquivo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCaminho(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescricao(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // These NOT NULL columns, like ENVIADA below, are read without an isNull check.
        entity.setCodCategoria(cursor.getInt(offset + 4));
        entity.setCodVistoria(cursor.getLong(offset + 5));
        entity.setLatitude(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLongitude(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any non-zero value reads as true, so the 1 and 0 written by bindValues round-trip, and
        // NULL comes back as null.
        entity.setAplicavel(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setReenvio(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setEnviada(cursor.getShort(offset + 10) != 0);
        entity.setHash(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFoto(cursor.isNull(offset + 12) ? null : cursor.getBlob(offset + 12));
        entity.setReutilizada(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Video entity, long rowId) {
        // Stores the row id from the insert on the entity so later key lookups, updates and
        // deletes use it; an insert giving row 42 leaves getId() at 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Video entity) {
        // A null entity and an entity whose id is still null both give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true, marking Video entities as updateable for the AbstractDao base.
        return true;
    }
    
}
