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

/**
 * Holds the views of several different layouts in one type. `kind` records which layout filled the
 * fields, so the same field can hold a different widget type from one kind to the next.
 */
public final class DeviceViewBindings {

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
    public final int kind;

    /**
     * Layout whose content view is a ConstraintLayout and whose root is a LinearLayout. The caller
     * supplies `kind`.
     */
    public DeviceViewBindings(ConstraintLayout contentView, MaterialButton primaryButton, LinearLayout root, ViewGroup secondaryButton, ConstraintLayout statusLabel, LinearLayout tabsView, LinearLayout detailView, TabLayout chartView, TextView titleView, TextView subtitleView, TextView footerView, TextView toolbarView, int s) {
        this.kind = s;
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
    }

    /**
     * Layout built from a LinearLayout root, eleven buttons and one EditText. It always sets
     * `kind` to 8.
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
     * Generic form: the caller sets `kind`, and the fields carry no type beyond View.
     */
    public DeviceViewBindings(ViewGroup root, View contentView, View primaryButton, View secondaryButton, View statusLabel, View tabsView, View detailView, View chartView, View titleView, View subtitleView, View footerView, View toolbarView, int kindFilter) {
        this.kind = kindFilter;
        this.root = root;
        this.contentView = contentView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.statusLabel = statusLabel;
        this.tabsView = tabsView;
        this.detailView = detailView;
        this.chartView = chartView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.toolbarView = toolbarView;
    }

    /**
     * Every kind casts `root`. A root that is not a LinearLayout throws ClassCastException.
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
     * Kind 7 keeps its ConstraintLayout in `root`; every other kind keeps it in `contentView`. The
     * cast throws if the chosen field holds some other view type.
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
