/*
 * Maps DnevniDonos objects to and from the DNEVNI_DONOS table for greenDAO. Each Properties
 * ordinal is the column's position in createTable, its cursor offset in readEntity and, plus one,
 * its bind index in bindValues, so all three have to change together. Null fields are left unbound
 * and NULL columns are read back as null. Dates are stored as milliseconds since the epoch, and
 * the id is the SQLite row id, copied back into the object after an insert.
 */
package si.raldeza.api.medo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DNEVNI_DONOS".
*/
public class DnevniDonosDao extends AbstractDao<DnevniDonos, Long> {

    /**
     * Same name as the one in the SQL below.
     */
    public static final String TABLENAME = "DNEVNI_DONOS";

    /**
     * Properties of entity DnevniDonos.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as java.util.Date while the column is INTEGER; bindValues and readEntity
         * convert in both directions.
         */
        public final static Property Cas = new Property(1, java.util.Date.class, "cas", false, "CAS");
        public final static Property Teza = new Property(2, Double.class, "teza", false, "TEZA");
        public final static Property Diference = new Property(3, Double.class, "diference", false, "DIFERENCE");
        /**
         * A plain number: no foreign key is declared, so the database neither checks that the
         * station exists nor deletes this row together with it.
         */
        public final static Property PostajaId = new Property(4, Long.class, "postajaId", false, "POSTAJA_ID");
    }

    public DnevniDonosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, running this against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DNEVNI_DONOS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CAS\" INTEGER," + // 1: cas
                "\"TEZA\" REAL," + // 2: teza
                "\"DIFERENCE\" REAL," + // 3: diference
                "\"POSTAJA_ID\" INTEGER);"); // 4: postajaId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DNEVNI_DONOS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DnevniDonos entity) {
        // Clears the values from the previous entity; null fields are skipped below and would
        // otherwise keep an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, one more than the Property ordinal.
            stmt.bindLong(1, id);
        }
 
        java.util.Date cas = entity.getCas();
        if (cas != null) {
            // For example, a date one second after the epoch is stored as 1000.
            stmt.bindLong(2, cas.getTime());
        }
 
        Double teza = entity.getTeza();
        if (teza != null) {
            stmt.bindDouble(3, teza);
        }
 
        Double diference = entity.getDiference();
        if (diference != null) {
            stmt.bindDouble(4, diference);
        }
 
        Long postajaId = entity.getPostajaId();
        if (postajaId != null) {
            stmt.bindLong(5, postajaId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DnevniDonos entity) {
        // the same mapping as above, through greenDAO's wrapper of a plain statement
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity be read from a cursor whose columns for it do not start at 0, as
        // in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DnevniDonos readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getLong or getDouble on a NULL column
        // would not give null.
        DnevniDonos entity = new DnevniDonos( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // cas
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // teza
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // diference
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // postajaId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DnevniDonos entity, int offset) {
        // Fills an existing object instead of creating one; every field is overwritten, with null
        // where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCas(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setTeza(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setDiference(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setPostajaId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DnevniDonos entity, long rowId) {
        // Without this, an inserted object would keep a null id and hasKey would still report it
        // as not inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DnevniDonos entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DnevniDonos entity) {
        // Expects a non-null entity; one that has not been inserted yet has no id and reports
        // false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update and refresh this entity.
        return true;
    }
    
}
