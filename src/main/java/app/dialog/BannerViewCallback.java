/*
 * Runs RxJava consumer steps for a banner view, choosing the branch by kind. Kind 0 caches chart
 * JSON and redraws the chart. Kind 1 caches banner JSON, publishes the env serial and conf pair to
 * envInfo, and pushes a display mode to bannerMode. Kind 2 applies such a mode: it toggles the
 * five layout blocks, sets the heights and posts a StartupTask. Kind 3 redraws the chart, kind 4
 * calls refreshBanner, and any other kind calls onDeviceEvent. Both JSON branches write to the
 * same "BannerInfo" disk cache.
 */
package app.dialog;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.device.store.DeviceRegistry;
import app.startup.tasks.StartupTask;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.widget.BannerView2;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Optional;


public final class BannerViewCallback
        implements Consumer {

    public final BannerView2 banner;
    /**
     * Chooses the branch in accept and so the type param must have: JsonNode for 0 and 1, Integer
     * for 2 to 4; the default branch ignores param.
     */
    public final int kind;

    public BannerViewCallback(BannerView2 banner, int kind) {
        this.banner = banner;
        this.kind = kind;
    }

    @Override
    public void accept(Object param) {
        switch (kind) {
            case 0: {
                JsonNode payload = (JsonNode) param;

                BannerView2 self = banner;

                // The chart JSON is stored before refreshChart runs, so the redraw happens after
                // the cache holds the new payload.
                CacheDiskUtils.getInstance("BannerInfo")
                   .put("temp_chart_data", payload.toString());

                self.refreshChart();
            }
            break;
            case 1: {
                JsonNode obj = (JsonNode) param;

                BannerView2 owner = banner;

                // A missing banner_info gives a missing node, so the reads below fall back to
                // defaults: env_sn becomes "" and env_conf becomes "T".
                JsonNode info = obj.path("banner_info");
                CacheDiskUtils.getInstance("BannerInfo")
                   .put("banner_data", obj.toString());

                String envSn = info.path("env_sn")
                                   .asText();
                String envConf = info.path("env_conf")
                                     .asText("T");

                var vm = owner.envInfo;
                // Optional.of always yields a present value here, even when envSn is empty, so
                // envInfo is non-empty after this branch.
                var maybeEnv = Optional.of(Pair.create(envSn, envConf));

                vm.onNext(maybeEnv);

                JsonNode energy = info.path("energy_conf");
                boolean noEnv = TextUtils.isEmpty(envSn);
                var display = owner.bannerMode;

                // Mode priority: a non-empty serial known to DeviceLookup gives 1. Otherwise a
                // non-empty energy_conf gives 2, and otherwise 0. For example, env_sn "" with two
                // energy_conf entries gives 2.
                if (!noEnv && DeviceRegistry.DeviceLookup.containsDevice(envSn)) {
                    display.onNext(1);
                } else if (energy.size() > 0) {
                    display.onNext(2);
                } else {
                    display.onNext(0);
                }
            }
            break;
            case 2: {
                Integer modeRaw = (Integer) param;

                BannerView2 self = banner;
                // Unboxing here throws NullPointerException if a null Integer arrives.
                int mode = modeRaw;
                var binding = self.binding;

                // Mode 1 shows the lock layout and root and
                // uses the env heights. Mode 2 shows textCancel with energyHeight.
                if (mode == 1) {
                    ((LinearLayout) binding.layoutLock).setVisibility(View.VISIBLE);
                    binding.root.setVisibility(View.VISIBLE);
                    ((ConstraintLayout) binding.textCancel).setVisibility(View.GONE);
                    ((LinearLayout) binding.textDataStatistics).setVisibility(View.GONE);
                    ((LinearLayout) binding.textTimer).setVisibility(View.GONE);
                    self.contentHeight = self.envHeight;
                    self.extraHeight = self.envExtraHeight;
                } else if (modeRaw.intValue() == 2) {
                    ((LinearLayout) binding.layoutLock).setVisibility(View.GONE);
                    binding.root.setVisibility(View.GONE);
                    ((ConstraintLayout) binding.textCancel).setVisibility(View.VISIBLE);
                    ((LinearLayout) binding.textDataStatistics).setVisibility(View.GONE);
                    ((LinearLayout) binding.textTimer).setVisibility(View.GONE);
                    self.contentHeight = self.energyHeight;
                    self.extraHeight = 0;
                } else {
                    // Any mode other than 1 or 2 ends up in this branch: 0 shows
                    // textDataStatistics, and every other value shows textTimer. Both use
                    // defaultHeight and no extra height.
                    int local = modeRaw.intValue();
                    int fallback = self.defaultHeight;

                    if (local == 0) {
                        ((LinearLayout) binding.layoutLock).setVisibility(View.GONE);
                        binding.root.setVisibility(View.GONE);
                        ((ConstraintLayout) binding.textCancel).setVisibility(View.GONE);
                        ((LinearLayout) binding.textDataStatistics).setVisibility(View.VISIBLE);
                        ((LinearLayout) binding.textTimer).setVisibility(View.GONE);
                        self.contentHeight = fallback;
                        self.extraHeight = 0;
                    } else {
                        ((LinearLayout) binding.layoutLock).setVisibility(View.GONE);
                        binding.root.setVisibility(View.GONE);
                        ((ConstraintLayout) binding.textCancel).setVisibility(View.GONE);
                        ((LinearLayout) binding.textDataStatistics).setVisibility(View.GONE);
                        ((LinearLayout) binding.textTimer).setVisibility(View.VISIBLE);
                        self.contentHeight = fallback;
                        self.extraHeight = 0;
                    }
                }

                // lastHeight is copied from contentHeight only after the branch has set
                // contentHeight.
                self.lastHeight = self.contentHeight;
                var cmd = new StartupTask(2);
                // post queues the task on the view's message queue, so it runs after the
                // visibility and height changes above.
                self.post(cmd);
            }
            break;
            case 3: {
                Integer statusValue = (Integer) param;

                BannerView2 thisRef = banner;

                thisRef.refreshChart();
            }
            break;
            case 4: {
                Integer statusCode = (Integer) param;
                BannerView2 target = banner;
                BannerView2.refreshBanner(target);
            }
            break;
            default: {
                BannerView2 ref = banner;
                // This branch does not read param.
                BannerView2.onDeviceEvent(ref);
            }
            break;
        }
    }
}
