/*
 * Walks the user through device network-setup steps one page at a time, showing an image, an
 * instruction text and a confirmation checkbox for the current step. Every value comes from the
 * activity's intent. refreshGuide reads the device type, setup method and step index, picks the
 * matching ConfigType image and text arrays for the AP, QR-code, wired or smart method, and
 * indexes them with guide_index. onCreate attaches the checkbox, next and change listeners before
 * the first refreshGuide call, and onNewIntent runs refreshGuide again. The last step is found by
 * comparing guide_index with the image count, which switches the button label.
 */
package com.fenmedex.app.activity;

import listeners.GuideCheckListener;
import listeners.GuideClickListener;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fenmedex.app.adapter.ConfigNetworkMethod;
import com.fenmedex.app.adapter.ConfigType;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import binding.ActivityAboutAppBinding;
import helper.ActivityHelper;
import views.ViewFinder;

public class ConfigDeviceGuideActivity extends BaseActivity {
    public ActivityAboutAppBinding binding;
    public static final int NO_VALUE = 0;
    /**
     * The number of steps of the active method, taken from the length of its image array; it is
     * left unchanged when that array is null or empty.
     */
    public int stepCount;
    public int configDeviceType; // 配网的具体类型
    public int networkMethod; // 配网方式
    public int guideIndex; // 配网引导索引
    public String ssid; // WI-Fi 名称
    public String password; // WI-Fi 密码
    public String bssid; // WI-Fi BSSID

    /**
     * Both defaults are overwritten by refreshGuide, which reads them from the intent.
     */
    public ConfigDeviceGuideActivity() {
        networkMethod = 0;
        guideIndex = 0;
    }

