/*
 * Serves as the base for chart markers that use the oval layout view_oval_marker_view. The text
 * view's background is forced to chart_marker_view_text_background through ContextCompat. Each
 * highlight turns the entry into a float and passes it to the subclass's formatContent. The result
 * is shown before the base marker lays itself out. getOffset centres the marker on the highlighted
 * point's x and places it just above the point.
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

public abstract class OvalMarkerViewBase extends MarkerView {
    public final TextView contentView;

    public OvalMarkerViewBase(Context context) {
        super(context, R.layout.view_oval_marker_view);
        contentView = findViewById(R.id.marker_content);

        // Set marker background explicitly (compat)
        contentView.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.chart_marker_view_text_background));
    }

    @Override
    public final void refreshContent(Entry e, Highlight highlight) {
        float floatContent;
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            // Candle entries always display 0.0, whatever their values.
            floatContent = 0.0f;
        } else {
            floatContent = e.getY();
        }
        contentView.setText(formatContent(floatContent));
        // The super call comes after setText so that the measured size reflects the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // 水平居中，垂直在点上方
        float x = -(getWidth() / 2f);
        // The offset is recomputed from the current size on each call, so longer text moves the
        // marker further left.
        return new MPPointF(x, -getHeight());
    }

    // 子类实现它自己的格式化逻辑
    public abstract String formatContent(float value);
}
