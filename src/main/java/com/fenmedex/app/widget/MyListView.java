/*
 * A ListView whose height is measured against an effectively unbounded AT_MOST limit, so it sizes
 * to all its rows.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 在ScrollView中嵌入ListView导致只显示一条
 * 自定义ListView，解决ScrollView里ListView只显示一条的问题
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec, whose top two bits
        // hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
