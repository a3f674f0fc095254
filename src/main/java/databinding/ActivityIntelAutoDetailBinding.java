/*
 * Holds the views of an automation editor: a name field, cancel and save buttons, add buttons with
 * FullRecyclerView lists for conditions and actions, and text views for the condition type, time
 * period and week. The caller finds each view and the constructor casts it once into a final
 * field.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fenmedex.app.widget.FullRecyclerView;

/**
 * View binding for the layout activity_intel_auto_detail. The caller looks the views up and hands them over.
 */
public final class ActivityIntelAutoDetailBinding {
    public final LinearLayout rootView;

    public final Button buttonCancel;
    public final Button buttonSave;
    public final EditText editName;
    public final ImageButton imageButtonAddAction;
    public final ImageButton imageButtonAddCdt;
    public final LinearLayout layoutVolidTime;
    public final FullRecyclerView recyclerAction;
    public final FullRecyclerView recyclerCondition;
    public final TextView textCdtType;
    public final TextView textTimePeriod;
    public final TextView textWeek;

    /**
     * Fields are filled from view3 through view13 in order: cancel, save, name, add action, add
     * condition, layoutVolidTime, action list, condition list, then the condition type, time
     * period and week texts. There is no variant number, and a view of the wrong class throws
     * ClassCastException at its cast.
     */
    public ActivityIntelAutoDetailBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14) {
        this.rootView = (LinearLayout) rootView;
        // activity_intel_auto_detail (IntelAutoDetailActivity)
        buttonCancel = (Button) view3;
        buttonSave = (Button) view4;
        editName = (EditText) view5;
        imageButtonAddAction = (ImageButton) view6;
        imageButtonAddCdt = (ImageButton) view7;
        layoutVolidTime = (LinearLayout) view8;
        recyclerAction = (FullRecyclerView) view9;
        recyclerCondition = (FullRecyclerView) view10;
        textCdtType = (TextView) view11;
        textTimePeriod = (TextView) view12;
        textWeek = (TextView) view13;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
