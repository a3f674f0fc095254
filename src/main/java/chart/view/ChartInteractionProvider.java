/*
 * Extends ChartDataProvider with axis-listener registration, a binding lookup per listener and the
 * visible X range; getData is narrowed to return CombinedData.
 */
package chart.view;

import axis.LeftAxisSettings;

import data.CombinedData;

import utils.ActivityDeviceTimerBinding;

public interface ChartInteractionProvider extends ChartDataProvider {

    void addListener(LeftAxisSettings.AxisListener listener);

    ActivityDeviceTimerBinding getAxisBinding(LeftAxisSettings.AxisListener listener);

    CombinedData getData();

    float getHighestVisibleX();

    float getLowestVisibleX();
}
