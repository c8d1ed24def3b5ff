/*
 * Robolectric tests that call MedoController directly on the app database. Each test stores
 * stations the way the list's add control does: it parses a document with XmlParser, sets the hash
 * and saves the station. It then reads the data back through the controller's queries. They cover
 * storing the same hash again, deleting a station, station order, the newest readings, minimum and
 * maximum values over a time range, and the daily yield measured against the daily entries.
 */
package si.raldeza.api.medo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static si.raldeza.api.medo.MedoTestSupport.dnevniDonos;
import static si.raldeza.api.medo.MedoTestSupport.document;
import static si.raldeza.api.medo.MedoTestSupport.podatek;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import si.raldeza.api.medo.controller.MedoController;
import si.raldeza.api.medo.db.Podatek;
import si.raldeza.api.medo.db.Postaja;
import si.raldeza.api.medo.db.Senzor;
import si.raldeza.api.medo.util.BorderValue;
import si.raldeza.api.medo.util.Utils;
import si.raldeza.api.medo.xml.XmlParser;

/** The data calls on the database that AppController opens. */
@RunWith(RobolectricTestRunner.class)
public class MedoControllerTest {
    private final MedoController medoController = new MedoController();

    private Postaja store(String hash, String document) throws Exception {
        // Reads the station back by hash so the result carries its database id.
        Postaja postaja = new XmlParser().parseData(document).getPostaja();
        postaja.setPostajaHash(hash);
        medoController.dodajPostaja(postaja);
        return medoController.findPostajaByHash(hash);
    }

    private static Date at(String cas) throws Exception {
        // Parses with the same format the documents use, so these dates compare equal to stored
        // cas values.
        return Utils.dateFormat.parse(cas);
    }

    private static String day(DateTime day) {
        // Midnight of the given day, formatted like a document cas value, for daily-entry dates.
        return Utils.dateFormat.format(day.withTimeAtStartOfDay().toDate());
    }

    @Test
    public void storingADownloadAgainUpdatesTheStationWithoutDuplicates() throws Exception {
        String first = podatek("2026-12-16 10:00:00", 12.0, 40.0) + podatek("2026-12-16 10:10:00", 13.0, 40.5)
                + dnevniDonos("2026-12-15 00:00:00", 39.5, 0.5);
        // With mask 3 the station gets two sensors, as the delete test also shows; the second of
        // them is the pressure sensor whose flag is turned off.
        Postaja stored = store("hive", document("1.0", "Vrt", 3, first));
        // A second station, so the count check below shows that storing the same hash again added
        // no station.
        store("other", document("1.0", "Drugi", 1, ""));
        Senzor pressure = medoController.loadSenzorList(stored.getId()).get(1);
        pressure.setPrikazAktiven(false);
        medoController.updateSenzor(pressure);

        // the same download plus one reading; the station no longer reports temperature (bit 0)
        Postaja again = store("hive", document("1.0", "Vrt 2", 2,
                first + podatek("2026-12-16 10:20:00", 14.0, 41.0)));

        // Storing the same hash updates the stored row: the id is kept, the name replaced, and the
        // order stays 0 as the first station stored.
        assertEquals(stored.getId(), again.getId());
        assertEquals("Vrt 2", again.getIme());
        assertEquals(Integer.valueOf(0), again.getZaporedje());
        assertEquals(2, medoController.vrniSteviloPostaj().intValue());
        // Three readings, not five: the two repeated times are not stored twice.
        assertEquals(3, medoController.vrniPodatkePostaje(again).size());
        // The repeated daily entry is not duplicated either.
        assertEquals(1, medoController.vrniDnevniDonosPostajeList(again).size());
        List<Senzor> senzorji = medoController.loadSenzorList(again.getId());
        // The sensor no longer in the mask is removed, leaving the one of tip 1.
        assertEquals(1, senzorji.size());
        assertEquals(1, senzorji.get(0).getTip());
        // a sensor that is still reported keeps its display flag
        assertEquals(false, senzorji.get(0).getPrikazAktiven());

        // refreshing a stored reading reads back every column
        Podatek reading = medoController.vrniPodatkePostaje(again).get(0);
        // Nulling both fields in memory lets refresh prove it reloads them; 1012 and 62 are 1000
        // and 50 plus the first reading's 12.0.
        reading.setPritisk1(null);
        reading.setVlaga1(null);
        reading.refresh();
        assertEquals(1012.0, reading.getPritisk1(), 0);
        assertEquals(62.0, reading.getVlaga1(), 0);
    }

    @Test
    public void deletingAStationRemovesItsSensorsReadingsAndDailyEntriesOnly() throws Exception {
        String records = podatek("2026-12-16 10:00:00", 12.0, 40.0) + dnevniDonos("2026-12-15 00:00:00", 39.5, 0.5);
        // Both stations hold identical records, so only the link to their station tells their rows
        // apart.
        Postaja gone = store("gone", document("1.0", "Gone", 3, records));
        Postaja kept = store("kept", document("1.0", "Kept", 3, records));

        medoController.deletePostaja(gone);

        assertNull(medoController.findPostajaByHash("gone"));
        assertEquals(0, medoController.loadSenzorList(gone.getId()).size());
        assertEquals(0, medoController.vrniPodatkePostaje(gone).size());
        assertEquals(0, medoController.dnevniDonos(gone).size());
        // The kept station still has the two sensors that mask 3 gives it after the other
        // station's delete.
        assertEquals(2, medoController.loadSenzorList(kept.getId()).size());
        assertEquals(1, medoController.vrniPodatkePostaje(kept).size());
        assertEquals(1, medoController.dnevniDonos(kept).size());
    }

