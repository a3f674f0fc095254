/*
 * Adds no behaviour: the fragment and kind go unchanged to TvocDataHandler's constructor.
 */
package com.fenmedex.app.fragment;

/** The name TvocDataStatisticsFragment uses for its stream callbacks; all kinds are TvocDataHandler's. */
public final class TvocDataStatisticsCallback extends TvocDataHandler {
    public TvocDataStatisticsCallback(TvocDataStatisticsFragment fragment, int kind) {
        super(fragment, kind);
    }
}
