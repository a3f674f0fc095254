/*
 * MainWebActivity subclass that changes only the toolbar's navigation listener.
 */
package com.fenmedex.app.activity;

import android.os.Bundle;

import app.ui.ClickActionListener;

/**
 * The problem-feedback page: a MainWebActivity whose toolbar arrow closes the page at once
 * (ClickActionListener case 5) instead of stepping back through it.
 */
public class FeedbackWebActivity extends MainWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate has run, so ClickActionListener kind 5 is the listener left on
        // the arrow.
        getToolbar().setNavigationOnClickListener(new ClickActionListener(this, 5));
    }
}
