/*
 * Shows a time and a weekday setting for one entry, seeded from a JSON string passed in the
 * launching Intent. onCreate inflates the layout, checks that every required view exists, builds
 * the binding and attaches click listeners to the two rows and the two buttons. The "action" extra
 * is parsed once: its hour and mins fields seed timeModel, and its w_day node seeds weekModel.
 * Each subject's stream is mapped and passed to a TextViewConsumer, so the current value, and any
 * value later pushed into a subject, is shown in a label.
 */
package com.fenmedex.app.activity.scene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import app.binding.SevenSlotBinding;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.transform.MultiFunction;
import app.util.JsonUtil;
import app.scene.listener.IntelWeekClickListener;
import app.scene.listener.TextViewConsumer;



import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class IntelAutoConfigTimeAndWeekActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Index read from the "position" extra; it is -1 when the extra is absent.
     */
    public int position;
    public SevenSlotBinding binding;
    /**
     * Holds a Pair of hour and minutes, starting from the parsed JSON, or (0, 0) when the fields
     * are missing.
     */
    public BehaviorSubject timeModel;
    /**
     * Holds the w_day JsonNode, which is a missing node rather than null when the field is absent.
     */
    public BehaviorSubject weekModel;

    @Override
    public final void onToolbarReady() {
        // The light status bar flag needs API 23, so older versions get a half-transparent colour
        // resource instead. setSystemUiVisibility replaces any flags already set on the decor
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root is attached later through setContentView on the
        // binding's root.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_intel_auto_config_time_and_week, null, false);
        // Remembers which view is being looked up, for the error message below
        int id = R.id.button_cancel;
        // Each lookup sets id first, so if any view is null the code falls through to the throw at
        // the end with the name of the view that was missing.
        Button buttonCancel = (Button) ViewFinder.find(inflate, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.find(inflate, R.id.button_save);
            if (buttonSave != null) {
                id = R.id.layout_timer;
                ConstraintLayout layoutTimer = (ConstraintLayout) ViewFinder.find(inflate, R.id.layout_timer);
                if (layoutTimer != null) {
                    id = R.id.layout_week;
                    LinearLayout layoutWeek = (LinearLayout) ViewFinder.find(inflate, R.id.layout_week);
                    if (layoutWeek != null) {
                        id = R.id.text_timer;
                        TextView textTimer = (TextView) ViewFinder.find(inflate, R.id.text_timer);
                        if (textTimer != null) {
                            id = R.id.text_week;
                            TextView textWeek = (TextView) ViewFinder.find(inflate, R.id.text_week);
                            if (textWeek != null) {
                                id = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(inflate, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new SevenSlotBinding((LinearLayout) inflate, buttonCancel, buttonSave,
                                            layoutTimer, layoutWeek, textTimer, textWeek, toolbar, 16);
                                    setContentView(binding.getRoot());

                                    ((ConstraintLayout) binding.e).setOnClickListener(new IntelWeekClickListener(this, 0));
                                    ((LinearLayout) binding.f).setOnClickListener(new IntelWeekClickListener(this, 1));
                                    ((Button) binding.c).setOnClickListener(new IntelWeekClickListener(this, 2));
                                    ((Button) binding.d).setOnClickListener(new IntelWeekClickListener(this, 3));

                                    Intent intent = getIntent();
                                    // Defaults to -1 when the extra is missing.
                                    position = intent.getIntExtra("position", -1);
                                    String action = intent.getStringExtra("action");
                                    // Starting from a null node means the path calls below give
                                    // missing nodes when action is empty or fails to parse.
                                    // asInt(0) then yields 0.
                                    JsonNode jsonNode = JsonUtil.nullNode();
                                    try {
                                        if (!TextUtils.isEmpty(action))
                                            jsonNode = JsonUtil.parse(action);
                                    } catch (JsonProcessingException exception) {
                                        // A parse error is only logged, and the screen opens with
                                        // default values.
                                        exception.printStackTrace();
                                        jsonNode = JsonUtil.nullNode();
                                    }
                                    // For {"hour":7,"mins":30} this gives 7 and 30. If a field is
                                    // absent, it becomes 0.
                                    int hour = jsonNode.path("hour").asInt(0);
                                    int mins = jsonNode.path("mins").asInt(0);

                                    Pair pair = Pair.create(hour, mins);
                                    // createDefault makes the subject emit the seeded pair to each
                                    // new subscriber, so the label is filled as soon as the
                                    // subscription below is made.
                                    timeModel = BehaviorSubject.createDefault(pair);
                                    // hide() passes on only the Observable, so code further down
                                    // cannot push values into the subject.
                                    Observable source = timeModel.hide();
                                    Observable map = source.map(new MultiFunction(28));
                                    // The mapped stream goes through the bindUntilDestroy
                                    // transformer before consumer 0 receives it.
                                    bindUntilDestroy().apply(map)
                                            .subscribe(new TextViewConsumer(this, 0));

                                    // path never returns null, and createDefault rejects null, so
                                    // an absent w_day is safe here.
                                    JsonNode wDay = jsonNode.path("w_day");
                                    weekModel = BehaviorSubject.createDefault(wDay);
                                    Observable source1 = weekModel.hide();
                                    Observable map1 = source1.map(new MultiFunction(29));
                                    bindUntilDestroy().apply(map1)
                                            .subscribe(new TextViewConsumer(this, 1));

                                    getToolbar().setNavigationIcon(null);
                                    // The return skips the missing-view throw below.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. id still holds the resource of that
        // view.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
