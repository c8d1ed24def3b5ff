/*
 * Data enters through dodajPostaja, which upserts a Postaja matched by its hash, then syncs its
 * Senzor rows and inserts its Podatek and DnevniDonos rows, skipping any already stored for the
 * same station and key. Read methods return rows ordered by Cas or Zaporedje, the latest values,
 * or minimum and maximum lookups over a date range built as raw SQL subqueries. Every method goes
 * through the one DaoSession taken from AppController, so the application must have been created
 * first. Deleting a station removes its child rows before the station row itself.
 */
package si.raldeza.api.medo.controller;

import android.util.Log;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.joda.time.DateTime;

import si.raldeza.api.medo.db.DaoSession;
import si.raldeza.api.medo.db.DnevniDonos;
import si.raldeza.api.medo.db.DnevniDonosDao;
import si.raldeza.api.medo.db.Podatek;
import si.raldeza.api.medo.db.PodatekDao;
import si.raldeza.api.medo.db.Postaja;
import si.raldeza.api.medo.db.PostajaDao;
import si.raldeza.api.medo.db.Senzor;
import si.raldeza.api.medo.db.SenzorDao;
import si.raldeza.api.medo.util.BorderValue;

public class MedoController {
    private DaoSession daoSession;
    private final Integer DNEVNI_DONOS_CHART_LIMIT = 15;

    public MedoController() {
        if (daoSession == null) {
            // Throws NullPointerException if AppController.onCreate has not yet run, because
            // getInstance is still null then.
            daoSession = AppController.getInstance().getDaoSession();
        }
    }

    /**
     * unique() gives null when no station has this hash and throws a greenDAO exception if more
     * than one does, so hashes are expected to be distinct.
     */
    public Postaja findPostajaByHash(String hash) {
        return getPostajaDao().queryBuilder()
            .where(PostajaDao.Properties.PostajaHash.eq(hash))
            .unique();
    }

    /**
     * A new station is inserted with the next order number; for a known hash the stored row takes
     * the incoming name and senzorji fields and keeps its own id and order.
     */
    public void dodajPostaja(Postaja postaja) {

        Postaja foundPostaja = findPostajaByHash(postaja.getPostajaHash());
        if (foundPostaja == null) {
            // Places the new station last, e.g. a stored maximum Zaporedje of 4 gives 5, and an
            // empty table gives 0.
            postaja.setZaporedje(dolociVrstniRed());
            getPostajaDao().save(postaja);
        } else {
            foundPostaja.setIme(postaja.getIme());
            foundPostaja.setSenzorji(postaja.getSenzorji());
            // The incoming object must carry the stored id because every child loop below reads
            // postaja.getId() to link its rows.
            postaja.setId(foundPostaja.getId());
            getPostajaDao().save(foundPostaja);
        }
        // A null sensor list leaves stored sensors untouched, while an empty list deletes all of
        // them, since no stored type then finds a match.
        if (postaja.getSenzorList() != null) {
            // remove stored sensors that are no longer reported by the station
            List<Senzor> senzorji = loadSenzorList(postaja.getId());
            for (Senzor senzor : senzorji) {
                boolean found = false;
                for (Senzor newSenzor : postaja.getSenzorList()) {
                    Log.w("sentorCompare", senzor.getTip() + " nov: " + newSenzor.getTip());
                    if (senzor.getTip() == newSenzor.getTip()) {
                        found = true;
                    }
                }
                if (!found) {
                    getSenzorDao().delete(senzor);
                }
            }

            // dodajSenzor skips types already stored for this station, so only new types are
            // inserted and existing sensor rows keep their fields.
            for (Senzor senzor : postaja.getSenzorList()) {
                senzor.setPostajaId(postaja.getId());
                dodajSenzor(senzor);
            }
        }

        // Readings and daily entries are only ever added here; rows whose station and Cas are
        // already stored are skipped, and none are removed.
        if (postaja.getPodatkiList() != null) {
            for (Podatek podatek : postaja.getPodatkiList()) {
                podatek.setPostajaId(postaja.getId());
                dodajPodatek(podatek);
            }
        }
        if (postaja.getDnevniDonosList() != null) {
            for (DnevniDonos dnevniDonos : postaja.getDnevniDonosList()) {
                dnevniDonos.setPostajaId(postaja.getId());
                dodajDnevniDonos(dnevniDonos);
            }
        }

    }

    /**
     * Overwrites the station id on every passed object before delegating, so the caller's objects
     * are changed as well.
     */
    public void dodajPodatek(List<Podatek> podatkiList, Long postajaId) {
        for ( Podatek p : podatkiList) {
            p.setPostajaId(postajaId);
            dodajPodatek(p);
        }
    }

