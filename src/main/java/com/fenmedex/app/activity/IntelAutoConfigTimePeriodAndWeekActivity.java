/*
 * Builds a screen for editing a time period and a set of week days. onCreate checks for each
 * required child view before building the binding. It then seeds two BehaviorSubjects from the
 * launching Intent. The "startTotalMinute" and "endTotalMinute" extras become a Pair held in
 * timePeriodHolder, and the "weeks" extra, parsed as JSON, is held in weekHolder. Each subject's
 * hidden Observable is mapped and handed to a ResultConsumer through bindUntilDestroy(). Clicks on
 * cancel, save, the timer row and the week row go to OptionClickListener instances told apart by
 * index 0 to 3. If any required view is absent, onCreate throws a NullPointerException naming it.
 */
package com.fenmedex.app.activity;

import views.ViewFinder;
import callback.OptionClickListener;
import callback.ResultConsumer;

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

import databinding.ActivityIntelAutoConfigTimePeriodAndWeekBinding;



import com.jaeger.library.StatusBarUtil;

import support.JsonMappers;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class IntelAutoConfigTimePeriodAndWeekActivity extends BaseActivity {

    /**
     * Assigned only after every required child view has been found, so it is null earlier in
     * onCreate and never assigned if a view is missing.
     */
    public ActivityIntelAutoConfigTimePeriodAndWeekBinding binding;

    /**
     * Holds the (start, end) pair of total minutes. As a BehaviorSubject it replays its latest
     * value to a new subscriber, so the subscription made in onCreate gets the seeded pair at
     * once.
     */
    public BehaviorSubject timePeriodHolder;
    /**
     * Seeded with the parsed "weeks" JSON, or with an empty object node when that extra is absent,
     * empty or unparsable.
     */
    public BehaviorSubject weekHolder;

    @Override
    public void finishWithDefault() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_intel_auto_config_time_period_and_week, null, false);
        // Each child view is looked up in turn; the id of the first missing one is reported
        int missingId = R.id.button_cancel;
        // The lookups are nested so they stop at the first null; missingId is set before each
        // lookup, so the throw at the end names exactly the view that was not found.
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_timer;
                LinearLayout layoutTimer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_timer);
                if (layoutTimer != null) {
                    missingId = R.id.layout_week;
                    LinearLayout layoutWeek = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_week);
                    if (layoutWeek != null) {
                        missingId = R.id.text_timer;
                        TextView textTimer = (TextView) ViewFinder.findChildViewById(view, R.id.text_timer);
                        if (textTimer != null) {
                            missingId = R.id.text_week;
                            TextView textWeek = (TextView) ViewFinder.findChildViewById(view, R.id.text_week);
                            if (textWeek != null) {
                                missingId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new ActivityIntelAutoConfigTimePeriodAndWeekBinding((LinearLayout) view,
                                            buttonCancel, buttonSave, layoutTimer, layoutWeek, textTimer, textWeek,
                                            toolbar, 2);
                                    setContentView(binding.getRoot());

                                    // The index passed to OptionClickListener tells the four
                                    // targets apart: 0 for the cancel button, 1 for save, 2 for
                                    // the timer row and 3 for the week row.
                                    binding.buttonCancel.setOnClickListener(new OptionClickListener(this, 0));
                                    binding.buttonSave.setOnClickListener(new OptionClickListener(this, 1));
                                    binding.layoutTimer.setOnClickListener(new OptionClickListener(this, 2));
                                    binding.layoutWeek.setOnClickListener(new OptionClickListener(this, 3));

                                    Intent intent = getIntent();
                                    final String weeks = intent.getStringExtra("weeks");
                                    // Missing extras default to 0, so an absent period becomes the
                                    // pair (0, 0). For example, startTotalMinute 510 and
                                    // endTotalMinute 1080 stand for 8*60+30 and 18*60.
                                    final int startTotalMinute = intent.getIntExtra("startTotalMinute", 0);
                                    final int endTotalMinute = intent.getIntExtra("endTotalMinute", 0);

                                    // Starts as an empty object node so weekHolder always gets a
                                    // non-null seed; a parse failure is only printed, and the
                                    // empty node is kept.
                                    JsonNode weekJsonNode = JsonUtil.newObjectNode();
                                    if (!TextUtils.isEmpty(weeks)) {
                                        try {
                                            weekJsonNode = JsonUtil.parse(weeks);
                                        } catch (JsonProcessingException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // The subject is created with its default before subscribing,
                                    // so MINUTE_PAIR_MAPPER's output for the initial pair reaches
                                    // ResultConsumer 0 straight away; hide() hands out only the
                                    // Observable side.
                                    timePeriodHolder = BehaviorSubject.createDefault(Pair.create(startTotalMinute, endTotalMinute));
                                    ((ObservableSubscribeProxy) timePeriodHolder.hide().map(JsonMappers.MINUTE_PAIR_MAPPER)
                                            .to(bindUntilDestroy())).subscribe(new ResultConsumer(this, 0));

                                    // Same pattern for the week JSON, whose mapped values go to
                                    // ResultConsumer 1.
                                    weekHolder = BehaviorSubject.createDefault(weekJsonNode);
                                    ((ObservableSubscribeProxy) weekHolder.hide().map(autodispose2.androidx.lifecycle.a_2.h)
                                            .to(bindUntilDestroy())).subscribe(new ResultConsumer(this, 1));

                                    // Done after setContentView, so the toolbar shows no
                                    // navigation icon; leaving with cancel is handled by the
                                    // cancel button instead.
                                    getToolbar().setNavigationIcon(null);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. getResourceName turns the numeric id
        // into its resource name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
