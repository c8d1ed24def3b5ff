/*
 * Pairs each supported field with the string name it carries; the constant name and the string can
 * differ, e.g. HITROST_1 holds "HITROST_VETRA_1" and PRITISK holds "PRITISK_1".
 */
package si.raldeza.api.medo.util;

/**
 * BorderValue vsebuje podprta polja in njihova imena.
 */
public enum BorderValue {

    TEMP_1("TEMP_1"),
    HITROST_1("HITROST_VETRA_1"),
    HITROST_2("HITROST_VETRA_2"),
    HITROST_3("HITROST_VETRA_3"),
    SUNKI_1("SUNKI_VETRA_1"),
    SUNKI_2("SUNKI_VETRA_2"),
    SUNKI_3("SUNKI_VETRA_3"),
    SMER_1("SMER_VETRA_1"),
    SMER_2("SMER_VETRA_2"),
    SMER_3("SMER_VETRA_3"),
    NAPETOST_1("NAPETOST_1"),
    NAPETOST_2("NAPETOST_2"),
    NAPETOST_3("NAPETOST_3"),
    PRITISK("PRITISK_1"),
    VLAGA("VLAGA_1"),
    TEZA_1("TEZA_1");

    private String value;

    BorderValue(String value) {
        this.value = value;
    }

    /**
     * Returns the stored string, not name(), so PRITISK gives "PRITISK_1".
     */
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "BorderValue{" +
                "value=" + value +
                '}';
    }
}
