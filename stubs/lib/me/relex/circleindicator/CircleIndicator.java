package me.relex.circleindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for CircleIndicator (me.relex, not served): one dot per page of a ViewPager, the
 * current page's dot green and the others grey (plain colours that show on a light band), redrawn
 * as pages change or the adapter's page count changes.
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    /**
     * Layout attributes such as ci_width and ci_drawable are not read, unlike the library, so the
     * dots always use onDraw's fixed radius, gap and colours.
     */
    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    /** Registered by the caller on the pager's adapter, so the dots follow its page count. */
    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float density = getResources().getDisplayMetrics().density;
        float radius = 4f * density;
        float gap = 8f * density;
        float x = (getWidth() - (count - 1) * (2 * radius + gap)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? 0xFF43A047 : 0xFF90A4AE);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
