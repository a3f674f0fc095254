/*
 * Edits the time and weekdays of an automation entry passed in as a JSON string. onCreate parses
 * the intent's action extra into a JsonNode, seeds one BehaviorSubject with an hour-and-minute
 * pair and another with the w_day node, and subscribes ResultConsumer to each. Because of this,
 * the current values are delivered as soon as the subscription is made and again on every later
 * emission. The subscriptions are scoped with scopeProvider(). The cancel, save, timer-row and
 * week-row clicks all go to AutoConfigClickListener, told apart by the codes 2, 3, 0 and 1.
 */
package com.fenmedex.app.activity;

import listeners.AutoConfigClickListener;
import listeners.ResultConsumer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import binding.ActivityIntelAutoConfigTimeAndWeekBinding;
import com.jaeger.library.StatusBarUtil;
import views.ViewFinder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import rx.scheduler.AndroidSchedulers;

public class IntelAutoConfigTimeAndWeekActivity extends BaseActivity {

    public ActivityIntelAutoConfigTimeAndWeekBinding binding;
    /**
     * Holds the current (hour, minute) pair. It is a BehaviorSubject, so a new subscriber always
     * receives the latest value on subscribing.
     */
    public BehaviorSubject<Pair<Integer, Integer>> timeSubject;
    public BehaviorSubject<JsonNode> weekSubject;
    /**
     * The index passed in by the caller, or -1 when the extra is absent.
     */
    public int position;
    public static final int NO_VALUE = 0;

    @Override
    public void setupToolbar() {
        StatusBarUtil.setTranslucentForImageView(IntelAutoConfigTimeAndWeekActivity.this, 0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_intel_auto_config_time_and_week, null, false);
        // id tracks the view being looked up, so the exception names the one that is missing.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                id = R.id.layout_timer;
                LinearLayout layoutTimer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_timer);
                if (layoutTimer != null) {
                    id = R.id.layout_week;
                    LinearLayout layoutWeek = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_week);
                    if (layoutWeek != null) {
                        id = R.id.text_timer;
                        TextView textTimer = (TextView) ViewFinder.findChildViewById(view, R.id.text_timer);
                        if (textTimer != null) {
                            id = R.id.text_week;
                            TextView textWeek = (TextView) ViewFinder.findChildViewById(view, R.id.text_week);
                            if (textWeek != null) {
                                id = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new ActivityIntelAutoConfigTimeAndWeekBinding((LinearLayout) view, buttonCancel,
                                            buttonSave, layoutTimer, layoutWeek, textTimer, textWeek, toolbar, 1);
                                    setContentView(binding.getRoot());

                                    binding.buttonCancel.setOnClickListener(new AutoConfigClickListener(this, 2));
                                    binding.buttonSave.setOnClickListener(new AutoConfigClickListener(this, 3));
                                    binding.layoutTimer.setOnClickListener(new AutoConfigClickListener(this, 0));
                                    binding.layoutWeek.setOnClickListener(new AutoConfigClickListener(this, 1));

                                    Intent intent = getIntent();
                                    position = intent.getIntExtra("position", -1);
                                    String autoConfigAction = intent.getStringExtra("action");

                                    // Starts as an empty object, so a missing, empty or
                                    // unparseable action still yields a node whose fields read as
                                    // defaults.
                                    JsonNode n = JsonUtil.newObjectNode();
                                    if (!TextUtils.isEmpty(autoConfigAction)) {
                                        try {
                                            // A JsonProcessingException is printed and replaced by
                                            // an empty object, so malformed JSON opens the screen
                                            // with the time 0:00 rather than failing.
                                            n = JsonUtil.parse(autoConfigAction);
                                        } catch (JsonProcessingException e) {
                                            e.printStackTrace();
                                            n = JsonUtil.newObjectNode();
                                        }
                                    }
                                    //从json里解析出设置的时间
                                    int hour = n.path("hour").asInt(NO_VALUE);
                                    // path never returns null, and asInt falls back to 0 for a
                                    // missing field. For example, {"hour":7,"mins":30} gives the
                                    // pair (7, 30), while {} gives (0, 0).
                                    int mins = n.path("mins").asInt(NO_VALUE);
                                    Pair<Integer, Integer> timePair = Pair.create(hour, mins);

                                    timeSubject = BehaviorSubject.createDefault(timePair);
                                    // hide() exposes only an Observable, so subscribers cannot
                                    // push values into the subject. The consumer runs on the main
                                    // thread and is disposed according to the activity's scope.
                                    timeSubject.hide().observeOn(AndroidSchedulers.mainThread()).to(scopeProvider()).subscribe(new ResultConsumer(IntelAutoConfigTimeAndWeekActivity.this, 0));

                                    // When w_day is absent this is Jackson's MissingNode rather
                                    // than null, so createDefault, which rejects null, can still
                                    // take it.
                                    JsonNode dayAutoNode = n.path("w_day");
                                    weekSubject = BehaviorSubject.createDefault(dayAutoNode);
                                    weekSubject.hide().observeOn(autodispose2.androidx.lifecycle.a_2.g).to(scopeProvider()).subscribe(new ResultConsumer(IntelAutoConfigTimeAndWeekActivity.this, 1));

                                    // Removes the toolbar's navigation icon, which leaves cancel
                                    // and save as the on-screen buttons.
                                    getToolbar().setNavigationIcon(null);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
