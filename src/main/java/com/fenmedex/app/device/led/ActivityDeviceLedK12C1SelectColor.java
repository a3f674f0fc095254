/*
 * Screen where a color is chosen for one of four circle slots, either from a ring color picker or
 * by sampling a picture from the album, the camera or a returned bitmap. onCreate inflates the
 * layout, checks that every required child view exists, builds the binding and attaches click,
 * long-click and color-change listeners, each constructed with this activity. The shared field
 * selectedIndex decides which circle setCircleColorByIndex recolors. photoFile must point at the
 * camera output before the camera request returns to onActivityResult. showColorEditPopup opens a
 * small enable/disable menu placed over one slot.
 */
package com.fenmedex.app.device.led;

import app.binding.ActivityDeviceSmartSensorKP6C2Binding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.ui.CallbackDispatcher;

import com.google.android.material.appbar.MaterialToolbar;
import app.clicklistener.RadioCheckListener;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.PictureColorPicker;
import com.fenmedex.app.widget.RingColorPicker;
import com.fenmedex.neutral.R;

import d9.LedColorLongClickListener;
import d9.LedSelectColorClickListener;
import d9.PictureColorListener;
import d9.PopupToggleClickListener;

import com.jaeger.library.StatusBarUtil;
import views.ViewFinder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.songning.library.CircleView;

public class ActivityDeviceLedK12C1SelectColor extends BaseActivity {

    /**
     * Holds the views found in onCreate and stays null until onCreate finishes, so
     * setCircleColorByIndex and showColorEditPopup can only run after that.
     */
    public ActivityDeviceSmartSensorKP6C2Binding binding;

    // 记录当前选择的颜色下标
    public int selectedIndex = DEFAULT_SELECTION;
    /**
     * Initial value of selectedIndex, so circleView1 (index 0) is the one recolored until
     * selectedIndex is changed.
     */
    public static final int DEFAULT_SELECTION = 0;
    /**
     * Camera output file; onActivityResult reads it back for request code 2, so it has to be
     * assigned before that result arrives.
     */
    public File photoFile;

    /**
     * Builds a name of the form IMG_ + local time as yyyyMMdd_HHmmss + .jpg, using the device's
     * default locale; two calls within the same second return the same name.
     */
    public static String generateImageFileName() {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String name = timeFormat.format(new Date(System.currentTimeMillis()));
        return "IMG_" + name + ".jpg";
    }

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        // Makes the status bar fully translucent (alpha 0) with no view offset below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    /**
     * 根据索引改变对应圆点的颜色
     */
    public final void setCircleColorByIndex(int colorInt) {
        // The slot comes from the selectedIndex field, not from the argument, which is only the
        // color; values outside 0 to 3 fall to the empty default and change nothing.
        switch (selectedIndex) {
            case 0 -> binding.circleView1.setCircleColor(colorInt);
            case 1 -> binding.circleView2.setCircleColor(colorInt);
            case 2 -> binding.circleView3.setCircleColor(colorInt);
            case 3 -> binding.circleView4.setCircleColor(colorInt);
            default -> {
            }
        }
    }

    /**
     * 编辑color（开启/关闭）
     */
    public final void showColorEditPopup(int index) {

        // Inflated without a parent, so the root gets no layout params and measure below falls
        // back to WRAP_CONTENT for both sides.
        View view = LayoutInflater.from(this).inflate(R.layout.view_pop_led_k12c1_edit_color, null);
        PopupWindow popupWindow;
        LinearLayout linearLayout;
        int id;
        // Each lookup stores its ID in id before searching, so a break out of this labeled block
        // leaves the first missing view's ID for the exception at the end.
        missingId:
        {
            id = R.id.textDisable;

            TextView textDisable = (TextView) ViewFinder.findChildViewById(view, R.id.textDisable);
            if (textDisable == null) {
                break missingId;
            }

            id = R.id.textEnable;

            TextView textEnable = (TextView) ViewFinder.findChildViewById(view, R.id.textEnable);
            if (textEnable == null) {
                break missingId;
            }

            linearLayout = (LinearLayout) view;
            // The last argument makes the popup focusable, so it takes input while shown.
            popupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.BottomSheetAnimation);
            // An empty ColorDrawable gives the popup a transparent background, which also lets a
            // touch outside it dismiss the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            // Both options get the same slot index and popup; the last argument, 0 for disable and
            // 1 for enable, is the only thing that tells the two listeners apart.
            textDisable.setOnClickListener(new PopupToggleClickListener(this, index, popupWindow, 0));
            textEnable.setOnClickListener(new PopupToggleClickListener(this, index, popupWindow, 1));

            // The root width is split into eighths so that four equal slots of 2*width each have
            // their centres at index*2*width - width for a 1-based index. Example: a root of 800
            // px gives width 100, and a popup measuring 120 px gives i 60. Index 2 then gives x =
            // 2*100*2 - 100 - 60 = 240, which puts the popup's centre over the second slot.
            int width = (binding.root.getWidth()) / 8;
            // The popup is not laid out yet, so it is measured by hand here; without this
            // getMeasuredWidth would still be 0 and i would not be half the popup width.
            measure(linearLayout);
            int i = popupWindow.getContentView().getMeasuredWidth() / 2;
            // Slots 1 and 4 sit at the screen edges. If half the popup is wider than half a slot,
            // centring it would push it past the edge, so it is pinned to the start or end edge
            // with x 0 instead. Example: with width 100, a popup 240 px wide gives i 120 > 100, so
            // slot 1 is pinned to the start.
            if (index == 1 || index == 4) {
                if (width >= i) {
                    popupWindow.showAtLocation(binding.root, Gravity.BOTTOM, index * width * 2 - width - i, binding.root.getHeight() * 2);
                } else {
                    if (index == 1) {
                        popupWindow.showAtLocation(binding.root, Gravity.START | Gravity.BOTTOM, 0, binding.root.getHeight() * 2 - 4);
                    }
                    if (index == 4) {
                        popupWindow.showAtLocation(binding.root, Gravity.END | Gravity.BOTTOM, 0, binding.root.getHeight() * 2 - 4);
                    }
                }
            } else {
                // Any index other than 1 and 4 always uses the centred x offset, counted from the
                // start edge.
                popupWindow.showAtLocation(binding.root, Gravity.START | Gravity.BOTTOM, index * width * 2 - width - i, binding.root.getHeight() * 2 - 4);
            }
            return;
        }

