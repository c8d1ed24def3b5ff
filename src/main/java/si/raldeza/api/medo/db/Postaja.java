/*
 * Holds one POSTAJA row (id, postajaHash, ime, senzorji, customIme, zaporedje) plus three
 * in-memory child lists that the dodaj overloads fill and the getters return as they are, with no
 * database loading here. __setDaoSession links the entity to PostajaDao, and delete, update and
 * refresh forward to that DAO; they throw DaoException while no DAO is linked.
 */
package si.raldeza.api.medo.db;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "POSTAJA".
 */
public class Postaja {

    private Long id;
    private String postajaHash;
    private String ime;
    private String senzorji;
    private String customIme;
    private Integer zaporedje;

    /**
     * Transient, so Java serialization skips the session and DAO links; a deserialized entity
     * counts as detached until __setDaoSession runs again.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PostajaDao myDao;

    /**
     * Each list stays null until the first matching dodaj call and holds only what was added in
     * memory.
     */
    private List<Podatek> podatkiList;
    private List<Senzor> senzorList;
    private List<DnevniDonos> dnevniDonosList;

    public Postaja() {
    }


    public Postaja(Long id) {
        this.id = id;
    }

    public Postaja(Long id, String postajaHash, String ime, String senzorji, String customIme, Integer zaporedje) {
        this.id = id;
        this.postajaHash = postajaHash;
        this.ime = ime;
        this.senzorji = senzorji;
        this.customIme = customIme;
        this.zaporedje = zaporedje;
    }

    public void dodaj(Podatek podatek)
    {
        // The list is created even when the argument is null, so after dodaj(null) the getter
        // returns an empty list rather than null.
        if (podatkiList == null)
        {
            podatkiList = new ArrayList<Podatek>();
        }

        if (podatek != null)
        {
            podatkiList.add(podatek);
        }
    }

    public void dodaj(Senzor senzor)
    {
        if (senzorList == null)
        {
            senzorList = new ArrayList<Senzor>();
        }

        if (senzor != null)
        {
            senzorList.add(senzor);
        }
    }

    public void dodaj(DnevniDonos donos)
    {
        if (dnevniDonosList == null)
        {
            dnevniDonosList = new ArrayList<DnevniDonos>();
        }

        if (donos != null)
        {
            dnevniDonosList.add(donos);
        }
    }

    public String getDisplayName() {
        // customIme wins only when it is non-null and non-empty; with customIme "" the method
        // returns ime.
        if(getCustomIme() != null && getCustomIme().length() > 0) {
            return getCustomIme();
        } else {
            return getIme();
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so delete, update and refresh then throw.
        myDao = daoSession != null ? daoSession.getPostajaDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPostajaHash() {
        return postajaHash;
    }

    public void setPostajaHash(String postajaHash) {
        this.postajaHash = postajaHash;
    }

    public String getIme() {
        return ime;
    }

    public void setIme(String ime) {
        this.ime = ime;
    }

    public String getSenzorji() {
        return senzorji;
    }

    public void setSenzorji(String senzorji) {
        this.senzorji = senzorji;
    }

    public String getCustomIme() {
        return customIme;
    }

    public void setCustomIme(String customIme) {
        this.customIme = customIme;
    }

    public Integer getZaporedje() {
        return zaporedje;
    }

    public void setZaporedje(Integer zaporedje) {
        this.zaporedje = zaporedje;
    }

    /** Returns the locally collected list; may be null if nothing was added. */
    public List<Podatek> getPodatkiList() {
        return podatkiList;
    }

    /** Clears the locally collected list. */
    public synchronized void resetPodatkiList() {
        // After the reset getPodatkiList returns null until the next dodaj(Podatek).
        podatkiList = null;
    }

    /** Returns the locally collected list; may be null if nothing was added. */
    public List<Senzor> getSenzorList() {
        return senzorList;
    }

    /**
     * Null until dodaj(DnevniDonos) runs; this list has no reset method.
     */
    public List<DnevniDonos> getDnevniDonosList() {
        return dnevniDonosList;
    }

    /** Clears the locally collected list. */
    public synchronized void resetSenzorList() {
        senzorList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The check runs first so a detached entity raises DaoException instead of a
        // NullPointerException on myDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public String toString() {
        // The output includes the session, the DAO and the whole lists, so each element's own
        // toString is printed too.
        return "Postaja{" +
                "id=" + id +
                ", postajaHash='" + postajaHash + '\'' +
                ", ime='" + ime + '\'' +
                ", senzorji='" + senzorji + '\'' +
                ", customIme='" + customIme + '\'' +
                ", zaporedje=" + zaporedje +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", podatkiList=" + podatkiList +
                ", senzorList=" + senzorList +
                ", dnevniDonosList=" + dnevniDonosList +
                '}';
    }

}
