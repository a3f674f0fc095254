/*
 * Gives header and footer callbacks the refresh layout's root ViewGroup.
 */
package lb;

import android.view.ViewGroup;

public interface RefreshLayoutProvider {

    ViewGroup getLayout();

}
