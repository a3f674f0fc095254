/*
 * Click handler for the remote config demo buttons. Action 0 looks up the key typed in the edit
 * field in the fragment's AGConnectConfig and shows the value. Action 1 shows all merged values as
 * JSON. Any other code opens a warning dialog whose OK button passes the fragment to a
 * DialogClickListener.
 */
package demo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import account.ui.DialogClickListener;

public final class RemoteConfigClickListener implements View.OnClickListener {
    // Selects which remote config button this listener serves
    public final int action;
    public final RemoteConfigDemoFragment fragment;

    public RemoteConfigClickListener(RemoteConfigDemoFragment remoteConfigDemoFragment, int i) {
        this.action = i;
        this.fragment = remoteConfigDemoFragment;

    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                RemoteConfigDemoFragment fragment = this.fragment;
                final String value = ((EditText) fragment.binding.fourthView).getText().toString();
                final String readValue = fragment.config.getValueAsString(value);
                // An empty lookup result is replaced by a fixed message so the text view never
                // ends up blank.
                String message = readValue.isEmpty() ? "key或value为空" : readValue;
                ((TextView) fragment.binding.fifthView).setText(message);
                return;
            case 1:
                RemoteConfigDemoFragment fragment2 = this.fragment;
                ((TextView) fragment2.binding.fifthView).setText(new JSONObject(fragment2.config.getMergedAll()).toString());
                return;
            default:
                RemoteConfigDemoFragment fragment3 = this.fragment;
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment3.requireContext());
                builder.setTitle("注意");
                builder.setMessage("接口频率限制每个设备20次/小时，请珍惜机会");
                builder.setNegativeButton(android.R.string.cancel, null);
                // Nothing runs until OK is pressed, so the user can still cancel after reading the
                // warning.
                builder.setPositiveButton(android.R.string.ok, new DialogClickListener(fragment3, 21));
                builder.show();
                return;
        }
    }
}
