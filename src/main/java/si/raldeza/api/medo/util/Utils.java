/*
 * Collects static helpers shared across the app: locale-aware date formats, a sensor-code-to-title
 * lookup, float rounding, a rotating chart colour, an update dialog and a bit test. Several of
 * them, including the date format fields built at class load, read resources through
 * MainActivity.getAppContext(), so that context must exist before Utils is first touched. The
 * colour counter is static state shared by every caller of vrniBarvo.
 */
package si.raldeza.api.medo.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import si.raldeza.api.medo.MainActivity;
import si.raldeza.api.medo.R;

/**
 * Class Utils has utility functions
 */
public class Utils {

    public static final boolean SHOW_SENZOR_NUMBER = false;

    /**
     * All formats use the locale found when the class loads; a later change of device language
     * does not affect them.
     */
    public static DateFormat dateFormat         = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", getCurrentLocale());
    public static DateFormat dateFormatSI       = new SimpleDateFormat("dd.MM.yyyy HH:mm", getCurrentLocale());
    public static DateFormat dateFormatUra      = new SimpleDateFormat("HH:mm", getCurrentLocale());
    public static DateFormat dateFormatDan      = new SimpleDateFormat("E HH:mm", getCurrentLocale());
    public static DateFormat dateFormatDanOnly  = new SimpleDateFormat("E", getCurrentLocale());
    public static DateFormat dateFormatChartAxis = new SimpleDateFormat("dd.MM", getCurrentLocale());
    public static DateFormat dateFormatDateOnly = new SimpleDateFormat("yyyy-MM-dd", getCurrentLocale());

    /**
     * From API 24 (N) a locale list exists and its first entry is taken; older versions only have
     * the single deprecated locale field.
     */
    public static Locale getCurrentLocale(){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return MainActivity.getAppContext().getResources().getConfiguration().getLocales().get(0);
        } else{
            return MainActivity.getAppContext().getResources().getConfiguration().locale;
        }
    }

    /**
     * Compares the code against each SenzorType value in turn; because the argument is an int,
     * each == compares unboxed numbers, and a code with no match, such as 16, returns the title as
     * initialised.
     */
    public static String getSenzorTitle(int senzor) {

        String title = "";
        // Resources come from MainActivity's context, not from a caller's, so the title follows
        // the app's current resources.
        Context context = MainActivity.getAppContext();
        Resources resources = context.getResources();

        if( senzor == SenzorType.TEMPERATURE.getValue() ){
            title = resources.getString(R.string.senzor_temperature);
        } else if( senzor == SenzorType.PRESSURE.getValue() ) {
            title = resources.getString(R.string.senzor_pressure);
        } else if( senzor == SenzorType.HUMIDITY.getValue() ) {
            title = resources.getString(R.string.senzor_humidity);
        } else if( senzor == SenzorType.DIRECTION_1.getValue() ) {
            title = resources.getString(R.string.senzor_direction_1);
        } else if( senzor == SenzorType.DIRECTION_2.getValue() ) {
            title = resources.getString(R.string.senzor_direction_2);
        } else if( senzor == SenzorType.DIRECTION_3.getValue() ) {
            title = resources.getString(R.string.senzor_direction_3);
        } else if( senzor == SenzorType.SPEED_1.getValue() ) {
            title = resources.getString(R.string.senzor_speed_1);
        } else if( senzor == SenzorType.SPEED_2.getValue() ) {
            title = resources.getString(R.string.senzor_speed_2);
        } else if( senzor == SenzorType.SPEED_3.getValue() ) {
            title = resources.getString(R.string.senzor_speed_3);
        } else if( senzor == SenzorType.GUSTS_1.getValue() ) {
            title = resources.getString(R.string.senzor_gusts_1);
        } else if( senzor == SenzorType.GUSTS_2.getValue() ) {
            title = resources.getString(R.string.senzor_gusts_2);
        } else if( senzor == SenzorType.GUSTS_3.getValue() ) {
            title = resources.getString(R.string.senzor_gusts_3);
        } else if( senzor == SenzorType.BATTERY_1.getValue() ) {
            title = resources.getString(R.string.senzor_battery_1);
        } else if( senzor == SenzorType.BATTERY_2.getValue() ) {
            title = resources.getString(R.string.senzor_battery_2);
        } else if( senzor == SenzorType.BATTERY_3.getValue() ) {
            title = resources.getString(R.string.senzor_battery_3);
        } else if( senzor == SenzorType.WEIGHT.getValue() ) {
            title = resources.getString(R.string.senzor_weight);
        } else if( senzor == SenzorType.WEIGHT_DIFFERENCE_HISTORY.getValue() ) {
            title = resources.getString(R.string.senzor_weight_difference_history);
        } else if( senzor == SenzorType.WEIGHT_DIFFERENCE.getValue() ) {
            title = resources.getString(R.string.senzor_weight_difference);
        }

        return title;

    }

    /**
     * Goes through Float.toString so the decimal text, not the binary value, is rounded:
     * round(2.345f, 2) rounds "2.345" half up to 2.35, and a negative decimalPlace rounds to tens,
     * hundreds and so on.
     */
    public static float round(float d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Next colour index, 1 to 12; static, so every chart and caller draws from one shared
     * sequence.
     */
    private static Integer chartColor = 1;
    /**
     * Returns chartColor1 to chartColor12 in turn, one a call, and starts again at chartColor1
     * after chartColor12.
     */
    public static Integer vrniBarvo() {
        // The index is read before advancing: the first call returns chartColor1 and leaves 2; the
        // twelfth returns chartColor12 and wraps the counter from 13 back to 1.
        Integer index = chartColor;
        chartColor += 1;
        if(chartColor > 12) {
            chartColor = 1;
        }

        switch (index) {
            case 1:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor1);
            case 2:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor2);
            case 3:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor3);
            case 4:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor4);
            case 5:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor5);
            case 6:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor6);
            case 7:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor7);
            case 8:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor8);
            case 9:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor9);
            case 10:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor10);
            case 11:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor11);
            case 12:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor12);
        }

        return 0;

    }

    /**
     * Shows an alert dialog that opens the app's store page for updating.
     */
    public static void apiVersionAlertDialog(final Context context, Resources resources) {
        // The dialog is built on the passed context, so that context must be one that can show
        // dialogs, such as an Activity.
        Log.w("apiVersionAlertDialog", "apiVersionAlertDialog display");

        String alertDialogCloseApp = resources.getString(R.string.alert_dialog_close_app);
        String alertDialogUpdateTitle = resources.getString(R.string.alert_dialog_update_title);
        String alertDialogUpdateMsg = resources.getString(R.string.alert_dialog_update_message);

        new AlertDialog.Builder(context)
                .setTitle(alertDialogUpdateTitle)
                .setMessage(alertDialogUpdateMsg)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(alertDialogCloseApp, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The market: URI is resolved by whichever installed app handles it, and
                        // startActivity runs on the same context that shows the dialog.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=si.raldeza.api.medo"));
                        context.startActivity(i);
                    }
                }).show();
    }

    /**
     * Shifts bit k down to position 0 and masks it: getBit(6, 1) is (6 >> 1) & 1 = 3 & 1 = 1,
     * while getBit(6, 0) is 0.
     */
    public static int getBit(int n, int k) {
        return (n >> k) & 1;
    }

}
