/*
 * Maps ModalidadeFoto objects to and from rows of a SQLite table through greenDAO's AbstractDao,
 * keyed by the Long _id column. Properties, createTable, bindValues and both readEntity methods
 * share one column order, with id at position 0 and Reutilizavel at 10. Cursor reads use that
 * position plus an offset, while statement binds use it plus one. Null fields travel as SQL NULL
 * and booleans as 1 or 0, and the readers turn them back. After an insert, updateKeyAfterInsert
 * puts the new row id into the entity so that getKey can return it.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MODALIDADE_FOTO". CodModalidade holds the ModalidadeMovel id.
 */
public class ModalidadeFotoDao extends AbstractDao<ModalidadeFoto, Long> {

    /**
     * The same table name is also written literally inside the createTable and dropTable SQL, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "MODALIDADE_FOTO";

    /**
     * Properties of entity ModalidadeFoto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, used both in createTable and as the cursor
         * offset in readEntity. The true marks the primary key, which lives in the column named
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CodModalidade = new Property(1, Long.class, "CodModalidade", false, "COD_MODALIDADE");
        public final static Property CodigoTipoFoto = new Property(2, Integer.class, "CodigoTipoFoto", false, "CODIGO_TIPO_FOTO");
        public final static Property Ordem = new Property(3, Integer.class, "Ordem", false, "ORDEM");
        public final static Property Nome = new Property(4, String.class, "Nome", false, "NOME");
        public final static Property QtdMinFotos = new Property(5, Integer.class, "QtdMinFotos", false, "QTD_MIN_FOTOS");
        public final static Property QtdMaxFotos = new Property(6, Integer.class, "QtdMaxFotos", false, "QTD_MAX_FOTOS");
        /**
         * These four properties are Boolean in Java and INTEGER in the table. bindValues writes 1
         * or 0, and readEntity reads any nonzero value as true.
         */
        public final static Property MinimaResolucao = new Property(7, Boolean.class, "MinimaResolucao", false, "MINIMA_RESOLUCAO");
        public final static Property UtilizaBoroscopio = new Property(8, Boolean.class, "UtilizaBoroscopio", false, "UTILIZA_BOROSCOPIO");
        public final static Property UtilizaCameraIP = new Property(9, Boolean.class, "UtilizaCameraIP", false, "UTILIZA_CAMERA_IP");
        public final static Property Reutilizavel = new Property(10, Boolean.class, "Reutilizavel", false, "REUTILIZAVEL");
    }


    public ModalidadeFotoDao(DaoConfig config) {
        super(config);
    }
    
    public ModalidadeFotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COD_MODALIDADE has no REFERENCES clause, so SQLite enforces no link to MODALIDADE_MOVEL,
        // and removing a modality row leaves its photo rows in place. Inserting with a NULL _id
        // makes SQLite assign a new row id.
        db.execSQL("CREATE TABLE " + constraint + "\"MODALIDADE_FOTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COD_MODALIDADE\" INTEGER," + // 1: CodModalidade
                "\"CODIGO_TIPO_FOTO\" INTEGER," + // 2: CodigoTipoFoto
                "\"ORDEM\" INTEGER," + // 3: Ordem
                "\"NOME\" TEXT," + // 4: Nome
                "\"QTD_MIN_FOTOS\" INTEGER," + // 5: QtdMinFotos
                "\"QTD_MAX_FOTOS\" INTEGER," + // 6: QtdMaxFotos
                "\"MINIMA_RESOLUCAO\" INTEGER," + // 7: MinimaResolucao
                "\"UTILIZA_BOROSCOPIO\" INTEGER," + // 8: UtilizaBoroscopio
                "\"UTILIZA_CAMERA_IP\" INTEGER," + // 9: UtilizaCameraIP
                "\"REUTILIZAVEL\" INTEGER);"); // 10: Reutilizavel
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODALIDADE_FOTO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ModalidadeFoto entity) {
        // Resets every parameter to NULL first. Each field below is bound only when it is
        // non-null, so a null field is written as NULL rather than the value this statement last
        // held.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters count from 1, so each bind index is the Property ordinal plus one:
            // id goes to 1 and Reutilizavel to 11. A null id leaves parameter 1 as NULL, so the
            // row gets a fresh id.
            stmt.bindLong(1, id);
        }
 
        Long CodModalidade = entity.getCodModalidade();
        if (CodModalidade != null) {
            stmt.bindLong(2, CodModalidade);
        }
 
        Integer CodigoTipoFoto = entity.getCodigoTipoFoto();
        if (CodigoTipoFoto != null) {
            // Integer values widen to long for bindLong. For example, CodigoTipoFoto 7 is stored
            // as the INTEGER 7.
            stmt.bindLong(3, CodigoTipoFoto);
        }
 
        Integer Ordem = entity.getOrdem();
        if (Ordem != null) {
            stmt.bindLong(4, Ordem);
        }
 
        String Nome = entity.getNome();
        if (Nome != null) {
            stmt.bindString(5, Nome);
        }
 
        Integer QtdMinFotos = entity.getQtdMinFotos();
        if (QtdMinFotos != null) {
            stmt.bindLong(6, QtdMinFotos);
        }
 
        Integer QtdMaxFotos = entity.getQtdMaxFotos();
        if (QtdMaxFotos != null) {
            stmt.bindLong(7, QtdMaxFotos);
        }
 
        Boolean MinimaResolucao = entity.getMinimaResolucao();
        if (MinimaResolucao != null) {
            // TRUE is stored as 1 and FALSE as 0. FALSE is therefore still a real value, and only
            // a null field yields a NULL column.
            stmt.bindLong(8, MinimaResolucao ? 1L: 0L);
        }
 
        Boolean UtilizaBoroscopio = entity.getUtilizaBoroscopio();
        if (UtilizaBoroscopio != null) {
            stmt.bindLong(9, UtilizaBoroscopio ? 1L: 0L);
        }
 
        Boolean UtilizaCameraIP = entity.getUtilizaCameraIP();
        if (UtilizaCameraIP != null) {
            stmt.bindLong(10, UtilizaCameraIP ? 1L: 0L);
        }
 
        Boolean Reutilizavel = entity.getReutilizavel();
        if (Reutilizavel != null) {
            stmt.bindLong(11, Reutilizavel ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. offset is where those columns start in
        // the cursor, and it is 0 for a plain select on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ModalidadeFoto readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull before its getter runs, so a NULL column gives a
        // null argument instead of the getter's value for NULL.
        ModalidadeFoto entity = new ModalidadeFoto( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // CodModalidade
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // CodigoTipoFoto
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Ordem
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Nome
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // QtdMinFotos
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // QtdMaxFotos
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // MinimaResolucao
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // UtilizaBoroscopio
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // UtilizaCameraIP
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // Reutilizavel
        );
        // Boolean columns were decoded with getShort(...) != 0, so 1 becomes true, 0 becomes false
        // and any other nonzero number also becomes true.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ModalidadeFoto entity, int offset) {
        // Uses the same mapping as the other readEntity but fills an existing instance. Every
        // field is overwritten, and a field whose column is NULL is set to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodModalidade(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCodigoTipoFoto(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setOrdem(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNome(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQtdMinFotos(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setQtdMaxFotos(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMinimaResolucao(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setUtilizaBoroscopio(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setUtilizaCameraIP(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setReutilizavel(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ModalidadeFoto entity, long rowId) {
        // Storing the insert's rowId in the entity is what lets later update or delete calls
        // locate this row through getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ModalidadeFoto entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets callers update the row of an already stored entity by its key.
        return true;
    }
    
}
