/*
 * Handles three buttons on the LAN device search screen, with type choosing the action. Type 0
 * goes to the home screen, type 1 restarts a finished search, and any other type either asks
 * before cancelling a running search or simply closes.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.fenmedex.app.activity.ActivityAppHome;

public final class SearchDeviceClickListener implements View.OnClickListener {

    public final int type;
    public final ActivityAppSearchingDevice device;

    public SearchDeviceClickListener(
            ActivityAppSearchingDevice device,
            int type) {
        super();

        this.type = type;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        ActivityAppSearchingDevice self = device;
        switch (type) {
            case 0:
                Intent intent = new Intent();
                intent.setClass(self, ActivityAppHome.class);
                self.startActivity(intent);
                self.finish();
                return;
            case 1:
                Handler handler = self.handler;
                // A null token clears every pending callback and message on this handler, so an
                // earlier countdown start cannot run alongside the new one.
                handler.removeCallbacksAndMessages(null);
                // The countdown restarts from the handler's queue, later than this click, after
                // the views and the search below have been reset.
                handler.post(new SearchRestartRunnable(self, 1));

                self.binding.searchingLayout.setVisibility(View.VISIBLE);
                self.binding.resultLayout.setVisibility(View.GONE);
                self.binding.animationView.setVisibility(View.VISIBLE);
                self.binding.resultImage.setVisibility(View.GONE);
                self.startSearching();

                // Resumes the ring animations that were paused when the previous search ended.
                self.ringAnimatorSet0.resume();
                self.ringAnimatorSet1.resume();
                self.ringAnimatorSet2.resume();

                return;
            default:
                // A search that is still running asks for confirmation first; otherwise the screen
                // closes at once.
                if (self.searching) {
                    self.showCancelDialog();
                } else {
                    self.finish();
                }
        }
    }
}
