/*
 * Robolectric tests of the station list, launched as the manifest's launcher activity. Each setUp
 * starts the Api helper before launching, so the proxy properties are set before any download.
 * Tests add stations through the add dialog, which downloads and stores the document. They check
 * rows by their text and by the colour of the sync status icon, which the NATIVE graphics mode
 * lets them render. Each result is checked against the database through MedoController as well as
 * against the list.
 */
package si.raldeza.api.medo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import si.raldeza.api.medo.controller.MedoController;
import si.raldeza.api.medo.db.Postaja;
import si.raldeza.api.medo.util.Constants;
import si.raldeza.api.medo.util.Utils;

/** The station list, launched from the manifest, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private MedoTestSupport.Api api;
    private Activity activity;
    private RecyclerView list;
    private final MedoController medoController = new MedoController();

    @Before
    public void setUp() throws Exception {
        // Created before launch, so the proxy properties are in place before the activity can send
        // a request.
        api = new MedoTestSupport.Api();
        activity = MedoTestSupport.launch().get();
        list = activity.findViewById(R.id.recycler_view);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static String minutesAgo(int minutes) {
        // Formatted with Utils.dateFormat, the format of the documents' cas values; the long
        // factor keeps the millisecond product from overflowing int.
        return Utils.dateFormat.format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }

    /** Adds a station through the add control and returns the dialog shown after the download. */
    private Dialog add(String hash) throws InterruptedException {
        activity.findViewById(R.id.button_add_station).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reaches the dialog's input as the first EditText found depth-first from the decor view,
        // not by id.
        MedoTestSupport.find(ask.getWindow().getDecorView(), EditText.class).setText(hash);
        // The positive button starts the download; afterDownload returns the dialog shown after
        // the progress dialog, or null when none follows.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return afterDownload();
    }

    private View row(int position) {
        // Idles first so the adapter has bound the row before its holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int statusColour(View row) {
        View icon = row.findViewById(R.id.imageView_sync_status);
        // Draws the status icon into a bitmap and samples its centre pixel; the class's NATIVE
        // graphics mode is what makes this drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        return bitmap.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void addingTwoStationsShowsBothRowsWithTheirData() throws Exception {
        String fresh = minutesAgo(5);
        // hive1 has a reading from 15 minutes ago and a newer one from 5 minutes ago, so the row
        // must show the newer one's weight and time.
        api.put("hive1", document("1.0", "Vrt", 32769, podatek(minutesAgo(15), 12.5, 41.0)
                + podatek(fresh, 13.0, 41.5) + dnevniDonos("2026-01-01 00:00:00", 40.0, 0.5)));
        // hive2's only reading is from a fixed past date, so its row shows the date and the
        // inactive colour.
        api.put("hive2", document("1.0", "Travnik", 1, podatek("2026-01-01 09:00:00", 8.0, 30.0)));

        // Null means no dialog followed either download.
        assertNull(add("hive1"));
        assertNull(add("hive2"));

        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(0);
        assertEquals("Vrt", text(first, R.id.textView_station_name));
        // 41.5 is the newer reading's weight, and 1.50 is 41.5 minus the daily entry's 40.0.
        assertEquals("Weight: 41.5 kg", text(first, R.id.textView_current_weight));
        assertEquals("Daily yield: 1.50 kg", text(first, R.id.textView_trenutniDonos));
        // Characters 11 to 16 of the formatted time are HH:mm, which is what a recent reading
        // shows.
        assertEquals(fresh.substring(11, 16), text(first, R.id.textView_last_updated));
        assertEquals(ContextCompat.getColor(activity, R.color.stationActive), statusColour(first));
        View second = row(1);
        assertEquals("Travnik", text(second, R.id.textView_station_name));
        // An older reading shows day.month.year and the time instead.
        assertEquals("01.01.2026 09:00", text(second, R.id.textView_last_updated));
        assertEquals(ContextCompat.getColor(activity, R.color.stationInactive), statusColour(second));
        // Both hive1 readings were stored, not only the newest.
        assertEquals(2, medoController.vrniPodatkePostaje(medoController.findPostajaByHash("hive1")).size());
    }

    @Test
    public void anotherApiVersionShowsTheUpdateDialogAndStoresNothing() throws Exception {
        // Version 2.0 differs from the 1.0 that every other document uses.
        api.put("future", document("2.0", "Novo", 1, podatek("2026-12-16 09:00:00", 8.0, 30.0)));

        Dialog shown = add("future");

        assertEquals(activity.getString(R.string.alert_dialog_update_message), message(shown));
        // When the version does not match, nothing is stored and no row is added.
        assertNull(medoController.findPostajaByHash("future"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void anUnknownHashShowsTheNetworkMessage() throws Exception {
        // No document was put for this hash, so the download fails.
        Dialog shown = add("nobody");

        assertEquals(activity.getString(R.string.alert_dialog_network_message), message(shown));
        assertEquals(0, medoController.vrniSteviloPostaj().intValue());
    }

    @Test
    public void tappingARowOpensThatStation() throws Exception {
        // Documents with no records are enough to create rows.
        api.put("hive1", document("1.0", "Vrt", 1, ""));
        api.put("hive2", document("1.0", "Travnik", 1, ""));
        add("hive1");
        add("hive2");

        // Row 1 is hive2, the station added second.
        row(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hive2", started.getStringExtra(Constants.POSTAJA_HASH));
    }

    /** Swipes the row at position left, as the list's ItemTouchHelper reports it, and answers the dialog. */
    private void swipeAndAnswer(int position, int button) throws Exception {
        // The list's first item decoration is its ItemTouchHelper. Its private callback is read so
        // onSwiped can be called without a touch gesture.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper))
                .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        // The row leaves the adapter at once, before the dialog is answered.
        assertEquals(1, list.getAdapter().getItemCount());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation message names the swiped station.
        assertTrue(message(dialog).contains("Vrt"));
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipingARowAndConfirmingDeletesTheStationWithItsData() throws Exception {
        api.put("hive1", document("1.0", "Vrt", 1, podatek("2026-12-16 09:00:00", 8.0, 30.0)
                + dnevniDonos("2026-12-15 00:00:00", 29.0, 0.5)));
        api.put("hive2", document("1.0", "Travnik", 1, ""));
        add("hive1");
        add("hive2");
        // Fetched before the delete so its id can still be used to query the removed rows.
        Postaja postaja = medoController.findPostajaByHash("hive1");
        // Lays out the rows so swipeAndAnswer can find the holder at position 0.
        row(0);

        swipeAndAnswer(0, DialogInterface.BUTTON_POSITIVE);

        assertNull(medoController.findPostajaByHash("hive1"));
        // The station's readings, sensors and daily entries are all removed with it.
        assertEquals(0, medoController.vrniPodatkePostaje(postaja).size());
        assertEquals(0, medoController.loadSenzorList(postaja.getId()).size());
        assertEquals(0, medoController.dnevniDonos(postaja).size());
        // Travnik moves up to the first row.
        assertEquals("Travnik", text(row(0), R.id.textView_station_name));
    }

    @Test
    public void swipingARowAndDecliningKeepsTheStation() throws Exception {
        api.put("hive1", document("1.0", "Vrt", 1, podatek("2026-12-16 09:00:00", 8.0, 30.0)));
        api.put("hive2", document("1.0", "Travnik", 1, ""));
        add("hive1");
        add("hive2");
        row(0);

        swipeAndAnswer(0, DialogInterface.BUTTON_NEGATIVE);

        assertNotNull(medoController.findPostajaByHash("hive1"));
        // Declining puts the row back, so both rows show again with Vrt first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Vrt", text(row(0), R.id.textView_station_name));
    }
}
