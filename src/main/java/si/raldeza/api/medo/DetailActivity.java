/*
 * Shows one measuring station's recent records as charts. The station is found by the hash passed
 * in the launching intent, its records and sensors come from MedoController, and initCharts builds
 * one chart per sensor type, hiding those whose getPrikazAktiven flag is false. initCharts runs on
 * create, on resume and after each pull-to-refresh, which fetches XML through WebClient, parses it
 * with XmlParser and hands the station to the controller before redrawing. Line charts cover
 * temperature, humidity, pressure, weight and three batteries, column charts cover three
 * wind-direction sensors, a combined line chart overlays wind speed and gusts, and a DecoView
 * gauge plus a line chart show the WEIGHT_DIFFERENCE sensor types. The left, right and reset
 * buttons step one zoom level that all built charts share.
 */
package si.raldeza.api.medo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.EdgeDetail;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import org.xmlpull.v1.XmlPullParserException;

import si.raldeza.api.medo.controller.MedoController;
import si.raldeza.api.medo.db.DnevniDonos;
import si.raldeza.api.medo.db.Podatek;
import si.raldeza.api.medo.db.Postaja;
import si.raldeza.api.medo.db.Senzor;
import si.raldeza.api.medo.util.BorderValue;
import si.raldeza.api.medo.util.Constants;
import si.raldeza.api.medo.util.SenzorType;
import si.raldeza.api.medo.util.Utils;
import si.raldeza.api.medo.util.WindDirection;
import si.raldeza.api.medo.web.VolleyCallback;
import si.raldeza.api.medo.web.WebClient;
import si.raldeza.api.medo.xml.XmlParseResponse;
import si.raldeza.api.medo.xml.XmlParser;

/**
 * Holds the view references and chart state that initCharts fills and the zoom buttons read later;
 * each chart field stays null until a build has reached its sensor, and the null checks in
 * zoomLine and columneZoom depend on that.
 */
public class DetailActivity extends AppCompatActivity {

    private Toolbar toolbar;
    public LinearLayout noDataLayout;
    private LinearLayout baseLinearLayout;
    /**
     * Chart views kept so the zoom buttons can reach them; each is assigned by nastaviLineChart,
     * nastaviChartVeterSmer or nastaviChartVeterSunkiHitrost during a build, also when its sensor
     * is not shown.
     */
    private LineChartView chartTemperature, chartWeight, chartHumidity, chartPressure, chartBattery1, chartBattery2, chartBattery3;
    private ColumnChartView chartDirection1, chartDirection2, chartDirection3;
    private LineChartView chartSpeedGusts1, chartSpeedGusts2, chartSpeedGusts3;

    /**
     * Wrapper layouts whose visibility nastaviVidnostGrafa and nastaviVidnostGrafaSunkiHitrost
     * switch; they are looked up at the top of each initCharts run, before any chart helper uses
     * them.
     */
    private LinearLayout chartTemperatureLayout, chartWeightLayout, chartHumidityLayout, chartPressureLayout, chartDirection1Layout, chartDirection2Layout, chartDirection3Layout;
    private LinearLayout chartSpeedGustsLayout1, chartSpeedGustsLayout2, chartSpeedGustsLayout3;
    private LinearLayout chartBattery1Layout, chartBattery2Layout, chartBattery3Layout;
    /**
     * Record count passed to the controller on each load and the divisor in zoomLevel, so a full
     * set of 144 records opens at zoom level 10.
     */
    private final Integer CHART_LIMIT = 144;
    /**
     * Padding in data units added above the highest and below the lowest border value of every
     * record-based line chart; a temperature range of 4.5 to 21.0 becomes a viewport from 1.5 to
     * 24.0.
     */
    private final Integer CHART_VIEWPORT_MODIFIER = 3;
    /**
     * Much smaller padding for the chart of DnevniDonos entries: a maximum of 0.85 and a minimum
     * of -0.40 give a viewport from -0.41 to 0.86.
     */
    private final Float CHART_VIEWPORT_MODIFIER_DNEVNI_DONOS = 0.01f;
    /**
     * Created with the activity; initCharts creates a new one if the field is ever null.
     */
    private MedoController medoController = new MedoController();

    private final int
            COLOR_RED = Color.parseColor("#ff0000"), COLOR_GREEN = Color.parseColor("#00c000"),
            COLOR_YELLOW = Color.parseColor("#FFC107"), COLOR_BLACK = Color.parseColor("#000000"),
            COLOR_EDGE = Color.parseColor("#22000000"); // 13% black

    /**
     * Upper end of every gauge series range; the gauge offset is clamped to the same 0..100 range
     * before use.
     */
    final float mSeriesMax = 100f;
    /**
     * Base duration in milliseconds for the gauge animation; the five events start at 0.25, 0.5,
     * 0.75, 1 and 1.25 times it, that is at 500, 1000, 1500, 2000 and 2500 ms, each running for
     * 2000 ms.
     */
    final long animationDuration = 2000;

