/*
 * Maps Postaja objects to and from the POSTAJA table for greenDAO. Each Properties ordinal is the
 * column's index in createTable and readEntity, and one less than its bind index in bindValues.
 * All six columns are nullable, so each field is bound or read only when a value is present.
 * Unlike the DAOs for Senzor and DnevniDonos, this one keeps the DaoSession and passes it to each
 * Postaja it attaches, through __setDaoSession.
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
 * DAO for table "POSTAJA".
*/
public class PostajaDao extends AbstractDao<Postaja, Long> {

    /**
     * Same name as the one in the SQL below.
     */
    public static final String TABLENAME = "POSTAJA";

    /**
     * Properties of entity Postaja.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The hash a station was added by; no UNIQUE constraint is declared, so the table itself
         * accepts the same hash twice.
         */
        public final static Property PostajaHash = new Property(1, String.class, "postajaHash", false, "POSTAJA_HASH");
        public final static Property Ime = new Property(2, String.class, "ime", false, "IME");
        /**
         * A single TEXT column; whatever the entity holds there is stored as one string.
         */
        public final static Property Senzorji = new Property(3, String.class, "senzorji", false, "SENZORJI");
        /**
         * A separate column from IME, so a custom name can be set while the name in IME stays as
         * it is.
         */
        public final static Property CustomIme = new Property(4, String.class, "customIme", false, "CUSTOM_IME");
        /**
         * An Integer, so a station may have no order value; it is stored in an INTEGER column and
         * read back with getInt.
         */
        public final static Property Zaporedje = new Property(5, Integer.class, "zaporedje", false, "ZAPOREDJE");
    }

    /**
     * Kept for attachEntity, which hands it to each attached Postaja.
     */
    private DaoSession daoSession;

    public PostajaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, running this against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POSTAJA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"POSTAJA_HASH\" TEXT," + // 1: postajaHash
                "\"IME\" TEXT," + // 2: ime
                "\"SENZORJI\" TEXT," + // 3: senzorji
                "\"CUSTOM_IME\" TEXT," + // 4: customIme
                "\"ZAPOREDJE\" INTEGER);"); // 5: zaporedje
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POSTAJA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Postaja entity) {
        // Removes the previous entity's values, because the null checks below leave unset fields
        // unbound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, one more than the Property ordinal.
            stmt.bindLong(1, id);
        }
 
        String postajaHash = entity.getPostajaHash();
        if (postajaHash != null) {
            stmt.bindString(2, postajaHash);
        }
 
        String ime = entity.getIme();
        if (ime != null) {
            stmt.bindString(3, ime);
        }
 
        String senzorji = entity.getSenzorji();
        if (senzorji != null) {
            stmt.bindString(4, senzorji);
        }
 
        String customIme = entity.getCustomIme();
        if (customIme != null) {
            stmt.bindString(5, customIme);
        }
 
        Integer zaporedje = entity.getZaporedje();
        if (zaporedje != null) {
            // The int is widened to long for the bind, so an order of 3 is bound as 3L.
            stmt.bindLong(6, zaporedje);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Postaja entity) {
        // the same mapping as above, through greenDAO's wrapper of a plain statement
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(Postaja entity) {
        // Runs when greenDAO attaches a loaded or inserted Postaja; the object gets the same
        // session this DAO belongs to.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read from a cursor whose columns for this entity do not start at
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Postaja readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; a NULL ZAPOREDJE becomes null, not 0, so "no order"
        // stays distinct from position 0.
        Postaja entity = new Postaja( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // postajaHash
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // senzorji
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customIme
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // zaporedje
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Postaja entity, int offset) {
        // Refreshes an existing object in place; each field is overwritten, with null where the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPostajaHash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIme(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSenzorji(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomIme(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setZaporedje(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Postaja entity, long rowId) {
        // Without this, an inserted station would keep a null id and hasKey would still report it
        // as not inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Postaja entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Postaja entity) {
        // Expects a non-null entity; a station that has not been inserted yet reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update and refresh stations, which the settings screen's
        // updatePostaja path uses.
        return true;
    }
    
}
