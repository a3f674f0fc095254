/*
 * Drives the screen for one curtain device. onCreate inflates the layout, builds the view binding
 * and attaches CurtainClickListener to four buttons. onStatusUpdated then redraws power, curtain
 * position and timer state from each status JSON node. Curtain position appears as an image level
 * from 0 to 4, with a text of close, open, a no-trip string or a percentage. showLevelPicker opens
 * a bottom sheet with a picker preset from the base class status node, and setParams passes
 * control nodes straight to sendControl.
 */
package com.fenmedex.app.device.plants.k11c1;

import app.binding.ActivityWindowCurtainBinding;
import app.binding.PopupMenuBinding;

import app.json.DeviceUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;
import app.device2.DialogClickHandler;
import app.device.infrared.DismissDialogClick;
import app.ui.CommonUtils;
import app.ui.DeviceActionClickListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

import holder.PopWindowAndCrtainK11c1Binding;

import views.ViewFinder;

import com.jaeger.library.StatusBarUtil;

import curtain.CurtainClickListener;

import java.util.ArrayList;
import java.util.Locale;

public class ActivityDeviceWindowAndCurtainK11C1 extends DeviceBaseActivity {

    /**
     * Fallback when the status node lacks the requested key, so a missing value opens the picker
     * at index 0.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in onCreate and read by onStatusUpdated, so it stays null until onCreate has built
     * it.
     */
    public ActivityWindowCurtainBinding binding;