    /**
     * Records loaded by the latest initCharts run; every chart builder and the zoom buttons read
     * it, and the builders index its first and last entries, which they only reach when it is
     * non-empty.
     */
    private List<Podatek> podatekList;
    private Postaja postaja;
    /**
     * Point radius and the zoom, interaction and axis settings below are shared by the
     * record-based line and column chart builders.
     */
    private Integer pointRadius = 5;
    private ZoomType zoomType = ZoomType.HORIZONTAL;
    private int axisTextColor = Color.BLACK;
    private boolean interactive = true, zoomEnabled = true, tiltedLabels = true,
            cubicLine = false, hasLines = true;
    private Float vPos = null;
    /**
     * Amount calculateZoom adds to or removes from the shared zoom level per call.
     */
    private Float step = 0.1f;
    private boolean premik = false;
    /**
     * Zoom level shared by all charts once a zoom button is used; null until then, and the first
     * button press or a reset seeds it from zoomLevel.
     */
    private Float zoomLevelLine = null;
    /**
     * Besides driving pull-to-refresh, this layout is the anchor view for every Snackbar in the
     * activity.
     */
    private SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        toolbar = findViewById(R.id.toolbar3);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayoutDetail);
        // Pull-to-refresh starts a network fetch; onItemsLoadComplete stops the spinner on success
        // and on error alike.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });

        noDataLayout = findViewById(R.id.station_inactive_no_data);
        baseLinearLayout = findViewById(R.id.base_linear_layout);

        // The station hash from the launching intent is the only input; every later query, the
        // toolbar title and the settings intent use the station found here.
        Intent intent = getIntent();
        String postajaHash = intent.getStringExtra(Constants.POSTAJA_HASH);
        postaja = medoController.findPostajaByHash(postajaHash);
        Log.wtf("showStation", postaja.getPostajaHash());

        toolbar.setTitle(postaja.getDisplayName());
        setSupportActionBar(toolbar);
        // The up arrow shown here arrives in onOptionsItemSelected as android.R.id.home and is
        // handled as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Android calls onResume right after onCreate, and onResume builds the charts again, so a
        // fresh launch builds them twice.
        initCharts();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds from stored data each time the activity returns to the foreground, for example
        // from the settings screen started from the menu.
        initCharts();
        toolbar.setTitle(postaja.getDisplayName());
    }

    /**
     * Requests fresh station data and stores the parsed station through the controller. The charts
     * are redrawn by onItemsLoadComplete once the answer is stored, or stop at a network error.
     */
    void refreshItems() {
        WebClient webClient = new WebClient(this);

        webClient.getStationData(postaja.getPostajaHash(), new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                XmlParseResponse parseResponse = null;
                // parseData may throw any of the three caught exceptions; in each case the stack
                // trace is printed and the flow still reaches onItemsLoadComplete, so the spinner
                // stops.
                try {
                    parseResponse = new XmlParser().parseData(result);
                    // An error flag in the parsed answer shows its message in a Snackbar and
                    // stores nothing.
                    if (!parseResponse.getError()) {
                        // Data is stored only when the answer's version equals
                        // Constants.API_VERSION; otherwise the shared version dialog is shown and
                        // the charts are redrawn from what was already stored.
                        if (parseResponse.getVersion().equals(Constants.API_VERSION)) {
                            if (parseResponse.getPostaja() != null) {
                                // The parsed station gets the hash this activity was opened with
                                // before the controller receives it, so the stored station carries
                                // the same hash that findPostajaByHash used.
                                parseResponse.getPostaja().setPostajaHash(postaja.getPostajaHash());
                                medoController.dodajPostaja(parseResponse.getPostaja());
                            }
                        } else {
                            Utils.apiVersionAlertDialog(DetailActivity.this, getResources());
                        }

                    } else {
                        Snackbar.make(swipeRefreshLayout, parseResponse.getErrorMessage(), Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }

                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Reached after success, an error flag, a version mismatch and a caught parse
                // exception alike.
                onItemsLoadComplete();
            }

            @Override
            public void onError() {
                // The spinner is stopped first; the dialog then offers another refreshItems call.
                onItemsLoadComplete();
                showNetworkErrorMessage();
            }
        });
    }

    void onItemsLoadComplete() {
        // initCharts may return early when there are no records, but the spinner is still stopped
        // because that call comes after it here.
        initCharts();


        // Stop refresh animation
        swipeRefreshLayout.setRefreshing(false);
    }

    private void initCharts() {
        if (medoController == null) {
            medoController = new MedoController();
        }

        // Asks the controller for this station's records with CHART_LIMIT as the limit; the rest
        // of the build works only on this list.
        podatekList = medoController.vrniPodatkePostaje(postaja, CHART_LIMIT);

        // With no records nothing else is touched: the no-data layout is shown and every chart
        // view keeps what an earlier build gave it.
        if (podatekList == null || podatekList.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            noDataLayout.setVisibility(View.GONE);

        }

        // The layout fields are read here, before the sensor loop, because the visibility helpers
        // called from the chart builders dereference them.
        chartTemperatureLayout = findViewById(R.id.chart_temperatura_layout);
        chartWeightLayout = findViewById(R.id.chart_teza_layout);
        chartPressureLayout = findViewById(R.id.chart_pritisk_layout);
        chartHumidityLayout = findViewById(R.id.chart_vlaga_layout);
        chartDirection1Layout = findViewById(R.id.chart_veter_smer_layout1);
        chartDirection2Layout = findViewById(R.id.chart_veter_smer_layout2);
        chartDirection3Layout = findViewById(R.id.chart_veter_smer_layout3);
        chartSpeedGustsLayout1 = findViewById(R.id.chart_veter_sunki_hitrost_layout_1);
        chartSpeedGustsLayout2 = findViewById(R.id.chart_veter_sunki_hitrost_layout_2);
        chartSpeedGustsLayout3 = findViewById(R.id.chart_veter_sunki_hitrost_layout_3);

        chartBattery1Layout = findViewById(R.id.chart_baterija_layout1);
        chartBattery2Layout = findViewById(R.id.chart_baterija_layout2);
        chartBattery3Layout = findViewById(R.id.chart_baterija_layout3);

        // Speed and gust sensors get no chart of their own; the loop only notes the latest flag
        // and set for each, and nastaviChartVeterSunkiHitrost combines the two.
        boolean hitrost_act = false;
        boolean sunki_act = false;
        SenzorType hitrostSenzorType = null;
        SenzorType sunkiSenzorType = null;

        // Each sensor of the station picks its builder by its tip value; a tip that matches no
        // branch gets no chart of its own.
        for (Senzor senzor : medoController.loadSenzorList(postaja.getId())) {


            if (senzor.getTip() == SenzorType.SPEED_1.getValue()) {
                hitrost_act = senzor.getPrikazAktiven();
                hitrostSenzorType = SenzorType.SPEED_1;
            } else if (senzor.getTip() == SenzorType.GUSTS_1.getValue()) {
                sunki_act = senzor.getPrikazAktiven();
                sunkiSenzorType = SenzorType.GUSTS_1;
            } else if (senzor.getTip() == SenzorType.SPEED_2.getValue()) {
                hitrost_act = senzor.getPrikazAktiven();
                hitrostSenzorType = SenzorType.SPEED_2;
            } else if (senzor.getTip() == SenzorType.GUSTS_2.getValue()) {
                sunki_act = senzor.getPrikazAktiven();
                sunkiSenzorType = SenzorType.GUSTS_2;
            } else if (senzor.getTip() == SenzorType.SPEED_3.getValue()) {
                hitrost_act = senzor.getPrikazAktiven();
                hitrostSenzorType = SenzorType.SPEED_3;
            } else if (senzor.getTip() == SenzorType.GUSTS_3.getValue()) {
                sunki_act = senzor.getPrikazAktiven();
                sunkiSenzorType = SenzorType.GUSTS_3;
            } else if (senzor.getTip() == SenzorType.WEIGHT_DIFFERENCE_HISTORY.getValue()) {
                nastaviChartDonosPoDnevih(senzor.getPrikazAktiven());
            } else if (senzor.getTip() == SenzorType.WEIGHT_DIFFERENCE.getValue()) {
                nastaviChartGaugeDonos(senzor.getPrikazAktiven());
            } else if (senzor.getTip() == SenzorType.TEMPERATURE.getValue()) {
                chartTemperature = nastaviLineChart(senzor.getTip(), senzor.getPrikazAktiven());
            } else if (senzor.getTip() == SenzorType.HUMIDITY.getValue()) {
                chartHumidity = nastaviLineChart(senzor.getTip(), senzor.getPrikazAktiven());
            } else if (senzor.getTip() == SenzorType.PRESSURE.getValue()) {
                chartPressure = nastaviLineChart(senzor.getTip(), senzor.getPrikazAktiven());
            } else if (senzor.getTip() == SenzorType.WEIGHT.getValue()) {
                chartWeight = nastaviLineChart(senzor.getTip(), senzor.getPrikazAktiven());
            } else if (senzor.getTip() == SenzorType.BATTERY_1.getValue()) {
                chartBattery1 = nastaviLineChart(senzor.getTip(), senzor.getPrikazAktiven());
            } else if (senzor.getTip() == SenzorType.BATTERY_2.getValue()) {
                chartBattery2 = nastaviLineChart(senzor.getTip(), senzor.getPrikazAktiven());
            } else if (senzor.getTip() == SenzorType.BATTERY_3.getValue()) {
                chartBattery3 = nastaviLineChart(senzor.getTip(), senzor.getPrikazAktiven());
            } else if (senzor.getTip() == SenzorType.DIRECTION_1.getValue()) {
                chartDirection1 = nastaviChartVeterSmer(senzor.getTip(), senzor.getPrikazAktiven());
            } else if (senzor.getTip() == SenzorType.DIRECTION_2.getValue()) {
                chartDirection2 = nastaviChartVeterSmer(senzor.getTip(), senzor.getPrikazAktiven());
            } else if (senzor.getTip() == SenzorType.DIRECTION_3.getValue()) {
                chartDirection3 = nastaviChartVeterSmer(senzor.getTip(), senzor.getPrikazAktiven());
            }
            // Runs after every sensor in the loop, each time with the speed and gust flags and
            // types collected up to that sensor; the run after the last sensor sees all of them.
            nastaviChartVeterSunkiHitrost(hitrost_act, sunki_act, hitrostSenzorType, sunkiSenzorType);
        }

    }

    /**
     * Maps a sensor tip to its wrapper layout, showing it when the flag is true and setting it to
     * GONE otherwise; a tip matching no branch leaves every layout untouched.
     */
    private void nastaviVidnostGrafa(Integer tip, boolean prikaz_aktiven) {
        int visibility = View.GONE;
        if (prikaz_aktiven) {
            visibility = View.VISIBLE;
        }
        if (tip == SenzorType.TEMPERATURE.getValue()) {
            chartTemperatureLayout.setVisibility(visibility);
        } else if (tip == SenzorType.HUMIDITY.getValue()) {
            chartHumidityLayout.setVisibility(visibility);
        } else if (tip == SenzorType.PRESSURE.getValue()) {
            chartPressureLayout.setVisibility(visibility);
        } else if (tip == SenzorType.WEIGHT.getValue()) {
            chartWeightLayout.setVisibility(visibility);
        } else if (tip == SenzorType.BATTERY_1.getValue()) {
            chartBattery1Layout.setVisibility(visibility);
        } else if (tip == SenzorType.BATTERY_2.getValue()) {
            chartBattery2Layout.setVisibility(visibility);
        } else if (tip == SenzorType.BATTERY_3.getValue()) {
            chartBattery3Layout.setVisibility(visibility);
        } else if (tip == SenzorType.DIRECTION_1.getValue()) {
            chartDirection1Layout.setVisibility(visibility);
        } else if (tip == SenzorType.DIRECTION_2.getValue()) {
            chartDirection2Layout.setVisibility(visibility);
        } else if (tip == SenzorType.DIRECTION_3.getValue()) {
            chartDirection3Layout.setVisibility(visibility);
        }

    }

    /**
     * At most one of the three speed-and-gust layouts is visible: 1 or 2 selects that set, any
     * other number selects set 3, and the other two layouts are always set to GONE.
     */
    private void nastaviVidnostGrafaSunkiHitrost(Integer tip, boolean prikaz_aktiven) {
        int visibility = View.GONE;
        if (prikaz_aktiven) {
            visibility = View.VISIBLE;
        }
        if (tip == 1) {
            chartSpeedGustsLayout1.setVisibility(visibility);
            chartSpeedGustsLayout2.setVisibility(View.GONE);
            chartSpeedGustsLayout3.setVisibility(View.GONE);

        } else if (tip == 2) {
            chartSpeedGustsLayout2.setVisibility(visibility);
            chartSpeedGustsLayout1.setVisibility(View.GONE);
            chartSpeedGustsLayout3.setVisibility(View.GONE);
        } else {
            chartSpeedGustsLayout3.setVisibility(visibility);
            chartSpeedGustsLayout1.setVisibility(View.GONE);
            chartSpeedGustsLayout2.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the half-circle gauge for the station's weight difference from five DecoView series,
     * whose colors and end values depend on which of three bands the shifted value falls in.
     */
    private void nastaviChartGaugeDonos(boolean prikaz_aktiven) {
        final LinearLayout chart_gauge_donos_layout = findViewById(R.id.chart_gauge_donos_layout);

        // The gauge also hides when no records were loaded, even though its value comes from a
        // separate controller query.
        if (!prikaz_aktiven || podatekList == null || podatekList.isEmpty()) {
            chart_gauge_donos_layout.setVisibility(View.GONE);
            return;
        } else {
            chart_gauge_donos_layout.setVisibility(View.VISIBLE);
        }

        Double diferencaPostaje = medoController.vrniDnevniDonosPostaje1(postaja);

        // shift the difference so that 0 kg sits in the middle of the 0..100 gauge
        Float diferencaPostajeOffset = (float) (diferencaPostaje + 50);
        Float pos1 = 0f, pos2 = 0f, pos3 = 0f, pos4 = 0f;
        Float mMaxPos = 100f;

        // Differences beyond 50 kg either way are pinned to the ends of the gauge, so -70 kg shows
        // as 0 and +80 kg as 100, while the label below still prints the unclamped number.
        if (diferencaPostajeOffset < 0) {
            diferencaPostajeOffset = 0f;
        } else if (diferencaPostajeOffset > 100) {
            diferencaPostajeOffset = 100f;
        }


        DecoView arcView = findViewById(R.id.chart_gauge_donos);
        // configureAngles(180, 0) gives a 180-degree arc with no rotation.
        arcView.configureAngles(180, 0);
        // The series of an earlier build are removed, so each build adds its five to an empty gauge.
        arcView.deleteAll();

        final TextView textView = findViewById(R.id.chart_gauge_label);
        // The label shows the raw difference to two decimals in the default locale; 3.456 becomes
        // 3.46 kg.
        textView.setText(String.format("%.2f kg", diferencaPostaje));

        //Create data series track
        int indexRed = 0;
        int indexGreen = 0;
        int indexYellow = 0;
        int indexOrange = 0;
        int indexWhite = 0;

        // The bands are 0 to below 40, 40 to below 60, and 60 to 100, so 40 and 60 fall into the
        // higher band and every clamped number lands in one of them. Each index holds the series
        // this branch adds into it, and the events below pick series only by index. Example: -12.3
        // kg gives offset 37.7, so the last-added red series grows to 37.7, the other red one to
        // 40, yellow to 60, green to 100 and black to 38.7.
        if (diferencaPostajeOffset >= 0 && diferencaPostajeOffset < 40) {
            indexGreen = arcView.addSeries(getDecoSeries(COLOR_GREEN));
            indexYellow = arcView.addSeries(getDecoSeries(COLOR_YELLOW));
            indexWhite = arcView.addSeries(getDecoSeries(COLOR_RED));
            indexOrange = arcView.addSeries(getDecoSeries(COLOR_BLACK));
            indexRed = arcView.addSeries(getDecoSeries(COLOR_RED));

            pos1 = diferencaPostajeOffset;
            pos2 = 40f;
            pos3 = 60f;
            pos4 = mMaxPos;
        } else if (diferencaPostajeOffset >= 40 && diferencaPostajeOffset < 60) {
            indexGreen = arcView.addSeries(getDecoSeries(COLOR_GREEN));
            indexYellow = arcView.addSeries(getDecoSeries(COLOR_YELLOW));
            indexOrange = arcView.addSeries(getDecoSeries(COLOR_BLACK));
            indexWhite = arcView.addSeries(getDecoSeries(COLOR_YELLOW));
            indexRed = arcView.addSeries(getDecoSeries(COLOR_RED));

            pos1 = 40f;
            pos2 = diferencaPostajeOffset - 1;
            pos3 = 60f;
            pos4 = mMaxPos;
        } else if (diferencaPostajeOffset >= 60 && diferencaPostajeOffset <= 100) {
            indexGreen = arcView.addSeries(getDecoSeries(COLOR_GREEN));
            indexOrange = arcView.addSeries(getDecoSeries(COLOR_BLACK));
            indexYellow = arcView.addSeries(getDecoSeries(COLOR_GREEN));
            indexWhite = arcView.addSeries(getDecoSeries(COLOR_YELLOW));
            indexRed = arcView.addSeries(getDecoSeries(COLOR_RED));

            pos1 = 40f;
            pos2 = 60f;
            pos3 = diferencaPostajeOffset;
            pos4 = mMaxPos;
        }

        // The five events are staggered by 500 ms and each lasts 2000 ms, so the arcs start
        // growing one after another and overlap in time.
        arcView.addEvent(new DecoEvent.Builder(pos1)
                .setIndex(indexRed)
                .setDelay((long) (animationDuration * 0.25f))
                .setDuration(animationDuration)
                .build());

        arcView.addEvent(new DecoEvent.Builder(pos2)
                .setIndex(indexWhite)
                .setDelay(animationDuration / 2)
                .setDuration(animationDuration)
                .build());

        arcView.addEvent(new DecoEvent.Builder(pos3)
                .setIndex(indexYellow)
                .setDelay((long) (animationDuration * .75f))
                .setDuration(animationDuration)
                .build());

        arcView.addEvent(new DecoEvent.Builder(pos4)
                .setIndex(indexGreen)
                .setDelay(animationDuration)
                .setDuration(animationDuration)
                .build());

        // The black series is the only one whose end follows the value in all three bands: it
        // stops one unit past the offset.
        arcView.addEvent(new DecoEvent.Builder(diferencaPostajeOffset + 1)
                .setIndex(indexOrange)
                .setDelay((long) (animationDuration * 1.25f))
                .setDuration(animationDuration)
                .build());
    }

    /**
     * Each gauge series spans 0..100 from a start of 0, stays hidden until its event animates it,
     * has square ends, is 46 dp wide in screen pixels, and carries a faint inner edge over 30% of
     * its width in COLOR_EDGE.
     */
    private SeriesItem getDecoSeries(int seriesColor) {
        float lineWidth = getDimension(46f);

        return new SeriesItem.Builder(seriesColor)
                .setRange(0, mSeriesMax, 0)
                .setInitialVisibility(false)
                .setCapRounded(false)
                .setLineWidth(lineWidth)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, COLOR_EDGE, 0.3f))
                .setShowPointWhenEmpty(false)
                .build();
    }

    /**
     * Converts density-independent pixels to pixels for this screen; 46 dp at a density of 2.0
     * gives 92 px.
     */
    private float getDimension(float dimen) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimen,
                getResources().getDisplayMetrics());
    }

    /**
     * Draws one point per DnevniDonos entry from the controller, labels each with its date, and
     * shows the date and value of a touched point.
     */
    private void nastaviChartDonosPoDnevih(boolean prikaz_aktiven) {
        final LinearLayout chart_dnevni_donos_layout = findViewById(R.id.chart_dnevni_donos_layout);
        // The list is loaded before the flag check, so it is queried even when the chart ends up
        // hidden.
        List<DnevniDonos> dnevniDonosList = medoController.dnevniDonos(postaja);
        if (!prikaz_aktiven || dnevniDonosList == null || dnevniDonosList.isEmpty()) {
            chart_dnevni_donos_layout.setVisibility(View.GONE);
            return;
        } else {
            chart_dnevni_donos_layout.setVisibility(View.VISIBLE);
        }

        final LineChartView chartDonos = findViewById(R.id.chart_dnevni_donos);
        final LineChartData chartData = new LineChartData();

        // This chart is always interactive and zoomable, whatever the interactive and zoomEnabled
        // fields hold; only the zoom type is shared.
        chartDonos.setInteractive(true);
        chartDonos.setZoomType(zoomType);
        chartDonos.setZoomEnabled(true);


        final List<PointValue> values = new ArrayList<>();
        final List<AxisValue> mAxisValues = new ArrayList<>();

        // X positions start at 1 and rise by one per entry; the padding branch below moves the
        // real entries to start at 2.
        Integer dnevni_donos_index = 1;
        // a single value gets an empty leading point so a line can be drawn
        if (dnevniDonosList.size() == 1) {
            values.add(0, new PointValue(1, 0));
            AxisValue axisValue = new AxisValue(1);
            axisValue.setLabel("");
            mAxisValues.add(axisValue);
            // With one entry the points become (1, 0) and (2, entry value), with a blank label and
            // then a date label.
            dnevni_donos_index = 2;
        }

        // Points and axis labels are added in lockstep, so a point's index in the line equals its
        // label's index in mAxisValues, which the touch listener relies on.
        for (DnevniDonos donos : dnevniDonosList) {
            values.add(new PointValue(dnevni_donos_index, Utils.round(donos.getDiference().floatValue(), 2)));
            AxisValue axisValue = new AxisValue(dnevni_donos_index);
            axisValue.setLabel(Utils.dateFormatChartAxis.format(donos.getCas()));
            mAxisValues.add(axisValue);
            dnevni_donos_index++;
        }

        Axis axisX = new Axis();
        // The Y axis gets grid lines and a separation line; both axes use black text.
        Axis axisY = new Axis().setHasLines(true);
        axisY.setHasSeparationLine(true);
        axisY.setTextColor(Color.BLACK);
        axisX.setTextColor(Color.BLACK);

        axisX.setValues(mAxisValues);
        axisX.setHasTiltedLabels(true);

        chartData.setAxisXBottom(axisX);
        chartData.setAxisYLeft(axisY);

        // A single straight green line; the shared cubicLine field is not used here.
        Line dnevni_donos_line = new Line(values).setColor(COLOR_GREEN).setCubic(false);
        dnevni_donos_line.setPointRadius(pointRadius);

        final List<Line> dnevni_donos_lines = new ArrayList<>();
        dnevni_donos_lines.add(dnevni_donos_line);

        chartData.setLines(dnevni_donos_lines);

        chartDonos.setLineChartData(chartData);

        // The listener receives the line index and the point index; only the point index is used,
        // since the chart has one line.
        chartDonos.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int i, int i1, PointValue pointValue) {
                // Looks up the X label by point index, so a touch on the padding point shows an
                // empty date.
                String pos = String.valueOf(axisX.getValues().get(i1).getLabelAsChars());
                String value = "" + pointValue.getY();

                Resources resources = DetailActivity.this.getResources();

                String value_temp = String.format(resources.getString(R.string.chart_dnevni_itemtip), pos, value);

                Snackbar.make(swipeRefreshLayout, value_temp, Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onValueDeselected() {

            }
        });

        if (!dnevniDonosList.isEmpty()) {
            // The Y range comes from the controller's border values over the time span from the
            // first to the last entry, not from the plotted points; the call with TRUE fills
            // MaxValue and the one with FALSE fills MinValue.
            Double MaxValue = medoController.vrniBorderValueDonosPoDnevih(postaja, dnevniDonosList.get(0).getCas(), dnevniDonosList.get(dnevniDonosList.size() - 1).getCas(), Boolean.TRUE);
            Double MinValue = medoController.vrniBorderValueDonosPoDnevih(postaja, dnevniDonosList.get(0).getCas(), dnevniDonosList.get(dnevniDonosList.size() - 1).getCas(), Boolean.FALSE);

            // Copying the library's maximum viewport keeps the left and right edges it computed
            // from the data and replaces only top and bottom.
            Viewport v = new Viewport(chartDonos.getMaximumViewport());
            v.top = MaxValue.floatValue() + CHART_VIEWPORT_MODIFIER_DNEVNI_DONOS;
            v.bottom = MinValue.floatValue() - CHART_VIEWPORT_MODIFIER_DNEVNI_DONOS;

            // The padded box becomes both the scroll limit and the visible area before zooming.
            chartDonos.setMaximumViewport(v);
            chartDonos.setCurrentViewport(v);

            // zoomLevel turns the entry count into the first zoom; 30 entries give 300 / 144 = 2.
            chartDonos.setZoomLevel(chartDonos.getCurrentViewport().centerX(), chartDonos.getCurrentViewport().centerY(), zoomLevel(dnevniDonosList.size()));
            // moveTo gets the viewport width as its X, scrolling the zoomed view toward the high-X
            // end where the last entries of the list sit.
            chartDonos.moveTo(v.width(), chartDonos.getCurrentViewport().centerY());
        }

    }

    /**
     * Builds the chart that overlays a wind speed series and a gust series from one sensor set. A
     * set is chosen only when both types belong to it, SPEED_1 with GUSTS_1 or SPEED_2 with
     * GUSTS_2; every other pairing, nulls included, uses the third view and the third set of
     * record fields.
     */
    private void nastaviChartVeterSunkiHitrost(boolean hitrost_aktiven, boolean sunki_aktiven, SenzorType hitrostSenzorType, SenzorType sunkiSenzorType) {

        final LineChartView chartVeter;
        boolean aktiven = false;

        if (hitrost_aktiven || sunki_aktiven) {
            aktiven = true;
        }

        // The chosen layout is shown when either flag is true, and the other two layouts are
        // hidden.
        if (hitrostSenzorType == SenzorType.SPEED_1 && sunkiSenzorType == SenzorType.GUSTS_1) {
            nastaviVidnostGrafaSunkiHitrost(1, aktiven);
            chartVeter = findViewById(R.id.chart_veter_sunki_hitrost_1);
        } else if (hitrostSenzorType == SenzorType.SPEED_2 && sunkiSenzorType == SenzorType.GUSTS_2) {
            chartVeter = findViewById(R.id.chart_veter_sunki_hitrost_2);
            nastaviVidnostGrafaSunkiHitrost(2, aktiven);
        } else {
            chartVeter = findViewById(R.id.chart_veter_sunki_hitrost_3);
            nastaviVidnostGrafaSunkiHitrost(3, aktiven);
        }


        // Nothing is built when both flags are false; the view is still stored in its field at the
        // end.
        if (hitrost_aktiven || sunki_aktiven) {
            final LineChartData chartData = new LineChartData();
            chartVeter.setInteractive(interactive);
            chartVeter.setZoomType(zoomType);
            chartVeter.setZoomEnabled(zoomEnabled);

            final List<PointValue> hitrostValues = new ArrayList<>();
            final List<PointValue> sunkiValues = new ArrayList<>();

            final List<AxisValue> mAxisValues = new ArrayList<>();

            Integer index = 1;
            // Both series get a point for every record, with a missing value plotted as 0, so the
            // two lines share X positions starting at 1; unlike nastaviLineChart there is no
            // padding point for a single record.
            for (Podatek podatek : podatekList) {

                if (hitrostSenzorType == SenzorType.SPEED_1 && sunkiSenzorType == SenzorType.GUSTS_1) {
                    if (podatek.getHitrostVetra1() != null) {
                        hitrostValues.add(new PointValue(index, podatek.getHitrostVetra1().floatValue()));
                    } else {
                        hitrostValues.add(new PointValue(index, 0));
                    }

                    if (podatek.getSunkiVetra1() != null) {
                        sunkiValues.add(new PointValue(index, podatek.getSunkiVetra1().floatValue()));
                    } else {
                        sunkiValues.add(new PointValue(index, 0));
                    }
                } else if (hitrostSenzorType == SenzorType.SPEED_2 && sunkiSenzorType == SenzorType.GUSTS_2) {

                    if (podatek.getHitrostVetra2() != null) {
                        hitrostValues.add(new PointValue(index, podatek.getHitrostVetra2().floatValue()));
                    } else {
                        hitrostValues.add(new PointValue(index, 0));
                    }
                    if (podatek.getSunkiVetra2() != null) {
                        sunkiValues.add(new PointValue(index, podatek.getSunkiVetra2().floatValue()));
                    } else {
                        sunkiValues.add(new PointValue(index, 0));
                    }

                } else {

                    if (podatek.getHitrostVetra3() != null) {
                        hitrostValues.add(new PointValue(index, podatek.getHitrostVetra3().floatValue()));
                    } else {
                        hitrostValues.add(new PointValue(index, 0));
                    }
                    if (podatek.getSunkiVetra3() != null) {
                        sunkiValues.add(new PointValue(index, podatek.getSunkiVetra3().floatValue()));
                    } else {
                        sunkiValues.add(new PointValue(index, 0));
                    }
                }


                // The X label is the record time formatted with Utils.dateFormatUra, kept at the
                // same index as both series' points.
                AxisValue axisValue = new AxisValue(index);
                axisValue.setLabel(Utils.dateFormatUra.format(podatek.getCas()));
                mAxisValues.add(axisValue);
                index++;
            }

            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            axisY.setTextColor(axisTextColor);
            axisX.setTextColor(axisTextColor);

            axisX.setValues(mAxisValues);
            axisX.setHasTiltedLabels(tiltedLabels);

            chartData.setAxisXBottom(axisX);
            chartData.setAxisYLeft(axisY);

            List<Line> lines = new ArrayList<>();
            if (hitrost_aktiven) {
                Line vetrovnaHitrost = new Line(hitrostValues).setColor(Color.CYAN).setCubic(cubicLine);
                vetrovnaHitrost.setPointRadius(pointRadius);
                lines.add(vetrovnaHitrost);
            }
            if (sunki_aktiven) {
                Line vetrovniSunki = new Line(sunkiValues).setColor(Color.RED).setCubic(cubicLine);
                vetrovniSunki.setPointRadius(pointRadius);
                lines.add(vetrovniSunki);

            }

            chartData.setBaseValue(0f);
            chartData.setLines(lines);
            chartVeter.setLineChartData(chartData);

            chartVeter.setOnValueTouchListener(new LineChartOnValueSelectListener() {
                @Override
                public void onValueSelected(int i, int i1, PointValue pointValue) {
                    String pos = String.valueOf(axisX.getValues().get(i1).getLabelAsChars());
                    String value = "" + pointValue.getY();

                    Resources resources = DetailActivity.this.getResources();

                    String text;
                    // The line index tells the series apart: index 0 is speed only when the speed
                    // line exists and gusts otherwise, and index 1 exists only when both lines are
                    // drawn and is always gusts.
                    if (i == 0 && hitrost_aktiven) {
                        text = String.format(resources.getString(R.string.chart_veter_hitrost_itemtip), pos, value);
                    } else {
                        text = String.format(resources.getString(R.string.chart_veter_sunki_itemtip), pos, value);
                    }

                    if (i == 1) {
                        text = String.format(resources.getString(R.string.chart_veter_sunki_itemtip), pos, value);
                    }

                    Snackbar.make(swipeRefreshLayout, text, Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onValueDeselected() {

                }
            });

            // The border values come from the same set as the drawn series.
            BorderValue hitrostBorder = BorderValue.HITROST_3;
            BorderValue sunkiBorder = BorderValue.SUNKI_3;
            if (hitrostSenzorType == SenzorType.SPEED_1 && sunkiSenzorType == SenzorType.GUSTS_1) {
                hitrostBorder = BorderValue.HITROST_1;
                sunkiBorder = BorderValue.SUNKI_1;
            } else if (hitrostSenzorType == SenzorType.SPEED_2 && sunkiSenzorType == SenzorType.GUSTS_2) {
                hitrostBorder = BorderValue.HITROST_2;
                sunkiBorder = BorderValue.SUNKI_2;
            }

            // Both ranges are queried over the time span from the first to the last loaded record;
            // initCharts has already returned when that list is empty.
            Double MaxValueHitrost = medoController.vrniBorderValue(postaja, podatekList.get(0).getCas(), podatekList.get(podatekList.size() - 1).getCas(), Boolean.TRUE, hitrostBorder);
            Double MinValueHitrost = medoController.vrniBorderValue(postaja, podatekList.get(0).getCas(), podatekList.get(podatekList.size() - 1).getCas(), Boolean.FALSE, hitrostBorder);

            Double MaxValueSunki = medoController.vrniBorderValue(postaja, podatekList.get(0).getCas(), podatekList.get(podatekList.size() - 1).getCas(), Boolean.TRUE, sunkiBorder);
            Double MinValueSunki = medoController.vrniBorderValue(postaja, podatekList.get(0).getCas(), podatekList.get(podatekList.size() - 1).getCas(), Boolean.FALSE, sunkiBorder);

            Double MaxValueVetar = new Double(0);
            Double MinValueVetar = new Double(0);

            // The viewport must fit both series, so the larger maximum and the smaller minimum are
            // taken: speed 2..8.2 and gusts 3..14.5 give -1 to 17.5 after the padding of 3. A tie
            // picks the gust value, which is the same number.
            if (MaxValueSunki.doubleValue() >= MaxValueHitrost.doubleValue()) {
                MaxValueVetar = MaxValueSunki;
            } else {
                MaxValueVetar = MaxValueHitrost;
            }

            if (MinValueSunki.doubleValue() <= MinValueHitrost.doubleValue()) {
                MinValueVetar = MinValueSunki;
            } else {
                MinValueVetar = MinValueHitrost;
            }

            Viewport v = new Viewport(chartVeter.getMaximumViewport());
            v.top = MaxValueVetar.floatValue() + CHART_VIEWPORT_MODIFIER;
            v.bottom = MinValueVetar.floatValue() - CHART_VIEWPORT_MODIFIER;

            chartVeter.setMaximumViewport(v);
            chartVeter.setCurrentViewport(v);

            // The same first zoom and scroll to the high-X end as in nastaviLineChart.
            chartVeter.setZoomLevel(chartVeter.getCurrentViewport().centerX(), chartVeter.getCurrentViewport().centerY(), zoomLevel(podatekList.size()));
            chartVeter.moveTo(v.width(), chartVeter.getCurrentViewport().centerY());
        }

        // The view goes into the field of its set so the zoom buttons can reach it.
        if (hitrostSenzorType == SenzorType.SPEED_1 && sunkiSenzorType == SenzorType.GUSTS_1) {
            chartSpeedGusts1 = chartVeter;
        } else if (hitrostSenzorType == SenzorType.SPEED_2 && sunkiSenzorType == SenzorType.GUSTS_2) {
            chartSpeedGusts2 = chartVeter;
        } else {
            chartSpeedGusts3 = chartVeter;
        }

    }

    /**
     * Builds a column chart with one column per record whose height encodes the set's wind
     * direction code, 1 for the north-west string up to 8 for the north string, with the Y axis
     * labelled by those strings instead of numbers.
     */
    private ColumnChartView nastaviChartVeterSmer(Integer tip, boolean prikaz_aktiven) {
        ColumnChartView chartVeterSmer = null;

        // DIRECTION_1 and DIRECTION_2 pick their views and any other tip the third; only the first
        // view gets a listener, which logs its zoom level on every viewport change.
        if (tip == SenzorType.DIRECTION_1.getValue()) {
            chartVeterSmer = findViewById(R.id.chart_veter_smer1);
            final ColumnChartView finalChartVeterSmer1 = chartVeterSmer;
            chartVeterSmer.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    Log.w("chartVeterSmer", finalChartVeterSmer1.getZoomLevel() + "");
                }
            });
        } else if (tip == SenzorType.DIRECTION_2.getValue()) {
            chartVeterSmer = findViewById(R.id.chart_veter_smer2);
        } else {
            chartVeterSmer = findViewById(R.id.chart_veter_smer3);
        }
        // Visibility is set even when the chart is not built, so a sensor switched off hides a
        // chart left from an earlier build.
        nastaviVidnostGrafa(tip, prikaz_aktiven);

        if (prikaz_aktiven) {
            Log.w("colChart", "dodajanje smer vhart");
            final ColumnChartData chartData = new ColumnChartData();
            chartVeterSmer.setInteractive(interactive);
            chartVeterSmer.setZoomType(zoomType);
            chartVeterSmer.setZoomEnabled(zoomEnabled);

            List<Column> columns = new ArrayList<Column>();


            List<AxisValue> xAxisValues = new ArrayList<>();

            // Labels sit at Y 1..8 to match the column heights set below, and a blank label sits
            // at 9.
            List<AxisValue> yAxisValues = new ArrayList<>();
            yAxisValues.add(new AxisValue(1).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_north_west)));
            yAxisValues.add(new AxisValue(2).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_west)));
            yAxisValues.add(new AxisValue(3).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_south_west)));
            yAxisValues.add(new AxisValue(4).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_south)));
            yAxisValues.add(new AxisValue(5).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_south_east)));
            yAxisValues.add(new AxisValue(6).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_east)));
            yAxisValues.add(new AxisValue(7).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_north_east)));
            yAxisValues.add(new AxisValue(8).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_north)));
            yAxisValues.add(new AxisValue(9).setLabel(" "));

            int columnIndex = 0;
            // Columns use X positions from 0, while the line charts start at 1.
            for (Podatek podatek : podatekList) {
                SubcolumnValue subcolumn = new SubcolumnValue();
                SubcolumnValue subcolumnBg = new SubcolumnValue();

                Integer smer = 0;

                // The direction code is read from the record field of the chosen set.
                if (tip == SenzorType.DIRECTION_1.getValue()) {
                    smer = podatek.getSmerVetra1();
                } else if (tip == SenzorType.DIRECTION_2.getValue()) {
                    smer = podatek.getSmerVetra2();
                } else {
                    smer = podatek.getSmerVetra3();
                }

                // Each known WindDirection code becomes a height and a label; WindDirection.SOUTH,
                // for example, gives a column of height 4 labelled with the south string, and a
                // code matching no branch gives height 0.
                if (smer == WindDirection.NORTH_WEST.getValue()) {
                    subcolumn.setValue(1);
                    subcolumn.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_north_west));
                } else if (smer == WindDirection.WEST.getValue()) {
                    subcolumn.setValue(2);
                    subcolumn.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_west));

                } else if (smer == WindDirection.SOUTH_WEST.getValue()) {
                    subcolumn.setValue(3);
                    subcolumn.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_south_west));

                } else if (smer == WindDirection.SOUTH.getValue()) {
                    subcolumn.setValue(4);
                    subcolumn.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_south));

                } else if (smer == WindDirection.SOUTH_EAST.getValue()) {
                    subcolumn.setValue(5);
                    subcolumn.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_south_east));

                } else if (smer == WindDirection.EAST.getValue()) {
                    subcolumn.setValue(6);
                    subcolumn.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_east));

                } else if (smer == WindDirection.NORTH_EAST.getValue()) {
                    subcolumn.setValue(7);
                    subcolumn.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_north_east));

                } else if (smer == WindDirection.NORTH.getValue()) {
                    subcolumn.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_north));
                    subcolumn.setValue(8);
                    subcolumnBg.setValue(8.1f);
                } else {
                    subcolumn.setValue(0f);
                    subcolumnBg.setValue(0.1f);

                }

                List<SubcolumnValue> colors = new ArrayList<>();

                subcolumnBg.setColor(chartDirection1Layout.getSolidColor());
                colors.add(subcolumn);
                subcolumn.setColor(Color.parseColor("#FFA500"));


                // Each column holds a single subcolumn, in one fixed color, with its label hidden.
                Column column = new Column(colors);
                column.setHasLabels(false);
                columns.add(column);

                AxisValue xAxisValue = new AxisValue(columnIndex);
                xAxisValue.setLabel(Utils.dateFormatUra.format(podatek.getCas()));
                xAxisValues.add(xAxisValue);

                columnIndex++;
            }


            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);

            axisY.setTextColor(axisTextColor);
            axisX.setTextColor(axisTextColor);
            axisX.setValues(xAxisValues);
            axisX.setHasTiltedLabels(tiltedLabels);

            axisY.setHasSeparationLine(true);
            axisY.setValues(yAxisValues);

            chartData.setAxisXBottom(axisX);
            chartData.setAxisYLeft(axisY);
            chartData.setStacked(true);
            chartData.setBaseValue(0f);
            chartData.setColumns(columns);

            chartVeterSmer.setColumnChartData(chartData);

            chartVeterSmer.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {
                @Override
                public void onValueSelected(int i, int i1, SubcolumnValue subcolumnValue) {
                    // For column charts the listener gets the column index first and the subcolumn
                    // index second, so the X label is looked up by i here, unlike the line charts;
                    // only subcolumn 0 is handled.
                    if (i1 == 0) {

                        String pos = String.valueOf(axisX.getValues().get(i).getLabelAsChars());
                        // The column height maps back to its label at index height - 1, so height
                        // 4 reads yAxisValues at index 3.
                        String direction = String.valueOf(yAxisValues.get((int) subcolumnValue.getValue() - 1).getLabelAsChars());

                        Resources resources = DetailActivity.this.getResources();
                        String value_temp = String.format(resources.getString(R.string.chart_veter_smer_itemtip), pos, direction);
                        Snackbar.make(swipeRefreshLayout, value_temp, Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onValueDeselected() {

                }
            });

            // The Y range is fixed to 0..10 so all nine labels fit whatever the data, and viewport
            // calculation is turned off so the library does not replace it from the column
            // heights.
            Viewport v = new Viewport(chartVeterSmer.getMaximumViewport());
            v.top = 10;
            v.bottom = 0;
            chartVeterSmer.setMaximumViewport(v);
            v.inset(v.width(), 0);
            chartVeterSmer.setCurrentViewport(v);
            chartVeterSmer.setViewportCalculationEnabled(false);
            // Zoom comes from the record count, as for the line charts, but there is no scroll to
            // the high-X end here.
            chartVeterSmer.setZoomLevel(chartVeterSmer.getCurrentViewport().centerX(), chartVeterSmer.getCurrentViewport().centerY(), zoomLevel(podatekList.size()));
        }

        return chartVeterSmer;
    }

    /**
     * Builds one of the single-series record charts: the tip picks the view, the BorderValue for
     * its Y range and the record field plotted. Any tip without a branch uses the third battery
     * view and border, and the value loop then plots zeros for it.
     */
    private LineChartView nastaviLineChart(int tip, boolean prikaz_aktiven) {

        final LineChartView chart;
        BorderValue borderType;

        if (tip == SenzorType.PRESSURE.getValue()) {
            chart = findViewById(R.id.chart_pritisk);
            borderType = BorderValue.PRITISK;
        } else if (tip == SenzorType.WEIGHT.getValue()) {
            chart = findViewById(R.id.chart_teza);
            borderType = BorderValue.TEZA_1;
        } else if (tip == SenzorType.HUMIDITY.getValue()) {
            chart = findViewById(R.id.chart_vlaga);
            borderType = BorderValue.VLAGA;
        } else if (tip == SenzorType.TEMPERATURE.getValue()) {
            chart = findViewById(R.id.chart_temperatura);
            borderType = BorderValue.TEMP_1;
            // Only the temperature view gets a listener, which logs its zoom level on every
            // viewport change.
            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    Log.w("temp", chart.getZoomLevel() + "");
                }
            });
        } else if (tip == SenzorType.BATTERY_1.getValue()) {
            chart = findViewById(R.id.chart_baterija1);
            borderType = BorderValue.NAPETOST_1;
        } else if (tip == SenzorType.BATTERY_2.getValue()) {
            chart = findViewById(R.id.chart_baterija2);
            borderType = BorderValue.NAPETOST_2;
        } else {
            chart = findViewById(R.id.chart_baterija3);
            borderType = BorderValue.NAPETOST_3;
        }

        // Visibility is set even when the chart is not built, so a sensor switched off hides a
        // chart left from an earlier build.
        nastaviVidnostGrafa(tip, prikaz_aktiven);

        if (prikaz_aktiven) {
            final LineChartData chartData = new LineChartData();
            chart.setInteractive(interactive);
            chart.setZoomType(zoomType);
            chart.setZoomEnabled(zoomEnabled);

            final List<PointValue> values = new ArrayList<>();
            final List<AxisValue> mAxisValues = new ArrayList<>();

            Integer index = 1;
            // a single value gets an empty leading point so a line can be drawn
            if (podatekList.size() == 1) {
                values.add(0, new PointValue(1, 0));
                AxisValue axisValue = new AxisValue(1);
                axisValue.setLabel("");
                mAxisValues.add(axisValue);
                // One record at 20.5 gives the points (1, 0) and (2, 20.5).
                index = 2;
            }

            // One point per record, with a missing value in the chosen field plotted as 0.
            for (Podatek podatek : podatekList) {

                if (tip == SenzorType.PRESSURE.getValue()) {
                    if (podatek.getPritisk1() != null) {
                        values.add(new PointValue(index, podatek.getPritisk1().floatValue()));
                    } else {
                        values.add(new PointValue(index, 0));
                    }

                } else if (tip == SenzorType.WEIGHT.getValue()) {
                    if (podatek.getTeza1() != null) {
                        values.add(new PointValue(index, podatek.getTeza1().floatValue()));
                    } else {
                        values.add(new PointValue(index, 0));
                    }
                } else if (tip == SenzorType.HUMIDITY.getValue()) {
                    if (podatek.getVlaga1() != null) {
                        values.add(new PointValue(index, podatek.getVlaga1().floatValue()));
                    } else {
                        values.add(new PointValue(index, 0));
                    }

                } else if (tip == SenzorType.BATTERY_1.getValue()) {
                    if (podatek.getNapetost1() != null) {
                        values.add(new PointValue(index, podatek.getNapetost1().floatValue()));
                    } else {
                        values.add(new PointValue(index, 0));
                    }


                } else if (tip == SenzorType.BATTERY_2.getValue()) {
                    if (podatek.getNapetost2() != null) {
                        values.add(new PointValue(index, podatek.getNapetost2().floatValue()));
                    } else {
                        values.add(new PointValue(index, 0));
                    }


                } else if (tip == SenzorType.BATTERY_3.getValue()) {
                    if (podatek.getNapetost3() != null) {
                        values.add(new PointValue(index, podatek.getNapetost3().floatValue()));
                    } else {
                        values.add(new PointValue(index, 0));
                    }

                } else if (tip == SenzorType.TEMPERATURE.getValue()) {
                    if (podatek.getTemp1() != null) {
                        values.add(new PointValue(index, podatek.getTemp1().floatValue()));
                    } else {
                        values.add(new PointValue(index, 0));
                    }

                } else {
                    values.add(new PointValue(index, 0));

                }


                // Label and point share the index, padding label included, which keeps the
                // listener's i1 lookup aligned.
                AxisValue axisValue = new AxisValue(index);
                axisValue.setLabel(Utils.dateFormatUra.format(podatek.getCas()));
                mAxisValues.add(axisValue);
                index++;
            }


            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(hasLines);
            axisY.setTextColor(axisTextColor);
            axisX.setTextColor(axisTextColor);

            axisX.setValues(mAxisValues);
            axisX.setHasTiltedLabels(tiltedLabels);

            chartData.setAxisXBottom(axisX);
            chartData.setAxisYLeft(axisY);

            // The color comes from vrniBarvoGrafa, and the point radius and line shape from the
            // shared fields.
            Line line = new Line(values).setColor(vrniBarvoGrafa(tip)).setCubic(cubicLine);
            line.setPointRadius(pointRadius);

            List<Line> lines = new ArrayList<>();
            lines.add(line);

            chartData.setLines(lines);

            chart.setLineChartData(chartData);

            chart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
                @Override
                public void onValueSelected(int i, int i1, PointValue pointValue) {
                    String pos = String.valueOf(axisX.getValues().get(i1).getLabelAsChars());

                    Resources resources = DetailActivity.this.getResources();

                    // Each type formats the touched value with its own string resource;
                    // temperature appends the degree Celsius sign, and the battery string covers
                    // the three batteries and any other tip.
                    if (tip == SenzorType.PRESSURE.getValue()) {
                        String value = "" + pointValue.getY();
                        String value_temp = String.format(resources.getString(R.string.chart_pritisk_itemtip), pos, value);
                        Snackbar.make(swipeRefreshLayout, value_temp, Snackbar.LENGTH_LONG).show();

                    } else if (tip == SenzorType.WEIGHT.getValue()) {
                        String value = "" + pointValue.getY();
                        String value_temp = String.format(resources.getString(R.string.chart_teza_itemtip), pos, value);
                        Snackbar.make(swipeRefreshLayout, value_temp, Snackbar.LENGTH_LONG).show();

                    } else if (tip == SenzorType.TEMPERATURE.getValue()) {
                        String value = pointValue.getY() + " \u2103";
                        String value_temp = String.format(resources.getString(R.string.chart_temperatura_itemtip), pos, value);
                        Snackbar.make(swipeRefreshLayout, value_temp, Snackbar.LENGTH_LONG).show();

                    } else if (tip == SenzorType.HUMIDITY.getValue()) {
                        String value = "" + pointValue.getY();
                        String value_temp = String.format(resources.getString(R.string.chart_vlaga_itemtip), pos, value);
                        Snackbar.make(swipeRefreshLayout, value_temp, Snackbar.LENGTH_LONG).show();

                    } else {
                        String value = "" + pointValue.getY();
                        String value_temp = String.format(resources.getString(R.string.chart_baterija_itemtip), pos, value);
                        Snackbar.make(swipeRefreshLayout, value_temp, Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onValueDeselected() {

                }
            });


            // The Y range comes from the controller's border values for this chart's BorderValue
            // over the loaded time span, padded by CHART_VIEWPORT_MODIFIER on each side.
            Double MaxValue = medoController.vrniBorderValue(postaja, podatekList.get(0).getCas(), podatekList.get(podatekList.size() - 1).getCas(), Boolean.TRUE, borderType);
            Double MinValue = medoController.vrniBorderValue(postaja, podatekList.get(0).getCas(), podatekList.get(podatekList.size() - 1).getCas(), Boolean.FALSE, borderType);

            Log.d("minmax", "nastaviLineChart: " + MinValue + " postaja: " + this.postaja.getIme() + " " + borderType.getValue());
            Log.d("minmax", "nastaviLineChart: " + MaxValue);

            Viewport v = new Viewport(chart.getMaximumViewport());
            v.top = MaxValue.floatValue() + CHART_VIEWPORT_MODIFIER;
            v.bottom = MinValue.floatValue() - CHART_VIEWPORT_MODIFIER;

            chart.setMaximumViewport(v);
            chart.setCurrentViewport(v);

            // The same first zoom and scroll to the high-X end as the other line charts, which
            // zoomLine repeats on a reset.
            chart.setZoomLevel(chart.getCurrentViewport().centerX(), chart.getCurrentViewport().centerY(), zoomLevel(podatekList.size()));
            chart.moveTo(v.width(), chart.getCurrentViewport().centerY());
        }

        return chart;
    }

    private Integer vrniBarvoGrafa(int tip) {
        // Magenta is the fallback, so weight and any unlisted tip get it; the three batteries
        // share one parsed color, and humidity and pressure share green.
        Integer barva = Color.MAGENTA;

        if (tip == SenzorType.TEMPERATURE.getValue()) {
            barva = Color.BLUE;
        } else if (tip == SenzorType.BATTERY_1.getValue()) {
            barva = Color.parseColor("#800080");
        } else if (tip == SenzorType.BATTERY_2.getValue()) {
            barva = Color.parseColor("#800080");
        } else if (tip == SenzorType.BATTERY_3.getValue()) {
            barva = Color.parseColor("#800080");
        } else if (tip == SenzorType.HUMIDITY.getValue()) {
            barva = Color.GREEN;
        } else if (tip == SenzorType.PRESSURE.getValue()) {
            barva = Color.GREEN;
        }

        return barva;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings screen gets the same station hash, the one extra this activity itself reads
        // on start.
        if (id == R.id.action_nastavitve) {
            Intent intent = new Intent(getApplicationContext(), NastavitveActivity.class);
            intent.putExtra(Constants.POSTAJA_HASH, postaja.getPostajaHash());
            startActivity(intent);
        }

        if (id == android.R.id.home) {
            onBackPressed();
        }

        // Both handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    // premikanje zaslona

    public void onClickBtnLeft(View v) {
        // The left button passes true, which makes calculateZoom add step; the right button passes
        // false, which subtracts it.
        moveCharts(true);
    }

    public void onClickBtnRight(View v) {
        moveCharts(false);
    }

    public void onClickBtnReset(View v) {
        moveChartsReset();
    }

    /**
     * Resets every chart field that has been set; null ones are skipped inside zoomLine and
     * columneZoom.
     */
    private void moveChartsReset() {
        zoomLine(chartTemperature, false, true);
        zoomLine(chartWeight, false, true);
        zoomLine(chartBattery1, false, true);
        zoomLine(chartBattery2, false, true);
        zoomLine(chartBattery3, false, true);
        zoomLine(chartPressure, false, true);
        zoomLine(chartHumidity, false, true);
        zoomLine(chartSpeedGusts1, false, true);
        zoomLine(chartSpeedGusts2, false, true);
        zoomLine(chartSpeedGusts3, false, true);

        columneZoom(chartDirection1, false, true);
        columneZoom(chartDirection2, false, true);
        columneZoom(chartDirection3, false, true);
    }

    /**
     * Each call below that gets a non-null chart steps the shared zoomLevelLine once more, so with
     * four built charts one press moves it by 0.4 in total, and each chart receives the level
     * reached at its own turn. On the first press the first non-null chart seeds the level instead
     * of stepping it.
     */
    private void moveCharts(boolean zoomIn) {
        zoomLine(chartTemperature, zoomIn, false);
        zoomLine(chartWeight, zoomIn, false);
        zoomLine(chartBattery1, zoomIn, false);
        zoomLine(chartBattery2, zoomIn, false);
        zoomLine(chartBattery3, zoomIn, false);
        zoomLine(chartPressure, zoomIn, false);
        zoomLine(chartHumidity, zoomIn, false);
        zoomLine(chartSpeedGusts1, zoomIn, false);
        zoomLine(chartSpeedGusts2, zoomIn, false);
        zoomLine(chartSpeedGusts3, zoomIn, false);

        columneZoom(chartDirection1, zoomIn, false);
        columneZoom(chartDirection2, zoomIn, false);
        columneZoom(chartDirection3, zoomIn, false);
    }

    /**
     * On a reset, or when no level exists yet, the shared level is reseeded from the record count;
     * otherwise calculateZoom steps it. The level is applied around the center of the current
     * viewport.
     */
    public void zoomLine(LineChartView chart, Boolean zoomIn, Boolean reset) {
        if (chart != null) {
            if (zoomLevelLine == null || reset == true) {
                zoomLevelLine = zoomLevel(podatekList.size());
            } else {
                calculateZoom(zoomIn);
            }

            chart.setZoomLevel(chart.getCurrentViewport().centerX(), chart.getCurrentViewport().centerY(), zoomLevelLine);


            // A reset also restores the full viewport and repeats the first zoom and scroll of
            // nastaviLineChart, using the record-count level rather than the shared field.
            if (reset == true) {

                Viewport v = new Viewport(chart.getMaximumViewport());
                chart.setMaximumViewport(v);

                chart.setCurrentViewport(v);

                chart.setZoomLevel(chart.getCurrentViewport().centerX(), chart.getCurrentViewport().centerY(), zoomLevel(podatekList.size()));
                chart.moveTo(v.width(), chart.getCurrentViewport().centerY());
            }
        }


    }

    /**
     * Unlike zoomLine, the visible area is first set back to the full maximum viewport on every
     * call, so each zoom starts from the whole chart rather than from the current view.
     */
    public void columneZoom(ColumnChartView chartVeterSmer, Boolean zoomIn, Boolean reset) {
        if (chartVeterSmer != null) {

            Viewport v = new Viewport(chartVeterSmer.getMaximumViewport());
            chartVeterSmer.setCurrentViewport(v);
            chartVeterSmer.setCurrentViewport(v);
            chartVeterSmer.setViewportCalculationEnabled(false);

            // The same seeding or stepping of the shared level as in zoomLine.
            if (zoomLevelLine == null || reset == true) {
                zoomLevelLine = zoomLevel(podatekList.size());
            } else {
                calculateZoom(zoomIn);
            }

            // A reset restores the fixed 0..10 Y range and turns viewport calculation off again,
            // as when the chart was built.
            if (reset == true) {

                Viewport v1 = new Viewport(chartVeterSmer.getMaximumViewport());
                v1.top = 10;
                v1.bottom = 0;
                chartVeterSmer.setMaximumViewport(v1);
                v1.inset(v1.width(), 0);
                chartVeterSmer.setCurrentViewport(v1);
                chartVeterSmer.setViewportCalculationEnabled(false);
            }
            // The shared level is applied last, after any reset.
            chartVeterSmer.setZoomLevel(chartVeterSmer.getCurrentViewport().centerX(), chartVeterSmer.getCurrentViewport().centerY(), zoomLevelLine);
        }
    }

    /**
     * Moves the shared level by step and clamps it to 0..14; 13.95 + 0.1 gives 14.05, which is
     * stored as 14. zoomLevelLine must be non-null here, and both callers seed it before they
     * call.
     */
    public void calculateZoom(boolean zoomIn) {
        if (zoomIn) {
            zoomLevelLine = zoomLevelLine + step;
        } else {
            zoomLevelLine = zoomLevelLine - step;
        }
        if (zoomLevelLine < 0) {
            zoomLevelLine = 0.0f;
        }

        if (zoomLevelLine > 14) {
            zoomLevelLine = 14.0f;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void showNetworkErrorMessage() {
        // The refresh button calls refreshItems again, so each failed retry ends in another
        // dialog; the close button only dismisses it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_delete_title)
                .setMessage(R.string.alert_dialog_network_message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.alert_dialog_refresh, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        refreshItems();
                    }
                })
                .setNegativeButton(R.string.alert_dialog_close, null).show();

    }

    /**
     * The arithmetic is Integer, so the division truncates before the result is widened to
     * float. 144 points give 1440 / 144 = 10, 100 points give 1000 / 144 = 6, and fewer than 15
     * points give 0.
     */
    private float zoomLevel(Integer modifier) {
        return (modifier * 10) / CHART_LIMIT;
    }
}
