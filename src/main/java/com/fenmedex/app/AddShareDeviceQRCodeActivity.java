/*
 * QR scanner for adding devices: the camera view reports decoded text through onScanQRCodeSuccess,
 * and an image picked from the gallery is decoded and passed to the same method, so both sources
 * share one classification. That method sends the text by its shape to a URI handler, the 12-digit
 * device add screen, the camera add screen or the SN:/MODE: setup screen, and otherwise shows an
 * unrecognized toast. Camera permission is requested on every start and the camera is stopped on
 * every stop.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.fenmedex.app.activity.deviceConfig.ActivityAppConfigNewDeviceV2;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAddCamera;
import com.fenmedex.neutral.R;

import app.binding.DatePickerDialogBinding;
import app.bytes.UriRouter;
import app.callbacks.DispatchCallback;
import app.device.BitmapUtils;
import app.dialog.ToastHelper;
import com.orhanobut.logger.Logger;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import app.ui.QrShareClickListener;
import app.util.SinglePermissionRequester;
import views.ViewFinder;

import com.jaeger.library.StatusBarUtil;

import java.io.InputStream;
import java.util.Objects;
import java.util.regex.Pattern;

public class AddShareDeviceQRCodeActivity extends AppCompatActivity implements QRCodeView.Delegate {

    public static final int ZERO = 0;
    public DatePickerDialogBinding binding;

    /**
     * onActivityResult handles only results whose request code equals this value, 1.
     */
    public final Integer pickImageRequestCode = 1;

    public final SinglePermissionRequester permissionHelper = new SinglePermissionRequester(this, new DispatchCallback(this, 2));

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on each start, including returns from other screens, with a message that names the
        // app.
        String info = getString(R.string.permission_camera_use_to_scan, getString(R.string.app_name));
        permissionHelper.request(Build.VERSION_CODES.M, android.Manifest.permission.CAMERA, Integer.MAX_VALUE, info);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the delegate stops the scanner from calling back into this destroyed activity.
        binding.zxingView.stopCamera();
        binding.zxingView.setDelegate(null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        binding.zxingView.stopCamera();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_share_device_qrcode, null, false);
        // 记录正在查找的控件 ID，缺失时用于报错
        int missingId = R.id.ZXingClose;
        ImageView closeImage = (ImageView) ViewFinder.findChildViewById(view, R.id.ZXingClose);
        if (closeImage != null) {
            missingId = R.id.handsInputShareCode;
            LinearLayout handInputLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.handsInputShareCode);
            if (handInputLayout != null) {
                missingId = R.id.layout;
                LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout);
                if (contentLayout != null) {
                    missingId = R.id.photoSeleteCode;
                    LinearLayout photoSelectLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.photoSeleteCode);
                    if (photoSelectLayout != null) {
                        missingId = R.id.textInputCode;
                        TextView inputCodeText = (TextView) ViewFinder.findChildViewById(view, R.id.textInputCode);
                        if (inputCodeText != null) {
                            missingId = R.id.zx_view;
                            ZXingView zxingView = (ZXingView) ViewFinder.findChildViewById(view, R.id.zx_view);
                            if (zxingView != null) {
                                // The root is cast to ConstraintLayout, so the layout's top
                                // element must be one.
                                ConstraintLayout rootLayout = (ConstraintLayout) view;
                                binding = new DatePickerDialogBinding(rootLayout, closeImage, handInputLayout, contentLayout, photoSelectLayout, inputCodeText, zxingView, 2);

                                setContentView(rootLayout);

                                binding.handInputLayout.setOnClickListener(new QrShareClickListener(this, 0));
                                binding.photoSelectLayout.setOnClickListener(new QrShareClickListener(this, 1));

                                ((ImageView) binding.closeButton).setOnClickListener(new QrShareClickListener(this, 2));

                                // This registration is what delivers decoded camera frames to
                                // onScanQRCodeSuccess.
                                binding.zxingView.setDelegate(this);

                                StatusBarUtil.setTranslucentForImageView(this, ZERO, null);
                                return;
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onScanQRCodeSuccess(String result) {
        Logger.d(result);
        scannedValue = result;

        boolean isUri = result != null && result.length() > 0 && Pattern.matches("[a-zA-z]+://[^\\s]*", result);
        if (isUri) {
            if (UriRouter.handleUri(this, Uri.parse(result))) {
                this.finish();
            }
            // 十二位的扫码添加设备
        } else if (Pattern.compile("[0-9]{12}").matcher(scannedValue).matches()) {
            Intent intent = new Intent(this, ActivityAppDeviceAdd.class);
            intent.putExtra("dev_id", scannedValue);
            intent.putExtra("show_add_configured_device_title", true);
            startActivity(intent);
        } else if (Pattern.compile("[A-Z0-9]{20}").matcher(scannedValue).matches()
                || Pattern.compile("KHJ-[0-9]{6}-[A-Z]{5}").matcher(scannedValue).matches()
                || Pattern.compile("KHJ[A-Z]-[0-9]{6}-[A-Z]{5}").matcher(scannedValue).matches()) {
            // Three ID shapes lead to the camera add screen: 20 uppercase letters or digits,
            // KHJ-123456-ABCDE, or one extra uppercase letter after KHJ as in KHJA-123456-ABCDE.
            Intent intent = new Intent(this, ActivityAppDeviceAddCamera.class);
            intent.putExtra("dev_id", scannedValue);
            startActivity(intent);
        } else if (scannedValue.startsWith("SN:")) {
            // The SN: payload must have at least four comma-separated fields, with the mode in the
            // third; for SN:ABC123,x,MODE:1,y the serial is ABC123 and the mode is 1. Each failed
            // check shows the unrecognized toast and returns.
            String[] infoArr = scannedValue.split(",");
            if (infoArr.length < 4) {
                ToastHelper.show(this, getString(R.string.text_unrecognized));
                return;
            }
            if (!infoArr[2].startsWith("MODE:")) {
                ToastHelper.show(this, getString(R.string.text_unrecognized));
                return;
            }
            String modeText = infoArr[2].replace("MODE:", "");
            if (TextUtils.isEmpty(modeText)) {
                ToastHelper.show(this, getString(R.string.text_unrecognized));
                return;
            }
            int mode;
            try {
                mode = Integer.parseInt(modeText);
            } catch (NumberFormatException e) {
                ToastHelper.show(this, getString(R.string.text_unrecognized));
                return;
            }
            // Only modes 0 and 1 pass on as networkMethod; on success this screen finishes, as it
            // does for a handled URI.
            if (mode != 0 && mode != 1) {
                ToastHelper.show(this, getString(R.string.text_unrecognized));
            } else {
                String sn = infoArr[0].replace("SN:", "");
                Intent intent = new Intent(this, ActivityAppConfigNewDeviceV2.class);
                intent.putExtra("networkMethod", mode);
                intent.putExtra("sn", sn);
                startActivity(intent);
                finish();
            }
        } else {
            ToastHelper.show(this, getString(R.string.text_unrecognized));
        }
        // Spotting resumes 1500 ms after a result; the SN: rejections above return before this
        // line, so they schedule no restart.
        binding.zxingView.postDelayed(() -> binding.zxingView.startSpot(), 1500L);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickImageRequestCode.intValue()) {
            if (resultCode != RESULT_OK) {
                return;
            }
            Uri uri = data.getData();
            try {
                // A null URI makes requireNonNull throw, and the outer catch turns that into a
                // toast with the exception's message; try-with-resources closes the stream on
                // every path, including the early return.
                try (InputStream stream = getContentResolver().openInputStream(Objects.requireNonNull(uri))) {
                    Bitmap bitmap = BitmapUtils.sanitize(BitmapFactory.decodeStream(stream));
                    if (bitmap == null) {
                        Toast.makeText(this, getString(R.string.choose_to_fail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A decoded string is classified exactly like a camera scan, while null means
                    // no code was found in the image.
                    String decoded = QRCodeDecoder.syncDecodeQRCode(bitmap);
                    Log.i("syncDecodeQRCode", "  value=" + decoded);
                    if (decoded != null) {
                        onScanQRCodeSuccess(decoded);
                    } else {
                        Toast.makeText(this, getString(R.string.the_two_dimensional_is_not_recognized), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Last scanned text, set first in onScanQRCodeSuccess and read by its pattern checks.
     */
    public String scannedValue;

}
