/*
 * Binds the views of one of four screens, chosen by a variant number passed along with up to five
 * views the caller has found. The switch routes each positional view into the fields of that
 * screen, and rootView is set for every variant.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ActivityAPConnectHotspotBinding {
    public final LinearLayout rootView;

    public CardView apConfig;
    public CardView bluetoothConfig;
    public Button buttonConnect;
    public Button buttonNext;
    public EditText newPassword;
    public EditText newPassword2;
    public EditText oldPassword;
    public Button phoneSignInButton;
    public CardView qrCode;
    public TextView refresh;
    public TextView shared;
    public ImageView sharedQRCode;
    public CardView smartConfig;
    public TextView textHotspot;
    public TextView textMessage;
    public Toolbar toolbar;

    /**
     * What each viewN means depends on the variant, so callers must pass the views in the order
     * the chosen case reads them; a view of the wrong type fails its cast.
     */
    public ActivityAPConnectHotspotBinding(View rootView, View view1, View view2, View view3, View view4, View view5, int variant) {
        this.rootView = (LinearLayout) rootView;
        // A variant outside 0 to 3 falls to default and leaves every field except rootView null.
        switch (variant) {
            case 0: // activity_app_change_passwd (ActivityAppChangePasswd)
                newPassword = (EditText) view1;
                newPassword2 = (EditText) view2;
                oldPassword = (EditText) view3;
                phoneSignInButton = (Button) view4;
                break;
            case 1: // activity_discover_share_device (ActivityDiscoverShareDevice)
                // This screen's views start at view2, and view1 is not stored.
                refresh = (TextView) view2;
                shared = (TextView) view3;
                sharedQRCode = (ImageView) view4;
                break;
            case 2: // activity_ap_connect_hotspot (ActivityAPConnectHotspot)
                buttonConnect = (Button) view1;
                buttonNext = (Button) view2;
                textHotspot = (TextView) view3;
                textMessage = (TextView) view4;
                break;
            case 3: // activity_config_device_select_config_method (ConfigDeviceSelectConfigMethodActivity)
                // Only this variant reads view5, and it must be a Toolbar.
                apConfig = (CardView) view1;
                bluetoothConfig = (CardView) view2;
                qrCode = (CardView) view3;
                smartConfig = (CardView) view4;
                toolbar = (Toolbar) view5;
                break;
            default:
                break;
        }
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
