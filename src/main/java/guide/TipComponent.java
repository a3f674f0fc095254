/*
 * Implements the guide library's Component interface. getView builds a new TextView on each call
 * from the stored string resource. The anchor, fit and offset getters tell the library where to
 * place that view relative to the highlighted one.
 */
package guide;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;

/**
 * A guide step's tip: one line of white text under the highlighted view, starting at its left
 * edge. Each step's component names the text it shows.
 */
public class TipComponent implements Component {
    public final int textRes;

    public TipComponent(int textRes) {
        this.textRes = textRes;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        TextView tip = new TextView(inflater.getContext());
        tip.setText(textRes);
        tip.setTextColor(Color.WHITE);
        // The size is in scaled pixels, so it follows the user's font scale setting.
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return tip;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_START;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Shifts the tip 10 down from its anchor, with no horizontal shift from getXOffset.
        return 10;
    }
}
