/*
 * Builds one shortcut panel whose item is a layout resource id. It inflates the layout and gives
 * its four buttons the light text color. It keeps their state in step with the activity's
 * powerState for as long as the activity lives, attaches click listeners numbered 0 to 3 and adds
 * the panel to the container.
 */
package app.thermostat.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.device2.ViewGroupProvider;
import app.ui.dialog.ButtonStateConsumer;

import com.fenmedex.app.device.thermostat.kp1c1900.KP1C1900LiteActivity;
import com.fenmedex.neutral.R;

/**
 * 处理快捷按钮点击事件
 */
public final class ShortcutButtonBinder extends ViewGroupProvider {
    public final KP1C1900LiteActivity activity;

    public ShortcutButtonBinder(KP1C1900LiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void bind(Context context, Object item, ViewGroup itemView) {
        ViewGroup container = itemView;

        // item must be an Integer layout id, or the cast throws.
        int layoutId = (Integer) item;
        // The view is inflated with no parent so it can be added to the container at the end.
        View view = View.inflate(context, layoutId, null);

        // Both layouts must contain all four ids; a missing one gives null, and setTextColor below
        // then throws.
        Button shortcut1 = view.findViewById(R.id.buttonShortCutStrong);
        Button shortcut2 = view.findViewById(R.id.buttonShortCutChild);
        Button shortcut3 = view.findViewById(R.id.buttonShortCutConform);
        Button shortcut4 = view.findViewById(R.id.buttonShortCutSleep);

        shortcut1.setTextColor(activity.getResources().getColor(R.color.text_color_light));
        shortcut2.setTextColor(activity.getResources().getColor(R.color.text_color_light));
        shortcut3.setTextColor(activity.getResources().getColor(R.color.text_color_light));
        shortcut4.setTextColor(activity.getResources().getColor(R.color.text_color_light));

        var powerState = activity.powerState;
        // The winter layout uses ButtonStateConsumer mode 5 and any other layout uses mode 6.
        // hide() keeps subscribers from casting the stream back to its source.
        if (layoutId == R.layout.view_thermostat_fast_mode_winter) {
            var obs = powerState.hide();
            activity.bindUntilDestroy().apply(obs).subscribe(new ButtonStateConsumer(shortcut1, shortcut2, shortcut3, shortcut4, 5));
        } else {
            var obs = powerState.hide();
            activity.bindUntilDestroy().apply(obs).subscribe(new ButtonStateConsumer(shortcut1, shortcut2, shortcut3, shortcut4, 6));
        }

        // Each listener gets the layout id and the button's index, from 0 to 3.
        shortcut1.setOnClickListener(new LiteFastModeClickListener(this, layoutId, 0));
        shortcut2.setOnClickListener(new LiteFastModeClickListener(this, layoutId, 1));
        shortcut3.setOnClickListener(new LiteFastModeClickListener(this, layoutId, 2));
        shortcut4.setOnClickListener(new LiteFastModeClickListener(this, layoutId, 3));


        container.addView(view);
    }


}
