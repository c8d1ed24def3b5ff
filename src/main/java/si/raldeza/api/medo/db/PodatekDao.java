/*
 * Maps Podatek entities to the PODATEK SQLite table through greenDAO: createTable and dropTable
 * manage the schema, the two bindValues methods copy entity fields into statements, and readKey
 * and readEntity turn cursor rows back into entities. Column positions are shared by all of them:
 * Properties ordinal n is cursor column offset+n and statement parameter n+1, so the schema,
 * binders and readers must change together. The session given to the two-argument constructor is
 * handed to every attached entity and is also used to reach the Postaja DAO for the "deep" loads,
 * which read PODATEK and joined POSTAJA columns from one row. _queryPostaja_PodatkiList fetches
 * the rows with a given POSTAJA_ID through one lazily built, cached query.
 */
package si.raldeza.api.medo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "PODATEK".
*/
public class PodatekDao extends AbstractDao<Podatek, Long> {

    /**
     * createTable, dropTable and getSelectDeep spell the table name out themselves, so renaming
     * the table means changing all of those strings as well.
     */
    public static final String TABLENAME = "PODATEK";

    /**
     * Properties of entity Podatek.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal must equal the column's position in createTable and its offset in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as an INTEGER holding Date.getTime() milliseconds, as bindValues writes it and
         * readEntity rebuilds it.
         */
        public final static Property Cas = new Property(1, java.util.Date.class, "cas", false, "CAS");
        public final static Property Temp1 = new Property(2, Double.class, "temp1", false, "TEMP_1");
        public final static Property Teza1 = new Property(3, Double.class, "teza1", false, "TEZA_1");
        public final static Property Pritisk1 = new Property(4, Double.class, "pritisk1", false, "PRITISK_1");
        public final static Property Vlaga1 = new Property(5, Double.class, "vlaga1", false, "VLAGA_1");
        /**
         * Integer properties use INTEGER columns, are bound with bindLong and read back with
         * getInt.
         */
        public final static Property SmerVetra1 = new Property(6, Integer.class, "smerVetra1", false, "SMER_VETRA_1");
        public final static Property SmerVetra2 = new Property(7, Integer.class, "smerVetra2", false, "SMER_VETRA_2");
        public final static Property SmerVetra3 = new Property(8, Integer.class, "smerVetra3", false, "SMER_VETRA_3");
        public final static Property HitrostVetra1 = new Property(9, Double.class, "hitrostVetra1", false, "HITROST_VETRA_1");
        public final static Property HitrostVetra2 = new Property(10, Double.class, "hitrostVetra2", false, "HITROST_VETRA_2");
        public final static Property HitrostVetra3 = new Property(11, Double.class, "hitrostVetra3", false, "HITROST_VETRA_3");
        public final static Property SunkiVetra1 = new Property(12, Double.class, "sunkiVetra1", false, "SUNKI_VETRA_1");
        public final static Property SunkiVetra2 = new Property(13, Double.class, "sunkiVetra2", false, "SUNKI_VETRA_2");
        public final static Property SunkiVetra3 = new Property(14, Double.class, "sunkiVetra3", false, "SUNKI_VETRA_3");
        public final static Property Napetost1 = new Property(15, Double.class, "napetost1", false, "NAPETOST_1");
        public final static Property Napetost2 = new Property(16, Double.class, "napetost2", false, "NAPETOST_2");
        public final static Property Napetost3 = new Property(17, Double.class, "napetost3", false, "NAPETOST_3");
        /**
         * Joined to POSTAJA._id in getSelectDeep and used as the filter in
         * _queryPostaja_PodatkiList.
         */
        public final static Property PostajaId = new Property(18, Long.class, "postajaId", false, "POSTAJA_ID");
    }

    /**
     * Set only by the two-argument constructor; getSelectDeep and loadCurrentDeep call
     * getPostajaDao on it, so deep loading needs a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of _queryPostaja_PodatkiList and reused afterwards; creation is
     * guarded by synchronized(this).
     */
    private Query<Podatek> postaja_PodatkiListQuery;

    public PodatekDao(DaoConfig config) {
        super(config);
    }
    
    public PodatekDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone instead of making execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint (autoincrementing primary key); every other column is
        // nullable, and the trailing numbers match the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"PODATEK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CAS\" INTEGER," + // 1: cas
                "\"TEMP_1\" REAL," + // 2: temp1
                "\"TEZA_1\" REAL," + // 3: teza1
                "\"PRITISK_1\" REAL," + // 4: pritisk1
                "\"VLAGA_1\" REAL," + // 5: vlaga1
                "\"SMER_VETRA_1\" INTEGER," + // 6: smerVetra1
                "\"SMER_VETRA_2\" INTEGER," + // 7: smerVetra2
                "\"SMER_VETRA_3\" INTEGER," + // 8: smerVetra3
                "\"HITROST_VETRA_1\" REAL," + // 9: hitrostVetra1
                "\"HITROST_VETRA_2\" REAL," + // 10: hitrostVetra2
                "\"HITROST_VETRA_3\" REAL," + // 11: hitrostVetra3
                "\"SUNKI_VETRA_1\" REAL," + // 12: sunkiVetra1
                "\"SUNKI_VETRA_2\" REAL," + // 13: sunkiVetra2
                "\"SUNKI_VETRA_3\" REAL," + // 14: sunkiVetra3
                "\"NAPETOST_1\" REAL," + // 15: napetost1
                "\"NAPETOST_2\" REAL," + // 16: napetost2
                "\"NAPETOST_3\" REAL," + // 17: napetost3
                "\"POSTAJA_ID\" INTEGER);"); // 18: postajaId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PODATEK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Podatek entity) {
        // The statement can be reused across entities, so clearing first makes each null field
        // leave its parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the AUTOINCREMENT key on insert and
        // updateKeyAfterInsert copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date cas = entity.getCas();
        if (cas != null) {
            // A Date whose getTime() is 1000 is bound as the long 1000; readEntity turns 1000 back
            // into new Date(1000).
            stmt.bindLong(2, cas.getTime());
        }
 
        Double temp1 = entity.getTemp1();
        if (temp1 != null) {
            stmt.bindDouble(3, temp1);
        }
 
        Double teza1 = entity.getTeza1();
        if (teza1 != null) {
            stmt.bindDouble(4, teza1);
        }
 
        Double pritisk1 = entity.getPritisk1();
        if (pritisk1 != null) {
            stmt.bindDouble(5, pritisk1);
        }
 
        Double vlaga1 = entity.getVlaga1();
        if (vlaga1 != null) {
            stmt.bindDouble(6, vlaga1);
        }
 
        Integer smerVetra1 = entity.getSmerVetra1();
        if (smerVetra1 != null) {
            // The Integer is widened to long because the statement only offers bindLong for
            // integer values.
            stmt.bindLong(7, smerVetra1);
        }
 
        Integer smerVetra2 = entity.getSmerVetra2();
        if (smerVetra2 != null) {
            stmt.bindLong(8, smerVetra2);
        }
 
        Integer smerVetra3 = entity.getSmerVetra3();
        if (smerVetra3 != null) {
            stmt.bindLong(9, smerVetra3);
        }
 
        Double hitrostVetra1 = entity.getHitrostVetra1();
        if (hitrostVetra1 != null) {
            stmt.bindDouble(10, hitrostVetra1);
        }
 
        Double hitrostVetra2 = entity.getHitrostVetra2();
        if (hitrostVetra2 != null) {
            stmt.bindDouble(11, hitrostVetra2);
        }
 
        Double hitrostVetra3 = entity.getHitrostVetra3();
        if (hitrostVetra3 != null) {
            stmt.bindDouble(12, hitrostVetra3);
        }
 
        Double sunkiVetra1 = entity.getSunkiVetra1();
        if (sunkiVetra1 != null) {
            stmt.bindDouble(13, sunkiVetra1);
        }
 
        Double sunkiVetra2 = entity.getSunkiVetra2();
        if (sunkiVetra2 != null) {
            stmt.bindDouble(14, sunkiVetra2);
        }
 
        Double sunkiVetra3 = entity.getSunkiVetra3();
        if (sunkiVetra3 != null) {
            stmt.bindDouble(15, sunkiVetra3);
        }
 
        Double napetost1 = entity.getNapetost1();
        if (napetost1 != null) {
            stmt.bindDouble(16, napetost1);
        }
 
        Double napetost2 = entity.getNapetost2();
        if (napetost2 != null) {
            stmt.bindDouble(17, napetost2);
        }
 
        Double napetost3 = entity.getNapetost3();
        if (napetost3 != null) {
            stmt.bindDouble(18, napetost3);
        }
 
        Long postajaId = entity.getPostajaId();
        if (postajaId != null) {
            // Parameter 19 is the last one, matching PostajaId's ordinal 18 plus one.
            stmt.bindLong(19, postajaId);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; the parameter numbers and null handling must
     * stay identical to the DatabaseStatement version above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Podatek entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date cas = entity.getCas();
        if (cas != null) {
            stmt.bindLong(2, cas.getTime());
        }
 
        Double temp1 = entity.getTemp1();
        if (temp1 != null) {
            stmt.bindDouble(3, temp1);
        }
 
        Double teza1 = entity.getTeza1();
        if (teza1 != null) {
            stmt.bindDouble(4, teza1);
        }
 
        Double pritisk1 = entity.getPritisk1();
        if (pritisk1 != null) {
            stmt.bindDouble(5, pritisk1);
        }
 
        Double vlaga1 = entity.getVlaga1();
        if (vlaga1 != null) {
            stmt.bindDouble(6, vlaga1);
        }
 
        Integer smerVetra1 = entity.getSmerVetra1();
        if (smerVetra1 != null) {
            stmt.bindLong(7, smerVetra1);
        }
 
        Integer smerVetra2 = entity.getSmerVetra2();
        if (smerVetra2 != null) {
            stmt.bindLong(8, smerVetra2);
        }
 
        Integer smerVetra3 = entity.getSmerVetra3();
        if (smerVetra3 != null) {
            stmt.bindLong(9, smerVetra3);
        }
 
        Double hitrostVetra1 = entity.getHitrostVetra1();
        if (hitrostVetra1 != null) {
            stmt.bindDouble(10, hitrostVetra1);
        }
 
        Double hitrostVetra2 = entity.getHitrostVetra2();
        if (hitrostVetra2 != null) {
            stmt.bindDouble(11, hitrostVetra2);
        }
 
        Double hitrostVetra3 = entity.getHitrostVetra3();
        if (hitrostVetra3 != null) {
            stmt.bindDouble(12, hitrostVetra3);
        }
 
        Double sunkiVetra1 = entity.getSunkiVetra1();
        if (sunkiVetra1 != null) {
            stmt.bindDouble(13, sunkiVetra1);
        }
 
        Double sunkiVetra2 = entity.getSunkiVetra2();
        if (sunkiVetra2 != null) {
            stmt.bindDouble(14, sunkiVetra2);
        }
 
        Double sunkiVetra3 = entity.getSunkiVetra3();
        if (sunkiVetra3 != null) {
            stmt.bindDouble(15, sunkiVetra3);
        }
 
        Double napetost1 = entity.getNapetost1();
        if (napetost1 != null) {
            stmt.bindDouble(16, napetost1);
        }
 
        Double napetost2 = entity.getNapetost2();
        if (napetost2 != null) {
            stmt.bindDouble(17, napetost2);
        }
 
        Double napetost3 = entity.getNapetost3();
        if (napetost3 != null) {
            stmt.bindDouble(18, napetost3);
        }
 
        Long postajaId = entity.getPostajaId();
        if (postajaId != null) {
            stmt.bindLong(19, postajaId);
        }
    }

    @Override
    protected final void attachEntity(Podatek entity) {
        super.attachEntity(entity);
        // Gives the entity the DAO's session, which is null when the single-argument constructor
        // was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's segment starting at offset; SQL NULL becomes
        // null instead of getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Podatek readEntity(Cursor cursor, int offset) {
        // offset lets the same reader work on joined rows where PODATEK columns do not start at 0;
        // each isNull check keeps SQL NULL as Java null, and the constructor arguments must follow
        // ordinal order.
        Podatek entity = new Podatek( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // cas
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // temp1
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // teza1
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // pritisk1
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // vlaga1
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // smerVetra1
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // smerVetra2
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // smerVetra3
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // hitrostVetra1
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // hitrostVetra2
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // hitrostVetra3
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // sunkiVetra1
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // sunkiVetra2
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // sunkiVetra3
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // napetost1
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // napetost2
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // napetost3
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // postajaId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Podatek entity, int offset) {
        // Refills an existing instance; the setters run in a different order from the ordinals,
        // but each reads its own fixed offset, so the order has no effect on the result.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCas(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setTemp1(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setSmerVetra1(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSmerVetra2(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSmerVetra3(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHitrostVetra1(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setHitrostVetra2(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setHitrostVetra3(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setSunkiVetra1(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setSunkiVetra2(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setSunkiVetra3(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setTeza1(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setPritisk1(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setVlaga1(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setNapetost1(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setNapetost2(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setNapetost3(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setPostajaId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Podatek entity, long rowId) {
        // For an INTEGER PRIMARY KEY column SQLite's row id is the _id value, so writing it back
        // gives the entity its generated key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Podatek entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Podatek entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates and refreshes for this entity.
        return true;
    }
    
    /** Internal query to resolve the "podatkiList" to-many relationship of Postaja. */
    public List<Podatek> _queryPostaja_PodatkiList(Long postajaId) {
        // The lock ensures only one thread builds and stores the shared query.
        synchronized (this) {
            if (postaja_PodatkiListQuery == null) {
                QueryBuilder<Podatek> queryBuilder = queryBuilder();
                // eq(null) only creates placeholder parameter 0; the real id is set per call
                // below.
                queryBuilder.where(Properties.PostajaId.eq(null));
                queryBuilder.orderRaw("T.'POSTAJA_ID' ASC");
                postaja_PodatkiListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance for the calling thread, so setting the parameter
        // here does not disturb another thread using the same cached query.
        Query<Podatek> query = postaja_PodatkiListQuery.forCurrentThread();
        query.setParameter(0, postajaId);
        return query.list();
    }

    /**
     * Cached SQL prefix for deep queries, built once by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // T is the PODATEK alias and T0 the POSTAJA alias; PODATEK columns come first and
            // POSTAJA columns after them, which loadCurrentDeep relies on.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPostajaDao().getAllColumns());
            builder.append(" FROM PODATEK T");
            // A LEFT JOIN keeps PODATEK rows whose POSTAJA_ID is NULL or has no matching POSTAJA
            // row; their T0 columns come back NULL.
            builder.append(" LEFT JOIN POSTAJA T0 ON T.\"POSTAJA_ID\"=T0.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Podatek loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock says whether loadCurrent should lock the identity scope itself; loadDeep passes
        // true, while loadAllDeepFromCursor passes false because it already holds the lock.
        Podatek entity = loadCurrent(cursor, 0, lock);
        // POSTAJA columns start right after PODATEK's; with the 19 columns declared in
        // createTable, the first Postaja column is cursor index 19.
        int offset = getAllColumns().length;

        Postaja postaja = loadCurrentOther(daoSession.getPostajaDao(), cursor, offset);
        entity.setPostaja(postaja);

        return entity;    
    }

    public Podatek loadDeep(Long key) {
        // Deep loading by key needs exactly one primary-key column, which this table has in _id.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the equality test on T's primary-key column with a ? placeholder, which keyArray
        // fills with the key as a string.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws IllegalStateException with the row
            // count; exactly one row is loaded.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Podatek objects. */
    public List<Podatek> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front; an empty cursor returns an empty list
        // without locking anything.
        int count = cursor.getCount();
        List<Podatek> list = new ArrayList<Podatek>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries,
            // which is why loadCurrentDeep is called with lock=false; the finally block always
            // unlocks it.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even when reading a row throws.
     */
    protected List<Podatek> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Podatek> queryDeep(String where, String... selectionArg) {
        // where is appended to the SELECT prefix exactly as given, so it must carry its own WHERE
        // keyword and may refer to the T and T0 aliases; each ? in it is filled from selectionArg,
        // and an empty where returns every row.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
