/*
 * Reacts to a changed radio selection on several different screens through a single listener type.
 * The action code given at construction decides how refBase is cast and which branch runs. A
 * mismatch between the code and the object's class therefore throws ClassCastException. Each
 * branch maps the checked button id to a value for its screen: a chart fragment, a work mode, a
 * record filter, a card-flip animation or an air-cleaner mode. It then writes that value into the
 * owner's fields or calls it, so the owner sees the change right away.
 */
package app.clicklistener;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.infrared.ui.AlarmMsgAdapter;

import d9.ReverseSwapAnimatorEndListener;
import d9.SwapAnimatorEndListener;

import app.ui.AirCleanerDayFragment;
import app.ui.AirCleanerHourDataFragment;
import app.ui.AirCleanerMonthFragment;
import app.ui.AirCleanerWeekDataFragment;

import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3ShowData;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;
import com.fenmedex.app.device.plants.k1c3.ActivityDeviceAirCleanerK1C3;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.fragment.AlarmPopFragment;
import com.fenmedex.neutral.R;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final int action;
    private final Object refBase;

    /**
     * refBase is typed as Object because each action code expects a different owner class.
     */
    public RadioCheckListener(Object refBase, int action) {
        this.action = action;
        this.refBase = refBase;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int i = this.action;
        int i2 = 0;
        Object objectRef = this.refBase;
        switch (i) {
            case 0:
                final ActivityDeviceMelnoNorSystemK9C3ShowData targetObj = (ActivityDeviceMelnoNorSystemK9C3ShowData) objectRef;
                int index0 = ActivityDeviceMelnoNorSystemK9C3ShowData.DEFAULT_TYPE;
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                // The same bundle is given to whichever fragment is chosen, so every chart gets
                // this device and the current dataType.
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", targetObj.device);
                bundle.putString("key", targetObj.dataType);
                if (radioButtonId == R.id.buttonHour) {
                    AirCleanerHourDataFragment airCleanerHourDataFragment = new AirCleanerHourDataFragment();
                    airCleanerHourDataFragment.setArguments(bundle);
                    targetObj.fragment = airCleanerHourDataFragment;
                } else if (radioButtonId == R.id.buttonDay) {
                    AirCleanerDayFragment airCleanerHourDataFragment2 = new AirCleanerDayFragment();
                    airCleanerHourDataFragment2.setArguments(bundle);
                    targetObj.fragment = airCleanerHourDataFragment2;
                } else if (radioButtonId == R.id.buttonMonth) {
                    AirCleanerWeekDataFragment airCleanerHourDataFragment3 = new AirCleanerWeekDataFragment();
                    airCleanerHourDataFragment3.setArguments(bundle);
                    targetObj.fragment = airCleanerHourDataFragment3;
                } else if (radioButtonId == R.id.buttonYear) {
                    AirCleanerMonthFragment airCleanerHourDataFragment4 = new AirCleanerMonthFragment();
                    airCleanerHourDataFragment4.setArguments(bundle);
                    targetObj.fragment = airCleanerHourDataFragment4;
                }
                // If the checked id matches no button, the field keeps the fragment stored
                // earlier, and that fragment is committed again if it is not null.
                if (targetObj.fragment != null) {
                    FragmentManager fragmentManager = targetObj.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frameShow, targetObj.fragment, null);
                    transaction.commit();
                }
                // Highlight the checked button, reset the others
                if (targetObj.radioButtons.size() != 0) {
                    while (true) {
                        int i3 = i2;
                        if (i3 < targetObj.radioButtons.size()) {
                            // Only the button whose id equals checkedId turns to the theme white;
                            // every other button is given the fixed blue, so exactly one stays
                            // highlighted when ids are unique.
                            if (targetObj.buttonIds.get(i3).intValue() == checkedId) {
                                targetObj.radioButtons.get(i3).setTextColor(targetObj.getResources().getColor(R.color.theme_color_white));
                            } else {
                                targetObj.radioButtons.get(i3).setTextColor(Color.parseColor("#00a5f0"));
                            }
                            i2 = i3 + 1;
                        } else {
                            // The loop ends by returning, so control never falls through into case
                            // 1.
                            return;
                        }
                    }
                } else {
                    return;
                }
            case 1:
                ActivityDeviceInfraredACSmartConfig targetObj2 = (ActivityDeviceInfraredACSmartConfig) objectRef;
                // Cool sets 1 and heat sets 4. Any other id leaves workMode unchanged, but
                // onModeChanged is still called.
                switch (checkedId) {
                    case R.id.radioAcCool:
                        targetObj2.workMode = 1;
                        break;
                    case R.id.radioAcHeat:
                        targetObj2.workMode = 4;
                        break;
                    default:
                        int index1 = ActivityDeviceInfraredACSmartConfig.DEFAULT_MODE;
                        break;
                }
                targetObj2.onModeChanged();
                return;
            case 2:
                final ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage targetObj3 = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage) objectRef;
                final int index5 = ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage.DEFAULT_MODE;
                AlarmMsgAdapter alarmMsgAdapter = targetObj3.adapter;
                int filter;
                // Alarm gives 1, normal gives 0, and any other id gives -1, which is passed to
                // loadRecords along with the device address.
                if (checkedId == R.id.radioButtonAlarm) {
                    filter = 1;
                } else if (checkedId == R.id.radioButtonNormal) {
                    filter = 0;
                } else {
                    filter = -1;
                }
                // The adapter's list is replaced with the newly loaded records, and
                // notifyDataSetChanged redraws the whole list.
                alarmMsgAdapter.items = targetObj3.loadRecords(filter, targetObj3.deviceIeeeAddr);
                alarmMsgAdapter.notifyDataSetChanged();
                return;
            case 3:
                final ActivityDeviceLedK12C1SelectColor targetObj4 = (ActivityDeviceLedK12C1SelectColor) objectRef;
                final int index6 = ActivityDeviceLedK12C1SelectColor.DEFAULT_SELECTION;
                // The two panels flip like a card. The visible one turns edge-on in 500 ms and
                // runs once, since the repeat count is 0. The other one's animation starts edge-on
                // at the opposite angle and ends facing front.
                if (checkedId == R.id.radioColorRing) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(targetObj4.binding.layoutPicture, "rotationY", new float[]{0.0f, 90.0f});
                    animator.setDuration(500);
                    animator.setRepeatCount(0);
                    animator.setRepeatMode(ValueAnimator.RESTART);
                    animator.start();
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(targetObj4.binding.layoutColorRing, "rotationY", new float[]{-90.0f, 0.0f});
                    animator2.setDuration(500);
                    animator2.setRepeatCount(0);
                    animator2.setRepeatMode(ValueAnimator.RESTART);
                    // The second animation is not started here; it is handed, together with the
                    // activity, to the listener attached to the first animation's end.
                    animator.addListener(new ReverseSwapAnimatorEndListener(targetObj4, animator2));
                } else if (checkedId == R.id.radioPicture) {
                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(targetObj4.binding.layoutColorRing, "rotationY", new float[]{0.0f, -90.0f});
                    animator3.setDuration(500);
                    animator3.setRepeatCount(0);
                    animator3.setRepeatMode(ValueAnimator.RESTART);
                    animator3.start();
                    ObjectAnimator animator4 = ObjectAnimator.ofFloat(targetObj4.binding.layoutPicture, "rotationY", new float[]{90.0f, 0.0f});
                    animator4.setDuration(500);
                    animator4.setRepeatCount(0);
                    animator4.setRepeatMode(ValueAnimator.RESTART);
                    // This is the mirror of the branch above: the ring turns from 0 to -90 and the
                    // picture animation, from 90 to 0, goes to the end listener.
                    animator3.addListener(new SwapAnimatorEndListener(targetObj4, animator4));
                }
                return;
            case 4:
                final ActivityDeviceAirCleanerK1C3 targetObj5 = (ActivityDeviceAirCleanerK1C3) objectRef;
                final int index8 = ActivityDeviceAirCleanerK1C3.DEFAULT_MODE4;
                // Modes are numbered 1 to 5 in the order strong, quiet, sleep, timer and auto; any
                // other id makes no setMode call.
                if (checkedId == R.id.radioStrong) {
                    targetObj5.setMode(1);
                } else if (checkedId == R.id.radioQuiet) {
                    targetObj5.setMode(2);
                } else if (checkedId == R.id.radioSleep) {
                    targetObj5.setMode(3);
                } else if (checkedId == R.id.radioTimer) {
                    targetObj5.setMode(4);
                } else if (checkedId == R.id.radioAuto) {
                    targetObj5.setMode(5);
                }
                return;
            case 5:
                ActivityDeviceThermostatSmartConfig targetObj6 = (ActivityDeviceThermostatSmartConfig) objectRef;
                // These codes differ from action 1 on the same ids: here heat gives 0 and cool
                // gives 1, while action 1 gives 4 and 1.
                if (checkedId == R.id.radioAcHeat) {
                    targetObj6.workMode = 0;
                } else if (checkedId == R.id.radioAcCool) {
                    targetObj6.workMode = 1;
                } else if (checkedId == R.id.radioAcAeration) {
                    targetObj6.workMode = 2;
                } else if (checkedId == R.id.radioFloorHeat) {
                    targetObj6.workMode = 3;
                } else if (checkedId == R.id.radioAllHeat) {
                    targetObj6.workMode = 4;
                } else {
                    int index2 = ActivityDeviceThermostatSmartConfig.DEFAULT_MODE;
                }
                targetObj6.onModeChanged();
                return;
            default:
                AlarmPopFragment targetObj7 = (AlarmPopFragment) objectRef;
                final int index4 = AlarmPopFragment.DEFAULT_INDEX2;
                // The filter starts at -1, so the all button and any unmatched id both load every
                // alarm.
                int intValue = -1;
                if (checkedId == R.id.radioButtonAll) {
                    intValue = -1;
                } else if (checkedId == R.id.radioButtonAlarm) {
                    intValue = 1;
                } else if (checkedId == R.id.radioButtonNormal) {
                    intValue = 0;
                }
                AlarmMsgAdapter alarmMsgAdapter2 = targetObj7.alarmAdapter;
                // Alarms are reloaded for the fragment's ieeeAddr with the chosen filter, and the
                // adapter list is replaced before the refresh.
                alarmMsgAdapter2.items = targetObj7.loadAlarms(intValue, targetObj7.ieeeAddr);
                alarmMsgAdapter2.notifyDataSetChanged();
                return;
        }
    }
}
