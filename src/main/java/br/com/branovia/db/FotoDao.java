/*
 * Stores Foto entities in the 26-column FOTO table through greenDAO's AbstractDao. Properties,
 * createTable, bindValues and the two readEntity methods each list the columns in the same order,
 * and all of them must change together. Nullable boxed fields are bound only when set and come
 * back as null; CodCategoria, CodVistoria and Enviada are primitive with NOT NULL columns and are
 * bound every time. Booleans travel as INTEGER 0 or 1, DataCadastro as a millisecond count, and
 * the two image arrays as BLOBs kept in the row itself.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FOTO". Ordinals, column order, bind indexes (ordinal + 1) and cursor offsets
 * follow the order of Foto's full constructor. EDITADA and SEM_NUMERO may hold NULL (SEM_NUMERO
 * is added by DevOpenHelper's upgrade as a nullable column) while Foto keeps them in primitive
 * fields, so a NULL there reads as false.
 */
public class FotoDao extends AbstractDao<Foto, Long> {

    public static final String TABLENAME = "FOTO";

    /**
     * Properties of entity Foto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NomeArquivo = new Property(1, String.class, "NomeArquivo", false, "NOME_ARQUIVO");
        public final static Property Caminho = new Property(2, String.class, "Caminho", false, "CAMINHO");
        public final static Property CaminhoEditada = new Property(3, String.class, "CaminhoEditada", false, "CAMINHO_EDITADA");
        public final static Property Descricao = new Property(4, String.class, "Descricao", false, "DESCRICAO");
        /**
         * Integer rather than int: NUMERO_AMOSTRA may be NULL and reads back as null.
         */
        public final static Property NumeroAmostra = new Property(5, Integer.class, "NumeroAmostra", false, "NUMERO_AMOSTRA");
        public final static Property InformacaoAdicional = new Property(6, String.class, "InformacaoAdicional", false, "INFORMACAO_ADICIONAL");
        /**
         * int.class marks a primitive property; its column is INTEGER NOT NULL, so every row holds
         * a value.
         */
        public final static Property CodCategoria = new Property(7, int.class, "CodCategoria", false, "COD_CATEGORIA");
        public final static Property CodVistoria = new Property(8, long.class, "CodVistoria", false, "COD_VISTORIA");
        public final static Property Latitude = new Property(9, String.class, "Latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(10, String.class, "Longitude", false, "LONGITUDE");
        /**
         * A boxed Boolean gives three states: true (1), false (0) and unset (NULL).
         */
        public final static Property Aplicavel = new Property(11, Boolean.class, "Aplicavel", false, "APLICAVEL");
        public final static Property MinimaResolucao = new Property(12, Boolean.class, "MinimaResolucao", false, "MINIMA_RESOLUCAO");
        public final static Property UtilizaBoroscopio = new Property(13, Boolean.class, "UtilizaBoroscopio", false, "UTILIZA_BOROSCOPIO");
        public final static Property UtilizaCameraIP = new Property(14, Boolean.class, "UtilizaCameraIP", false, "UTILIZA_CAMERA_IP");
        public final static Property Reenvio = new Property(15, Boolean.class, "Reenvio", false, "REENVIO");
        /**
         * Primitive boolean with a NOT NULL column: only true or false, stored as 1 or 0.
         */
        public final static Property Enviada = new Property(16, boolean.class, "Enviada", false, "ENVIADA");
        public final static Property Hash = new Property(17, String.class, "Hash", false, "HASH");
        /**
         * byte[] maps to a BLOB column, so the image bytes sit in the row and are read in full
         * each time an entity is loaded.
         */
        public final static Property Foto = new Property(18, byte[].class, "Foto", false, "FOTO");
        public final static Property FotoEditada = new Property(19, byte[].class, "FotoEditada", false, "FOTO_EDITADA");
        public final static Property FonteCapturaImagem = new Property(20, Integer.class, "FonteCapturaImagem", false, "FONTE_CAPTURA_IMAGEM");
        public final static Property Reutilizada = new Property(21, Boolean.class, "Reutilizada", false, "REUTILIZADA");
        public final static Property HashEditada = new Property(22, String.class, "HashEditada", false, "HASH_EDITADA");
        /**
         * java.util.Date has no SQLite type; it is kept as an INTEGER count of milliseconds.
         */
        public final static Property DataCadastro = new Property(23, java.util.Date.class, "DataCadastro", false, "DATA_CADASTRO");
        public final static Property Editada = new Property(24, boolean.class, "Editada", false, "EDITADA");
        /**
         * Ordinal 25 is the last: bind index 26 and cursor column offset + 25.
         */
        public final static Property SemNumero = new Property(25, boolean.class, "SemNumero", false, "SEM_NUMERO");
    }


    public FotoDao(DaoConfig config) {
        super(config);
    }
    
