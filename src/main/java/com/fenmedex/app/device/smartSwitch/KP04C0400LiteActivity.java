/*
 * Drives a compact control panel for a six-line smart switch. The constructor seeds six
 * BehaviorSubjects with an off state and an empty name, and onStatusUpdated pushes each line's
 * on-state and name from every status JSON into them, so any subscriber gets the latest pair at
 * once. onCreate binds the panel views or throws naming the first one missing, shows the device
 * name and ID as the title, and gives seven views, the root among them, a
 * SmartSwitchClickListener2 with its own index. Those listeners reach the subjects through the
 * line1–line6 aliases and share the delayTime field.
 */
package com.fenmedex.app.device.smartSwitch;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.PanelBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceLiteBaseActivity;
import com.fenmedex.neutral.R;

import cymeVik.SmartSwitchClickListener2;
import views.ViewFinder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class KP04C0400LiteActivity extends DeviceLiteBaseActivity {
    /**
     * The delayed shutdown the delay picker sets (epoch seconds, 0 for none) and the confirm
     * button sends.
     */
    public long delayTime;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Latest (on, name) pair for each line, created in the constructor so they exist before
     * onCreate or any status update; a subscriber receives the current pair right away.
     */
    public final BehaviorSubject switch1Status;
    public final BehaviorSubject switch2Status;
    public final BehaviorSubject switch3Status;
    public final BehaviorSubject switch4Status;
    public final BehaviorSubject switch5Status;
    public final BehaviorSubject switch6Status;
    /**
     * The names SmartSwitchClickListener2 reads the switch holders above by (set with them).
     */
    public final BehaviorSubject line1, line2, line3, line4, line5, line6;
    public PanelBinding binding;
    public long lastActionTime;

    public KP04C0400LiteActivity() {

        // The seed pair (false, "") equals what onStatusUpdated produces for a line whose fields
        // are absent.
        switch1Status = BehaviorSubject.createDefault(Pair.create(false, ""));
        switch2Status = BehaviorSubject.createDefault(Pair.create(false, ""));
        switch3Status = BehaviorSubject.createDefault(Pair.create(false, ""));
        switch4Status = BehaviorSubject.createDefault(Pair.create(false, ""));
        switch5Status = BehaviorSubject.createDefault(Pair.create(false, ""));
        switch6Status = BehaviorSubject.createDefault(Pair.create(false, ""));
        line1 = switch1Status;
        line2 = switch2Status;
        line3 = switch3Status;
        line4 = switch4Status;
        line5 = switch5Status;
        line6 = switch6Status;

    }

    @Override
    public final void onStatusUpdated(JsonNode status) {
        // Missing sw fields give false and missing names give "", and all six subjects emit on
        // every update even when nothing changed, so subscribers can see the same pair repeated.
        boolean s1 = status.path("sw1").asBoolean(false);
        String name1 = status.path("sw1_name").asText("");
        switch1Status.onNext(Pair.create(s1, name1));
        boolean s2 = status.path("sw2").asBoolean(false);
        String name2 = status.path("sw2_name").asText("");
        switch2Status.onNext(Pair.create(s2, name2));
        boolean s3 = status.path("sw3").asBoolean(false);
        String name3 = status.path("sw3_name").asText("");
        switch3Status.onNext(Pair.create(s3, name3));
        boolean s4 = status.path("sw4").asBoolean(false);
        String name4 = status.path("sw4_name").asText("");
        switch4Status.onNext(Pair.create(s4, name4));
        boolean s5 = status.path("sw5").asBoolean(false);
        String name5 = status.path("sw5_name").asText("");
        switch5Status.onNext(Pair.create(s5, name5));
        boolean s6 = status.path("sw6").asBoolean(false);
        String name6 = status.path("sw6_name").asText("");
        switch6Status.onNext(Pair.create(s6, name6));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp04c0400_lite, null, false);
        // missingId holds the ID about to be looked up, so the exception below names the first
        // view not found.
        int missingId = R.id.button_close;
        ImageButton buttonClose = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_close);
        if (buttonClose != null) {
            missingId = R.id.button_delay;
            MaterialButton buttonDelay = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_delay);
            if (buttonDelay != null) {
                missingId = R.id.button_more;
                MaterialButton buttonMore = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_more);
                if (buttonMore != null) {
                    missingId = R.id.button_off;
                    MaterialButton buttonOff = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_off);
                    if (buttonOff != null) {
                        missingId = R.id.button_open;
                        MaterialButton buttonOpen = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_open);
                        if (buttonOpen != null) {
                            missingId = R.id.button_timer;
                            MaterialButton buttonTimer = (MaterialButton) ViewFinder.findChildViewById(view,
                                    R.id.button_timer);
                            if (buttonTimer != null) {
                                missingId = R.id.text_device_name;
                                TextView textDeviceName = (TextView) ViewFinder.findChildViewById(view,
                                        R.id.text_device_name);
                                if (textDeviceName != null) {
                                    // The inflated root is cast to ConstraintLayout here, so the
                                    // layout's root must be one.
                                    binding = new PanelBinding((ConstraintLayout) view, buttonClose, buttonDelay,
                                            buttonMore, buttonOff, buttonOpen, buttonTimer, textDeviceName, 1);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(binding.getRoot());

        // The title is the name and the ID joined by a space; e.g. name "Lamp" and ID "A1F3" give
        // "Lamp A1F3".
        binding.titleText.setText(String.format("%s %s", device.name, device.deviceId));
        // Indexes 0–6 tell the shared listener class which view was tapped; index 1 sits on the
        // root, so taps on the panel outside the clickable children also reach it.
        binding.imageButton.setOnClickListener(new SmartSwitchClickListener2(this, 0));
        binding.getRoot().setOnClickListener(new SmartSwitchClickListener2(this, 1));
        binding.button2.setOnClickListener(new SmartSwitchClickListener2(this, 2));
        binding.button4.setOnClickListener(new SmartSwitchClickListener2(this, 3));
        binding.button3.setOnClickListener(new SmartSwitchClickListener2(this, 4));
        binding.button1.setOnClickListener(new SmartSwitchClickListener2(this, 5));
        binding.button5.setOnClickListener(new SmartSwitchClickListener2(this, 6));

    }
}
