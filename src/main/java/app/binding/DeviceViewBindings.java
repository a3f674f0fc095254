/*
 * Holds the views of one inflated screen under shared slot names and, through a kind code, under
 * the screen-specific names its callers read. Each of the three constructors fills the final slot
 * fields and then copies the same views into whichever alias fields the kind selects, so one view
 * is often reachable under several names. The stored kind also decides how asLinearLayout and
 * asConstraintLayout cast their result. Callers must construct with the kind that matches the
 * layout they inflated, because aliases that kind does not set stay null.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class DeviceViewBindings {

    /**
     * Slot fields set by every constructor; the concrete widget in each depends on the
     * constructor, for example secondaryButton is an EditText in the second constructor but a
     * ViewGroup in the first.
     */
    public final View contentView;
    public final ViewGroup root;
    public final View primaryButton;
    public final View statusLabel;
    public final View tabsView;
    public final View detailView;
    public final View titleView;
    public final View subtitleView;
    public final View footerView;
    public final View toolbarView;
    public final View secondaryButton;
    public final View chartView;
    /**
     * Screen code: the passed value in the first and third constructors, always 8 in the second;
     * both as* methods switch on it.
     */
    public final int kind;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public View buttonConfirm;
    public View buttonMatchSuccess;
    public View buttonNoResponse;
    public View buttonOk;
    public View buttonPower;
    public View buttonRetry;
    public View chart;
    public View countdownText;
    public View d;
    public View detmainViewailView;
    public View e;
    public View editCode1;
    public View editCode2;
    public View editCode3;
    public View editCode4;
    public View editCode5;
    public View editCode6;
    public View editData0;
    public View editData1;
    public View editData2;
    public View editData3;
    public View editData4;
    public View editData5;
    public View editData6;
    public View editData7;
    public View imageKey;
    public View l;
    public View layoutCode;
    public View layoutPowerOff;
    public View layoutPowerOn;
    public View layoutResponse;
    public View layoutResult;
    public View layoutSend;
    public View layoutTestPowerOff;
    public View layoutTestTemp;
    public View m;
    public View modeOptionView;
    public View powerButton;
    public View sendButton;
    public View statusButton;
    public View statusIcon;
    public View textAcSwitch;
    public View textCode;
    public View textCurrentPage;
    public View textDeviceTips;
    public View textFanSpeed;
    public View textHint;
    public View textIndex;
    public View textKeyName;
    public View textLine;
    public View textModel;
    public View textPhone;
    public View textProgress;
    public View textRunMode;
    public View textSetTemp;
    public View textStatus;
    public View textTime;
    public View textTips;
    public View textWeek;
    public View timerButton;
    public View urlInput;
    // Power statistics (PowerStatusConsumer): date button, real-time value, today / yesterday maximum.
    public View infoButton, keyPowerText, firstPowerText, secondPowerText;
    // Energy statistics (ChartStateConsumer, kind 11): the all / week / yesterday cards.
    // Alarm pop-up (AlarmPopFragment, kind 12): the alarm switch.
    public View switchAlarm;
    public View dateButton, houseArrow, typeArrow, dateArrow, houseCard, typeCard, dateCard, allText, weekText, yesterdayText;

    /**
     * The four power-statistics aliases are filled for every s, while d, l, m and e receive the
     * same four views only when s is 10.
     */
    public DeviceViewBindings(ConstraintLayout contentView, MaterialButton primaryButton, LinearLayout root, ViewGroup secondaryButton, ConstraintLayout statusLabel, LinearLayout tabsView, LinearLayout detailView, TabLayout chartView, TextView titleView, TextView subtitleView, TextView footerView, TextView toolbarView, int s) {
        this.kind = s;
        // primaryButton, subtitleView, footerView and toolbarView double as the date button and
        // the three power texts, so a listener set on infoButton is also on primaryButton, since
        // both names point at the same object.
        this.infoButton = primaryButton;
        this.keyPowerText = subtitleView;
        this.firstPowerText = footerView;
        this.secondPowerText = toolbarView;
        this.contentView = contentView;
        this.primaryButton = primaryButton;
        this.root = root;
        this.secondaryButton = secondaryButton;
        this.statusLabel = statusLabel;
        this.tabsView = tabsView;
        this.detailView = detailView;
        this.chartView = chartView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.toolbarView = toolbarView;
        if (s == 10) {
            // TempDataStatisticsFragment: date, real-time temperature, today's and yesterday's highest.
            this.d = primaryButton;
            this.l = subtitleView;
            this.m = footerView;
            this.e = toolbarView;
        }
    }

    /**
     * Every view here is a Button except root and the EditText in secondaryButton, and kind is
     * fixed to 8; no alias field is set, so callers of this kind read the slot fields directly.
     */
    public DeviceViewBindings(LinearLayout root, Button contentView, Button primaryButton, Button statusLabel, Button tabsView, Button detailView, Button chartView, Button titleView, Button subtitleView, Button footerView, Button toolbarView, EditText secondaryButton) {
        this.kind = 8;
        this.root = root;
        this.contentView = contentView;
        this.primaryButton = primaryButton;
        this.statusLabel = statusLabel;
        this.tabsView = tabsView;
        this.detailView = detailView;
        this.chartView = chartView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.toolbarView = toolbarView;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Assigns aliases in two groups: the learn-code, mode-config, energy-card and alarm aliases
     * are set whatever kindFilter is, then the kind-specific blocks reuse the same parameters
     * under more names. For example with kindFilter 5, statusLabel ends up as editCode2,
     * editData0, layoutResult, typeArrow and buttonPower at once.
     */
    public DeviceViewBindings(ViewGroup root, View contentView, View primaryButton, View secondaryButton, View statusLabel, View tabsView, View detailView, View chartView, View titleView, View subtitleView, View footerView, View toolbarView, int kindFilter) {
        // contentView and primaryButton each serve as two button aliases, match-success and OK,
        // no-response and retry, so both names in a pair reach the same widget.
        this.buttonMatchSuccess = contentView;
        this.buttonNoResponse = primaryButton;
        this.buttonOk = contentView;
        this.buttonRetry = primaryButton;
        this.editCode1 = secondaryButton;
        this.editCode2 = statusLabel;
        this.editCode3 = tabsView;
        this.editCode4 = detailView;
        this.editCode5 = chartView;
        this.editCode6 = titleView;
        this.layoutCode = tabsView;
        this.layoutTestPowerOff = tabsView;
        this.layoutTestTemp = detailView;
        this.textCurrentPage = titleView;
        this.textDeviceTips = subtitleView;
        this.textPhone = footerView;
        // The KP01C1530 mode config (kind 0): its eight level fields, in the order the screen lists them.
        this.editData0 = statusLabel;
        this.editData1 = titleView;
        this.editData2 = tabsView;
        this.editData3 = subtitleView;
        this.editData4 = secondaryButton;
        this.editData5 = chartView;
        this.editData6 = detailView;
        this.editData7 = footerView;
        // The else branch runs for every kindFilter other than 1, so the AC learn-code aliases are
        // also filled for kinds 0 and 3 to 7.
        if (kindFilter == 1) {
            // The TV / set-top box learn-match screen: key to send, response row, hint, model, page,
            // key icon and key name.
            this.layoutSend = tabsView;
            this.layoutResponse = detailView;
            this.textHint = footerView;
            this.textModel = titleView;
            this.textProgress = subtitleView;
            this.imageKey = statusLabel;
            this.textKeyName = chartView;
        } else {
            // The AC learn-code screen (kind 2): its two test steps, response row, tips, model code and page.
            this.layoutPowerOn = tabsView;
            this.layoutPowerOff = detailView;
            this.layoutResult = statusLabel;
            this.textTips = footerView;
            this.textCode = subtitleView;
            this.textIndex = titleView;
        }
        // These energy-statistics and alarm aliases are set for every kindFilter; yesterdayText
        // and switchAlarm are the same toolbarView.
        this.chart = contentView;
        this.dateButton = primaryButton;
        this.houseArrow = secondaryButton;
        this.typeArrow = statusLabel;
        this.dateArrow = tabsView;
        this.houseCard = detailView;
        this.typeCard = chartView;
        this.dateCard = titleView;
        this.allText = subtitleView;
        this.weekText = footerView;
        this.yesterdayText = toolbarView;
        this.switchAlarm = toolbarView;
        if (kindFilter == 5) { // activity_device_socket_kp03c0100: the power button
            this.buttonPower = statusLabel;
            this.powerButton = secondaryButton; // the delay button: enabled while on, selected while a delay is set
            this.timerButton = tabsView;
            this.statusIcon = detailView;
        }
        if (kindFilter == 3) { // activity_device_kp1c8810_ac_set: fan, mode, power and temperature texts
            this.textFanSpeed = chartView;
            this.textRunMode = titleView;
            this.textAcSwitch = subtitleView;
            this.textSetTemp = footerView;
        }
        if (kindFilter == 4) { // activity_device_smart_switch_kp04c0400_timer_detail: line, power, time and week texts
            this.textLine = chartView;
            this.textStatus = titleView;
            this.textTime = subtitleView;
            this.textWeek = footerView;
        }
        if (kindFilter == 7) { // fragment_cancel_account (CancelAccountFragment): OK, retry, timer
            this.buttonConfirm = contentView;
            this.sendButton = primaryButton;
            this.countdownText = toolbarView;
        }
        this.kind = kindFilter;
        this.root = root;
        this.contentView = contentView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.statusLabel = statusLabel;
        this.tabsView = tabsView;
        // Only kind 6 swaps this slot: it takes contentView, while the detailView argument is kept
        // as modeOptionView in the block below.
        this.detailView = kindFilter == 6 ? contentView : detailView;
        this.chartView = chartView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.toolbarView = toolbarView;
        if (kindFilter == 6) {
            // activity_device_thermostat_smart_config, in lookup order: the add button, the smart
            // switch row, the schedule list, then the AC aeration, cool, heat, all-heat and
            // floor-heat radios. The screen reads the add button as detailView, the list as
            // detmainViewailView and AC heat (work mode 0) as modeOptionView.
            this.detmainViewailView = secondaryButton;
            this.modeOptionView = detailView;
        }
    }

    /**
     * Casts root to LinearLayout for every kind, listed or default alike, so it throws
     * ClassCastException when root is another ViewGroup; call it only for kinds built with a
     * LinearLayout root.
     */
    public final LinearLayout asLinearLayout() {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 11:
                return (LinearLayout) root;
            default:
                return (LinearLayout) root;
        }
    }

    /**
     * Kind 7 casts root and every other kind, 9 included, casts contentView, so for kind 8, whose
     * contentView is a Button, the cast fails and this method must not be called.
     */
    public final ConstraintLayout asConstraintLayout() {
        switch (this.kind) {
            case 7:
                return (ConstraintLayout) root;
            case 9:
                return (ConstraintLayout) contentView;
            default:
                return (ConstraintLayout) contentView;
        }
    }

}
