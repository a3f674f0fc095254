/*
 * Handles a tap on the about-app screen, choosing what to do from an action code fixed when the
 * listener is built. Code 0 only touches the activity and returns. Code 1 opens the disclaimer
 * page, and any other code opens the privacy policy. Both build a web URL tagged with platform and
 * app-name query parameters, then launch MainWebActivity with that URL as its data and a localized
 * title extra.
 */
package account.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.activity.accountCenter.ActivityAboutApp;
import com.fenmedex.neutral.R;

public final class AboutAppClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityAboutApp activity;

    public AboutAppClickListener(ActivityAboutApp activityAboutApp, int action) {
        this.action = action;
        this.activity = activityAboutApp;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ActivityAboutApp activity = this.activity;
        switch (action) {
            case 0: {
                int flag = ActivityAboutApp.DEFAULT_FLAG;
                activity.getClass();
                return;
            }
            case 1: {
                int flag = ActivityAboutApp.DEFAULT_FLAG;
                activity.getClass();
                // The flavor parameter comes from the app_name string resource, so it follows
                // whatever that resource resolves to for the current locale.
                Uri build = Uri.parse("https://link.company.example/app/disclaimer").buildUpon().appendQueryParameter("platform", "android").appendQueryParameter("flavor", activity.getString(R.string.app_name)).build();
                Intent intent = new Intent(activity, MainWebActivity.class);
                intent.setData(build);
                intent.putExtra("title", activity.getString(R.string.disclaimer));
                activity.startActivity(intent);
                return;
            }
            default: {
                int flag = ActivityAboutApp.DEFAULT_FLAG;
                activity.getClass();
                // The privacy URL also carries the developer name and email from string resources,
                // so editing those resources changes the request sent to the page.
                Uri build2 = Uri.parse("https://link.company.example/app/privacy_policy").buildUpon().appendQueryParameter("platform", "android").appendQueryParameter("flavor", activity.getString(R.string.app_name)).appendQueryParameter("developer", activity.getString(R.string.developer_name)).appendQueryParameter("email", activity.getString(R.string.developer_email)).build();
                Intent intent2 = new Intent(activity, MainWebActivity.class);
                intent2.setData(build2);
                intent2.putExtra("title", activity.getString(R.string.privacy_policy));
                activity.startActivity(intent2);
                return;
            }
        }
    }
}
