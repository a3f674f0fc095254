/*
 * Drives a light-control screen. Device status arrives through onStatusUpdated, which copies the
 * power flag, the mode (fun_type) and the C/W values into the seek bars, then calls updateControls
 * to recolor the background and show only the controls for that mode. User input flows the other
 * way: buttons and seek bars get the listener objects wired in onCreate, and drags on the root
 * frame go through touchListener, which nudges the seek bars and, on release, calls sendState to
 * push C and W as one command. funType, touching and lastX/lastY are shared by the status path,
 * the touch handler and pushTask, and all of them need binding, which onCreate sets first.
 */
package com.fenmedex.app.device.led;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.ColdWarmColorSeekBar;
import com.fenmedex.app.widget.LightVerticalSeekBar;
import com.fenmedex.app.widget.MyColorSeekBar;
import com.fenmedex.neutral.R;

import java.util.Timer;
import java.util.TimerTask;

import app.binding.ActivityWindowCurtainBinding;
import app.device.ui.SsidDropdownDismissListener;
import d9.LedK12C1ClickListener;
import d9.LedK12C1ColorListener;
import com.jaeger.library.StatusBarUtil;
import app.ui.DeviceActionClickListener;
import app.util.JsonUtil;
import app.util.ViewUtils;
import views.ViewFinder;

public class ActivityDeviceLedK12C1 extends DeviceBaseActivity {

    public static final int DEFAULT_MODE3 = Color.TRANSPARENT;


    /**
     * Created in onCreate and cancelled and cleared in onDestroy; pushTask is the only task it
     * carries.
     */
    public Timer timer;

    public ActivityWindowCurtainBinding binding;
    /**
     * True between ACTION_DOWN and ACTION_UP on the frame while power is on; pushTask reads it to
     * decide whether to send anything.
     */
    public boolean touching = false;
    /**
     * Previous touch position in pixels, or -1 when no drag is in progress; each ACTION_MOVE
     * measures its step from here and then overwrites it, so a movement is never applied twice.
     */
    public int lastX = -1;
    public int lastY = -1;
    /**
     * Mode from the last status: 1 shows the brightness bar alone, 2 adds the cold/warm bar and
     * its radio group, and 3 only changes how horizontal drags behave; any other value, including
     * 0 when fun_type is absent, leaves the bars' visibility as it was.
     */
    public int funType;
    /**
     * Scheduled once, 500 ms after onCreate, so it sends C and W only if a finger is down at that
     * moment; it runs on the Timer thread, not the UI thread.
     */
    public final TimerTask pushTask = new TimerTask() {
        @Override
        public void run() {
            //根据touch状态
            if (touching) {
                ObjectNode mqttData = JsonUtil.newObjectNode();
                mqttData.put("C", binding.coldAndWarmColorSeekBar.getProgress());
                mqttData.put("W", binding.lightSeekBar.getProgress());
                sendCommand(mqttData);
            }
        }
    };

    /**
     * Builds one command with C from the cold/warm bar and W from the brightness bar, the same
     * pair pushTask sends; touchListener calls it on ACTION_UP, so a drag yields one command at
     * its end rather than one per move.
     */
    public static void sendState(ActivityDeviceLedK12C1 activity) {
        ObjectNode mqttData = JsonUtil.newObjectNode();
        mqttData.put("C", activity.binding.coldAndWarmColorSeekBar.getProgress());
        mqttData.put("W", activity.binding.lightSeekBar.getProgress());
        activity.sendCommand(mqttData);
    }

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        // Passes alpha 0 and no offset view to StatusBarUtil for the translucent status bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {

        // Only the first subset entry is read; path() returns a missing node rather than null, so
        // absent keys fall back to the defaults given below.
        JsonNode data = status.path("subset_all").path(0);
        // k_close defaults to true, so a status without it counts as powered off; the power
        // button's selected state mirrors this flag, and that state is what touchListener checks.
        boolean power = !data.path("k_close").asBoolean(true);
        // The button is enabled again on every status update.
        binding.buttonPower.setEnabled(true);
        binding.buttonPower.setSelected(power);
        funType = data.path("fun_type").asInt(0);
        // The bars are overwritten from status only in mode 2; in other modes they keep their
        // local values.
        if (funType == 2) {
            int W = data.path("W").asInt(0);
            int C = data.path("C").asInt(0);
            binding.coldAndWarmColorSeekBar.setProgress(C);
            binding.lightSeekBar.setProgress(W);

        }

