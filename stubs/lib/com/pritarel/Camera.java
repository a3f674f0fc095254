package com.pritarel;

import java.util.ArrayList;

/**
 * Stand-in for the camera device SDK's Camera (com.pritarel, not served): one camera by its UID.
 * With no camera SDK or device here, a connection attempt reports the camera offline, searches
 * find no camera, commands report failure and no audio or video arrives; the on/off state of
 * the audio and video streams is kept, so the screens show what they asked for.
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

    private final String uid;
    private boolean recvVideoOn;
    private boolean recvAudioOn;
    private boolean sendAudioOn;
    private int videoQuality = 0;
    /** The card's record type: 0 records on request, 1 records automatically. */
    private int videoRecordType = 0;
    private onOffLineCallback listener;

    public Camera(String uid) {
        this.uid = uid;
    }

    /** Searches the local network; with no SDK here the result is always empty. */
    public static void searchDevice(searchDeviceInfoCallback callback) {
        callback.searchDeviceInfo(new searchDeviceInfo[0]);
    }

    public void connect(String user, String password, int channel, onOffLineCallback callback) {
        this.listener = callback;
        if (callback != null) {
            callback.Offline(this);
        }
    }

    public void reconnect(String user, String password, int channel, onOffLineCallback callback) {
        disconnect();
        connect(user, password, channel, callback);
    }

    public void disconnect() {
        stopRecvVideo();
        stopRecvAudio();
        stopSendAudio();
    }

    public void unRegisterListener() {
        listener = null;
    }

    public void release() {
        disconnect();
        listener = null;
    }

    public int getDevcieType() {
        return 0;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setQuality(int quality, successCallback callback) {
        callback.success(false);
    }

    public void setTimezone(int minutesOffset, successCallback callback) {
        callback.success(false);
    }

    public void getFlipping(successCallbackI callback) {
        callback.success(FAILED);
    }

    public void setFlipping(int direction, successCallback callback) {
        callback.success(false);
    }

    public void setVideoRecordType(int type, successCallback callback) {
        callback.success(false);
    }

    public void changePassword(String oldPassword, String newPassword, successCallback callback) {
        callback.success(false);
    }

    public void notifyUpgrade(successCallbackI callback) {
        callback.success(FAILED);
    }

    public void queryDeviceInfo(deviceInfoCallback callback) {
    }

    public void getMacIp(getMacIpCallback callback) {
        callback.getMacIp(FAILED, "", "");
    }

    public void getVideoFiletime(long dayStart, getVideFileTimeCallback callback) {
        callback.getVideoTiletime(FAILED, new ArrayList<fileTimeInfo>());
    }

    public void setPtz(int direction, int speed) {
    }

    public void startRecvVideo(recvVideoCallback callback) {
        recvVideoOn = true;
    }

    public void stopRecvVideo() {
        recvVideoOn = false;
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

    public void playBackVideoStart(String fileName, long offset, playBackVideoCallback video, recvAudioCallback audio) {
        video.playBackVideo(FAILED, new byte[0], 0L, 0L, true);
    }

    public void playBackVideoStop() {
    }

    /** Asks the camera to save a picture to its card; with no camera it reports failure. */
    public void screenShot(videoRecordingCallback callback) {
        callback.videoRecording(FAILED);
    }

    /** Asks the camera to record to its card; with no camera it reports failure. */
    public void videoRecordingStart(videoRecordingCallback callback) {
        callback.videoRecording(FAILED);
    }

    public void videoRecordingStop(videoRecordingCallback callback) {
        callback.videoRecording(FAILED);
    }

    /** Reports the card's record type as kept here. */
    public void getVideoRecordType(successCallbackI callback) {
        callback.success(videoRecordType);
    }

    /** Asks the camera to erase its card; with no camera (and no card) it reports failure. */
    public void formatSdcard(successCallbackI callback) {
        callback.success(FAILED);
    }

    @Override
    public String toString() {
        return "Camera(" + uid + ")";
    }
}
