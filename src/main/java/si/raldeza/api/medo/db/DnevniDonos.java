/*
 * Holds one DNEVNI_DONOS row; every field is a boxed type, so any column may be null, and
 * postajaId links the row to a station only by its value.
 */
package si.raldeza.api.medo.db;

import java.util.Date;

/**
 * Entity mapped to table "DNEVNI_DONOS": a station's weight at the start of a day and its
 * difference to the day before.
 */
public class DnevniDonos {

    /**
     * Null until the row is inserted; DnevniDonosDao.updateKeyAfterInsert then sets it to the row
     * id.
     */
    private Long id;
    /**
     * Stored by the DAO as milliseconds since the epoch in an INTEGER column.
     */
    private java.util.Date cas;
    private Double teza;
    private Double diference;
    private Long postajaId;

    /**
     * Empty constructor, for code that fills the object through its setters.
     */
    public DnevniDonos() {
    }

    /**
     * Field order matches the column order, which DnevniDonosDao.readEntity relies on.
     */
    public DnevniDonos(Long id, Date cas, Double teza, Double diference, Long postajaId) {
        this.id = id;
        this.cas = cas;
        this.teza = teza;
        this.diference = diference;
        this.postajaId = postajaId;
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

    public Double getTeza() {
        return teza;
    }

    public void setTeza(Double teza) {
        this.teza = teza;
    }

    public Double getDiference() {
        return diference;
    }

    public void setDiference(Double diference) {
        this.diference = diference;
    }

    public Long getPostajaId() {
        return postajaId;
    }

    public void setPostajaId(Long postajaId) {
        this.postajaId = postajaId;
    }
}