        // Runs after the bars are updated so that the mode-2 background color is computed from the
        // new C and W.
        updateControls(power);
    }


    /**
     * With power on, it picks a background color and shows the controls for funType; with power
     * off, it paints the primary theme color and hides every control, including myColorSeekBar,
     * which this method never shows.
     */
    public final void updateControls(boolean power) {
        int bk_color;

        if (power) {

            if (funType == 2) {
                float[] hsv = new float[3];
                // Hue and saturation come from the cold/warm bar's current color, and the
                // brightness progress replaces V; for example, progress 60 gives V = 0.6, so the
                // preview darkens as brightness falls.
                Color.colorToHSV(binding.coldAndWarmColorSeekBar.getCurrentColor(), hsv);
                hsv[2] = binding.lightSeekBar.getProgress() * 0.01F;
                bk_color = Color.HSVToColor(hsv);

            } else {

                bk_color = getResources().getColor(R.color.theme_color_white);
            }
            binding.frameLayout.setBackgroundColor(bk_color);
            // radioGroupLight stays hidden whether power is on or off.
            binding.radioGroupLight.setVisibility(View.GONE);
            binding.buttonLightChange.setVisibility(View.VISIBLE);
            binding.buttonPickup.setVisibility(View.VISIBLE);
            if (funType == 1) {
                //亮度调节
                binding.lightSeekBar.setVisibility(View.VISIBLE);
                binding.radioGroupColdWarm.setVisibility(View.GONE);
                binding.coldAndWarmColorSeekBar.setVisibility(View.GONE);
            } else if (funType == 2) {
                binding.radioGroupColdWarm.setVisibility(View.VISIBLE);
                binding.lightSeekBar.setVisibility(View.VISIBLE);
                binding.coldAndWarmColorSeekBar.setVisibility(View.VISIBLE);
            }

        } else {
            binding.frameLayout.setBackgroundColor(getResources().getColor(R.color.theme_color_primary));
            binding.radioGroupColdWarm.setVisibility(View.GONE);
            binding.radioGroupLight.setVisibility(View.GONE);
            binding.buttonLightChange.setVisibility(View.GONE);
            binding.buttonPickup.setVisibility(View.GONE);

            binding.lightSeekBar.setVisibility(View.GONE);
            binding.myColorSeekBar.setVisibility(View.GONE);
            binding.coldAndWarmColorSeekBar.setVisibility(View.GONE);
        }


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root must be a FrameLayout because it is cast and used
        // both as the binding root and as binding.frameLayout, the surface that receives drags.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_led_k12c1, null, false);
        // Look up every required view; the first missing one is reported
        int missingId = R.id.buttonLightChange;
        // missingId is advanced just before each lookup, so a null result makes the nested ifs
        // fall through to the throw at the end, which names that view.
        Button buttonLightChange = (Button) ViewFinder.findChildViewById(view, R.id.buttonLightChange);
        if (buttonLightChange != null) {
            missingId = R.id.buttonPickup;
            Button buttonPickup = (Button) ViewFinder.findChildViewById(view, R.id.buttonPickup);
            if (buttonPickup != null) {
                missingId = R.id.buttonPower;
                Button buttonPower = (Button) ViewFinder.findChildViewById(view, R.id.buttonPower);
                if (buttonPower != null) {
                    missingId = R.id.buttonScene;
                    Button buttonScene = (Button) ViewFinder.findChildViewById(view, R.id.buttonScene);
                    if (buttonScene != null) {
                        missingId = R.id.buttonTimer;
                        Button buttonTimer = (Button) ViewFinder.findChildViewById(view, R.id.buttonTimer);
                        if (buttonTimer != null) {
                            missingId = R.id.coldAndWarmColorSeekBar;
                            ColdWarmColorSeekBar coldAndWarmColorSeekBar = (ColdWarmColorSeekBar) ViewFinder
                                    .findChildViewById(view, R.id.coldAndWarmColorSeekBar);
                            if (coldAndWarmColorSeekBar != null) {
                                missingId = R.id.imageNightLight;
                                ImageView imageNightLight = (ImageView) ViewFinder.findChildViewById(view,
                                        R.id.imageNightLight);
                                if (imageNightLight != null) {
                                    FrameLayout layout = (FrameLayout) view;
                                    missingId = R.id.lightSeekBar;
                                    LightVerticalSeekBar lightSeekBar = (LightVerticalSeekBar) ViewFinder
                                            .findChildViewById(view, R.id.lightSeekBar);
                                    if (lightSeekBar != null) {
                                        missingId = R.id.myColorSeekBar;
                                        MyColorSeekBar myColorSeekBar = (MyColorSeekBar) ViewFinder
                                                .findChildViewById(view, R.id.myColorSeekBar);
                                        if (myColorSeekBar != null) {
                                            missingId = R.id.radioGroupColdWarm;
                                            RadioGroup radioGroupColdWarm = (RadioGroup) ViewFinder
                                                    .findChildViewById(view, R.id.radioGroupColdWarm);
                                            if (radioGroupColdWarm != null) {
                                                missingId = R.id.radioGroupLight;
                                                RadioGroup radioGroupLight = (RadioGroup) ViewFinder
                                                        .findChildViewById(view, R.id.radioGroupLight);
                                                if (radioGroupLight != null) {
                                                    missingId = R.id.textLightChangeSet;
                                                    TextView textLightChangeSet = (TextView) ViewFinder
                                                            .findChildViewById(view, R.id.textLightChangeSet);
                                                    if (textLightChangeSet != null) {
                                                        missingId = R.id.toolbar;
                                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder
                                                                .findChildViewById(view, R.id.toolbar);
                                                        if (toolbar != null) {
                                                            // The same root FrameLayout is passed twice: once as
                                                            // the root and once as frameLayout.
                                                            binding = new ActivityWindowCurtainBinding(layout,
                                                                    buttonLightChange, buttonPickup, buttonPower,
                                                                    buttonScene, buttonTimer, coldAndWarmColorSeekBar,
                                                                    imageNightLight, layout, lightSeekBar,
                                                                    myColorSeekBar, radioGroupColdWarm,
                                                                    radioGroupLight, textLightChangeSet, toolbar, 1);

                                                            // The content view is set before any listener is
                                                            // attached; every listener is handed this activity.
                                                            setContentView(layout);
                                                            // Each LedK12C1ClickListener gets this activity and
                                                            // a distinct index from 0 to 6, one per clickable
                                                            // view; the LedK12C1ColorListener indices 0, 1 and 2
                                                            // go to myColorSeekBar, lightSeekBar and the
                                                            // cold/warm bar.
                                                            binding.buttonLightChange.setOnClickListener(
                                                                    new LedK12C1ClickListener(this, 0));

                                                            binding.buttonPickup.setOnClickListener(
                                                                    new LedK12C1ClickListener(this, 1));
                                                            //开关
                                                            binding.buttonPower.setOnClickListener(
                                                                    new LedK12C1ClickListener(this, 2));
                                                            //情景
                                                            binding.buttonScene.setOnClickListener(
                                                                    new LedK12C1ClickListener(this, 3));
                                                            //定时
                                                            binding.buttonTimer.setOnClickListener(
                                                                    new LedK12C1ClickListener(this, 4));
                                                            binding.imageNightLight.setOnClickListener(
                                                                    new LedK12C1ClickListener(this, 5));
                                                            binding.textLightChangeSet.setOnClickListener(
                                                                    new LedK12C1ClickListener(this, 6));
                                                            //功能3
                                                            binding.myColorSeekBar.setNeedTintSlider(false);
                                                            binding.myColorSeekBar.setOnValueChangeListener(
                                                                    new LedK12C1ColorListener(this, 0));
                                                            //功能1
                                                            binding.lightSeekBar.setOnValueChangeListener(
                                                                    new LedK12C1ColorListener(this, 1));
                                                            // Drags anywhere on the root adjust the bars through
                                                            // touchListener.
                                                            binding.frameLayout.setOnTouchListener(touchListener);
                                                            //功能2
                                                            binding.coldAndWarmColorSeekBar.setOnValueChangeListener(
                                                                    new LedK12C1ColorListener(this, 2));


                                                            // Started only after binding and the listeners
                                                            // exist, because pushTask reads binding.
                                                            timer = new Timer();
                                                            timer.schedule(pushTask, 500);

                                                            // The title is the device name held by the base
                                                            // class.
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
        // Reached only when a lookup returned null; the exception carries that ID's resource name,
        // so a layout that drops or renames a view fails at startup.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_device_led_k12c1, menu);
        return true;
    }


    @Override
    public final void onDestroy() {

        // Cancelling stops pushTask if it has not fired yet, so it cannot read binding after
        // destruction; the null check lets onDestroy run even if onCreate threw before the timer
        // was created.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only R.id.op opens the popup; every item, including that one, is still passed on to the
        // superclass.
        if (itemId == R.id.op) {

            // initialize a pop up window type

            View popView = LayoutInflater.from(this).inflate(R.layout.view_pop_menu_led_k12c1, null, false);
            // Uses the same fall-through pattern as onCreate: all four popup views must exist, but
            // only textDelay is kept and wired.
            int missingId = R.id.layoutTimer;
            if ((LinearLayout) ViewFinder.findChildViewById(popView, R.id.layoutTimer) != null) {
                missingId = R.id.textDelay;
                TextView textDelay = (TextView) ViewFinder.findChildViewById(popView, R.id.textDelay);
                if (textDelay != null) {
                    missingId = R.id.textScene;
                    if ((TextView) ViewFinder.findChildViewById(popView, R.id.textScene) != null) {
                        missingId = R.id.textSet;
                        if ((TextView) ViewFinder.findChildViewById(popView, R.id.textSet) != null) {
                            // The last argument makes the popup focusable, so it takes input until
                            // it is dismissed.
                            PopupWindow pop = new PopupWindow((LinearLayout) popView,
                                    WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.WRAP_CONTENT, true);


                            // Empty Space outside the pop-up to dismiss it, be set.
                            pop.setBackgroundDrawable(new ColorDrawable());

                            //Dismiss
                            pop.setOnDismissListener(new SsidDropdownDismissListener(this, 1));

                            // display the popup window
                            pop.showAtLocation(binding.myColorSeekBar, Gravity.TOP, 0, 0);

                            // Dims the activity to half opacity while the popup shows; nothing in
                            // this method restores the alpha afterwards.
                            ViewUtils.setWindowAlpha(this, 0.5F);
                            // Only textDelay gets a click handler here, and that handler also
                            // receives the popup instance.
                            textDelay.setOnClickListener(new DeviceActionClickListener(14, this, pop));

                            return super.onOptionsItemSelected(item);
                        }
                    }
                }
            }
            String resourceName = popView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns drags on the root frame into seek bar changes: vertical drags change brightness, and
     * horizontal drags change the cold/warm bar in mode 2 or myColorSeekBar in mode 3.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When power is off, the event is not consumed and no state changes, so touches do
            // nothing.
            if (!binding.buttonPower.isSelected()) {
                return false;
            }
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            switch (action) {
                // Release resets the -1 markers, sends the final C and W once, then clears
                // touching.
                case MotionEvent.ACTION_UP:
                    lastX = -1;
                    lastY = -1;
                    sendState(ActivityDeviceLedK12C1.this);
                    touching = false;
                    break;
                // Down only records the start point; no bar changes until the first move.
                case MotionEvent.ACTION_DOWN:

                    lastX = (int) x;
                    lastY = (int) y;
                    touching = true;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // A move with no recorded start, such as a drag that began while power was
                    // off, only records the point.
                    if (lastX == -1 || lastY == -1) {
                        lastX = (int) x;
                        lastY = (int) y;
                    } else {

                        // The axis with the larger displacement wins, so a diagonal step moves
                        // only one bar, and a tie goes to the horizontal branch.
                        if (Math.abs(lastY - y) > Math.abs(lastX - x)) {
                            // Integer pixels per progress step: a height of 1000 and a max of 100
                            // give 10, so a 25 px upward step from progress 40 sets 40 + 2.5,
                            // which truncates to 42; the same step downward gives 37.
                            int num = binding.frameLayout.getHeight() / binding.lightSeekBar.getMaxProgress();

                            if (lastY > y) {
                                //上移
                                binding.lightSeekBar.setProgress((int) ((float) binding.lightSeekBar.getProgress() + Math.abs(lastY - y) / num));
                            } else {
                                //下移
                                binding.lightSeekBar.setProgress((int) ((float) binding.lightSeekBar.getProgress() - Math.abs(lastY - y) / num));
                            }

                        } else {
                            // Mode 2 uses a float divisor taken from the frame height, not its
                            // width: a height of 1000 and a max of 100 give 10.0, so a 30 px
                            // rightward step from progress 50 sets 53.
                            if (funType == 2) {
                                //funtype=2
                                float num = binding.frameLayout.getHeight() * 1.0f / binding.coldAndWarmColorSeekBar.getMaxProgress();
                                if (lastX > x) {
                                    //左移减少
                                    binding.coldAndWarmColorSeekBar.setProgress((int) ((float) binding.coldAndWarmColorSeekBar.getProgress() - Math.abs(lastX - x) / num));

                                } else {
                                    //右移增加
                                    binding.coldAndWarmColorSeekBar.setProgress((int) ((float) binding.coldAndWarmColorSeekBar.getProgress() + Math.abs(lastX - x) / num));

                                }

                            } else if (funType == 3) {
                                //funtype=3
                                int num = binding.frameLayout.getHeight() / binding.myColorSeekBar.getMaxProgress();
                                // Mode 3 uses an integer divisor like the vertical branch; in any
                                // other mode, horizontal drags are ignored.
                                if (lastX > x) {

                                    binding.myColorSeekBar.setProgress((int) ((float) binding.myColorSeekBar.getProgress() - Math.abs(lastX - x) / num));

                                } else {
                                    binding.myColorSeekBar.setProgress((int) ((float) binding.myColorSeekBar.getProgress() + Math.abs(lastX - x) / num));

                                }

                            }

                        }
                        // Stored after every applied step so the next move measures only its own
                        // delta; fractions lost to truncation are not carried over.
                        lastX = (int) x;
                        lastY = (int) y;
                    }

                    break;
            }
            // Consumes every event while power is on, including actions not handled above.
            return true;

        }


    };
}
