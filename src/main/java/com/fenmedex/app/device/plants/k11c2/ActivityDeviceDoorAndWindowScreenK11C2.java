/*
 * Shows and controls a device with a door and a window screen. onCreate verifies and binds the
 * layout's buttons, images and texts. It attaches DoorWindowOptionsClickListener to the mode, door
 * and window-screen buttons and titles the toolbar with the device name. Each status update is
 * mapped through the Mode, DoorState and ScreenState enums to labels, selected states and image
 * levels, and an "h_s" value above zero reveals the alarm icon. Outgoing changes go through the
 * inherited sendRequest, both from sendMode and from activity results. The options menu opens a
 * bottom sheet of further actions.
 */
package com.fenmedex.app.device.plants.k11c2;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import app.viewbinding.ActivityDeviceTimerBinding;

import app.util.JsonUtil;
import views.ViewFinder;

import app.doorwindow.ui.DoorWindowMenuClickListener;
import app.doorwindow.ui.DoorWindowOptionsClickListener;

import app.device.infrared.DismissDialogClick;

import app.dialog.TransparentBottomSheetDialog;

import com.orhanobut.logger.Logger;

import com.jaeger.library.StatusBarUtil;

public class ActivityDeviceDoorAndWindowScreenK11C2 extends DeviceBaseActivity {
    public static final int defaultValue = 0;
    public static final int isWindowDeviceUp = 0;

    /**
     * Assigned in onCreate; onStatusUpdated writes into it, so a status delivered before onCreate
     * builds it would throw NullPointerException.
     */
    public ActivityDeviceTimerBinding binding;

