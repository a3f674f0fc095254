/*
 * Popup fragment for a two-track curtain sub-device. It inflates its layout and binds the views by
 * hand, throwing if any is missing. It then wires the close control and the open, stop and close
 * buttons of both tracks to click listeners tagged 0 to 6. Each status update fills the name and
 * IEEE address texts. It splits the status number into one state per track to mark the selected
 * button, and shows the first track's state in the status image.
 */
package com.fenmedex.app.fragment;

import views.ViewFinder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import app.device2.SubDeviceFragment;
import app.infrared.ui.DeviceType;
import com.orhanobut.logger.Logger;
import app.viewbinding.ActivityDeviceTimerBinding;

public final class DoubleTrackCurtainPopup extends SubDeviceFragment {

    /**
     * Set by onCreateView; onViewCreated and applyStatus read it, so they must not run before the
     * view exists.
     */
    public ActivityDeviceTimerBinding binding;

    public DoubleTrackCurtainPopup(Device paramDevice, int paramInt, String paramString) {
        super(paramDevice, paramInt, paramString);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager attaches it.
        View view = inflater.inflate(R.layout.view_pop_kp5c3_double_track_curtain, container, false);

        // id always holds the id about to be looked up, so when a lookup returns null the
        // exception below names exactly that view.
        int id = R.id.buttonClose;
        Button buttonClose = (Button) ViewFinder.findChildViewById(view, R.id.buttonClose);

        if (buttonClose != null) {
            id = R.id.buttonClose1;
            Button buttonClose1 = (Button) ViewFinder.findChildViewById(view, R.id.buttonClose1);

            if (buttonClose1 != null) {
                id = R.id.buttonOpen;
                Button buttonOpen = (Button) ViewFinder.findChildViewById(view, R.id.buttonOpen);

                if (buttonOpen != null) {
                    id = R.id.buttonOpen1;
                    Button buttonOpen1 = (Button) ViewFinder.findChildViewById(view, R.id.buttonOpen1);

                    if (buttonOpen1 != null) {
                        id = R.id.buttonStop;
                        Button buttonStop = (Button) ViewFinder.findChildViewById(view, R.id.buttonStop);

                        if (buttonStop != null) {
                            id = R.id.buttonStop1;
                            Button buttonStop1 = (Button) ViewFinder.findChildViewById(view, R.id.buttonStop1);

                            if (buttonStop1 != null) {
                                id = R.id.closePop;
                                TextView closePop = (TextView) ViewFinder.findChildViewById(view, R.id.closePop);

                                if (closePop != null) {
                                    id = R.id.imageCurtainStatus;
                                    ImageView imageCurtainStatus = (ImageView) ViewFinder.findChildViewById(
                                            view, R.id.imageCurtainStatus);

                                    if (imageCurtainStatus != null) {
                                        id = R.id.protectorIEEEAddr;
                                        TextView protectorIEEEAddr = (TextView) ViewFinder.findChildViewById(
                                                view, R.id.protectorIEEEAddr);

                                        if (protectorIEEEAddr != null) {
                                            id = R.id.protectorName;
                                            TextView protectorName = (TextView) ViewFinder.findChildViewById(
                                                    view, R.id.protectorName);

                                            if (protectorName != null) {
                                                // The layout root must be a LinearLayout for this
                                                // cast to succeed.
                                                this.binding = new ActivityDeviceTimerBinding(
                                                        (LinearLayout) view,
                                                        buttonClose,
                                                        buttonClose1,
                                                        buttonOpen,
                                                        buttonOpen1,
                                                        buttonStop,
                                                        buttonStop1,
                                                        closePop,
                                                        imageCurtainStatus,
                                                        protectorIEEEAddr,
                                                        protectorName,
                                                        8
                                                );
                                                return binding.getRoot();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup failed; getResourceName turns the saved id into its
        // package:id/name form for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Index 0 goes to the closePop text, 1 to 3 to the first track's open, stop and close
        // buttons, and 4 to 6 to the second track's; the listener tells them apart only by this
        // index.
        this.binding.closePop.setOnClickListener(new SubDeviceConfigClickListener(this, 0));

        this.binding.buttonOpen.setOnClickListener(new SubDeviceConfigClickListener(this, 1));

        this.binding.buttonStop.setOnClickListener(new SubDeviceConfigClickListener(this, 2));

        ((Button) this.binding.buttonClose).setOnClickListener(new SubDeviceConfigClickListener(this, 3));

        this.binding.buttonOpen1.setOnClickListener(new SubDeviceConfigClickListener(this, 4));

        this.binding.buttonStop1.setOnClickListener(new SubDeviceConfigClickListener(this, 5));

        this.binding.buttonClose1.setOnClickListener(new SubDeviceConfigClickListener(this, 6));
    }

    @Override
    public void applyStatus(JsonNode status) {

        Logger.i("xxxxxxxxxxxxxx:" + status);

        // A missing zonetype reads as 0 and is still mapped to a device type, whose default name
        // is shown when the status has no name.
        DeviceType deviceType = DeviceType.fromZoneType(status.path("zonetype").asInt(0));

        String deviceName = status.path("name").asText("");
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = deviceType.getDefaultName();
        }
        this.binding.protectorName.setText(deviceName);

        // A missing address shows as empty text.
        String deviceIEEEAddr = status.path("IEEE_addr").asText("");
        this.binding.protectorIEEEAddr.setText(deviceIEEEAddr);

        int statusValue = status.path("status").asInt(0);

        // Low nibble: first track, high nibble: second track
        int cutainStatus1 = statusValue & 15;
        int cutainStatus2 = statusValue >> 4;

        // For states 0, 1 and 2 exactly one button of the track is selected; any other state
        // leaves all three unselected.
        this.binding.buttonStop.setSelected(cutainStatus1 == 0);
        this.binding.buttonOpen.setSelected(cutainStatus1 == 1);
        ((Button) this.binding.buttonClose).setSelected(cutainStatus1 == 2);
        this.binding.buttonStop1.setSelected(cutainStatus2 == 0);
        this.binding.buttonOpen1.setSelected(cutainStatus2 == 1);
        this.binding.buttonClose1.setSelected(cutainStatus2 == 2);

        // The image level follows the first track only, so the picture ignores the second track's
        // state.
        this.binding.imageCurtainStatus.setImageLevel(cutainStatus1);
    }
}
