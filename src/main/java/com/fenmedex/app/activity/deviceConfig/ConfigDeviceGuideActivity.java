/*
 * Walks the user through device-specific setup steps for network provisioning. refreshGuide reads
 * the device type, method code, step index and Wi-Fi credentials from the activity's intent, finds
 * the matching DeviceInfo, and shows that step's image, message and checkbox text. Method code 1
 * selects the AP set, 2 the scan set, 4 the wired set, and any other code the smart set. onCreate
 * wires the checkbox, next and change controls to helper listeners and renders the first view, and
 * onNewIntent re-renders through the same method.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import app.binding.SevenSlotBinding;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import guide.ConfigMode;
import app.infrared.ui.DeviceInfo;
import views.ViewFinder;

/**
 * 设备配网向导
 */
public class ConfigDeviceGuideActivity extends BaseActivity {

    //配网设备类型
    public int configDeviceType;
    //步骤数
    public int guideCount;
    //步骤seq
    public int guideIndex = 0;

    //配网方式
    public int networkMethod = 0;

    /**
     * Going by the casts, c is the mode-change ImageButton, d the next Button, e the CheckBox, f
     * the step image and h the message text.
     */
    public SevenSlotBinding binding;

    /**
     * The ssid, password and bssid are copied from the intent on every refreshGuide call.
     */
    public String ssid;

    public String password;

    public String bssid;

