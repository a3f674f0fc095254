/*
 * Builds x-axis labels for PmDataStatisticsFragment's chart from a JSON array of label values. The
 * fragment's current tab picks between a day string and an hour string.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ChartLabelFormatter extends ValueFormatter {

    public final PmDataStatisticsFragment owner;

  public final JsonNode values;

  public ChartLabelFormatter(PmDataStatisticsFragment pmDataStatisticsFragment, JsonNode jsonNode){
    owner = pmDataStatisticsFragment;
    values = jsonNode;
  }

  @Override
  public final String getFormattedValue(float f) {
    PmDataStatisticsFragment pmDataStatisticsFragment = this.owner;
    int currentTab = (Integer) pmDataStatisticsFragment.tabPosition.getValue();
    JsonNode jsonNode = this.values;
    // The axis value is truncated to an array index, so 3.7 reads element 3. An index with no
    // element gives "" because path returns a missing node, and asText("") falls back to "".
    if (currentTab == 1)
      return pmDataStatisticsFragment.getString(R.string.text_chart_day, jsonNode.path((int) f).asText(""));
    else
      return pmDataStatisticsFragment.getString(R.string.text_chart_hour, jsonNode.path((int) f).asText(""));

  }
}