        // Reached only through a break above; getResourceName turns the recorded ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attachToRoot false; the view is put on screen later by
        // setContentView(root).
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_led_k12c1_select_color, null, false);
        int id;
        // Same labeled-block pattern as in showColorEditPopup: id is set before each lookup, so
        // the first missing view is the one named by the exception below.
        missingId:
        {
            id = R.id.circleView1;
            CircleView circleView1 = (CircleView) ViewFinder.findChildViewById(view, R.id.circleView1);
            if (circleView1 == null) {
                break missingId;
            }
            id = R.id.circleView2;
            CircleView circleView2 = (CircleView) ViewFinder.findChildViewById(view, R.id.circleView2);
            if (circleView2 == null) {
                break missingId;
            }
            id = R.id.circleView3;
            CircleView circleView3 = (CircleView) ViewFinder.findChildViewById(view, R.id.circleView3);
            if (circleView3 == null) {
                break missingId;
            }
            id = R.id.circleView4;
            CircleView circleView4 = (CircleView) ViewFinder.findChildViewById(view, R.id.circleView4);
            if (circleView4 == null) {
                break missingId;
            }
            id = R.id.imageAlbum;
            ImageView imageAlbum = (ImageView) ViewFinder.findChildViewById(view, R.id.imageAlbum);
            if (imageAlbum == null) {
                break missingId;
            }
            id = R.id.imageCamera;
            ImageView imageCamera = (ImageView) ViewFinder.findChildViewById(view, R.id.imageCamera);
            if (imageCamera == null) {
                break missingId;
            }
            id = R.id.imageDisable1;
            ImageView imageDisable1 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageDisable1);
            if (imageDisable1 == null) {
                break missingId;
            }
            id = R.id.imageDisable2;
            ImageView imageDisable2 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageDisable2);
            if (imageDisable2 == null) {
                break missingId;
            }
            id = R.id.imageDisable3;
            ImageView imageDisable3 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageDisable3);
            if (imageDisable3 == null) {
                break missingId;
            }
            id = R.id.imageDisable4;
            ImageView imageDisable4 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageDisable4);
            if (imageDisable4 == null) {
                break missingId;
            }
            id = R.id.imageEdit1;
            ImageView imageEdit1 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageEdit1);
            if (imageEdit1 == null) {
                break missingId;
            }
            id = R.id.imageEdit2;
            ImageView imageEdit2 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageEdit2);
            if (imageEdit2 == null) {
                break missingId;
            }
            id = R.id.imageEdit3;
            ImageView imageEdit3 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageEdit3);
            if (imageEdit3 == null) {
                break missingId;
            }
            id = R.id.imageEdit4;
            ImageView imageEdit4 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageEdit4);
            if (imageEdit4 == null) {
                break missingId;
            }
            id = R.id.layout;
            LinearLayout layout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout);
            if (layout == null) {
                break missingId;
            }
            // The inflated view itself is the root, so the cast relies on the layout's top element
            // being a LinearLayout.
            LinearLayout root = (LinearLayout) view;
            id = R.id.layoutColor;
            RelativeLayout layoutColor = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layoutColor);
            if (layoutColor == null) {
                break missingId;
            }
            id = R.id.layoutPicture;
            RelativeLayout layoutPicture = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layoutPicture);
            if (layoutPicture == null) {
                break missingId;
            }
            id = R.id.pictureColorPicker;
            PictureColorPicker pictureColorPicker = (PictureColorPicker) ViewFinder.findChildViewById(view, R.id.pictureColorPicker);
            if (pictureColorPicker == null) {
                break missingId;
            }
            id = R.id.radioColorRing;
            RadioButton radioColorRing = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioColorRing);
            if (radioColorRing == null) {
                break missingId;
            }
            id = R.id.radioGroup;
            RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, R.id.radioGroup);
            if (radioGroup == null) {
                break missingId;
            }
            id = R.id.radioPicture;
            RadioButton radioPicture = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioPicture);
            if (radioPicture == null) {
                break missingId;
            }
            id = R.id.ringColorPicker;
            RingColorPicker ringColorPicker = (RingColorPicker) ViewFinder.findChildViewById(view, R.id.ringColorPicker);
            if (ringColorPicker == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            // Built only after every lookup above has succeeded, so the binding never holds a null
            // view.
            binding = new ActivityDeviceSmartSensorKP6C2Binding(root, circleView1, circleView2, circleView3,
                    circleView4, imageAlbum, imageCamera, imageDisable1, imageDisable2, imageDisable3,
                    imageDisable4, imageEdit1, imageEdit2, imageEdit3, imageEdit4, layout, root, layoutColor,
                    layoutPicture, pictureColorPicker, radioColorRing, radioGroup, radioPicture, ringColorPicker, 2);
            setContentView(root);

            binding.radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 3));

            binding.ringColorPicker.setOnColorChangeListener(new CallbackDispatcher(this, 18));

            binding.pictureColorPicker.setOnColorChangedListener(new PictureColorListener(this));


            // The album image, the camera image and the four circles share one click listener
            // type, told apart by the codes 0 to 5 in that order.
            binding.imageAlbum.setOnClickListener(new LedSelectColorClickListener(this, 0));

            binding.imageCamera.setOnClickListener(new LedSelectColorClickListener(this, 1));


            binding.circleView1.setOnClickListener(new LedSelectColorClickListener(this, 2));

            binding.circleView2.setOnClickListener(new LedSelectColorClickListener(this, 3));

            binding.circleView3.setOnClickListener(new LedSelectColorClickListener(this, 4));

            binding.circleView4.setOnClickListener(new LedSelectColorClickListener(this, 5));


            // Long clicks on the circles go to a separate listener type with its own codes, passed
            // exactly as written here.
            binding.circleView1.setOnLongClickListener(new LedColorLongClickListener(this, 2));

            binding.circleView2.setOnLongClickListener(new LedColorLongClickListener(this, 3));

            binding.circleView3.setOnLongClickListener(new LedColorLongClickListener(this, 0));

            binding.circleView4.setOnLongClickListener(new LedColorLongClickListener(this, 1));
            return;
        }

        // Reached only through a break, naming the first required view that was not found in the
        // inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Measures a view before it is attached. A WRAP_CONTENT side is measured UNSPECIFIED, so the
     * view reports its natural size. Any other layout value is passed as an EXACTLY size, and
     * missing layout params count as WRAP_CONTENT on both sides. Callers read the results
     * afterwards through getMeasuredWidth and getMeasuredHeight.
     */
    public static void measure(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = p.width;
        int childWidthSpec;
        if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        } else {
            childWidthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }
        int lpHeight = p.height;
        int heightSpec;
        if (lpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        }
        view.measure(childWidthSpec, heightSpec);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //拍照
        if (requestCode == 2) {
            // Request 2 reads the camera output from photoFile, not from data, which is why it
            // runs before the data null check below; moving it after that check would drop camera
            // results that come back without an intent.
            Uri imageUri = Uri.fromFile(photoFile);
            if (imageUri != null) {
                try {
                    // If the file cannot be opened, the exception is printed and the picture
                    // picker keeps its current bitmap.
                    InputStream inputStream = getContentResolver().openInputStream(imageUri);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    binding.pictureColorPicker.setBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // Requests 1 and 3 need the returned intent, so a null intent ends here; request 2 has
        // already been handled above.
        if (data == null) return;

        //选取图片
        if (requestCode == 1) {
            // Album pick: the chosen image's URI comes back in the intent's data, and it is
            // decoded the same way as the camera file.
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                try {
                    InputStream inputStream = getContentResolver().openInputStream(selectedImage);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    binding.pictureColorPicker.setBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (requestCode == 3) {
            // Request 3 carries the bitmap itself in the extras under the key data rather than as
            // a URI, so no stream is opened.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                binding.pictureColorPicker.setBitmap(bitmap);
            }
        }
    }
}