    @Override
    public void setupToolbar() {
        ActivityHelper.setupToolbar(ConfigDeviceGuideActivity.this, 0, null);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_config_device_guide, null, false);
        // Each lookup updates id first, so the exception at the end names the first view the
        // layout lacks.
        int id = R.id.button_change;
        ImageButton buttonChange = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_change);
        if (buttonChange != null) {
            id = R.id.button_next;
            Button buttonNext = (Button) ViewFinder.findChildViewById(view, R.id.button_next);
            if (buttonNext != null) {
                id = R.id.check_box;
                CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(view, R.id.check_box);
                if (checkBox != null) {
                    id = R.id.image_anim;
                    ImageView imageAnim = (ImageView) ViewFinder.findChildViewById(view, R.id.image_anim);
                    if (imageAnim != null) {
                        id = R.id.text_message;
                        TextView textMessage = (TextView) ViewFinder.findChildViewById(view, R.id.text_message);
                        if (textMessage != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                binding = new ActivityAboutAppBinding((LinearLayout) view, buttonChange, buttonNext,
                                        checkBox, imageAnim, textMessage, toolbar);
                                setContentView(binding.getRoot());
                                ((CheckBox) binding.checkBox).setOnCheckedChangeListener(new GuideCheckListener(this));
                                ((Button) binding.buttonNext).setOnClickListener(new GuideClickListener(this, 0));
                                ((ImageButton) binding.buttonChange).setOnClickListener(new GuideClickListener(this, 1));

                                // The listeners are attached before this call, so when
                                // refreshGuide resets the checkbox, GuideCheckListener is already
                                // in place and sees a change from checked to unchecked.
                                refreshGuide();
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void refreshGuide() {
        Intent intent = getIntent();
        // -1 marks an absent extra. An unknown device type ends the refresh below, and an absent
        // method is replaced by the type's default.
        configDeviceType = intent.getIntExtra("configDeviceType", -1);
        networkMethod = intent.getIntExtra("networkMethod", -1);
        // guide_index is used directly as an array index, so it must lie within every image, text
        // and check-text array of the chosen method.
        guideIndex = intent.getIntExtra("guide_index", 0);
        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("password");
        bssid = intent.getStringExtra("bssid");

        ((CheckBox) binding.checkBox).setChecked(false);

        // When no ConfigType matches, the method returns after only unchecking the box, and the
        // image, texts, title and button keep their previous state.
        ConfigType configType = ConfigType.fromId(configDeviceType);
        if (configType == null) {
            return;
        }
        // For example, with no networkMethod extra the value is -1, so the branch choice below
        // uses the id of the ConfigType's defaultMethod.
        if (networkMethod == -1) {
            networkMethod = configType.defaultMethod().id;
        }
        ((ImageButton) binding.buttonChange).setVisibility((configType.networkMethod() == ConfigNetworkMethod.SmartAndAp)? View.VISIBLE : View.GONE);

        // Branches on the method id. AP, QR code and wired each have their own arrays and title,
        // and any other id falls to the last branch.
        if (networkMethod == ConfigNetworkMethod.AP.id) {
            setTitle(R.string.title_ap_config);
            Integer[] apImageArr = configType.getApImages();
            if (apImageArr != null && apImageArr.length > NO_VALUE) {
                // For example, with three AP images stepCount is 3. At guide_index 0 and 1 the
                // button reads 下一步 (next), and at index 2 the check 2 >= 3 - 1 holds, so it reads
                // 准备完毕 (ready); a null image array also gives 准备完毕.
                stepCount = apImageArr.length;
                ((ImageView) binding.imageAnim).setImageResource(apImageArr[guideIndex]);
            }
            // Text arrays use the same guide_index as the images, so each needs an entry for every
            // step shown.
            String[] apText = configType.getApTexts();
            if (apText != null && apText.length > NO_VALUE) {
                ((TextView) binding.textMessage).setText(apText[guideIndex]);
            }
            String[] apCheckText = configType.getApCheckTexts();
            if (apCheckText != null && apCheckText.length > NO_VALUE) {
                ((CheckBox) binding.checkBox).setText(apCheckText[guideIndex]);
            }
            ((Button) binding.buttonNext).setText((apImageArr == null || guideIndex >= apImageArr.length - 1)? "准备完毕" : "下一步");
        } else if (networkMethod == ConfigNetworkMethod.QrCode.id) {
            // Follows the same pattern as the AP branch, using the QR-code arrays.
            setTitle(R.string.title_scan_config);
            Integer[] qrImageArr = configType.getQrImages();
            if (qrImageArr != null && qrImageArr.length > NO_VALUE) {
                stepCount = qrImageArr.length;
                ((ImageView) binding.imageAnim).setImageResource(qrImageArr[guideIndex]);
            }
            String[] qrText = configType.getQrTexts();
            if (qrText != null && qrText.length > NO_VALUE) {
                ((TextView) binding.textMessage).setText(qrText[guideIndex]);
            }
            String[] qrCheckText = configType.getQrCheckTexts();
            if (qrCheckText != null && qrCheckText.length > NO_VALUE) {
                ((CheckBox) binding.checkBox).setText(qrCheckText[guideIndex]);
            }
            ((Button) binding.buttonNext).setText((qrImageArr == null || guideIndex >= qrImageArr.length - 1)? "准备完毕" : "下一步");
        } else if (networkMethod == ConfigNetworkMethod.Wired.id) {
            // Unlike the other branches, the wired title is a literal string rather than a string
            // resource.
            setTitle("有线配网");
            Integer[] wiredImageArr = configType.getWiredImages();
            if (wiredImageArr != null && wiredImageArr.length > NO_VALUE) {
                stepCount = wiredImageArr.length;
                ((ImageView) binding.imageAnim).setImageResource(wiredImageArr[guideIndex]);
            }
            String[] wiredText = configType.getWiredTexts();
            if (wiredText != null && wiredText.length > NO_VALUE) {
                ((TextView) binding.textMessage).setText(wiredText[guideIndex]);
            }
            String[] wiredCheckTexts = configType.getWiredCheckTexts();
            if (wiredCheckTexts != null && wiredCheckTexts.length > NO_VALUE) {
                ((CheckBox) binding.checkBox).setText(wiredCheckTexts[guideIndex]);
            }
            ((Button) binding.buttonNext).setText((wiredImageArr == null || guideIndex >= wiredImageArr.length - 1)? "准备完毕" : "下一步");
        } else {
            // Reached for the smart method and for any method id not matched above.
            setTitle(R.string.title_smart_config);
            Integer[] smartImageArr = configType.getSmartImages();
            if (smartImageArr != null && smartImageArr.length > NO_VALUE) {
                stepCount = smartImageArr.length;
                ((ImageView) binding.imageAnim).setImageResource(smartImageArr[guideIndex]);
            }
            String[] smartText = configType.getSmartTexts();
            if (smartText != null && smartText.length > NO_VALUE) {
                ((TextView) binding.textMessage).setText(smartText[guideIndex]);
            }
            String[] smartCheck = configType.getSmartCheckTexts();
            if (smartCheck != null && smartCheck.length > NO_VALUE) {
                ((CheckBox) binding.checkBox).setText(smartCheck[guideIndex]);
            }
            ((Button) binding.buttonNext).setText((smartImageArr == null || guideIndex >= smartImageArr.length - 1)? "准备完毕" : "下一步");
        }

        // An AnimationDrawable set as the image does not play on its own, so it is started here
        // whenever the step image is one.
        Drawable drawable = ((ImageView) binding.imageAnim).getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the refresh again with the activity's getIntent(), whose extras decide the step
        // shown.
        refreshGuide();
    }
}