    /**
     * A null object or one without Cas is ignored; otherwise the reading is saved only when no row
     * exists for the same station and Cas.
     */
    public void dodajPodatek(Podatek podatek) {
        if (podatek != null && podatek.getCas() != null) {
            QueryBuilder<Podatek> query = getPodatekDao().queryBuilder();
            Podatek foundPodatek = query.where(
                    query.and(
                            PodatekDao.Properties.PostajaId.eq(podatek.getPostajaId()),
                            PodatekDao.Properties.Cas.eq(podatek.getCas())
                    )
            ).unique();

            if (foundPodatek == null) {
                getPodatekDao().save(podatek);
                Log.d("savePodatek", podatek.toString());
            }
        }
    }

    /**
     * Keeps one row per Tip and station; when a match exists the incoming sensor is not saved and
     * the stored row is left as it is.
     */
    public void dodajSenzor(Senzor senzor) {
        QueryBuilder<Senzor> query = getSenzorDao().queryBuilder();
        Senzor foundSenzor = query.where(
                query.and(
                        SenzorDao.Properties.Tip.eq(senzor.getTip()),
                        SenzorDao.Properties.PostajaId.eq(senzor.getPostajaId())
                )
        ).unique();

        if (foundSenzor == null) {
            getSenzorDao().save(senzor);
        }
    }

    public void dodajDnevniDonos(List<DnevniDonos> dnevniDonosList, Long postajaId) {
        for ( DnevniDonos p : dnevniDonosList) {
            p.setPostajaId(postajaId);
            dodajDnevniDonos(p);
        }
    }

    /**
     * Same rule as for readings, keyed on Cas and station id, with an existing match leaving the
     * stored row unchanged.
     */
    public void dodajDnevniDonos(DnevniDonos dnevniDonos) {
        QueryBuilder<DnevniDonos> query = getDnevniDonosDao().queryBuilder();
        DnevniDonos foundDnevniDonos = query.where(
                query.and(
                        DnevniDonosDao.Properties.Cas.eq(dnevniDonos.getCas()),
                        DnevniDonosDao.Properties.PostajaId.eq(dnevniDonos.getPostajaId())

                )
        ).unique();

        if (foundDnevniDonos == null) {
            getDnevniDonosDao().save(dnevniDonos);
        }
    }

    /**
     * greenDAO save updates when the entity has an id and inserts otherwise.
     */
    public void updateSenzor(Senzor senzor) {
        getSenzorDao().save(senzor);
    }
    public void updatePostaja(Postaja postaja) {
        getPostajaDao().save(postaja);
    }

    public List<Senzor> loadSenzorList(Long postajaId) {
        return getSenzorDao().queryBuilder()
            .where(SenzorDao.Properties.PostajaId.eq(postajaId))
            .list();
    }

    private PostajaDao getPostajaDao() {
        return daoSession.getPostajaDao();
    }
    private SenzorDao getSenzorDao() {
        return daoSession.getSenzorDao();
    }
    private PodatekDao getPodatekDao() {
        return daoSession.getPodatekDao();
    }
    private DnevniDonosDao getDnevniDonosDao() { return daoSession.getDnevniDonosDao();}

    /**
     * Oldest first; zadnjiPodatek depends on this order to take the newest reading from the end.
     */
    public List<Podatek> vrniPodatkePostaje(Postaja postaja){
         return getPodatekDao().queryBuilder()
            .where(PodatekDao.Properties.PostajaId.eq(postaja.getId()))
            .orderAsc(PodatekDao.Properties.Cas)
            .list();
    }


    public List<DnevniDonos> vrniDnevniDonosPostajeList(Postaja postaja){

        return getDnevniDonosDao().queryBuilder()
                .where(DnevniDonosDao.Properties.PostajaId.eq(postaja.getId()))
                .orderAsc(DnevniDonosDao.Properties.Cas)
                .list();
    }

    /**
     * Loads every daily entry of the station to read the Diference of the newest one; null when
     * the station has none.
     */
    public Double vrniDnevniDonosPostaje(Postaja postaja){
        List<DnevniDonos> dnevniDonosList = getDnevniDonosDao().queryBuilder()
                .where(DnevniDonosDao.Properties.PostajaId.eq(postaja.getId()))
                .orderDesc(DnevniDonosDao.Properties.Cas)
                .list();

        if (dnevniDonosList != null && !dnevniDonosList.isEmpty()) {
            return dnevniDonosList.get(0).getDiference();
        }

        return null;
    }