    @Override
    public final void onToolbarReady() {
        // Makes the status bar translucent with alpha 0, passing no view to offset below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_door_and_window_screen_k11c2, null, false);
        // Tracks the ID being looked up so the throw at the end can name the first view that is
        // missing.
        int missingId = R.id.buttonDoor;
        Button buttonDoor = (Button) ViewFinder.findChildViewById(view, R.id.buttonDoor);
        if (buttonDoor != null) {
            missingId = R.id.buttonMode;
            Button buttonMode = (Button) ViewFinder.findChildViewById(view, R.id.buttonMode);
            if (buttonMode != null) {
                missingId = R.id.buttonWindowScreen;
                Button buttonWindowScreen = (Button) ViewFinder.findChildViewById(view, R.id.buttonWindowScreen);
                if (buttonWindowScreen != null) {
                    missingId = R.id.imageArgMsg;
                    ImageView imageArgMsg = (ImageView) ViewFinder.findChildViewById(view, R.id.imageArgMsg);
                    if (imageArgMsg != null) {
                        missingId = R.id.imageDoor;
                        ImageView imageDoor = (ImageView) ViewFinder.findChildViewById(view, R.id.imageDoor);
                        if (imageDoor != null) {
                            missingId = R.id.imageWindowScreen;
                            ImageView imageWindowScreen = (ImageView) ViewFinder.findChildViewById(view, R.id.imageWindowScreen);
                            if (imageWindowScreen != null) {
                                missingId = R.id.textDoorStatus;
                                TextView textDoorStatus = (TextView) ViewFinder.findChildViewById(view, R.id.textDoorStatus);
                                if (textDoorStatus != null) {
                                    missingId = R.id.textMode;
                                    TextView textMode = (TextView) ViewFinder.findChildViewById(view, R.id.textMode);
                                    if (textMode != null) {
                                        missingId = R.id.textWindowStatus;
                                        TextView textWindowStatus = (TextView) ViewFinder.findChildViewById(view, R.id.textWindowStatus);
                                        if (textWindowStatus != null) {
                                            missingId = R.id.toolbar;
                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                            if (toolbar != null) {
                                                RelativeLayout rootLayout = (RelativeLayout) view;
                                                binding = new ActivityDeviceTimerBinding(rootLayout, buttonDoor, buttonMode,
                                                        buttonWindowScreen, imageArgMsg, imageDoor, imageWindowScreen,
                                                        textDoorStatus, textMode, textWindowStatus, toolbar, 2);
                                                setContentView(rootLayout);
                                                // Each button gets the same listener class with its
                                                // own code: 0 for mode, 1 for door and 2 for window
                                                // screen.
                                                binding.buttonMode.setOnClickListener(new DoorWindowOptionsClickListener(this, 0));
                                                binding.buttonDoor.setOnClickListener(new DoorWindowOptionsClickListener(this, 1));
                                                binding.buttonWindowScreen.setOnClickListener(new DoorWindowOptionsClickListener(this, 2));
                                                // device comes from DeviceBaseActivity; its name
                                                // becomes the toolbar title.
                                                getToolbar().setTitle(device.name);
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
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }


    @Override
    public final boolean isLedActivity() {
        return true;
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {
        // A missing "mode" reads as 0 and so shows MANUAL. The loop takes the first constant whose
        // code matches.
        int mode = status.path("mode").asInt(0);
        Mode currentMode = null;
        for (Mode m : Mode.values()) {
            if (m.code == mode) {
                currentMode = m;
                break;
            }
        }
        // A code with no constant, such as 7, logs an error and shows the UNKNOWN label. The code
        // -1 matches UNKNOWN directly and logs nothing.
        if (currentMode == null) {
            Logger.e("模式状态错误");
            currentMode = Mode.UNKNOWN;
        }
        binding.modeText.setText(currentMode.label);

        // "FWM_status" is a boolean mapped onto DoorState. True gives image level 4 and the open
        // label; false or missing gives level 0 and the close label. fromCode therefore always
        // finds a match here.
        boolean FWM_status = status.path("FWM_status").asBoolean(false);
        binding.buttonWindowScreen.setSelected(FWM_status);
        binding.windowScreenImage.setImageLevel(FWM_status ? DoorState.OPEN.code : DoorState.CLOSE.code);
        binding.windowStatusText.setText(DoorState.fromCode(FWM_status ? DoorState.OPEN.code : DoorState.CLOSE.code).label);

        // "men_status" is used unchanged as the door image level and is looked up in ScreenState.
        // A value of 0 unselects the button and any other value selects it. A value outside 0, 1
        // and 3, such as 2, makes fromCode throw IllegalArgumentException, which is not caught
        // here.
        int doorStatus = status.path("men_status").asInt(0);
        binding.buttonDoor.setSelected(doorStatus != 0);
        binding.doorImage.setImageLevel(doorStatus);
        binding.doorStatusText.setText(ScreenState.fromCode(doorStatus).label);
        //显示告警
        int h_s = status.path("h_s").asInt(0);
        // A missing, zero or negative "h_s" hides the alarm icon with GONE, freeing its layout
        // space.
        if (h_s > 0) {
            ((ImageView) binding.alarmImage).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) binding.alarmImage).setVisibility(View.GONE);
        }
    }

    /**
     * Sends a one-field payload. For example, sendMode(3) sends {"mode":3}, and code 3 is what
     * onStatusUpdated maps to TIMER_OPEN.
     */
    public final void sendMode(int mode) {
        ObjectNode requestPayload = JsonUtil.newObjectNode()
                .put("mode", mode);
        sendRequest(requestPayload);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Request code 2 returns a JSON object in the "data" extra, which is forwarded unchanged.
        // A JSON value that is not an object fails the ObjectNode cast with ClassCastException,
        // while malformed text only prints a trace.
        if (requestCode == 2) {
            String jsonString = data.getStringExtra("data");
            try {
                ObjectNode timerJsonNode = (ObjectNode) JsonUtil.parse(jsonString);
                sendRequest(timerJsonNode);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1) {
            // Request code 1 returns "h_s". Only an explicit 0 sends {"h_s":0}; a missing extra
            // defaults to -1, so nothing is sent.
            int data2 = data.getIntExtra("h_s", -1);
            if (data2 == 0) {
                ObjectNode requestPayload = JsonUtil.newObjectNode().put("h_s", 0);
                sendRequest(requestPayload);
            }

        }

    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the bottom sheet. Every item, handled or not, is still passed
        // to the superclass, and its result is returned.
        if (item.getItemId() == R.id.select_info_op) {
            PopMenuSixButtonBinding popMenuSixButtonBinding = PopMenuSixButtonBinding.inflateSimplePlantsMenu(LayoutInflater.from(this));
            // With the cancel button hidden, the sheet closes by normal dismissal or through the
            // listeners below that receive dialog.
            popMenuSixButtonBinding.cancelButton.setVisibility(View.GONE);
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(popMenuSixButtonBinding.getRoot());
            dialog.show();

            // status is the inherited field, not a parameter. A positive "h_s" in it makes this
            // code append a red bullet to the alarm title text.
            int h_s = status.path("h_s").asInt(0);
            SpannableStringBuilder title = new SpannableStringBuilder(getString(R.string.title_alarm_message));
            if (h_s > 0) {
                SpannableStringBuilder builderSpan = new SpannableStringBuilder("•");
                ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(255, 0, 0));
                builderSpan.setSpan(span, 0, builderSpan.length(), 0);
                title.append(builderSpan);
            }

            // Three buttons share DoorWindowMenuClickListener, told apart by codes 0, 1 and 2, and
            // each listener receives the dialog. dataStatisticsButton gets DismissDialogClick
            // instead.
            popMenuSixButtonBinding.deviceInfoButton.setOnClickListener(
                    new DoorWindowMenuClickListener(this, dialog, 0)
            );
            popMenuSixButtonBinding.powerStatisticsButton.setOnClickListener(
                    new DoorWindowMenuClickListener(this, dialog, 1)
            );
            popMenuSixButtonBinding.statisticsClearButton.setOnClickListener(
                    new DoorWindowMenuClickListener(this, dialog, 2)
            );
            popMenuSixButtonBinding.dataStatisticsButton.setOnClickListener(
                    new DismissDialogClick(dialog, 19)
            );

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Codes match the integer "mode" status field. Labels are read from App.instance resources
     * when the enum class is first initialized, so App.instance must exist by then. The labels
     * keep the language that is active at that moment.
     */
    public enum Mode {

        MANUAL(0, App.instance.getResources().getString(R.string.mode_sport_manual)),

        AUTO_OPEN(1, App.instance.getResources().getString(R.string.automatic_opening)),

        AUTO_CLOSE(2, App.instance.getResources().getString(R.string.automatic_closing)),

        TIMER_OPEN(3, App.instance.getResources().getString(R.string.title_timer_on)),

        TIMER_CLOSE(4, App.instance.getResources().getString(R.string.title_timer_off)),

        /**
         * Fallback that onStatusUpdated uses when no code matches.
         */
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        public final int code;

        public final String label;

        Mode(int code, String label) {
            this.code = code;
            this.label = label;
        }

    }

    /**
     * Codes 0 and 4 also serve as drawable levels for the window-screen image. As with Mode,
     * labels are fixed when the class is initialized.
     */
    public enum DoorState {
        CLOSE(0, App.instance.getString(R.string.text_close)),
        OPEN(4, App.instance.getString(R.string.text_open));

        public final int code;
        public final String label;

        DoorState(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Linear scan over both constants. Any code other than 0 or 4 throws
         * IllegalArgumentException with the gate_state_error text.
         */
        public static DoorState fromCode(int code) {
            for (DoorState state : DoorState.values()) {
                if (state.code == code) {
                    return state;
                }
            }
            throw new IllegalArgumentException(App.instance.getString(R.string.gate_state_error));
        }
    }

    /**
     * Codes 0, 1 and 3 cover the door status. Labels are read once, when the class is initialized.
     */
    public enum ScreenState {
        CLOSE(0, App.instance.getString(R.string.text_close)),
        OPEN(1, App.instance.getString(R.string.text_open)),
        STOP(3, App.instance.getString(R.string.text_stop));

        public final int code;
        public final String label;

        ScreenState(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Returns the constant with a matching code. The value 2 and all other unlisted codes
         * throw IllegalArgumentException.
         */
        public static ScreenState fromCode(int code) {
            for (ScreenState state : ScreenState.values()) {
                if (state.code == code) {
                    return state;
                }
            }
            throw new IllegalArgumentException(App.instance.getString(R.string.gate_state_error));
        }
    }


}
