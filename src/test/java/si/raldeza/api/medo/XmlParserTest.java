/*
 * Feeds XmlParser one built document and checks what it turns into a station. The document mixes
 * good records with records that carry an error element, so the test can show those are dropped
 * and the rest are kept in order. The test checks sensor readings, wind values, an empty element
 * and an absent one, the daily entries, and the sensor list decoded from the bit mask.
 */
package si.raldeza.api.medo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static si.raldeza.api.medo.MedoTestSupport.dnevniDonos;
import static si.raldeza.api.medo.MedoTestSupport.document;
import static si.raldeza.api.medo.MedoTestSupport.podatek;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import si.raldeza.api.medo.db.Podatek;
import si.raldeza.api.medo.db.Postaja;
import si.raldeza.api.medo.db.Senzor;
import si.raldeza.api.medo.util.Utils;
import si.raldeza.api.medo.xml.XmlParseResponse;
import si.raldeza.api.medo.xml.XmlParser;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

    @Test
    public void parsesStationReadingsDailyEntriesAndSensorMaskDroppingErrorRecords() throws Exception {
        // Five records in all: a full reading, an error reading, a wind reading, an error daily
        // entry and a good daily entry.
        String records = podatek("2026-12-16 10:00:00", 12.5, 41.0)
                + "<podatek><cas>2026-12-16 10:05:00</cas><ERROR>sensor offline</ERROR></podatek>\n"
                + "<podatek><cas>2026-12-16 10:10:00</cas><smer_vetra_1>7</smer_vetra_1>"
                + "<hitrost_vetra_1>2.5</hitrost_vetra_1><sunki_vetra_1>4.0</sunki_vetra_1>"
                + "<napetost_1>4.1</napetost_1><napetost_3></napetost_3></podatek>\n"
                + "<dnevni_donos><cas>2026-12-14 00:00:00</cas><error/></dnevni_donos>\n"
                + dnevniDonos("2026-12-15 00:00:00", 40.0, -0.25);
        // 11 = binary 1011: temperature, pressure and wind direction 1; bit 30: weight difference
        XmlParseResponse response = new XmlParser().parseData(
                document("1.0", "Čebelnjak", 11 + (1 << 30), records));

        assertEquals("1.0", response.getVersion());
        assertFalse(response.getError());
        Postaja postaja = response.getPostaja();
        assertEquals("Čebelnjak", postaja.getIme());

        List<Podatek> podatki = postaja.getPodatkiList();
        // Two of the three podatek records survive, because the ERROR record is dropped.
        assertEquals(2, podatki.size());
        assertEquals(Utils.dateFormat.parse("2026-12-16 10:00:00"), podatki.get(0).getCas());
        assertEquals(12.5, podatki.get(0).getTemp1(), 0);
        // Pressure and humidity are not passed to podatek, so these values come from the helper's
        // own record.
        assertEquals(1012.5, podatki.get(0).getPritisk1(), 0);
        assertEquals(62.5, podatki.get(0).getVlaga1(), 0);
        assertEquals(41.0, podatki.get(0).getTeza1(), 0);
        Podatek wind = podatki.get(1);
        assertEquals(Integer.valueOf(7), wind.getSmerVetra1());
        assertEquals(2.5, wind.getHitrostVetra1(), 0);
        assertEquals(4.0, wind.getSunkiVetra1(), 0);
        assertEquals(4.1, wind.getNapetost1(), 0);
        // An empty napetost_3 element gives null, not 0.
        assertNull(wind.getNapetost3());
        // The wind record has no temperature element, so the field stays null.
        assertNull(wind.getTemp1());

        // The daily entry holding error is dropped, leaving one.
        assertEquals(1, postaja.getDnevniDonosList().size());
        assertEquals(40.0, postaja.getDnevniDonosList().get(0).getTeza(), 0);
        assertEquals(-0.25, postaja.getDnevniDonosList().get(0).getDiference(), 0);

        List<Integer> tipi = new ArrayList<>();
        for (Senzor senzor : postaja.getSenzorList()) {
            tipi.add(senzor.getTip());
            // Every sensor taken from the mask starts with its display switched on.
            assertEquals(true, senzor.getPrikazAktiven());
        }
        assertEquals(List.of(0, 1, 3, 30), tipi);
    }
}
