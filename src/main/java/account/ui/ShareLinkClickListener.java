/*
 * Handles two buttons on the share-device discovery screen by type: type 0 shares the stored link
 * through the system share sheet, and any other type asks the activity to load a new auth code.
 */
package account.ui;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;
import com.fenmedex.neutral.R;

public final class ShareLinkClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDiscoverShareDevice activity;
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                final ActivityDiscoverShareDevice activity = this.activity;
                // userId holds the link that ShareCodeConsumer type 2 stores when a code arrives.
                final String text = activity.userId;
                org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(ShareLinkClickListener.class);

                final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                final String title = activity.getString(R.string.common_title_share_to);

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, (String) null);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);

                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // createChooser wraps the send intent so the user picks a target app each time,
                // under the share-to title.
                activity.startActivity(Intent.createChooser(sendIntent, title));
                break;
            default:
                final ActivityDiscoverShareDevice activity1 = this.activity;
                final int defaultValue = ActivityDiscoverShareDevice.DEFAULT_VALUE;
                activity1.loadAuthCode();
        }
    }

    public ShareLinkClickListener(ActivityDiscoverShareDevice activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
