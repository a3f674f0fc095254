/*
 * Serves as one callback object for both the camera SDK and permission results; where an interface
 * method covers several cases, the mode given at construction picks the branch. Permission results
 * create the microphone recorder, open a local mp4 muxer, or write the on-screen video frame as a
 * JPEG into the shared pictures collection. Live video frames are decoded, and while a local
 * rather than device-side recording is active they are also fed to the muxer. Audio frames go to
 * the activity's AudioTrack. Other callbacks store card and connection status, log recording
 * results, pass playback data to the decoder, or open settings and report card erasure, all
 * through state kept on the camera activity.
 */
package app.camera.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import app.device.AppSettings;
import app.dialog.ToastHelper;
import com.orhanobut.logger.Logger;
import app.ui.anim.CallbackTask;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.app.device.c1Camera.ActivityCameraC1Settings;
import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;
import com.pritarel.Muxing;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class CameraEventCallback implements ActivityResultCallback<Boolean>, Camera.recvVideoCallback, Camera.successCallback, Camera.deviceInfoCallback, Camera.playBackVideoCallback, Camera.recvAudioCallback, Camera.videoRecordingCallback, Camera.getVideFileTimeCallback, Camera.successCallbackI {
    /**
     * Chooses the branch in onActivityResult, playBackVideo, recvAudio, videoRecording and
     * success(int). The other callbacks behave the same for every mode.
     */
    public final int mode;
    public final ActivityAppPetDeviceC1Camera camera;

    public CameraEventCallback(ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera, int i10) {
        this.mode = i10;
        this.camera = activityAppPetDeviceC1Camera;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Boolean bool) {
        int i10 = this.mode;
        ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera = this.camera;
        switch (i10) {
            case 0:
                // Microphone permission result
                if (!bool) {
                    Toast.makeText(activityAppPetDeviceC1Camera, R.string.app_exception_permission_denied, Toast.LENGTH_LONG).show();
                } else {
                    // The recorder uses source 1 (microphone), 8000 Hz, channel mask 16 (mono) and
                    // encoding 2 (16-bit PCM), with the smallest buffer the platform reports for
                    // that format.
                    activityAppPetDeviceC1Camera.audioRecord = new AudioRecord(1, 8000, 16, 2, AudioRecord.getMinBufferSize(8000, 16, 2));
                }
                return;
            case 1:
                // Storage permission result: start recording into a local mp4
                if (!bool) {
                    Toast.makeText(activityAppPetDeviceC1Camera, R.string.app_exception_permission_denied, Toast.LENGTH_LONG).show();
                } else {
                    // The recording flag is set before the muxer exists. recvVideo checks the
                    // muxer for null, so frames that arrive in between are decoded but not
                    // written.
                    activityAppPetDeviceC1Camera.recording.set(true);
                    String path = activityAppPetDeviceC1Camera.getFilesDir().getAbsolutePath() + "/cache_video.mp4";
                    File file = new File(path);
                    // Any earlier cache file is deleted and recreated, so each recording starts
                    // from an empty file at the same fixed path. If creation fails, the error is
                    // only printed and the muxer is opened anyway.
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    (activityAppPetDeviceC1Camera.muxer = new Muxing()).open(path, false);
                    // The timer and the selected button state start only after the muxer has been
                    // opened.
                    activityAppPetDeviceC1Camera.startRecordTimer();
                    activityAppPetDeviceC1Camera.videoButton.setSelected(true);
                }
                return;
            default:
                // Storage permission result: save the current frame to the gallery
                if (!bool) {
                    Toast.makeText(activityAppPetDeviceC1Camera, R.string.app_exception_permission_denied, Toast.LENGTH_LONG).show();
                } else {
                    // The JPEG is first registered in MediaStore under a generated name, and then
                    // written through the uri that comes back.
                    String fileName = C1CameraUtils.getFileName(1);
                    ContentResolver contentResolver = activityAppPetDeviceC1Camera.getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put("_display_name", fileName);
                    values.put("mime_type", "image/jpeg");
                    // From API 29 the location is given as a relative path under
                    // Pictures/Neutral/<deviceId>. Before that, the directory is created by hand
                    // and the absolute file path is stored in the _data column.
                    if (Build.VERSION.SDK_INT >= 29) {
                        values.put("relative_path", Environment.DIRECTORY_PICTURES + "/Neutral/" + activityAppPetDeviceC1Camera.device.deviceId);
                    } else {
                        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                .getAbsolutePath() + "/Neutral/" + activityAppPetDeviceC1Camera.device.deviceId);
                        com.blankj.utilcode.util.FileUtils.createOrExistsDir(dir);
                        values.put("_data", new File(dir, fileName).getAbsolutePath());
                    }
                    Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // If the insert returns a null uri, or the output stream is null, the save is
                    // skipped with no message. Only IOException is caught.
                    if (uri != null) {
                        try {
                            OutputStream stream = contentResolver.openOutputStream(uri);
                            if (stream != null) {
                                // Quality 100 is the highest JPEG setting. The bitmap is taken
                                // from the video view, so it is whatever frame is on screen at
                                // that moment.
                                activityAppPetDeviceC1Camera.videoView.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                stream.close();
                                // The saved-picture notice runs only after the stream has closed,
                                // and only when the setting allows it.
                                if (AppSettings.isSaveNotifyEnabled()) {
                                    activityAppPetDeviceC1Camera.onPictureSaved();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
        }
    }

    @Override // Camera.deviceInfoCallback
    public final void deviceInfo(int sdTotal, int sdCurrent, int i12, int i13, int i14, int i15, String model, String videoReso, String softwareVer) {
        ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera = this.camera;
        // A card counts as present whenever its reported total is positive; a zero total marks no
        // card. Of the other values, only the current card figure is logged.
        activityAppPetDeviceC1Camera.hasTfCard = sdTotal > 0;
        Logger.d("camera sd card total:" + sdTotal + " current:" + sdCurrent);
    }

    @Override // Camera.getVideFileTimeCallback
    public final void getVideoTiletime(int i10, ArrayList arrayList) {
        Activity activity = this.camera;
        // The result code and file list are wrapped in a CallbackTask with the constant 6 and
        // posted to the activity's UI thread.
        activity.runOnUiThread(new CallbackTask(i10, 6, activity, arrayList));
    }

    @Override // Camera.playBackVideoCallback
    public final void playBackVideo(int i10, byte[] bArr, long j7, long j10, boolean z10) {
        // Mode 6 and every other mode run identical code.
        int i11 = this.mode;
        ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera = this.camera;
        switch (i11) {
            case 6: {
                activityAppPetDeviceC1Camera.hideLoading();
                // Only a zero code decodes the frame, with timestamp 0. The playback offset is j10
                // divided by 1000 using integer division, so a j10 of 65500 gives 65. When j10
                // equals j7, a second log line is written.
                if (i10 == 0) {
                    activityAppPetDeviceC1Camera.videoDecoder.videoDecodec(bArr, 0L);
                    activityAppPetDeviceC1Camera.playBackOffset = (int) (j10 / 1000L);
                    String tag = activityAppPetDeviceC1Camera.tag;
                    Logger.d(tag + " \u56de\u653ecurrent:" + j10 + "  total :" + j7);
                    if (j7 == j10) {
                        Logger.d(tag + " \u56de\u653e\u7ed3\u675f");
                    }
                } else {
                    // Any non-zero code is shown in a toast with the code appended.
                    ToastHelper.show(activityAppPetDeviceC1Camera, "\u64ad\u653e\u56de\u653e\u89c6\u9891\u5931\u8d25:" + i10);
                }
                return;
            }
            default: {
                activityAppPetDeviceC1Camera.hideLoading();
                if (i10 == 0) {
                    activityAppPetDeviceC1Camera.videoDecoder.videoDecodec(bArr, 0L);
                    activityAppPetDeviceC1Camera.playBackOffset = (int) (j10 / 1000L);
                    String tag = activityAppPetDeviceC1Camera.tag;
                    Logger.d(tag + " \u56de\u653ecurrent:" + j10 + "  total :" + j7);
                    if (j7 == j10) {
                        Logger.d(tag + " \u56de\u653e\u7ed3\u675f");
                    }
                } else {
                    ToastHelper.show(activityAppPetDeviceC1Camera, "\u64ad\u653e\u56de\u653e\u89c6\u9891\u5931\u8d25:" + i10);
                }
                return;
            }
        }
    }

    @Override // Camera.recvAudioCallback
    public final void recvAudio(byte[] bArr, long j7) {
        int i10 = this.mode;
        ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera = this.camera;
        // Both branches write the whole buffer to the AudioTrack. If the track is null, the
        // samples are dropped.
        switch (i10) {
            case 7: {
                AudioTrack track = activityAppPetDeviceC1Camera.audioTrack;
                if (track != null) {
                    track.write(bArr, 0, bArr.length);
                }
                return;
            }
            default: {
                AudioTrack track = activityAppPetDeviceC1Camera.audioTrack;
                if (track != null) {
                    track.write(bArr, 0, bArr.length);
                }
                return;
            }
        }
    }

    @Override // Camera.recvVideoCallback
    public final void recvVideo(byte[] data, long timestamp, int frameType) {
        ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera = this.camera;
        // Every frame is decoded for display with its own timestamp, whether or not a recording is
        // running.
        activityAppPetDeviceC1Camera.videoDecoder.videoDecodec(data, timestamp);
        // Only local recordings are muxed here; device-side recordings are written by the camera
        if (activityAppPetDeviceC1Camera.recording.get() && !activityAppPetDeviceC1Camera.deviceRecording.get()) {
            Muxing muxing = activityAppPetDeviceC1Camera.muxer;
            // The muxer can still be null just after the storage-permission branch sets the
            // recording flag.
            if (muxing != null) {
                muxing.write(data, false);
            }
        }
    }

    @Override // Camera.successCallback
    public final void success(boolean success) {
        // connectState becomes 1 on success and 0 on failure.
        this.camera.connectState = success ? 1 : 0;
    }

    @Override // Camera.videoRecordingCallback
    public final void videoRecording(int i10) {
        int i11 = this.mode;
        ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera = this.camera;
        // Mode 10 logs a start result; mode 11 and any other mode log a stop result. Nothing else
        // changes here, because the click and dialog listeners have already updated the flags and
        // UI before the SDK answers.
        switch (i11) {
            case 10: {
                String message = "\u5f00\u59cb\u5f55\u5236\u89c6\u9891:" + i10;
                Log.i(activityAppPetDeviceC1Camera.tag, message);
                return;
            }
            case 11: {
                String message = "\u505c\u6b62\u5f55\u5236\u89c6\u9891:" + i10;
                Log.i(activityAppPetDeviceC1Camera.tag, message);
                return;
            }
            default: {
                String message = "\u505c\u6b62\u5f55\u5236\u89c6\u9891:" + i10;
                Log.i(activityAppPetDeviceC1Camera.tag, message);
                return;
            }
        }
    }

    @Override // Camera.successCallbackI
    public final void success(int i10) {
        int i11 = this.mode;
        ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera = this.camera;
        switch (i11) {
            // Mode 14 answers the record-type query. A value of 1 is passed as tfAutoRecord true
            // and anything else as false, and the settings screen is opened for a result with
            // request code 162.
            case 14: {
                Logger.d("tf-card record type:" + i10);
                Intent intent = new Intent(activityAppPetDeviceC1Camera, ActivityCameraC1Settings.class);
                intent.putExtra("tfAutoRecord", i10 == 1);
                activityAppPetDeviceC1Camera.startActivityForResult(intent, 162);
                return;
            }
            default: {
                // Any other mode handles the card format result: 0 shows the erase-success
                // message, and any other value shows erase-failed.
                Logger.d("camera format sdcard: " + i10);
                ToastUtils.showShort(activityAppPetDeviceC1Camera.getString(i10 == 0 ? R.string.text_erase_successful : R.string.text_erase_failed));
                return;
            }
        }
    }
}
