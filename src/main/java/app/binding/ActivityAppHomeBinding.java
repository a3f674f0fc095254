/*
 * Inflates the home layout without a parent and resolves its drawer, house list, navigation bar
 * and account views by id once, holding them in final fields for the screen's lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fenmedex.neutral.R;

/**
 * The home screen: a drawer with the account and the houses beside the tabbed content.
 */
public final class ActivityAppHomeBinding {

    public final DrawerLayout rootView;
    public final View buttonHouseManage;
    public final ImageView imageAvatar;
    public final ListView listHouses;
    public final BottomNavigationView navigation;
    public final TextView textDevicesNumber;
    public final TextView textUserName;

    public ActivityAppHomeBinding(DrawerLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole inflated tree. An id the layout lacks gives null rather
        // than an error, so the problem only shows when that field is used.
        this.buttonHouseManage = rootView.findViewById(R.id.button_house_manage);
        this.imageAvatar = rootView.findViewById(R.id.image_avatar);
        this.listHouses = rootView.findViewById(R.id.list_houses);
        this.navigation = rootView.findViewById(R.id.navigation);
        this.textDevicesNumber = rootView.findViewById(R.id.text_devices_number);
        this.textUserName = rootView.findViewById(R.id.text_user_name);
    }

    public static ActivityAppHomeBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own root is returned unattached,
        // and the caller must attach it. It must be a DrawerLayout or the cast throws.
        return new ActivityAppHomeBinding((DrawerLayout) inflater.inflate(R.layout.activity_app_home, null, false));
    }
}
