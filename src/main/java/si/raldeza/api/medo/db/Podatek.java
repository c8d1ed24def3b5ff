/*
 * Holds one stored row of numeric readings with a timestamp and an optional link to a Postaja,
 * mapped through PodatekDao. Plain getters and setters move the column values. The row becomes
 * attached once __setDaoSession receives a session, which supplies the DAO used by delete, update
 * and refresh and the PostajaDao used to load the related Postaja lazily. The foreign key
 * postajaId and the cached postaja object are kept consistent through a resolved-key field, so the
 * related row is fetched only when the key has changed since the last load or assignment.
 */
package si.raldeza.api.medo.db;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

public class Podatek {

    /**
     * Every column field is boxed, so null can stand for a missing key or an absent reading.
     */
    private Long id;
    private java.util.Date cas;
    private Double temp1;
    private Double teza1;
    private Double pritisk1;
    private Double vlaga1;
    private Integer smerVetra1;
    private Integer smerVetra2;
    private Integer smerVetra3;
    private Double hitrostVetra1;
    private Double hitrostVetra2;
    private Double hitrostVetra3;
    private Double sunkiVetra1;
    private Double sunkiVetra2;
    private Double sunkiVetra3;
    private Double napetost1;
    private Double napetost2;
    private Double napetost3;
    /**
     * Foreign key to the related Postaja; getPostaja compares it with postaja__resolvedKey to
     * decide whether the cached postaja is stale.
     */
    private Long postajaId;

    /**
     * Cached related object, filled by getPostaja or setPostaja; after setPostajaId it can lag
     * behind postajaId until getPostaja is next called.
     */
    private Postaja postaja;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PodatekDao myDao;

    /**
     * Key that postaja was last loaded or set for; null means nothing has been resolved yet, which
     * forces a load on the next getPostaja.
     */
    private transient Long postaja__resolvedKey;

    /**
     * Takes every column in declaration order but leaves postaja and the session unset, so the
     * object starts detached with no resolved relation.
     */
    public Podatek(Long id, Date cas, Double temp1, Double teza1, Double pritisk1,
            Double vlaga1, Integer smerVetra1, Integer smerVetra2, Integer smerVetra3,
            Double hitrostVetra1, Double hitrostVetra2, Double hitrostVetra3,
            Double sunkiVetra1, Double sunkiVetra2, Double sunkiVetra3, Double napetost1,
            Double napetost2, Double napetost3, Long postajaId) {
        this.id = id;
        this.cas = cas;
        this.temp1 = temp1;
        this.teza1 = teza1;
        this.pritisk1 = pritisk1;
        this.vlaga1 = vlaga1;
        this.smerVetra1 = smerVetra1;
        this.smerVetra2 = smerVetra2;
        this.smerVetra3 = smerVetra3;
        this.hitrostVetra1 = hitrostVetra1;
        this.hitrostVetra2 = hitrostVetra2;
        this.hitrostVetra3 = hitrostVetra3;
        this.sunkiVetra1 = sunkiVetra1;
        this.sunkiVetra2 = sunkiVetra2;
        this.sunkiVetra3 = sunkiVetra3;
        this.napetost1 = napetost1;
        this.napetost2 = napetost2;
        this.napetost3 = napetost3;
        this.postajaId = postajaId;
    }

    public Podatek() {
    }

