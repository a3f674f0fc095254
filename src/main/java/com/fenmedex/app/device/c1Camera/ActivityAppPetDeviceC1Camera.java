/*
 * Shows a networked pet camera's live and recorded video and lets the user talk, listen, take
 * snapshots, record, steer the view and change quality. onCreate connects a Camera object, builds
 * audio output and the decoder, and calls initLiveView, which binds views and attaches the
 * listener fields. onConfigurationChanged rebinds those views for a landscape layout, so the
 * listeners reach views through fields rather than captured references. Live and playback modes
 * share the camera: switching stops one stream before starting the other, and isPlayBackMode,
 * selectedFileIndex and playBackOffset let a layout rebuild resume where it left off. Recording
 * state is held in the AtomicBoolean fields and the chronometer, which ends a recording after one
 * hour; onDestroy removes pending handler tasks before releasing audio, camera and decoder.
 */
package com.fenmedex.app.device.c1Camera;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.ui.AudioCallback;
import app.camera.ui.CameraControlClickListener;
import app.camera.ui.CameraEventCallback;
import app.camera.ui.CameraExitDialogListener;
import app.camera.ui.CameraMenuClickListener;
import app.camera.ui.DeviceActionHandler;
import app.camera.ui.PlaybackCallback;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.app.utils.http.exception.HttpNoConnectionException;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;
import com.pritarel.Muxing;
import com.pritarel.glVideoDecodec;

import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;

import app.device.ui.CallbackDispatcher;

import app.boiler.linkage.DeviceCallbacks;
import app.boiler.linkage.DismissDialogListener;

import com.jaeger.library.StatusBarUtil;




import app.scene.listener.MultiCallbackListener;

import app.device.ViewUtils;

import app.util.AutoDisposeLifecycle;
import app.util.SinglePermissionRequester;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.rxjava3.core.Observable;

/**
 * Acts as its own TextureView surface listener, handing each surface to videoDecoder, and as the
 * camera's online/offline callback, passed as the last argument to connect and reconnect.
 */
public class ActivityAppPetDeviceC1Camera extends BaseActivity implements TextureView.SurfaceTextureListener, Camera.onOffLineCallback {

    public static final int DEFAULT_MODE = 0;
    //log
    public final String logTag = "=PetLiveView=";
    public final String tag = logTag;
    //控制栏是否显示
    public boolean showControlsAnimation = true;
    //视频控制
    public Camera camera;
    public TextureView videoView;
    public ImageButton liveButton;
    public ImageButton enlargeButton;
    public ImageButton narrowButton;
    public ImageButton voiceButton;
    public ImageView videoButton;
    public ImageView cameraButton;
    public ImageView pictureButton;
    public TextView highQualityText;
    public TextView midQualityText;
    public TextView lowQualityText;
    public ConstraintLayout liveSetLayout;
    public LinearLayout qualityLayout;
    public LinearLayout liveLayout;
    public LinearLayout playBackLayout;
    public Chronometer recordChronometer;
    public Button centerButton;
    public ImageView topImage;
    public ImageView leftImage;
    public ImageView rightImage;
    public ImageView bottomImage;
    public ImageView flippingImage;
    public ImageView recvVoiceImage;
    public ImageView playBackButton;
    //解码
    public Muxing muxer;
    public glVideoDecodec videoDecoder;
    public AudioTrack audioTrack;
    public AudioRecord audioRecord;
    public SoundPool soundPool;
    public HashMap<Integer, Integer> soundIds;
    /**
     * isRecording is true while a recording is in progress; the timer methods key off it, and the
     * back key asks for confirmation while it is set.
     */
    public final AtomicBoolean isRecording = new AtomicBoolean(false);
    public final AtomicBoolean isRecordPending = new AtomicBoolean(false);
    // The names the camera callbacks read these by.
    public final AtomicBoolean recording = isRecording;
    /**
     * deviceRecording and isRecordPaused are the same object as isRecordPending, so a set through
     * any of the three names is seen under all of them.
     */
    public final AtomicBoolean deviceRecording = isRecordPending;
    public final AtomicBoolean isRecordPaused = isRecordPending;
    //存储
    public int storageType; // 0 手机 1 TF卡
    //TF卡是否存在
    public boolean hasTfCard = false;
    //视频质量
    public int qualityLevel = 3;
    //上下视频翻转
    public int flipDirection = 0;
    //录像回放
    public CameraFileAdapter fileAdapter;
    /**
     * initLiveView hands this list to a freshly built adapter when it rebuilds in playback mode,
     * so the names it holds are shown again after a portrait rebuild.
     */
    public final ArrayList<String> fileNames = new ArrayList<>();
    //回放状态
    public boolean isPlayBackMode = false;
    /**
     * Start offset passed to playBackVideoStart; a file click resets it to 0, and the layout
     * rebuild paths restart the selected file from it.
     */
    public int playBackOffset = 0;
    /**
     * -1 means no file is chosen; otherwise it indexes fileAdapter's data, so playBackTask and the
     * rebuild paths only read the list when it is not -1.
     */
    public int selectedFileIndex = -1;
    public RecyclerView fileRecycler;
    public Button dateButton;
    public Calendar selectedDate;
    //Handler
    public final Handler uiHandler = new Handler();
    /**
     * reconnectTask adds one to this on each run.
     */
    public int reconnectCount = 0;
    // The last set-command result: 1 succeeded, 0 failed.
    public int connectState = 0;
    public Device device;

