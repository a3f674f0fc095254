/*
 * Shows a device's live state, which arrives as JSON, and sends JSON control commands back through
 * the base activity's sendControl. onCreate must run first: it finds every view, builds the
 * binding and attaches the click and radio listeners. onStatusUpdated then writes each status
 * field into those views and enables, selects or swaps images according to the flags. User choices
 * come back through those listeners, through setMode or setJhMode, or as results from other
 * screens in onActivityResult; each is turned into a small ObjectNode and sent. The options menu
 * opens a bottom sheet whose buttons are wired to option listeners by index.
 */
package com.fenmedex.app.device.plants.k1c3;

import app.binding.DeviceThermostatBinding;
import app.binding.PopMenuSixButtonBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import app.device.infrared.DismissDialogClick;

import app.cleaner.click.AirCleanerClickListener;
import app.cleaner.click.AirCleanerOptionClickListener;

import app.dialog.TransparentBottomSheetDialog;

import app.util.JsonUtil;

import app.clicklistener.RadioCheckListener;

import com.orhanobut.logger.Logger;

import com.jaeger.library.StatusBarUtil;

import pl.droidsonroids.gif.GifImageView;

import views.ViewFinder;

public class ActivityDeviceAirCleanerK1C3 extends DeviceBaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Null until onCreate has built it, and onStatusUpdated dereferences it directly, so status
     * updates need onCreate to have completed.
     */
    public DeviceThermostatBinding binding;
    /**
     * Alarm threshold for h_s: any value above zero counts as an alarm, both for the status image
     * and for the menu's red marker.
     */
    public static final int DEFAULT_MODE4 = 0;

    /**
     * Created together with the activity, using the value 4, and shared by the statusLayout radio
     * group once onCreate attaches it.
     */
    public final RadioCheckListener radioCheckListener = new RadioCheckListener(this,4);

    @Override
    public final void onToolbarReady() {
        // Makes the status bar fully transparent (alpha 0) with no view offset, so the layout can
        // draw under it.
        StatusBarUtil.setTranslucentForImageView(this,0,null);

    }


    @Override
    public final boolean isLedActivity() {
        // Answers true whenever DeviceBaseActivity asks this query.
        return true;
    }

    @Override
    public final void onStatusUpdated(JsonNode rsp) {
        Logger.d("k1c3 rsp:" + rsp);


        // Every field is read with path(...).asX(default), so a missing or non-numeric key shows 0
        // (or false) instead of throwing; for example, a response without pm25 displays "0". The
        // binding field names differ from the values they show, and these assignments are the only
        // record of which view shows which field.
        int pm25 = rsp.path("pm25").asInt(0);
        ((TextView) binding.messageText).setText(String.valueOf(pm25));

        // Air temperature goes into measureTempTitleText and air humidity into measureTempText.
        int temp_air = rsp.path("temp_air").asInt(0);
        int hum_air = rsp.path("hum_air").asInt(0);

        ((TextView) binding.measureTempTitleText).setText(String.valueOf(temp_air));

        ((TextView) binding.measureTempText).setText(String.valueOf(hum_air));


        // hum is shown in nextTimerText and temp_status in targetTempText.
        int hum = rsp.path("hum").asInt(0);
        int temp_status = rsp.path("temp_status").asInt(0);

        ((TextView) binding.targetTempText).setText(String.valueOf(temp_status));

        ((TextView) binding.nextTimerText).setText(String.valueOf(hum));

        int max_GZ = rsp.path("max_GZ").asInt(0);//光照
        int max_hum = rsp.path("max_hum").asInt(0);//湿度
        ((TextView) binding.modeText).setText(String.valueOf(max_GZ));
        ((TextView) binding.targetTempTitleText).setText(String.valueOf(max_hum));

        // mode is only compared with 2; modeButton is selected on every update whatever the value.
        int mode = rsp.path("mode").asInt(0);
        ((Button) binding.modeButton).setSelected(true);


        // Only mode 2 lets the user press power and lock; for 0, 1 or any other value both are
        // disabled, though their selected state below is still updated.
        if (mode == 2) {
            ((Button) binding.powerButton).setEnabled(true);
            ((Button) binding.lockButton).setEnabled(true);
        } else {
            ((Button) binding.powerButton).setEnabled(false);
            ((Button) binding.lockButton).setEnabled(false);
        }

        // Both flags default to false, so a missing key shows the static image and an unselected
        // button.
        boolean JG_on = rsp.path("JG_on").asBoolean(false);
        boolean GZ_on = rsp.path("GZ_on").asBoolean(false);

        ((Button) binding.lockButton).setSelected(GZ_on);
        ((Button) binding.powerButton).setSelected(JG_on);


        // For each flag exactly one of the static image and the animated GIF is visible; each
        // branch sets both views, so they never overlap and never both hide.
        if (GZ_on) {
            binding.modeImage.setVisibility(View.GONE);
            ((GifImageView) binding.reduceButton).setVisibility(View.VISIBLE);
        } else {
            binding.modeImage.setVisibility(View.VISIBLE);
            ((GifImageView) binding.reduceButton).setVisibility(View.GONE);
        }
        if (JG_on) {
            ((ImageView) binding.controlLayout).setVisibility(View.GONE);
            ((GifImageView) binding.smartButton).setVisibility(View.VISIBLE);
        } else {
            ((GifImageView) binding.smartButton).setVisibility(View.GONE);
            ((ImageView) binding.controlLayout).setVisibility(View.VISIBLE);
        }

        // JH_mode 0 means off: the add button is unselected and every child of statusLayout is
        // disabled, so no option can be picked.
        int JH_mode = rsp.path("JH_mode").asInt(0);
        if (JH_mode == 0) {
            ((Button) binding.addButton).setSelected(false);
            for (int i = 0; i < ((RadioGroup) binding.statusLayout).getChildCount(); i++) {
                ((RadioGroup) binding.statusLayout).getChildAt(i).setEnabled(false);
            }

        } else {
            ((Button) binding.addButton).setSelected(true);
            // Any nonzero value enables the children again before a radio is checked.
            for (int i = 0; i < ((RadioGroup) binding.statusLayout).getChildCount(); i++) {
                ((RadioGroup) binding.statusLayout).getChildAt(i).setEnabled(true);
            }
            // Values 1 to 5 each check one radio; a value outside 0..5 enables the group but
            // leaves the previous check in place. RadioGroup also reports programmatic checks, so
            // radioCheckListener may be notified here.
            if (JH_mode == 1) {
                ((RadioButton) binding.currentTitleText).setChecked(true);
            } else if (JH_mode == 2) {
                ((RadioButton) binding.statusLayout2).setChecked(true);
            } else if (JH_mode == 3) {
                ((RadioButton) binding.currentTempLayout).setChecked(true);
            } else if (JH_mode == 4) {
                ((RadioButton) binding.deviceStatusText).setChecked(true);
            } else if (JH_mode == 5) {
                ((RadioButton) binding.messageLayout).setChecked(true);
            }
        }

        // h_s above DEFAULT_MODE4 (0) is treated as an alarm and shows backgroundImage; 0 or a
        // missing key hides it.
        int h_s = rsp.path("h_s").asInt(0);
        if (h_s > DEFAULT_MODE4) {//alarm status
            binding.backgroundImage.setVisibility(View.VISIBLE);
        } else {
            binding.backgroundImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Inflated without a parent, and the root is later cast to FrameLayout for the binding, so
        // the layout's root must be one.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_air_cleaner_k1c3, null, false);
        // id of the view being looked up; reported when it is missing
        int id;
        // Each lookup stores its id before the null check. A break therefore leaves id holding the
        // first missing view, and the code after the block throws with its name. Reaching the end
        // of the block returns normally.
        bind:
        {
            id = R.id.buttonCleaner;
            Button buttonCleaner = (Button) ViewFinder.findChildViewById(view, id);
            if (buttonCleaner == null) {
                break bind;
            }
            id = R.id.buttonLight;
            Button buttonLight = (Button) ViewFinder.findChildViewById(view, id);
            if (buttonLight == null) {
                break bind;
            }
            id = R.id.buttonMode;
            Button buttonMode = (Button) ViewFinder.findChildViewById(view, id);
            if (buttonMode == null) {
                break bind;
            }
            id = R.id.buttonWater;
            Button buttonWater = (Button) ViewFinder.findChildViewById(view, id);
            if (buttonWater == null) {
                break bind;
            }
            id = R.id.gifImageLight;
            GifImageView gifImageLight = (GifImageView) ViewFinder.findChildViewById(view, id);
            if (gifImageLight == null) {
                break bind;
            }
            id = R.id.gifImageWater;
            GifImageView gifImageWater = (GifImageView) ViewFinder.findChildViewById(view, id);
            if (gifImageWater == null) {
                break bind;
            }
            id = R.id.imageArgMsg;
            ImageView imageArgMsg = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageArgMsg == null) {
                break bind;
            }
            id = R.id.imageLight;
            ImageView imageLight = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageLight == null) {
                break bind;
            }
            id = R.id.imageWater;
            ImageView imageWater = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageWater == null) {
                break bind;
            }
            id = R.id.radioAuto;
            RadioButton radioAuto = (RadioButton) ViewFinder.findChildViewById(view, id);
            if (radioAuto == null) {
                break bind;
            }
            id = R.id.radioGroup;
            RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, id);
            if (radioGroup == null) {
                break bind;
            }
            id = R.id.radioQuiet;
            RadioButton radioQuiet = (RadioButton) ViewFinder.findChildViewById(view, id);
            if (radioQuiet == null) {
                break bind;
            }
            id = R.id.radioSleep;
            RadioButton radioSleep = (RadioButton) ViewFinder.findChildViewById(view, id);
            if (radioSleep == null) {
                break bind;
            }
            id = R.id.radioStrong;
            RadioButton radioStrong = (RadioButton) ViewFinder.findChildViewById(view, id);
            if (radioStrong == null) {
                break bind;
            }
            id = R.id.radioTimer;
            RadioButton radioTimer = (RadioButton) ViewFinder.findChildViewById(view, id);
            if (radioTimer == null) {
                break bind;
            }
            id = R.id.textAirHum;
            TextView textAirHum = (TextView) ViewFinder.findChildViewById(view, id);
            if (textAirHum == null) {
                break bind;
            }
            id = R.id.textAirTemp;
            TextView textAirTemp = (TextView) ViewFinder.findChildViewById(view, id);
            if (textAirTemp == null) {
                break bind;
            }
            id = R.id.textLightMax;
            TextView textLightMax = (TextView) ViewFinder.findChildViewById(view, id);
            if (textLightMax == null) {
                break bind;
            }
            id = R.id.textPm25;
            TextView textPm25 = (TextView) ViewFinder.findChildViewById(view, id);
            if (textPm25 == null) {
                break bind;
            }
            id = R.id.textSoilHum;
            TextView textSoilHum = (TextView) ViewFinder.findChildViewById(view, id);
            if (textSoilHum == null) {
                break bind;
            }
            id = R.id.textSoilTemp;
            TextView textSoilTemp = (TextView) ViewFinder.findChildViewById(view, id);
            if (textSoilTemp == null) {
                break bind;
            }
            id = R.id.textWaterMax;
            TextView textWaterMax = (TextView) ViewFinder.findChildViewById(view, id);
            if (textWaterMax == null) {
                break bind;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, id);
            if (toolbar == null) {
                break bind;
            }
            // The views are passed in this positional order; the binding's constructor decides
            // which of its fields each one becomes.
            binding = new DeviceThermostatBinding((FrameLayout) view,
                    buttonCleaner, buttonLight, buttonMode, buttonWater,
                    gifImageLight, gifImageWater, imageArgMsg, imageLight, imageWater,
                    radioAuto, radioGroup, radioQuiet, radioSleep,
                    radioStrong, radioTimer, textAirHum, textAirTemp, textLightMax,
                    textPm25, textSoilHum, textSoilTemp, textWaterMax);
            // The content view is set only after every view was found, and listeners are attached
            // afterwards so they act on the bound views.
            setContentView(binding.getRoot());


            //模式
            ((Button) binding.modeButton).setOnClickListener(new AirCleanerClickListener(this,0));
            ((Button) binding.addButton).setOnClickListener(new AirCleanerClickListener(this,1));
            ((Button) binding.lockButton).setOnClickListener(new AirCleanerClickListener(this,2));
            ((Button) binding.powerButton).setOnClickListener(new AirCleanerClickListener(this,3));
            ((RadioGroup) binding.statusLayout).setOnCheckedChangeListener(radioCheckListener);
            // device comes from the base activity; getSupportActionBar returns null when no action
            // bar is set, so this call relies on one being present.
            getSupportActionBar().setTitle(device.name);
            return;
        }
        // Reached only after a break: if buttonMode is absent, for example, id is R.id.buttonMode
        // and the message ends with its resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    /**
     * Forwards to setJhMode, so it changes JH_mode; the separate mode key is sent only from
     * onActivityResult with request code 3.
     */
    public final void setMode(int i) {
        setJhMode(i);
    }

    public final void setJhMode(int i) {
        // Builds a one-key command, e.g. i = 3 sends {"JH_mode":3}, which onStatusUpdated maps to
        // currentTempLayout when it returns in the status.
        ObjectNode objectNode = JsonUtil.createObjectNode().put("JH_mode", i);
        sendControl(objectNode);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored entirely.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 3) {
                // A missing extra yields -1, which is still sent as the mode.
                int result = data.getIntExtra("mode", -1);
                ObjectNode objectNode = JsonUtil.createObjectNode().put("mode", result);

                sendControl(objectNode);

            }
            // Request 2 only stores the parsed JSON in the inherited pendingNode and sends nothing
            // here; on a parse error the stack trace is printed and pendingNode keeps its previous
            // value.
            if (requestCode == 2) {
                String param = data.getStringExtra("data");
                try {
                    pendingNode = (ObjectNode) JsonUtil.parse(param);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();

                }

            }

            // Request 1 forwards the returned JSON unchanged as a control command; on a parse
            // error it prints the trace and sends nothing. This chain is separate from the request
            // 2 check above, but the codes differ, so at most one branch runs.
            if (requestCode == 1) {
                String param = data.getStringExtra("data");
                try {
                    ObjectNode node = (ObjectNode) JsonUtil.parse(param);
                    sendControl(node);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 4) {
                // Only an explicit 0 sends h_s = 0; a missing extra (-1) or any other value sends
                // nothing.
                int result = data.getIntExtra("h_s", -1);
                if (result == 0) {
                    ObjectNode node = JsonUtil.createObjectNode().put("h_s", 0);
                    sendControl(node);
                }
            }

        }
    }

    //加载菜单
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the sheet; every item, handled or not, still goes to super,
        // and its return value is used.
        if (item.getItemId() == R.id.select_info_op) {

            PopMenuSixButtonBinding infoBinding = PopMenuSixButtonBinding.inflateSimplePlantsMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);

            dialog.setContentView(infoBinding.getRoot());
            dialog.show();
            // status is the base activity's latest status node; h_s is read the same way as in
            // onStatusUpdated and defaults to 0.
            int alarmStatus = status.path("h_s").asInt(0);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(getString(R.string.title_alarm_message));
            // When an alarm is active, a red bullet is appended to the alarm title text.
            if (alarmStatus > DEFAULT_MODE4) {//alarm status
                SpannableStringBuilder sp1 = new SpannableStringBuilder("•");
                sp1.setSpan(new ForegroundColorSpan(Color.rgb(255, 0, 0)), 0, sp1.length(), 0);
                spannableString.append(sp1);
            }
            // Each option listener gets the activity, the dialog and an index from 0 to 3 that
            // picks its action; the data statistics button gets only a DismissDialogClick with the
            // value 22.
            infoBinding.deviceInfoButton.setOnClickListener(new AirCleanerOptionClickListener(this,dialog,0));
            infoBinding.powerStatisticsButton.setOnClickListener(new AirCleanerOptionClickListener(this,dialog,1));
            infoBinding.cancelButton.setOnClickListener(new AirCleanerOptionClickListener(this,dialog,2));
            infoBinding.statisticsClearButton.setOnClickListener(new AirCleanerOptionClickListener(this,dialog,3));
            infoBinding.dataStatisticsButton.setOnClickListener(new DismissDialogClick(dialog,22));

        }


        return super.onOptionsItemSelected(item);
    }


}
