package com.fenmedex.app.fragment;

/** The name its fragment uses; every kind is PowerStatusConsumer's. */
public final class PowerDataHandler extends PowerStatusConsumer {
    public PowerDataHandler(PowerDataStatisticsFragment fragment, int mode) {
        super(fragment, mode);
    }
}
