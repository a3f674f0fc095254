/*
 * Handles taps on SwitchPanelFragment's sub-device controls. Mode 0 dismisses the popup. Other
 * modes flip the selected state of one bound view and send that new state as "subdev_conf".
 */
package com.fenmedex.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import app.util.JsonUtil;

public final class SubDeviceToggleClickListener  implements View.OnClickListener {


    public final int mode;
    public final SwitchPanelFragment fragment;

    public SubDeviceToggleClickListener(SwitchPanelFragment SwitchPanelFragment, int i){
        this.mode = i;
        this.fragment=SwitchPanelFragment;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {
            case 0:
                fragment.dismissPopup();

                return;
            case 1:
                // The new state is the opposite of binding.k's current selection. A shift by 0
                // leaves it as 1 or 0.
                boolean isSelected = !((RelativeLayout) fragment.binding.k).isSelected();
                int flag0 = (isSelected ? 1 : 0) << 0;

                fragment.sendCommand(JsonUtil.createObjectNode().put("subdev_conf", flag0));

                return;
            case 2:
                boolean isSelected2 = !((RelativeLayout) fragment.binding.l).isSelected();
                // The new state is ORed with 0x10. If binding.l is selected now, the result is
                // 0|0x10 = 16; otherwise it is 17.
                int flag1 = (isSelected2 ? 1 : 0) | 0x10;

                fragment.sendCommand(JsonUtil.createObjectNode().put("subdev_conf", flag1));

                return;
            default:
                boolean isSelected3 = !((RelativeLayout) fragment.binding.c).isSelected();
                // The same rule with 0x20 gives 32 or 33 from binding.c's state.
                int flag2 = (isSelected3 ? 1 : 0) | 0x20;

                fragment.sendCommand(JsonUtil.createObjectNode().put("subdev_conf", flag2));

        }


    }

}
