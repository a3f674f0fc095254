/*
 * Builds and refreshes a pop-up panel for one door sub-device of a gateway. onCreateView inflates
 * the layout, checks that each required view exists, and stores the views in the views field.
 * onViewCreated then attaches numbered click listeners, so it relies on onCreateView having filled
 * views. applyStatus() turns a status JSON into the name, address, unread flag, open percentage
 * and timer text, and it keeps ieeeAddr for later use. onActivityResult() forwards replies for
 * request codes 161 and 162 as commands through sendCommand().
 */
package com.fenmedex.app.fragment;

import views.ViewFinder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import app.binding.StatusPanelBinding;
import app.infrared.ui.DeviceType;
import app.device.store.ProtectMsgDao;
import app.device2.SubDeviceFragment;
import app.util.JsonUtil;

import java.util.Locale;

public final class InfraredDoorControlFragment extends SubDeviceFragment {
    public StatusPanelBinding views;
    /**
     * Holds the IEEE address from the last applied status. It is null until applyStatus() runs and
     * empty when the status lacks the field.
     */
    public String ieeeAddr;

    public InfraredDoorControlFragment(Device device, int subdevIndex, String zonetype) {
        super(device, subdevIndex, zonetype);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_pop_kp5c3_sub_balcony_door_control, container, false);
        // id of the view looked up last, reported when it is missing
        int id = R.id.buttonAllOff;
        // Views are checked one at a time in a fixed order. The first missing view stops the chain
        // and falls through to the throw, with id still naming that view.
        Button buttonAllOff = (Button) ViewFinder.findChildViewById(rootView, R.id.buttonAllOff);
        if (buttonAllOff != null) {
            id = R.id.buttonFullOpen;
            Button buttonFullOpen = (Button) ViewFinder.findChildViewById(rootView, R.id.buttonFullOpen);
            if (buttonFullOpen != null) {
                id = R.id.buttonLock;
                Button buttonLock = (Button) ViewFinder.findChildViewById(rootView, R.id.buttonLock);
                if (buttonLock != null) {
                    id = R.id.buttonTimer;
                    Button buttonTimer = (Button) ViewFinder.findChildViewById(rootView, R.id.buttonTimer);
                    if (buttonTimer != null) {
                        id = R.id.closePop;
                        TextView closePop = (TextView) ViewFinder.findChildViewById(rootView, R.id.closePop);
                        if (closePop != null) {
                            id = R.id.imageDoorStatus;
                            ImageView imageDoorStatus = (ImageView) ViewFinder.findChildViewById(rootView, R.id.imageDoorStatus);
                            if (imageDoorStatus != null) {
                                id = R.id.imageMessage;
                                ImageView imageMessage = (ImageView) ViewFinder.findChildViewById(rootView, R.id.imageMessage);
                                if (imageMessage != null) {
                                    id = R.id.imageMore;
                                    ImageView imageMore = (ImageView) ViewFinder.findChildViewById(rootView, R.id.imageMore);
                                    if (imageMore != null) {
                                        id = R.id.protectorIEEEAddr;
                                        TextView protectorIEEEAddr = (TextView) ViewFinder.findChildViewById(rootView,
                                                R.id.protectorIEEEAddr);
                                        if (protectorIEEEAddr != null) {
                                            id = R.id.protectorName;
                                            TextView protectorName = (TextView) ViewFinder.findChildViewById(rootView,
                                                    R.id.protectorName);
                                            if (protectorName != null) {
                                                id = R.id.textDoorStatus;
                                                TextView textDoorStatus = (TextView) ViewFinder.findChildViewById(rootView,
                                                        R.id.textDoorStatus);
                                                if (textDoorStatus != null) {
                                                    id = R.id.textLockStatus;
                                                    // textLockStatus is only checked for presence and is
                                                    // not passed into the binding.
                                                    if ((TextView) ViewFinder.findChildViewById(rootView,
                                                            R.id.textLockStatus) != null) {
                                                        id = R.id.textTimer;
                                                        TextView textTimer = (TextView) ViewFinder.findChildViewById(rootView,
                                                                R.id.textTimer);
                                                        if (textTimer != null) {
                                                            // The root is cast to LinearLayout, so the layout's
                                                            // root element must be a LinearLayout.
                                                            LinearLayout layout = (LinearLayout) rootView;
                                                            views = new StatusPanelBinding(layout, buttonAllOff,
                                                                    buttonFullOpen, buttonLock, buttonTimer,
                                                                    closePop, imageDoorStatus, imageMessage,
                                                                    imageMore, protectorIEEEAddr, protectorName,
                                                                    textDoorStatus, textTimer, 0);
                                                            return layout;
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
                }
            }
        }
        // For example, if imageMore is absent, id was last set to R.id.imageMore, and its full
        // resource name goes into the message.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each listener gets an index from 0 to 6 that selects its click behaviour. views is
        // non-null here because onCreateView either set it or threw.
        views.firstTextView.setOnClickListener(new DoorButtonClickListener(this, 0));
        views.thirdImageView.setOnClickListener(new DoorButtonClickListener(this, 1));
        views.secondButton.setOnClickListener(new DoorButtonClickListener(this, 2));
        views.fourthButton.setOnClickListener(new DoorButtonClickListener(this, 3));
        views.thirdButton.setOnClickListener(new DoorButtonClickListener(this, 4));
        views.firstButton.setOnClickListener(new DoorButtonClickListener(this, 5));
        views.secondImageView.setOnClickListener(new DoorButtonClickListener(this, 6));
    }

    @Override
    public void applyStatus(JsonNode newStatus) {
        // A missing zonetype reads as 0 before it is mapped to a device type.
        DeviceType zonetype = DeviceType.fromZoneType(newStatus.path("zonetype").asInt(0x00));
        String name = newStatus.path("name").asText("");
        // An empty or missing name falls back to the device type's default name.
        if (TextUtils.isEmpty(name)) {
            name = zonetype.getDefaultName();
        }
        views.thirdTextView.setText(name);

        ieeeAddr = newStatus.path("IEEE_addr").asText("");
        views.secondTextView.setText(ieeeAddr);

        // The unread lookup uses the address just read, so a status without IEEE_addr checks an
        // empty address.
        boolean hasUnreadMessage = ProtectMsgDao.hasUnread(requireContext(), device.deviceId, ieeeAddr);
        views.secondImageView.setSelected(hasUnreadMessage);

        // kgkz is shown as a percentage. For example, 40 shows "40%", marks the first image
        // selected and leaves both buttons enabled; 100 disables secondButton, and 0 disables
        // firstButton and clears the selection.
        int kgkz = newStatus.path("kgkz").asInt(0);
        views.fourthTextView.setText(String.format(Locale.getDefault(), "%d%%", kgkz));
        views.firstImageView.setSelected(kgkz != 0);
        views.secondButton.setEnabled(kgkz != 100);
        views.firstButton.setEnabled(kgkz != 0);

        // zjds packs the timer into bits: bit 30 chooses full open or all off, bit 29 enables it,
        // and each mode has its own 5-bit hour and 6-bit minute fields. A missing value reads as 0
        // and shows "--".
        int dst = newStatus.path("zjds").asInt(0x00);
        String dstText = "--";
        // -1 has every bit set, so it would read as enabled; this check makes it show "--"
        // instead.
        if (dst != -1) {
            boolean full = (dst >> 30 & 0x01) != 0;
            boolean enable = (dst >> 29 & 0x01) != 0;
            if (enable) {
                int h, m;
                if (full) {
                    // For example, bits 30 and 29 set with 7 in bits 10-14 and 30 in bits 4-9 give
                    // h = 7 and m = 30, shown as "07:30" followed by the full open text.
                    h = dst >> 10 & 0x1F;
                    m = dst >> 4 & 0x3F;
                    dstText = String.format(Locale.getDefault(), "%02d:%02d %s", h, m, getString(R.string.text_full_open));
                } else {
                    // For the all-off time, the hour sits in bits 21-25 and the minute in bits
                    // 15-20.
                    h = dst >> 21 & 0x1F;
                    m = dst >> 15 & 0x3F;
                    dstText = String.format(Locale.getDefault(), "%02d:%02d %s", h, m, getString(R.string.text_all_off));
                }
            }
        }
        views.fifthTextView.setText(dstText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 161) {
            int[] dst = data.getIntArrayExtra("ds");
            // A missing index is sent as -1, alongside the returned ds array.
            int subdev_index = data.getIntExtra("index", -1);
            ObjectNode node = JsonUtil.newObjectNode();
            node.set("ds", JsonUtil.toTree(dst));
            node.put("subdev_index", subdev_index);
            sendCommand(node);
        } else if (requestCode == 162) {
            String dataStatus = data.getStringExtra("data");
            JsonNode zjds = null;
            try {
                zjds = JsonUtil.parse(dataStatus);
                // An empty parsed document sends nothing. Anything else is deep-copied and cast to
                // ObjectNode, so a non-empty array throws ClassCastException.
                if (zjds.size() < 0x01) {
                    return;
                }
                sendCommand((ObjectNode) zjds.deepCopy());
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }
}