    public Podatek(Long id) {
        this.id = id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null, so delete, update, refresh and
        // any relation reload then throw DaoException.
        myDao = daoSession != null ? daoSession.getPodatekDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getCas() {
        return cas;
    }

    public void setCas(java.util.Date cas) {
        this.cas = cas;
    }

    public Double getTemp1() {
        return temp1;
    }

    public void setTemp1(Double temp1) {
        this.temp1 = temp1;
    }

    public Integer getSmerVetra1() {
        return smerVetra1;
    }

    public void setSmerVetra1(Integer smerVetra1) {
        this.smerVetra1 = smerVetra1;
    }

    public Double getHitrostVetra1() {
        return hitrostVetra1;
    }

    public void setHitrostVetra1(Double hitrostVetra1) {
        this.hitrostVetra1 = hitrostVetra1;
    }

    public Double getSunkiVetra1() {
        return sunkiVetra1;
    }

    public void setSunkiVetra1(Double sunkiVetra1) {
        this.sunkiVetra1 = sunkiVetra1;
    }

    public Double getTeza1() {
        return teza1;
    }

    public void setTeza1(Double teza1) {
        this.teza1 = teza1;
    }

    public Double getNapetost1() {
        return napetost1;
    }

    public void setNapetost1(Double napetost1) {
        this.napetost1 = napetost1;
    }

    public Long getPostajaId() {
        return postajaId;
    }

    public void setPostajaId(Long postajaId) {
        this.postajaId = postajaId;
    }

    public Double getPritisk1() {
        return pritisk1;
    }

    public void setPritisk1(Double pritisk1) {
        this.pritisk1 = pritisk1;
    }

    public Double getVlaga1() {
        return vlaga1;
    }

    public void setVlaga1(Double vlaga1) {
        this.vlaga1 = vlaga1;
    }

    public Integer getSmerVetra2() {
        return smerVetra2;
    }

    public void setSmerVetra2(Integer smerVetra2) {
        this.smerVetra2 = smerVetra2;
    }

    public Integer getSmerVetra3() {
        return smerVetra3;
    }

    public void setSmerVetra3(Integer smerVetra3) {
        this.smerVetra3 = smerVetra3;
    }

    public Double getHitrostVetra2() {
        return hitrostVetra2;
    }

    public void setHitrostVetra2(Double hitrostVetra2) {
        this.hitrostVetra2 = hitrostVetra2;
    }

    public Double getHitrostVetra3() {
        return hitrostVetra3;
    }

    public void setHitrostVetra3(Double hitrostVetra3) {
        this.hitrostVetra3 = hitrostVetra3;
    }

    public Double getSunkiVetra2() {
        return sunkiVetra2;
    }

    public void setSunkiVetra2(Double sunkiVetra2) {
        this.sunkiVetra2 = sunkiVetra2;
    }

    public Double getSunkiVetra3() {
        return sunkiVetra3;
    }

    public void setSunkiVetra3(Double sunkiVetra3) {
        this.sunkiVetra3 = sunkiVetra3;
    }

    public Double getNapetost2() {
        return napetost2;
    }

    public void setNapetost2(Double napetost2) {
        this.napetost2 = napetost2;
    }

    public Double getNapetost3() {
        return napetost3;
    }

    public void setNapetost3(Double napetost3) {
        this.napetost3 = napetost3;
    }

    /** To-one relationship, loaded again whenever postajaId differs from the last resolved key. */
    public Postaja getPostaja() {
        // Example: with postajaId 5 and resolved key 5 the cached postaja is returned with no
        // query; after setPostajaId(7) the keys differ, so Postaja 7 is loaded through the
        // session. A cached value is returned even on a detached entity, since only a reload needs
        // the session.
        Long __key = this.postajaId;
        Long resolvedKey = this.postaja__resolvedKey;
        if (resolvedKey == null || !resolvedKey.equals(__key)) {
            __throwIfDetached();
            PostajaDao targetDao = daoSession.getPostajaDao();
            Postaja postajaNew = targetDao.load(__key);
            // The load runs outside the lock; the object and its key are then assigned together
            // under the entity's monitor, the same one setPostaja uses.
            synchronized (this) {
                postaja = postajaNew;
                postaja__resolvedKey = __key;
            }
        }
        return postaja;
    }

    public void setPostaja(Postaja postaja) {
        synchronized (this) {
            this.postaja = postaja;
            // Deriving the key from the object means setPostaja(null) clears postajaId. Copying it
            // into the resolved key marks the new object as current, so getPostaja does not query.
            // Example: a Postaja with id 3 gives postajaId 3 and resolved key 3.
            postajaId = postaja == null ? null : postaja.getId();
            postaja__resolvedKey = postajaId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checked first so a detached entity fails with DaoException rather than a
        // NullPointerException on myDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /** Throws an exception if this entity is not attached to a DAO session. */
    private void __throwIfDetached() {
        // Only myDao is tested; __setDaoSession assigns it and daoSession together, so a non-null
        // myDao means getPostaja can use daoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public String toString() {
        // Reads the postaja field directly rather than calling getPostaja, so printing never
        // triggers a load and works on detached entities.
        return "Podatek{" +
                "id=" + id +
                ", cas=" + cas +
                ", temp1=" + temp1 +
                ", teza1=" + teza1 +
                ", pritisk1=" + pritisk1 +
                ", vlaga1=" + vlaga1 +
                ", smerVetra1=" + smerVetra1 +
                ", smerVetra2=" + smerVetra2 +
                ", smerVetra3=" + smerVetra3 +
                ", hitrostVetra1=" + hitrostVetra1 +
                ", hitrostVetra2=" + hitrostVetra2 +
                ", hitrostVetra3=" + hitrostVetra3 +
                ", sunkiVetra1=" + sunkiVetra1 +
                ", sunkiVetra2=" + sunkiVetra2 +
                ", sunkiVetra3=" + sunkiVetra3 +
                ", napetost1=" + napetost1 +
                ", napetost2=" + napetost2 +
                ", napetost3=" + napetost3 +
                ", postajaId=" + postajaId +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", postaja=" + postaja +
                ", postaja__resolvedKey=" + postaja__resolvedKey +
                '}';
    }
}
