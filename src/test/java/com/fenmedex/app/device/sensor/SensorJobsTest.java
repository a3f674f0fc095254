package com.fenmedex.app.device.sensor;

import static com.fenmedex.app.device.socket.PowerJobsTest.switchesOff;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fenmedex.app.device.socket.PowerJobsTest;
import com.fenmedex.app.start.StartDriver;

import com.fenmedex.neutral.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Sensors, air cleaners, curtains and fresh-air systems, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SensorJobsTest {

    @Test
    public void windowAndCurtainK11c1SwitchesPower() throws Exception {
        switchesOff(41, com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1.class, R.id.buttonPower);
    }

    @Test
    public void freshAirK9c2SwitchesPower() throws Exception {
        switchesOff(26, com.fenmedex.app.device.melnoNorSystem.k9c2.ActivityDeviceMelnoNorSystemK9C2.class, R.id.buttonPower);
    }

    @Test
    public void freshAirK9c3SwitchesPower() throws Exception {
        switchesOff(30, com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3.class, R.id.buttonPower);
    }

    @Test
    public void freshAirK9c5SwitchesPower() throws Exception {
        switchesOff(57, com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5.class, R.id.buttonPower);
    }

    @Test
    public void freshAirK01c0500SwitchesPower() throws Exception {
        switchesOff(92, com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500.class, R.id.button_power,
                a -> a.findViewById(R.id.image_mask).getVisibility() == View.GONE);
    }

    @Test
    public void freshAirKp01c1530SwitchesPower() throws Exception {
        switchesOff(95, com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530.class, R.id.button_power,
                a -> a.findViewById(R.id.image_power_off_mask).getVisibility() == View.GONE);
    }

    /** Whether the screen on top shows this text. */
    private static boolean shows(String text) {
        return ("\n" + StartDriver.visibleText(PowerJobsTest.lastApp.top())).contains("\n" + text + "\n");
    }

    @Test
    public void sensorKp7c3ShowsTemperatureAndHumidity() throws Exception {
        assertEquals(ActivityDeviceSensorKP7C3.class, PowerJobsTest.open(81, 0, "{\"temp\":23,\"hum\":56}").getClass());
        PowerJobsTest.await(() -> shows("23") && shows("56"));
    }

    @Test
    public void airMonitorK9c4ShowsItsReadings() throws Exception {
        assertEquals(com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4.class,
                PowerJobsTest.open(55, 0, "{\"out_cdt\":[310,620,0,40,26,61]}").getClass());
        PowerJobsTest.await(() -> shows("26") && shows("61") && shows("310") && shows("620"));
    }

    @Test
    public void smartSensorKp6c2ShowsTemperature() throws Exception {
        assertEquals(com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceSmartSensorKP6C2.class,
                PowerJobsTest.open(105, 0, "{\"temp\":\"21.5\",\"pm25\":12,\"co2\":640}").getClass());
        PowerJobsTest.await(() -> shows("21.5") && shows("640"));
    }

    /** In manual mode (2) the plant cleaner's light button shows the light on and switches it off. */
    @Test
    public void airCleanerK1c3ShowsAndSwitchesLight() throws Exception {
        android.app.Activity a = PowerJobsTest.open(36, 0, "{\"mode\":2,\"GZ_on\":true,\"pm25\":35}");
        assertEquals(com.fenmedex.app.device.plants.k1c3.ActivityDeviceAirCleanerK1C3.class, a.getClass());
        View light = a.findViewById(R.id.buttonLight);
        PowerJobsTest.await(() -> light.isSelected() && light.isEnabled() && shows("35"));
        light.performClick();
        PowerJobsTest.await(() -> !PowerJobsTest.state().path("GZ_on").asBoolean(true) && !light.isSelected());
    }

    /** The door and window screen shows the door open and the screen closed; a click opens the screen. */
    @Test
    public void doorAndWindowK11c2ShowsAndMovesScreen() throws Exception {
        android.app.Activity a = PowerJobsTest.open(42, 0, "{\"men_status\":1,\"FWM_status\":false}");
        assertEquals(com.fenmedex.app.device.plants.k11c2.ActivityDeviceDoorAndWindowScreenK11C2.class, a.getClass());
        View screen = a.findViewById(R.id.buttonWindowScreen);
        PowerJobsTest.await(() -> a.findViewById(R.id.buttonDoor).isSelected() && !screen.isSelected());
        screen.performClick();
        PowerJobsTest.await(() -> PowerJobsTest.state().path("FWM_status").asBoolean(false) && screen.isSelected());
    }
}
