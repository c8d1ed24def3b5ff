/*
 * Holds one SENZOR row: a sensor type, a flag for whether its chart is shown, and the id of the
 * station it belongs to. tip and prikazAktiven are primitives, so neither can be null, and the DAO
 * always writes them.
 */
package si.raldeza.api.medo.db;

/**
 * Entity mapped to table "SENZOR": one sensor type of a station and whether its chart is shown.
 */
public class Senzor {

    private Long id;
    private int tip;
    /**
     * false in a new object until set; the settings list changes it for each row.
     */
    private boolean prikazAktiven;
    private Long postajaId;

    public Senzor() {
    }

    /**
     * Leaves id and postajaId null; both must be set before the row is linked to a station.
     */
    public Senzor(int tip, boolean prikazAktiven) {
        this.tip = tip;
        this.prikazAktiven = prikazAktiven;
    }

    /**
     * Argument order matches the column order, which SenzorDao.readEntity relies on.
     */
    public Senzor(Long id, int tip, boolean prikazAktiven, Long postajaId) {
        this.id = id;
        this.tip = tip;
        this.prikazAktiven = prikazAktiven;
        this.postajaId = postajaId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public boolean getPrikazAktiven() {
        return prikazAktiven;
    }

    public void setPrikazAktiven(boolean prikazAktiven) {
        this.prikazAktiven = prikazAktiven;
    }

    public Long getPostajaId() {
        return postajaId;
    }

    public void setPostajaId(Long postajaId) {
        this.postajaId = postajaId;
    }
}
