package app.device2;

import android.os.Bundle;

public abstract class AbstractLoadingFragment extends ProgressFragment {


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setHasOptionsMenu runs on every creation, after the base class handles the saved state.
        setHasOptionsMenu(true);
    }

    /**
     * The name the chart request consumers call on subscribe (kind 0): shows the progress dialog
     * that the request's doFinally hides.
     */
    public final void refreshData() {
        showProgress();
    }


}
