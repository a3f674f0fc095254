/*
 * Bottom sheet for one entry of a device's subdev_status array, built from a device, an index and
 * a status JSON kept in the arguments. While resumed it polls through a DoorPollTask filter and a
 * TaggedDispatcher request. Results equal to the previous one are dropped, and the rest go to
 * DeviceResultConsumer handle 2. updateStatus picks this entry for the applyStatus hook, and
 * sendCommand sends a parameter change that ends with a DoorPollTask.
 */
package app.device2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;

import java.util.concurrent.TimeUnit;

import app.api.DeviceApi;
import app.dialog.ToastHelper;
import app.scene.listener.ApiResultMapper;
import app.ui.TaggedDispatcher;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SubDeviceFragment extends SheetFragment {


    public static final int DEFAULT_INDEX = 0;

    /**
     * Never null: it starts as JsonUtil.nullNode(), falls back to it on a parse failure, and
     * Jackson's path never returns null.
     */
    public JsonNode subdevStatus = JsonUtil.nullNode();

    public int subdevIndex;


    public Device device;

    /**
     * Subject from the latest onResume; emitting on it asks for a poll outside the interval, still
     * subject to the DoorPollTask filter.
     */
    public PublishSubject<Long> pollTimer;

    public SubDeviceFragment() {
        super();
    }

    /**
     * The values go into the arguments Bundle rather than fields, so they survive the fragment
     * being recreated through the no-argument constructor.
     */
    public SubDeviceFragment(Device device, int subdevIndex, String status) {
        super();
        Bundle bundle = new Bundle();
        bundle.putInt("index", subdevIndex);
        bundle.putParcelable("device", device);
        bundle.putString("status", status);
        this.setArguments(bundle);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            device = (Device) args.getParcelable("device");
            subdevIndex = args.getInt("index");
            String text = args.getString("status");
            try {
                subdevStatus = JsonUtil.parse(text);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                subdevStatus = JsonUtil.nullNode();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ObjectNode subDeviceParam = JsonUtil.newObjectNode().put("subdev_index", -1);
        PublishSubject<Long> subject = PublishSubject.create();
        // Poll every 4 seconds, or immediately when the subject emits
        Observable ticks = Observable.merge(subject, Observable.interval(0L, 4000L, TimeUnit.MILLISECONDS));
        DoorPollTask pollTask = new DoorPollTask(this);
        Observable filteredTicks = ticks.filter(pollTask);
        TaggedDispatcher dispatcher = new TaggedDispatcher(7, this, subDeviceParam);
        // concatMapSingle runs one request at a time, so ticks that arrive during a request wait
        // their turn instead of overlapping.
        Observable requests = filteredTicks.concatMapSingle(dispatcher).observeOn(Schedulers.computation());

        // Consecutive results that ApiResultMapper(29) reports as equal are dropped, so
        // updateStatus runs only on a change.
        Observable subDeviceStatus = requests.distinctUntilChanged((io.reactivex.rxjava3.functions.BiPredicate) new ApiResultMapper(29))
                .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());

        // Handle 2 applies each poll response and handle 3 reports errors; the subscription ends
        // on pause.
        AutoDisposeLifecycle.scopeOnEvent(this, Lifecycle.Event.ON_PAUSE).apply(subDeviceStatus).subscribe(new DeviceResultConsumer(this, 2),
                new DeviceResultConsumer(this, 3));
        // Assigned after subscribing; each resume replaces it with a fresh subject, since the old
        // stream ended on pause.
        this.pollTimer = subject;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Runs before onStart, so the sheet height computed there leaves 140 dp of screen
        // uncovered.
        this.heightOffset = com.blankj.utilcode.util.ConvertUtils.dp2px(140);
    }

    /**
     * Hook for subclasses, empty here; any exception it throws is caught by updateStatus and shown
     * as a toast.
     */
    public void applyStatus(JsonNode subDeviceStatus) {

    }

    public final void updateStatus(JsonNode msg) {
        JsonNode subdev_status = msg.path("subdev_status");
        if (subdev_status == null) {
            return;
        }

        // path on a missing key or a short array gives a missing node, so an index past the end
        // reaches applyStatus as a missing node, not null.
        subdevStatus = subdev_status.path(subdevIndex);

        try {
            applyStatus(subdevStatus);
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastHelper.show(getActivity(), exception.getLocalizedMessage());
        }
    }


    /** The panels' close text (closePop): closes the bottom sheet. */
    public final void dismissPopup() {
        dismiss();
    }

    public final void sendCommand(ObjectNode subDeviceParam) {
        // Mutates the caller's node and overwrites any subdev_index it already held with this
        // entry's index.
        subDeviceParam.put("subdev_index", subdevIndex);
        subDeviceParam.put("p_w", device.remark);
        Single request = DeviceApi.setDeviceParam(device.deviceId, device.remark, subDeviceParam);
        // doFinally runs the DoorPollTask after success, after an error, and on disposal.
        Single observable = request.doFinally(new DoorPollTask(this));

        // Scoped to ON_DESTROY rather than ON_PAUSE, so a command outlives a pause; handle 0
        // applies the response and handle 1 reports errors.
        AutoDisposeLifecycle
                .scopeOnEvent(this, Lifecycle.Event.ON_DESTROY)
                .apply(observable)
                .subscribe(
                        new DeviceResultConsumer(this, 0),
                        new DeviceResultConsumer(this, 1));
    }


}
