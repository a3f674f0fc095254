/*
 * Inflates one of two fast-mode preset panels into a container and wires its four buttons. The
 * layout resource id arrives as the Object argument of bind. The winter layout gets presets 0 to 3
 * and any other id gets presets 4 to 7, each as a FastModePresetListener pointing back at this
 * binder, so clicks reach the activity's sendCommand. In both branches the buttons also receive
 * the activity's powerOn values through a ButtonStateConsumer, and the subscription is tied to the
 * activity's lifecycle through its AutoDispose converter.
 */
package app.device.thermostat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501LiteActivity;
import com.fenmedex.neutral.R;



import app.ui.dialog.ButtonStateConsumer;

import app.device2.ViewGroupProvider;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;

public final class FastModeViewBinder extends ViewGroupProvider {
    /**
     * Shared with every listener this binder creates; it supplies the resources, the powerOn
     * stream, the lifecycle converter and sendCommand.
     */
    public final KP01C1501LiteActivity activity;

    public FastModeViewBinder(KP01C1501LiteActivity kP01C1501LiteActivity) {
        this.activity = kP01C1501LiteActivity;
    }

    @Override
    public final void bind(Context context, Object obj, ViewGroup view) {
        ViewGroup viewGroup = view;
        // obj must be an Integer layout id; any other type throws ClassCastException here.
        int iIntValue = ((Integer) obj).intValue();
        // Inflated with no parent, so the root view comes back unattached and joins the container
        // only through the addView at the end.
        View viewInflate = View.inflate(context, iIntValue, null);
        KP01C1501LiteActivity kP01C1501LiteActivity = this.activity;
        // Any id other than the winter layout must contain the four shortcut button ids; if one is
        // absent, findViewById returns null and the setTextColor call on that button throws.
        if (iIntValue == R.layout.view_thermostat_kp01c1501_fast_mode_winter) {
            Button button = (Button) viewInflate.findViewById(R.id.buttonSleep);
            Button button2 = (Button) viewInflate.findViewById(R.id.buttonLeaveHome);
            Button button3 = (Button) viewInflate.findViewById(R.id.buttonComfortable);
            Button button4 = (Button) viewInflate.findViewById(R.id.buttonEnergySave);

            button.setTextColor(kP01C1501LiteActivity.getResources().getColor(R.color.text_color_light));
            button2.setTextColor(kP01C1501LiteActivity.getResources().getColor(R.color.text_color_light));
            button3.setTextColor(kP01C1501LiteActivity.getResources().getColor(R.color.text_color_light));
            button4.setTextColor(kP01C1501LiteActivity.getResources().getColor(R.color.text_color_light));

            // hide hands the subscriber a plain Observable view of powerOn, so the consumer cannot
            // push values into the subject.
            Observable observable3X = kP01C1501LiteActivity.powerOn.hide();
            AutoDisposeConverter<Object> requestExecutorBindUntilDestroy = kP01C1501LiteActivity.bindUntilDestroy();
            requestExecutorBindUntilDestroy.apply(observable3X).subscribe(new ButtonStateConsumer(button2, button3, button4, button, 2));

            button.setOnClickListener(new FastModePresetListener(this, 0));
            button2.setOnClickListener(new FastModePresetListener(this, 1));
            button3.setOnClickListener(new FastModePresetListener(this, 2));
            button4.setOnClickListener(new FastModePresetListener(this, 3));
        } else {
            Button button5 = (Button) viewInflate.findViewById(R.id.buttonShortCutStrong);
            Button button6 = (Button) viewInflate.findViewById(R.id.buttonShortCutChild);
            Button button7 = (Button) viewInflate.findViewById(R.id.buttonShortCutConform);
            Button button8 = (Button) viewInflate.findViewById(R.id.buttonShortCutSleep);

            button5.setTextColor(kP01C1501LiteActivity.getResources().getColor(R.color.text_color_light));
            button6.setTextColor(kP01C1501LiteActivity.getResources().getColor(R.color.text_color_light));
            button7.setTextColor(kP01C1501LiteActivity.getResources().getColor(R.color.text_color_light));
            button8.setTextColor(kP01C1501LiteActivity.getResources().getColor(R.color.text_color_light));

            Observable observable3X2 = kP01C1501LiteActivity.powerOn.hide();
            AutoDisposeConverter<Object> requestExecutorBindUntilDestroy2 = kP01C1501LiteActivity.bindUntilDestroy();
            requestExecutorBindUntilDestroy2.apply(observable3X2).subscribe(new ButtonStateConsumer(button5, button6, button7, button8, 3));

            // Presets 4 to 7 select the branches in FastModePresetListener that also send
            // fan_mode.
            button5.setOnClickListener(new FastModePresetListener(this, 4));
            button6.setOnClickListener(new FastModePresetListener(this, 5));
            button7.setOnClickListener(new FastModePresetListener(this, 6));
            button8.setOnClickListener(new FastModePresetListener(this, 7));
        }
        // Attached last, after every listener and subscription is set, so the panel is complete
        // when it enters the container.
        viewGroup.addView(viewInflate);
    }
}
