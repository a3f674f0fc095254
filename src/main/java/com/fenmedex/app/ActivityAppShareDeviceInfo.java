/*
 * Shows the users a device is shared with and opens the share screen for that device. onCreate
 * checks that each required child view is present, builds the binding, and wires two listeners:
 * the add button and the unbind icon on each row. It also stores the serial and authorization flag
 * from the launching intent in fields, so the add click can pass them on. Each onResume fetches
 * the share info for that serial and gives the "users" array to the adapter. The adapter draws one
 * row per user, with an icon and label picked from the user's type, and onResume shows or hides
 * the empty-state text.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import api.DeviceShareApi;
import binding.ActivityAppShareDeviceInfoBinding;
import scope.ScopeProvider;
import toast.ToastUtils;

public class ActivityAppShareDeviceInfo extends BaseActivity {

    public static final int REQUEST_CODE = 0;

    public ActivityAppShareDeviceInfoBinding binding;
    public ShareUserAdapter shareUserAdapter;
    /**
     * Read from the "sn" extra in onCreate. Both the add-share click and every onResume fetch use
     * it, and it is null when the extra is absent.
     */
    public String sn;
    /**
     * Forwarded unchanged to the share screen as "is_authfrom". It is false when the extra is
     * absent.
     */
    public boolean isAuthFrom;

    @Override
    public void showHelp() {
        la.a_2.d(this, 0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and not attached, so the returned view is the layout root, which
        // becomes the content view below.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_share_device_info, null, false);

        // id is reassigned before each lookup. If a lookup yields null and control falls out of
        // the nested ifs, id still names the view that was missing.
        int id = R.id.AddShareDevice;
        TextView addShareDevice = (TextView) e.a_2.f(view, id);
        if (addShareDevice != null) {
            id = R.id.NoSharePeople;
            TextView noSharePeople = (TextView) e.a_2.f(view, id);
            if (noSharePeople != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) e.a_2.f(view, id);
                if (recyclerView != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) e.a_2.f(view, id);
                    if (toolbar != null) {
                        // The layout's top element must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        LinearLayout root = (LinearLayout) view;
                        binding = new ActivityAppShareDeviceInfoBinding(root, addShareDevice, noSharePeople, recyclerView, toolbar);
                        setContentView(root);

                        // The listener reads sn and isAuthFrom when clicked, not when registered,
                        // so it sees the values assigned from the intent a few lines below.
                        binding.addShareDevice.setOnClickListener((v) ->
                        {
                            Intent intent = new Intent(ActivityAppShareDeviceInfo.this, ActivityAppShareDevice.class);
                            intent.putExtra("sn", sn);
                            intent.putExtra("is_authfrom", isAuthFrom);
                            startActivity(intent);
                        });

                        Intent intent = getIntent();
                        sn = intent.getStringExtra("sn");
                        String dev_name = intent.getStringExtra("dev_name");
                        isAuthFrom = intent.getBooleanExtra("is_authfrom", false);
                        // The title is the device name followed by the shared-management suffix. A
                        // missing "dev_name" extra makes StringBuilder append the text "null".
                        setTitle(new StringBuilder()
                                .append(dev_name)
                                .append(getString(R.string.shared_management))
                                .toString());
                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

                        shareUserAdapter = new ShareUserAdapter();
                        // Sets this adapter on the recycler view, so later setNewData and notify
                        // calls redraw that list.
                        shareUserAdapter.bindToRecyclerView(binding.recyclerView);
                        // Fires for the unbind image registered in convert. The dialog cannot be
                        // cancelled by touching outside, and its only button has no listener, so
                        // tapping it just dismisses the dialog.
                        shareUserAdapter.setOnItemChildClickListener((adapter, itemView, position) ->
                        {
                            String string = getString(R.string.text_desc_unbind_sharedevice);
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder
                                    .setTitle(android.R.string.dialog_alert_title)
                                    .setMessage(string)
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.go_back, null);
                            builder.show();
                        });
                        // Skips the missing-view exception below once every view has been found.
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored id into its
        // resource name for the message.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The request runs on every resume, so the list reflects shares added in the screen opened
        // from the add button.
        DeviceShareApi.getShareInfo(sn)
                .l(disposable -> binding.noSharePeople.setVisibility(View.GONE))
                .j(() -> shareUserAdapter.notifyDataSetChanged())
                .v(ScopeProvider.from(this))
                .e(node -> {
                    // path returns a missing node when "users" is absent, and iterating it yields
                    // no elements, so the list ends up empty instead of failing.
                    List<JsonNode> users = new ArrayList<>();
                    for (JsonNode user : node.path("users")) {
                        users.add(user);
                    }
                    shareUserAdapter.setNewData(users);
                    // For example, a response with two users gives size 2 and hides the text,
                    // while a response with no "users" gives size 0 and shows it.
                    boolean isEmpty = shareUserAdapter.getData().size() == 0;
                    binding.noSharePeople.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                }, ex -> {
                    // On failure only a toast is shown, and the rows from the previous load stay
                    // on screen.
                    ToastUtils.show(this, getString(R.string.common_text_error));
                });
    }

    /**
     * Renders each share record as one row, reusing the scene card layout, and starts with no data
     * until setNewData supplies it.
     */
    public class ShareUserAdapter extends BaseQuickAdapter {
        public ShareUserAdapter() {
            super(R.layout.view_app_list_scene_card, null);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            // Items are the JsonNode records passed to setNewData in onResume. Any other item type
            // would fail this cast.
            JsonNode record = (JsonNode) item;

            // Registers the unbind image, so taps on it reach the activity's item-child click
            // listener together with the row position.
            helper.addOnClickListener(R.id.image_unbind);
            ImageView tagImg = helper.getView(R.id.scen_devImage);
            TextView textView = helper.getView(R.id.text1);
            // Every case except default replaces this label, so "unknown" only appears for
            // unmatched types.
            String tag = getString(R.string.common_text_unknown);
            int tagId = 0;

            // user_type: 2 phone, 3 QQ, 5 guest, 7 WeChat
            switch (record.path("user_type").asInt(5)) {
                // A record with no user_type reads as 5 and shows the guest icon. Any value other
                // than 2, 3, 5 or 7 falls to default.
                case 3:
                    tagId = R.drawable.share_icon_qq;
                    tag = getString(R.string.text_qq_users);
                    break;
                case 7:
                    tagId = R.drawable.share_icon_wechat;
                    tag = getString(R.string.text_wechat_users);
                    break;
                case 5:
                    tagId = R.drawable.share_icon_guest;
                    tag = getString(R.string.text_tourist);
                    break;
                case 2:
                    tagId = R.drawable.share_icon_phone;
                    // Phone users are labelled with their number instead of a type name. The label
                    // is empty when "phone" is missing.
                    tag = record.path("phone").asText("");
                    break;
                default:
                    // Unmatched types get the help icon and keep the "unknown" label.
                    tagId = R.drawable.ic_help_70dp;
                    break;

            }
            tagImg.setImageResource(tagId);
            textView.setText(tag);
        }
    }
}
