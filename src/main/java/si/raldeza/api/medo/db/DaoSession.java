/*
 * Builds one session's DAOs from the configs DaoMaster registered. Each config is cloned before
 * its identity scope is set, so the master's map stays untouched for later sessions. Each DAO is
 * then registered under its entity class, so the session's generic methods can find the right DAO
 * for an object. The getters hand out the typed DAOs.
 */
package si.raldeza.api.medo.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, all sharing the session's database and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig postajaDaoConfig;
    private final DaoConfig senzorDaoConfig;
    private final DaoConfig podatekDaoConfig;
    private final DaoConfig dnevniDonosDaoConfig;

    private final PostajaDao postajaDao;
    private final SenzorDao senzorDao;
    private final PodatekDao podatekDao;
    private final DnevniDonosDao dnevniDonosDao;

    /**
     * type chooses the identity scope, for example Session when the call comes from
     * DaoMaster.newSession().
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gets the scope; initializing the map's own config would give every session
        // built later the same scope.
        postajaDaoConfig = daoConfigMap.get(PostajaDao.class).clone();
        postajaDaoConfig.initIdentityScope(type);

        senzorDaoConfig = daoConfigMap.get(SenzorDao.class).clone();
        senzorDaoConfig.initIdentityScope(type);

        podatekDaoConfig = daoConfigMap.get(PodatekDao.class).clone();
        podatekDaoConfig.initIdentityScope(type);

        dnevniDonosDaoConfig = daoConfigMap.get(DnevniDonosDao.class).clone();
        dnevniDonosDaoConfig.initIdentityScope(type);

        // PostajaDao keeps this session to pass it on to the Postaja objects it attaches; the
        // other DAOs hand it only to their base class.
        postajaDao = new PostajaDao(postajaDaoConfig, this);
        senzorDao = new SenzorDao(senzorDaoConfig, this);
        podatekDao = new PodatekDao(podatekDaoConfig, this);
        dnevniDonosDao = new DnevniDonosDao(dnevniDonosDaoConfig, this);

        // Registration lets a generic call such as inserting or deleting a Senzor object be routed
        // to senzorDao.
        registerDao(Postaja.class, postajaDao);
        registerDao(Senzor.class, senzorDao);
        registerDao(Podatek.class, podatekDao);
        registerDao(DnevniDonos.class, dnevniDonosDao);
    }

    public PostajaDao getPostajaDao() {
        return postajaDao;
    }

    public SenzorDao getSenzorDao() {
        return senzorDao;
    }

    public PodatekDao getPodatekDao() {
        return podatekDao;
    }

    public DnevniDonosDao getDnevniDonosDao() {
        return dnevniDonosDao;
    }

}
