/*
 * Builds one thermostat fast-mode shortcut panel per bind call and adds it to the given container.
 * The layout id decides the season. On the winter layout the four buttons are enabled from whether
 * the activity's remote JSON contains "heat"; on any other layout, from "cool". The same id goes
 * to each button's click listener, so clicks check the matching key. The status node is read once
 * per bind and shared by all four listeners.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.k5c12.K5C12LiteActivity;
import com.fenmedex.neutral.R;



import app.device2.ViewGroupProvider;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;

public final class ShortcutAdapter2 extends ViewGroupProvider {

    public final K5C12LiteActivity activity;

    public ShortcutAdapter2(K5C12LiteActivity activity) {
        super();

        this.activity =activity;
    }


    @Override
    public final void bind(Context context, Object layoutId, ViewGroup view) {

        ViewGroup viewGroup = view;
        int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
        K5C12LiteActivity activity = this.activity;
        // Read once here; the listeners keep this node rather than later stream values.
        JsonNode jsonNode = activity.getStatusNode();
        int id = (Integer) layoutId;
        // Inflated without a parent and attached at the end, after the buttons are wired.
        View inflate = View.inflate(context, id, null);

        // The layout must contain all four ids; a missing one yields null, and the setTextColor
        // call below throws.
        Button button1 = inflate.findViewById(R.id.buttonShortCutStrong);
        Button button2 = inflate.findViewById(R.id.buttonShortCutChild);
        Button button3 = inflate.findViewById(R.id.buttonShortCutConform);
        Button button4 = inflate.findViewById(R.id.buttonShortCutSleep);
        button1.setTextColor(activity.getResources().getColor(R.color.text_color_light));
        button2.setTextColor(activity.getResources().getColor(R.color.text_color_light));
        button3.setTextColor(activity.getResources().getColor(R.color.text_color_light));
        button4.setTextColor(activity.getResources().getColor(R.color.text_color_light));

        if (id == R.layout.view_thermostat_fast_mode_winter) {

            // Maps each emission to an enabled flag; hide() keeps subscribers from reaching the
            // activity's source object, and the subscription goes through the converter from
            // bindUntilDestroy.
            Observable source = activity.remoteJson.hide();
            K5c12ValueMapper mapper = new K5c12ValueMapper(6);
            Observable mapped = source.map(mapper);
            AutoDisposeConverter<Object> executor = activity.bindUntilDestroy();
            executor.apply(mapped).subscribe(new ButtonStateConsumer(button1, button2, button3, button4, 0));
        } else {
            Observable source = activity.remoteJson.hide();
            K5c12ValueMapper mapper = new K5c12ValueMapper(7);
            Observable mapped = source.map(mapper);
            AutoDisposeConverter<Object> executor = activity.bindUntilDestroy();
            executor.apply(mapped).subscribe(new ButtonStateConsumer(button1, button2, button3, button4, 1));
        }

        // Codes 0 to 3 map the buttons to applyFastModeOne, Two and Three, and through the default
        // branch to Four.
        button1.setOnClickListener(new FastModeClickListener2(this, id, jsonNode, 0));
        button2.setOnClickListener(new FastModeClickListener2(this, id, jsonNode, 1));
        button3.setOnClickListener(new FastModeClickListener2(this, id, jsonNode, 2));
        button4.setOnClickListener(new FastModeClickListener2(this, id, jsonNode, 3));
        viewGroup.addView(inflate);
    }
}
