/*
 * Starts a new search countdown when posted to a handler; both types do the same thing.
 */
package com.fenmedex.app.activity.deviceConfig;

public final class SearchRestartRunnable implements Runnable {

    public final int type;
    public final ActivityAppSearchingDevice device;

    public SearchRestartRunnable(
            ActivityAppSearchingDevice device,
            int type) {
        super();

        this.type = type;
        this.device = device;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Each run overwrites the activity's timer reference with a new inner-class timer
                // bound to that activity and starts it right away.
                device.countDownTimer = device.new SearchCountDownTimer();
                device.countDownTimer.start();
                break;
            default:
                device.countDownTimer = device.new SearchCountDownTimer();
                device.countDownTimer.start();
        }
    }
}
