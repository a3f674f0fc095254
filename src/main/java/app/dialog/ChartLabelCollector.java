/*
 * Builds one chart label and value pair for each key node passed in, and appends it to a list
 * owned by the caller. The day, month and year keys take localized string resources. Three more
 * keys use fixed Chinese labels, and any other key gets an empty label. The value comes from the
 * held JSON node under the same key and is scaled by 0.01 before formatting.
 */
package app.dialog;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.widget.BannerView2;
import com.fenmedex.neutral.R;

import java.util.function.Consumer;

import java.util.ArrayList;
import java.util.Locale;

public final class ChartLabelCollector
        implements Consumer {

    public final BannerView2 viewRef;
    public final JsonNode node;
    /**
     * The caller's list; each accept call appends exactly one pair, in call order.
     */
    public final ArrayList entries;

    public ChartLabelCollector(BannerView2 viewRef, JsonNode node, ArrayList entries) {
        this.viewRef = viewRef;
        this.node = node;
        this.entries = entries;
    }

    @Override
    public void accept(Object param) {
        JsonNode keyNode = (JsonNode) param;
        BannerView2 owner = viewRef;
        String key = keyNode.asText();

        String label;
        if("E_day".equals(key)) {
            label = owner.getContext().getString(R.string.text_day_electricity_and_unit);
        } else if ("E_month".equals(key)) {
            label = owner.getContext().getString(R.string.text_month_electricity_and_unit);
        } else if ("E_year".equals(key)) {
            label = owner.getContext().getString(R.string.text_year_electricity_and_unit);
        } else if ("E_yday".equals(key)) {
            label = "昨日电量(kW·h)";
        } else if ("E_day7".equals(key)) {
            label = "7日电量(kW·h)";
        } else if ("E_all".equals(key)) {
            label = "总电量(kW·h)";
        } else {
            label = "";
        }

        // A missing or non-numeric key yields 0, so the pair still gets added with value "0".
        int raw = this.node.path(key).asInt();
        // For example, 12350 becomes 123.5f, which "%.0f" rounds to "124", and 12345 becomes about
        // 123.45f, which gives "123".
        float scaled = (float) raw * 0.01f;

        // Locale.getDefault() decides digit characters for the whole number.
        String formatted = String.format(Locale.getDefault(), "%.0f", scaled);

        Pair pair = Pair.create(label, formatted);

        this.entries.add(pair);
    }
}
