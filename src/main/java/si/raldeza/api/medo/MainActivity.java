/*
 * Lists the stored stations and lets the user add, open and delete them. The screen and its
 * adapter share one MedoController, and the list is read from it again on each onResume and after
 * each successful download. A row tap turns the adapter position into that station's hash, which
 * is passed to DetailActivity as the POSTAJA_HASH extra. Adding goes from the button to a text
 * dialog, then to a WebClient download whose XML is parsed and stored only when its version
 * matches. A left swipe first takes the row out of the adapter, then a dialog that cannot be
 * dismissed chooses between deleting the station and restoring the row.
 */
package si.raldeza.api.medo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.text.ParseException;

import org.xmlpull.v1.XmlPullParserException;

import si.raldeza.api.medo.controller.AppController;
import si.raldeza.api.medo.controller.MedoController;
import si.raldeza.api.medo.db.Postaja;
import si.raldeza.api.medo.recycler.PostajaRecyclerAdapter;
import si.raldeza.api.medo.recycler.SimpleItemTouchHelperCallback;
import si.raldeza.api.medo.util.Constants;
import si.raldeza.api.medo.util.Utils;
import si.raldeza.api.medo.web.VolleyCallback;
import si.raldeza.api.medo.web.WebClient;
import si.raldeza.api.medo.xml.XmlParseResponse;
import si.raldeza.api.medo.xml.XmlParser;

/**
 * Start screen: the stored stations in their order. A station is added by its hash, opened by a
 * tap and deleted by swiping it left.
 */
public class MainActivity extends AppCompatActivity
        implements SimpleItemTouchHelperCallback.SimpleItemTouchHelperCallbackListener {

    /**
     * One controller for this screen; the adapter is built with this same instance in onCreate.
     */
    private MedoController medoController = new MedoController();
    /**
     * Created in onCreate; its list is replaced in prikaziPostaje, and its positions are the ones
     * the tap and swipe handlers index with.
     */
    private PostajaRecyclerAdapter adapter;
    /**
     * Kept as a field so the click listener can map a tapped row view back to its adapter
     * position.
     */
    private RecyclerView recyclerView;

    /**
     * The application context, available from the application's start on.
     */
    public static Context getAppContext() {
        return AppController.getInstance();
    }

    /**
     * Wires up the list, the swipe helper, the row taps and the add button; the stations are
     * loaded in onResume, which runs after onCreate, so the list is still empty when this returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PostajaRecyclerAdapter(medoController);
        recyclerView.setAdapter(adapter);
        // Drag directions 0 and swipe direction LEFT only, so rows cannot be dragged and a right
        // swipe does nothing; this activity receives onSwiped.
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(0, ItemTouchHelper.LEFT, this))
                .attachToRecyclerView(recyclerView);

        // Tapping a row opens that station.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            // The listener is set whenever a row view is attached, so recycled views get one too;
            // the position is looked up at click time rather than stored here, because a recycled
            // view can show another station.
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        // A row that is being removed or laid out again reports NO_POSITION; such
                        // a click is ignored instead of indexing the list with it.
                        int position = recyclerView.getChildAdapterPosition(row);
                        if (position != RecyclerView.NO_POSITION) {
                            Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                            // Only the hash goes to the detail screen, not the Postaja object.
                            intent.putExtra(Constants.POSTAJA_HASH, adapter.getPostajaList().get(position).getPostajaHash());
                            startActivity(intent);
                        }
                    }
                });
            }

            // Nothing to undo: the listener stays on the view and is set again the next time it
            // attaches.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        findViewById(R.id.button_add_station).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddStationDialog();
            }
        });
    }

    /**
     * The list is read again each time the screen shows, so a name changed in the settings shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        prikaziPostaje();
    }

    /**
     * Replaces the adapter's whole list with a fresh read from the controller, then redraws every
     * row, since both the count and the order of stations may have changed.
     */
    private void prikaziPostaje() {
        adapter.setPostajaList(medoController.vrniListPostaj());
        adapter.notifyDataSetChanged();
    }

    /**
     * The EditText is the dialog's only view; it is final so the OK handler can still read it
     * after the dialog closes, and Cancel has a null listener, so it just closes.
     */
    private void showAddStationDialog() {
        final EditText input = new EditText(this);
        input.setHint(R.string.dialog_add_station_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.action_add_station)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Leading and trailing spaces are trimmed before the hash is used for the
                        // download.
                        dodajPostajo(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Downloads the station with this hash and stores it. Only API version "1.0" is stored;
     * another version shows the update dialog.
     */
    private void dodajPostajo(final String hash) {
        // The request returns at once and the result arrives later through the callback, so
        // storing and refreshing happen inside onSuccess, not after this call.
        new WebClient(this).getStationData(hash, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Any XML, I/O or text-parsing exception goes to the catch below, in which
                    // case nothing is stored and no dialog is shown.
                    XmlParseResponse parseResponse = new XmlParser().parseData(result);
                    if (parseResponse.getVersion().equals(Constants.API_VERSION)) {
                        // The hash the user typed is set on the entity before it is stored, so the
                        // stored station can later be found by that hash.
                        parseResponse.getPostaja().setPostajaHash(hash);
                        medoController.dodajPostaja(parseResponse.getPostaja());
                        // The whole list is reloaded, so the new station appears in the order the
                        // controller returns.
                        prikaziPostaje();
                    } else {
                        Utils.apiVersionAlertDialog(MainActivity.this, getResources());
                    }
                } catch (XmlPullParserException | IOException | ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // Every failed download shows the same message, with only a close button.
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage(R.string.alert_dialog_network_message)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.alert_dialog_close, null).show();
            }
        });
    }

    /**
     * A swiped row leaves the list at once; the dialog either deletes the station with its
     * sensors, readings and daily entries, or puts the row back.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, final int position) {
        // A holder that is already detached reports NO_POSITION; returning early avoids a lookup
        // with it.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Read before removeItem, because after the removal this position no longer holds this
        // station.
        final Postaja postaja = adapter.getPostajaList().get(position);
        // Only the adapter loses the row here; the stored station stays until the user confirms.
        adapter.removeItem(position);
        // Not cancelable, so Back or a tap outside cannot close it and leave the row hidden while
        // the station is still stored.
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_delete_title)
                .setMessage(getString(R.string.alert_dialog_delete_message, postaja.getDisplayName()))
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        medoController.deletePostaja(postaja);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Put back at the index it was swiped from, so the on-screen order is as
                        // before.
                        adapter.restoreItem(postaja, position);
                    }
                }).show();
    }
}
