/*
 * Connects camera audio to the owning activity's Android audio objects. Audio received from the
 * camera is played on the activity's AudioTrack. Audio sent to the camera is read from the
 * activity's AudioRecord into the buffer the camera supplies.
 */
package app.camera.ui;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Log;

import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.pritarel.Camera;

public final class AudioCallback implements Camera.sendAudioCallback, Camera.recvAudioCallback {
    public final ActivityAppPetDeviceC1Camera owner;

    public AudioCallback(ActivityAppPetDeviceC1Camera owner) {
        this.owner = owner;
    }

    @Override
    public final void recvAudio(byte[] audio, long timestamp) {
        // If the activity has no track, incoming audio is dropped.
        AudioTrack track = this.owner.audioTrack;
        if (track != null) {
            track.write(audio, 0, audio.length);
        }
    }

    @Override
    public final int sendAudio(byte[] audio) {
        ActivityAppPetDeviceC1Camera c1Camera = this.owner;
        Log.d(c1Camera.logTag, "send audio data length: " + audio.length);
        AudioRecord recorder = c1Camera.audioRecord;
        if (recorder != null) {
            recorder.read(audio, 0, audio.length);
        }
        // Returns the full buffer length whether or not a recorder exists and however many bytes
        // it actually read.
        return audio.length;
    }
}
