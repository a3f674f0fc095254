/*
 * Lets the user edit four upper limits, labelled humidity, temperature, beam and PM2.5. onCreate
 * checks that every required view exists, builds a ScreenLayoutBinding and attaches one
 * TextWatcher to each edit field. It then reads the intent's "type" and "data" extras, fills the
 * fields from the JSON and labels each field with its allowed range. The watchers rewrite text
 * whenever it changes, including text set from code, so the JSON values pass through the same
 * clamping as typed input. Handling of the OK button lives in ClickDispatcher.
 */
package com.fenmedex.app.device.plants;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.binding.ScreenLayoutBinding;

import app.clicklistener.ClickDispatcher;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.Locale;

import com.orhanobut.logger.Logger;

import com.jaeger.library.StatusBarUtil;

import app.util.JsonUtil;

import views.ViewFinder;

public class ActivityDevicePlantsArgument extends BaseActivity {

    /**
     * Used in two places: as the status bar alpha in onToolbarReady, and, as the text "0", as what
     * each watcher writes into an emptied field. Changing it affects both.
     */
    public static final int DEFAULT_TYPE = 0;
    /**
     * Each watcher instance is attached to one field below. The watchers keep no state and only
     * apply their rules to the Editable they are given.
     */
    public final HumidityWatcher humidityWatcher = new HumidityWatcher();
    public final TemperatureWatcher temperatureWatcher = new TemperatureWatcher();
    public final BeamWatcher beamWatcher = new BeamWatcher();
    public final Pm25Watcher pm25Watcher = new Pm25Watcher();
    public ScreenLayoutBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_plants_argument, null, false);
        // Tracks the ID being looked up so the exception below can name the first view not found.
        // Each level assigns it before the lookup as well as inside the call.
        int viewId = R.id.buttonOk;
        Button buttonOk;
        EditText editBeam;
        EditText editHum;
        EditText editPm25;
        EditText editTemp;
        TableRow tableRowPM;
        TableRow tableRowPM1;
        TextView textBeam;
        TextView textHum;
        TextView textPm25;
        TextView textTemp;
        MaterialToolbar toolbar;
        // Nested checks: the first null lookup skips every inner block and falls through to the
        // throw.
        if ((buttonOk = (Button) ViewFinder.findChildViewById(view, viewId = R.id.buttonOk)) != null) {
            viewId = R.id.editBeam;
            if ((editBeam = (EditText) ViewFinder.findChildViewById(view, viewId = R.id.editBeam)) != null) {
                viewId = R.id.editHum;
                if ((editHum = (EditText) ViewFinder.findChildViewById(view, viewId = R.id.editHum)) != null) {
                    viewId = R.id.editPm25;
                    if ((editPm25 = (EditText) ViewFinder.findChildViewById(view, viewId = R.id.editPm25)) != null) {
                        viewId = R.id.editTemp;
                        if ((editTemp = (EditText) ViewFinder.findChildViewById(view, viewId = R.id.editTemp)) != null) {
                            viewId = R.id.tableRowPM;
                            if ((tableRowPM = (TableRow) ViewFinder.findChildViewById(view, viewId = R.id.tableRowPM)) != null) {
                                viewId = R.id.tableRowPM1;
                                if ((tableRowPM1 = (TableRow) ViewFinder.findChildViewById(view, viewId = R.id.tableRowPM1)) != null) {
                                    viewId = R.id.textBeam;
                                    if ((textBeam = (TextView) ViewFinder.findChildViewById(view, viewId = R.id.textBeam)) != null) {
                                        viewId = R.id.textHum;
                                        if ((textHum = (TextView) ViewFinder.findChildViewById(view, viewId = R.id.textHum)) != null) {
                                            viewId = R.id.textPm25;
                                            if ((textPm25 = (TextView) ViewFinder.findChildViewById(view, viewId = R.id.textPm25)) != null) {
                                                viewId = R.id.textTemp;
                                                if ((textTemp = (TextView) ViewFinder.findChildViewById(view, viewId = R.id.textTemp)) != null) {
                                                    viewId = R.id.toolbar;
                                                    if ((toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, viewId = R.id.toolbar)) != null) {
                                                        // Gets the root plus twelve views in lookup order.
                                                        // The code below reaches them through generic field
                                                        // names, cast back to Button, EditText, TableRow or
                                                        // TextView.
                                                        binding = new ScreenLayoutBinding((LinearLayout) (view),
                                                                buttonOk,
                                                                editBeam, editHum, editPm25, editTemp, tableRowPM, tableRowPM1, textBeam, textHum, textPm25, textTemp, toolbar);
                                                        // The watchers are attached before the fields are
                                                        // filled, so the values set from JSON are clamped
                                                        // the same way as typed input.
                                                        setContentView(binding.getRoot());
                                                        ((EditText) binding.thirdView).addTextChangedListener(humidityWatcher);
                                                        ((EditText) binding.sixthView).addTextChangedListener(temperatureWatcher);
                                                        ((EditText) binding.secondView).addTextChangedListener(beamWatcher);
                                                        ((EditText) binding.fifthView).addTextChangedListener(pm25Watcher);
                                                        ((Button) binding.firstView).setOnClickListener(new ClickDispatcher(this, 16));
                                                        Intent intent = getIntent();
                                                        // Yields -1 when the extra is absent.
                                                        int intExtra = intent.getIntExtra("type", -1);
                                                        Logger.d("type :".concat(String.valueOf(intExtra)));
                                                        // Only this one type value hides the two TableRow
                                                        // fields; any other value, including the -1 default,
                                                        // leaves them shown.
                                                        if (intExtra == 35) {
                                                            ((TableRow) binding.seventhView).setVisibility(TableRow.GONE);
                                                            ((TableRow) binding.eighthView).setVisibility(TableRow.GONE);
                                                        }

                                                        // The JSON is read for four integer keys. With
                                                        // Jackson's path plus asInt(0), a missing or
                                                        // non-numeric key gives 0 instead of throwing.
                                                        String stringExtra = intent.getStringExtra("data");
                                                        try {
                                                            JsonNode parse = JsonUtil.parse(stringExtra);

                                                            // Example: {"max_hum":150} gives maxHum 150 and 0
                                                            // for the other three. Setting "150" fires
                                                            // HumidityWatcher, which replaces it with "100",
                                                            // while each "0" stays as it is.
                                                            int maxHum = parse.path("max_hum").asInt(0);
                                                            int maxTemp = parse.path("max_temp").asInt(0);
                                                            int maxBeam = parse.path("max_GZ").asInt(0);
                                                            int maxPm25 = parse.path("max_pm25").asInt(0);

                                                            ((EditText) binding.thirdView).setText(String.valueOf(maxHum));
                                                            ((EditText) binding.thirdView).setSelection(String.valueOf(maxHum).length());
                                                            ((EditText) binding.sixthView).setText(String.valueOf(maxTemp));
                                                            ((EditText) binding.sixthView).setSelection(String.valueOf(maxTemp).length());
                                                            ((EditText) binding.secondView).setText(String.valueOf(maxBeam));
                                                            ((EditText) binding.secondView).setSelection(String.valueOf(maxBeam).length());
                                                            ((EditText) binding.fifthView).setText(String.valueOf(maxPm25));
                                                            ((EditText) binding.fifthView).setSelection(String.valueOf(maxPm25).length());
                                                        } catch (JsonProcessingException e) {
                                                            // A parse failure is only logged. The fields keep
                                                            // their layout text, and the labels below are still
                                                            // set.
                                                            e.printStackTrace();
                                                        }

                                                        ((TextView) binding.tenthView).setText(String.format(Locale.getDefault(), "%s (0~%d)", getString(R.string.text_hum_max), 100));
                                                        ((TextView) binding.fourthView).setText(String.format(Locale.getDefault(), "%s (0~%d)", getString(R.string.text_temp_max), 60));
                                                        ((TextView) binding.titleView).setText(String.format(Locale.getDefault(), "%s (0~%d)", getString(R.string.text_beam_max), 100));
                                                        ((TextView) binding.ninthView).setText(String.format(Locale.getDefault(), "%s (0~%d)", getString(R.string.text_pm25_max), 100));
                                                        // Each label now shows its range: 0~100 for
                                                        // humidity, beam and PM2.5, and 0~60 for
                                                        // temperature. These match the caps the watchers
                                                        // enforce, so changing a cap means editing both
                                                        // places.
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached from any failed lookup; viewId then holds the ID that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public final void onToolbarReady() {
        // Uses alpha 0 and passes the toolbar as the view to offset below the status bar.
        StatusBarUtil.setTranslucentForImageView(this, DEFAULT_TYPE, getToolbar());
    }
}
