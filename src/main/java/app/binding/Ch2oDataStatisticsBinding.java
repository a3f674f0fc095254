package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class Ch2oDataStatisticsBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout root;

    public MaterialButton buttonDate;
    public MaterialButton dataDescriptionButton;
    public MaterialButton dateButton;
    public TabLayout tabLayout;
    public MaterialButton textDataDescription;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public TextView avgText;
    public TextView co2Text;
    public View descriptionButton;
    public TextView ecoFirstText;
    public TextView ecoSecondText;
    public TextView kind;
    public TextView levelText;
    public TextView secondaryButton;
    public TextView statusLabel;
    public TextView textAverage;
    public TextView textCh2o;
    public TextView textDate;
    public TextView textHighest;
    public TextView textLevel;
    public TextView textPm25;
    public TextView textPm25First;
    public TextView textPm25Second;
    public TextView toolbarView;

    public Ch2oDataStatisticsBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, int variant) {
        this.rootView = (ConstraintLayout) rootView;
        this.root = this.rootView;
        switch (variant) {
            case 0: // fragment_device_ch2o_data_statistics (Ch2oDataStatisticsFragment)
                buttonDate = (MaterialButton) view2;
                tabLayout = (TabLayout) view3;
                textDataDescription = (MaterialButton) view4;
                textLevel = (TextView) view1;
                textDate = (TextView) view2;
                textCh2o = (TextView) view5;
                textAverage = (TextView) view6;
                textHighest = (TextView) view7;
                break;
            case 1: // fragment_device_eco2_data_statistics (Eco2DataStatisticsFragment)
                dateButton = (MaterialButton) view2;
                tabLayout = (TabLayout) view3;
                break;
            case 2: // fragment_device_pm25_data_statistics (PmDataStatisticsFragment)
                buttonDate = (MaterialButton) view2;
                tabLayout = (TabLayout) view3;
                textDataDescription = (MaterialButton) view4;
                break;
            case 3: // fragment_device_tvoc_data_statistics (TvocDataStatisticsFragment)
                dateButton = (MaterialButton) view2;
                tabLayout = (TabLayout) view3;
                dataDescriptionButton = (MaterialButton) view4;
                break;
            default:
                break;
        }
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
