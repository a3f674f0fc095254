/*
 * Holds final typed references to an infrared remote screen: ten control buttons, a matching Diy
 * image for each, and two recycler lists, all passed by position through one constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import com.fenmedex.app.widget.FullRecyclerView;

/**
 * View binding for the layout ?. The caller looks the views up and hands them over.
 */
public final class ActivityDeviceInfraredStbBinding {
    public final LinearLayout rootView;

    public final ImageButton buttonChannelAdd;
    public final ImageButton buttonChannelReduce;
    public final ImageButton buttonFastForward;
    public final ImageButton buttonNextPage;
    public final ImageFilterButton buttonPlayOrPause;
    public final ImageFilterButton buttonPower;
    public final ImageButton buttonPreviousPage;
    public final ImageButton buttonQuickRetreat;
    public final ImageButton buttonVolumeAdd;
    public final ImageButton buttonVolumeReduce;
    public final ImageView imageChannelAddDiy;
    public final ImageView imageChannelReduceDiy;
    public final ImageView imageFastForwardDiy;
    public final ImageView imageNextPageDiy;
    public final ImageView imagePlayOrPauseDiy;
    public final ImageView imagePowerDiy;
    public final ImageView imagePreviousPageDiy;
    public final ImageView imageQuickRetreatDiy;
    public final ImageView imageVolumeAddDiy;
    public final ImageView imageVolumeReduceDiy;
    public final FullRecyclerView recyclerViewMenu;
    public final FullRecyclerView recyclerViewNumber;

    /**
     * view1 to view10 are the buttons in alphabetical field order, view11 to view20 the Diy images
     * in that same order, and view21 and view22 the menu and number lists.
     */
    public ActivityDeviceInfraredStbBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, View view22) {
        // The root must be a LinearLayout, or this cast throws.
        this.rootView = (LinearLayout) rootView;
        // ? (ActivityDeviceInfraredStb)
        buttonChannelAdd = (ImageButton) view1;
        buttonChannelReduce = (ImageButton) view2;
        buttonFastForward = (ImageButton) view3;
        buttonNextPage = (ImageButton) view4;
        // Play/pause and power must be ImageFilterButtons, not plain ImageButtons, or these two
        // casts throw.
        buttonPlayOrPause = (ImageFilterButton) view5;
        buttonPower = (ImageFilterButton) view6;
        buttonPreviousPage = (ImageButton) view7;
        buttonQuickRetreat = (ImageButton) view8;
        buttonVolumeAdd = (ImageButton) view9;
        buttonVolumeReduce = (ImageButton) view10;
        // The image casts accept any ImageView subclass, and a view of another type fails with
        // ClassCastException.
        imageChannelAddDiy = (ImageView) view11;
        imageChannelReduceDiy = (ImageView) view12;
        imageFastForwardDiy = (ImageView) view13;
        imageNextPageDiy = (ImageView) view14;
        imagePlayOrPauseDiy = (ImageView) view15;
        imagePowerDiy = (ImageView) view16;
        imagePreviousPageDiy = (ImageView) view17;
        imageQuickRetreatDiy = (ImageView) view18;
        imageVolumeAddDiy = (ImageView) view19;
        imageVolumeReduceDiy = (ImageView) view20;
        // Both lists must be FullRecyclerView instances, with menu passed before number.
        recyclerViewMenu = (FullRecyclerView) view21;
        recyclerViewNumber = (FullRecyclerView) view22;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