    @Test
    public void newStationsGoLastAndReorderingRewritesTheOrder() throws Exception {
        store("a", document("1.0", "A", 1, ""));
        store("b", document("1.0", "B", 1, ""));
        store("c", document("1.0", "C", 1, ""));
        // After three stations the next order value is 3; the first station stored had order 0.
        assertEquals(3, medoController.dolociVrstniRed().intValue());

        List<Postaja> reversed = new ArrayList<>(medoController.vrniListPostaj());
        Collections.reverse(reversed);
        // Writes each station's position in the given list as its order, so vrniListPostaj then
        // returns them reversed.
        medoController.updateVrstniRedPostaj(reversed);

        List<String> order = new ArrayList<>();
        for (Postaja postaja : medoController.vrniListPostaj()) {
            order.add(postaja.getPostajaHash());
        }
        assertEquals(List.of("c", "b", "a"), order);
    }

    @Test
    public void lastReadingsAndBorderValuesFollowTheTimeRange() throws Exception {
        // Readings are stored out of time order, so the checks below show that the queries sort by
        // time.
        Postaja postaja = store("hive", document("1.0", "Vrt", 1,
                podatek("2026-12-16 10:20:00", 20.0, 42.0) + podatek("2026-12-16 10:00:00", 14.0, 41.0)
                        + podatek("2026-12-16 10:10:00", 9.0, 40.0) + podatek("2026-12-16 10:30:00", 11.0, 43.0)));

        // The newest two, returned oldest first: 10:20 then 10:30.
        List<Podatek> last = medoController.vrniPodatkePostaje(postaja, 2);
        assertEquals(at("2026-12-16 10:20:00"), last.get(0).getCas());
        assertEquals(at("2026-12-16 10:30:00"), last.get(1).getCas());
        // A limit above the number of readings returns every reading.
        assertEquals(4, medoController.vrniPodatkePostaje(postaja, 144).size());
        assertEquals(43.0, medoController.zadnjiPodatek(postaja).getTeza1(), 0);

        // The range 10:00 to 10:20 holds readings at 14, 9 and 20 degrees; 20 comes from the 10:20
        // reading, which shows the end is inclusive.
        Date from = at("2026-12-16 10:00:00");
        Date to = at("2026-12-16 10:20:00");
        assertEquals(20.0, medoController.vrniBorderValue(postaja, from, to, true, BorderValue.TEMP_1), 0);
        assertEquals(9.0, medoController.vrniBorderValue(postaja, from, to, false, BorderValue.TEMP_1), 0);
        // Pressure and humidity follow temperature: 1000 + 20 is the top pressure and 50 + 9 the
        // lowest humidity.
        assertEquals(1020.0, medoController.vrniBorderValue(postaja, from, to, true, BorderValue.PRITISK), 0);
        assertEquals(59.0, medoController.vrniBorderValue(postaja, from, to, false, BorderValue.VLAGA), 0);
        // The weights in range are 41, 40 and 42.
        assertEquals(40.0, medoController.vrniBorderValue(postaja, from, to, false, BorderValue.TEZA_1), 0);
        // the newest reading (43 kg) is outside the range
        assertEquals(42.0, medoController.vrniBorderValue(postaja, from, to, true, BorderValue.TEZA_1), 0);
        // no reading in the range
        assertEquals(0.0, medoController.vrniBorderValue(postaja, at("2026-01-01 00:00:00"),
                at("2026-01-02 00:00:00"), true, BorderValue.TEMP_1), 0);
    }

    @Test
    public void dailyYieldComparesTheLatestReadingWithTheLastDayBeforeToday() throws Exception {
        DateTime now = new DateTime();
        // One reading from five minutes ago at 42.5 kg, plus entries from two days ago (38.0) and
        // yesterday (39.0).
        String reading = podatek(Utils.dateFormat.format(now.minusMinutes(5).toDate()), 15.0, 42.5);
        Postaja postaja = store("hive", document("1.0", "Vrt", 1, reading
                + dnevniDonos(day(now.minusDays(2)), 38.0, -0.4)
                + dnevniDonos(day(now.minusDays(1)), 39.0, 1.0)));

        // 42.5 − 39.0 = 3.5, the latest weight against yesterday's entry; vrniDnevniDonosPostaje
        // gives yesterday's diference, 1.0.
        assertEquals(3.5, medoController.vrniDnevniDonosPostaje1(postaja), 1e-9);
        assertEquals(1.0, medoController.vrniDnevniDonosPostaje(postaja), 0);
        Date from = now.minusDays(2).withTimeAtStartOfDay().toDate();
        Date to = now.minusDays(1).withTimeAtStartOfDay().toDate();
        // Over the two days' entries the diferences are −0.4 and 1.0, the maximum and minimum
        // checked here.
        assertEquals(1.0, medoController.vrniBorderValueDonosPoDnevih(postaja, from, to, true), 0);
        assertEquals(-0.4, medoController.vrniBorderValueDonosPoDnevih(postaja, from, to, false), 0);

        // once today's entry is stored, the day before it is the base
        store("hive", document("1.0", "Vrt", 1, dnevniDonos(day(now), 40.0, 1.0)));
        assertEquals(3.5, medoController.vrniDnevniDonosPostaje1(postaja), 1e-9);

        // a station whose only entry is today's has no base yet
        Postaja fresh = store("fresh", document("1.0", "Nov", 1, reading + dnevniDonos(day(now), 40.0, 1.0)));
        // With no entry before today there is no base, so the yield is 0.
        assertEquals(0.0, medoController.vrniDnevniDonosPostaje1(fresh), 0);
    }
}
