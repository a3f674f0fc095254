/*
 * Static helpers around WeChat responses. handle maps a BaseResp error code either to a normal
 * return or to a thrown exception, and showError shows an alert whose positive button is handled
 * by MarketRedirectListener.
 */
package wechat;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.exception.CanceledException;
import com.fenmedex.app.exception.PermissionDeniedException;
import com.fenmedex.app.user.MarketRedirectListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared handling of WeChat results: turns a failed response into an exception, and tells the user
 * when WeChat is missing or too old.
 */
public final class WxResultHandler {

    public static final Logger logger = LoggerFactory.getLogger(WxResultHandler.class);
    /**
     * log and logger refer to the same Logger instance.
     */
    public static final Logger log = logger;

    private WxResultHandler() {
    }

    /**
     * Returns normally only for a successful response. A cancel throws CanceledException, a denied
     * authorization PermissionDeniedException, and any other error an Exception with WeChat's text.
     */
    public static void handle(Context context, BaseResp resp) throws Exception {
        // Only the three known codes have their own branch; every other value lands in default.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                return;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                throw new CanceledException();
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                throw new PermissionDeniedException();
            default:
                // Falls back to the numeric code when WeChat gives no text: an errCode of 7 with a
                // null errStr yields the message "WeChat error 7".
                throw new Exception(resp.errStr != null ? resp.errStr : "WeChat error " + resp.errCode);
        }
    }

    /**
     * Shows the message in a dialog whose OK button opens WeChat's page in the app market.
     */
    public static void showError(Activity activity, String message) {
        // Cancel has a null listener, so it only dismisses the dialog; setCancelable(true) also
        // lets a back press dismiss it without a redirect.
        new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new MarketRedirectListener(activity, 1))
                .show();
    }
}
