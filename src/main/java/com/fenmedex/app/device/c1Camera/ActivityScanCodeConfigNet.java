/*
 * Draws the intent's "code" text as a QR image on screen. onCreate checks five views, binds them,
 * and hands the complete button and the check box to their listeners. Then, when the text is not
 * empty, it encodes the text into a 600 by 600 black and white bitmap, shows it and disables the
 * complete button. With no code the image view and button are left as the layout set them.
 */
package com.fenmedex.app.device.c1Camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.fenmedex.app.activity.deviceConfig.SwitchCheckedListener;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;
import app.config.TimePickerDialogBinding;
import app.ui.ClickActionListener;
import views.ViewFinder;

import java.util.Hashtable;

public class ActivityScanCodeConfigNet extends BaseActivity {

    public TimePickerDialogBinding binding;

    @Override
    public final void onToolbarReady() {
        // API 23 and up get a transparent status bar with dark icons; older versions get a
        // half-tinted colour resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_scan_code_config_net, null, false);
        // i tracks the id being looked up, so the throw at the end names the first missing view.
        int i = R.id.buttonScanCodeComplete;
        Button button_scan_code_complete = (Button) ViewFinder.findChildViewById(root, R.id.buttonScanCodeComplete);
        if (button_scan_code_complete != null) {
            i = R.id.check_box;
            CheckBox check_box = (CheckBox) ViewFinder.findChildViewById(root, R.id.check_box);
            if (check_box != null) {
                i = R.id.imageQRCode;
                ImageView image_q_r_code = (ImageView) ViewFinder.findChildViewById(root, R.id.imageQRCode);
                if (image_q_r_code != null) {
                    i = R.id.text_message;
                    TextView text_message = (TextView) ViewFinder.findChildViewById(root, R.id.text_message);
                    if (text_message != null) {
                        i = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
                        if (toolbar != null) {
                            this.binding = new TimePickerDialogBinding((LinearLayout) root, button_scan_code_complete, check_box, image_q_r_code, text_message, toolbar, 16);
                            setContentView(this.binding.getRoot());

                            ((Button) this.binding.firstView).setOnClickListener(new ClickActionListener(this, 28));
                            ((CheckBox) this.binding.secondView).setOnCheckedChangeListener(new SwitchCheckedListener(this, 3));
                            // A null or empty extra skips the whole drawing step.
                            String qr_code = getIntent().getStringExtra("code");
                            if (!TextUtils.isEmpty(qr_code)) {
                                // Stays null if encoding fails, and the null is still passed to
                                // the image view below.
                                Bitmap bitmap = null;
                                try {
                                    if (qr_code != null && !"".equals(qr_code) && qr_code.length() >= 1) {
                                        Hashtable<EncodeHintType, String> hst = new Hashtable<>();
                                        // The UTF-8 hint makes text outside ASCII encode as UTF-8
                                        // bytes.
                                        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                                        // The writer returns a matrix of exactly the requested 600
                                        // by 600 size, with the code scaled to fit.
                                        BitMatrix bitMatrix = new QRCodeWriter().encode(qr_code, BarcodeFormat.QR_CODE, 600, 600, hst);
                                        // 360000 is 600 × 600, one ARGB int per pixel.
                                        int[] pixels = new int[360000];
                                        // Rows are filled in order, so each pixel's slot is y *
                                        // 600 + x.
                                        for (int y = 0; y < 600; y++) {
                                            for (int x = 0; x < 600; x++) {
                                                if (bitMatrix.get(x, y)) {
                                                    // Example: pixel x = 10, y = 2 lands at 2 * 600 + 10
                                                    // = 1210. Set cells are opaque black and all others
                                                    // opaque white.
                                                    pixels[y * 600 + x] = 0xff000000;
                                                } else {
                                                    pixels[y * 600 + x] = 0xffffffff;
                                                }
                                            }
                                        }

                                        // ARGB_8888 matches the 32-bit ARGB ints built above.
                                        bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
                                        // Stride 600 equals the width, so the array's rows are
                                        // read back to back with no padding.
                                        bitmap.setPixels(pixels, 0, 600, 0, 0, 600, 600);
                                    }
                                } catch (WriterException e) {
                                    // On failure the bitmap stays null, setting it clears the
                                    // image view, and the complete button is still disabled.
                                    e.printStackTrace();
                                }
                                ((ImageView) this.binding.thirdView).setImageBitmap(bitmap);
                                ((Button) this.binding.firstView).setEnabled(false);
                            }
                            // Returning here skips the throw that any failed lookup falls through
                            // to.
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
