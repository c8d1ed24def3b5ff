/*
 * Drives the station settings screen end to end under Robolectric. The test stores one station,
 * opens it from the station list and opens its settings from the detail screen's menu. It renames
 * the station, switches off its temperature sensor, comes back and checks the title, the charts,
 * the database rows and the list row. A second pass clears the name and expects the station's own
 * name from the document to return. editSettings follows the real lifecycle: the detail screen
 * pauses before settings are set up and resumes only after settings are destroyed.
 */
package si.raldeza.api.medo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.raldeza.api.medo.MedoTestSupport.document;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import si.raldeza.api.medo.controller.AppController;
import si.raldeza.api.medo.controller.MedoController;

/** Station settings, opened from the detail screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class NastavitveActivityTest {

    /** Opens the settings from the detail screen's menu, types the name, optionally unticks the first sensor, and leaves. */
    private static void editSettings(ActivityController<DetailActivity> detail, String name, boolean untickFirst) {
        // The menu click only records the settings intent, so the next line builds the activity
        // from that recorded intent.
        shadowOf(detail.get()).clickMenuItem(R.id.action_nastavitve);
        ActivityController<NastavitveActivity> settings = Robolectric.buildActivity(NastavitveActivity.class,
                shadowOf(detail.get()).getNextStartedActivity());
        // Pausing the detail screen first mirrors the order Android uses when one activity covers
        // another.
        detail.pause();
        settings.setup();
        // Runs the posted main-thread work so the sensor list has rows before getChildAt(0) reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) settings.get().findViewById(R.id.editText_custom_ime)).setText(name);
        if (untickFirst) {
            View row = ((ListView) settings.get().findViewById(R.id.listView_senzorji)).getChildAt(0);
            // Checks that row 0 is the temperature sensor, so the untick below hits the sensor
            // whose chart the test later expects hidden.
            assertEquals("Temperature", ((TextView) row.findViewById(R.id.rowTextView)).getText().toString());
            row.findViewById(R.id.rowCheckBox).performClick();
            assertEquals(false, ((CheckBox) row.findViewById(R.id.rowCheckBox)).isChecked());
        }
        // Settings are fully torn down before the detail screen resumes, and the later assertions
        // need the edits to be stored by then.
        settings.pause().stop().destroy();
        detail.resume();
    }

    private static String title(Activity activity, int toolbar) {
        return ((Toolbar) activity.findViewById(toolbar)).getTitle().toString();
    }

    /** What the database holds, past the session's cached entities. */
    private static String stored(String sql) {
        // A raw query reads the table itself rather than entities cached in the session, so it
        // shows what was really written.
        try (Cursor cursor = AppController.getInstance().getDaoSession().getDatabase().rawQuery(sql, null)) {
            cursor.moveToFirst();
            // Returns the first column of the first row; an empty result makes getString fail
            // rather than give null.
            return cursor.getString(0);
        }
    }

    @Test
    public void aNewNameAndASensorSwitchedOffShowOnReturnAndAnEmptyNameBringsTheOwnNameBack() throws Exception {
        // Stores station "hive" with the name "Vrt"; "Vrt" is the name expected back once the
        // custom name is cleared.
        DetailActivityTest.store(new MedoController(), "hive",
                document("1.0", "Vrt", DetailActivityTest.SENZORJI, DetailActivityTest.readings()));
        ActivityController<? extends Activity> list = MedoTestSupport.launch();
        RecyclerView recycler = list.get().findViewById(R.id.recycler_view);
        // Lets the list bind its rows before row 0 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        recycler.getChildAt(0).performClick();
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(list.get()).getNextStartedActivity());
        list.pause();
        detail.setup();
        assertTrue(detail.get().findViewById(R.id.chart_temperatura_layout).getVisibility() == View.VISIBLE);

        editSettings(detail, "Moj panj", true);

        assertEquals("Moj panj", title(detail.get(), R.id.toolbar3));
        assertEquals(View.GONE, detail.get().findViewById(R.id.chart_temperatura_layout).getVisibility());
        // Only the unticked sensor's chart hides; the weight chart stays visible.
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.chart_teza_layout).getVisibility());
        assertEquals("Moj panj", stored("SELECT CUSTOM_IME FROM POSTAJA"));
        // Sensor type 0 is temperature, and SQLite keeps the false flag as the integer 0, which
        // getString returns as "0".
        assertEquals("0", stored("SELECT PRIKAZ_AKTIVEN FROM SENZOR WHERE TIP = 0"));
        detail.pause().stop().destroy();
        list.resume();
        // Resuming the list must reload the stations for the new name to show in row 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Moj panj", ((TextView) recycler.getChildAt(0).findViewById(R.id.textView_station_name)).getText().toString());

        recycler.getChildAt(0).performClick();
        detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        // An empty name with no untick checks only that the title falls back to the document's
        // name.
        editSettings(detail, "", false);

        assertEquals("Vrt", title(detail.get(), R.id.toolbar3));
    }
}
