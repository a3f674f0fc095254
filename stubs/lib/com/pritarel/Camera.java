package com.pritarel;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the camera device SDK's Camera (com.pritarel, not served): one camera by its UID.
 * The cameras on the network are kept here ({@link Unit}, put there by {@link #plugIn}); the
 * SDK's calls read and change their state and answer on the main looper, as the SDK answers
 * from its own thread. A connected camera's live video arrives as a frame each 40 ms.
 */
public class Camera {

    public interface onOffLineCallback {
        void Online(Camera camera, int state);

        void Offline(Camera camera);
    }

    public interface successCallback {
        void success(boolean success);
    }

    public interface successCallbackI {
        void success(int code);
    }

    public interface recvVideoCallback {
        void recvVideo(byte[] data, long timestamp, int frameType);
    }

    public interface recvAudioCallback {
        void recvAudio(byte[] data, long timestamp);
    }

    public interface sendAudioCallback {
        int sendAudio(byte[] data);
    }

    public interface playBackVideoCallback {
        void playBackVideo(int status, byte[] data, long total, long current, boolean end);
    }

    public interface deviceInfoCallback {
        void deviceInfo(int a, int b, int c, int d, int e, int f, String model, String videoReso, String softwareVer);
    }

    public interface getMacIpCallback {
        void getMacIp(int result, String mac, String ip);
    }

    public interface getVideFileTimeCallback {
        void getVideoTiletime(int result, ArrayList files);
    }

    public interface videoRecordingCallback {
        void videoRecording(int result);
    }

    public interface searchDeviceInfoCallback {
        void searchDeviceInfo(searchDeviceInfo[] infos);
    }

    /** A camera found on the local network. */
    public static class searchDeviceInfo {
        public String UID;
    }

    /** One recorded video file on the camera's card. */
    public static class fileTimeInfo {
        public long videofiletime;
    }

    public static final int FAILED = -1;
    /** The SDK's codes for a wrong password and an unreachable camera. */
    public static final int BAD_PASSWORD = -20009;
    public static final int OFFLINE = -90;

    /**
     * A camera on the network as this stand-in keeps it: what the SDK's calls read and change.
     * A test (or the start command) puts one there with {@link #plugIn}, as a configured camera
     * joins the network.
     */
    public static final class Unit {
        public String password;
        public boolean online = true;
        public int quality = 3;
        public int flip;
        /** The card's record type: 0 records on request, 1 records automatically. */
        public int recordType;
        /** Card size and free space in MB; 0 means no card. */
        public int cardTotal = 8192;
        public int cardFree = 8192;
        public boolean cardRecording;
        public String model = "C1";
        public String videoReso = "1920x1080";
        public String softwareVersion = "1.0.0";
        /** The firmware build, the number the camera's device info reports (sixth). */
        public int firmware = 10;
        /** The model's number, asked with the vendor's version check. */
        public int deviceType;
        public int timezoneMinutes;
        public int upgradeRequests;
        public int pictures;
        public int lastPtz = -1;
        public String mac = "02:00:00:00:00:01";
        public String ip = "127.0.0.1";
        /** Recordings on the card, by start time in epoch seconds. */
        public final List<Long> files = new ArrayList<>();
        /** Video frames sent to the app so far. */
        public int framesSent;
    }

    private static final Map<String, Unit> NETWORK = new ConcurrentHashMap<>();
    private static final Handler SDK = new Handler(Looper.getMainLooper());
    /** One video frame each 40 ms (25 frames a second). */
    private static final long FRAME_MS = 40;

    /** A camera joins the network under its UID with the password its owner gave it. */
    public static Unit plugIn(String uid, String password) {
        Unit unit = new Unit();
        unit.password = password;
        NETWORK.put(uid, unit);
        return unit;
    }

    /** The camera with this UID, null when none is on the network. */
    public static Unit unit(String uid) {
        return NETWORK.get(uid);
    }

    private final String uid;
    private Unit unit;
    private boolean recvVideoOn;
    private boolean recvAudioOn;
    private boolean sendAudioOn;
    private recvVideoCallback videoCallback;
    private onOffLineCallback listener;
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (!recvVideoOn || unit == null) {
                return;
            }
            unit.framesSent++;
            byte[] frame = ("frame " + unit.framesSent + " " + uid).getBytes();
            // Every 25th frame is a key frame (type 1).
            videoCallback.recvVideo(frame, unit.framesSent * FRAME_MS, unit.framesSent % 25 == 1 ? 1 : 0);
            SDK.postDelayed(this, FRAME_MS);
        }
    };

    public Camera(String uid) {
        this.uid = uid;
    }

    /** Searches the local network: every camera plugged in answers. */
    public static void searchDevice(searchDeviceInfoCallback callback) {
        List<searchDeviceInfo> found = new ArrayList<>();
        for (String uid : NETWORK.keySet()) {
            searchDeviceInfo info = new searchDeviceInfo();
            info.UID = uid;
            found.add(info);
        }
        SDK.post(() -> callback.searchDeviceInfo(found.toArray(new searchDeviceInfo[0])));
    }

    /** Answers later, as the SDK does from its own thread: online (0), a wrong password, or offline. */
    public void connect(String user, String password, int channel, onOffLineCallback callback) {
        this.listener = callback;
        Unit found = NETWORK.get(uid);
        SDK.post(() -> {
            if (listener == null) {
                return;
            }
            if (found == null || !found.online) {
                listener.Offline(this);
            } else if (!found.password.equals(password)) {
                listener.Online(this, BAD_PASSWORD);
            } else {
                unit = found;
                listener.Online(this, 0);
            }
        });
    }

    public void reconnect(String user, String password, int channel, onOffLineCallback callback) {
        disconnect();
        connect(user, password, channel, callback);
    }

    public void disconnect() {
        stopRecvVideo();
        stopRecvAudio();
        stopSendAudio();
        unit = null;
    }

    public void unRegisterListener() {
        listener = null;
    }

    public void release() {
        disconnect();
        listener = null;
    }

    public int getDevcieType() {
        return unit == null ? 0 : unit.deviceType;
    }

    public int getVideoQuality() {
        return unit == null ? 0 : unit.quality;
    }

    public void setQuality(int quality, successCallback callback) {
        if (unit != null) {
            unit.quality = quality;
        }
        answer(callback, unit != null);
    }

    public void setTimezone(int minutesOffset, successCallback callback) {
        if (unit != null) {
            unit.timezoneMinutes = minutesOffset;
        }
        answer(callback, unit != null);
    }

    public void getFlipping(successCallbackI callback) {
        int flip = unit == null ? FAILED : unit.flip;
        SDK.post(() -> callback.success(flip));
    }

    public void setFlipping(int direction, successCallback callback) {
        if (unit != null) {
            unit.flip = direction;
        }
        answer(callback, unit != null);
    }

    public void setVideoRecordType(int type, successCallback callback) {
        if (unit != null) {
            unit.recordType = type;
        }
        answer(callback, unit != null);
    }

    public void changePassword(String oldPassword, String newPassword, successCallback callback) {
        boolean ok = unit != null && unit.password.equals(oldPassword);
        if (ok) {
            unit.password = newPassword;
        }
        answer(callback, ok);
    }

    public void notifyUpgrade(successCallbackI callback) {
        if (unit != null) {
            unit.upgradeRequests++;
        }
        int code = unit == null ? FAILED : 0;
        SDK.post(() -> callback.success(code));
    }

    public void queryDeviceInfo(deviceInfoCallback callback) {
        Unit u = unit;
        if (u != null) {
            SDK.post(() -> callback.deviceInfo(u.cardTotal, u.cardFree, u.quality, u.flip, u.recordType,
                    u.firmware, u.model, u.videoReso, u.softwareVersion));
        }
    }

    public void getMacIp(getMacIpCallback callback) {
        Unit u = unit;
        SDK.post(() -> {
            if (u == null) {
                callback.getMacIp(FAILED, "", "");
            } else {
                callback.getMacIp(0, u.mac, u.ip);
            }
        });
    }

    /** The card's recordings of the day that starts at dayStart (epoch seconds). */
    public void getVideoFiletime(long dayStart, getVideFileTimeCallback callback) {
        ArrayList<fileTimeInfo> found = new ArrayList<>();
        if (unit != null) {
            for (long t : unit.files) {
                if (t >= dayStart && t < dayStart + 86400) {
                    fileTimeInfo info = new fileTimeInfo();
                    info.videofiletime = t;
                    found.add(info);
                }
            }
        }
        int code = unit == null ? FAILED : unit.cardTotal == 0 ? 1 : 0;
        SDK.post(() -> callback.getVideoTiletime(code, found));
    }

    public void setPtz(int direction, int speed) {
        if (unit != null) {
            unit.lastPtz = direction;
        }
    }

    /** Hands the live video to the callback, one frame each 40 ms, until stopped. */
    public void startRecvVideo(recvVideoCallback callback) {
        recvVideoOn = true;
        videoCallback = callback;
        SDK.removeCallbacks(frameTask);
        SDK.postDelayed(frameTask, FRAME_MS);
    }

    public void stopRecvVideo() {
        recvVideoOn = false;
        SDK.removeCallbacks(frameTask);
    }

    public boolean isRecvVideoOn() {
        return recvVideoOn;
    }

    public void startRecvAudio(recvAudioCallback callback) {
        recvAudioOn = true;
    }

    public void stopRecvAudio() {
        recvAudioOn = false;
    }

    public boolean isRecvAudioOn() {
        return recvAudioOn;
    }

    public void startSendAudio(sendAudioCallback callback) {
        sendAudioOn = true;
    }

    public void stopSendAudio() {
        sendAudioOn = false;
    }

    public boolean isSendAudioOn() {
        return sendAudioOn;
    }

    /** Plays a recording of the card back: one frame, its end reported with it. */
    public void playBackVideoStart(String fileName, long offset, playBackVideoCallback video, recvAudioCallback audio) {
        boolean ok = unit != null && !unit.files.isEmpty();
        byte[] frame = ("playback " + fileName).getBytes();
        SDK.post(() -> video.playBackVideo(ok ? 0 : FAILED, frame, 1000L, ok ? 1000L : 0L, true));
    }

    public void playBackVideoStop() {
    }

    /** The camera saves a picture to its card. */
    public void screenShot(videoRecordingCallback callback) {
        boolean ok = unit != null && unit.cardTotal > 0;
        if (ok) {
            unit.pictures++;
        }
        SDK.post(() -> callback.videoRecording(ok ? 0 : FAILED));
    }

    /** The camera records to its card from now: the recording is listed under its start time. */
    public void videoRecordingStart(videoRecordingCallback callback) {
        boolean ok = unit != null && unit.cardTotal > 0;
        if (ok) {
            unit.cardRecording = true;
            unit.files.add(System.currentTimeMillis() / 1000L);
        }
        SDK.post(() -> callback.videoRecording(ok ? 0 : FAILED));
    }

    public void videoRecordingStop(videoRecordingCallback callback) {
        boolean ok = unit != null && unit.cardRecording;
        if (ok) {
            unit.cardRecording = false;
        }
        SDK.post(() -> callback.videoRecording(ok ? 0 : FAILED));
    }

    public void getVideoRecordType(successCallbackI callback) {
        int type = unit == null ? FAILED : unit.recordType;
        SDK.post(() -> callback.success(type));
    }

    /** Erases the card: its recordings are gone. */
    public void formatSdcard(successCallbackI callback) {
        boolean ok = unit != null && unit.cardTotal > 0;
        if (ok) {
            unit.files.clear();
            unit.pictures = 0;
            unit.cardFree = unit.cardTotal;
        }
        SDK.post(() -> callback.success(ok ? 0 : FAILED));
    }

    private static void answer(successCallback callback, boolean ok) {
        SDK.post(() -> callback.success(ok));
    }

    @Override
    public String toString() {
        return "Camera(" + uid + ")";
    }
}
