/*
 * Shows a curtain sub-device's popup and keeps it in step with status JSON. onCreateView inflates
 * the layout and looks up seven child views, and fails naming the first one it cannot find.
 * onViewCreated attaches SubdeviceConfigClickListener in modes 0 to 3 to four of the bound views.
 * applyStatus writes the name, the IEEE address and the open, stop or close state into the views,
 * so it relies on binding having been set by onCreateView.
 */
package com.fenmedex.app.fragment;

import app.binding.SevenSlotBinding;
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

import app.device2.SubDeviceFragment;
import app.infrared.ui.DeviceType;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

public final class CurtainPopFragment extends SubDeviceFragment {

    public CurtainPopFragment(Device device, int subdevIndex,String status){
        super(device,subdevIndex,status);
    }

    public SevenSlotBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // i always holds the id about to be looked up, so after a failed lookup it names the
        // missing view.
        int i = R.id.buttonClose;
        final View v1 = inflater.inflate(R.layout.view_pop_kp5c3_monorail_curtain, container, false);

        Button closeButton = (Button) ViewFinder.findChildViewById(v1, R.id.buttonClose);
        if (closeButton != null) {
            i = R.id.buttonOpen;
            Button openButton = (Button) ViewFinder.findChildViewById(v1, R.id.buttonOpen);
            if (openButton != null) {
                i = R.id.buttonStop;
                Button stopButton = (Button) ViewFinder.findChildViewById(v1, R.id.buttonStop);
                if (stopButton != null) {
                    i = R.id.closePop;
                    TextView closePop = (TextView) ViewFinder.findChildViewById(v1, R.id.closePop);
                    if (closePop != null) {
                        i = R.id.imageCurtainStatus;
                        ImageView curtainStatusImage = (ImageView) ViewFinder.findChildViewById(v1, R.id.imageCurtainStatus);
                        if (curtainStatusImage != null) {
                            i = R.id.protectorIEEEAddr;
                            TextView ieeeAddrTextView = (TextView) ViewFinder.findChildViewById(v1, R.id.protectorIEEEAddr);
                            if (ieeeAddrTextView != null) {
                                i = R.id.protectorName;
                                TextView protectorName = (TextView) ViewFinder.findChildViewById(v1, R.id.protectorName);
                                if (protectorName != null) {
                                    // The binding is built only when all seven views are found.
                                    // The root is cast to LinearLayout.
                                    this.binding = new SevenSlotBinding(
                                            (LinearLayout) v1, closeButton, openButton, stopButton, closePop, curtainStatusImage, ieeeAddrTextView, protectorName, 18);
                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        String name = v1.getResources().getResourceName(i);
        // The exception carries the resource name of the first missing view, e.g. "Missing
        // required view with ID: <package>:id/buttonStop".
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        // Listeners are attached after super.onViewCreated. Modes 0 to 3 choose the action in
        // SubdeviceConfigClickListener.
        super.onViewCreated(view, savedInstanceState);

        ((TextView) binding.f).setOnClickListener(new SubdeviceConfigClickListener(this,0));
        ((Button) binding.c).setOnClickListener(new SubdeviceConfigClickListener(this,1));
        ((Button) binding.d).setOnClickListener(new SubdeviceConfigClickListener(this,2));
        ((Button) binding.e).setOnClickListener(new SubdeviceConfigClickListener(this,3));
    }

    @Override
    public final void applyStatus(JsonNode subdevObject) {

            // A missing zonetype reads as 0. The matching DeviceType supplies the name shown when
            // "name" is missing or empty.
            int zonetype = subdevObject.path("zonetype").asInt(0);
            DeviceType deviceType = DeviceType.fromZoneType(zonetype);

            String name = subdevObject.path("name").asText("");
            if (TextUtils.isEmpty(name)) {
                name = deviceType.getDefaultName();
            }
            ((TextView) this.binding.i).setText(name);//名称

            // The IEEE address is shown as sent, or empty when absent.
            String IEEEAddr = subdevObject.path("IEEE_addr").asText("");
            ((TextView) this.binding.h).setText(IEEEAddr);

            // Only the low four bits of status count, so 0x21 gives 1. Values 0, 1 and 2 each
            // select one of three buttons and deselect the others, any other value selects none,
            // and the image level takes the same value.
            int i = subdevObject.path("status").asInt(0) & 0xF;
            ((Button) this.binding.e).setSelected(i == 0);
            ((Button) this.binding.d).setSelected(i == 1);
            ((Button) this.binding.c).setSelected(i == 2);
            ((ImageView) this.binding.g).setImageLevel(i);
    }
}