    public FotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only COD_CATEGORIA, COD_VISTORIA and ENVIADA are NOT NULL, matching the three values
        // bindValues binds with no null check.
        db.execSQL("CREATE TABLE " + constraint + "\"FOTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOME_ARQUIVO\" TEXT," + // 1: NomeArquivo
                "\"CAMINHO\" TEXT," + // 2: Caminho
                "\"CAMINHO_EDITADA\" TEXT," + // 3: CaminhoEditada
                "\"DESCRICAO\" TEXT," + // 4: Descricao
                "\"NUMERO_AMOSTRA\" INTEGER," + // 5: NumeroAmostra
                "\"INFORMACAO_ADICIONAL\" TEXT," + // 6: InformacaoAdicional
                "\"COD_CATEGORIA\" INTEGER NOT NULL ," + // 7: CodCategoria
                "\"COD_VISTORIA\" INTEGER NOT NULL ," + // 8: CodVistoria
                "\"LATITUDE\" TEXT," + // 9: Latitude
                "\"LONGITUDE\" TEXT," + // 10: Longitude
                "\"APLICAVEL\" INTEGER," + // 11: Aplicavel
                "\"MINIMA_RESOLUCAO\" INTEGER," + // 12: MinimaResolucao
                "\"UTILIZA_BOROSCOPIO\" INTEGER," + // 13: UtilizaBoroscopio
                "\"UTILIZA_CAMERA_IP\" INTEGER," + // 14: UtilizaCameraIP
                "\"REENVIO\" INTEGER," + // 15: Reenvio
                "\"ENVIADA\" INTEGER NOT NULL ," + // 16: Enviada
                "\"HASH\" TEXT," + // 17: Hash
                "\"FOTO\" BLOB," + // 18: Foto
                "\"FOTO_EDITADA\" BLOB," + // 19: FotoEditada
                "\"FONTE_CAPTURA_IMAGEM\" INTEGER," + // 20: FonteCapturaImagem
                "\"REUTILIZADA\" INTEGER," + // 21: Reutilizada
                "\"HASH_EDITADA\" TEXT," + // 22: HashEditada
                "\"DATA_CADASTRO\" INTEGER," + // 23: DataCadastro
                "\"EDITADA\" INTEGER," + // 24: Editada
                "\"SEM_NUMERO\" INTEGER);"); // 25: SemNumero
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOTO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Foto entity) {
        // clearBindings resets every index to NULL, so each nullable field skipped below is stored
        // as NULL rather than the value of the previously bound Foto.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // No id leaves _id NULL on insert, so SQLite generates one and updateKeyAfterInsert
            // copies it back.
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
 
        String CaminhoEditada = entity.getCaminhoEditada();
        if (CaminhoEditada != null) {
            stmt.bindString(4, CaminhoEditada);
        }
 
        String Descricao = entity.getDescricao();
        if (Descricao != null) {
            stmt.bindString(5, Descricao);
        }
 
        Integer NumeroAmostra = entity.getNumeroAmostra();
        if (NumeroAmostra != null) {
            // Integer fields go through bindLong; SQLite keeps them as INTEGER.
            stmt.bindLong(6, NumeroAmostra);
        }
 
        String InformacaoAdicional = entity.getInformacaoAdicional();
        if (InformacaoAdicional != null) {
            stmt.bindString(7, InformacaoAdicional);
        }
        // Bound with no null check, as both properties are primitive and their columns NOT NULL.
        // Index 8 is ordinal 7 plus one.
        stmt.bindLong(8, entity.getCodCategoria());
        stmt.bindLong(9, entity.getCodVistoria());
 
        String Latitude = entity.getLatitude();
        if (Latitude != null) {
            stmt.bindString(10, Latitude);
        }
 
        String Longitude = entity.getLongitude();
        if (Longitude != null) {
            stmt.bindString(11, Longitude);
        }
 
        Boolean Aplicavel = entity.getAplicavel();
        if (Aplicavel != null) {
            // Example: Aplicavel true binds 1, false binds 0, and null binds nothing, so the
            // column stays NULL.
            stmt.bindLong(12, Aplicavel ? 1L: 0L);
        }
 
        Boolean MinimaResolucao = entity.getMinimaResolucao();
        if (MinimaResolucao != null) {
            stmt.bindLong(13, MinimaResolucao ? 1L: 0L);
        }
 
        Boolean UtilizaBoroscopio = entity.getUtilizaBoroscopio();
        if (UtilizaBoroscopio != null) {
            stmt.bindLong(14, UtilizaBoroscopio ? 1L: 0L);
        }
 
        Boolean UtilizaCameraIP = entity.getUtilizaCameraIP();
        if (UtilizaCameraIP != null) {
            stmt.bindLong(15, UtilizaCameraIP ? 1L: 0L);
        }
 
        Boolean Reenvio = entity.getReenvio();
        if (Reenvio != null) {
            stmt.bindLong(16, Reenvio ? 1L: 0L);
        }
        // Enviada is written on every bind; false becomes 0, never NULL.
        stmt.bindLong(17, entity.getEnviada() ? 1L: 0L);
 
        String Hash = entity.getHash();
        if (Hash != null) {
            stmt.bindString(18, Hash);
        }
 
        byte[] Foto = entity.getFoto();
        if (Foto != null) {
            // The whole array is bound as one BLOB value.
            stmt.bindBlob(19, Foto);
        }
 
        byte[] FotoEditada = entity.getFotoEditada();
        if (FotoEditada != null) {
            stmt.bindBlob(20, FotoEditada);
        }
 
        Integer FonteCapturaImagem = entity.getFonteCapturaImagem();
        if (FonteCapturaImagem != null) {
            stmt.bindLong(21, FonteCapturaImagem);
        }
 
        Boolean Reutilizada = entity.getReutilizada();
        if (Reutilizada != null) {
            stmt.bindLong(22, Reutilizada ? 1L: 0L);
        }
 
        String HashEditada = entity.getHashEditada();
        if (HashEditada != null) {
            stmt.bindString(23, HashEditada);
        }
 
        java.util.Date DataCadastro = entity.getDataCadastro();
        if (DataCadastro != null) {
            // getTime gives milliseconds since the epoch; readEntity turns the number back with
            // new Date(long), so precision is kept to the millisecond.
            stmt.bindLong(24, DataCadastro.getTime());
        }
        // Editada and SemNumero are written as 0 or 1 on every bind, so rows saved through
        // bindValues hold no NULL in these two columns.
        stmt.bindLong(25, entity.getEditada() ? 1L: 0L);
        // Example: a Foto whose isSemNumero() is true writes 1 at index 26.
        stmt.bindLong(26, entity.isSemNumero() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the cursor column at offset, the first of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Foto readEntity(Cursor cursor, int offset) {
        // Builds a new Foto with its arguments in ordinal order; an entry placed at the wrong
        // position would fill a different field. Flags are read with getShort(...) != 0, so any
        // non-zero value counts as true: 2 reads as true, 0 as false.
        Foto entity = new Foto( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // NomeArquivo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Caminho
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CaminhoEditada
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Descricao
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // NumeroAmostra
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // InformacaoAdicional
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // CodCategoria
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // CodVistoria
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Latitude
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Longitude
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // Aplicavel
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // MinimaResolucao
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // UtilizaBoroscopio
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // UtilizaCameraIP
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // Reenvio
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // Enviada
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Hash
            cursor.isNull(offset + 18) ? null : cursor.getBlob(offset + 18), // Foto
            cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19), // FotoEditada
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // FonteCapturaImagem
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // Reutilizada
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // HashEditada
            cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)), // DataCadastro
            cursor.isNull(offset + 24) ? false : cursor.getShort(offset + 24) != 0, // Editada
            cursor.isNull(offset + 25) ? false : cursor.getShort(offset + 25) != 0 // SemNumero
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Foto entity, int offset) {
        // Refreshes an existing Foto in place, column by column through its setters, with the same
        // offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNomeArquivo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCaminho(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCaminhoEditada(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescricao(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNumeroAmostra(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setInformacaoAdicional(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Read without isNull, since both columns are NOT NULL in the table created above.
        entity.setCodCategoria(cursor.getInt(offset + 7));
        entity.setCodVistoria(cursor.getLong(offset + 8));
        entity.setLatitude(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLongitude(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // A NULL flag is restored as null, keeping the unset state that bindValues wrote.
        entity.setAplicavel(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setMinimaResolucao(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setUtilizaBoroscopio(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setUtilizaCameraIP(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setReenvio(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        // Enviada likewise reads with no null check: 0 gives false and any other value true.
        entity.setEnviada(cursor.getShort(offset + 16) != 0);
        entity.setHash(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFoto(cursor.isNull(offset + 18) ? null : cursor.getBlob(offset + 18));
        entity.setFotoEditada(cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19));
        entity.setFonteCapturaImagem(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setReutilizada(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setHashEditada(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Milliseconds back to a Date; NULL gives a null DataCadastro.
        entity.setDataCadastro(cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)));
        // Kept in step with the constructor form, so a Foto read either way ends up with the same
        // flag.
        entity.setEditada(!cursor.isNull(offset + 24) && cursor.getShort(offset + 24) != 0);
        entity.setSemNumero(!cursor.isNull(offset + 25) && cursor.getShort(offset + 25) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Foto entity, long rowId) {
        // The insert's row id becomes the Foto's id and the key returned to AbstractDao.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Foto entity) {
        // A null Foto gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true marks Foto entities as updatable for AbstractDao.
        return true;
    }
    
}
