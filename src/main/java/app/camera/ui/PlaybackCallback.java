/*
 * Feeds playback frames from the camera into the activity's video decoder and records the playback
 * offset. Audio is played on the activity's AudioTrack.
 */
package app.camera.ui;

import android.media.AudioTrack;

import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.pritarel.Camera;

import app.dialog.ToastHelper;
import com.orhanobut.logger.Logger;

public final class PlaybackCallback implements Camera.playBackVideoCallback, Camera.recvAudioCallback {
    public final ActivityAppPetDeviceC1Camera owner;

    public PlaybackCallback(ActivityAppPetDeviceC1Camera owner) {
        this.owner = owner;
    }

    @Override
    public final void playBackVideo(int status, byte[] data, long total, long current, boolean flag) {
        ActivityAppPetDeviceC1Camera c1Camera = this.owner;
        // Loading is dismissed on every callback, before the status check, so it also clears when
        // playback fails.
        c1Camera.dismissLoading();

        if (status != 0) {
            ToastHelper.show(c1Camera, "播放回放视频失败:" + status);
            return;
        }

        // Each frame is decoded with a timestamp of 0.
        c1Camera.videoDecoder.videoDecodec(data, 0L);

        // 更新回放进度
        c1Camera.playBackOffset = (int) (current / 1000L);

        Logger.d(c1Camera.logTag + " 回放current:" + current + "  total :" + total);
        // The end is detected only when current exactly equals total, and it is only logged.
        if (total == current) {
            Logger.d(c1Camera.logTag + " 回放结束");
        }
    }

    @Override
    public final void recvAudio(byte[] audio, long timestamp) {
        AudioTrack track = this.owner.audioTrack;
        if (track != null) {
            // If the activity has no track, playback audio is dropped.
            track.write(audio, 0, audio.length);
        }
    }
}
