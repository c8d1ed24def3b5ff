/*
 * Maps Senzor objects to and from the SENZOR table for greenDAO. Unlike the other entities, tip
 * and prikazAktiven are primitives, so their columns are NOT NULL and are always bound and read
 * without a null check; the flag is stored as 1 or 0. id and postajaId stay nullable, and the
 * Properties ordinals give the column order, the cursor offsets and, plus one, the bind indexes.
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
 * DAO for table "SENZOR".
*/
public class SenzorDao extends AbstractDao<Senzor, Long> {

    public static final String TABLENAME = "SENZOR";

    /**
     * Properties of entity Senzor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int.class, a primitive, which matches the NOT NULL column.
         */
        public final static Property Tip = new Property(1, int.class, "tip", false, "TIP");
        /**
         * SQLite has no boolean type, so the flag is kept in an INTEGER column as 1 or 0.
         */
        public final static Property PrikazAktiven = new Property(2, boolean.class, "prikazAktiven", false, "PRIKAZ_AKTIVEN");
        /**
         * Links to a station by its id value only; no foreign key is declared in the SQL.
         */
        public final static Property PostajaId = new Property(3, Long.class, "postajaId", false, "POSTAJA_ID");
    }

    public SenzorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With true, running this against an existing table does nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"SENZOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIP\" INTEGER NOT NULL ," + // 1: tip
                "\"PRIKAZ_AKTIVEN\" INTEGER NOT NULL ," + // 2: prikazAktiven
                "\"POSTAJA_ID\" INTEGER);"); // 3: postajaId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SENZOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Senzor entity) {
        // Only id and postajaId can be skipped below, so those are the values this keeps from
        // carrying over from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound: the primitive has no null, and the NOT NULL column would reject a missing
        // value.
        stmt.bindLong(2, entity.getTip());
        // true is bound as 1 and false as 0.
        stmt.bindLong(3, entity.getPrikazAktiven() ? 1L: 0L);
 
        Long postajaId = entity.getPostajaId();
        if (postajaId != null) {
            stmt.bindLong(4, postajaId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Senzor entity) {
        // the same mapping as above, through greenDAO's wrapper of a plain statement
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Senzor readEntity(Cursor cursor, int offset) {
        // tip and the flag are read without isNull because their columns cannot hold NULL; any
        // nonzero value reads as true, so 2 gives true.
        Senzor entity = new Senzor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // tip
            cursor.getShort(offset + 2) != 0, // prikazAktiven
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // postajaId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Senzor entity, int offset) {
        // Refreshes an existing object in place; id and postajaId become null where their columns
        // are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTip(cursor.getInt(offset + 1));
        entity.setPrikazAktiven(cursor.getShort(offset + 2) != 0);
        entity.setPostajaId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Senzor entity, long rowId) {
        // Without this, an inserted sensor would keep a null id and hasKey would still report it
        // as not inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Senzor entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Senzor entity) {
        // Expects a non-null entity; a sensor that has not been inserted yet reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update and refresh sensors, for example when a chart flag changes.
        return true;
    }
    
}