    /**
     * Takes Teza1 of the latest reading minus Teza of the newest daily entry, or of the one before
     * when the newest falls on today. For example, a reading of 42.5 with entries of 40.0 today
     * and 39.0 yesterday gives 42.5 - 39.0 = 3.5. Returns 0 when there is no entry or no reading,
     * or when today's entry is the only one.
     */
    public Double vrniDnevniDonosPostaje1(Postaja postaja){
        Double result = new Double(0);
        List<DnevniDonos> dnevniDonosList = getDnevniDonosDao().queryBuilder()
                .where(DnevniDonosDao.Properties.PostajaId.eq(postaja.getId()))
                .orderDesc(DnevniDonosDao.Properties.Cas)
                .limit(2)
                .list();

        List<Podatek> podatekList = getPodatekDao().queryBuilder()
                .where(PodatekDao.Properties.PostajaId.eq(postaja.getId()))
                .orderDesc(PodatekDao.Properties.Cas)
                .limit(1)
                .list();

        if (dnevniDonosList != null && !dnevniDonosList.isEmpty() &&
                podatekList != null && !podatekList.isEmpty()) {
            // Both dates use the device's default time zone, so "today" means the local calendar
            // day.
            DateTime now = new DateTime();

            DateTime lastDnevniDonos = new DateTime(dnevniDonosList.get(0).getCas());

            // if today's daily entry already exists, compare against the previous one, if any
            if (now.withTimeAtStartOfDay().equals(lastDnevniDonos.withTimeAtStartOfDay())) {
                if (dnevniDonosList.size() > 1) {
                    result =  podatekList.get(0).getTeza1() - dnevniDonosList.get(1).getTeza();
                }
            } else {
                result = podatekList.get(0).getTeza1() - dnevniDonosList.get(0).getTeza();
            }
        }

        return result;
    }

    /**
     * Loads all readings in ascending Cas order and keeps only the newest limit of them, e.g. 20
     * rows with limit 15 return positions 5 to 19 as a view backed by the loaded list.
     */
    public List<Podatek> vrniPodatkePostaje(Postaja postaja, Integer limit) {
        List<Podatek> podatekList= getPodatekDao().queryBuilder()
                .where(PodatekDao.Properties.PostajaId.eq(postaja.getId()))
                .orderAsc(PodatekDao.Properties.Cas)
                .list();
        if (podatekList.size() > limit) {
            return podatekList.subList(Math.max(podatekList.size() - limit, 0), podatekList.size());
        } else {
            return podatekList;
        }

    }

    /**
     * Loads the whole history just to return its last element, which is the newest because the
     * list is sorted ascending by Cas.
     */
    public Podatek zadnjiPodatek(Postaja postaja){
        List<Podatek> podatekList = vrniPodatkePostaje(postaja);
        if (podatekList != null && !podatekList.isEmpty()) {
            return podatekList.get(podatekList.size() - 1);
        }
        return null;
    }

    public List<Postaja> vrniListPostaj(){

        return getPostajaDao().queryBuilder()
            .orderAsc(PostajaDao.Properties.Zaporedje)
            .list();
    }

    /**
     * Renumbers Zaporedje to the list positions 0 to n-1 and saves each station, so the caller's
     * order becomes the order vrniListPostaj returns.
     */
    public void updateVrstniRedPostaj( List<Postaja> updatePostajeList ) {
        for (int i = 0; i < updatePostajeList.size() ; i++ ) {
            Postaja postajaObj = updatePostajeList.get(i);
            postajaObj.setZaporedje(i);
            updatePostaja(postajaObj);
        }
    }



    /**
     * Counts by loading every station row rather than with a count query.
     */
    public Integer vrniSteviloPostaj() {
        List<Postaja> postajaList = vrniListPostaj();
        if (postajaList == null) {
            return 0;
        } else {
            return postajaList.size();
        }
    }


    /**
     * Child rows are deleted before the station row, one entity at a time.
     */
    public void deletePostaja(Postaja postaja){
        deleteSenzorjiPostaje(postaja);
        deletePodatkiPostaje(postaja);
        deleteDnevniDonosPostaje(postaja);
        getPostajaDao().delete(postaja);
    }

    public void deleteSenzorjiPostaje(Postaja postaja){
        List<Senzor> senzori = loadSenzorList(postaja.getId());
        for (Senzor senzor : senzori) {
            getSenzorDao().delete(senzor);
        }
    }

    public void deletePodatkiPostaje(Postaja postaja){
        List<Podatek> podatki = vrniPodatkePostaje(postaja);
        for (Podatek podatek : podatki) {
            getPodatekDao().delete(podatek);
        }
    }

    public void deleteDnevniDonosPostaje(Postaja postaja){
        List<DnevniDonos> dnevniDonosList = vrniDnevniDonosPostajeList(postaja);
        for( DnevniDonos dnevniDonos : dnevniDonosList) {
            getDnevniDonosDao().delete(dnevniDonos);
        }
    }

