/*
 * Shows and controls a patio door sub-device inside a device popup. onCreateView inflates the
 * layout, checks that every required view is present and builds a StatusPanelBinding.
 * onViewCreated then attaches DoorControlClickListener kinds 0 to 6 to that binding, so it relies
 * on onCreateView having run first. applyStatus renders a status JSON into the binding: name, IEEE
 * address, unread-message badge, opening percentage and timer text. onActivityResult turns the
 * results of two request codes into JSON commands sent through sendCommand.
 */
package com.fenmedex.app.fragment;

import views.ViewFinder;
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

// 推拉门子设备控制面板
public final class PatioDoorControlFragment extends SubDeviceFragment {

    public StatusPanelBinding binding;
    /**
     * Holds the address from the latest status. It is empty until applyStatus has run.
     */
    public String ieeeAddr;

    public PatioDoorControlFragment(Device device, int index, String tag) {
        super(device, index, tag);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.view_pop_kp5c3_sub_patio_door_control, container, false);
        // id always holds the last id that was looked up, so the exception at the end names the
        // first view that could not be found.
        int id = R.id.buttonAllOff;

        Button button1 = (Button) ViewFinder.findChildViewById(inflate, id);
        if (button1 != null) {
            id = R.id.buttonFullOpen;
            Button button2 = (Button) ViewFinder.findChildViewById(inflate, id);
            if (button2 != null) {
                id = R.id.buttonLock;
                Button button3 = (Button) ViewFinder.findChildViewById(inflate, id);
                if (button3 != null) {
                    id = R.id.buttonTimer;
                    Button button4 = (Button) ViewFinder.findChildViewById(inflate, id);
                    if (button4 != null) {
                        id = R.id.closePop;
                        TextView ttt1 = (TextView) ViewFinder.findChildViewById(inflate, id);
                        if (ttt1 != null) {
                            id = R.id.imageDoorStatus;
                            ImageView iv1 = (ImageView) ViewFinder.findChildViewById(inflate, id);
                            if (iv1 != null) {
                                id = R.id.imageMessage;
                                ImageView iv2 = (ImageView) ViewFinder.findChildViewById(inflate, id);
                                if (iv2 != null) {
                                    id = R.id.imageMore;
                                    ImageView iv3 = (ImageView) ViewFinder.findChildViewById(inflate, id);
                                    if (iv3 != null) {
                                        id = R.id.protectorIEEEAddr;
                                        TextView ttt2 = (TextView) ViewFinder.findChildViewById(inflate, id);
                                        if (ttt2 != null) {
                                            id = R.id.protectorName;
                                            TextView ttt3 = (TextView) ViewFinder.findChildViewById(inflate, id);
                                            if (ttt3 != null) {
                                                id = R.id.textDoorStatus;
                                                TextView ttt4 = (TextView) ViewFinder.findChildViewById(inflate, id);
                                                if (ttt4 != null) {
                                                    id = R.id.textLockStatus;
                                                    TextView ttt5 = (TextView) ViewFinder.findChildViewById(inflate, id);
                                                    if (ttt5 != null) {
                                                        id = R.id.textTimer;
                                                        TextView ttt6 = (TextView) ViewFinder.findChildViewById(inflate, id);
                                                        if (ttt6 != null) {
                                                            // The view found for textLockStatus is not among the
                                                            // values passed to the binding.
                                                            binding = new StatusPanelBinding((LinearLayout) inflate, button1, button2, button3, button4, ttt1, iv1, iv2, iv3, ttt2, ttt3, ttt4, ttt6, 1);
                                                            return inflate;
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

        // Reached only when a lookup returned null. The thrown message includes the full resource
        // name of that id.
        String name = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // button click
        binding.firstTextView.setOnClickListener(new DoorControlClickListener(this, 0));
        binding.thirdImageView.setOnClickListener(new DoorControlClickListener(this, 1));
        binding.secondButton.setOnClickListener(new DoorControlClickListener(this, 2));
        binding.fourthButton.setOnClickListener(new DoorControlClickListener(this, 3));
        binding.thirdButton.setOnClickListener(new DoorControlClickListener(this, 4));
        binding.firstButton.setOnClickListener(new DoorControlClickListener(this, 5));
        binding.secondImageView.setOnClickListener(new DoorControlClickListener(this, 6));
    }

    // 处理设备状态
    @Override
    public final void applyStatus(JsonNode node) {
        // Missing fields default to 0, so a status without zonetype still resolves a DeviceType
        // through fromZoneType(0).
        int zonetype = node.path("zonetype").asInt(0);
        DeviceType deviceType = DeviceType.fromZoneType(zonetype);
        String name = node.path("name").asText("");
        if (TextUtils.isEmpty(name)) {
            // An empty or missing name falls back to the device type's default name.
            name = deviceType.getDefaultName();
        }
        binding.thirdTextView.setText(name);

        // The field is updated before the unread check, which reads it through the local copy
        // below.
        ieeeAddr = node.path("IEEE_addr").asText("");
        binding.secondTextView.setText(ieeeAddr);

        String mac = device.deviceId;
        String ieeeAddr = this.ieeeAddr;
        // Marks the message icon as selected when the store reports unread messages for this
        // parent device and sub-device address.
        boolean b1 = ProtectMsgDao.hasUnread(requireContext(), mac, ieeeAddr);
        binding.secondImageView.setSelected(b1);

        // kgkz is shown as a percentage and drives the button states. For example, 100 shows
        // "100%", disables secondButton and keeps firstButton enabled, while 0 disables
        // firstButton and deselects the status image.
        int kgkz = node.path("kgkz").asInt(0);
        binding.fourthTextView.setText(String.format(Locale.getDefault(), "%d%%", kgkz));
        binding.firstImageView.setSelected(0 != kgkz);
        binding.secondButton.setEnabled(0x0064 != kgkz);
        binding.firstButton.setEnabled(0 != kgkz);

        String str = "--";
        int zjds = node.path("zjds").asInt(0);
        // With -1, every bit is set, so it is excluded here and the text stays "--". A missing
        // field reads as 0, which has bit 29 clear and also leaves "--".
        if (-1 != zjds) {
            boolean h1 = 1 == ((zjds >> 30) & 1);
            boolean h2 = 1 == ((zjds >> 29) & 1);
            // Bit 29 means that a timer is present, and bit 30 chooses between the full-open
            // fields and the all-off fields.
            if (h2) {
                if (h1) {
                    // 定时全开
                    int MN = (zjds >> 10) & 0x1f;
                    int DS = (zjds >> 4) & 0x3f;
                    String tab2 = getString(R.string.text_full_open);
                    str = String.format(Locale.getDefault(), "%02d:%02d %s", MN, DS, tab2);
                } else {
                    // 定时全关
                    int MN = (zjds >> 21) & 0x1f;
                    int DS = (zjds >> 15) & 0x3f;
                    String tab2 = getString(R.string.text_all_off);
                    str = String.format(Locale.getDefault(), "%02d:%02d %s", MN, DS, tab2);
                }
            }
        }
        binding.fifthTextView.setText(str);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_OK is -1, so cancelled results and results without data are ignored.
        if (-1 != resultCode) {
            return;
        }
        if (null == data) {
            return;
        }

        if (161 == requestCode) {
            int[] ds = data.getIntArrayExtra("ds");
            // If the result has no index extra, subdev_index is sent as -1.
            int index = data.getIntExtra("index", -1);

            ObjectNode command = JsonUtil.newObjectNode();
            command.set("ds", JsonUtil.toTree(ds));
            command.put("subdev_index", index);
            sendCommand(command);
        } else if (162 == requestCode) {
            String resultJson = data.getStringExtra("data");
            try {
                JsonNode jsonNode = JsonUtil.parse(resultJson);
                // An empty parsed object or array sends nothing.
                if (jsonNode.size() < 1) {
                    return;
                }
                // deepCopy keeps the parsed tree separate from the node that is sent. The cast
                // requires the JSON to be an object, and an array here would throw
                // ClassCastException.
                ObjectNode requestNode = (ObjectNode) jsonNode.deepCopy();
                sendCommand(requestNode);
            } catch (JsonProcessingException e) {
                // A parse failure is only logged, and no command is sent.
                e.printStackTrace();
            }
        }
    }
}