    @Override
    public final void onToolbarReady() {
        // 实现白底黑字
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏中字体的颜色为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            //让 toolbar 的状态栏变色
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    /**
     * 更新页面内容
     */
    public final void refreshGuide() {
        // All state is reloaded from getIntent() each time, so the step shown is set by the
        // "guide_index" extra, not by the current field value. Missing extras give -1 for the
        // device type and method code and 0 for the step.
        Intent intent = getIntent();
        configDeviceType = intent.getIntExtra("configDeviceType", -1);
        networkMethod = intent.getIntExtra("networkMethod", -1);
        guideIndex = intent.getIntExtra("guide_index", 0);
        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("password");
        bssid = intent.getStringExtra("bssid");

        ((CheckBox) binding.e).setChecked(false);

        // This is a linear search over the enum values in which the first entry whose type matches
        // wins.
        DeviceInfo deviceInfo = null;
        for (DeviceInfo info : DeviceInfo.values()) {
            if (info.type == configDeviceType) {
                deviceInfo = info;
                break;
            }
        }

        // For an unknown device type the method returns after only unchecking the box, so the
        // title, image, text and button keep their previous contents.
        if (deviceInfo == null) {
            return;
        }

        // A method code of -1 means the intent gave none, so the device's default method is used
        // instead.
        if (networkMethod == -1) {
            networkMethod = deviceInfo.getDefaultConfigMethod().code;
        }

        // The change-mode button appears only for devices whose config mode is SmartAndAp, since
        // those are the only ones with two methods to switch between.
        if (deviceInfo.getConfigMode() != ConfigMode.SmartAndAp) {
            ((ImageButton) binding.c).setVisibility(View.GONE);
        } else {
            ((ImageButton) binding.c).setVisibility(View.VISIBLE);
        }

        if (networkMethod == 1) {
            setTitle(R.string.title_ap_config);
            // guideIndex indexes the image, message and checkbox arrays directly, so it must be
            // below each non-empty array's length or an ArrayIndexOutOfBoundsException follows.
            // guideCount is updated only when the images array is non-empty.
            Integer[] animArray = deviceInfo.getApImages();
            if (animArray != null && animArray.length > 0) {
                guideCount = animArray.length;
                ((ImageView) binding.f).setImageResource(animArray[guideIndex]);
            }
            String[] messageArray = deviceInfo.getApMessages();
            if (messageArray != null && messageArray.length > 0) {
                ((TextView) binding.h).setText(messageArray[guideIndex]);
            }
            String[] checkBoxArray = deviceInfo.getApCheckTexts();
            if (checkBoxArray != null && checkBoxArray.length > 0) {
                ((CheckBox) binding.e).setText(checkBoxArray[guideIndex]);
            }

            // The label switches on the last image. With 3 images, steps 0 and 1 show "下一步" and
            // step 2 shows "准备完毕". A null image array shows "准备完毕" at once.
            String buttonTest = "下一步";
            if (animArray == null || guideIndex >= animArray.length - 1) {
                buttonTest = "准备完毕";
            }
            ((Button) binding.d).setText(buttonTest);
        } else if (networkMethod == 2) {
            setTitle(R.string.title_scan_config);
            Integer[] animArray = deviceInfo.getScanImages();
            if (animArray != null && animArray.length > 0) {
                guideCount = animArray.length;
                ((ImageView) binding.f).setImageResource(animArray[guideIndex]);
            }
            String[] messageArray = deviceInfo.getScanMessages();
            if (messageArray != null && messageArray.length > 0) {
                ((TextView) binding.h).setText(messageArray[guideIndex]);
            }
            String[] checkBoxArray = deviceInfo.getScanCheckTexts();
            if (checkBoxArray != null && checkBoxArray.length > 0) {
                ((CheckBox) binding.e).setText(checkBoxArray[guideIndex]);
            }

            String buttonTest = "下一步";
            if (animArray == null || guideIndex >= animArray.length - 1) {
                buttonTest = "准备完毕";
            }
            ((Button) binding.d).setText(buttonTest);
        } else if (networkMethod == 4) {
            // Wired mode uses a literal title, while the other three modes use string resources.
            setTitle("有线配网");
            Integer[] animArray = deviceInfo.getWiredImages();
            if (animArray != null && animArray.length > 0) {
                guideCount = animArray.length;
                ((ImageView) binding.f).setImageResource(animArray[guideIndex]);
            }
            String[] messageArray = deviceInfo.getWiredMessages();
            if (messageArray != null && messageArray.length > 0) {
                ((TextView) binding.h).setText(messageArray[guideIndex]);
            }
            String[] checkBoxArray = deviceInfo.getWiredCheckTexts();
            if (checkBoxArray != null && checkBoxArray.length > 0) {
                ((CheckBox) binding.e).setText(checkBoxArray[guideIndex]);
            }

            String buttonTest = "下一步";
            if (animArray == null || guideIndex >= animArray.length - 1) {
                buttonTest = "准备完毕";
            }
            ((Button) binding.d).setText(buttonTest);
        } else {
            // Any code other than 1, 2 or 4, including 0, falls through to the smart-config images
            // and texts.
            setTitle(R.string.title_smart_config);
            Integer[] animArray = deviceInfo.getSmartImages();
            if (animArray != null && animArray.length > 0) {
                guideCount = animArray.length;
                ((ImageView) binding.f).setImageResource(animArray[guideIndex]);
            }
            String[] messageArray = deviceInfo.getSmartMessages();
            if (messageArray != null && messageArray.length > 0) {
                ((TextView) binding.h).setText(messageArray[guideIndex]);
            }
            String[] checkBoxArray = deviceInfo.getSmartCheckTexts();
            if (checkBoxArray != null && checkBoxArray.length > 0) {
                ((CheckBox) binding.e).setText(checkBoxArray[guideIndex]);
            }

            String buttonTest = "下一步";
            if (animArray == null || guideIndex >= animArray.length - 1) {
                buttonTest = "准备完毕";
            }
            ((Button) binding.d).setText(buttonTest);
        }

        // Step images that are frame animations are started here, while static drawables are left
        // as they are.
        Drawable drawable = ((ImageView) binding.f).getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_config_device_guide, null, false);
        // id tracks the lookup in progress so the exception below names the first missing view.
        int id = R.id.button_change;
        ImageButton changeButton = (ImageButton) ViewFinder.findChildView(view, R.id.button_change);
        if (changeButton != null) {
            id = R.id.button_next;
            Button nextButton = (Button) ViewFinder.findChildView(view, R.id.button_next);
            if (nextButton != null) {
                id = R.id.check_box;
                CheckBox checkBox = (CheckBox) ViewFinder.findChildView(view, R.id.check_box);
                if (checkBox != null) {
                    id = R.id.image_anim;
                    ImageView animImage = (ImageView) ViewFinder.findChildView(view, R.id.image_anim);
                    if (animImage != null) {
                        id = R.id.layout_button;
                        LinearLayout buttonLayout = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_button);
                        if (buttonLayout != null) {
                            id = R.id.text_message;
                            TextView messageText = (TextView) ViewFinder.findChildView(view, R.id.text_message);
                            if (messageText != null) {
                                id = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new SevenSlotBinding((LinearLayout) view, changeButton, nextButton, checkBox,
                                            animImage, buttonLayout, messageText, toolbar, 1);
                                    setContentView(binding.getRoot());

                                    ((CheckBox) binding.e).setOnCheckedChangeListener(new SwitchCheckedListener(this, 0));

                                    ((Button) binding.d).setOnClickListener(new ConfigDeviceGuideClickListener(this, 0));

                                    ((ImageButton) binding.c).setOnClickListener(new ConfigDeviceGuideClickListener(this, 1));

                                    // The first render happens only after the binding and
                                    // listeners are set, because refreshGuide writes through
                                    // binding.
                                    refreshGuide();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Re-renders from getIntent() without recreating the activity.
        refreshGuide();
    }
}
