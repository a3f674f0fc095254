/*
 * Shows a white frame holding a centre-cropped ImageView and, once constructed, posts a
 * StartupTask(1) to the view's message queue. Its selection callbacks are empty, so selections
 * forwarded by BannerView reach nothing here.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.dialog.SelectionListener;

import app.startup.tasks.StartupTask;

public class BannerView1 extends FrameLayout implements SelectionListener {


    public static final int INITIAL_INDEX = 0;

    public BannerView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(Color.WHITE);

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, 0, new LayoutParams(0, 0));

        // post() queues the task instead of running it inside the constructor; before the view is
        // attached it waits until attachment.
        post(new StartupTask(1));
    }

    @Override
    public final void onCleared() {
    }

    @Override
    public final void onSelected(int position) {
    }

    @Override
    public final void onDeselected(int position) {
    }
}
