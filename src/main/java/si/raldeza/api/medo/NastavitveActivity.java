/*
 * Edits one station's settings: the station is looked up by the hash from the intent, its custom
 * name fills a text field, and its sensors fill a list whose adapter uses this screen's
 * controller. The name is written back in onPause together with the whole station, so it is saved
 * every time the screen is left or sent to the background.
 */
package si.raldeza.api.medo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import si.raldeza.api.medo.controller.MedoController;
import si.raldeza.api.medo.db.Postaja;
import si.raldeza.api.medo.list.SenzorArrayAdapter;
import si.raldeza.api.medo.util.Constants;

/**
 * Settings of one station, found by the "POSTAJA_HASH" extra: its custom name and which sensors'
 * charts are shown. The adapter saves each flag at its click; the name is saved on leaving.
 */
public class NastavitveActivity extends AppCompatActivity {

    private MedoController medoController = new MedoController();
    private Postaja postaja;
    private EditText customImeEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nastavitve);

        // Looked up once; onPause writes this same object back.
        postaja = medoController.findPostajaByHash(getIntent().getStringExtra(Constants.POSTAJA_HASH));

        Toolbar toolbar = findViewById(R.id.toolbar_nastavitve);
        toolbar.setTitle(R.string.action_nastavitve);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose click arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        customImeEditText = findViewById(R.id.editText_custom_ime);
        customImeEditText.setText(postaja.getCustomIme());

        ListView listView = findViewById(R.id.listView_senzorji);
        // Sensors are loaded by the station's database id, not by its hash.
        listView.setAdapter(new SenzorArrayAdapter(this, medoController.loadSenzorList(postaja.getId()), medoController));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field's text is stored as it is; an emptied field is stored as an empty name.
        postaja.setCustomIme(customImeEditText.getText().toString());
        medoController.updatePostaja(postaja);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back, so leaving by the arrow also goes through onPause and saves
            // the name.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
