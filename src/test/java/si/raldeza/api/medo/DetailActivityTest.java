/*
 * Robolectric tests of the station detail screen. Each test stores a station document by parsing
 * it with XmlParser and saving it through MedoController. It then reaches DetailActivity the way a
 * user does: it launches the list, clicks the station's row and builds the activity from the
 * intent that click produced. A station must be stored before open is called, because open looks
 * the hash up among the stored stations and clicks the matching row. The per-test Api helper
 * serves documents for the refresh and retry tests, and tearDown must stop it.
 */
package si.raldeza.api.medo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.raldeza.api.medo.MedoTestSupport.afterDownload;
import static si.raldeza.api.medo.MedoTestSupport.dnevniDonos;
import static si.raldeza.api.medo.MedoTestSupport.document;
import static si.raldeza.api.medo.MedoTestSupport.podatek;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.hookedonplay.decoviewlib.DecoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import si.raldeza.api.medo.controller.MedoController;
import si.raldeza.api.medo.db.Postaja;
import si.raldeza.api.medo.db.Senzor;
import si.raldeza.api.medo.util.Constants;
import si.raldeza.api.medo.util.SenzorType;
import si.raldeza.api.medo.util.Utils;
import si.raldeza.api.medo.xml.XmlParser;

/** The station detail screen, opened from the station list as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /** Temperature, pressure, humidity, wind direction 1, speed 1, gusts 1, battery 1, weight, history, difference. */
    static final int SENZORJI = 1610650191;
    /**
     * Two daily entries, the later one at 40.0 kg; with readings ending at 41.5 kg, the 1.50 kg
     * gauge label checked below matches 41.5 − 40.0.
     */
    static final String DAYS = dnevniDonos("2026-12-14 00:00:00", 39.0, -0.5) + dnevniDonos("2026-12-15 00:00:00", 40.0, 1.0);

    /**
     * Replaced in each setUp, so every test gets its own document folder and proxy port.
     */
    private MedoTestSupport.Api api;
    /**
     * Controllers here and in open read and write the same database, so a station stored through
     * this one is one that open can find.
     */
    private final MedoController medoController = new MedoController();

    @Before
    public void setUp() throws Exception {
        // Points the JVM's HTTP proxy at a new server, so downloads the screen starts reach the
        // documents put into this Api.
        api = new MedoTestSupport.Api();
    }

    @After
    public void tearDown() {
        // Releases the server; the next test's Api sets the proxy properties again.
        api.stop();
    }

    /**
     * Takes a podatek record and splices wind set 1 and battery 1 fields in before its closing
     * tag, so those charts have data. Pressure and humidity follow from temp as 1000 + temp and 50
     * + temp.
     */
    static String reading(String cas, double temp, double teza) {
        return podatek(cas, temp, teza).replace("</podatek>", "<smer_vetra_1>7</smer_vetra_1><hitrost_vetra_1>2.5"
                + "</hitrost_vetra_1><sunki_vetra_1>4.0</sunki_vetra_1><napetost_1>4.1</napetost_1></podatek>");
    }

    static String readings() {
        // Two readings ten minutes apart; the second, 13.0 degrees at 10:10, is the point the
        // snackbar check selects.
        return reading("2026-12-16 10:00:00", 12.0, 41.0) + reading("2026-12-16 10:10:00", 13.0, 41.5);
    }

    /** Stores the station as the list's add control does. */
    static Postaja store(MedoController medoController, String hash, String document) throws Exception {
        // The hash is not part of the document, so it must be set on the parsed station before
        // saving.
        Postaja postaja = new XmlParser().parseData(document).getPostaja();
        postaja.setPostajaHash(hash);
        medoController.dodajPostaja(postaja);
        // Read back by hash so the caller gets the stored row with its database id, which
        // loadSenzorList needs.
        return medoController.findPostajaByHash(hash);
    }

    /** Launches the app, taps the station's row and starts the screen the tap asks for. */
    static ActivityController<DetailActivity> open(String hash) throws Exception {
        Activity list = MedoTestSupport.launch().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // Lets the RecyclerView lay out and bind its rows; before that,
        // findViewHolderForAdapterPosition has no holder to return.
        shadowOf(Looper.getMainLooper()).idle();
        // The index in vrniListPostaj's order is used as the adapter position of the station's
        // row.
        List<Postaja> postaje = new MedoController().vrniListPostaj();
        for (int i = 0; i < postaje.size(); i++) {
            if (postaje.get(i).getPostajaHash().equals(hash)) {
                recycler.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // Under Robolectric the click only records the intent; building DetailActivity from it
        // passes the same extras, including the station hash.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, intent).setup();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<PointValue> temperatures(Activity activity) {
        LineChartView chart = activity.findViewById(R.id.chart_temperatura);
        // Series 0 of the temperature chart holds one point per reading, so its size counts the
        // readings shown.
        return chart.getLineChartData().getLines().get(0).getValues();
    }

    private static View button(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // Finds buttons by their label text rather than by id; the first match is used, so the
        // label must appear once on screen.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static void pullToRefresh(Activity activity) throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayoutDetail);
        // Reads the registered OnRefreshListener from SwipeRefreshLayout's private field and calls
        // it directly. setRefreshing(true) comes first, as a real pull would set it, so the later
        // check that refreshing ended has something to check.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void showsTheChartOfEachSensorWhoseFlagIsOn() throws Exception {
        // Stores the station first, then turns off the display flag of every humidity sensor, so
        // that chart must stay hidden while the others show.
        Postaja postaja = store(medoController, "hive", document("1.0", "Vrt", SENZORJI, readings() + DAYS));
        for (Senzor senzor : medoController.loadSenzorList(postaja.getId())) {
            if (senzor.getTip() == SenzorType.HUMIDITY.getValue()) {
                senzor.setPrikazAktiven(false);
                medoController.updateSenzor(senzor);
            }
        }

        DetailActivity detail = open("hive").get();

        // The toolbar title is the name from the document's ime element.
        assertEquals("Vrt", ((Toolbar) detail.findViewById(R.id.toolbar3)).getTitle().toString());
        assertFalse(shown(detail, R.id.station_inactive_no_data));
        for (int id : new int[] {R.id.chart_temperatura_layout, R.id.chart_teza_layout, R.id.chart_pritisk_layout,
                R.id.chart_baterija_layout1, R.id.chart_veter_smer_layout1, R.id.chart_veter_sunki_hitrost_layout_1,
                R.id.chart_dnevni_donos_layout, R.id.chart_gauge_donos_layout}) {
            assertTrue(detail.getResources().getResourceEntryName(id), shown(detail, id));
        }
        // Hidden: humidity because of the flag turned off above, plus the set 2 layouts listed
        // here.
        for (int id : new int[] {R.id.chart_vlaga_layout, R.id.chart_baterija_layout2, R.id.chart_veter_smer_layout2,
                R.id.chart_veter_sunki_hitrost_layout_3}) {
            assertFalse(detail.getResources().getResourceEntryName(id), shown(detail, id));
        }
        // Formatted with String.format in the default locale, as the label is, so the check holds
        // whatever decimal separator that locale uses.
        assertEquals(String.format("%.2f kg", 1.5), ((TextView) detail.findViewById(R.id.chart_gauge_label)).getText());
        // onCreate and onResume both build the gauge; it keeps one build's five series
        Field series = DecoView.class.getDeclaredField("series");
        series.setAccessible(true);
        assertEquals(5, ((List<?>) series.get(detail.findViewById(R.id.chart_gauge_donos))).size());
        // the pressure chart's range comes from the stored pressures: 1012 .. 1013, padded by 3
        LineChartView pressure = detail.findViewById(R.id.chart_pritisk);
        // 1013 + 3 = 1016 at the top and 1012 − 3 = 1009 at the bottom; 1012 and 1013 are 1000
        // plus the two temperatures.
        assertEquals(1016f, pressure.getMaximumViewport().top, 0.001f);
        assertEquals(1009f, pressure.getMaximumViewport().bottom, 0.001f);

        LineChartView temperature = detail.findViewById(R.id.chart_temperatura);
        temperature.getOnValueTouchListener().onValueSelected(0, 1, temperatures(detail).get(1));
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = detail.findViewById(android.support.design.R.id.snackbar_text);
        // Time as HH:mm, then the value, then the degree Celsius sign.
        assertEquals("10:10: 13.0 \u2103", snackbar.getText().toString());
    }

    @Test
    public void theWindChartOfSet2TakesItsRangeFromSet2() throws Exception {
        // Set 2 speed and gusts are appended to each reading: speed 2.0 in the first reading and
        // 4.0 in the second, gusts 9.0 in both.
        String wind = "<hitrost_vetra_2>2.0</hitrost_vetra_2><sunki_vetra_2>9.0</sunki_vetra_2></podatek>";
        // The mask sets only the bits at the SPEED_2 and GUSTS_2 values, so the document reports
        // just those two sensors.
        store(medoController, "hive", document("1.0", "Vrt", (1 << SenzorType.SPEED_2.getValue())
                | (1 << SenzorType.GUSTS_2.getValue()), podatek("2026-12-16 10:00:00", 12.0, 41.0)
                .replace("</podatek>", wind) + podatek("2026-12-16 10:10:00", 13.0, 41.5)
                .replace("</podatek>", wind.replace("2.0", "4.0"))));

        DetailActivity detail = open("hive").get();

        assertTrue(shown(detail, R.id.chart_veter_sunki_hitrost_layout_2));
        LineChartView chart = detail.findViewById(R.id.chart_veter_sunki_hitrost_2);
        // 12 is the highest gust, 9, plus 3, and −1 is the lowest set 2 speed, 2, minus 3, so the
        // range comes from the set 2 values.
        assertEquals(12f, chart.getMaximumViewport().top, 0.001f);
        assertEquals(-1f, chart.getMaximumViewport().bottom, 0.001f);
    }

    @Test
    public void chartColoursComeInTurnAndStartAgainAfterTwelve() {
        List<Integer> colours = new ArrayList<>();
        // Thirteen calls, one more than twelve distinct colours, so the last must repeat the
        // first.
        for (int i = 0; i < 13; i++) {
            // vrniBarvo takes no arguments yet returns different colours, so it keeps state across
            // calls; these checks hold wherever earlier calls left the cycle.
            colours.add(Utils.vrniBarvo());
        }
        assertEquals(12, new HashSet<>(colours).size());
        assertEquals(colours.get(0), colours.get(12));
    }

    @Test
    public void aStationWithoutReadingsShowsTheNoDataLayoutAlone() throws Exception {
        // Empty records: the station and its sensors are stored, but no readings.
        store(medoController, "hive", document("1.0", "Vrt", SENZORJI, ""));

        DetailActivity detail = open("hive").get();

        assertTrue(shown(detail, R.id.station_inactive_no_data));
        assertFalse(shown(detail, R.id.chart_temperatura_layout));
        assertFalse(shown(detail, R.id.chart_gauge_donos_layout));
    }

    @Test
    public void pullToRefreshDownloadsTheStationAndShowsTheNewReading() throws Exception {
        String doc = document("1.0", "Vrt", SENZORJI, readings() + DAYS);
        store(medoController, "hive", doc);
        DetailActivity detail = open("hive").get();
        assertEquals(2, temperatures(detail).size());
        // The new document repeats the stored records plus a 10:20 reading at 30.0 degrees, so a
        // third point appears only if the refresh downloads and stores it.
        api.put("hive", doc.replace("</podatki>", reading("2026-12-16 10:20:00", 30.0, 42.0) + "</podatki>"));

        pullToRefresh(detail);
        // Waits until the download's progress dialog closes, running the main looper where Volley
        // delivers its answer.
        afterDownload();

        assertEquals(3, temperatures(detail).size());
        assertEquals(30f, temperatures(detail).get(2).getY(), 0);
        // The spinner that pullToRefresh turned on must be off once the download has finished.
        assertFalse(((SwipeRefreshLayout) detail.findViewById(R.id.swipeRefreshLayoutDetail)).isRefreshing());
    }

    @Test
    public void aNetworkErrorOffersARetryThatDownloadsAgain() throws Exception {
        String doc = document("1.0", "Vrt", SENZORJI, readings() + DAYS);
        store(medoController, "hive", doc);
        DetailActivity detail = open("hive").get();

        // No document has been put for this hash yet, so the download fails and the network
        // message dialog appears.
        pullToRefresh(detail);
        AlertDialog dialog = (AlertDialog) afterDownload();
        assertEquals(detail.getString(R.string.alert_dialog_network_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        api.put("hive", doc.replace("</podatki>", reading("2026-12-16 10:20:00", 30.0, 42.0) + "</podatki>"));
        // The positive button downloads again, this time finding the document put just above.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog after = afterDownload();

        // Null means no dialog followed the second download's progress dialog, so the retry
        // succeeded.
        assertNull(after);
        assertEquals(3, temperatures(detail).size());
    }

    @Test
    public void theZoomButtonsChangeTheChartsZoom() throws Exception {
        StringBuilder many = new StringBuilder();
        // 144 readings ten minutes apart cover one day, 00:00 to 23:50, with temperatures cycling
        // from 10 to 16, giving the chart room to zoom.
        for (int i = 0; i < 144; i++) {
            // i / 6 gives the hour and i % 6 * 10 the minute; for example, i = 7 gives 01:10.
            many.append(reading(String.format("2026-12-16 %02d:%02d:00", i / 6, i % 6 * 10), 10 + i % 7, 40));
        }
        store(medoController, "hive", document("1.0", "Vrt", SENZORJI, many + DAYS));
        DetailActivity detail = open("hive").get();
        LineChartView temperature = detail.findViewById(R.id.chart_temperatura);
        float start = temperature.getZoomLevel();

        // btn_left zooms in, two clicks on btn_right take the zoom below the zoomed-in level, and
        // btn_reset must return to the starting zoom.
        button(detail, R.string.btn_left).performClick();
        float zoomedIn = temperature.getZoomLevel();
        button(detail, R.string.btn_right).performClick();
        button(detail, R.string.btn_right).performClick();
        float zoomedOut = temperature.getZoomLevel();
        button(detail, R.string.btn_reset).performClick();

        assertTrue(zoomedIn + " > " + start, zoomedIn > start);
        assertTrue(zoomedOut + " < " + zoomedIn, zoomedOut < zoomedIn);
        assertEquals(start, temperature.getZoomLevel(), 0.001f);
    }

    @Test
    public void theSettingsMenuOpensTheSettingsOfTheSameStation() throws Exception {
        store(medoController, "hive", document("1.0", "Vrt", SENZORJI, readings()));
        DetailActivity detail = open("hive").get();

        // Robolectric clicks the options item as the toolbar menu would.
        shadowOf(detail).clickMenuItem(R.id.action_nastavitve);

        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(NastavitveActivity.class.getName(), started.getComponent().getClassName());
        // The hash travels in the POSTAJA_HASH extra, the same extra the list uses to open this
        // screen.
        assertEquals("hive", started.getStringExtra(Constants.POSTAJA_HASH));
    }
}
