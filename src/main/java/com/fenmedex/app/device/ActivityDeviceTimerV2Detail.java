/*
 * Edits one packed timer passed from ActivityDeviceTimerV2 in the "value" and "index" extras.
 * onCreate checks every required view and wires click listeners with codes 0 to 4 for cancel,
 * save, time, week and power. It then decodes the value into an hour and minute, a week array, and
 * a 0 or 1 flag from the low byte. Each part is held in its own BehaviorSubject seeded with the
 * decoded value, and each subject's mapped stream feeds a TimerDetailConsumer until the activity
 * is destroyed. The decoding matches TimerAdapter.convert in the list screen.
 */
package com.fenmedex.app.device;

import views.ViewFinder;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.FormEditorBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;


import handlers.StopAnimatorConsumer;
import handlers.TimerDetailClickListener;
import handlers.TimerDetailConsumer;


import timer.TimerTime;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.scene.listener.ApiResultMapper;

public class ActivityDeviceTimerV2Detail extends BaseActivity {

    public FormEditorBinding binding;

    /**
     * Holds the week array from TimerTime.toWeekArray; it is seeded in onCreate, so subscribers
     * get a value at once.
     */
    public BehaviorSubject weekState;

    /**
     * Holds a Pair of hour and minute.
     */
    public BehaviorSubject timeState;

    /**
     * Holds 1 when the timer's low byte is nonzero and 0 otherwise.
     */
    public BehaviorSubject powerState;

    /**
     * List position of the edited timer, or -1 for a new one, as openTimerDetail sends it.
     */
    public int index = -1;

    @Override
    public void setupToolbar() {
        la.a_2.d(this, 0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_timer_v2_detail, null, false);
        // id tracks the view being looked up, so the exception below names the first one that is
        // missing.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                id = R.id.layout_power;
                ConstraintLayout layoutPower = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_power);
                if (layoutPower != null) {
                    id = R.id.layout_time;
                    ConstraintLayout layoutTime = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_time);
                    if (layoutTime != null) {
                        id = R.id.layout_week;
                        ConstraintLayout layoutWeek = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_week);
                        if (layoutWeek != null) {
                            id = R.id.text_power;
                            TextView textPower = (TextView) ViewFinder.findChildViewById(view, R.id.text_power);
                            if (textPower != null) {
                                id = R.id.text_time;
                                TextView textTime = (TextView) ViewFinder.findChildViewById(view, R.id.text_time);
                                if (textTime != null) {
                                    id = R.id.text_week;
                                    TextView textWeek = (TextView) ViewFinder.findChildViewById(view, R.id.text_week);
                                    if (textWeek != null) {
                                        id = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            binding = new FormEditorBinding((LinearLayout) view, buttonCancel, buttonSave,
                                                    layoutPower, layoutTime, layoutWeek, textPower, textTime, textWeek,
                                                    toolbar, 2);

                                            setContentView(binding.getRoot());

                                            // Codes 0 to 4 tell TimerDetailClickListener which
                                            // control was clicked.
                                            binding.buttonCancel.setOnClickListener(new TimerDetailClickListener(this, 0));
                                            binding.buttonSave.setOnClickListener(new TimerDetailClickListener(this, 1));
                                            binding.layoutTime.setOnClickListener(new TimerDetailClickListener(this, 2));
                                            binding.layoutWeek.setOnClickListener(new TimerDetailClickListener(this, 3));
                                            binding.layoutPower.setOnClickListener(new TimerDetailClickListener(this, 4));

                                            // A missing "value" decodes from 0: minute count 0,
                                            // week mask 0 and flag 0.
                                            Intent intent = getIntent();
                                            index = intent.getIntExtra("index", -1);
                                            int timer = intent.getIntExtra("value", 0);

                                            // Same layout as the list screen: bits 8 to 15 hold
                                            // the week mask, and a nonzero low byte gives flag 1.
                                            int week = (timer & 0xff00) >> 8;
                                            int powerOn = (timer & 0xff) != 0 ? 1 : 0;

                                            // Bits 16 to 31 hold minutes since midnight; 480
                                            // becomes hour 8, minute 0.
                                            int min = (timer & 0xffff0000) >> 16;
                                            int time = min / 60 % 24;
                                            int minute = min % 60;

                                            TimerTime t = new TimerTime(time, minute, 1);
                                            int h = t.getHour();
                                            int m = t.getMinute();
                                            boolean[] week_array = t.toWeekArray(week);

                                            // BehaviorSubject replays its latest value to new
                                            // subscribers, so the consumer shows the initial time
                                            // at once; hide() exposes only the Observable side, so
                                            // subscribers cannot push values into it.
                                            timeState = BehaviorSubject.createDefault(Pair.create(h, m));
                                            ((ObservableSubscribeProxy) timeState.hide().map(new ApiResultMapper(6)).to(bindUntilDestroy()))
                                                    .subscribe(new TimerDetailConsumer(this, 0));

                                            // Week state follows the same pattern, mapped with
                                            // ApiResultMapper code 10 instead of 6.
                                            weekState = BehaviorSubject.createDefault(week_array);
                                            ((ObservableSubscribeProxy) weekState.hide().map(new ApiResultMapper(10)).to(bindUntilDestroy()))
                                                    .subscribe(new TimerDetailConsumer(this, 1));

                                            // Boxed so the subject holds an Integer;
                                            // StopAnimatorConsumer acts as the mapping function
                                            // here.
                                            Integer power = powerOn;
                                            powerState = BehaviorSubject.createDefault(power);
                                            ((ObservableSubscribeProxy) powerState.hide().map(new StopAnimatorConsumer(this)).to(bindUntilDestroy()))
                                                    .subscribe(new TimerDetailConsumer(this, 2));

                                            getToolbar().setNavigationIcon(null);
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
        // Reached only when a lookup returned null; id then names the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
