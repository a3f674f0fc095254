/*
 * Inflates the device-info layout and binds its RecyclerView. inflate is the entry point, and the
 * constructor only stores the views it is handed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.neutral.R;
import views.ViewFinder;

public final class DeviceInfoBinding {

    public final RecyclerView recyclerView;
    public final LinearLayout rootLayout;

    public DeviceInfoBinding(LinearLayout rootLayout, RecyclerView recyclerView, int variant) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * The parent supplies layout params only, because attachToRoot is false, so the caller adds
     * the root itself. If the recycler view is missing, a NullPointerException naming its resource
     * id is thrown.
     */
    public static DeviceInfoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.fragment_device_info, parent, false);
        int id = R.id.recycler;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new DeviceInfoBinding((LinearLayout) rootView, recyclerView, 0);
    }

}
