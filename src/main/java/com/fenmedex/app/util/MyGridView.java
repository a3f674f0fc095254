/*
 * A GridView that measures tall enough to show every row, for use inside a scrolling parent.
 */
package com.fenmedex.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使 GridView 展开显示全部内容
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The size is shifted right by two so that it fits in the bits a MeasureSpec has left
        // after its two mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
