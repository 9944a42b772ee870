/*
 * Maps ModalidadeMovel objects to and from rows of a SQLite table through greenDAO's AbstractDao,
 * keyed by the Long _id column. Its twelve columns keep one order across Properties, createTable,
 * bindValues and both readEntity methods, running from id at position 0 to FilmagemObrigatoria at
 * 11. The ten wrapper-typed fields are bound only when non-null. ExibeFilmagem and
 * FilmagemObrigatoria are primitive booleans: they are always bound and their columns are NOT
 * NULL. After an insert, updateKeyAfterInsert stores the new row id in the entity, and getKey
 * returns it for later updates and deletes.
 */
package br.com.branovia.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MODALIDADE_MOVEL". Visivel is declared Boolean so that Visivel.eq(true) is bound
 * as 1. The photo and video lists of a modality live in MODALIDADE_FOTO and MODALIDADE_VIDEO.
 */
public class ModalidadeMovelDao extends AbstractDao<ModalidadeMovel, Long> {

    /**
     * The same name is also written literally inside the createTable and dropTable SQL, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "MODALIDADE_MOVEL";

    /**
     * Properties of entity ModalidadeMovel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in createTable and the cursor offset used in
         * readEntity. The true marks the primary key, held in the column named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Codigo = new Property(1, Integer.class, "Codigo", false, "CODIGO");
        public final static Property Nome = new Property(2, String.class, "Nome", false, "NOME");
        public final static Property Ordem = new Property(3, Integer.class, "Ordem", false, "ORDEM");
        /**
         * Declared as a wrapper Boolean, while the last two properties use primitive
         * boolean.class, which matches their NOT NULL columns.
         */
        public final static Property Visivel = new Property(4, Boolean.class, "Visivel", false, "VISIVEL");
        public final static Property ValidacaoGeoPosicao = new Property(5, String.class, "ValidacaoGeoPosicao", false, "VALIDACAO_GEO_POSICAO");
        public final static Property TipoPatio = new Property(6, Integer.class, "TipoPatio", false, "TIPO_PATIO");
        public final static Property Instituicao = new Property(7, String.class, "Instituicao", false, "INSTITUICAO");
        public final static Property ReconhecimentoFacialInicial = new Property(8, Boolean.class, "ReconhecimentoFacialInicial", false, "RECONHECIMENTO_FACIAL_INICIAL");
        public final static Property BloqueioBlackList = new Property(9, Boolean.class, "BloqueioBlackList", false, "BLOQUEIO_BLACK_LIST");
        /**
         * boolean.class marks this property as primitive. Its column is created NOT NULL and
         * bindValues binds it without a null check.
         */
        public final static Property ExibeFilmagem = new Property(10, boolean.class, "ExibeFilmagem", false, "EXIBE_FILMAGEM");
        public final static Property FilmagemObrigatoria = new Property(11, boolean.class, "FilmagemObrigatoria", false, "FILMAGEM_OBRIGATORIA");
    }


    public ModalidadeMovelDao(DaoConfig config) {
        super(config);
    }
    
    public ModalidadeMovelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on a database that already has the
        // table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The last two columns are NOT NULL, so every insert has to supply them, and bindValues
        // always does. The Boolean columns, VISIVEL among them, hold 1 or 0, or NULL when the
        // field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"MODALIDADE_MOVEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODIGO\" INTEGER," + // 1: Codigo
                "\"NOME\" TEXT," + // 2: Nome
                "\"ORDEM\" INTEGER," + // 3: Ordem
                "\"VISIVEL\" INTEGER," + // 4: Visivel
                "\"VALIDACAO_GEO_POSICAO\" TEXT," + // 5: ValidacaoGeoPosicao
                "\"TIPO_PATIO\" INTEGER," + // 6: TipoPatio
                "\"INSTITUICAO\" TEXT," + // 7: Instituicao
                "\"RECONHECIMENTO_FACIAL_INICIAL\" INTEGER," + // 8: ReconhecimentoFacialInicial
                "\"BLOQUEIO_BLACK_LIST\" INTEGER," + // 9: BloqueioBlackList
                "\"EXIBE_FILMAGEM\" INTEGER NOT NULL ," + // 10: ExibeFilmagem
                "\"FILMAGEM_OBRIGATORIA\" INTEGER NOT NULL);"); // 11: FilmagemObrigatoria
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODALIDADE_MOVEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ModalidadeMovel entity) {
        // Resets every parameter to NULL. The ten wrapper fields below are bound only when
        // non-null, so a null field is written as NULL rather than the value this statement last
        // held.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are the Property ordinal plus one, because SQLite parameters count from
            // 1. With a null id, parameter 1 stays NULL and SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
 
        Integer Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindLong(2, Codigo);
        }
 
        String Nome = entity.getNome();
        if (Nome != null) {
            stmt.bindString(3, Nome);
        }
 
        Integer Ordem = entity.getOrdem();
        if (Ordem != null) {
            stmt.bindLong(4, Ordem);
        }
 
        Boolean Visivel = entity.getVisivel();
        if (Visivel != null) {
            // Visivel true is stored as 1 and false as 0. A null Visivel is stored as NULL, and
            // such a row fails a Visivel.eq(true) condition because NULL = 1 is not true in SQL.
            stmt.bindLong(5, Visivel ? 1L: 0L);
        }
 
        String ValidacaoGeoPosicao = entity.getValidacaoGeoPosicao();
        if (ValidacaoGeoPosicao != null) {
            stmt.bindString(6, ValidacaoGeoPosicao);
        }
 
        Integer TipoPatio = entity.getTipoPatio();
        if (TipoPatio != null) {
            // Integer values widen to long. For example, TipoPatio 2 is stored as the INTEGER 2.
            stmt.bindLong(7, TipoPatio);
        }
 
        String Instituicao = entity.getInstituicao();
        if (Instituicao != null) {
            stmt.bindString(8, Instituicao);
        }
 
        Boolean ReconhecimentoFacialInicial = entity.getReconhecimentoFacialInicial();
        if (ReconhecimentoFacialInicial != null) {
            stmt.bindLong(9, ReconhecimentoFacialInicial ? 1L: 0L);
        }
 
        Boolean BloqueioBlackList = entity.getBloqueioBlackList();
        if (BloqueioBlackList != null) {
            stmt.bindLong(10, BloqueioBlackList ? 1L: 0L);
        }
        // The two primitive flags are bound at 11 and 12 on every call, so each insert or update
        // writes 1 or 0 to them and never NULL.
        stmt.bindLong(11, entity.getExibeFilmagem() ? 1L: 0L);
        stmt.bindLong(12, entity.getFilmagemObrigatoria() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, read at offset, which is 0 for a plain
        // select on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ModalidadeMovel readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order. Each wrapper column is checked with
        // isNull first, so a NULL column becomes a null field.
        ModalidadeMovel entity = new ModalidadeMovel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Nome
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Ordem
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // Visivel
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ValidacaoGeoPosicao
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // TipoPatio
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Instituicao
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // ReconhecimentoFacialInicial
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // BloqueioBlackList
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // ExibeFilmagem
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0 // FilmagemObrigatoria
        );
        // Boolean columns are decoded with getShort(...) != 0, so 1 becomes true and 0 becomes
        // false.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ModalidadeMovel entity, int offset) {
        // Fills an existing instance with the same column mapping instead of creating a new one.
        // Every field is overwritten.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setNome(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrdem(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setVisivel(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setValidacaoGeoPosicao(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTipoPatio(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setInstituicao(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReconhecimentoFacialInicial(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setBloqueioBlackList(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        // The two primitive fields are read with getShort directly, without an isNull check, which
        // relies on their columns being NOT NULL.
        entity.setExibeFilmagem(cursor.getShort(offset + 10) != 0);
        entity.setFilmagemObrigatoria(cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ModalidadeMovel entity, long rowId) {
        // Writing rowId into the entity is what lets getKey find this row for later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ModalidadeMovel entity) {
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
        // Returning true allows rows of already stored modalities to be updated by key.
        return true;
    }
    
}
