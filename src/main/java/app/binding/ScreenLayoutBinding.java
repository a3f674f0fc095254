/*
 * Wraps the views of eleven screen and popup layouts in a single holder type. Each constructor
 * overload takes thirteen widgets in its own type pattern and stamps a distinct variant number. It
 * fills the twelve final slots plus root, and several overloads also copy views into named fields
 * that screens and handlers read. getRoot and getConstraintRoot hand the root back as a typed
 * container. inflateDoorAndWindow inflates one layout, checks each child by ID and builds variant
 * 11, throwing NullPointerException for the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.widget.BannerView;
import com.fenmedex.neutral.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import views.ViewFinder;

public final class ScreenLayoutBinding {
    // Identifies which layout the constructor that built this binding belongs to.
    public final int variant;
    /**
     * These twelve slots hold a different widget type in each variant. titleView and toolbar are
     * slot names too and need not hold a title or a toolbar: variant 11 stores textOpen and
     * textStop in them, and variant 1 stores a ClassicsHeader in titleView.
     */
    public final View firstView, secondView, thirdView, fourthView, fifthView, sixthView, seventhView, eighthView, ninthView, tenthView, titleView, toolbar;

    /**
     * root is typed as ViewGroup so it can hold either the LinearLayout or the ConstraintLayout an
     * overload takes. In variant 8 the first parameter, a ConstraintLayout, goes to fifthView, and
     * root is the third parameter, a LinearLayout.
     */
    public final ViewGroup root;

    /**
     * The root as the caller types it: a LinearLayout, or the ConstraintLayout of variants 7 and 9.
     * For variant 11 it returns layoutBack, not the inflated root.
     */
    @SuppressWarnings("unchecked")
    public final <T extends ViewGroup> T getRoot() {
        // The cast is unchecked, so nothing fails here. A mismatch shows up as ClassCastException
        // at the caller, where the result is assigned to the type the caller chose.
        return (T) root;
    }

    /**
     * Variants 7 and 9 hold a ConstraintLayout in root, so the default arm serves variant 9 as
     * well. Variant 8 returns fifthView because its root is a LinearLayout. Every other variant's
     * root is a LinearLayout, so for them the cast throws ClassCastException.
     */
    public final ConstraintLayout getConstraintRoot() {
        return switch (variant) {
            case 7 -> (ConstraintLayout) root;
            case 8 -> (ConstraintLayout) fifthView;
            default -> (ConstraintLayout) root;
        };
    }

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public View bannerView;
    // SMS code page (variant 9): button_next, button_retry, text_phone, text_timer
    public View buttonSubmit, buttonResend, textPhone, textCountdown;
    public View buttonPower;
    public View buttonQjMode1;
    public View buttonQjMode2;
    public View buttonQjMode3;
    public View buttonQjMode4;
    public View buttonSeasonMode0;
    public View buttonSeasonMode1;
    public View buttonSeasonMode2;
    public View buttonSwitch;
    public View c;
    /**
     * countdownText is typed as TextView so the variant 2 screen can set text on it without a
     * cast. It is the same view as textSearchTip.
     */
    public TextView countdownText;
    public View dateButton;
    public View deviceListLayout;
    /**
     * eleventhView is not one of the final slots. Variant 2 sets it to the same Button as
     * firstView.
     */
    public View eleventhView;
    public View guideImage;
    public View humidityEdit;
    public View humidityValue;
    public View imageResult;
    public View k;
    public View l;
    public View layoutHeader;
    public View layoutResult;
    public View layoutSearching;
    public View lightEdit;
    public View lineChart;
    public View recycler;
    /**
     * recyclerRoom, refreshHeaderView and smartRefresh are variant 1's typed aliases. They let
     * callers reach RecyclerView, ClassicsHeader and SmartRefreshLayout methods directly, while
     * the View-typed aliases for the same widgets need a cast.
     */
    public RecyclerView recyclerRoom;
    public View recyclerView;
    public View recyclerViewDevice;
    public View recyclerViewRoom;
    public ClassicsHeader refreshHeaderView;
    public View refreshLayout;
    public View resultImage;
    public View rootLayout;
    public View searchingLayout;
    public SmartRefreshLayout smartRefresh;
    public View temperatureEdit;
    public View textFirstTemp;
    public View textFourthTemp;
    public View textMode;
    public View textSearchTip;
    public View textSecondTemp;
    public View textThirdTemp;
    public View titleBar;
    public View txtTimer;
    public View valueMax;
    public View valueMin;

    /**
     * Variant 10 takes six ImageViews into secondView through seventhView and three
     * RelativeLayouts into eighthView, firstView and ninthView. Its three TextViews fill
     * titleView, tenthView and toolbar.
     */
    public ScreenLayoutBinding(LinearLayout root, TextView titleView, ImageView fourthView, ImageView secondView, ImageView thirdView, ImageView fifthView, ImageView sixthView, ImageView seventhView, RelativeLayout eighthView, RelativeLayout firstView, RelativeLayout ninthView, TextView tenthView, TextView toolbar) {
        variant = 10;
        this.root = root;
        this.titleView = titleView;
        this.fourthView = fourthView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.firstView = firstView;
        this.ninthView = ninthView;
        this.tenthView = tenthView;
        this.toolbar = toolbar;
        // The sub-device switch panel: the rows SubDeviceToggleClickListener reads, bits 0 to 2.
        this.k = eighthView;
        this.l = firstView;
        this.c = ninthView;
    }

    /**
     * Three Buttons go to firstView through thirdView, four ImageViews to fourthView through
     * seventhView, and two LinearLayouts to eighthView and ninthView. A RecyclerView goes to
     * tenthView. The toolbar slot holds the MaterialToolbar.
     */
    public ScreenLayoutBinding(LinearLayout root, Button firstView, Button secondView, Button thirdView, ImageView fourthView, ImageView fifthView, ImageView sixthView, ImageView seventhView, LinearLayout eighthView, LinearLayout ninthView, RecyclerView tenthView, TextView titleView, MaterialToolbar toolbar) {
        variant = 2;
        // Bluetooth search screen: complete button, result / searching layouts, result image, count-down text
        this.eleventhView = firstView;
        // The chained assignment gives both names the same LinearLayout, so layoutResult and
        // deviceListLayout are interchangeable. The same holds for the pairs on the next three
        // lines.
        this.layoutResult = this.deviceListLayout = eighthView;
        this.layoutSearching = this.searchingLayout = ninthView;
        this.imageResult = this.resultImage = fourthView;
        this.textSearchTip = this.countdownText = titleView;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.tenthView = tenthView;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }

    /**
     * secondView is a LinearLayout, and thirdView is a second Button with no alias. Seven
     * TextViews fill titleView, tenthView and fourthView, sixthView, seventhView, eighthView and
     * ninthView, while fifthView holds the LineChart.
     */
    public ScreenLayoutBinding(LinearLayout root, LinearLayout secondView, Button firstView, Button thirdView, LineChart fifthView, TextView titleView, TextView tenthView, TextView sixthView, TextView seventhView, TextView eighthView, TextView ninthView, TextView fourthView, MaterialToolbar toolbar) {
        variant = 5;
        this.root = root;
        this.secondView = secondView;
        this.firstView = firstView;
        this.buttonSwitch = firstView; // activity_device_socket: the power button
        // SocketUpdateHandler's names: the energy chart, the delay countdown and the next timer text
        this.lineChart = fifthView;
        // titleBar is the TextView in the titleView slot, not the MaterialToolbar held in toolbar.
        this.titleBar = titleView;
        this.txtTimer = sixthView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
        this.titleView = titleView;
        this.tenthView = tenthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.fourthView = fourthView;
        this.toolbar = toolbar;
    }

    /**
     * Four EditTexts fill secondView, thirdView, fifthView and sixthView, and of these only
     * fifthView gets no alias. The two TableRows sit in seventhView and eighthView.
     */
    public ScreenLayoutBinding(LinearLayout root, Button firstView, EditText secondView, EditText thirdView, EditText fifthView, EditText sixthView, TableRow seventhView, TableRow eighthView, TextView titleView, TextView tenthView, TextView ninthView, TextView fourthView, MaterialToolbar toolbar) {
        variant = 4;
        this.root = root;
        this.firstView = firstView;
        // Plants argument screen: the editors its OK button reads (beam, humidity, temperature).
        this.lightEdit = secondView;
        this.humidityEdit = thirdView;
        this.temperatureEdit = sixthView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.titleView = titleView;
        this.tenthView = tenthView;
        this.ninthView = ninthView;
        this.fourthView = fourthView;
        this.toolbar = toolbar;
    }

    /**
     * Variant 7's root is a ConstraintLayout and firstView is an ImageButton. Ten MaterialButtons
     * fill the remaining view slots, including toolbar, and titleView holds the only TextView.
     * thirdView and fifthView are the two MaterialButtons left without an alias.
     */
    public ScreenLayoutBinding(ConstraintLayout root, ImageButton firstView, MaterialButton secondView, MaterialButton thirdView, MaterialButton fifthView, MaterialButton sixthView, MaterialButton seventhView, MaterialButton eighthView, MaterialButton ninthView, MaterialButton fourthView, MaterialButton tenthView, MaterialButton toolbar, TextView titleView) {
        variant = 7;
        this.root = root;
        // activity_kp1c1810_lite (LiteActivityStateUpdater): power, and the qj_mode 1-4 and
        // season_mode 0-2 buttons by the value each one's click sends
        this.buttonPower = seventhView;
        this.buttonQjMode1 = eighthView;
        this.buttonQjMode2 = secondView;
        this.buttonQjMode3 = fourthView;
        this.buttonQjMode4 = sixthView;
        this.buttonSeasonMode0 = tenthView;
        this.buttonSeasonMode1 = toolbar;
        this.buttonSeasonMode2 = ninthView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.fourthView = fourthView;
        this.tenthView = tenthView;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    /**
     * Overload resolution picks this variant by its first parameter, a ConstraintLayout, which
     * goes to fifthView. The third parameter, a LinearLayout, becomes root. sixthView and
     * seventhView hold further ConstraintLayouts, and ninthView holds a TabLayout.
     */
    public ScreenLayoutBinding(ConstraintLayout fifthView, MaterialButton secondView, LinearLayout root, ConstraintLayout sixthView, ConstraintLayout seventhView, LinearLayout eighthView, LinearLayout firstView, TabLayout ninthView, MaterialButton thirdView, TextView titleView, TextView tenthView, TextView fourthView, TextView toolbar) {
        variant = 8;
        this.fifthView = fifthView;
        this.secondView = secondView;
        this.root = root;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.firstView = firstView;
        this.ninthView = ninthView;
        this.thirdView = thirdView;
        this.titleView = titleView;
        this.tenthView = tenthView;
        this.fourthView = fourthView;
        this.toolbar = toolbar;
        // HumDataStatisticsFragment: date, real-time humidity, today's and yesterday's highest.
        this.dateButton = secondView;
        this.humidityValue = tenthView;
        this.valueMax = fourthView;
        this.valueMin = toolbar;
    }

    /**
     * Variant 9's root is a ConstraintLayout. Six EditTexts fill thirdView and fifthView through
     * ninthView, and a nested ConstraintLayout sits in secondView. The toolbar slot holds a
     * TextView that also serves as textCountdown.
     */
    public ScreenLayoutBinding(ConstraintLayout root, Button firstView, MaterialButton fourthView, TextView titleView, EditText thirdView, EditText fifthView, EditText sixthView, EditText seventhView, EditText eighthView, EditText ninthView, ConstraintLayout secondView, TextView tenthView, TextView toolbar) {
        variant = 9;
        this.buttonSubmit = firstView;
        this.buttonResend = fourthView;
        this.textPhone = tenthView;
        this.textCountdown = toolbar;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.titleView = titleView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.fourthView = fourthView;
        this.tenthView = tenthView;
        this.toolbar = toolbar;
    }

    /**
     * Variant 6 holds an ImageView in fourthView and five LinearLayouts in secondView, thirdView
     * and fifthView through seventhView. Its five TextViews include firstView, which also serves
     * as textMode.
     */
    public ScreenLayoutBinding(LinearLayout root, ImageView fourthView, LinearLayout secondView, LinearLayout thirdView, LinearLayout fifthView, LinearLayout sixthView, LinearLayout seventhView, TextView titleView, TextView tenthView, TextView eighthView, TextView firstView, TextView ninthView, MaterialToolbar toolbar) {
        variant = 6;
        this.root = root;
        this.fourthView = fourthView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.titleView = titleView;
        this.tenthView = tenthView;
        this.eighthView = eighthView;
        this.firstView = firstView;
        this.ninthView = ninthView;
        this.toolbar = toolbar;
        // The KP1C7 parameter rows, by the names the picker's confirm writes them by.
        this.textFirstTemp = tenthView;
        this.textSecondTemp = eighthView;
        this.textThirdTemp = ninthView;
        this.textFourthTemp = titleView;
        this.textMode = firstView;
    }

    /**
     * inflateDoorAndWindow builds this variant. The inflated RelativeLayout lands in secondView
     * and rootLayout, while layoutBack, a LinearLayout child, becomes root. getConstraintRoot
     * therefore throws ClassCastException for this variant, because layoutBack is not a
     * ConstraintLayout.
     */
    public ScreenLayoutBinding(RelativeLayout secondView, Button firstView, Button thirdView, Button fifthView, Button sixthView, Button seventhView, ImageButton eighthView, LinearLayout root, LinearLayout ninthView, HorizontalScrollView fourthView, TextView titleView, TextView tenthView, TextView toolbar) {
        variant = 11;
        this.secondView = secondView;
        this.rootLayout = secondView; // the inflated popup, which the door and window options show
        this.firstView = firstView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.root = root;
        this.ninthView = ninthView;
        this.fourthView = fourthView;
        this.titleView = titleView;
        this.tenthView = tenthView;
        this.toolbar = toolbar;
    }

    /**
     * Variant 0 puts a Button in firstView, six MaterialButtons in secondView, thirdView and
     * fifthView through eighthView, an ImageView in fourthView and a FrameLayout in ninthView. It
     * sets no named aliases.
     */
    public ScreenLayoutBinding(LinearLayout root, MaterialButton secondView, Button firstView, MaterialButton thirdView, MaterialButton fifthView, MaterialButton sixthView, FrameLayout ninthView, ImageView fourthView, MaterialButton seventhView, MaterialButton eighthView, TextView titleView, TextView tenthView, MaterialToolbar toolbar) {
        variant = 0;
        this.root = root;
        this.secondView = secondView;
        this.firstView = firstView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.ninthView = ninthView;
        this.fourthView = fourthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.titleView = titleView;
        this.tenthView = tenthView;
        this.toolbar = toolbar;
    }

    /**
     * The RecyclerView in eighthView backs recycler, recyclerView and recyclerViewDevice.
     * firstView, a second RecyclerView, backs recyclerRoom and recyclerViewRoom. tenthView is the
     * SmartRefreshLayout behind both smartRefresh and refreshLayout.
     */
    public ScreenLayoutBinding(LinearLayout root, BannerView secondView, FrameLayout ninthView, ImageView fourthView, ImageView thirdView, ImageView fifthView, LinearLayout sixthView, LinearLayout seventhView, RecyclerView eighthView, RecyclerView firstView, ClassicsHeader titleView, SmartRefreshLayout tenthView, MaterialToolbar toolbar) {
        this.recyclerRoom = firstView;
        this.recycler = eighthView;
        this.refreshHeaderView = titleView;
        this.smartRefresh = tenthView;
        this.bannerView = secondView;
        this.layoutHeader = seventhView;
        this.recyclerViewDevice = eighthView;
        this.recyclerView = eighthView;
        this.recyclerViewRoom = firstView;
        this.refreshLayout = tenthView;
        variant = 1;
        this.root = root;
        this.secondView = secondView;
        this.ninthView = ninthView;
        this.fourthView = fourthView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.firstView = firstView;
        this.titleView = titleView;
        this.tenthView = tenthView;
        this.toolbar = toolbar;
    }

    /**
     * Looks up twelve children in order, setting viewId before each lookup so a failure reports
     * the view just missed. For example, if layoutMode is absent, the exception names layoutMode.
     * The layout is inflated with no parent, and its root must be a RelativeLayout for the final
     * cast.
     */
    public static ScreenLayoutBinding inflateDoorAndWindow(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_popupwindow_door_and_window_screen_k11c2, null, false);
        int viewId = R.id.buttonAutoClose;
        Button firstView = (Button) ViewFinder.findChildViewById(rootView, R.id.buttonAutoClose);
        if (firstView != null) {
            viewId = R.id.buttonAutoOpen;
            Button secondView = (Button) ViewFinder.findChildViewById(rootView, R.id.buttonAutoOpen);
            if (secondView != null) {
                viewId = R.id.buttonManual;
                Button thirdView = (Button) ViewFinder.findChildViewById(rootView, R.id.buttonManual);
                if (thirdView != null) {
                    viewId = R.id.buttonTimerClose;
                    Button fourthView = (Button) ViewFinder.findChildViewById(rootView, R.id.buttonTimerClose);
                    if (fourthView != null) {
                        viewId = R.id.buttonTimerOpen;
                        Button fifthView = (Button) ViewFinder.findChildViewById(rootView, R.id.buttonTimerOpen);
                        if (fifthView != null) {
                            viewId = R.id.imageButtonBack;
                            ImageButton sixthView = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.imageButtonBack);
                            if (sixthView != null) {
                                viewId = R.id.layoutBack;
                                LinearLayout seventhView = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layoutBack);
                                if (seventhView != null) {
                                    viewId = R.id.layoutClass;
                                    LinearLayout eighthView = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layoutClass);
                                    if (eighthView != null) {
                                        viewId = R.id.layoutMode;
                                        HorizontalScrollView ninthView = (HorizontalScrollView) ViewFinder.findChildViewById(rootView, R.id.layoutMode);
                                        if (ninthView != null) {
                                            viewId = R.id.textClose;
                                            TextView tenthView = (TextView) ViewFinder.findChildViewById(rootView, R.id.textClose);
                                            if (tenthView != null) {
                                                viewId = R.id.textOpen;
                                                TextView titleView = (TextView) ViewFinder.findChildViewById(rootView, R.id.textOpen);
                                                if (titleView != null) {
                                                    viewId = R.id.textStop;
                                                    TextView toolbar = (TextView) ViewFinder.findChildViewById(rootView, R.id.textStop);
                                                    if (toolbar != null) {
                                                        // The locals are passed by position. buttonAutoOpen
                                                        // (the local secondView) lands in the thirdView
                                                        // slot, buttonManual in fifthView, buttonTimerClose
                                                        // in sixthView, buttonTimerOpen in seventhView and
                                                        // imageButtonBack in eighthView. layoutClass goes to
                                                        // ninthView and layoutMode to fourthView. textClose,
                                                        // textOpen and textStop go to titleView, tenthView
                                                        // and toolbar.
                                                        return new ScreenLayoutBinding((RelativeLayout) rootView, firstView, secondView, thirdView, fourthView, fifthView, sixthView,
                                                            seventhView, eighthView, ninthView, tenthView, titleView, toolbar);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry name of the missing ID. The
        // NullPointerException carries that name to the caller instead of a null binding being
        // returned.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
