package si.raldeza.api.medo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import si.raldeza.api.medo.stub.ApiStandIn;

/**
 * The start command (mvn test -Pstart): runs Medo under Robolectric, its host here. It starts the
 * API stand-in on a free loopback port over stubs/api/stations, points the app at it, launches the
 * manifest's launcher activity, adds each station hash of -Dhashes through the app's own add
 * control, prints the rows the station list shows and writes the screen to target/medo-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMedo {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; without medo.stations, Paths.get receives null
        // and throws.
        ApiStandIn api = new ApiStandIn(Paths.get(System.getProperty("medo.stations")), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.getPort()));
        try {
            Activity activity = MedoTestSupport.launch().get();
            // With no hashes the default "" splits into one empty entry, skipped below, as are
            // entries like the middle of "a,,b".
            for (String hash : System.getProperty("medo.hashes", "").split(",")) {
                if (hash.trim().isEmpty()) {
                    continue;
                }
                activity.findViewById(R.id.button_add_station).performClick();
                // Assumes the add click opened an AlertDialog and that it is the latest dialog
                // shown.
                AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
                MedoTestSupport.find(ask.getWindow().getDecorView(), EditText.class).setText(hash.trim());
                ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                Dialog shown = MedoTestSupport.afterDownload();
                if (shown != null) {
                    TextView message = shown.findViewById(android.R.id.message);
                    // Some dialogs have no message view, so "a dialog" is printed instead.
                    System.out.println("Adding " + hash + ": " + (message == null ? "a dialog" : message.getText()));
                    shown.dismiss();
                }
            }
            MedoTestSupport.idleUntil(() -> true);

            RecyclerView list = activity.findViewById(R.id.recycler_view);
            // The adapter count can exceed the rows printed, since only laid-out rows are children
            // of the RecyclerView.
            System.out.println("Stations (" + list.getAdapter().getItemCount() + "):");
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println("  " + text(row, R.id.textView_station_name) + " | " + text(row, R.id.textView_current_weight)
                        + " | " + text(row, R.id.textView_trenutniDonos) + " | " + text(row, R.id.textView_last_updated));
            }

            View screen = activity.getWindow().getDecorView();
            // If the window were never laid out, its width or height would be 0 and createBitmap
            // would throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/medo-start.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getAbsolutePath());
        } finally {
            // Stopping in finally frees the port even when launching or adding fails.
            api.stop();
        }
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
