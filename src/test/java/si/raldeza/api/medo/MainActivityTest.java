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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import si.raldeza.api.medo.controller.MedoController;
import si.raldeza.api.medo.db.Postaja;
import si.raldeza.api.medo.util.Constants;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MedoTestSupport.Api api;
    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        api = new MedoTestSupport.Api();
        api.put("hive1", document("1.0", "Vrt", 32769,
                podatek("2026-12-16 10:00:00", 12.5, 41.0) + podatek("2026-12-16 10:10:00", 13.0, 41.5)
                        + dnevniDonos("2026-12-15 00:00:00", 40.0, 0.5)));
        api.put("hive2", document("1.0", "Travnik", 1, podatek("2026-12-16 09:00:00", 8.0, 30.0)));
        api.put("future", document("2.0", "Novo", 1, podatek("2026-12-16 09:00:00", 8.0, 30.0)));
        activity = MedoTestSupport.launch().get();
        list = activity.findViewById(R.id.recycler_view);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** Adds a station through the add control and returns the dialog shown after the download. */
    private Dialog add(String hash) throws InterruptedException {
        activity.findViewById(R.id.button_add_station).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        MedoTestSupport.find(ask.getWindow().getDecorView(), EditText.class).setText(hash);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return afterDownload();
    }

    private String rowText(int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void addingTwoStationsShowsBothRowsWithTheirData() throws Exception {
        assertTrue(activity instanceof MainActivity);
        assertNull(add("hive1"));
        assertNull(add("hive2"));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Vrt", rowText(0, R.id.textView_station_name));
        assertEquals("Weight: 41.5 kg", rowText(0, R.id.textView_current_weight));
        assertEquals("Daily yield: 1.50 kg", rowText(0, R.id.textView_trenutniDonos));
        assertEquals("16.12.2026 10:10", rowText(0, R.id.textView_last_updated));
        assertEquals("Travnik", rowText(1, R.id.textView_station_name));
        Postaja stored = new MedoController().findPostajaByHash("hive1");
        assertEquals(2, new MedoController().vrniPodatkePostaje(stored).size());
    }
}
