/*
 * Takes values from RxJava streams for the home screen and applies them to its views and state.
 * The position given at construction decides how each value is read. Position 0 takes a device
 * summary and shows its count. Position 1 takes user info and shows the name and a round avatar.
 * Position 2 takes the house list and selects the first expanded house, and any other position
 * takes a Throwable and toasts its message. No branch checks the value's type before casting, so a
 * value of the wrong type throws ClassCastException.
 */
package app.callback;

import android.graphics.drawable.Drawable;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.user.UserBase;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.app.user.UserRegistry;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import androidx.core.content.ContextCompat;
import app.util.EventBus;
import event.DeviceSummary;
import event.TabEvent;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles results for {@link ActivityAppHome}; {@link #position} selects which result is handled.
 */
public final class HomeUpdateConsumer implements Consumer {
    /**
     * Fixed for the object's life; ItemClickHandler passes 4 to use an instance as an error
     * handler, which reaches the default branch.
     */
    public final int position;
    public final ActivityAppHome home;

    public HomeUpdateConsumer(ActivityAppHome home, int position) {
        this.position = position;
        this.home = home;
    }

    @Override
    public final void accept(Object o) {
        switch (this.position) {
            case 0:
                DeviceSummary deviceSummary = (DeviceSummary) o;
                this.home.binding.textDevicesNumber.setText(this.home.getString(R.string.text_devices_number, deviceSummary.count));
                return;
            case 1:
                UserInfoStore userInfoStore = (UserInfoStore) o;
                this.home.binding.textUserName.setText(userInfoStore.getDisplayName());
                UserBase currentUser = UserRegistry.currentUser();
                // The placeholder shows until the avatar loads, and it is taken from the current
                // user's context rather than from the activity.
                Drawable loadDrawable = ContextCompat.getDrawable(currentUser.context, R.drawable.account_center_icon);
                com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(this.home);
                String avatar = userInfoStore.getAvatar();
                com.bumptech.glide.RequestBuilder<Drawable> options = manager.load(avatar).placeholder(loadDrawable).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
                com.bumptech.glide.RequestBuilder<Drawable> request = options.circleCrop().skipMemoryCache(false);
                // DiskCacheStrategy.ALL keeps both the downloaded image and the circle-cropped
                // result on disk.
                com.bumptech.glide.RequestBuilder<Drawable> cachedRequest = request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                cachedRequest.into(this.home.binding.imageAvatar);
                return;
            case 2:
                List list = (List) o;
                ArrayList arrayList = this.home.houses;
                // Clearing and refilling keeps the same list object that home.houses refers to, so
                // other holders of that reference see the new contents.
                arrayList.clear();
                arrayList.addAll(list);
                int i = 0;
                // Only the first expanded house is published and checked, then the loop stops. For
                // example, with expanded flags [false, true, true], index 1 is chosen and index 2
                // is ignored. If no house is expanded, nothing is selected.
                while (i < arrayList.size()) {
                    if (!((House) arrayList.get(i)).expanded) {
                        i++;
                        continue;
                    }
                    House house = (House) arrayList.get(i);
                    this.home.currentHouse.onNext(house);
                    EventBus.INSTANCE.postSticky(new TabEvent(house));
                    this.home.binding.listHouses.setItemChecked(i, true);
                    break;
                }
                // Runs whether or not a house was selected, so the list always shows the new
                // contents.
                this.home.houseAdapter.notifyDataSetChanged();
                return;
            case 3:
                Throwable error = (Throwable) o;
                int requestCode = ActivityAppHome.REQUEST_CODE;
                ToastHelper.show(this.home, error.getLocalizedMessage());
                return;
            default:
                Throwable failure = (Throwable) o;
                int defaultRequestCode = ActivityAppHome.REQUEST_CODE;
                ToastHelper.show(this.home, failure.getLocalizedMessage());
                return;
        }
    }
}
