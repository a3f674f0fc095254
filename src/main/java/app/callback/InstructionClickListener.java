/*
 * Handles button taps on an InstructionActivity, with the action chosen by kind. Decline closes
 * the activity with RESULT_CANCELED. Accept records agreement in default shared preferences and
 * closes with RESULT_OK. The two remaining kinds open the disclaimer or privacy policy page in
 * MainWebActivity, passing a title extra.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.fenmedex.app.activity.InstructionActivity;
import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.neutral.R;

public final class InstructionClickListener implements View.OnClickListener {

    public final int kind;
    public final InstructionActivity activity;

    public InstructionClickListener(InstructionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        InstructionActivity this_ = this.activity;
        switch(this.kind) {
        case 0:
            this_.setResult(Activity.RESULT_CANCELED);
            this_.finish();
            break;
        case 1:
            // The agree_user_agreement flag is written with apply, which updates memory at once
            // and saves to disk in the background. setResult and finish therefore run without
            // waiting for the write.
            PreferenceManager.getDefaultSharedPreferences(this_).edit().putBoolean("agree_user_agreement", true).apply();
            this_.setResult(Activity.RESULT_OK);
            this_.finish();
            break;
        case 2:
            Uri.Builder builder = Uri.parse("https://links.appvendor.example/app/disclaimer").buildUpon();
            String param_value = this_.getString(R.string.app_name);
            // Both web pages carry platform and flavor query parameters. Flavor is the app_name
            // string resource.
            Uri param_uri = builder.appendQueryParameter("platform", "android")
                    .appendQueryParameter("flavor", param_value).build();
            Intent intent = new Intent(this_, MainWebActivity.class);
            intent.setData(param_uri);
            intent.putExtra("title", this_.getString(R.string.disclaimer));
            this_.startActivity(intent);
            break;
        // Any kind other than 0, 1 or 2 opens the privacy policy.
        default:
            Uri.Builder uri_param_tmp = Uri.parse("https://links.appvendor.example/app/privacy_policy").buildUpon();
            Uri.Builder builder_tmp = uri_param_tmp.appendQueryParameter("platform", "android");
            String p_value = this_.getString(R.string.app_name);
            uri_param_tmp = builder_tmp.appendQueryParameter("flavor", p_value);
            p_value = this_.getString(R.string.developer_name);
            // The privacy page adds the developer name and email from string resources on top of
            // the parameters the disclaimer uses.
            Uri p_uri = uri_param_tmp.appendQueryParameter("developer", p_value).appendQueryParameter("email", this_.getString(R.string.developer_email)).build();
            Intent p_intent = new Intent(this_, MainWebActivity.class);
            p_intent.setData(p_uri);
            p_intent.putExtra("title", this_.getString(R.string.privacy_policy));
            this_.startActivity(p_intent);
        }
    }
}
