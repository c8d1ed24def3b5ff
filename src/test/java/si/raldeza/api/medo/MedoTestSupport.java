package si.raldeza.api.medo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import si.raldeza.api.medo.stub.ApiStandIn;

/**
 * Station documents, the API stand-in on loopback (reached through the JVM's proxy setting, as
 * the app reaches it), the app's launcher activity, and waiting for Volley's answers.
 */
public final class MedoTestSupport {

    /** A station document: version, name, sensor mask, then the inner XML of its records. */
    public static String document(String version, String ime, int senzorji, String records) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<podatki>\n<version>" + version + "</version>\n"
                + "<ime>" + ime + "</ime>\n<senzorji>" + senzorji + "</senzorji>\n" + records + "</podatki>\n";
    }

    public static String podatek(String cas, double temp, double teza) {
        return "<podatek><cas>" + cas + "</cas><temp_1>" + temp + "</temp_1><teza_1>" + teza + "</teza_1>"
                + "<pritisk_1>" + (1000 + temp) + "</pritisk_1><vlaga_1>" + (50 + temp) + "</vlaga_1></podatek>\n";
    }

    public static String dnevniDonos(String cas, double teza, double diference) {
        return "<dnevni_donos><cas>" + cas + "</cas><teza>" + teza + "</teza><diference>" + diference
                + "</diference></dnevni_donos>\n";
    }

    /** The stand-in over a folder of its own, with the app pointed at it. */
    public static final class Api {
        public final Path stations;
        private final ApiStandIn standIn;

        public Api() throws IOException {
            stations = Files.createTempDirectory("stations");
            standIn = new ApiStandIn(stations, 0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(standIn.getPort()));
        }

        public void put(String hash, String document) throws IOException {
            Files.write(stations.resolve(hash + ".xml"), document.getBytes(StandardCharsets.UTF_8));
        }

        public void stop() {
            standIn.stop();
        }
    }

    /** Starts the activity that the manifest names as the launcher. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("si.raldeza.api.medo");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Runs the main looper, where Volley delivers, until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the download's progress dialog to close, and returns the dialog shown after it, if any. */
    public static Dialog afterDownload() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                progress = dialog;
            }
        }
        Dialog download = progress;
        idleUntil(() -> !download.isShowing());
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest == download ? null : latest;
    }

    /** The first view of this type in the tree, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private MedoTestSupport() {
    }
}
