/*
 * Shows a Wi-Fi signal message in a TextView for an RSSI value in dBm, plays a fade-and-slide
 * animation on it, and then hides the view. The four messages and four icons are ordered from poor
 * to great, and the messages are read from resources once, when the class loads.
 */
package app.device;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;

public final class SignalStrengthUi {

    /**
     * Four drawable ids from weakest to strongest; RSSI_ICONS is the same array.
     */
    public static final int[] rssiIcons = {R.drawable.device_rssi1, R.drawable.device_rssi2, R.drawable.device_rssi3, R.drawable.device_rssi4};
    public static final int[] RSSI_ICONS = rssiIcons;

    /**
     * Same order as rssiIcons: index 0 is poor and index 3 is great.
     */
    public static final String[] signalMessages = {
            App.instance.getString(R.string.text_signal_msg_poor),
            App.instance.getString(R.string.text_signal_msg_general),
            App.instance.getString(R.string.text_signal_msg_good),
            App.instance.getString(R.string.text_signal_msg_great)
    };

    public static void showSignal(int wifiDBs, final TextView signalMsgView) {
        String[] signalMessages = SignalStrengthUi.signalMessages;

        // The bands are -100 to -80 poor, -79 to -60 general, -59 to -30 good and -29 to 0 great,
        // so -65 gives general. A value below -100 or above 0 matches no band: the view keeps its
        // old text, but the animation still runs.
        if (wifiDBs >= -100 && wifiDBs <= -80) {
            signalMsgView.setText(signalMessages[0]);
        }

        if (wifiDBs > -80 && wifiDBs <= -60) {
            signalMsgView.setText(signalMessages[1]);
        }

        if (wifiDBs > -60 && wifiDBs <= -30) {
            signalMsgView.setText(signalMessages[2]);
        }

        if (wifiDBs > -30 && wifiDBs <= 0) {
            signalMsgView.setText(signalMessages[3]);
        }


        // Timeline: 600 ms held at alpha 0, then 800 ms fading in while sliding down, then 2000 ms
        // fully visible, then 600 ms fading out while sliding up, 4 s in all.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaUpHind = ObjectAnimator.ofFloat(signalMsgView, "alpha", 0, 0).setDuration(600);
        ObjectAnimator alphaUp = ObjectAnimator.ofFloat(signalMsgView, "alpha", 0, 1).setDuration(800);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(signalMsgView, "alpha", 1, 1).setDuration(2000);
        ObjectAnimator alphaDown = ObjectAnimator.ofFloat(signalMsgView, "alpha", 1, 0).setDuration(600);


        // Slides down from -ConvertUtils.dp2px(30f) to its place while fading in, and back up while fading out.
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(signalMsgView, "translationY", -ConvertUtils.dp2px(30f), 0).setDuration(800);
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(signalMsgView, "translationY", 0, -ConvertUtils.dp2px(30f)).setDuration(600);
        // Each play() call chains one step, so the order of these calls builds the timeline above.
        animatorSet.play(alphaUpHind).before(alphaUp);
        animatorSet.play(alphaUp).with(moveIn);
        animatorSet.play(alphaIn).after(alphaUp);
        animatorSet.play(alphaDown).with(moveOut).after(alphaIn);
        animatorSet.start();

        // Added after start(), which still works because the end arrives later on the main looper.
        // The view ends GONE, and nothing here makes it visible again, so the caller must do that
        // before the next call.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                signalMsgView.setVisibility(View.GONE);
            }
        });
    }
}
