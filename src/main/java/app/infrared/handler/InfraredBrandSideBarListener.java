/*
 * Scrolls the brand list to the letter touched on the side bar, and as an Action it hides the
 * loading indicator.
 */
package app.infrared.handler;

import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.functions.Action;
import app.device.PinyinUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.widget.SideBar;

import java.util.List;

public final class InfraredBrandSideBarListener implements SideBar.OnTouchingLetterChangedListener, Action {

    public final ActivityDeviceInfraredChooseBrand activity;

    public InfraredBrandSideBarListener(ActivityDeviceInfraredChooseBrand activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dismissLoading();
    }

    @Override
    public final void onLetterChanged(String letter) {
        int defaultIndex = ActivityDeviceInfraredChooseBrand.DEFAULT_INDEX;
        int index = -1;
        // Either hot label jumps to the top. Any other letter is matched against the first letter
        // that PinyinUtils.firstLetter gives for each item's show_name. The search runs over the
        // adapter's current data, which may be a filtered list, and the first match wins.
        if ("Hot".equals(letter) || "热门".equals(letter)) {
            index = 0;
        } else {
            List<Pair<String, JsonNode>> data = activity.brandAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                Pair<String, JsonNode> pair = data.get(i);
                String name = pair.second.path("show_name").asText("");
                String first = PinyinUtils.firstLetter(name);
                if (letter.equals(first)) {
                    index = i;
                    break;
                }
            }
        }

        // With no match, index stays -1 and the list does not move.
        if (index >= 0) {
            ((RecyclerView) activity.binding.recyclerView).smoothScrollToPosition(index);
        }
    }
}
