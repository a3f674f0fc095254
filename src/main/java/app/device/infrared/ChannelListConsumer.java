/*
 * Single Rx consumer for the channel-list activity, with its behaviour chosen by a mode number
 * fixed at construction. Mode 0 fills the list from a channel response, mode 2 shows or hides a
 * layout from a Boolean, and the other modes report a Throwable as a toast. The payload must match
 * the mode, because each case casts it directly and a wrong type throws ClassCastException.
 */
package app.device.infrared;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;

import app.callback.IntKeyExtractor;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Comparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ChannelListConsumer implements Consumer {

    public final int type;
    public final ActivityDeviceSelraRiaAndStbChannelList activity;

    public ChannelListConsumer(ActivityDeviceSelraRiaAndStbChannelList a, int t) {
        this.type      = t;
        this.activity  = a;
    }

    @Override public void accept(Object payload) {
        switch (type) {

            /* ---------------------------------------------- CHANNEL RESPONSE */
            case 0: {
                JsonNode json     = (JsonNode) payload;
                // Title and area handling run only when irType matches the string literal; the
                // channel list below is rebuilt in every case.
                if ("" .equals(activity.irType)) {
                    JsonNode area = json.path("channel_area");
                    if (area != null) {
                        // path returns a missing node rather than null, so an absent channel_area
                        // reads as the asText defaults. TRUE is pushed unless city and operator
                        // name are both non-empty, in which case the title is set and FALSE is
                        // pushed.
                        String city = area.path("city").asText("");
                        String op   = area.path("oper_name").asText("");
                        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(op)) {
                            activity.setTitle(
                                    String.format("", city, op));
                            activity.channelProvider
                                    .onNext(Boolean.FALSE);
                        } else {
                            activity.channelProvider
                                    .onNext(Boolean.TRUE);
                        }
                    } else {
                        activity.channelProvider
                                .onNext(Boolean.TRUE);
                    }
                }

                JsonNode chans = json.path("channels");
                if (chans == null) {
                    activity.adapter.setNewData(null);
                } else {
                    List<Pair<String,Integer>> tmp = new ArrayList<>();
                    // Each field of the channels object becomes a (name, number) pair, with
                    // asInt(0) turning non-numeric values into 0: {"News":12,"Film":"x"} gives
                    // (News,12) and (Film,0).
                    Iterator<Map.Entry<String,JsonNode>> it = chans.fields();
                    while (it.hasNext()) {
                        Map.Entry<String,JsonNode> e = it.next();
                        tmp.add(Pair.create(e.getKey(),
                                e.getValue().asInt(0)));
                    }
                    // Pairs are ordered by the int that IntKeyExtractor(8) yields for each one,
                    // and the sorted list replaces the adapter's data.
                    Collections.sort(
                            tmp, Comparator.comparingInt(
                                    new IntKeyExtractor(8)));
                    activity.adapter.setNewData(tmp);
                }
                break;
            }

            case 1: {
                Throwable t = (Throwable) payload;
                ToastHelper.show(activity, t.getLocalizedMessage());
                break;
            }

            /* ------------------------------------------ LAYOUT VISIBILITY */
            case 2: {
                // TRUE shows thirdView, and FALSE hides it with GONE, which also frees its layout
                // space.
                Boolean on = (Boolean) payload;
                ((ConstraintLayout)
                        activity.binding.thirdView)
                        .setVisibility(on ? View.VISIBLE : View.GONE);
                break;
            }

            case 3: {
                // Modes 3 and 4 serve as the error handlers for the two channel-set requests in
                // ChannelItemListener; both print the stack trace before the toast.
                Throwable t = (Throwable) payload;
                t.printStackTrace();
                ToastHelper.show(activity, t.getLocalizedMessage());
                break;
            }

            case 4: {
                Throwable t = (Throwable) payload;
                t.printStackTrace();
                ToastHelper.show(activity, t.getLocalizedMessage());
                break;
            }

            default: {
                Throwable t = (Throwable) payload;
                ToastHelper.show(activity,
                        t.getLocalizedMessage());
                break;
            }
        }
    }
}