    /**
     * The requesters share the CameraEventCallback class but carry distinct codes 0, 1 and 2.
     */
    public final SinglePermissionRequester audioPermissionRequester =
            new SinglePermissionRequester(this, new CameraEventCallback(this, 0));
    public final SinglePermissionRequester recordPermissionRequester =
            new SinglePermissionRequester(this, new CameraEventCallback(this, 1));
    /**
     * permissionRequester is the same instance as recordPermissionRequester.
     */
    public final SinglePermissionRequester permissionRequester = recordPermissionRequester;
    public final SinglePermissionRequester storagePermissionRequester =
            new SinglePermissionRequester(this, new CameraEventCallback(this, 2));

    //自动重连
    public final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            // The count rises on every run, even when camera is null and no reconnect is
            // attempted.
            reconnectCount++;
            if(camera != null){
                // Uses the same user name, device.remark and 0 argument as the first connect in
                // onCreate, with this activity again as the online/offline callback.
                camera.reconnect("admin", device.remark, 0, ActivityAppPetDeviceC1Camera.this);
            }
        }
    };

    /**
     * Runs one second after a file click. It marks the chosen row, reads the name at
     * selectedFileIndex and starts playback from playBackOffset. The exit and live listeners
     * remove it before resetting selectedFileIndex to -1; otherwise a pending run would index the
     * list at -1 and throw.
     */
    public final Runnable playBackTask = new Runnable() {
        @Override
        public void run() {
            //延迟启动
            fileAdapter.selectedIndex = selectedFileIndex;
            fileAdapter.notifyDataSetChanged();
            String fileName = fileAdapter.getData().get(selectedFileIndex);
            // A separate PlaybackCallback instance is built for each of the two callback arguments
            // of playBackVideoStart.
            camera.playBackVideoStart(fileName, playBackOffset, new PlaybackCallback(ActivityAppPetDeviceC1Camera.this), new PlaybackCallback(ActivityAppPetDeviceC1Camera.this));
        }
    };

    /**
     * One listener class serves four buttons through its code: 0 is attached to enlargeButton, 1
     * to videoButton, 2 to narrowButton and 3 to dateButton.
     */
    public final CameraControlClickListener liveClickListener = new CameraControlClickListener(this, 0);

    // 视频点击
    public final CameraControlClickListener videoClickListener = new CameraControlClickListener(this, 1);

    // 讲话点击 按钮监听
    public final View.OnClickListener voiceClickListener = v -> {
        ViewUtils.disableClick(videoButton);
        // The click does nothing while audioRecord has not been created.
        if (audioRecord == null) return;
        // Talking and listening are kept apart: starting to talk first stops the camera's audio
        // feed and the local track, then starts the microphone if it is not already recording.
        if (!voiceButton.isSelected()) {
            voiceButton.setSelected(true);
            //停止监听声音
            if (camera.isRecvAudioOn()) {
                Log.i(logTag, "停止监听声音");
                camera.stopRecvAudio();
            }
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.stop();
            }
            //主动讲话
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.startRecording();
            }
            Log.i(logTag, "开始讲话");
            camera.startSendAudio(new AudioCallback(this));
        } else {
            Log.i(logTag, "停止讲话");
            camera.stopSendAudio();
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            //停止讲话
            voiceButton.setSelected(false);
            //如果开启了监听
            if (recvVoiceImage.isSelected()) {
                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.play();
                }
                Log.i(logTag, "开始监听声音");
                camera.startRecvAudio(new AudioCallback(this));
            }
        }
    };

    //翻转按钮
    public final View.OnClickListener flipClickListener = v -> {
        ViewUtils.disableClick(flippingImage);
        // Toggles between 0 and 1: 0 gives 1, and 1 gives 0.
        flipDirection = (flipDirection + 1) % 2;
        camera.setFlipping(flipDirection, new DeviceCallbacks(15));
    };

    //拍照按钮
    public final View.OnClickListener cameraClickListener = v -> {
        ViewUtils.disableClick(videoButton);
        // A snapshot needs the live video stream to be running. With phone storage (0) the write
        // permission is requested first, through the requester that carries code 2; with TF-card
        // storage the camera is asked for a screenshot directly.
        if (camera != null && camera.isRecvVideoOn()) {
            if (storageType == 0) {
                storagePermissionRequester.request(0, Manifest.permission.WRITE_EXTERNAL_STORAGE, 28, getString(R.string.permission_write_external_use_to_edit_picture, getString(R.string.app_name)));
            } else {
                camera.screenShot(new CallbackDispatcher(this, 8));
            }
        } else {
            Toast.makeText(ActivityAppPetDeviceC1Camera.this, getString(R.string.text_video_not_turn_on), Toast.LENGTH_LONG).show();
        }
    };

    //打开相册
    public final View.OnClickListener galleryClickListener = v -> {
        ViewUtils.disableClick(videoButton);
        // The gallery is refused only while recording to phone storage; a TF-card recording does
        // not block it.
        if (isRecording.get() != false && storageType == 0) {
            ToastHelper.show(this, getString(R.string.text_video_record_unable_view));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ActivityAppPetCameraGallery.class);
        // The gallery activity receives the device id under the "uuid" extra.
        intent.putExtra("uuid", device.deviceId);
        startActivity(intent);
    };

    //左转
    public final View.OnClickListener leftPtzListener = v -> camera.setPtz(6, 4);
    //上转
    public final View.OnClickListener topPtzListener = v -> camera.setPtz(1, 4);
    //右转
    public final View.OnClickListener rightPtzListener = v -> camera.setPtz(3, 4);
    //下转
    public final View.OnClickListener bottomPtzListener = v -> camera.setPtz(2, 4);
    //录像时长监听
    public final Chronometer.OnChronometerTickListener timerTickListener = chronometer -> {
        // Runs on every chronometer tick and needs both the camera and the chronometer to exist.
        if (camera != null && recordChronometer != null) {
            //超过一小时
            if (SystemClock.elapsedRealtime() - recordChronometer.getBase() > 3600 * 1000) {
                // Once more than 3600 * 1000 = 3,600,000 ms (one hour) have passed since the
                // chronometer base, recording ends. Phone storage finishes the local file and
                // saves it to the gallery. TF storage tells the camera to stop and clears both
                // flags. pauseRecordTimer only acts once isRecording is false, which both branches
                // ensure before calling it.
                if (storageType == 0) {
                    //保存视频到相册
                    saveRecordingToGallery();
                    //停止更新UI
                    pauseRecordTimer();
                } else {
                    // tf,通知停止录像
                    camera.videoRecordingStop(new CallbackDispatcher(this, 4));
                    videoButton.setSelected(false);
                    isRecording.set(false);
                    // Clearing isRecordPending also clears deviceRecording and isRecordPaused,
                    // which are the same object.
                    isRecordPending.set(false);
                    //停止更新UI
                    pauseRecordTimer();
                }
            }
        }
    };

    public final CameraControlClickListener narrowClickListener = new CameraControlClickListener(this, 2);

    /**
     * Each quality button selects its own label, sets qualityLevel to 1, 3 or 5 (high, mid, low)
     * and passes the same value to the MultiCallbackListener. updateQualitySelection maps these
     * values back to the labels after a rebuild.
     */
    public final View.OnClickListener highQualityClickListener = v -> {
        highQualityText.setSelected(true);
        midQualityText.setSelected(false);
        lowQualityText.setSelected(false);
        qualityLevel = 1;
        camera.setQuality(qualityLevel, new MultiCallbackListener(this, 1));
    };

    public final View.OnClickListener midQualityClickListener = v -> {
        highQualityText.setSelected(false);
        midQualityText.setSelected(true);
        lowQualityText.setSelected(false);
        qualityLevel = 3;
        camera.setQuality(qualityLevel, new MultiCallbackListener(this, 3));
    };

    public final View.OnClickListener lowQualityClickListener = v -> {
        highQualityText.setSelected(false);
        midQualityText.setSelected(false);
        lowQualityText.setSelected(true);
        qualityLevel = 5;
        camera.setQuality(qualityLevel, new MultiCallbackListener(this, 5));
    };

    /**
     * Attached to the centre button of the landscape layout. It toggles showControlsAnimation:
     * hiding removes the quality, talk and flip controls, and showing restores the set that fits
     * live or playback mode.
     */
    public final View.OnClickListener centerClickListener = v -> {
        if (showControlsAnimation) {
            showControlsAnimation = false;
            qualityLayout.setVisibility(View.GONE);
            voiceButton.setVisibility(View.GONE);
            flippingImage.setVisibility(View.GONE);
        } else {
            showControlsAnimation = true;
            qualityLayout.setVisibility(View.VISIBLE);
            if (isPlayBackMode) {
                liveSetLayout.setVisibility(View.INVISIBLE);
                liveButton.setVisibility(View.VISIBLE);
                flippingImage.setVisibility(View.GONE);
                voiceButton.setVisibility(View.GONE);
            } else {
                liveSetLayout.setVisibility(View.VISIBLE);
                liveButton.setVisibility(View.GONE);
                voiceButton.setVisibility(View.VISIBLE);
                flippingImage.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Attached to the centre button of the portrait layout; unlike centerClickListener it never
     * changes voiceButton.
     */
    public final View.OnClickListener centerLandClickListener = v -> {
        if (showControlsAnimation) {
            showControlsAnimation = false;
            qualityLayout.setVisibility(View.GONE);
            flippingImage.setVisibility(View.GONE);
            flippingImage.setVisibility(View.GONE);
        } else {
            showControlsAnimation = true;
            qualityLayout.setVisibility(View.VISIBLE);
            if (isPlayBackMode) {
                liveSetLayout.setVisibility(View.INVISIBLE);
                liveButton.setVisibility(View.VISIBLE);
                flippingImage.setVisibility(View.GONE);
            } else {
                liveSetLayout.setVisibility(View.VISIBLE);
                liveButton.setVisibility(View.GONE);
                flippingImage.setVisibility(View.VISIBLE);
            }
        }
    };

    //听声音
    public final View.OnClickListener recvVoiceClickListener = v -> {
        // Nothing happens until audioTrack exists. Turning listening on ends any talk session
        // first, as voiceClickListener does in reverse, then starts the track before asking the
        // camera for audio.
        if (audioTrack == null) return;
        if (!recvVoiceImage.isSelected()) {
            recvVoiceImage.setSelected(true);
            //停止朗读
            if (voiceButton.isSelected()) {
                Log.i(logTag, "停止讲话");
                camera.stopSendAudio();
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                //停止讲话
                voiceButton.setSelected(false);
            }
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();
            }
            Log.i(logTag, "开始监听声音");
            camera.startRecvAudio(new CallbackDispatcher(this, 5));
        } else {
            Log.i(logTag, "停止监听声音");
            camera.stopRecvAudio();
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.stop();
            }
            recvVoiceImage.setSelected(false);
        }
    };

    /**
     * Landscape live button: it leaves playback, drops any pending playBackTask and restarts live
     * video, then reapplies the quality labels. It swaps no live or playback panels, because the
     * landscape branch never looks those layouts up.
     */
    public final View.OnClickListener liveClickListener2 = v -> {
        isPlayBackMode = false;
        //停止播放录像
        camera.playBackVideoStop();
        uiHandler.removeCallbacks(playBackTask);
        //重置选中状态
        selectedFileIndex = -1;
        //显示视频界面
        qualityLayout.setVisibility(View.VISIBLE);
        liveSetLayout.setVisibility(View.VISIBLE);
        liveButton.setVisibility(View.GONE);
        flippingImage.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.VISIBLE);
        camera.startRecvVideo(new CallbackDispatcher(this, 6));
        updateQualitySelection();
    };

    /* --------- 退出回放 --------- */
    public final View.OnClickListener exitPlayBackClickListener = v -> {
        // Portrait live button: the same stop-and-restart sequence as liveClickListener2, plus
        // hiding the playback panel and showing the live panel.
        isPlayBackMode = false;
        camera.playBackVideoStop(); //停止回放
        uiHandler.removeCallbacks(playBackTask);
        selectedFileIndex = -1;

        playBackLayout.setVisibility(View.GONE); //隐藏回放界面
        liveLayout.setVisibility(View.VISIBLE);  //显示实时画面
        qualityLayout.setVisibility(View.VISIBLE);
        liveSetLayout.setVisibility(View.VISIBLE);
        liveButton.setVisibility(View.GONE);
        flippingImage.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.VISIBLE);
        camera.startRecvVideo(new CallbackDispatcher(this, 7));
        updateQualitySelection();
    };

    /* --------- 回放 --------- */
    public final View.OnClickListener playBackClickListener = v -> {
        // Entering playback stops talking, then listening, then live video, each only if it is
        // running, before the playback panel is shown.
        isPlayBackMode = true;
        boolean sendAudioOn = camera.isSendAudioOn();
        //停止讲话
        if (sendAudioOn) {
            Log.i(logTag, "停止讲话");
            camera.stopSendAudio();
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            voiceButton.setSelected(false);
        }
        //停止监听声音
        if (camera.isRecvAudioOn()) {
            Log.i(logTag, "停止监听声音");
            camera.stopRecvAudio();
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.stop();
            }
            recvVoiceImage.setSelected(false);
        }
        //停止实时画面
        if (camera.isRecvVideoOn()) {
            camera.stopRecvVideo();
        }
        liveLayout.setVisibility(View.GONE);
        playBackLayout.setVisibility(View.VISIBLE);
        qualityLayout.setVisibility(View.VISIBLE);
        liveSetLayout.setVisibility(View.INVISIBLE);
        liveButton.setVisibility(View.VISIBLE);
        flippingImage.setVisibility(View.GONE);
        //默认当天零点
        if (selectedDate == null) {
            // The first entry sets the date to today with hour, minute and second zeroed; later
            // entries keep the last chosen date.
            selectedDate = Calendar.getInstance();
            selectedDate.set(Calendar.HOUR_OF_DAY, 0);
            selectedDate.set(Calendar.MINUTE, 0);
            selectedDate.set(Calendar.SECOND, 0);
        }
        // Clears any highlighted file; refreshDateFilter then asks the camera for that day's
        // files.
        selectedFileIndex = -1;
        fileAdapter.selectedIndex = -1;
        fileAdapter.notifyDataSetChanged();
        refreshDateFilter();
    };

    // 日期选择
    public final CameraControlClickListener dateClickListener = new CameraControlClickListener(this, 3);

    // 点击播放
    public final BaseQuickAdapter.OnItemClickListener fileItemClickListener = (adapter, view, position) -> {
        // Stops whatever is playing, resets the offset and records the position, then starts
        // playback through playBackTask after a 1000 ms delay.
        showLoading();
        camera.playBackVideoStop();
        //第一次点开的文件播放偏移为0
        playBackOffset = 0;
        //选中位置
        selectedFileIndex = position;
        uiHandler.postDelayed(playBackTask, 1000);
    };

    /* -------------------- Util -------------------- */

    public final void updateQualitySelection() {
        // Maps qualityLevel back to the labels: 5 is low, 3 is mid and 1 is high; any other value
        // leaves all three unselected.
        lowQualityText.setSelected(qualityLevel == 5);
        midQualityText.setSelected(qualityLevel == 3);
        highQualityText.setSelected(qualityLevel == 1);
    }

    public final void refreshDateFilter() {
        // Shows the date in the locale's medium style and sends the camera the selected time in
        // whole seconds: getTimeInMillis is divided by 1000, so 86,400,000 ms becomes 86,400.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        String text = df.format(selectedDate.getTime());
        dateButton.setText(text);
        long unixTimestamp = selectedDate.getTimeInMillis() / 1000L;
        camera.getVideoFiletime(unixTimestamp, new CameraEventCallback(this, 13));
    }

    /**
     * Lists file names and shows the play icon only on the row whose adapter position equals
     * selectedIndex; callers change selectedIndex and then call notifyDataSetChanged so the icon
     * moves.
     */
    public final class CameraFileAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public int selectedIndex = -1;

        public CameraFileAdapter() {
            // Starts with no data; rows arrive through setNewData.
            super(R.layout.view_recycler_item_camera_file, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.text1, item);
            helper.getView(R.id.image_play).setVisibility(
                    selectedIndex == helper.getAdapterPosition() ? View.VISIBLE : View.GONE);
        }
    }

    /** A frame was saved to the gallery: plays the screenshot sound. */
    public final void onPictureSaved() {
        updateVolume();
    }

    /**
     * Plays the sound stored under key 1 in onCreate, at the music stream's current level as a
     * fraction of its maximum; for example, level 6 of 15 gives 0.4 on both channels.
     */
    public final void updateVolume() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am == null) return;
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float vol = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
        soundPool.play(soundIds.get(1), vol, vol, 1, 0, 1.0f);
    }

    @Override
    public final void Offline(Camera camera) {
        // Rebuilds the portrait view on the UI thread, because view work cannot run on the
        // callback's thread.
        runOnUiThread(this::initLiveView);
    }

    @Override
    public final void Online(Camera camera, int state) {
        // 0 is online: the live view starts; another code retries, then tells the error.
        runOnUiThread(new app.ui.anim.CallbackTask(state, 5, this, camera));
    }

    /**
     * Builds the portrait layout and rebinds every view field. It runs from onCreate, from the
     * Offline callback and on a return to portrait.
     */
    public final void initLiveView() {
        //屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_app_pet_c1_camera_live_view);
        // Reads the old chronometer's base before the field is replaced, so a running recording
        // keeps its elapsed time in the new view.
        long chronometerTime = 0;
        if (recordChronometer != null) {
            chronometerTime = recordChronometer.getBase();
        }
        //视频播放
        videoView = findViewById(R.id.textureView);
        enlargeButton = findViewById(R.id.buttonEnlarge);
        videoButton = findViewById(R.id.buttonVideo);
        voiceButton = findViewById(R.id.buttonVoice);
        cameraButton = findViewById(R.id.buttonCamera);
        pictureButton = findViewById(R.id.buttonPicture);
        recordChronometer = findViewById(R.id.chronometer);
        highQualityText = findViewById(R.id.textHighQualityLand);
        midQualityText = findViewById(R.id.textMidQualityLand);
        lowQualityText = findViewById(R.id.textLowQualityLand);
        qualityLayout = findViewById(R.id.layoutSetLand);
        centerButton = findViewById(R.id.buttonCenterLand);
        topImage = findViewById(R.id.imageTop);
        leftImage = findViewById(R.id.imageLeft);
        rightImage = findViewById(R.id.imageRight);
        bottomImage = findViewById(R.id.imageBottom);
        flippingImage = findViewById(R.id.imageFlipping);
        recvVoiceImage = findViewById(R.id.imageRecvVoice);
        playBackButton = findViewById(R.id.buttonPlayBack);
        dateButton = findViewById(R.id.button_select_date);
        liveLayout = findViewById(R.id.layout_live);
        playBackLayout = findViewById(R.id.layout_back_play);
        fileRecycler = findViewById(R.id.recycler_view);
        liveSetLayout = findViewById(R.id.layoutLiveSet);
        liveButton = findViewById(R.id.imageLive);
        //录制计时器
        if (isRecording.get()) {
            recordChronometer.setVisibility(View.VISIBLE);
            recordChronometer.setBase(chronometerTime);
            recordChronometer.start();
        }
        // The listener fields are attached to the new views; here the centre button gets
        // centerLandClickListener and liveButton gets exitPlayBackClickListener.
        enlargeButton.setOnClickListener(liveClickListener);
        videoButton.setOnClickListener(videoClickListener);
        voiceButton.setOnClickListener(voiceClickListener);
        cameraButton.setOnClickListener(cameraClickListener);
        pictureButton.setOnClickListener(galleryClickListener);
        recordChronometer.setOnChronometerTickListener(timerTickListener);
        videoView.setSurfaceTextureListener(this);
        //竖屏切换
        highQualityText.setOnClickListener(highQualityClickListener);
        midQualityText.setOnClickListener(midQualityClickListener);
        lowQualityText.setOnClickListener(lowQualityClickListener);
        centerButton.setOnClickListener(centerLandClickListener);
        leftImage.setOnClickListener(leftPtzListener);
        topImage.setOnClickListener(topPtzListener);
        rightImage.setOnClickListener(rightPtzListener);
        bottomImage.setOnClickListener(bottomPtzListener);
        flippingImage.setOnClickListener(flipClickListener);
        recvVoiceImage.setOnClickListener(recvVoiceClickListener);
        playBackButton.setOnClickListener(playBackClickListener);
        dateButton.setOnClickListener(dateClickListener);
        liveButton.setOnClickListener(exitPlayBackClickListener);
        //标题
        setTitle(device.name);
        StatusBarUtil.setTransparent(this);
        //全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //可滑动列表
        fileRecycler.setLayoutManager(new LinearLayoutManager(ActivityAppPetDeviceC1Camera.this, LinearLayoutManager.VERTICAL, false));
        // A new adapter is built on every call, so in playback mode it is refilled from fileNames
        // and its highlighted row is restored.
        fileAdapter = new CameraFileAdapter();
        fileAdapter.bindToRecyclerView(fileRecycler);
        fileAdapter.setOnItemClickListener(fileItemClickListener);
        if (isPlayBackMode) {
            liveLayout.setVisibility(View.GONE);
            playBackLayout.setVisibility(View.VISIBLE);
            qualityLayout.setVisibility(View.VISIBLE);
            liveSetLayout.setVisibility(View.INVISIBLE);
            liveButton.setVisibility(View.VISIBLE);
            flippingImage.setVisibility(View.GONE);
            fileAdapter.setNewData(fileNames);
            fileAdapter.selectedIndex = selectedFileIndex;
            fileAdapter.notifyDataSetChanged();
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
            // selectedDate is not null here, because isPlayBackMode only becomes true in
            // playBackClickListener, which sets the date.
            String date = dateFormat.format(selectedDate.getTime());
            dateButton.setText(date);
            // A file that was chosen before the rebuild restarts from playBackOffset, with
            // callback codes 6 and 7.
            if (selectedFileIndex != -1) {
                String fileName = fileAdapter.getData().get(selectedFileIndex);
                camera.playBackVideoStart(fileName, playBackOffset, new CameraEventCallback(this, 6), new CameraEventCallback(this, 7));
            }
        } else {
            liveLayout.setVisibility(View.VISIBLE);
            playBackLayout.setVisibility(View.GONE);
            qualityLayout.setVisibility(View.VISIBLE);
            liveSetLayout.setVisibility(View.VISIBLE);
            liveButton.setVisibility(View.GONE);
            flippingImage.setVisibility(View.VISIBLE);
            updateQualitySelection();
            // In live mode the listen and talk buttons mirror the camera's actual audio states.
            recvVoiceImage.setSelected(camera.isRecvAudioOn());
            voiceButton.setSelected(camera.isSendAudioOn());
        }
    }

    /**
     * Closing muxer finishes the cache file before it is read. The recording flag is cleared
     * before the existence check, so a missing file still ends the recording state.
     */
    public final void saveRecordingToGallery() {
        if (muxer != null) {
            muxer.close();
            muxer = null;
        }
        videoButton.setSelected(false);
        isRecording.set(false);
        // The recording is read from cache_video.mp4 in the app's private files directory.
        String dataPath = getFilesDir().getAbsolutePath() + "/cache_video.mp4";
        File file = new File(dataPath);
        if (!file.exists()) {
            ToastHelper.show(this, "录制视频异常 FileNotFoundException");
            return;
        }
        String fileName = C1CameraUtils.createFileName(0);
        ContentResolver resolver = getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // From Android 10 (Q) the entry is placed with RELATIVE_PATH under Movies/Neutral/<device
        // id>; earlier versions create that directory and set an absolute DATA path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/Neutral/" + device.deviceId);
        } else {
            File saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/Neutral/" + device.deviceId);
            FileUtils.createOrExistsDir(saveDir);
            values.put(MediaStore.Video.Media.DATA, new File(saveDir, fileName).getAbsolutePath());
        }
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // If the MediaStore insert fails, the save ends here without a message.
        if (uri == null) {
            return;
        }
        Integer item = 1;
        Objects.requireNonNull(item, "item is null");
        // A single-item Observable runs the DeviceActionHandler map step once, with the resolver,
        // the new uri and the cache file. The chain is composed with
        // AutoDisposeLifecycle.IoSchedulerTransformer, and bindUntilDestroy ties the subscription
        // to this activity's lifetime.
        Observable source = Observable.just(item);
        DeviceActionHandler saveAction = new DeviceActionHandler(resolver, uri, file, 0);
        Observable saveTask = source.map(saveAction).compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());

        bindUntilDestroy().apply(saveTask).subscribe();
    }

    /**
     * Acts only while isRecording is already true. It shows the chronometer and restarts it from
     * the current time, so the displayed time counts from this call.
     */
    public final void resumeRecordTimer() {
        if (isRecording.get()) {
            recordChronometer.setVisibility(View.VISIBLE);
            recordChronometer.setBase(SystemClock.elapsedRealtime());
            recordChronometer.start();
            isRecording.set(true);
        }
    }

    /**
     * Acts only once isRecording is false, so callers clear the flag first. It hides and stops the
     * chronometer and moves its base to the current time.
     */
    public final void pauseRecordTimer() {
        if (!isRecording.get()) {
            recordChronometer.setVisibility(View.INVISIBLE);
            recordChronometer.stop();
            recordChronometer.setBase(SystemClock.elapsedRealtime());
            isRecording.set(false);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, or not RESULT_OK, are ignored. Code 161 returns a new device name
        // for the title; code 162 turns the tfAutoRecord flag into 1 or 0 for setVideoRecordType.
        if (data == null) return;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 161) {
            //返回修改后的名称
            device.name = data.getStringExtra("name");
            setTitle(device.name);
            return;
        }
        //自动录制
        if (requestCode == 162) {
            int mode = data.getBooleanExtra("tfAutoRecord", false) ? 1 : 0;
            camera.setVideoRecordType(mode, new DeviceCallbacks(13));
        }
    }

    @Override
    public final void onBackPressed() {
        /* 录像时提示 */
        if (isRecording.get() != false) {
            // While recording, a dialog that cannot be cancelled asks first. OK is handled by
            // CameraExitDialogListener, and Cancel only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAppPetDeviceC1Camera.this);
            builder.setTitle(R.string.dialog_title_tips);
            builder.setMessage(R.string.text_recording_save_and_exit);
            builder.setCancelable(false);
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(android.R.string.ok, new CameraExitDialogListener(this, 0));
            builder.show();
        } else {
            finish();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration cfg = getResources().getConfiguration();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" cfg=====" + cfg);
        Log.d(logTag, stringBuilder.toString());
        int orientation = cfg.orientation;
        // Landscape inflates its own layout and rebinds a smaller set of views; the portrait
        // branch reuses initLiveView.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_app_pet_c1_camera_live_view_land_scape);
            // The same chronometer hand-over as in initLiveView keeps a recording's elapsed time.
            long chronometerTime = 0;
            if (recordChronometer != null) {
                chronometerTime = recordChronometer.getBase();
            }
            videoView = findViewById(R.id.textureView);
            narrowButton = findViewById(R.id.imageNarrowLand);
            highQualityText = findViewById(R.id.textHighQualityLand);
            midQualityText = findViewById(R.id.textMidQualityLand);
            lowQualityText = findViewById(R.id.textLowQualityLand);
            centerButton = findViewById(R.id.buttonCenterLand);
            qualityLayout = findViewById(R.id.layoutSetLand);
            voiceButton = findViewById(R.id.buttonVoice);
            cameraButton = findViewById(R.id.buttonCamera);
            videoButton = findViewById(R.id.buttonVideo);
            recordChronometer = findViewById(R.id.chronometer);
            flippingImage = findViewById(R.id.imageFlipping);
            recvVoiceImage = findViewById(R.id.imageRecvVoice);
            liveSetLayout = findViewById(R.id.layoutLiveSet);
            liveButton = findViewById(R.id.imageLive);
            //录制计时
            if (isRecording.get()) {
                recordChronometer.setVisibility(View.VISIBLE);
                recordChronometer.setBase(chronometerTime);
                recordChronometer.start();
            }
            narrowButton.setOnClickListener(narrowClickListener);
            highQualityText.setOnClickListener(highQualityClickListener);
            midQualityText.setOnClickListener(midQualityClickListener);
            lowQualityText.setOnClickListener(lowQualityClickListener);
            centerButton.setOnClickListener(centerClickListener);
            videoView.setSurfaceTextureListener(this);
            videoButton.setOnClickListener(videoClickListener);
            cameraButton.setOnClickListener(cameraClickListener);
            voiceButton.setOnClickListener(voiceClickListener);
            flippingImage.setOnClickListener(flipClickListener);
            recvVoiceImage.setOnClickListener(recvVoiceClickListener);
            // In landscape, liveButton leaves playback through liveClickListener2.
            liveButton.setOnClickListener(liveClickListener2);
            StatusBarUtil.setTransparent(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // In playback mode the selected file restarts from playBackOffset. Its name comes from
            // fileAdapter, which this branch does not rebuild, so it keeps the data from the last
            // portrait build.
            if (isPlayBackMode) {
                qualityLayout.setVisibility(View.VISIBLE);
                liveSetLayout.setVisibility(View.INVISIBLE);
                liveButton.setVisibility(View.VISIBLE);
                flippingImage.setVisibility(View.GONE);
                voiceButton.setVisibility(View.GONE);
                if (selectedFileIndex != -1) {
                    String fileName = fileAdapter.getData().get(selectedFileIndex);
                    camera.playBackVideoStart(fileName, playBackOffset, new CameraEventCallback(this, 8), new CameraEventCallback(this, 9));
                }
            } else {
                qualityLayout.setVisibility(View.VISIBLE);
                liveSetLayout.setVisibility(View.VISIBLE);
                liveButton.setVisibility(View.GONE);
                flippingImage.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.VISIBLE);
                updateQualitySelection();
                recvVoiceImage.setSelected(camera.isRecvAudioOn());
                voiceButton.setSelected(camera.isSendAudioOn());
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏相关
            initLiveView();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //网络状态检测
        boolean isConnect = false;
        // Any connected network counts; with none, the user only sees a toast and setup continues.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo info : networkInfos) {
                    if (info.isConnected()) {
                        isConnect = true;
                        break;
                    }
                }
            }
        }
        if (!isConnect) {
            //提示
            ToastHelper.show(this, new HttpNoConnectionException().getLocalizedMessage());
        }
        //获取传入的device
        device = getIntent().getParcelableExtra("device");
        //存储路径
        SharedPreferences preferences = getSharedPreferences("UserStoragePreferences", MODE_PRIVATE);
        //用户id + 设备id
        String key = AuthStore.AuthStoreHolder.INSTANCE.getUserId() + device.deviceId;
        //读取存储位置
        storageType = preferences.getInt(key, 0);
        // storageType was read from UserStoragePreferences under the user id joined to the device
        // id, with 0 (phone) as the default.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" path:" + storageType + " key:" + key);
        Log.d(logTag, stringBuilder.toString());
        //创建相机
        camera = new Camera(device.deviceId);
        // connect registers this activity for the Online and Offline callbacks; initLiveView then
        // builds the portrait view.
        camera.connect("admin", device.remark, 0, ActivityAppPetDeviceC1Camera.this);
        //初始化界面
        initLiveView();
        //设置音频播放
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT),
                AudioTrack.MODE_STREAM);
        //设置视频解码
        videoDecoder = new glVideoDecodec();
        // audioTrack above plays 8000 Hz mono 16-bit PCM in streaming mode, with the platform's
        // minimum buffer for that format. SoundPool allows one stream at a time, and the shutter
        // sound's id is stored under key 1 for updateVolume.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<>();
        soundIds.put(1, soundPool.load(this, R.raw.capture_screen_sound, 1));
        //录音权限
        String useToTalk = getString(R.string.permission_audio_use_to_talk, getString(R.string.app_name));
        // Asks for the microphone with request code 23; 2147483647 is Integer.MAX_VALUE.
        audioPermissionRequester.request(23, Manifest.permission.RECORD_AUDIO, 2147483647, useToTalk);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Pending reconnect and playback tasks are removed first, so none runs against the camera
        // released below. Audio objects are stopped before they are released, and the camera's
        // streams stop before disconnect, unregister and release.
        uiHandler.removeCallbacksAndMessages(null);
        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.stop();
        }
        audioTrack.release();
        audioTrack = null;
        if (audioRecord != null) {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
        }
        camera.stopRecvVideo();
        camera.stopRecvAudio();
        camera.stopSendAudio();
        camera.disconnect();
        camera.unRegisterListener();
        camera.release();
        camera = null;
        videoDecoder.videoDecodecStop();
        videoDecoder = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Shows a bottom sheet whose three actions use CameraMenuClickListener codes 0 to 2; the
        // TF-card erase row appears only when hasTfCard is set.
        if (id == R.id.select_info_op) {
            View popMenuView = View.inflate(this, R.layout.view_pop_menu_device_camera, null);
            TextView deviceInfoTextView = popMenuView.findViewById(R.id.textDeviceInfo);
            TextView storageLocationTextView = popMenuView.findViewById(R.id.textStorageLocation);
            TextView eraseTfTextView = popMenuView.findViewById(R.id.text_erase_tf_card);
            TextView cancelTextView = popMenuView.findViewById(R.id.textCancel);
            eraseTfTextView.setVisibility(hasTfCard ? View.VISIBLE : View.GONE);
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(popMenuView);
            dialog.show();
            deviceInfoTextView.setOnClickListener(new CameraMenuClickListener(this, dialog, 0));
            storageLocationTextView.setOnClickListener(new CameraMenuClickListener(this, dialog, 1));
            eraseTfTextView.setOnClickListener(new CameraMenuClickListener(this, dialog, 2));
            cancelTextView.setOnClickListener(new DismissDialogListener(dialog, 6));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Wraps the texture in a Surface for the decoder to render frames into.
        Surface videoSurface = new Surface(surface);
        videoDecoder.videoDecodecStart(videoSurface);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // A size change hands the decoder a new Surface over the same texture.
        Surface videoSurface = new Surface(surface);
        videoDecoder.videoDecodecStart(videoSurface);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The check skips the stop when videoDecoder is null, as it is after onDestroy.
        if (videoDecoder != null) {
            videoDecoder.videoDecodecStop();
        }
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Delegates to resumeRecordTimer, so nothing is shown unless isRecording is already set.
     */
    public final void startRecordTimer() {
        resumeRecordTimer();
    }

    /**
     * Delegates to pauseRecordTimer, so it only acts once isRecording is false.
     */
    public final void stopRecordTimer() {
        pauseRecordTimer();
    }

    /**
     * Delegates to saveRecordingToGallery, which also clears isRecording.
     */
    public final void stopLocalRecording() {
        saveRecordingToGallery();
    }

    /**
     * Delegates to updateQualitySelection to redraw the quality labels from qualityLevel.
     */
    public final void updateVideoQuality() {
        updateQualitySelection();
    }
}
