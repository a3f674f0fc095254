/*
 * Builds the button list for a custom infrared type: the integers 1 to 12, both ends included, are
 * mapped through ZeroPadFormatter and passed with the value 11 to CommonUtils.mapWithIndex, whose
 * result is collected into a list.
 */
package com.fenmedex.app.device.infrared.custom;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.ui.CommonUtils;

import app.format.ZeroPadFormatter;

import app.infrared.ui.ListItem;

import java.util.List;

public class ActivityDeviceInfraredCustom extends DeviceInfraredTypeBaseActivity {

    public static final int TYPE_DEFAULT = 0;


    @Override
    public final List<ListItem> createButtons() {
        return (List<ListItem>) CommonUtils.mapWithIndex(11,
                        IntStream.rangeClosed(1, 12)
                                .mapToObj(new ZeroPadFormatter()))
                .collect(Collectors.toList());
    }

}
