/*
 * Shows who a device has been shared with and lets the owner manage that list. onCreate inflates
 * the layout and checks its required views. It then reads the device serial and name from the
 * launching intent and sets up the list with a header line and an empty-state message. Each
 * onResume fetches the authorized users for that serial through DeviceAuthApi.
 * ShareDeviceInfoConsumer instances are hooked on subscribe, success and error, and
 * ShareDeviceUnbindListener runs when the request ends. SharedUserAdapter turns each returned JSON
 * user into an icon and a label chosen by user type.
 */
package com.fenmedex.app.activity.accountCenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import account.ui.ShareDeviceInfoConsumer;
import account.ui.ShareDeviceUnbindListener;

import app.api.DeviceAuthApi;

import layouts.ActivityDeviceSensorKP7C3Binding;





import app.ui.ClickActionListener;

import app.util.AutoDisposeLifecycle;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.binding.EmptyViewBinding;

public class ActivityAppShareDeviceInfo extends BaseActivity {
    public static final int DEFAULT_VALUE;
    public String deviceSn;
    public SharedUserAdapter sharedUserAdapter;
    public ActivityDeviceSensorKP7C3Binding binding;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onToolbarReady() {
        // From API 23 (M) on, the status bar becomes transparent with the light-status-bar flag;
        // below that, the bar gets the half-transparent colour resource instead.
        // setSystemUiVisibility replaces the whole flag set rather than adding to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_share_device_info, null, false);
        // missingId always holds the id of the view being looked up next, so if any lookup returns
        // null the exception at the end names that view; e.g. a layout without R.id.recyclerView
        // fails with the recyclerView resource name, not AddShareDevice.
        int missingId = R.id.AddShareDevice;
        MaterialButton addShareDevice = (MaterialButton) ViewFinder.findChildViewById(view, R.id.AddShareDevice);
        if (addShareDevice != null) {
            missingId = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recyclerView);
            if (recyclerView != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    binding = new ActivityDeviceSensorKP7C3Binding((LinearLayout) view, addShareDevice, recyclerView,
                            toolbar, 3);
                    setContentView(binding.getRoot());

                    binding.addShareDevice.setOnClickListener(new ClickActionListener(this, 8));

                    Intent intent = getIntent();
                    // deviceSn is kept for onResume, which sends it as the device key of the
                    // authorized-users request.
                    deviceSn = intent.getStringExtra("sn");

                    // The title is the device name followed directly by the shared_management
                    // string, with no separator added here.
                    String devName = new StringBuilder(intent.getStringExtra("dev_name"))
                            .append(getString(R.string.shared_management))
                            .toString();
                    setTitle(devName);

                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    sharedUserAdapter = new SharedUserAdapter();
                    sharedUserAdapter.bindToRecyclerView(binding.recyclerView);

                    EmptyViewBinding emptyView1 = EmptyViewBinding.inflate(LayoutInflater.from(this));
                    emptyView1.textMessage.setText(getString(R.string.notsharedpeople));
                    // The adapter shows this view while its data list is empty, both before the
                    // first response and when nobody has access.
                    sharedUserAdapter.setEmptyView(emptyView1.getRoot());

                    TextView textView = new TextView(this);
                    textView.setText(R.string.text_shared_users);
                    textView.setTextColor(getResources().getColor(R.color.text_color_normal));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
                    int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.content_padding_horizontal);
                    // Vertical padding is 12 dp converted to pixels for the screen density, e.g.
                    // 36 px at density 3; horizontal padding reuses the content dimension.
                    int paddingVertical = ConvertUtils.dp2px(12f);
                    textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    sharedUserAdapter.setHeaderView(textView);

                    // This listener receives taps on child views registered in convert, which here
                    // is the unbind image of each row.
                    sharedUserAdapter.setOnItemChildClickListener(new ShareDeviceUnbindListener(this));
                    return;
                }
            }
        }
        // Reached only when one of the three lookups fails; getResourceName turns the id into its
        // full resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // This runs on every resume, not just on create, so the list is fetched again when the
        // user comes back to this screen.
        Single call = DeviceAuthApi.getUserAuthDevices(deviceSn);
        ShareDeviceInfoConsumer infoConsumer = new ShareDeviceInfoConsumer(this, 0);
        Single request = call.doOnSubscribe(infoConsumer);
        ShareDeviceUnbindListener unbindListener = new ShareDeviceUnbindListener(this);
        Single wrapper = request.doFinally(unbindListener);
        // The request is wrapped in the scope from AutoDisposeLifecycle.scopeOnDestroy(this)
        // before subscribing; the first consumer gets the success value and the second the error.
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(wrapper)
                .subscribe(new ShareDeviceInfoConsumer(this, 1), new ShareDeviceInfoConsumer(this, 2));
    }

    /**
     * Binds each JsonNode of the user list to a row of view_app_list_scene_card; it starts with
     * null data, which BaseQuickAdapter treats as an empty list.
     */
    public final class SharedUserAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public SharedUserAdapter() {
            super(R.layout.view_app_list_scene_card, null);
        }

        @Override
        public final void convert(final BaseViewHolder helper, JsonNode item) {

            // Registers the unbind image as a child click target, so the activity's
            // OnItemChildClickListener receives its taps together with the row position.
            helper.addOnClickListener(R.id.image_unbind);

            ImageView scen_devImage = helper.getView(R.id.scen_devImage);
            TextView text1 = helper.getView(R.id.text1);

            // A missing user_type reads as 5, so such a row shows as a guest; any other unmatched
            // value, e.g. 4, keeps the unknown text and help icon set just below.
            int userType = item.path("user_type").asInt(5);
            String userTypeName = getString(R.string.common_text_unknown);
            int userTypeImageResId = R.drawable.ic_help_70dp;
            switch (userType) {
                case 2: {
                    // Phone users are labelled with their number; a missing phone field yields an
                    // empty label.
                    userTypeName = item.path("phone").asText("");
                    userTypeImageResId = R.drawable.share_icon_phone;
                    break;
                }
                case 3: {
                    userTypeName = getString(R.string.text_qq_users);
                    userTypeImageResId = R.drawable.share_icon_qq;
                    break;
                }
                case 7: {
                    userTypeName = getString(R.string.text_wechat_users);
                    userTypeImageResId = R.drawable.share_icon_wechat;
                    break;
                }
                case 5: {
                    userTypeName = getString(R.string.text_tourist);
                    userTypeImageResId = R.drawable.share_icon_guest;
                    break;
                }
            }

            scen_devImage.setImageResource(userTypeImageResId);
            text1.setText(userTypeName);
        }
    }
}
