package com.fenmedex.app.device.c1Camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CompoundButton;

import com.fenmedex.app.start.StartDriver;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stub.camera.VideoDecoderStandIn;
import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CameraJobsTest {

    private final StartDriver app = new StartDriver();

    /** A C1 camera on the network, bound to a new account; signs in and opens it from the device list. */
    private ActivityAppPetDeviceC1Camera openCamera(String phone, String sn, String cameraPassword) throws Exception {
        CloudStore store = CloudStandIn.shared().store();
        StartDriver.phoneAccount(store, phone, "secret1");
        StartDriver.boundDevice(store, phone, "secret1", sn, 64, 0, "{}", "Porch camera");
        Camera.plugIn(sn, cameraPassword);
        app.signIn(phone, "secret1");
        return (ActivityAppPetDeviceC1Camera) app.openRow("Porch camera");
    }

    private static int frames(ActivityAppPetDeviceC1Camera camera) {
        return ((VideoDecoderStandIn) Shadow.extract(camera.videoDecoder)).frames();
    }

    @Test
    public void openingTheCameraShowsItsLiveVideoAndQuality() throws Exception {
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000101", "640000000001", "1234");
        Camera.Unit unit = Camera.unit("640000000001");
        assertEquals("Porch camera", camera.getTitle().toString());
        assertTrue(frames(camera) > 0);
        assertEquals(unit.framesSent, frames(camera));
        // The camera's own quality (3) is the one selected.
        assertTrue(camera.findViewById(R.id.textMidQualityLand).isSelected());
        assertFalse(camera.findViewById(R.id.textHighQualityLand).isSelected());
    }

    @Test
    public void controlsReachTheCamera() throws Exception {
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000102", "640000000002", "1234");
        Camera.Unit unit = Camera.unit("640000000002");
        camera.findViewById(R.id.textHighQualityLand).performClick();
        camera.findViewById(R.id.imageFlipping).performClick();
        camera.findViewById(R.id.imageLeft).performClick();
        app.settle();
        assertEquals(1, unit.quality);
        assertEquals(1, unit.flip);
        assertEquals(6, unit.lastPtz);
        assertTrue(camera.findViewById(R.id.textHighQualityLand).isSelected());
        assertFalse(camera.findViewById(R.id.textMidQualityLand).isSelected());
    }

    @Test
    public void recordAClipIntoAppStorage() throws Exception {
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000103", "640000000003", "1234");
        camera.findViewById(R.id.buttonVideo).performClick();
        assertTrue(camera.findViewById(R.id.buttonVideo).isSelected());
        int before = frames(camera);
        app.settle();
        int recorded = frames(camera) - before;
        File clip = new File(camera.getFilesDir(), "cache_video.mp4");
        assertTrue(clip.length() > 0);
        camera.findViewById(R.id.buttonVideo).performClick();
        app.settle();
        assertFalse(camera.findViewById(R.id.buttonVideo).isSelected());
        assertTrue(recorded > 0 && clip.length() >= recorded * "frame 1 640000000003".length());
    }

    @Test
    public void theCardRecordSettingIsSavedOnTheCamera() throws Exception {
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000104", "640000000004", "1234");
        shadowOf(camera).clickMenuItem(R.id.select_info_op);
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.textStorageLocation).performClick();
        Activity settings = app.settle();
        CompoundButton auto = settings.findViewById(R.id.switch_tf_card_auto);
        assertFalse(auto.isChecked());
        auto.setChecked(true);
        settings.findViewById(R.id.button_save).performClick();
        app.settle();
        assertEquals(1, Camera.unit("640000000004").recordType);
    }

    @Test
    public void aWrongCameraPasswordIsTold() throws Exception {
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000105", "640000000005", "other");
        app.settle();
        assertEquals(camera.getString(R.string.msg_common_passwd_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, frames(camera));
    }

}