    @Override
    public final boolean isLedActivity() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up in nesting order, and missingId moves to each ID just before its
        // lookup. When a lookup returns null, the exception below names exactly that view. Only
        // when all fourteen views are present is the binding built.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_window_and_curtain_k11c1, null, false);
        int missingId = R.id.buttonCurtain;
        Button buttonCurtain = (Button) ViewFinder.find(view, R.id.buttonCurtain);
        if (buttonCurtain != null) {
            missingId = R.id.buttonPower;
            Button buttonPower = (Button) ViewFinder.find(view, R.id.buttonPower);
            if (buttonPower != null) {
                missingId = R.id.buttonTimer;
                Button buttonTimer = (Button) ViewFinder.find(view, R.id.buttonTimer);
                if (buttonTimer != null) {
                    missingId = R.id.buttonWindow;
                    Button buttonWindow = (Button) ViewFinder.find(view, R.id.buttonWindow);
                    if (buttonWindow != null) {
                        missingId = R.id.imageCurtain;
                        ImageView imageCurtain = (ImageView) ViewFinder.find(view, R.id.imageCurtain);
                        if (imageCurtain != null) {
                            missingId = R.id.imageWindow;
                            ImageView imageWindow = (ImageView) ViewFinder.find(view, R.id.imageWindow);
                            if (imageWindow != null) {
                                missingId = R.id.radioAuto;
                                RadioButton radioAuto = (RadioButton) ViewFinder.find(view, R.id.radioAuto);
                                if (radioAuto != null) {
                                    missingId = R.id.radioGroup;
                                    RadioGroup radioGroup = (RadioGroup) ViewFinder.find(view, R.id.radioGroup);
                                    if (radioGroup != null) {
                                        missingId = R.id.radioManual;
                                        RadioButton radioManual = (RadioButton) ViewFinder.find(view, R.id.radioManual);
                                        if (radioManual != null) {
                                            missingId = R.id.radioTimer;
                                            RadioButton radioTimer = (RadioButton) ViewFinder.find(view, R.id.radioTimer);
                                            if (radioTimer != null) {
                                                missingId = R.id.radioTimerAuto;
                                                RadioButton radioTimerAuto = (RadioButton) ViewFinder.find(view,
                                                        R.id.radioTimerAuto);
                                                if (radioTimerAuto != null) {
                                                    missingId = R.id.textCurtain;
                                                    TextView textCurtain = (TextView) ViewFinder.find(view, R.id.textCurtain);
                                                    if (textCurtain != null) {
                                                        missingId = R.id.textWindow;
                                                        TextView textWindow = (TextView) ViewFinder.find(view, R.id.textWindow);
                                                        if (textWindow != null) {
                                                            missingId = R.id.toolbar;
                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view,
                                                                    R.id.toolbar);
                                                            if (toolbar != null) {
                                                                // The inflated root is cast to FrameLayout, so the
                                                                // layout's top element has to be one.
                                                                FrameLayout root = (FrameLayout) view;
                                                                binding = new ActivityWindowCurtainBinding(root, buttonCurtain,
                                                                        buttonPower, buttonTimer, buttonWindow, imageCurtain,
                                                                        imageWindow, radioAuto, radioGroup, radioManual,
                                                                        radioTimer, radioTimerAuto, textCurtain, textWindow,
                                                                        toolbar, 2);
                                                                // The root is installed before listeners are
                                                                // attached. The power, curtain, window and timer
                                                                // buttons each get a CurtainClickListener bound to
                                                                // this activity, told apart only by the indices 0,
                                                                // 1, 2 and 3.
                                                                setContentView(root);

                                                                ((Button) binding.buttonPower).setOnClickListener(new CurtainClickListener(this, 0));
                                                                binding.buttonCurtain.setOnClickListener(new CurtainClickListener(this, 1));
                                                                binding.buttonWindow.setOnClickListener(new CurtainClickListener(this, 2));
                                                                binding.buttonTimer.setOnClickListener(new CurtainClickListener(this, 3));
                                                                // device comes from the base class and is read here
                                                                // after super.onCreate.
                                                                setTitle(device.name);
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
            }
        }
        // Reached only when a lookup failed; getResourceName turns the stored ID into its full
        // resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Every control is reset and then set again from the node on each call, so the screen reflects
     * the latest node rather than earlier ones.
     */
    @Override
    public final void onStatusUpdated(JsonNode node) {
        // Power state is the negation of what getLoggedBoolean returns for k_close. While k_close
        // is reported true, the power button is unselected and the window and curtain buttons are
        // disabled.
        boolean isOn = !DeviceUtils.getLoggedBoolean("k11c1 rsp:", node, p_k_close, true);
        ((Button) binding.buttonPower).setEnabled(true);
        ((Button) binding.buttonPower).setSelected(isOn);
        // Window and curtain buttons follow the power state and have their button level cleared to
        // 0 before the curtain level is applied below.
        binding.buttonWindow.setEnabled(isOn);
        ViewUtils.setButtonLevel(binding.buttonWindow, 0);
        binding.buttonCurtain.setEnabled(isOn);
        ViewUtils.setButtonLevel(binding.buttonCurtain, 0);
        // Through Jackson's path and asInt, a missing CL_level reads as 0, which the code below
        // shows as closed.
        int level = node.path(p_CL_level).asInt(0);


        int levelCurtain = 0;
        // Buckets the raw level into five image levels: 0 and 255 give 0, 1 to 25 give 1, 26 to 50
        // give 2, 51 to 75 give 3 and 76 to 100 give 4. Anything else, such as a negative value,
        // stays 0. For example, 40 gives 2 and 60 gives 3.
        if (level == 0 || level == 255) {
            levelCurtain = 0;
        } else if (level > 0 && level <= 25) {
            levelCurtain = 1;
        } else if (level > 25 && level <= 50) {
            levelCurtain = 2;
        } else if (level > 5 && level <= 75) {
            levelCurtain = 3;
        } else if (level > 75 && level <= 100) {
            levelCurtain = 4;
        }
        //选择窗帘状态
        ViewUtils.setButtonLevel(binding.buttonCurtain, level == 0 ? 0
                : (level > 0 && level <= 25) ? 1
                : (level > 25 && level <= 50) ? 2
                : (level > 5 && level <= 75) ? 3
                : (level > 75 && level <= 100) ? 4
                : 0);
        // The curtain image uses this bucket. The button level set just above uses a parallel
        // chain in which 255 also lands on 0, because it is above 100.
        binding.imageCurtain.setImageLevel(levelCurtain);
        // Text is chosen on the raw value. 0 shows the close string, 100 the open string and 255
        // the no-trip string; anything else is a locale-formatted percentage, so 37 shows "37%".
        if (level == 0) {
            binding.textCurtain.setText(getString(R.string.text_close));
        } else if (level == 100) {
            binding.textCurtain.setText(getString(R.string.text_open));
        } else if (level == 255) {
            binding.textCurtain.setText(getString(R.string.no_trip));
        } else {
            binding.textCurtain.setText(String.format(Locale.getDefault(), "%d%%", level));
        }

        // Each timer is a JSON array whose element at index 4 is its enable flag, the same index
        // the timer list screen reads. A missing timer reads as 0, meaning off.
        boolean timer1 = node.path(p_CL_timer1).path(4).asInt(0) == 1;
        boolean timer2 = node.path(p_CL_timer2).path(4).asInt(0) == 1;
        // The timer button is selected while at least one of the two timers is enabled.
        if (!timer1 && !timer2) {
            binding.buttonTimer.setSelected(false);
        } else {
            binding.buttonTimer.setSelected(true);
        }

    }


    /**
     * JSON keys of the status node; the timer list screen uses the same two timer strings for its
     * intent extras and result fields.
     */
    public final static String p_CL_timer1 = "CL_timer1";
    public final static String p_CL_timer2 = "CL_timer2";
    public final static String p_k_close = "k_close";
    public final static String p_CL_level = "CL_level";

    /**
     * The names CurtainClickListener opens the level picker and sends by.
     */
    public final void showLevelDialog(String levelKey) {
        // Delegates unchanged to showLevelPicker with the same key.
        showLevelPicker(levelKey);
    }

    /**
     * Hands the node to the base class sendControl without changes.
     */
    public final void setParams(ObjectNode node) {
        sendControl(node);
    }

    /**
     * Builds a bottom sheet with Cancel, Ok and a horizontal picker, using the same missing-view
     * check as onCreate. It then presets the picker from the current value of levelKey in the base
     * class status node.
     */
    public final void showLevelPicker(String levelKey) {

        View view = LayoutInflater.from(this).inflate(R.layout.view_pop_window_and_crtain_k11c1, null, false);
        int missingId = R.id.buttonCancel;
        Button buttonCancel = (Button) ViewFinder.find(view, R.id.buttonCancel);
        if (buttonCancel != null) {
            missingId = R.id.buttonOk;
            Button buttonOk = (Button) ViewFinder.find(view, R.id.buttonOk);
            if (buttonOk != null) {
                missingId = R.id.horizontal_picker;
                CustomHorizontalPicker horizontalPicker = (CustomHorizontalPicker) ViewFinder.find(view, R.id.horizontal_picker);
                if (horizontalPicker != null) {
                    RelativeLayout root = (RelativeLayout) view;
                    // This local binding shadows the activity field of the same name; only the Ok
                    // handler and the picker setup below use it.
                    PopWindowAndCrtainK11c1Binding binding = new PopWindowAndCrtainK11c1Binding(root, buttonCancel,
                            buttonOk, horizontalPicker, 27);

                    // The dialog is shown first; its buttons and picker data are set up right
                    // after, within the same call.
                    TransparentBottomSheetDialog bsd = new TransparentBottomSheetDialog(this);
                    bsd.setContentView(root);
                    bsd.show();


                    buttonCancel.setOnClickListener(new DismissDialogClick(bsd, 18));
                    // Cancel receives only the dialog, while Ok also receives this activity, the
                    // picker binding and levelKey.
                    buttonOk.setOnClickListener(new DialogClickHandler(this, bsd, binding, levelKey, 4));

                    // 数据过滤
                    int levelInt = status.path(levelKey).asInt(DEFAULT_VALUE);

                    // The special value 255 opens the picker at index 0. Any other value is used
                    // as the index unchanged, so 42 selects index 42.
                    if (levelInt == 255) {
                        levelInt = 0;
                    }
                    ArrayList<String> data = new ArrayList<>();
                    // The loop body is empty. Each pass calls CommonUtils.addAndSum with i and
                    // data and takes its return value as the next i, so the loop runs while that
                    // value stays at or below 100.
                    for (int i = 0; i <= 100; i = CommonUtils.addAndSum(i, data, i, 1)) {
                    }

                    CustomHorizontalPicker picker = (CustomHorizontalPicker) binding.picker;
                    picker.setData(data);
                    // The index is applied after setData, so it refers to the list just filled.
                    picker.setCurrentIndex(levelInt);
                    return;
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Only a successful result with an intent is used. For request 52, the "data" extra is parsed
     * into the base class field pendingNode; the timer list screen returns its JSON object under
     * that same extra name. A parse error is printed and leaves pendingNode as it was.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case 52: {
                try {
                    pendingNode = (ObjectNode) JsonUtil.parse(data.getStringExtra("data"));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be shown.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the select_info_op item opens the bottom-sheet popup, and every item, including
        // that one, is then passed on to the superclass.
        int modtorId = item.getItemId();
        if (modtorId == R.id.select_info_op) {
            PopupMenuBinding popupMenuBinding = PopupMenuBinding.inflatePopMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(this);
            bottomSheetDialog.setContentView(popupMenuBinding.getRoot());
            bottomSheetDialog.show();
            // The first action gets a DeviceActionClickListener with this activity and the sheet,
            // while Cancel gets only the sheet to dismiss.
            popupMenuBinding.firstActionButton.setOnClickListener(new DeviceActionClickListener(15, this, bottomSheetDialog));
            popupMenuBinding.cancelButton.setOnClickListener(new DismissDialogClick(bottomSheetDialog, 17));
        }
        return super.onOptionsItemSelected(item);
    }
}
