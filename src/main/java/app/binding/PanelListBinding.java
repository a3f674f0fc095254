package app.binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Holds a back button, two action buttons, four sections, a list and four text views. The
 * LinearLayout root is not stored.
 */
public final class PanelListBinding {

    public final ImageButton backButton;
    public final TextView footerText;
    public final RecyclerView recyclerView;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView subtitleText;
    public final LinearLayout sectionFour;
    public final LinearLayout sectionOne;
    public final LinearLayout sectionThree;
    public final LinearLayout sectionTwo;
    public final TextView titleText;
    public final TextView valueText;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public ImageButton buttonAdd;
    public Button buttonCancel;
    public Button buttonSave;
    public TextView keepTimeText;
    public LinearLayout layoutKeepTime;
    public LinearLayout layoutTime;
    public LinearLayout layoutWeek;
    public LinearLayout layoutWorkFlag;
    public RecyclerView recycler;
    public TextView textCondition;
    public TextView textKeepTime;
    public TextView textTime;
    public TextView textWeek;
    public TextView textWorkDate;
    public TextView textWorkFlag;
    public TextView textWorkTime;
    public TextView timeRangeText;
    public TextView validConditionText;
    public TextView weekText;

    /**
     * The variant argument (1: the thermostat rule) picks the text names. Arguments of one type are matched by position, so
     * sectionOne to sectionFour and the four text views must be passed in that order.
     */
    public PanelListBinding(LinearLayout linearLayout, ImageButton backButton, Button primaryButton, Button secondaryButton, LinearLayout sectionOne, LinearLayout sectionTwo, LinearLayout sectionThree, LinearLayout sectionFour, RecyclerView recyclerView, TextView titleText, TextView subtitleText, TextView valueText, TextView footerText, int variant) {
        this.keepTimeText = titleText;
        this.weekText = valueText;
        this.timeRangeText = subtitleText;
        this.validConditionText = footerText;
        if (variant == 1) {
            // The thermostat rule (ui.dialog.DetailAdapterListener) writes the keep time as
            // timeRangeText, the work flag as weekText, the time range as keepTimeText and the
            // days as validConditionText.
            this.timeRangeText = titleText;
            this.weekText = footerText;
            this.keepTimeText = subtitleText;
            this.validConditionText = valueText;
        }
        this.buttonAdd = backButton;
        this.buttonCancel = primaryButton;
        this.buttonSave = secondaryButton;
        this.layoutKeepTime = sectionOne;
        this.layoutTime = sectionTwo;
        this.layoutWeek = sectionThree;
        this.layoutWorkFlag = sectionFour;
        this.recycler = recyclerView;
        this.textKeepTime = titleText;
        this.textTime = subtitleText;
        this.textWeek = valueText;
        this.textWorkFlag = footerText;
        this.textCondition = footerText;
        this.textWorkDate = valueText;
        this.textWorkTime = subtitleText;
        this.backButton = backButton;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
    }
}
