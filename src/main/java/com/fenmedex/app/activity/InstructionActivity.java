/*
 * Agreement screen activity that only binds four views to InstructionClickListener. Kind tells the
 * views apart: 0 disagree, 1 agree, 2 the disclaimer text, 3 the privacy policy text.
 */
package com.fenmedex.app.activity;

import android.os.Bundle;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.callback.InstructionClickListener;

/**
 * The user agreement and privacy policy, shown until they are accepted. Declining returns
 * RESULT_CANCELED and accepting RESULT_OK to SplashActivity; the two links open the pages.
 */
public class InstructionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the findViewById calls below read from it.
        setContentView(R.layout.activity_instruction);
        findViewById(R.id.button_disagree).setOnClickListener(new InstructionClickListener(this, 0));
        findViewById(R.id.button_agree).setOnClickListener(new InstructionClickListener(this, 1));
        findViewById(R.id.text_disclaimer).setOnClickListener(new InstructionClickListener(this, 2));
        findViewById(R.id.text_privacy_policy).setOnClickListener(new InstructionClickListener(this, 3));
    }
}