    /**
     * Takes the highest Zaporedje plus one, or 0 when there are no stations.
     */
    public Integer dolociVrstniRed() {
        Integer vrstniRed = 0;
        Postaja postaja = getPostajaDao().queryBuilder()
            .orderDesc(PostajaDao.Properties.Zaporedje)
            .limit(1)
            .unique();
        if (postaja != null) {
            vrstniRed = postaja.getZaporedje() + 1;
        }
        return vrstniRed;
    }

    public List<DnevniDonos> dnevniDonos(Postaja postaja) {
        return getDnevniDonosDao().queryBuilder()
                .where(DnevniDonosDao.Properties.PostajaId.eq(postaja.getId()))
                .orderAsc(DnevniDonosDao.Properties.Cas)
                .list();
    }
    /**
     * The innermost query finds the MIN or MAX of DIFERENCE for this station with Cas inside from
     * and to, both inclusive; the middle query then picks a row of this station with that value by
     * value alone, and SQLite uses its first row when several share it.
     */
    public Double vrniBorderValueDonosPoDnevih(Postaja postaja, Date from, Date to, Boolean findMax) {
        String maxOrMin = "MIN";
        if (findMax) {
            maxOrMin = "MAX";
        }

        // Cas is stored by greenDAO as epoch milliseconds, so the bounds are passed as getTime()
        // values bound to the two placeholders.
        WhereCondition condition = new WhereCondition.StringCondition(
                    "_ID = " +
                        "(SELECT _ID FROM DNEVNI_DONOS WHERE POSTAJA_ID = "+postaja.getId() + " AND " +
                        " DIFERENCE = " +
                             "(SELECT "+ maxOrMin + "(DIFERENCE)" +
                                    " FROM DNEVNI_DONOS WHERE POSTAJA_ID = "+postaja.getId()+" AND CAS >= ? AND CAS <= ?))",
                from.getTime(), to.getTime());
        DnevniDonos dnevniDonos = getDnevniDonosDao().queryBuilder()
                .where(condition)
                .build().unique();

        // An empty range makes the aggregate NULL, no row matches, and 0 is returned instead of
        // null.
        if (dnevniDonos == null) {
            return new Double(0);
        }
        return dnevniDonos.getDiference();
    }

    /**
     * Same subquery pattern over PODATEK, with valueType.getValue() spliced in as the column name
     * for both the comparison and the MIN or MAX.
     */
    public Double vrniBorderValue(Postaja postaja, Date from, Date to, Boolean findMax, BorderValue valueType) {
        String maxOrMin = "MIN";
        if (findMax) {
            maxOrMin = "MAX";
        }
        WhereCondition condition = new WhereCondition.StringCondition(
                "_ID = " +
                        "(SELECT _ID FROM PODATEK WHERE POSTAJA_ID = "+postaja.getId() + " AND " +
                        valueType.getValue() + " = " +
                        "(SELECT "+ maxOrMin + "(" + valueType.getValue() + ")" +
                        " FROM PODATEK WHERE POSTAJA_ID = "+postaja.getId()+" AND CAS >= ? AND CAS <= ?))",
                from.getTime(), to.getTime());
        Podatek podatek = getPodatekDao().queryBuilder()
                .where(condition)
                .build().unique();

        // Reads the getter matching the requested type from the found row; any type not listed
        // falls back to SunkiVetra1, and an empty range returns 0.
        if (podatek != null) {
            if (valueType == BorderValue.TEMP_1) {
                return podatek.getTemp1();
            } else if (valueType == BorderValue.HITROST_1) {
                return podatek.getHitrostVetra1();
            } else if (valueType == BorderValue.HITROST_2) {
                return podatek.getHitrostVetra2();
            } else if (valueType == BorderValue.HITROST_3) {
                return podatek.getHitrostVetra3();
            } else if (valueType == BorderValue.SUNKI_1) {
                return podatek.getSunkiVetra1();
            } else if (valueType == BorderValue.SUNKI_2) {
                return podatek.getSunkiVetra2();
            } else if (valueType == BorderValue.SUNKI_3) {
                return podatek.getSunkiVetra3();
            } else if (valueType == BorderValue.NAPETOST_1) {
                return podatek.getNapetost1();
            } else if (valueType == BorderValue.NAPETOST_2) {
                return podatek.getNapetost2();
            } else if (valueType == BorderValue.NAPETOST_3) {
                return podatek.getNapetost3();
            } else if (valueType == BorderValue.HITROST_1) {
                return podatek.getHitrostVetra1();
            } else if (valueType == BorderValue.TEZA_1) {
                return podatek.getTeza1();
            } else if (valueType == BorderValue.PRITISK) {
                return podatek.getPritisk1();
            } else if (valueType == BorderValue.VLAGA) {
                return podatek.getVlaga1();
            } else {
                return podatek.getSunkiVetra1();
            }
        } else {
            return new Double(0);
        }
    }
}
