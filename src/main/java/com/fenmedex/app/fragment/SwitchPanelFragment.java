/*
 * Shows and controls a three-way switch panel sub-device. onCreateView inflates the layout and
 * looks up each required child. Any missing child aborts with an exception that names the missing
 * view's resource. Otherwise it builds the binding that onViewCreated and applyStatus use.
 * onViewCreated attaches toggle listeners to the title text and to the three switch layouts.
 * applyStatus writes the name and address, and marks each layout selected from one bit of the
 * status value.
 */
package com.fenmedex.app.fragment;

import views.ViewFinder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import app.binding.ScreenLayoutBinding;
import app.infrared.ui.DeviceType;
import app.device2.SubDeviceFragment;

/**
 * 开关面板
 */
public final class SwitchPanelFragment extends SubDeviceFragment {

    /**
     * The binding is assigned in onCreateView and is read by onViewCreated and applyStatus, so
     * those must run after view creation.
     */
    public ScreenLayoutBinding binding;

    /**
     * Sets the state on the layout and on its direct children, so their state-based drawables
     * follow. Views nested deeper are left unchanged.
     */
    public static void setLayoutSelected(RelativeLayout relativeLayout, boolean selected) {
        relativeLayout.setSelected(selected);
        int childCount = relativeLayout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            relativeLayout.getChildAt(i).setSelected(selected);
        }
    }

    public SwitchPanelFragment(Device device, int zoneType, String zoneName) {
        super(device, zoneType, zoneName);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, because the fragment system adds the returned
        // root itself.
        View view = inflater.inflate(R.layout.view_pop_kp11c4_switch_panel_control, container, false);
        // Holds the ID of the last lookup, so that on a break the error names the exact view that
        // was missing.
        int id;
        // 任一控件缺失时跳出，抛出异常
        missingId:
        {
            // Each lookup breaks out of the labeled block at the first null, skipping the binding
            // and going to the throw below.
            id = R.id.closePop;
            TextView closePop = (TextView) ViewFinder.findChildViewById(view, id);
            if (closePop == null) {
                break missingId;
            }
            id = R.id.image1;
            ImageView image1 = (ImageView) ViewFinder.findChildViewById(view, id);
            if (image1 == null) {
                break missingId;
            }
            id = R.id.image2;
            ImageView image2 = (ImageView) ViewFinder.findChildViewById(view, id);
            if (image2 == null) {
                break missingId;
            }
            id = R.id.image3;
            ImageView image3 = (ImageView) ViewFinder.findChildViewById(view, id);
            if (image3 == null) {
                break missingId;
            }
            id = R.id.imageLamp1;
            ImageView imageLamp1 = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageLamp1 == null) {
                break missingId;
            }
            id = R.id.imageLamp2;
            ImageView imageLamp2 = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageLamp2 == null) {
                break missingId;
            }
            id = R.id.imageLamp3;
            ImageView imageLamp3 = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageLamp3 == null) {
                break missingId;
            }
            id = R.id.layout1;
            RelativeLayout layout1 = (RelativeLayout) ViewFinder.findChildViewById(view, id);
            if (layout1 == null) {
                break missingId;
            }
            id = R.id.layout2;
            RelativeLayout layout2 = (RelativeLayout) ViewFinder.findChildViewById(view, id);
            if (layout2 == null) {
                break missingId;
            }
            id = R.id.layout3;
            RelativeLayout layout3 = (RelativeLayout) ViewFinder.findChildViewById(view, id);
            if (layout3 == null) {
                break missingId;
            }
            id = R.id.protectorIEEEAddr;
            TextView protectorIEEEAddr = (TextView) ViewFinder.findChildViewById(view, id);
            if (protectorIEEEAddr == null) {
                break missingId;
            }
            id = R.id.protectorName;
            TextView protectorName = (TextView) ViewFinder.findChildViewById(view, id);
            if (protectorName == null) {
                break missingId;
            }
            // This is reached only when every lookup succeeded, so no binding field is null.
            binding = new ScreenLayoutBinding((LinearLayout) view, closePop, image1, image2, image3, imageLamp1,
                    imageLamp2, imageLamp3, layout1, layout2, layout3, protectorIEEEAddr, protectorName);
            return binding.getRoot();
        }
        // Turns the failing ID into its resource name for the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class setup runs before the click listeners are attached.
        super.onViewCreated(view, savedInstanceState);

        ((TextView) binding.titleView).setOnClickListener(new SubDeviceToggleClickListener(this, 0));

        ((RelativeLayout) binding.eighthView).setOnClickListener(new SubDeviceToggleClickListener(this, 1));
        ((RelativeLayout) binding.firstView).setOnClickListener(new SubDeviceToggleClickListener(this, 2));
        ((RelativeLayout) binding.ninthView).setOnClickListener(new SubDeviceToggleClickListener(this, 3));
    }

    @Override
    public final void applyStatus(JsonNode status) {
        // A missing zonetype is read as 0 before the zone type is resolved.
        DeviceType zoneType = DeviceType.fromZoneType(status.path("zonetype").asInt(0));
        String zoneName = status.path("name").asText("");

        // An empty or missing name falls back to the zone type's default name.
        if (TextUtils.isEmpty(zoneName)) {
            zoneName = zoneType.getDefaultName();
        }
        ((TextView) binding.toolbar).setText(zoneName);
        ((TextView) binding.tenthView).setText(status.path("IEEE_addr").asText(""));
        // Each of the low three bits is one switch. For status 5 (binary 101), the first and third
        // layouts are selected and the second is not. Higher bits are ignored.
        int switchStatus = status.path("status").asInt(0);
        boolean value1 = (switchStatus & (0x01 << 0)) == (0x01 << 0);
        boolean value2 = (switchStatus & (0x01 << 1)) == (0x01 << 1);
        boolean value3 = (switchStatus & (0x01 << 2)) == (0x01 << 2);

        setLayoutSelected((RelativeLayout) binding.eighthView, value1);
        setLayoutSelected((RelativeLayout) binding.firstView, value2);
        setLayoutSelected((RelativeLayout) binding.ninthView, value3);
    }
}
