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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.util.Md5Util;
import stub.camera.CameraVendorStandIn;
import stub.camera.VideoDecoderStandIn;
import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CameraJobsTest {

    /**
     * Builds the JSON bodies for direct calls to the cloud store.
     */
    private static final com.fasterxml.jackson.databind.ObjectMapper JSON = new com.fasterxml.jackson.databind.ObjectMapper();
    private final StartDriver app = new StartDriver();
    /**
     * Session of the account openCamera logged in with; the device info test queries the cloud
     * with it.
     */
    private String session;

    /** A C1 camera on the network, bound to a new account; signs in and opens it from the device list. */
    private ActivityAppPetDeviceC1Camera openCamera(String phone, String sn, String cameraPassword) throws Exception {
        CloudStore store = CloudStandIn.shared().store();
        StartDriver.phoneAccount(store, phone, "secret1");
        // The device list shows the camera under this name; openRow below finds it by that text.
        StartDriver.boundDevice(store, phone, "secret1", sn, 64, 0, "{}", "Porch camera");
        // The cloud knows a camera by its uid as well, as the app's camera adding leaves it.
        session = store.call(null, "db_agent2", "user_login", JSON.createObjectNode().put("phone", phone)
                .put("passwd", Md5Util.md5("secret1"))).path("session").asText();
        // The cloud records the camera under its serial with password 1234. Only a camera plugged
        // in with that same password gives video, as the wrong password test shows.
        store.call(session, "pet_mgr", "user_add_camera", JSON.createObjectNode().put("uuid", sn).put("passwd", "1234"));
        // The camera unit goes online under the serial with the given password, which may differ
        // from the one the cloud holds.
        Camera.plugIn(sn, cameraPassword);
        app.signIn(phone, "secret1");
        // The cast holds because the camera's row opens the C1 camera activity, which the tests
        // need for its decoder field.
        return (ActivityAppPetDeviceC1Camera) app.openRow("Porch camera");
    }

    /** Lets time pass until the screen shows what is awaited (an answer may take more than one settle). */
    private void until(java.util.function.BooleanSupplier shown) throws Exception {
        // At most 100 rounds of 100 ms, about ten seconds. It returns without failing when the
        // condition never holds, so callers assert after it.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            Thread.sleep(100);
            app.settle();
        }
    }

    private static int frames(ActivityAppPetDeviceC1Camera camera) {
        return ((VideoDecoderStandIn) Shadow.extract(camera.videoDecoder)).frames();
    }

    @Test
    public void openingTheCameraShowsItsLiveVideoAndQuality() throws Exception {
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000101", "640000000001", "1234");
        Camera.Unit unit = Camera.unit("640000000001");
        assertEquals("Porch camera", camera.getTitle().toString());
        // Live video began on opening, with no button press.
        assertTrue(frames(camera) > 0);
        // Every frame the camera sent was decoded, none lost or counted twice.
        assertEquals(unit.framesSent, frames(camera));
        // The camera's own quality (3) is the one selected.
        assertTrue(camera.findViewById(R.id.textMidQualityLand).isSelected());
        assertFalse(camera.findViewById(R.id.textHighQualityLand).isSelected());
    }

    @Test
    public void controlsReachTheCamera() throws Exception {
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000102", "640000000002", "1234");
        Camera.Unit unit = Camera.unit("640000000002");
        // The three clicks are settled together once, and the unit is checked after.
        camera.findViewById(R.id.textHighQualityLand).performClick();
        camera.findViewById(R.id.imageFlipping).performClick();
        camera.findViewById(R.id.imageLeft).performClick();
        app.settle();
        assertEquals(1, unit.quality);
        assertEquals(1, unit.flip);
        assertEquals(6, unit.lastPtz);
        // The selected quality follows the click at once: high is on and the camera's own mid is
        // off.
        assertTrue(camera.findViewById(R.id.textHighQualityLand).isSelected());
        assertFalse(camera.findViewById(R.id.textMidQualityLand).isSelected());
    }

    @Test
    public void recordAClipIntoAppStorage() throws Exception {
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000103", "640000000003", "1234");
        // The first click on the video button starts recording and leaves it selected.
        camera.findViewById(R.id.buttonVideo).performClick();
        assertTrue(camera.findViewById(R.id.buttonVideo).isSelected());
        // The gallery stays shut while a clip is being recorded.
        camera.findViewById(R.id.buttonPicture).performClick();
        assertEquals(camera.getString(R.string.text_video_record_unable_view), ShadowToast.getTextOfLatestToast());
        // Frames that arrive during this one settle are the recorded part, counted as the
        // difference.
        int before = frames(camera);
        app.settle();
        int recorded = frames(camera) - before;
        File clip = new File(camera.getFilesDir(), "cache_video.mp4");
        // While recording, the clip grows in app storage under a fixed name.
        assertTrue(clip.length() > 0);
        // Stopping copies the clip into the phone's movies.
        org.robolectric.shadows.ShadowContentResolver movies = shadowOf(camera.getContentResolver());
        // With the next id at 0, the first insert gets the uri ending /1, which is where the
        // output stream below is registered.
        movies.setNextDatabaseIdForInserts(0);
        java.io.ByteArrayOutputStream movie = new java.io.ByteArrayOutputStream();
        movies.registerOutputStream(android.net.Uri.parse(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), movie);
        // The second click stops recording and copies the clip out.
        camera.findViewById(R.id.buttonVideo).performClick();
        // The cache clip is deleted once the copy is done, so its absence marks the end.
        until(() -> !clip.exists());
        assertFalse(camera.findViewById(R.id.buttonVideo).isSelected());
        // Each recorded frame is counted as adding at least the length of that text to the saved
        // movie.
        assertTrue(recorded > 0 && movie.size() >= recorded * "frame 1 640000000003".length());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp")
    public void aCameraOnTheLatestFirmwareOffersNoUpgrade() throws Exception {
        // The vendor's latest build for device type 7 is 1.0.10, the same as the camera shows as
        // V10.
        CameraVendorStandIn.shared().offer(7, "1.0.10");
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000110", "640000000010", "1234");
        // The type is set after opening, before the info screen asks the vendor for its offer.
        Camera.unit("640000000010").deviceType = 7;
        shadowOf(camera).clickMenuItem(R.id.select_info_op);
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.textDeviceInfo).performClick();
        Activity details = app.settle();
        // The firmware version arrives from the camera after a delay, so the row is awaited before
        // it is opened.
        until(() -> StartDriver.visibleText(details).contains("V10"));
        // The row showing V10 is the firmware row, which opens the upgrade screen.
        Activity upgrade = app.openRow("V10");
        until(() -> upgrade.findViewById(R.id.text_no_new_version).isShown());
        assertTrue(upgrade.findViewById(R.id.text_no_new_version).isShown());
        // With nothing newer, the no-new-version text shows and the upgrade button does not.
        assertFalse(upgrade.findViewById(R.id.button_upgrade).isShown());
    }

    @Test
    public void aSnapshotIsSavedToThePhonesPictures() throws Exception {
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000107", "640000000007", "1234");
        org.robolectric.shadows.ShadowContentResolver pictures = shadowOf(camera.getContentResolver());
        // As in recording, the first insert's uri ends /1, where the picture's stream is
        // registered.
        pictures.setNextDatabaseIdForInserts(0);
        java.io.ByteArrayOutputStream picture = new java.io.ByteArrayOutputStream();
        pictures.registerOutputStream(android.net.Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), picture);
        camera.findViewById(R.id.buttonCamera).performClick();
        app.settle();
        android.content.ContentValues saved = pictures.getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString("mime_type"));
        // Pictures are filed under the Neutral folder with one subfolder per camera serial.
        assertEquals(android.os.Environment.DIRECTORY_PICTURES + "/Neutral/640000000007", saved.getAsString("relative_path"));
        assertTrue(picture.size() > 0);
    }

    @Test
    public void theCardRecordSettingIsSavedOnTheCamera() throws Exception {
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000104", "640000000004", "1234");
        shadowOf(camera).clickMenuItem(R.id.select_info_op);
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.textStorageLocation).performClick();
        Activity settings = app.settle();
        CompoundButton auto = settings.findViewById(R.id.switch_tf_card_auto);
        // The camera starts with card auto record off.
        assertFalse(auto.isChecked());
        auto.setChecked(true);
        settings.findViewById(R.id.button_save).performClick();
        app.settle();
        // The saved switch reaches the camera as record type 1.
        assertEquals(1, Camera.unit("640000000004").recordType);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp")
    public void deviceInfoAndFirmwareUpgrade() throws Exception {
        // The vendor's latest for type 0 is 1.0.12, newer than the camera's V10, so an upgrade is
        // offered.
        CameraVendorStandIn.shared().offer(0, "1.0.12");
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000106", "640000000006", "1234");
        Camera.Unit unit = Camera.unit("640000000006");
        // Set on the unit before the info screen opens, so the screen reads it from the camera.
        unit.mac = "02:00:00:00:00:66";
        shadowOf(camera).clickMenuItem(R.id.select_info_op);
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.textDeviceInfo).performClick();
        Activity details = app.settle();
        until(() -> StartDriver.visibleText(details).contains("V10"));
        String info = StartDriver.visibleText(details);
        assertTrue(info, info.contains("640000000006") && info.contains("V10") && info.contains("02:00:00:00:00:66"));
        // Renamed from its name row (a name is cut to 30 bytes): the cloud keeps the new name.
        app.openRow("Porch camera");
        android.app.Dialog rename = (android.app.Dialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rename.findViewById(R.id.edit_name)).setText("Front camera over the garden gate");
        rename.findViewById(R.id.text_confirm).performClick();
        // The 33-character name comes back cut to its first 30, as the comment above says.
        until(() -> StartDriver.visibleText(details).contains("Front camera over the garden g"));
        assertEquals("Front camera over the garden g", CloudStandIn.shared().store().call(session, "db_agent2", "user_get_info", JSON.createObjectNode())
                .path("devices").path(0).path("nickname").asText());
        // Moved into a room from its location row: the cloud keeps the camera there.
        CloudStore store = CloudStandIn.shared().store();
        // The account's first house, whose id the new room needs.
        int house = store.call(session, "db_agent2", "user_get_info", JSON.createObjectNode()).path("houses").path(0).path("house_id").asInt();
        // The room is added straight in the cloud, so the app finds it when the location row is
        // opened.
        store.call(session, "group_conf", "group_add", JSON.createObjectNode().put("house_id", house).put("group_name", "Porch"));
        // The location row's text is the house name, a dash and the unset-room text; its dialog
        // lists the rooms.
        app.openRow("My home - \u672a\u914d\u7f6e");
        // The room list loads from the cloud, so its OK button is awaited.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_ok) != null);
        // OK with no other choice takes the new room, which the check below names as Porch.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        until(() -> StartDriver.visibleText(details).contains("My home-Porch"));
        assertEquals("Porch", store.call(session, "db_agent2", "user_get_info", JSON.createObjectNode()).path("devices").path(0).path("room_name").asText());
        // The firmware row leads to the upgrade screen: the camera's build and the vendor's latest.
        Activity upgrade = app.openRow("V10");
        until(() -> StartDriver.visibleText(upgrade).contains("V12"));
        assertTrue(StartDriver.visibleText(upgrade).contains("V12"));
        upgrade.findViewById(R.id.button_upgrade).performClick();
        app.settle();
        // One click is one upgrade request to the camera, and the screen shows it as updating.
        assertEquals(1, unit.upgradeRequests);
        assertTrue(StartDriver.visibleText(upgrade).contains(upgrade.getString(R.string.text_updating_upgrade)));
    }

    @Test
    public void aCameraIsSetOnWifiByTheCodeTheAppShows() throws Exception {
        StartDriver.phoneAccount(CloudStandIn.shared().store(), "13800000108", "secret1");
        // Location is granted first so adding a device doesn't stop on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity home = app.signIn("13800000108", "secret1");
        // From home: add, configure a device, by scanning a code (the fourth method).
        ((com.google.android.material.appbar.MaterialToolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.select_add_op, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.textConfigDevice).performClick();
        Activity methods = app.settle();
        // A measure and layout at a fixed size make the RecyclerView bind its items. Without them
        // there is no view holder for position 3 to click.
        methods.getWindow().getDecorView().measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(3200, android.view.View.MeasureSpec.EXACTLY));
        methods.getWindow().getDecorView().layout(0, 0, 480, 3200);
        ((androidx.recyclerview.widget.RecyclerView) ((com.fenmedex.app.activity.deviceConfig.ConfigDeviceSelectConfigMethodActivity) methods)
                .binding.recyclerView).findViewHolderForAdapterPosition(3).itemView.performClick();
        Activity network = app.settle();
        ((android.widget.EditText) network.findViewById(R.id.edit_ssid)).setText("HomeNet");
        ((android.widget.EditText) network.findViewById(R.id.edit_password)).setText("homepass1");
        network.findViewById(R.id.button_next).performClick();
        Activity code = app.settle();
        // On failure the message names the activity reached and what it shows.
        assertTrue(code + "\n" + StartDriver.visibleText(code), code instanceof ActivityScanCodeConfigNet);
        // The camera reads the code off the screen: the home network's name and password.
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) code.findViewById(R.id.imageQRCode)).getDrawable()).getBitmap();
        // The QR bitmap's pixels are read back and decoded with ZXing, as a camera reading the
        // screen would.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // The code holds the home network's name and password in this exact form.
        assertEquals("SSID=HomeNet,PWD=homepass1,TYPE=1", new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText());
        // "Done" waits for the box telling the camera has taken it; then home again.
        assertFalse(code.findViewById(R.id.buttonScanCodeComplete).isEnabled());
        ((CompoundButton) code.findViewById(R.id.check_box)).setChecked(true);
        code.findViewById(R.id.buttonScanCodeComplete).performClick();
        // Done finishes the code screen, and settling lands back on home.
        assertTrue(code.isFinishing());
        assertTrue(app.settle() instanceof com.fenmedex.app.activity.ActivityAppHome);
    }

    @Test
    public void theCardIsErasedFromTheMenu() throws Exception {
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000109", "640000000009", "1234");
        Camera.Unit unit = Camera.unit("640000000009");
        // One file on the card, stamped ten minutes ago in seconds.
        unit.files.add(System.currentTimeMillis() / 1000L - 600);
        shadowOf(camera).clickMenuItem(R.id.select_info_op);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_erase_tf_card).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        // Erase clears every file the unit holds.
        assertTrue(unit.files.isEmpty());
    }

    @Test
    public void aWrongCameraPasswordIsTold() throws Exception {
        // The camera is plugged in with "other" while the cloud holds 1234, so logging in to it
        // fails.
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000105", "640000000005", "other");
        app.settle();
        assertEquals(camera.getString(R.string.msg_common_passwd_error), ShadowToast.getTextOfLatestToast());
        // No video frames were decoded after the failed login.
        assertEquals(0, frames(camera));
        // Without live video no snapshot is taken.
        camera.findViewById(R.id.buttonCamera).performClick();
        assertEquals(camera.getString(R.string.text_video_not_turn_on), ShadowToast.getTextOfLatestToast());
        // Nor is a card known to erase.
        shadowOf(camera).clickMenuItem(R.id.select_info_op);
        // The erase item is hidden since no card was reported.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.text_erase_tf_card).isShown());
    }


    // ---- The camera's gallery (u11)

    @Test
    public void theGalleryListsTheClipsRecordedAndDeletesTheChosenOnes() throws Exception {
        stub.media.MediaStoreStandIn media = org.robolectric.Robolectric.setupContentProvider(stub.media.MediaStoreStandIn.class, "media");
        ActivityAppPetDeviceC1Camera camera = openCamera("13800000111", "640000000011", "1234");
        // A snapshot first: the gallery opens on the pictures, which shows it.
        camera.findViewById(R.id.buttonCamera).performClick();
        app.settle();
        // The picture button opens the gallery, which starts on pictures.
        camera.findViewById(R.id.buttonPicture).performClick();
        Activity pictures = app.settle();
        assertTrue(pictures instanceof ActivityAppPetCameraGallery);
        assertEquals(1, ((android.widget.GridView) pictures.findViewById(R.id.gridView)).getAdapter().getCount());
        // The pictures screen is closed so the next clip is recorded on the camera screen.
        pictures.finish();
        app.settle();
        camera.findViewById(R.id.buttonVideo).performClick();
        app.settle();
        // Two clicks record one clip. Its cache file goes away once the copy is stored.
        camera.findViewById(R.id.buttonVideo).performClick();
        File clip = new File(camera.getFilesDir(), "cache_video.mp4");
        until(() -> !clip.exists());
        android.net.Uri movies = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The display name the app gave the stored clip, used below to check the gallery cell.
        String name = media.rows(movies).get(0).getAsString("_display_name");
        camera.findViewById(R.id.buttonPicture).performClick();
        Activity gallery = app.settle();
        assertTrue(gallery instanceof ActivityAppPetCameraGallery);
        gallery.findViewById(R.id.buttonVideo).performClick();
        app.settle();
        assertTrue(gallery.findViewById(R.id.buttonVideo).isSelected());
        android.widget.GridView grid = gallery.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        android.view.View cell = grid.getAdapter().getView(0, null, grid);
        // The cell shows the display name without its first ten characters and its four-character
        // ending.
        assertEquals(name.substring(10, name.length() - 4), ((android.widget.TextView) cell.findViewById(R.id.textName)).getText().toString());
        // A long press chooses the clip; delete takes it off the phone and the list.
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, 0, 0);
        // Choosing a clip shows the delete button; deleting hides it again.
        assertTrue(gallery.findViewById(R.id.buttonDelete).isShown());
        gallery.findViewById(R.id.buttonDelete).performClick();
        app.settle();
        // Delete removes the clip's row from the media store and from the grid.
        assertTrue(media.rows(movies).isEmpty());
        assertEquals(0, grid.getAdapter().getCount());
        assertFalse(gallery.findViewById(R.id.buttonDelete).isShown());
    }
}
