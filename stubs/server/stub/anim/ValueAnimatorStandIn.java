package stub.anim;

import android.animation.ValueAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowValueAnimator;

/**
 * Stand-in, under Robolectric, for the frame delay a ValueAnimator reports: on SDK 35 the real
 * ValueAnimator.getFrameDelay() asks Choreographer.getFrameDelay(), which Robolectric 4.18.1
 * cannot bind (its choreographer shadow has a getFrameDelay of another type, and the call throws
 * BootstrapMethodError). Here it answers the frame delay Robolectric's choreographer runs frames
 * at, as the device's choreographer would; the rest is Robolectric's own ValueAnimator shadow.
 */
@Implements(ValueAnimator.class)
public class ValueAnimatorStandIn extends ShadowValueAnimator {

    @Implementation
    protected static long getFrameDelay() {
        return ShadowChoreographer.getFrameDelay().toMillis();
    }
}
