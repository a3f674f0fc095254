/*
 * Serves as the base for MPAndroidChart markers that show a highlighted entry's value as text. The
 * constructors inflate view_marker_view and keep its marker_content TextView. Only the first
 * constructor sets a text colour; the second keeps the layout's colour. On each highlight,
 * refreshContent picks a float from the entry, passes it to the subclass's formatContent and sets
 * the result as text. getOffset then places the marker above the point.
 */
package app.dialog;


import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.components.MarkerView;

public abstract class MarkerViewBase extends MarkerView {
    public final TextView contentView;
    public MarkerViewBase(Context context, int textColor) {
        super(context, R.layout.view_marker_view);
        contentView = findViewById(R.id.marker_content);
        contentView.setTextColor(textColor);
    }

    public MarkerViewBase(Context context) {
        super(context, R.layout.view_marker_view);
        contentView = findViewById(R.id.marker_content);
    }

    @Override
    public final void refreshContent(Entry e, Highlight highlight) {
        float floatContent;
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            // Candle entries always show as 0.0 rather than any of their prices.
            floatContent = 0.0f;
        } else {
            floatContent = e.getY();
        }
        contentView.setText(formatContent(floatContent));
        // The text is set before the super call, so the marker is laid out with the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // 水平居中，垂直在点上方
        float x = -(getWidth() / 2f);
        // For example, a 100 by 40 pixel marker gets offset (-50, -40): centred on x and drawn
        // fully above the point.
        return new MPPointF(x, -getHeight());
    }

    // 子类重写此方法设置内容格式
    public abstract String formatContent(float value);
}
