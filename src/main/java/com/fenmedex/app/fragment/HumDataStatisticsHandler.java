/*
 * Adds no behaviour: the fragment and kind go unchanged to StatisticsCallback's constructor.
 */
package com.fenmedex.app.fragment;

/** The name HumDataStatisticsFragment uses for its stream callbacks; all kinds are StatisticsCallback's. */
public final class HumDataStatisticsHandler extends StatisticsCallback {
    public HumDataStatisticsHandler(HumDataStatisticsFragment fragment, int kind) {
        super(fragment, kind);
    }
}
